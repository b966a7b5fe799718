/*
 * Stores a Character as a one-character string column and reads back the first character of the
 * column text, with null mapped to SQL NULL in both directions.
 */
package cl.pragma.tools.ibatis.handlers;

import com.ibatis.sqlmap.client.extensions.ParameterSetter;
import com.ibatis.sqlmap.client.extensions.ResultGetter;
import com.ibatis.sqlmap.client.extensions.TypeHandlerCallback;

import java.sql.SQLException;

public class CharacterTypeHandlerCallback implements TypeHandlerCallback {
    // implementation of the interface

    public void setParameter(ParameterSetter setter, Object parameter) throws SQLException {

        Character c = (Character) parameter;

        setter.setString(c != null ? c + "" : null);
    }

    public Object getResult(ResultGetter getter) throws SQLException {
        // A null column gives null. An empty string makes charAt(0) throw
        // StringIndexOutOfBoundsException, and characters after the first are dropped.
        return getter.getString() != null ? getter.getString().charAt(0) : null;
    }

    public Object valueOf(String s) {
        return s != null ? s.charAt(0) : null;
    }

}
