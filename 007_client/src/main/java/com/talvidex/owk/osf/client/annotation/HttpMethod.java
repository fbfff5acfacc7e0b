/*
 * HTTP verbs that a proxied service method can be sent with.
 */
package com.talvidex.owk.osf.client.annotation;

public enum HttpMethod {
	GET, POST
}
