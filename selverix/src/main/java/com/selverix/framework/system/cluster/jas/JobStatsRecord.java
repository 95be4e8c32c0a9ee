/*
 * A serializable job-statistics record that can be filled from several sources and turned back
 * into the JobStats layout. Those sources are a positional string row, an object row indexed by
 * JobStats constants, a group-by row keyed by field names, a stored JsRecord with its errors and
 * history, or a live JobTicket (whole or per process). The name constants, in old and dotted
 * forms, map onto JobStats indices through resolveFieldByName and setInit. Each init overwrites
 * only the fields it assigns, so values left from an earlier call survive. toJobStats and
 * toStringArray flatten the three message arrays to counts and leave the process history out.
 */
package com.selverix.framework.system.cluster.jas;

import com.selverix.framework.component.JobTicket;
import com.selverix.framework.system.cluster.jas.db.JsError;
import com.selverix.framework.system.cluster.jas.db.JsHistory;
import com.selverix.framework.system.cluster.jas.db.JsRecord;
import com.selverix.framework.system.jas.JobStats;
import com.selverix.framework.system.transaction.ProcessInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one job's timings, sizes, status and messages; everything but maxRows takes part in Java
 * serialization.
 */
public class JobStatsRecord implements Serializable {

	// Record field names, in the old and the new ("_NEW") form
	public static final String FIELD_NODE = "node";
	public static final String FIELD_ALIASNAME = "aliasName";
	public static final String FIELD_COMPONENTNAME = "componentName";
	public static final String FIELD_JOBID = "jobID";
	public static final String FIELD_STARTDATE = "startDate";
	public static final String FIELD_FINISHDATE = "finishDate";
	public static final String FIELD_QUEUETIME = "queueTime";
	public static final String FIELD_SUSPENDTIME = "suspendTime";
	public static final String FIELD_RUNTIME = "runTime";
	public static final String FIELD_TOTALTIME = "totalTime";
	public static final String FIELD_INPUTSIZE = "inputSize";
	public static final String FIELD_OUTPUTSIZE = "outputSize";
	public static final String FIELD_INVOKEMETHOD = "invocationMethod";
	public static final String FIELD_STATUS = "status";
	public static final String FIELD_USERFIELD = "userField";
	public static final String FIELD_FAILUREMSG = "failureMessage";
	/**
	 * Although named like the arrays, these three names label count slots: toJobStats and
	 * toStringArray store message counts at the matching JobStats indices.
	 */
	public static final String FIELD_WARNINGNUMBER = "warningMessages";
	public static final String FIELD_ERRORNUMBER = "errorMessages";
	public static final String FIELD_FATALNUMBER = "fatalErrorMessages";
	public static final String FIELD_EXECUTEDLIST = "executedProcessList";
	/**
	 * Only node, alias, component and status have dotted forms used by getNewRecordFields,
	 * resolveFieldByName and setInit; every other name is shared by both naming schemes.
	 */
	public static final String FIELD_NODE_NEW = "component.node";
	public static final String FIELD_ALIASNAME_NEW = "component.alias";
	public static final String FIELD_COMPONENTNAME_NEW = "component.name";
	public static final String FIELD_STATUS_NEW = "status.status";
	public static final String FIELD_EXTERNALNAME_NEW = "process.externalName";
	
	/**
	 * Leaves id at 0 and every reference field null until an init method or the setters fill it.
	 */
	public JobStatsRecord() {
		
	}
	
	/** The JobStatsRecord's ID */
    protected long id;
	/** The name of the cluster node */
	protected String node;
	/** The alias name. null, if alias is not set */
	protected String aliasName;
	/** The name of the component. null, if component name is not set */
	protected String componentName;
	/** The job id, null, if not specified */
	protected String jobID;
	/** Start Date */
	protected long startDate;
	/** Finish Date */
	protected long finishDate;
	/** received queue time */
	protected long queueTime;
	/** received suspend time */
	protected long suspendTime;
	/** received run time */
	protected long runTime;
	/** Total received time */
	protected long totalTime;
	/** Input size */
	protected long inputSize;
	/** Output size */
	protected long outputSize;
	/** Invoke method */
	protected String invocationMethod;
	/** Completion status */
	protected String status;
	/** User field */
	protected String userField;
	/** Failure message */
	protected String failureMessage;
	/** Warning Messages */
	protected String[] warningMessages;
	/** Error Messages */
	protected String[] errorMessages;
	/** Fatal Error Messages */
	protected String[] fatalErrorMessages;
	/** List of executed process - history */
	protected ProcessInfo[] executedProcessList;
	
	
	/**
     * Construct an initialized JobStatsRecord instance
     *
     * @param id the new ID
     */
    public JobStatsRecord(Long id)
    {
    	// id is a primitive long, so passing a null Long throws NullPointerException on unboxing.
    	this.id = id;
    }
    
    /**
     * getter for the JobStatsRecord's ID
     *
     * @return Long the JobStatsRecord's ID
     */
    public Long getId()
    {
        return id;
    }
    protected void setId(Long id)
    {
        // Same unboxing rule as the constructor: a null argument throws NullPointerException.
        this.id = id;
    }
    /**
     * Reads a fixed positional row of at least 19 strings: 0 node, 1 alias, 2 component, 3 job id,
     * 4 to 11 the eight numbers, 12 invocation method, 13 status, 14 failure message, 15 user
     * field, 16 to 18 message counts. executedProcessList is not touched.
     */
    public void init(String[] record) {
		// Offset added to every position from 1 on; node is always read from record[0] regardless
		// of it.
		int index = 0;
		node = record[0];
		aliasName = record[1 + index];
		componentName = record[2 + index];
		jobID = record[3 + index];
		// Long.parseLong throws NumberFormatException for a null or non-numeric entry, leaving
		// earlier fields already assigned.
		startDate = Long.parseLong(record[4 + index]);
		finishDate = Long.parseLong(record[5 + index]);
		queueTime = Long.parseLong(record[6 + index]);;
		suspendTime = Long.parseLong(record[7 + index]);;
		runTime = Long.parseLong(record[8 + index]);;
		totalTime = Long.parseLong(record[9 + index]);;
		inputSize = Long.parseLong(record[10 + index]);;
		outputSize = Long.parseLong(record[11 + index]);;
		invocationMethod = record[12 + index];
		status = record[13 + index];
		userField = record[15 + index];
		failureMessage = record[14 + index];
    	// Only counts are stored in the row, so each array is rebuilt as placeholders; a count of
    	// "2" gives {"warning", "warning"}.
    	warningMessages = createErrorArray(record[16 + index], "warning");
    	errorMessages = createErrorArray(record[17 + index], "error");
    	fatalErrorMessages = createErrorArray(record[18 + index], "fatal error");
    }

	/**
	 * Integer.valueOf rejects null or non-numeric text with NumberFormatException, and a negative
	 * count throws NegativeArraySizeException; "0" yields an empty array.
	 */
	private String[] createErrorArray(String countText, String msg) {
		int size = Integer.valueOf(countText);
		String[] result = new String[size];
		for(int i = 0; i < size; i++) {
			result[i] = msg;
		}
		return result;
	}

    /**
     * Indexes the row by JobStats field constants. Text fields are cast to String, numbers go
     * through toString so a Long, an Integer or numeric text all parse, and message entries must
     * already be String[] arrays or a ClassCastException follows. A null numeric entry throws
     * NullPointerException.
     */
    public void init(Object[] record) {
    	node = (String) record[JobStats.FIELD_NODE];
    	aliasName = (String) record[JobStats.FIELD_ALIAS];
    	componentName = (String) record[JobStats.FIELD_COMPONENT];
    	jobID = (String) record[JobStats.FIELD_JOBID];
		startDate = Long.valueOf(record[JobStats.FIELD_STARTDATE].toString());
		finishDate = Long.valueOf(record[JobStats.FIELD_FINISHDATE].toString());
		queueTime = Long.valueOf(record[JobStats.FIELD_QUEUETIME].toString());
		suspendTime = Long.valueOf(record[JobStats.FIELD_SUSPENDTIME].toString());
		runTime = Long.valueOf(record[JobStats.FIELD_RUNTIME].toString());
		totalTime = Long.valueOf(record[JobStats.FIELD_TOTALTIME].toString());
		inputSize = Long.valueOf(record[JobStats.FIELD_INPUTSIZE].toString());
		outputSize = Long.valueOf(record[JobStats.FIELD_OUTPUTSIZE].toString());
		invocationMethod = (String) record[JobStats.FIELD_INVOKEMETHOD];
		status = (String) record[JobStats.FIELD_STATUS];
		userField = (String) record[JobStats.FIELD_USERFIELD];
		failureMessage = (String) record[JobStats.FIELD_FAILUREMSG];
    	warningMessages = (String[]) record[JobStats.FIELD_WARNINGNUMBER];
    	errorMessages = (String[]) record[JobStats.FIELD_ERRORNUMBER];
    	fatalErrorMessages = (String[]) record[JobStats.FIELD_FATALNUMBER];
    }
	
    /**
     * The row holds one value per group-by name, in the same order, plus the aggregated value in
     * its last slot. For example group {"node","status"}, field "runTime" and row {"n1","OK",1200}
     * set node "n1", status "OK" and runTime 1200. The row needs group.length + 1 entries.
     */
    public void initGroupby(Object[] record, String[] group, String field) {
		for(int i = 0; i < group.length; i++) {
			String fieldName = group[i];
			Object value = record[i];
			setInit(fieldName, value);
		}
		setInit(field, record[group.length]);
	}
    
    /**
     * Copies a stored record, trimming node, alias, component and status; any of those being null
     * throws NullPointerException. Unlike the other paths, this one always leaves non-null message
     * and history arrays.
     */
    public void init(JsRecord record) {
		node = record.getNode().trim();
		aliasName = record.getAliasName().trim();
		componentName = record.getComponentName().trim();
		jobID = record.getJobID();
		startDate = record.getStartDate();
		finishDate = record.getFinishDate();
		queueTime = record.getQueueTime();
		suspendTime = record.getSuspendTime();
		runTime = record.getRunTime();
		totalTime = record.getTotalTime();
		inputSize = record.getInputSize();
		outputSize = record.getOutputSize();
		invocationMethod = record.getInvocationMethod();
		status = record.getStatus().getStatus().trim();
		userField = record.getUserField();
		failureMessage = record.getFailureMessage();
		List<String> warns = new ArrayList<String>();
		List<String> errs = new ArrayList<String>();
		List<String> ferrs = new ArrayList<String>();
		List<JsError> errors = record.getErrorMessages();
		// Sorts stored errors by type into three lists; an entry of any other type is dropped, and
		// a null list yields three empty arrays.
		if(errors != null) {
			for(int i = 0; i < errors.size(); i++) {
				if(errors.get(i).getType() == JsError.WARNING_TYPE) {
					warns.add(errors.get(i).getMessage());
				} else if(errors.get(i).getType() == JsError.ERROR_TYPE) {
					errs.add(errors.get(i).getMessage());
				} else if(errors.get(i).getType() == JsError.FATAL_TYPE) {
					ferrs.add(errors.get(i).getMessage());
				}
			}
		}
		// toArray with a zero-length seed returns an array sized exactly to each list.
		warningMessages = warns.toArray(new String[0]);
		errorMessages = errs.toArray(new String[0]);
    	fatalErrorMessages = ferrs.toArray(new String[0]);
    	JsHistory[] history = record.getHistory();
    	// A missing history becomes an empty array rather than null, so callers of this path need
    	// no null check.
    	if(history == null) {
    		executedProcessList = new ProcessInfo[0];
    	} else {
    		executedProcessList = new ProcessInfo[history.length];
    		// Top-level history entries get a null ancestor.
    		addHistory(null, executedProcessList, history);
    	}
    }
    
    /**
     * Builds one ProcessInfo per history entry at the same index, so processList must have at
     * least history.length slots. Every entry gets the same ancestor and an empty third
     * constructor argument. Process and external names are trimmed, so either being null throws
     * NullPointerException.
     */
    private void addHistory(ProcessInfo ancestor, ProcessInfo[] processList, JsHistory[] history) {
		for(int i = 0; i < history.length; i++) {
			ProcessInfo info = new ProcessInfo(ancestor, history[i].getProcess().getProcessName().trim(), "");
			// The completed flag is only ever set, never cleared, so the ProcessInfo default
			// applies when the entry is not completed.
			if(history[i].getCompleted()) {
				info.setCompleted();
			}
			info.setExternalName(history[i].getProcess().getExternalName().trim());
			info.setRunTime(history[i].getRunTime());
			processList[i] = info;
		}
	}
    
    /**
     * Fills the record from a live ticket. node is not assigned, so it keeps its prior value (null
     * on a fresh record).
     */
    public void init(JobTicket jt, boolean historyEnabled) {
    	aliasName = jt.getAliasName();
		componentName = jt.getComponentName();
    	jobID = jt.getJobTicketId();
    	startDate = jt.getReceivedDate().getTime();
    	finishDate = jt.getFinishedDate().getTime();
    	queueTime = jt.getQueueTimeMs();
    	suspendTime = jt.getSuspendTimeMs();
    	// Run time is the processing time minus queue and suspend time, clamped at zero.
    	// Processing 5000, queue 1200 and suspend 300 give 3500, while processing 5000, queue 4000
    	// and suspend 2000 would give -1000 and store 0.
    	runTime = Math.max(0, jt.getProcessingTimeMs() - (jt.getQueueTimeMs() + jt.getSuspendTimeMs()));
    	// totalTime keeps the full processing time from which runTime was derived.
    	totalTime = jt.getProcessingTimeMs();
    	inputSize = jt.getInputSizeTotal();
    	outputSize = jt.getOutputSizeTotal();
    	invocationMethod = jt.getInvocationMethod();
    	status = jt.resolveStatus();
    	userField = jt.getUserField();
    	failureMessage = jt.getFailureMessage();
		warningMessages = jt.getWarningMessages();
		errorMessages = jt.getErrorMessages();
    	fatalErrorMessages = jt.getFatalErrorMessages();
    	// History is copied only when enabled and present; otherwise executedProcessList keeps
    	// whatever it held before.
    	if(jt.getProcessFlowHistory() != null && historyEnabled) {
	        executedProcessList = (ProcessInfo[]) jt.getProcessFlowHistory().toArray(new ProcessInfo[0]);
	    }
	}
    
    /**
     * Transient, so a deserialized record comes back with 0; no init method assigns it.
     */
    private transient int maxRows;
    
	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}
	public int getMaxRows() {
		return maxRows;
	}
	
	public String getNode() {
		return node;
	}
	public void setNode(String node) {
		this.node = node;
	}
	public String getAliasName() {
		return aliasName;
	}
	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}
	public String getComponentName() {
		return componentName;
	}
	public void setComponentName(String componentName) {
		this.componentName = componentName;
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
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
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
	public String[] getWarningMessages() {
		return warningMessages;
	}
	public void setWarningMessages(String[] warningMessages) {
		this.warningMessages = warningMessages;
	}
	public String[] getErrorMessages() {
		return errorMessages;
	}
	public void setErrorMessages(String[] errorMessages) {
		this.errorMessages = errorMessages;
	}
	public String[] getFatalErrorMessages() {
		return fatalErrorMessages;
	}
	public void setFatalErrorMessages(String[] fatalErrorMessages) {
		this.fatalErrorMessages = fatalErrorMessages;
	}
	public ProcessInfo[] getExecutedProcessList() {
		return executedProcessList;
	}
	public void setExecutedProcessList(ProcessInfo[] executedProcessList) {
		this.executedProcessList = executedProcessList;
	}

	/**
	 * Builds a JobStats from a string array in its positional layout. Message arrays become their
	 * lengths, so 3 warnings store "3" and a null array stores "0". The node slot is not written
	 * into the array, and executedProcessList is not carried over.
	 */
	public JobStats toJobStats() {
		String[] jobStatsInfo = new String[JobStats.NUMBER_OF_FIELDS];
		jobStatsInfo[JobStats.FIELD_ALIAS] = aliasName;
		jobStatsInfo[JobStats.FIELD_COMPONENT] = componentName;
		jobStatsInfo[JobStats.FIELD_JOBID] = jobID;
		jobStatsInfo[JobStats.FIELD_STARTDATE] = String.valueOf(startDate);
		jobStatsInfo[JobStats.FIELD_FINISHDATE]= String.valueOf(finishDate);
		jobStatsInfo[JobStats.FIELD_QUEUETIME] = String.valueOf(queueTime);
		jobStatsInfo[JobStats.FIELD_SUSPENDTIME] = String.valueOf(suspendTime);
		jobStatsInfo[JobStats.FIELD_RUNTIME] = String.valueOf(runTime);
		jobStatsInfo[JobStats.FIELD_TOTALTIME] = String.valueOf(totalTime);
		jobStatsInfo[JobStats.FIELD_INPUTSIZE] = String.valueOf(inputSize);
		jobStatsInfo[JobStats.FIELD_OUTPUTSIZE] = String.valueOf(outputSize);
		jobStatsInfo[JobStats.FIELD_INVOKEMETHOD] = invocationMethod;
		jobStatsInfo[JobStats.FIELD_STATUS] = status;
		jobStatsInfo[JobStats.FIELD_FAILUREMSG] = failureMessage;
		jobStatsInfo[JobStats.FIELD_USERFIELD] = userField;
		if(warningMessages != null) {
			jobStatsInfo[JobStats.FIELD_WARNINGNUMBER] = String.valueOf(warningMessages.length);
		} else {
			jobStatsInfo[JobStats.FIELD_WARNINGNUMBER] = String.valueOf(0);
		}
		if(errorMessages != null) {
			jobStatsInfo[JobStats.FIELD_ERRORNUMBER] = String.valueOf(errorMessages.length);
		} else {
			jobStatsInfo[JobStats.FIELD_ERRORNUMBER] = String.valueOf(0);
		}
		if(fatalErrorMessages != null) {
			jobStatsInfo[JobStats.FIELD_FATALNUMBER] = String.valueOf(fatalErrorMessages.length);
		} else {
			jobStatsInfo[JobStats.FIELD_FATALNUMBER] = String.valueOf(0);
		}
		JobStats js = new JobStats(jobStatsInfo);
		// The node is applied through the setter only when present, leaving the JobStats default
		// otherwise.
		if(node != null) {
			js.setClusterNodeName(node);
		}
		return js;
	}

	/**
	 * Same layout as toJobStats but returned as raw strings, with node written into its slot and a
	 * null node turned into an empty string. Slots not listed stay null.
	 */
	public String[] toStringArray() {
		String[] jobStatsInfo = new String[JobStats.NUMBER_OF_FIELDS];
		if(node != null) {
			jobStatsInfo[JobStats.FIELD_NODE] = node;
		} else {
			jobStatsInfo[JobStats.FIELD_NODE] = "";
		}
		jobStatsInfo[JobStats.FIELD_ALIAS] = aliasName;
		jobStatsInfo[JobStats.FIELD_COMPONENT] = componentName;
		jobStatsInfo[JobStats.FIELD_JOBID] = jobID;
		jobStatsInfo[JobStats.FIELD_STARTDATE] = String.valueOf(startDate);
		jobStatsInfo[JobStats.FIELD_FINISHDATE]= String.valueOf(finishDate);
		jobStatsInfo[JobStats.FIELD_QUEUETIME] = String.valueOf(queueTime);
		jobStatsInfo[JobStats.FIELD_SUSPENDTIME] = String.valueOf(suspendTime);
		jobStatsInfo[JobStats.FIELD_RUNTIME] = String.valueOf(runTime);
		jobStatsInfo[JobStats.FIELD_TOTALTIME] = String.valueOf(totalTime);
		jobStatsInfo[JobStats.FIELD_INPUTSIZE] = String.valueOf(inputSize);
		jobStatsInfo[JobStats.FIELD_OUTPUTSIZE] = String.valueOf(outputSize);
		jobStatsInfo[JobStats.FIELD_INVOKEMETHOD] = invocationMethod;
		jobStatsInfo[JobStats.FIELD_STATUS] = status;
		jobStatsInfo[JobStats.FIELD_FAILUREMSG] = failureMessage;
		jobStatsInfo[JobStats.FIELD_USERFIELD] = userField;
		if(warningMessages != null) {
			jobStatsInfo[JobStats.FIELD_WARNINGNUMBER] = String.valueOf(warningMessages.length);
		} else {
			jobStatsInfo[JobStats.FIELD_WARNINGNUMBER] = String.valueOf(0);
		}
		if(errorMessages != null) {
			jobStatsInfo[JobStats.FIELD_ERRORNUMBER] = String.valueOf(errorMessages.length);
		} else {
			jobStatsInfo[JobStats.FIELD_ERRORNUMBER] = String.valueOf(0);
		}
		if(fatalErrorMessages != null) {
			jobStatsInfo[JobStats.FIELD_FATALNUMBER] = String.valueOf(fatalErrorMessages.length);
		} else {
			jobStatsInfo[JobStats.FIELD_FATALNUMBER] = String.valueOf(0);
		}
		return jobStatsInfo;
	}

	/**
	 * Maps an old or dotted field name to its JobStats index; for example "status.status" and
	 * "status" both give JobStats.FIELD_STATUS. Null, unknown names, the three message names, the
	 * executed-list name and the external-name constant all return -1.
	 */
	public static int resolveFieldByName(String field) {
		int exp = -1;
		if(FIELD_NODE.equals(field) || FIELD_NODE_NEW.equals(field)) {
			exp = JobStats.FIELD_NODE;
		} else if(FIELD_ALIASNAME.equals(field) || FIELD_ALIASNAME_NEW.equals(field)) {
			exp = JobStats.FIELD_ALIAS;
		} else if(FIELD_COMPONENTNAME.equals(field) || FIELD_COMPONENTNAME_NEW.equals(field)) {
			exp = JobStats.FIELD_COMPONENT;
		} else if(FIELD_JOBID.equals(field)) {
			exp = JobStats.FIELD_JOBID;
		} else if(FIELD_STARTDATE.equals(field)) {
			exp = JobStats.FIELD_STARTDATE;
		} else if(FIELD_FINISHDATE.equals(field)) {
			exp = JobStats.FIELD_FINISHDATE;
		} else if(FIELD_QUEUETIME.equals(field)) {
			exp = JobStats.FIELD_QUEUETIME;
		} else if(FIELD_SUSPENDTIME.equals(field)) {
			exp = JobStats.FIELD_SUSPENDTIME;
		} else if(FIELD_RUNTIME.equals(field)) {
			exp = JobStats.FIELD_RUNTIME;
		} else if(FIELD_TOTALTIME.equals(field)) {
			exp = JobStats.FIELD_TOTALTIME;
		} else if(FIELD_INPUTSIZE.equals(field)) {
			exp = JobStats.FIELD_INPUTSIZE;
		} else if(FIELD_OUTPUTSIZE.equals(field)) {
			exp = JobStats.FIELD_OUTPUTSIZE;
		} else if(FIELD_INVOKEMETHOD.equals(field)) {
			exp = JobStats.FIELD_INVOKEMETHOD;
		} else if(FIELD_STATUS.equals(field) || FIELD_STATUS_NEW.equals(field)) {
			exp = JobStats.FIELD_STATUS;
		} else if(FIELD_FAILUREMSG.equals(field)) {
			exp = JobStats.FIELD_FAILUREMSG;
		} else if(FIELD_USERFIELD.equals(field)) {
			exp = JobStats.FIELD_USERFIELD;
		}
		return exp;
	}
	/**
	 * Returns a new array on each call, so a caller may modify it. The twenty names end with the
	 * three message names and the executed list.
	 */
	public static String[] getRecordFields() {
		return new String [] {FIELD_NODE, FIELD_ALIASNAME, FIELD_COMPONENTNAME, FIELD_JOBID,
				FIELD_STARTDATE, FIELD_FINISHDATE, FIELD_QUEUETIME, FIELD_SUSPENDTIME, FIELD_RUNTIME, FIELD_TOTALTIME,
				FIELD_INPUTSIZE, FIELD_OUTPUTSIZE, FIELD_INVOKEMETHOD, FIELD_STATUS, FIELD_USERFIELD, FIELD_FAILUREMSG,
				FIELD_WARNINGNUMBER, FIELD_ERRORNUMBER, FIELD_FATALNUMBER, FIELD_EXECUTEDLIST};
	}
	
	/**
	 * Same order and length as getRecordFields, with dotted names for node, alias, component and
	 * status.
	 */
	public static String[] getNewRecordFields() {
		return new String [] {FIELD_NODE_NEW, FIELD_ALIASNAME_NEW, FIELD_COMPONENTNAME_NEW, FIELD_JOBID,
				FIELD_STARTDATE, FIELD_FINISHDATE, FIELD_QUEUETIME, FIELD_SUSPENDTIME, FIELD_RUNTIME, FIELD_TOTALTIME,
				FIELD_INPUTSIZE, FIELD_OUTPUTSIZE, FIELD_INVOKEMETHOD, FIELD_STATUS_NEW, FIELD_USERFIELD, FIELD_FAILUREMSG,
				FIELD_WARNINGNUMBER, FIELD_ERRORNUMBER, FIELD_FATALNUMBER, FIELD_EXECUTEDLIST};
	}
	
	/**
	 * Every condition is tested independently and an unknown key changes nothing. A null key
	 * throws NullPointerException. Numeric fields parse value.toString(), so a null value there
	 * throws NullPointerException, while text fields accept null through the cast.
	 */
	private void setInit(String key, Object value) {
		if(key.equals(FIELD_NODE) || key.equals(FIELD_NODE_NEW)) {
			node = (String) value;
    	}
		if(key.equals(FIELD_ALIASNAME) || key.equals(FIELD_ALIASNAME_NEW)) {
			aliasName = (String) value;
		}
		if(key.equals(FIELD_COMPONENTNAME) || key.equals(FIELD_COMPONENTNAME_NEW)) {
			componentName = (String) value;
		}
		if(key.equals(FIELD_JOBID)) {
			jobID = (String) value;
    	}
		if(key.equals(FIELD_JOBID)) {
			jobID = (String) value;
    	}
		if(key.equals(FIELD_STARTDATE)) {
			startDate = Long.valueOf(value.toString());
		}
		if(key.equals(FIELD_FINISHDATE)) {
			finishDate = Long.valueOf(value.toString());
		}
		if(key.equals(FIELD_QUEUETIME)) {
			queueTime = Long.valueOf(value.toString());
		}
		if(key.equals(FIELD_SUSPENDTIME)) {
			suspendTime = Long.valueOf(value.toString());
		}
		if(key.equals(FIELD_RUNTIME)) {
			runTime = Long.valueOf(value.toString());
		}
		if(key.equals(FIELD_TOTALTIME)) {
			totalTime = Long.valueOf(value.toString());
		}
		if(key.equals(FIELD_INPUTSIZE)) {
			inputSize = Long.valueOf(value.toString());
		}
		if(key.equals(FIELD_OUTPUTSIZE)) {
			outputSize = Long.valueOf(value.toString());
		}
		if(key.equals(FIELD_INVOKEMETHOD)) {
			invocationMethod = (String) value;
    	}
		if(key.equals(FIELD_STATUS) || key.equals(FIELD_STATUS_NEW)) {
			status = (String) value;
    	}
		if(key.equals(FIELD_USERFIELD)) {
			userField = (String) value;
    	}
		if(key.equals(FIELD_FAILUREMSG)) {
			failureMessage = (String) value;
    	}
		// The message keys expect a whole String[] value; a numeric count passed under these names
		// throws ClassCastException.
		if(key.equals(FIELD_WARNINGNUMBER)) {
			warningMessages = (String[]) value;
    	}
		if(key.equals(FIELD_ERRORNUMBER)) {
			errorMessages = (String[]) value;
    	}
		if(key.equals(FIELD_FATALNUMBER)) {
			fatalErrorMessages = (String[]) value;
    	}
	}

    /**
     * Per-process variant of the ticket init. The alias comes from the process's external name,
     * falling back to the ticket alias when that is null or empty. runTime is the process's own
     * run time instead of the derived one, and node is again left untouched.
     */
    public void init(ProcessInfo processInfo, JobTicket jt, boolean historyEnabled) {
		aliasName = processInfo.getExternalName();
		if(aliasName == null || aliasName.equals("")) {
			aliasName = jt.getAliasName();
		}
		componentName = jt.getComponentName();
    	jobID = jt.getJobTicketId();
    	startDate = jt.getReceivedDate().getTime();
    	finishDate = jt.getFinishedDate().getTime();
    	queueTime = jt.getQueueTimeMs();
    	suspendTime = jt.getSuspendTimeMs();
    	runTime = processInfo.getRunTime();
    	totalTime = jt.getProcessingTimeMs();
    	inputSize = jt.getInputSizeTotal();
    	outputSize = jt.getOutputSizeTotal();
    	invocationMethod = jt.getInvocationMethod();
    	status = jt.resolveStatus();
    	userField = jt.getUserField();
    	failureMessage = jt.getFailureMessage();
		warningMessages = jt.getWarningMessages();
		errorMessages = jt.getErrorMessages();
    	fatalErrorMessages = jt.getFatalErrorMessages();
    	if(jt.getProcessFlowHistory() != null && historyEnabled) {
	        executedProcessList = (ProcessInfo[]) jt.getProcessFlowHistory().toArray(new ProcessInfo[0]);
	    }
    }
}
