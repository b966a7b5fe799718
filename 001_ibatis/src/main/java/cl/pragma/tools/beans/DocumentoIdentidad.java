/*
 * Common base for identity documents: an int mantissa plus check text, both set through setters
 * and joined by a hyphen in toString.
 */
package cl.pragma.tools.beans;

public abstract class DocumentoIdentidad {

    protected int mantisa;
    protected String crc;

    public void setMantisa(int mantisa) {
        this.mantisa = mantisa;
    }

    public void setCrc(String crc) {
        this.crc = crc;
    }

    public String toString() {
        // No padding here, unlike Cuit: mantissa 9001234 with crc "5" gives "9001234-5".
        return mantisa + "-" + crc;
    }

}
