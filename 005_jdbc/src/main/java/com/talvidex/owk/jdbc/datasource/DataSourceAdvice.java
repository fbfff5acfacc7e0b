/*
 * Routes one advised call to a data source: before the call it puts the configured name in the
 * current thread's slot, and it removes that name when the call returns or throws.
 */
package com.talvidex.owk.jdbc.datasource;

import com.talvidex.owk.jdbc.factory.FactoryContextHolder;

import java.lang.reflect.Method;

import org.springframework.aop.AfterReturningAdvice;
import org.springframework.aop.MethodBeforeAdvice;
import org.springframework.aop.ThrowsAdvice;

public class DataSourceAdvice implements MethodBeforeAdvice, AfterReturningAdvice, ThrowsAdvice {
    private String dsName;

    public void setDsName(String dsName) {
        this.dsName = dsName;
    }

    @Override
    public void before(Method method, Object[] args, Object target) throws Throwable {
        FactoryContextHolder.setDbType(dsName);
    }

    @Override
    public void afterReturning(Object returnValue, Method method, Object[] args, Object target)
            throws Throwable {
        FactoryContextHolder.clearDbType();
    }

    /**
     * Spring finds this method through ThrowsAdvice by its name and signature, so keep both
     * unchanged.
     */
    public void afterThrowing(Method method, Object[] args, Object target, Throwable ex) {
        FactoryContextHolder.clearDbType();
    }
}
