/*
 * Converts java.util.Date to and from "dd-MM-yyyy" text columns, with null mapped to SQL NULL.
 * Each thread keeps its own SimpleDateFormat, since that class is not thread-safe.
 */
package cl.pragma.tools.ibatis.handlers;

import com.ibatis.sqlmap.client.extensions.ParameterSetter;
import com.ibatis.sqlmap.client.extensions.ResultGetter;
import com.ibatis.sqlmap.client.extensions.TypeHandlerCallback;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTypeHandlerCallback implements TypeHandlerCallback {

    private static final ThreadLocal<SimpleDateFormat> formatter = ThreadLocal.withInitial(() -> new SimpleDateFormat("dd-MM-yyyy"));

    public void setParameter(ParameterSetter setter, Object parameter) throws SQLException {
        Date d = (Date) parameter;
        setter.setString(d != null ? formatter.get().format(d) : null);
    }

    public Object getResult(ResultGetter getter) throws SQLException {
        return getter.getString() != null ? valueOf(getter.getString()) : null;
    }

    /**
     * SimpleDateFormat is lenient by default, so an out-of-range day rolls into the next month
     * instead of failing. Text after a valid date is ignored. Unparseable text throws a
     * RuntimeException that wraps the ParseException.
     */
    public Object valueOf(String s) {
        try {
            return s != null ? formatter.get().parse(s) : null;
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

}
