/*
 * Empty marker interface; each @RequestService interface shown here extends it.
 */
package com.talvidex.owk.osf.client.svc;

public interface Local {
}
