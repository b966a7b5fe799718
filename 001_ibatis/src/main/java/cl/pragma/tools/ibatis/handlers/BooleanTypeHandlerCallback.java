/*
 * Maps Java Boolean values to one-character database flags and back. On write, true becomes "S"
 * and false becomes "N". On read, "S" or "1" become TRUE and "N" or "0" become FALSE, ignoring
 * case. Null and any other text throw IllegalArgumentException in both directions.
 */
package cl.pragma.tools.ibatis.handlers;

import com.ibatis.sqlmap.client.extensions.ParameterSetter;
import com.ibatis.sqlmap.client.extensions.ResultGetter;
import com.ibatis.sqlmap.client.extensions.TypeHandlerCallback;

import java.sql.SQLException;

public class BooleanTypeHandlerCallback implements TypeHandlerCallback {

    private static final String YES = "S";
    private static final String NO = "N";
    private static final String YES_AUX = "1";
    private static final String NO_AUX = "0";

    /**
     * A null parameter throws instead of writing SQL NULL, so nullable flag columns cannot be set
     * to NULL through this handler.
     */
    public void setParameter(ParameterSetter setter, Object parameter) throws SQLException {
        setter.setString(booleanToYesNo((Boolean) parameter));
    }

    public Object getResult(ResultGetter getter) throws SQLException {
        return yesNoToBoolean(getter.getString());
    }

    public Object valueOf(String s) {
        return yesNoToBoolean(s);
    }

    private String booleanToYesNo(Boolean b) {
        if (b == null) {
            throw new IllegalArgumentException("Could not convert null to a boolean value. Valid arguments are 'true' and 'false'.");
        }
        if (b) {
            return YES;
        } else {
            return NO;
        }
    }

    /**
     * Each check calls equalsIgnoreCase on the constant, so a null s fails every match and reaches
     * the throw. For example, "s" gives TRUE, "0" gives FALSE, and an empty string or "Y" throws.
     */
    private Boolean yesNoToBoolean(String s) {
        if (YES.equalsIgnoreCase(s)) {
            return Boolean.TRUE;
        } else if (NO.equalsIgnoreCase(s)) {
            return Boolean.FALSE;
        } else if (YES_AUX.equalsIgnoreCase(s)) {
            return Boolean.TRUE;
        } else if (NO_AUX.equalsIgnoreCase(s)) {
            return Boolean.FALSE;
        } else {
            throw new IllegalArgumentException("Could not convert " + s + " to a boolean value. Valid arguments are 'S' and 'N' or '0' and '1'.");
        }
    }
}
