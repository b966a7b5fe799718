/*
 * Builds a Proxool connection pool from iBATIS data source properties and hands it out as a
 * DataSource. iBATIS is expected to call initialize with the property map before getDataSource,
 * because the field stays null until then. Each pool setting is read from a key prefixed with
 * "proxool." and, for numeric and boolean settings, parsed from its string form.
 */
package cl.pragma.tools.ibatis.ds;

import com.ibatis.sqlmap.engine.datasource.DataSourceFactory;

import java.util.Map;

import javax.sql.DataSource;

import org.logicalcobwebs.proxool.ProxoolDataSource;

public class ProxoolDataSourceFactory implements DataSourceFactory {

    /**
     * Holds the pool built by the latest successful initialize, or null before that.
     */
    private DataSource dataSource;

    private void init() {
        this.dataSource = null;
    }

    /**
     * Any numeric key that is missing or not a number makes parseInt or parseLong throw
     * NumberFormatException. The throw happens before the field is assigned, so the previous data
     * source is kept.
     */
    public void initialize(Map map) {
        ProxoolDataSource ds = new ProxoolDataSource((String) map.get("proxool.poolName"));
        ds.setDriver((String) map.get("proxool.driver"));
        ds.setDriverUrl((String) map.get("proxool.url"));
        ds.setUser((String) map.get("proxool.username"));
        ds.setPassword((String) map.get("proxool.password"));
        ds.setHouseKeepingSleepTime(Integer.parseInt((String) map.get("proxool.houseKeepingSleepTime")));
        ds.setHouseKeepingTestSql((String) map.get("proxool.houseKeepingTestSql"));
        ds.setMaximumConnectionCount(Integer.parseInt((String) map.get("proxool.maximumConnectionCount")));
        ds.setMinimumConnectionCount(Integer.parseInt((String) map.get("proxool.minimumConnectionCount")));
        ds.setMaximumConnectionLifetime(Integer.parseInt((String) map.get("proxool.maximumConnectionLifetime")));
        ds.setSimultaneousBuildThrottle(Integer.parseInt((String) map.get("proxool.simultaneousBuildThrottle")));
        ds.setRecentlyStartedThreshold(Integer.parseInt((String) map.get("proxool.recentlyStartedThreshold")));
        ds.setOverloadWithoutRefusalLifetime(Integer.parseInt((String) map.get("proxool.overloadWithoutRefusalLifetime")));
        // Maximum active time is parsed as a long; every other numeric setting is parsed as an
        // int.
        ds.setMaximumActiveTime(Long.parseLong((String) map.get("proxool.maximumActiveTime")));
        // Boolean.parseBoolean gives false for a missing key or any text other than "true" in any
        // case, so verbose and trace never cause a failure.
        ds.setVerbose(Boolean.parseBoolean((String) map.get("proxool.verbose")));
        ds.setTrace(Boolean.parseBoolean((String) map.get("proxool.trace")));
        ds.setPrototypeCount(Integer.parseInt((String) map.get("proxool.prototypeCount")));
        // Assigned only after every setter has run, so a parse failure never publishes a
        // half-configured pool.
        this.dataSource = ds;
    }

    public DataSource getDataSource() {
        return this.dataSource;
    }

    public ProxoolDataSourceFactory() {
        this.init();
    }

}
