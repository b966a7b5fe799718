/*
 * Converts a DocumentoIdentidad to its toString text on write, and parses "prefix-mantissa-check"
 * text back into a Cuit on read. A null value maps to SQL NULL both ways. Any parse error comes
 * back wrapped in a RuntimeException.
 */
package cl.pragma.tools.ibatis.handlers;

import cl.pragma.tools.beans.Cuit;
import cl.pragma.tools.beans.DocumentoIdentidad;

import com.ibatis.sqlmap.client.extensions.ParameterSetter;
import com.ibatis.sqlmap.client.extensions.ResultGetter;
import com.ibatis.sqlmap.client.extensions.TypeHandlerCallback;

import java.sql.SQLException;

public class CuitTypeHandlerCallback implements TypeHandlerCallback {

    public void setParameter(ParameterSetter setter, Object parameter) throws SQLException {
        DocumentoIdentidad di = (DocumentoIdentidad)parameter;

        setter.setString(di != null ? di.toString() : null);
    }

    public Object getResult(ResultGetter getter) throws SQLException {
        return getter.getString() != null ? valueOf(getter.getString()) : null;
    }

    /**
     * Example: "20-12345678-9" gives prefijo 20 (text before the first dash), mantisa 12345678
     * (between the first and last dash) and crc "9" (the last character). With a single dash, both
     * index calls return the same position, the middle substring call throws, and the error is
     * wrapped. A mantissa beyond the int range also fails.
     */
    public Object valueOf(String s) {
        try {
            if(s==null) return null;

            Cuit di = null;
            int prefijo = Integer.parseInt(s.substring(0, s.indexOf("-")));
            int mantisa = Integer.parseInt(s.substring(s.indexOf("-") + 1, s.lastIndexOf("-")), 10);
            String crc = s.substring(s.length() - 1);
            di = new Cuit();
            di.setPrefijo(prefijo);
            di.setMantisa(mantisa);
            di.setCrc(crc);

            return di;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
