/*
 * Writes a DocumentoIdentidad as its toString text and reads "mantissa-check" text back as a Rut,
 * with null mapped to SQL NULL. Any parse error is wrapped in a RuntimeException.
 */
package cl.pragma.tools.ibatis.handlers;

import cl.pragma.tools.beans.DocumentoIdentidad;
import cl.pragma.tools.beans.Rut;

import com.ibatis.sqlmap.client.extensions.ParameterSetter;
import com.ibatis.sqlmap.client.extensions.ResultGetter;
import com.ibatis.sqlmap.client.extensions.TypeHandlerCallback;

import java.sql.SQLException;

public class RutTypeHandlerCallback implements TypeHandlerCallback {

    public void setParameter(ParameterSetter setter, Object parameter) throws SQLException {
        DocumentoIdentidad di = (DocumentoIdentidad)parameter;

        setter.setString(di != null ? di.toString() : null);
    }

    public Object getResult(ResultGetter getter) throws SQLException {
        return getter.getString() != null ? valueOf(getter.getString()) : null;
    }

    /**
     * Example: "12345678-K" gives mantisa 12345678 (the text before the first dash) and crc "K"
     * (the last character, kept as text). Text with no dash, or an empty string, makes
     * substring(0, -1) throw. A mantissa beyond the int range also fails. Each failure is wrapped.
     */
    public Object valueOf(String s) {
        try {
            if(s==null) return null;

            DocumentoIdentidad di = null;
            int mantisa = Integer.parseInt(s.substring(0, s.indexOf("-")), 10);
            String crc = s.substring(s.length() - 1);
            di = new Rut();
            di.setMantisa(mantisa);
            di.setCrc(crc);

            return di;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
