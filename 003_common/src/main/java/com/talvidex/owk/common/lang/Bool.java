package com.talvidex.owk.common.lang;

/**
 * 定义部分常用的boolean TRUE/FALSE.
 */
public class Bool {
	
	/**
	 * False的常量.
	 */
	public static boolean FALSE = false;
	
	/**
	 * True的常量.
	 */
	public static boolean TRUE = true;
}
