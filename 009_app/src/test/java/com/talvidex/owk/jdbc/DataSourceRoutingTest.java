/*
 * Routes JDBC calls through advised proxies. Two in-memory H2 databases each hold one row naming
 * them, and a routing data source maps the keys dsA and dsB to them. One supplier reads that row
 * plus the current factory type. Each advice is checked for where the query lands during the call
 * and for leaving the thread-bound context empty afterwards.
 */
package com.talvidex.owk.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talvidex.owk.app.AbstractAppTest;
import com.talvidex.owk.jdbc.datasource.DataSourceAdvice;
import com.talvidex.owk.jdbc.datasource.DynamicDataSource;
import com.talvidex.owk.jdbc.factory.FactoryAdvice;
import com.talvidex.owk.jdbc.factory.FactoryContextHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import org.aopalliance.aop.Advice;
import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * 数据源路由: 通知在调用前设置数据源, 调用后清除。
 */
public class DataSourceRoutingTest extends AbstractAppTest {

	private DriverManagerDataSource h2(String name) {
		// A random name keeps each database separate, and DB_CLOSE_DELAY=-1 keeps it alive after
		// its connection closes; DriverManagerDataSource opens a fresh connection per call, so
		// without it the table would be gone by the next query.
		DriverManagerDataSource ds = new DriverManagerDataSource(
				"jdbc:h2:mem:lib_" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1");
		JdbcTemplate jdbc = new JdbcTemplate(ds);
		jdbc.execute("CREATE TABLE lib_t (name VARCHAR(10))");
		jdbc.update("INSERT INTO lib_t VALUES (?)", name);
		return ds;
	}

	@SuppressWarnings("unchecked")
	private Supplier<String> proxy(Supplier<String> target, Advice advice) {
		ProxyFactory pf = new ProxyFactory(target);
		pf.addAdvice(advice);
		return (Supplier<String>) pf.getProxy();
	}

	@Test
	public void advisedCallsLandInTheirDatabase() {
		Map<Object, Object> targets = new HashMap<Object, Object>();
		targets.put("dsA", h2("A"));
		targets.put("dsB", h2("B"));
		DynamicDataSource dds = new DynamicDataSource();
		dds.setTargetDataSources(targets);
		// The routing source is built outside the container, so its initialisation callback is
		// invoked by hand before use.
		dds.afterPropertiesSet();
		JdbcTemplate jdbc = new JdbcTemplate(dds);
		// One call reports both the row it read and the factory type bound at that moment, so a
		// single string shows where routing sent it.
		Supplier<String> svc = () -> jdbc.queryForObject("SELECT name FROM lib_t", String.class)
				+ "/" + FactoryContextHolder.getFactoryType();

		DataSourceAdvice dsAdvice = new DataSourceAdvice();
		dsAdvice.setDsName("dsA");
		// "A/null" means DataSourceAdvice routed to database A but bound no factory type.
		assertEquals("A/null", proxy(svc, dsAdvice).get());
		assertNull(FactoryContextHolder.getDbType());

		FactoryAdvice fAdvice = new FactoryAdvice();
		fAdvice.setFactoryName("fB");
		fAdvice.setDsName("dsB");
		// FactoryAdvice binds both values, so the query lands in B and the supplier sees fB.
		assertEquals("B/fB", proxy(svc, fAdvice).get());
		assertNull(FactoryContextHolder.getDbType());
		assertNull(FactoryContextHolder.getFactoryType());
	}

}
