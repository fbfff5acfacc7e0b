/*
 * Checks StringUtil's ${...} substitution from a map and from system properties, and its cutting
 * of a string to a GBK byte length.
 */
package com.talvidex.owk.common.util;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class StringUtilTest {

	@Test
	public void replaceDataMapReplacesKnownVariablesOnly() {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("name", "王五");
		data.put("count", 3);
		// Unknown placeholders stay in the text as written, and a non-String value such as 3 is
		// inserted as its text.
		assertEquals("王五有3条消息${unknown}", StringUtil.replaceDataMap("${name}有${count}条消息${unknown}", data));
		assertEquals("${name}", StringUtil.replaceDataMap("${name}", new HashMap<String, Object>()));
	}

	@Test
	public void replaceJavaEnvPropVarUsesSystemProperties() {
		// Sets a system property that stays set for the rest of the JVM run.
		System.setProperty("owk.test.home", "/opt/owk");
		assertEquals("/opt/owk/conf/${owk.test.none}", StringUtil.replaceJavaEnvPropVar("${owk.test.home}/conf/${owk.test.none}"));
	}

	@Test
	public void getMaxLenGbkStringCutsAtByteLength() {
		// In GBK, 中文 takes 4 bytes and a takes one, so a 5-byte limit keeps 中文a.
		assertEquals("中文a", StringUtil.getMaxLenGbkString("中文abc", 5));
		assertEquals("中文abc", StringUtil.getMaxLenGbkString("中文abc", 20));
		assertEquals("abcde", StringUtil.getMaxLenGbkString("abcdefgh", 5));
	}

}
