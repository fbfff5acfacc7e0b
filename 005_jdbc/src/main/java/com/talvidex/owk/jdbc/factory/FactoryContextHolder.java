/*
 * Holds a factory name and a data source name for each thread in two separate ThreadLocals, which
 * the advice classes set and clear around calls.
 */
package com.talvidex.owk.jdbc.factory;

public class FactoryContextHolder {

    private static final ThreadLocal<String> contextFactoryHolder = new ThreadLocal<String>();
    private static final ThreadLocal<String> contextDbHolder = new ThreadLocal<String>();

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
    	contextDbHolder.set(dsName);
    }

    /**
     * Returns null on a thread that has never set a value or has since cleared it.
     */
    public static String getDbType() {
        return contextDbHolder.get();
    }

    public static void clearDbType() {
        contextDbHolder.remove();
    }
}
