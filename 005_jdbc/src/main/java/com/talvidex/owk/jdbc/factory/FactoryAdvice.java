/*
 * Does the same job as DataSourceAdvice but also sets a factory name: before an advised call it
 * stores both configured names for the current thread, and it clears both when the call returns or
 * throws, so later work on that thread does not pick them up.
 */
package com.talvidex.owk.jdbc.factory;

import java.lang.reflect.Method;

import org.springframework.aop.AfterReturningAdvice;
import org.springframework.aop.MethodBeforeAdvice;
import org.springframework.aop.ThrowsAdvice;

public class FactoryAdvice implements MethodBeforeAdvice, AfterReturningAdvice, ThrowsAdvice{
	private String factoryName;
	private String dsName;
	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}
	public void setDsName(String dsName) {
		this.dsName = dsName;
	}
	@Override
	public void before(Method method, Object[] args, Object target)
			throws Throwable {
		FactoryContextHolder.setFactoryType(factoryName);
		FactoryContextHolder.setDbType(dsName);
	}
	@Override
	public void afterReturning(Object returnValue, Method method, Object[] args, Object target)
			throws Throwable {
		FactoryContextHolder.clearFactoryType();
		FactoryContextHolder.clearDbType();
	}
	/**
	 * Spring matches this through ThrowsAdvice by its name and signature, not by an interface
	 * method.
	 */
	public void afterThrowing(Method method, Object[] args, Object target, Throwable ex) {
		FactoryContextHolder.clearFactoryType();
		FactoryContextHolder.clearDbType();
	}

}
