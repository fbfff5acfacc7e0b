/*
 * Checks BeanUtil's conversion from bean to map and from map to bean. A small parent/child bean
 * pair covers inherited properties, is-getters, a Date property and an upper-case getter name.
 */
package com.talvidex.owk.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class BeanUtilTest {

	public static class Parent {
		private String name;
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
	}

	public static class Child extends Parent {
		private boolean active;
		private Date birthday;
		public boolean isActive() { return active; }
		public void setActive(boolean active) { this.active = active; }
		public Date getBirthday() { return birthday; }
		public void setBirthday(Date birthday) { this.birthday = birthday; }
		/**
		 * A read-only getter whose suffix is all capitals. The test expects its key to stay "URL"
		 * rather than being lower-cased.
		 */
		public String getURL() { return "http://x"; }
	}

	@Test
	public void toMapIncludesSuperclassAndIsGetters() {
		Child child = new Child();
		child.setName("张三");
		child.setActive(true);
		Map<String, Object> map = BeanUtil.toMap(child);
		assertEquals("张三", map.get("name"));
		assertEquals(Boolean.TRUE, map.get("active"));
		// The key must exist even though the birthday value is null.
		assertTrue(map.containsKey("birthday"));
		assertEquals("http://x", map.get("URL"));
		// The getClass getter must not appear as a property.
		assertFalse(map.containsKey("class"));
	}

	@Test
	public void populateConvertsDateStringsAndRejectsBadDate() throws Exception {
		Child child = new Child();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", "李四");
		// A yyyy-MM-dd string, here a leap day, must be converted into the Date property.
		map.put("birthday", "2020-02-29");
		BeanUtil.populate(child, map);
		assertEquals("李四", child.getName());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2020-02-29"), child.getBirthday());

		// Any other date layout must make populate throw a RuntimeException whose message is
		// exactly "populate error.".
		map.put("birthday", "29/02/2020");
		try {
			BeanUtil.populate(new Child(), map);
			fail("bad date must be rejected");
		} catch (RuntimeException e) {
			assertEquals("populate error.", e.getMessage());
		}
	}

}
