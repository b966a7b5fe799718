/*
 * Checks the two ways a ProxoolDataSource gets configured: through its setters, and as a JNDI
 * object factory reading a Reference. Both paths end in assertQueryRuns, which opens a connection
 * and evaluates a query on an in-memory H2 database. Each test uses its own alias and database
 * name, so the two pools stay separate.
 */
package cl.pragma.tools.proxool;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.sql.DataSource;

import org.junit.Test;

public class ProxoolDataSourceTest {

	private static void assertQueryRuns(final DataSource ds) throws Exception {
		Connection connection = ds.getConnection();
		try {
			// A constant expression needs no table, so a result of 42 shows only that the
			// connection reaches the database.
			ResultSet rs = connection.createStatement().executeQuery("SELECT 6 * 7");
			rs.next();
			assertEquals(42, rs.getInt(1));
		} finally {
			// Runs even when the query or assertion fails, so the connection is always closed.
			connection.close();
		}
	}

	@Test
	public void setUpThroughItsSettersHandsOutPooledConnections() throws Exception {
		ProxoolDataSource ds = new ProxoolDataSource("setters");
		ds.setDriver("org.h2.Driver");
		ds.setDriverUrl("jdbc:h2:mem:setters");
		ds.setUser("sa");
		ds.setPassword("");
		ds.setMaximumConnectionCount(2);
		assertQueryRuns(ds);
	}

	@Test
	public void asObjectFactoryBuildsTheDataSourceOfAContainerReference() throws Exception {
		// The second argument names the factory class; the factory location is null.
		Reference ref = new Reference("javax.sql.DataSource", ProxoolDataSource.class.getName(), null);
		ref.add(new StringRefAddr("proxool.alias", "jndi"));
		ref.add(new StringRefAddr("proxool.driver-class", "org.h2.Driver"));
		ref.add(new StringRefAddr("proxool.driver-url", "jdbc:h2:mem:jndi"));
		ref.add(new StringRefAddr("user", "sa"));
		ref.add(new StringRefAddr("password", ""));
		ref.add(new StringRefAddr("proxool.maximum-connection-count", "2"));
		// Only the reference carries settings; the name, context and environment arguments are all
		// passed as null.
		assertQueryRuns((DataSource) new ProxoolDataSource().getObjectInstance(ref, null, null, null));
	}

}
