package com.talvidex.owk.common.lang;

/**
 * 常用分隔符.
 */
public class Separator {

	/**
	 * ID的分割符号.
	 */
	public static final String ID = "_";

}
