package com.talvidex.owk.web.control;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 授权点注解
 */
@Documented
@Target(ElementType.METHOD)
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface Secured {	
	/**
	 * 授权点
	 */
	String value();
	
	/**
	 * 适用渠道
	 */
	String[] channel() default {};
	
}
