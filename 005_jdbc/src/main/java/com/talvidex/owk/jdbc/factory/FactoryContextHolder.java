package com.talvidex.owk.jdbc.factory;

public class FactoryContextHolder {

    private static final ThreadLocal<String> contextFactoryHolder = new ThreadLocal<String>();
    private static final ThreadLocal<String> contexDbHolder = new ThreadLocal<String>();

    public static void setFactoryType(String factoryType) {
    	contextFactoryHolder.set(factoryType);
    }

    public static String getFactoryType() {
        return contextFactoryHolder.get();
    }

    public static void clearFactoryType() {
        contextFactoryHolder.remove();
    }
    
    public static void setDbType(String dsName) {
    	contexDbHolder.set(dsName);
    }

    public static String getDbType() {
        return contexDbHolder.get();
    }

    public static void clearDbType() {
        contexDbHolder.remove();
    }
}
