package com.selverix.framework.system.cluster.jas.db;

import java.io.Serializable;

/**
 * A warning, error or fatal error message of a job audit record, kept in JS_ERROR.
 */
@SuppressWarnings("serial")
public class JsError implements Serializable {

	public static final int WARNING_TYPE = 0;
	public static final int ERROR_TYPE = 1;
	public static final int FATAL_TYPE = 2;

	protected long id;
	protected String message;
	protected int type;

	public JsError() {
	}

	public Long getId() {
		return this.id;
	}

	protected void setId(Long id) {
		this.id = id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
