/*
 * Holds a storable snapshot of a JobTicket: its identifiers, size totals, messages, status, start
 * time and executed process history, plus two sets of input, result and job-variable maps.
 * createCheckPoint copies the ticket's state in. It captures the "AtStart" maps only once, as
 * copies, and replaces the "Last" maps on every checkpoint that persists data.
 * restoreFromStartCheckpoint and restoreFromCheckpoint rebuild a ticket from one snapshot or the
 * other. Status strings are compared by TransactionManager when it queries storage, so their
 * values act as stored keys.
 */
package com.selverix.framework.system.transaction;

import com.selverix.framework.component.JobTicket;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Transaction implements Serializable {
	
	//---------------------------------------------------------------------------
	//    Transaction statuses.
	//---------------------------------------------------------------------------
	
	public final static String              INTERRUPTED_STATUS       = "pending";
	
	/**
	 * Assigned by createCheckPoint when no status exists yet; changeStatusForRestart later
	 * switches running transactions to INTERRUPTED_STATUS.
	 */
	public final static String              RUNNING_STATUS           = "running";
	
	public final static String              COMPLETED_STATUS         = "completed";
	
	/**
	 * Set by setTransactionStatus when the ticket's status character is anything other than 'F'.
	 */
	public final static String              COMPLETED_ERROR_STATUS   = "error-completed";
	
	
	/**
	 * Storage key; checkPointTransaction obtains it as the return value of persistObject.
	 */
	protected Long                          id;
	
	protected String                        jobTicketId;
	
	protected String                        systemId;
	
	protected String                        componentName;
	
	protected String                        status;
	
	protected int                           inputSizeTotal;
	
	protected int                           outputSizeTotal;
	
	protected String                        failureMessage;
	
	protected String                        userField;
	
	protected String                        invocationMethod;
	
	protected List                          executedProcessList;
	
	protected Map                           inputMapAtStart;
	
	protected Map                           resultMapAtStart;
	
	protected Map                           resultTypeMapAtStart;
	
	protected Map                           runtimePropertiesAtStart;
	
	protected Map                           inputMapLast;
	
	protected Map                           resultMapLast;
	
	protected Map                           resultTypeMapLast;
	
	protected Map                           runtimePropertiesLast;
	
	protected String[]                      warningMessages;
	
	protected String[]                      errorMessages;
	
	protected String[]                      fatalErrorMessages;
	
	/**
	 * True when the last checkpoint captured the data maps; TransactionManager refuses to restart
	 * a transaction while this is false.
	 */
	protected boolean                       persistedData;
	
	/**
	 * Zero means not yet set; see setStartTime.
	 */
	protected long                          startTime;
	
	protected boolean                       calledFromEjb;

	
	public Transaction(){
	}
	
	public Transaction(Long pk) {
		this.id = pk;
	}
	
	public Long getId() {
		return this.id;
	}
	
	protected void setId(Long pk) {
		this.id = pk;
	}
	
	public String getJobTicketId() {
		return this.jobTicketId;
	}
	
	public void setJobTicketId(String jtId) {
		// Whatever the current value, the field ends equal to the argument, null included; the
		// comparison only skips writing an equal value. The same pattern applies to the other
		// guarded String setters.
		if ((jobTicketId == null) ||
		    ((jobTicketId != null) && (!jobTicketId.equals(jtId)))){
			this.jobTicketId = jtId;
		}
	}
	
	public String getSystemId() {
		return this.systemId;
	}
	
	public void setSystemId(String sId) {
		if ((systemId == null) ||
			((systemId != null) && (!systemId.equals(sId)))){
			this.systemId = sId;
		}
	}
	
	public long getStartTime() {
		return this.startTime;
	}
	
	public void setStartTime(long start) {
		// Only the first non-zero value sticks. Example: setStartTime(0) leaves the field at 0, a
		// later setStartTime(500) stores 500, and setStartTime(900) afterwards is ignored.
		if (this.startTime == 0){
			this.startTime = start;
		}
	}
	
	public String getComponentName() {
		return this.componentName;
	}
	
	public void setComponentName(String name) {
		if ((componentName == null) ||
		    ((componentName != null) && (!componentName.equals(name)))){
			this.componentName = name;
		}
	}
	
	public String getStatus() {
		return this.status;
	}
	
	public void setStatus(String st) {
		this.status = st;
	}
	
	public int getInputSizeTotal() {
		return this.inputSizeTotal;
	}
	
	public void setInputSizeTotal(int inputSize) {
		// Same outcome as a plain assignment; the field always ends equal to the argument.
		if (this.inputSizeTotal != inputSize){
			this.inputSizeTotal = inputSize;
		}
	}
	
	public int getOutputSizeTotal() {
		return this.outputSizeTotal;
	}
	
	public void setOutputSizeTotal(int outputSize) {
		if (this.outputSizeTotal != outputSize){
			this.outputSizeTotal = outputSize;
		}
	}
	
	public String getFailureMessage() {
		return this.failureMessage;
	}
	
	public void setFailureMessage(String message) {
		if ((failureMessage == null) ||
			((failureMessage != null) && (!failureMessage.equals(message)))){
			this.failureMessage = message;
		}
	}
	
	public String getUserField() {
		return this.userField;
	}
	
	public void setUserField(String field) {
		if ((userField == null) ||
			((userField != null) && (!userField.equals(field)))){
			this.userField = field;
		}
	}
	
	public String getInvocationMethod() {
		return this.invocationMethod;
	}
	
	public void setInvocationMethod(String method) {
		if ((invocationMethod == null) ||
			((invocationMethod != null) && (!invocationMethod.equals(method)))){
			this.invocationMethod = method;
		}
	}
	
	public List getExecutedProcessList() {
		return this.executedProcessList;
	}
	
	public void setExecutedProcessList(List process) {
		this.executedProcessList = process;
	}
	
	public Map getInputMapAtStart() {
		return this.inputMapAtStart;
	}
	
	public void setInputMapAtStart(Map inputMap) {
		this.inputMapAtStart = inputMap;
	}
	
	public Map getResultMapAtStart() {
		return this.resultMapAtStart;
	}
	
	public void setResultMapAtStart(Map resultMap) {
		this.resultMapAtStart = resultMap;
	}
	
	public Map getResultTypeMapAtStart() {
		return this.resultTypeMapAtStart;
	}
	
	public void setResultTypeMapAtStart(Map resultTypeMap) {
		this.resultTypeMapAtStart = resultTypeMap;
	}
	
	public Map getRuntimePropertiesAtStart() {
		return this.runtimePropertiesAtStart;
	}
	
	public void setRuntimePropertiesAtStart(Map runtimeProperties) {
		this.runtimePropertiesAtStart = runtimeProperties;
	}
	
	public Map getInputMapLast() {
		return this.inputMapLast;
	}
	
	public void setInputMapLast(Map inputMap) {
		this.inputMapLast = inputMap;
	}
	
	public Map getResultMapLast() {
		return this.resultMapLast;
	}
	
	public void setResultMapLast(Map resultMap) {
		this.resultMapLast = resultMap;
	}
	
	public Map getResultTypeMapLast() {
		return this.resultTypeMapLast;
	}
	
	public void setResultTypeMapLast(Map resultTypeMap) {
		this.resultTypeMapLast = resultTypeMap;
	}
	
	public Map getRuntimePropertiesLast() {
		return this.runtimePropertiesLast;
	}
	
	public void setRuntimePropertiesLast(Map runtimeProperties) {
		this.runtimePropertiesLast = runtimeProperties;
	}
	
	public String[] getWarningMessages() {
		return this.warningMessages;
	}
	
	public void setWarningMessages(String[] msg) {
		this.warningMessages = msg;
	}
	
	public String[] getErrorMessages() {
		return this.errorMessages;
	}
	
	public void setErrorMessages(String[] msg) {
		this.errorMessages = msg;
	}
	
	public String[] getFatalErrorMessages() {
		return this.fatalErrorMessages;
	}
	
	public void setFatalErrorMessages(String[] msg) {
		this.fatalErrorMessages = msg;
	}
	
	public boolean getPersistedData() {
		return this.persistedData;
	}
	
	public void setPersistedData(boolean persist) {
		this.persistedData = persist;
	}
	
	public boolean getCalledFromEjb() {
		return this.calledFromEjb;
	}
	
	public void setCalledFromEjb(boolean called) {
		this.calledFromEjb = called;
	}
   
	public void createCheckPoint(JobTicket jt) {
		this.createCheckPoint(jt, true);
	}
   
	/**
	 * Copies the ticket's identifiers, sizes and messages on every call. The map snapshots are
	 * taken only when persist is true.
	 */
	public void createCheckPoint(JobTicket jt ,boolean persist){
		this.setSystemId(jt.getSystemId());
		this.setJobTicketId(jt.getJobTicketId());
		this.setComponentName(jt.getComponentName());
		this.setInputSizeTotal(jt.getInputSizeTotal());
		this.setOutputSizeTotal(jt.getOutputSizeTotal());
		this.setFailureMessage(jt.getFailureMessage());
		this.setUserField(jt.getUserField());
		this.setInvocationMethod(jt.getInvocationMethod());
		this.setWarningMessages(jt.getWarningMessages());
		this.setErrorMessages(jt.getErrorMessages());
		this.setFatalErrorMessages(jt.getFatalErrorMessages());
		this.setPersistedData(persist);
		// An existing status is kept, so a status set earlier, such as one set by the manager, is
		// not reset to running by a later checkpoint.
		if (this.status == null){
			this.status = Transaction.RUNNING_STATUS;
		}
		if (persist){
			// The start snapshot is taken only while all three AtStart maps are still null, which
			// in practice means the first persisting checkpoint. Later checkpoints leave it
			// untouched.
			if ((this.inputMapAtStart == null) &&
				(this.resultMapAtStart == null) &&
				(this.runtimePropertiesAtStart == null)){
				// copyOf makes a new HashMap, so later changes to the ticket's maps do not alter
				// the start snapshot.
				this.setInputMapAtStart(copyOf(jt.getInputMap()));
				this.setResultMapAtStart(copyOf(jt.getResultMap()));
				this.setRuntimePropertiesAtStart(copyOf(jt.getAllJobVars()));
			}
		}
		// The process history is recorded even when persist is false.
		this.setExecutedProcessList(jt.getProcessFlowHistory());
		if (persist){
			// Stored as returned by the ticket, without the copy made for the start snapshot, and
			// replaced on each persisting checkpoint.
			this.setInputMapLast(jt.getInputMap());
			this.setResultMapLast(jt.getResultMap());
			this.setRuntimePropertiesLast(jt.getAllJobVars());
		}
		// Stamps the current time only when no start time has been recorded; setStartTime's own
		// zero check applies as well.
		if (this.startTime <= 0){
			this.setStartTime(System.currentTimeMillis());
		}
	}
   
	/**
	 * Builds a fresh ticket for this component name. The overload below does not set a component
	 * name on a ticket passed in.
	 */
	public JobTicket restoreFromStartCheckpoint(){
		JobTicket jt = new JobTicket(this.getComponentName());
		restoreFromStartCheckpoint(jt);
		return jt;
	}
   
	public JobTicket restoreFromStartCheckpoint(JobTicket jt) {
		// An exception from setting the job ticket id is swallowed, so the ticket keeps whatever
		// id it already had and the restore continues.
		try{
		    jt.setJobTicketId(this.getJobTicketId());
		}catch(Exception ex){}
		jt.setSystemId(this.getSystemId());
		jt.setInputSizeTotal(this.getInputSizeTotal());
		jt.setOutputSizeTotal(this.getOutputSizeTotal());
		jt.setFailureMessage(this.getFailureMessage());
		jt.setUserField(this.getUserField());
		jt.setInvocationMethod(this.getInvocationMethod());
		// putAll merges into the ticket's existing maps: a stored key overwrites the ticket's
		// value, and keys present only in the ticket remain. Process flow history is not restored
		// here.
		if (this.getInputMapAtStart() != null)jt.getInputMap().putAll(this.getInputMapAtStart());
		if (this.getResultMapAtStart() != null)jt.getResultMap().putAll(this.getResultMapAtStart());
		if (this.getRuntimePropertiesAtStart() != null)jt.getAllJobVars().putAll(this.getRuntimePropertiesAtStart());
		return jt;
	}
   
	public JobTicket restoreFromCheckpoint(){
		JobTicket jt = new JobTicket(this.getComponentName());
		restoreFromCheckpoint(jt);
		return jt;
	}
   
	private static Map copyOf(Map map) {
		// Shallow copy; the map objects are new but the values inside them are shared. Null passes
		// through, so the restore methods' null checks skip that map.
		return (map == null) ? null : new HashMap(map);
	}
   
	/**
	 * Same as the start restore, but uses the "Last" snapshot taken at the most recent persisting
	 * checkpoint, and restores the process flow history, so a flow resumes where it stopped.
	 */
	public JobTicket restoreFromCheckpoint(JobTicket jt){
		try{
		    jt.setJobTicketId(this.getJobTicketId());
		}catch(Exception ex){}
		jt.setSystemId(this.getSystemId());
		jt.setInputSizeTotal(this.getInputSizeTotal());
		jt.setOutputSizeTotal(this.getOutputSizeTotal());
		jt.setFailureMessage(this.getFailureMessage());
		jt.setUserField(this.getUserField());
		jt.setInvocationMethod(this.getInvocationMethod());
		if (this.getInputMapLast() != null)jt.getInputMap().putAll(this.getInputMapLast());
		if (this.getResultMapLast() != null)jt.getResultMap().putAll(this.getResultMapLast());
		if (this.getRuntimePropertiesLast() != null)jt.getAllJobVars().putAll(this.getRuntimePropertiesLast());
		// Sets the ticket's history to the list held by this transaction, so a restarted flow
		// continues from the recorded steps.
		if (this.getExecutedProcessList() != null)jt.setProcessFlowHistory(this.getExecutedProcessList());
		return jt;
	}  
}
