package com.velralio.framework.net.error;

/**
 * A failed request: code is the HTTP status for an HTTP error, 0 for a transport failure, and
 * whatever the caller chose for errors it raises itself.
 */
public class NetFrameworkError extends Exception {

	private static final long serialVersionUID = 1L;

	private final int code;

	public NetFrameworkError(String message, int code) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
