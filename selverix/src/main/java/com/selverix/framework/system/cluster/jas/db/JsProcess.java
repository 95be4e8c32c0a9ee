package com.selverix.framework.system.cluster.jas.db;

import java.io.Serializable;

/**
 * A process of a process flow as the extended job audit tables keep it, one row per process and
 * external name, shared by the history rows that ran it.
 */
@SuppressWarnings("serial")
public class JsProcess implements Serializable {

	protected long id;
	protected String processName;
	protected String externalName;

	public JsProcess() {
	}

	public Long getId() {
		return this.id;
	}

	protected void setId(Long id) {
		this.id = id;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public String getExternalName() {
		return externalName;
	}

	public void setExternalName(String externalName) {
		this.externalName = externalName;
	}

}
