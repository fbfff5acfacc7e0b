/*
 * String helpers: one cuts a string to a byte budget that counts characters below 256 as one byte
 * and all others as two; the others replace ${name} placeholders from a map or from environment
 * variables and system properties. Both replacers share one compiled, non-greedy placeholder
 * pattern.
 */
package com.talvidex.owk.common.util;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串处理工具类.
 */
public class StringUtil {
	private StringUtil() {
		
	}
	
	/**
	 * 获取获取不大于指定UTF8编码字节长度要求的GBK字节长度的字符串.
	 * 
	 * @param data: 要处理的数据
	 * @param maxLen: 最大长度限制
	 * @return 不大于指定UTF8编码字节长度的GBK字节长度的字符串
	 */
	public static String getMaxLenGbkString(String data, int maxLen) {
		if ( data == null) {
			return data;
		}
		
		int rstLen = data.length();
		// Shortcut: fewer than maxLen/2 characters cannot exceed maxLen even at two bytes each.
		if (rstLen < maxLen/2) {
			return data;
		}
		
		int sizeCnt  = 0;
		int endIdx = 0;
		for (endIdx = 0; endIdx < rstLen; endIdx++) {
			sizeCnt += (data.codePointAt(endIdx) < 256 ? 1 : 2);
			if (sizeCnt > maxLen) {
				break;
			}
		}

		// The loop stops at the first character that pushes the count past maxLen, and the
		// substring excludes it: for "ab中" with maxLen 3 the counts run 1, 2, 4, so "ab" is
		// returned.
		return data.substring(0, endIdx);
	}
	
	/**
	 * 定义正则表达式的字符串常量.
	 */
	private static final String EL_REGEX = "\\$\\{(.*?)\\}";
	
	/**
	 * 定义正则匹配模式对象.
	 */
	private static final Pattern p = Pattern.compile(EL_REGEX);
	
	/**
	 * 检查一个字符串是否含有变量占位符${}.
	 * @param str 要检查的字符串
	 * @return 如果包含有变量占位符标记，则为true，否则为false
	 */
	public static boolean containsEL(String str) {
		return p.matcher(str).find();
	}

	/**
	 * 替换字符串中的变量占位符.
	 * 字符串的模式通常是${property_name}，其中，${}部分表示占位符标识，
	 * 从数据映射表中找到变量的名称，然后给字符串中的变量赋值。
	 * 
	 * @param str 要进行替换的字符串
	 * @param dataMap 数据映射表
	 * @return 替换后的字符串
	 */
	public static String replaceDataMap(String str, Map<String, Object> dataMap) {
		//字符串中不包含表变量，或数据映射表为null，直接返回字符串
		boolean noVar = (str == null || str.indexOf("$") == -1);
		boolean noData = (dataMap == null || dataMap.size() == 0);
		
		if (noVar || noData) {
			return str;
		}
		
		Matcher m;
		// The matcher scans the original text, so values inserted by a replacement are not
		// expanded again.
		m = p.matcher(str);
		String varVal = null;
		String var = null;
		// String.replace changes every occurrence of a placeholder at once; names missing from the
		// map or mapped to null leave the placeholder text in place.
		while (m.find()) {
			//替换的变量整个为${varName}
			var = m.group(0);
			//提取变量名称
			String varName = m.group(1);
			varVal = null;
			if (dataMap.get(varName) != null) {
				//取出表变量对应的值
				varVal = dataMap.get(varName).toString();
			}

			if (varVal != null) {
				//利用表名称进行替换
				str = str.replace(var, varVal);
			}
		}

		return str;
	}

	/**
	 * 替换Java代码中的一些配置替换后的值.
	 * 获取property字符串中的变量占位符，并从Java的环境变量或者系统属性中寻找匹配的值，存在则 为进行相应的替换。
	 * 
	 * @param property 要处理的字符串
	 * @return 替换Java环境变量后的字符串
	 */
	public static String replaceJavaEnvPropVar(String property) {
		if (property == null || property.indexOf("$") == -1) {
			return property;
		}
		
		Matcher m = p.matcher(property);
		while (m.find()) {
			String propVar = m.group(0);
			String propName = m.group(1);
			
			String propVal = null;
			//通过环境变量取得
			propVal = System.getenv(propName);
			//如果没有在环境变量中取得，则通过JAVA属性来
			if (propVal == null) {
				propVal = System.getProperty(propName);
			}
			//已经得到
			if (propVal != null) {
				property = property.replace(propVar, propVal);
			}
		}
		
		return property;
	}
}
