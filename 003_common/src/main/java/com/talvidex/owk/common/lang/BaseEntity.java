/*
 * Abstract Serializable base for entities that declares nothing but a serial version.
 */
package com.talvidex.owk.common.lang;

import java.io.Serializable;

/**
 * 实体的基类.
 */
public abstract class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

}
