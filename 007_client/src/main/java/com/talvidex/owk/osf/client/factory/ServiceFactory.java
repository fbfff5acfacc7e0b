/*
 * Hands out client objects for service interfaces that extend Local.
 */
package com.talvidex.owk.osf.client.factory;

import com.talvidex.owk.osf.client.svc.Local;

public interface ServiceFactory {
	public <T extends Local> T getService(Class<T> clz);
}
