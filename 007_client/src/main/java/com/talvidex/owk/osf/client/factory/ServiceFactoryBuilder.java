/*
 * Builds a ProxyServiceFactory from Properties after checking that the address, app id and app
 * password keys are all present.
 */
package com.talvidex.owk.osf.client.factory;

import java.util.Properties;

/**
 * Build Service Factory
 * 
 */
public final class ServiceFactoryBuilder {

	private ServiceFactoryBuilder(){
		
	}
	
	private static String[] requiredProps = { "osf.svcAddr",
			"osf.appId", "osf.appPwd" };
	

	/**
	 * 建立一个服务代理工厂
	 * 
	 * @param props
	 *            必须包含 osf.svcAddr、osf.appId、osf.appPwd
	 * @return ServiceFactory
	 */
	public static ServiceFactory build(Properties props){
		// check
		for(int i=0;i<requiredProps.length;i++){
			String prop = requiredProps[i];
			// containsKey looks only at the table itself, so a key held only in the defaults of
			// props is reported missing, even though getProperty would find it.
			if(!props.containsKey(prop)){
				throw new IllegalArgumentException("build properties must have properties '" + prop + "'!");
			}
		}
		String svcAddr = props.getProperty("osf.svcAddr");
		String appId = props.getProperty("osf.appId");
		String appPwd = props.getProperty("osf.appPwd");
		return new ProxyServiceFactory(svcAddr, appId, appPwd);
	}
}
