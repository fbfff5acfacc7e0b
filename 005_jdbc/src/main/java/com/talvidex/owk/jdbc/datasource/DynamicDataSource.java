/*
 * Sends each connection request to the target data source whose key is the name that
 * FactoryContextHolder holds for the current thread.
 */
package com.talvidex.owk.jdbc.datasource;

import com.talvidex.owk.jdbc.factory.FactoryContextHolder;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

public class DynamicDataSource extends AbstractRoutingDataSource {
    @Override
    protected Object determineCurrentLookupKey() {
        return FactoryContextHolder.getDbType();
    }
}
