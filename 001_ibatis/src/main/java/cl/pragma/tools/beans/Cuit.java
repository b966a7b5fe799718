/*
 * Identity document carrying an extra numeric prefix ahead of the shared mantissa and check text.
 */
package cl.pragma.tools.beans;

public class Cuit extends DocumentoIdentidad {

    private int prefijo;

    public void setPrefijo(int prefijo) {
        this.prefijo = prefijo;
    }

    public String toString() {
        // Mantissa is zero-padded to eight digits: prefix 27, mantissa 5123456, crc "3" gives
        // "27-05123456-3".
        return prefijo + "-" + String.format("%08d", mantisa) + "-" + crc;
    }

}
