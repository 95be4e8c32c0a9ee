/*
 * Holds one job audit record as a serializable bean. It points to the component and status rows,
 * which other records may share, and to its error list and history array. The node, alias and
 * component-name getters read through the component instead of keeping copies. The id has only a
 * protected setter, so outside code can read it but not assign it.
 */
package com.selverix.framework.system.cluster.jas.db;

import java.io.Serializable;
import java.util.List;

/**
 * One job audit record of the extended job audit tables. The component, status, messages and
 * process flow history are kept in their own tables.
 */
@SuppressWarnings("serial")
public class JsRecord implements Serializable {

	/**
	 * A primitive long that stays 0 until setId runs, so getId always returns a non-null boxed
	 * value.
	 */
	protected long id;
	/**
	 * One JsComponent can be shared by many records, so calling a setter on it changes what every
	 * record holding it reports.
	 */
	protected JsComponent component;
	protected JsStatus status;
	protected String jobID;
	/**
	 * The time and size fields are plain longs that start at 0, and no setter checks their range.
	 */
	protected long startDate;
	protected long finishDate;
	protected long queueTime;
	protected long suspendTime;
	protected long runTime;
	protected long totalTime;
	protected long inputSize;
	protected long outputSize;
	protected String invocationMethod;
	protected String userField;
	protected String failureMessage;
	/**
	 * Stays null until set, and the getter returns this same list object rather than a copy.
	 */
	protected List<JsError> errorMessages;
	protected JsHistory[] history;

	public JsRecord() {
	}

	public Long getId() {
		return this.id;
	}

	protected void setId(Long id) {
		this.id = id;
	}

	public JsComponent getComponent() {
		return component;
	}

	public void setComponent(JsComponent component) {
		this.component = component;
	}

	/**
	 * The node, alias and component names come from the component and are never null.
	 */
	public String getNode() {
		// For example, a null component gives "", and a component with node "n1" gives "n1".
		// Callers can compare or concatenate the result without a null check.
		return component == null || component.getNode() == null ? "" : component.getNode();
	}

	public String getAliasName() {
		return component == null || component.getAlias() == null ? "" : component.getAlias();
	}

	public String getComponentName() {
		return component == null || component.getName() == null ? "" : component.getName();
	}

	public JsStatus getStatus() {
		return status;
	}

	public void setStatus(JsStatus status) {
		this.status = status;
	}

	public String getJobID() {
		return jobID;
	}

	public void setJobID(String jobID) {
		this.jobID = jobID;
	}

	public long getStartDate() {
		return startDate;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public long getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(long finishDate) {
		this.finishDate = finishDate;
	}

	public long getQueueTime() {
		return queueTime;
	}

	public void setQueueTime(long queueTime) {
		this.queueTime = queueTime;
	}

	public long getSuspendTime() {
		return suspendTime;
	}

	public void setSuspendTime(long suspendTime) {
		this.suspendTime = suspendTime;
	}

	public long getRunTime() {
		return runTime;
	}

	public void setRunTime(long runTime) {
		this.runTime = runTime;
	}

	public long getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(long totalTime) {
		this.totalTime = totalTime;
	}

	public long getInputSize() {
		return inputSize;
	}

	public void setInputSize(long inputSize) {
		this.inputSize = inputSize;
	}

	public long getOutputSize() {
		return outputSize;
	}

	public void setOutputSize(long outputSize) {
		this.outputSize = outputSize;
	}

	public String getInvocationMethod() {
		return invocationMethod;
	}

	public void setInvocationMethod(String invocationMethod) {
		this.invocationMethod = invocationMethod;
	}

	public String getUserField() {
		return userField;
	}

	public void setUserField(String userField) {
		this.userField = userField;
	}

	public String getFailureMessage() {
		return failureMessage;
	}

	public void setFailureMessage(String failureMessage) {
		this.failureMessage = failureMessage;
	}

	public List<JsError> getErrorMessages() {
		return errorMessages;
	}

	public void setErrorMessages(List<JsError> errorMessages) {
		this.errorMessages = errorMessages;
	}

	/**
	 * The history rows in their idx order, the process flow tree numbered depth first.
	 */
	public JsHistory[] getHistory() {
		// Returns the stored array itself, so changing its elements changes this record's history.
		return history;
	}

	public void setHistory(JsHistory[] history) {
		this.history = history;
	}

}
