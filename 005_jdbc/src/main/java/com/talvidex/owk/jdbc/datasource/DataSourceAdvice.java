package com.talvidex.owk.jdbc.datasource;

import java.lang.reflect.Method;

import org.springframework.aop.AfterReturningAdvice;
import org.springframework.aop.MethodBeforeAdvice;

public class DataSourceAdvice implements MethodBeforeAdvice, AfterReturningAdvice {
    private String dsName;

    public void setDsName(String dsName) {
        this.dsName = dsName;
    }

    @Override
    public void before(Method method, Object[] args, Object target) throws Throwable {
        DataSourceContextHolder.setDbType(dsName);
    }

    @Override
    public void afterReturning(Object returnValue, Method method, Object[] args, Object target)
            throws Throwable {
        DataSourceContextHolder.clearDbType();
    }
}
