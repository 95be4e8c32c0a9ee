package com.selverix.framework.system.exceptions;

/**
 * A cluster error has occurred in a method that does not support or expect any checked exceptions to be thrown.
 *
 */
public class ClusterRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ClusterRuntimeException(String genericMessage) {
		super(genericMessage);
	}

	/**
	 * Keeps the original cause so the cluster failure can still be traced through unchecked call
	 * paths.
	 */
	public ClusterRuntimeException(String genericMessage, Throwable e) {
		super(genericMessage, e);
	}
}
