package com.selverix.framework.system.cluster.jas.db;

import java.io.Serializable;

/**
 * A job completion status as the extended job audit tables keep it, one row per status text.
 */
@SuppressWarnings("serial")
public class JsStatus implements Serializable {

	protected long id;
	protected String status;

	public JsStatus() {
	}

	public Long getId() {
		return this.id;
	}

	protected void setId(Long id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
