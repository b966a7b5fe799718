/*
 * Exercises the type handlers both through a live SqlMapClient and by calling them directly. One
 * static client is built from sqlMapConfig.xml before any test, and the mapped statement "crear"
 * runs on it once. The round-trip tests insert a map through "insertar", read it back typed
 * through "leer", and read the stored column text through "leerTexto", so both conversion
 * directions are checked. The remaining tests call valueOf and setParameter on fresh handler
 * instances to check accepted input, refused input and parsing under concurrent use. The two
 * inserting tests use different ids (1 and 2), so they do not read each other's rows.
 */
package cl.pragma.tools.ibatis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import cl.pragma.tools.beans.Cuit;
import cl.pragma.tools.beans.Dni;
import cl.pragma.tools.beans.DocumentoIdentidad;
import cl.pragma.tools.beans.Nit;
import cl.pragma.tools.beans.Ruc;
import cl.pragma.tools.beans.Rut;
import cl.pragma.tools.ibatis.handlers.BooleanTypeHandlerCallback;
import cl.pragma.tools.ibatis.handlers.CuitTypeHandlerCallback;
import cl.pragma.tools.ibatis.handlers.DateTypeHandlerCallback;
import cl.pragma.tools.ibatis.handlers.DniTypeHandlerCallback;
import cl.pragma.tools.ibatis.handlers.NitTypeHandlerCallback;
import cl.pragma.tools.ibatis.handlers.RucTypeHandlerCallback;
import cl.pragma.tools.ibatis.handlers.RutTypeHandlerCallback;

import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;
import com.ibatis.sqlmap.client.extensions.TypeHandlerCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.BeforeClass;
import org.junit.Test;

public class TypeHandlersTest {

    /**
     * Shared by every test; it is only assigned in buildSqlMap, so tests must not run before that
     * method.
     */
    private static SqlMapClient sqlMap;

    @BeforeClass
    public static void buildSqlMap() throws Exception {
        sqlMap = SqlMapClientBuilder.buildSqlMapClient(Resources.getResourceAsReader("sqlMapConfig.xml"));
        // Runs once, before any insert; the inserting tests rely on whatever this mapped statement
        // prepares.
        sqlMap.update("crear");
    }

    /**
     * Returns the same instance typed as its own subclass, so a caller can still reach subclass
     * setters such as Cuit.setPrefijo.
     */
    private static <T extends DocumentoIdentidad> T documento(T di, int mantisa, String crc) {
        di.setMantisa(mantisa);
        di.setCrc(crc);
        return di;
    }

    @Test
    public void writesAndReadsBackEveryHandlerThroughTheProxoolPool() throws Exception {
        // Prefix 27 is set separately because the helper only fills the shared fields.
        Cuit cuit = documento(new Cuit(), 5123456, "3");
        cuit.setPrefijo(27);
        Map<String, Object> persona = new HashMap<String, Object>();
        persona.put("id", 1);
        persona.put("activo", Boolean.TRUE);
        persona.put("sexo", 'F');
        // Parsing yields midnight in the default time zone; the equals check later requires the
        // stored value to come back with exactly those milliseconds.
        persona.put("nacimiento", new SimpleDateFormat("dd-MM-yyyy").parse("11-12-2026"));
        persona.put("cuit", cuit);
        persona.put("dni", documento(new Dni(), 23456789, "1"));
        persona.put("nit", documento(new Nit(), 9001234, "5"));
        persona.put("ruc", documento(new Ruc(), 80012345, "7"));
        persona.put("rut", documento(new Rut(), 12345678, "K"));
        sqlMap.insert("insertar", persona);

        Map<?, ?> leida = (Map<?, ?>) sqlMap.queryForObject("leer", 1);
        assertEquals(persona.get("activo"), leida.get("activo"));
        assertEquals(persona.get("sexo"), leida.get("sexo"));
        assertEquals(persona.get("nacimiento"), leida.get("nacimiento"));
        for (String doc : new String[] {"cuit", "dni", "nit", "ruc", "rut"}) {
            // Comparing classes proves the handler rebuilt the right subclass, not just text that
            // happens to match.
            assertEquals(persona.get(doc).getClass(), leida.get(doc).getClass());
            assertEquals(persona.get(doc).toString(), leida.get(doc).toString());
        }

        // Column keys here are upper case, and the values are the raw stored text, showing each
        // handler's storage format.
        Map<?, ?> texto = (Map<?, ?>) sqlMap.queryForObject("leerTexto", 1);
        assertEquals("S", texto.get("ACTIVO"));
        assertEquals("F", texto.get("SEXO"));
        assertEquals("11-12-2026", texto.get("NACIMIENTO"));
        // The mantissa 5123456 appears as 05123456 because of the eight-digit padding in
        // Cuit.toString.
        assertEquals("27-05123456-3", texto.get("CUIT"));
        assertEquals("23456789-1", texto.get("DNI"));
        assertEquals("9001234-5", texto.get("NIT"));
        assertEquals("80012345-7", texto.get("RUC"));
        assertEquals("12345678-K", texto.get("RUT"));
    }

    @Test
    public void nullColumnsReadBackAsNull() throws Exception {
        Map<String, Object> persona = new HashMap<String, Object>();
        persona.put("id", 2);
        persona.put("activo", Boolean.FALSE);
        // Only id and activo are supplied, so every other column is written without a value.
        sqlMap.insert("insertar", persona);

        Map<?, ?> leida = (Map<?, ?>) sqlMap.queryForObject("leer", 2);
        // False must survive as FALSE rather than being read back as null.
        assertEquals(Boolean.FALSE, leida.get("activo"));
        for (String columna : new String[] {"sexo", "nacimiento", "cuit", "dni", "nit", "ruc", "rut"}) {
            assertNull(columna, leida.get(columna));
        }
    }

    @Test
    public void booleanReadsOneAndZeroAndRefusesAnythingElse() throws Exception {
        BooleanTypeHandlerCallback handler = new BooleanTypeHandlerCallback();
        // Only "1" and "0" are accepted; any other text must raise IllegalArgumentException.
        assertEquals(Boolean.TRUE, handler.valueOf("1"));
        assertEquals(Boolean.FALSE, handler.valueOf("0"));
        try {
            handler.valueOf("X");
            fail("'X' is not a boolean");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // Passing a null setter means the handler has to reject the null value with
            // IllegalArgumentException before it touches the setter; otherwise a
            // NullPointerException escapes and the test errors.
            handler.setParameter(null, null);
            fail("null is not a boolean");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void dateParsesRightWhenThreadsShareTheHandler() throws Exception {
        final DateTypeHandlerCallback handler = new DateTypeHandlerCallback();
        // Eight threads each parse a different date 2000 times on one handler instance; any parser
        // state shared between threads shows up as a mismatched date.
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<Void>> hilos = new ArrayList<Future<Void>>();
        for (int i = 1; i <= 8; i++) {
            // For i = 3 this gives "03-03-2003"; each thread's text and expected date differ from
            // every other thread's.
            final String texto = String.format("%02d-%02d-20%02d", i, i, i);
            final Date esperada = new SimpleDateFormat("dd-MM-yyyy").parse(texto);
            hilos.add(pool.submit(new Callable<Void>() {
                public Void call() {
                    for (int n = 0; n < 2000; n++) {
                        assertEquals(esperada, handler.valueOf(texto));
                    }
                    return null;
                }
            }));
        }
        for (Future<Void> hilo : hilos) {
            // get rethrows a worker's assertion failure wrapped in ExecutionException; without
            // these calls a failure would stay inside the pool and the test would pass.
            hilo.get();
        }
        pool.shutdown();
    }

    @Test
    public void malformedTextsAreRefused() {
        TypeHandlerCallback[] handlers = {new DateTypeHandlerCallback(), new CuitTypeHandlerCallback(),
                new DniTypeHandlerCallback(), new NitTypeHandlerCallback(), new RucTypeHandlerCallback(),
                new RutTypeHandlerCallback()};
        // Paired by index with the handlers above, so both arrays must stay in the same order and
        // length; each text drops or changes the hyphens of the accepted form, e.g. slashes in the
        // date.
        String[] textos = {"11/12/2026", "20123456789", "234567891", "90012345", "800123457", "12345678K"};
        for (int i = 0; i < handlers.length; i++) {
            try {
                handlers[i].valueOf(textos[i]);
                // fail throws AssertionError, which is not a RuntimeException, so an accepted text
                // escapes the catch below and fails the test.
                fail(textos[i] + " was accepted by " + handlers[i].getClass().getSimpleName());
            } catch (RuntimeException expected) {
            }
        }
    }

}
