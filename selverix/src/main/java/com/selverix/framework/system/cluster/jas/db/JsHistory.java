/*
 * Serializable data record for one history entry, linked to a JsRecord and a JsProcess, holding an
 * index, an ancestor id, a completion flag, a run time and an optional flow flag; outside callers
 * can set most fields, but id and idx are settable only from this class, subclasses or the
 * package.
 */
package com.selverix.framework.system.cluster.jas.db;

import java.io.Serializable;

@SuppressWarnings("serial")
public class JsHistory implements Serializable {

	protected long id;
	protected JsRecord jsRecord;
	protected int idx;
	protected long ancestor;
	protected JsProcess process;
	protected boolean completed;
	protected long runTime;
	/**
	 * Kept as a nullable Boolean, so an unset flow is distinguishable from false here, though
	 * getFlow reports both as false.
	 */
	protected Boolean flow;

	public JsHistory() {
	}

	/**
	 * The Long is unboxed into the primitive id, so passing null throws NullPointerException.
	 */
	public JsHistory(Long id) {
		this.id = id;
	}

	public Long getId() {
		return this.id;
	}

	protected void setId(Long id) {
		this.id = id;
	}

	public int getIdx() {
		return idx;
	}

	protected void setIdx(int idx) {
		this.idx = idx;
	}

	public JsRecord getJsRecord() {
		return jsRecord;
	}

	public void setJsRecord(JsRecord jsRecord) {
		this.jsRecord = jsRecord;
	}

	public long getAncestor() {
		return ancestor;
	}

	public void setAncestor(long ancestor) {
		this.ancestor = ancestor;
	}

	public JsProcess getProcess() {
		return process;
	}

	public void setProcess(JsProcess process) {
		this.process = process;
	}

	public Boolean getFlow() {
		return flow == null ? Boolean.FALSE : flow;
	}

	public void setFlow(Boolean flow) {
		this.flow = flow;
	}

	public boolean getCompleted() {
		return completed;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public long getRunTime() {
		return runTime;
	}

	public void setRunTime(long runTime) {
		this.runTime = runTime;
	}

}
