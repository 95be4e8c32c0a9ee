/*
 * Captures the statistics of one finished job, either copied from a JobTicket or parsed back from
 * an array of strings, and renders them as labelled text or as a CSV row. Each statistic has a
 * column index, a display name in FIELD_NAMES and a type code in FIELD_TYPES, all kept in the same
 * order. Callers can therefore walk the indexes generically and choose getStringValueFor or
 * getLongValueFor based on the type code. Every value except the cluster node name is final once
 * constructed; the node name starts empty and can only be changed afterwards through
 * setClusterNodeName.
 */
package com.selverix.framework.system.jas;

import com.selverix.framework.component.JobTicket;

import java.io.Serializable;

public class JobStats implements Serializable
{
	/**
	 * Column headers, indexed by the FIELD_ constants below; its length defines NUMBER_OF_FIELDS
	 * (19). Adding a column therefore means adding a name here, a constant, an entry in
	 * FIELD_TYPES and a case in the matching value getter.
	 */
	public static final String[] FIELD_NAMES =
	{
		"Node", "Alias Name", "Runable Name", "Job ID", "Start Date", "Finish Date",
		"Queue Time", "Suspend Time", "Run Time", "Total Time", 
		"Input Size", "Output Size",
		"Invocation Method", "Status", "Failure Message", "User Field",
		"Warnings", "Errors", "Critical Errors"		
	};

	public static final int FIELD_NODE							= 0;
	public static final int FIELD_ALIAS							= 1;
	public static final int FIELD_COMPONENT						= 2;
	public static final int FIELD_JOBID							= 3;
	
	public static final int FIELD_STARTDATE						= 4;
	public static final int FIELD_FINISHDATE					= 5;
	
	public static final int FIELD_QUEUETIME						= 6;
	public static final int FIELD_SUSPENDTIME					= 7;
	public static final int FIELD_RUNTIME						= 8;
	public static final int FIELD_TOTALTIME						= 9;
	
	public static final int FIELD_INPUTSIZE						= 10;
	public static final int FIELD_OUTPUTSIZE					= 11;
	
	public static final int FIELD_INVOKEMETHOD					= 12;
	public static final int FIELD_STATUS						= 13;
	public static final int FIELD_FAILUREMSG					= 14;
	public static final int FIELD_USERFIELD						= 15;
	
	public static final int FIELD_WARNINGNUMBER					= 16;
	public static final int FIELD_ERRORNUMBER					= 17;
	public static final int FIELD_FATALNUMBER					= 18;
	
	public static final int NUMBER_OF_FIELDS					= FIELD_NAMES.length;

	/**
	 * Type codes tell a caller which getter holds a field's value: STRING fields come from
	 * getStringValueFor, and DATE, MS and LONG fields come from getLongValueFor.
	 */
	public static final int FIELD_TYPE_STRING = 1;
	public static final int FIELD_TYPE_DATE = 2;
	public static final int FIELD_TYPE_MS = 3;
	public static final int FIELD_TYPE_LONG = 4;

	/**
	 * Must stay parallel to FIELD_NAMES; getFieldTypeFor and getFieldNameFor index the arrays
	 * directly, so an index outside 0..18 throws ArrayIndexOutOfBoundsException.
	 */
	public static final int[] FIELD_TYPES =
	{
		FIELD_TYPE_STRING,	// Node
		FIELD_TYPE_STRING,	// Alias Name
		FIELD_TYPE_STRING,	// Runable Name
		FIELD_TYPE_STRING,	// Job ID
		FIELD_TYPE_DATE,	// Start Date
		FIELD_TYPE_DATE,	// Finish Date
		FIELD_TYPE_MS,		// Queue Time
		FIELD_TYPE_MS,		// Suspend Time
		FIELD_TYPE_MS,		// Run Time
		FIELD_TYPE_MS,		// Total Time
		FIELD_TYPE_LONG,	// Input Size
		FIELD_TYPE_LONG,	// Output Size
		FIELD_TYPE_STRING,	// Invocation Method
		FIELD_TYPE_STRING,	// Status
		FIELD_TYPE_STRING,	// Failure Message
		FIELD_TYPE_STRING,	// User Field
		FIELD_TYPE_LONG,	// Warnings
		FIELD_TYPE_LONG,	// Errors
		FIELD_TYPE_LONG		// Critical Errors
	};
	
	public static final int getFieldTypeFor(int fieldNum)
	{
		return FIELD_TYPES[fieldNum];
	}
	
	public static final String getFieldNameFor(int fieldNum)
	{
		return FIELD_NAMES[fieldNum];
	}
	
	/**
	 * Returns the value of a STRING-typed index; any other index, including the numeric ones,
	 * falls through the switch and yields null. The declared return type is Object, but only a
	 * String or null comes back.
	 */
	public Object getStringValueFor(int fieldIndex)
	{
		String rc = null;
		switch(fieldIndex)
		{
			case FIELD_NODE:
				rc = getClusterNodeName();
				break;
			case FIELD_ALIAS:
				rc = getAliasName();
				break;
			case FIELD_COMPONENT:
				rc = getRunableName();
				break;
			case FIELD_INVOKEMETHOD:
				rc = getInvocationMethod();
				break;
			case FIELD_JOBID:
				rc = getJobId();
				break;
			case FIELD_USERFIELD:
				rc = getUserField();
				break;
			case FIELD_STATUS:
				rc = getStatus();
				break;
			case FIELD_FAILUREMSG:
				rc = getFailureMessage();
				break;
		}
		return rc;
	}
	
	/**
	 * Counterpart for the DATE, MS and LONG fields; a string-typed or unknown index yields 0,
	 * which cannot be told apart from a real zero.
	 */
	public long getLongValueFor(int fieldIndex)
	{
		long rc = 0;
		switch(fieldIndex)
		{
			case FIELD_STARTDATE:
				rc = getStartDate();
				break;
			case FIELD_FINISHDATE:
				rc = getFinishDate();
				break;
			case FIELD_QUEUETIME:
				rc = getQueueTimeMs();
				break;
			case FIELD_SUSPENDTIME:
				rc = getSuspendTimeMs();
				break;
			case FIELD_RUNTIME:
				rc = getRunTimeMs();
				break;
			case FIELD_TOTALTIME:
				rc = getTotalTimeMs();
				break;
			case FIELD_INPUTSIZE:
				rc = getInputSizeTotal();
				break;
			case FIELD_OUTPUTSIZE:
				rc = getOutputSizeTotal();
				break;
			case FIELD_WARNINGNUMBER:
				rc = getWarningNumber();
				break;
			case FIELD_ERRORNUMBER:
				rc = getErrorNumber();
				break;
			case FIELD_FATALNUMBER:
				rc = getFatalNumber();
				break;
		}
		return rc;
	}
	
	/**
	 * The only mutable field; both constructors leave it empty, and neither toString nor
	 * toCsvString writes it out.
	 */
	private String m_clusterNodeName						= "";

	private final String m_aliasName						;
	private final String m_runableName						;
	private final String m_jobId							;
	
	private final long m_startDate							;
	private final long m_finishDate							;
	
	private final long m_suspendTimeMs						;
	private final long m_totalTimeMs						;
	private final long m_queueTimeMs						;
	private final long m_runTimeMs							;
	
	private final long m_inputSizeTotal						;
	private final long m_outputSizeTotal					;
	
	private final String m_invocationMethod					;
	private final String m_status							;
	private final String m_failureMessage					;
	
	private final long m_warnings					;
	private final long m_errors					;
	private final long m_fatals					;
	
	private final String m_userField						;

	public String getAliasName()				{	return m_aliasName					;	}
	public String getRunableName()				{	return m_runableName				;	}
	public String getJobId()					{	return m_jobId						;	}
	
	public long getStartDate()					{	return m_startDate					;	}
	public long getFinishDate()					{	return m_finishDate					;	}
	public long getTotalTimeMs()				{	return m_totalTimeMs				;	}
	public long getQueueTimeMs()				{	return m_queueTimeMs				;	}
	public long getSuspendTimeMs()				{	return m_suspendTimeMs					;	}
	public long getRunTimeMs()					{	return m_runTimeMs					;	}
	
	public long getInputSizeTotal()				{	return m_inputSizeTotal				;	}
	public long getOutputSizeTotal()			{	return m_outputSizeTotal			;	}
	
	public String getInvocationMethod()			{	return m_invocationMethod			;	}
	public String getStatus()					{	return m_status						;	}
	public String getFailureMessage()			{	return m_failureMessage				;	}
	public String getUserField()				{	return m_userField					;	}
	
	public long getWarningNumber()				{	return m_warnings					;	}
	public long getErrorNumber()				{	return m_errors						;	}
	public long getFatalNumber()				{	return m_fatals						;	}

	public String getClusterNodeName()			{	return m_clusterNodeName			;	}
	public void setClusterNodeName(String node)	{	m_clusterNodeName = node			;	}
	
	public JobStats(JobTicket jt) throws IllegalArgumentException
	{
		// Refuses an unfinished ticket before reading anything, so partial timings are never
		// captured.
		if(!jt.isJobDone())
		{
			throw new IllegalArgumentException(
					"job ticket is not finished running");
		}
		
		// The job is finished, so the ticket can resolve its final status
		m_status = jt.resolveStatus();			
		
		// Get and store ticket info we want to preserve

		m_aliasName = jt.getAliasName();
		m_runableName = jt.getComponentName();
		m_jobId = jt.getJobTicketId();

		// Statistical data

		// ---- Long Time-----
		m_startDate = jt.getTimeReceived();
		m_finishDate = jt.getTimeFinished();
		
		m_suspendTimeMs     = jt.getSuspendTimeMs();
		
		m_queueTimeMs       = jt.getQueueTimeMs() ;

		// Run time is derived below rather than read from the ticket. For example, total 5000,
		// queue 1200 and suspend 800 give a run time of 3000; if queue and suspend sum to more
		// than the total, say 4000 and 2000, the negative difference is clamped to 0.
		m_totalTimeMs       = jt.getProcessingTimeMs();
		
		// Run time is what remains of the total after queueing and suspension
		m_runTimeMs         = Math.max( 0, m_totalTimeMs - (
				m_queueTimeMs + m_suspendTimeMs ) );

		// File size data
		m_inputSizeTotal = jt.getInputSizeTotal();
		m_outputSizeTotal = jt.getOutputSizeTotal();

		// Status data
		m_invocationMethod = jt.getInvocationMethod();

		// User data
		m_userField = jt.getUserField();
		
		// Failure Description - if any
		m_failureMessage = jt.getFailureMessage();
		
		// Warnings and Errors; may be zero
		m_warnings = jt.getWarningNumber();
		m_errors = jt.getErrorNumber();
		m_fatals = jt.getFatalErrorNumber();
		
		// The node name is not taken from the ticket; a caller supplies it later with
		// setClusterNodeName.
		m_clusterNodeName = "";
	}
	
	public JobStats(String[] jobStatsInfo) throws IllegalArgumentException
	{
		// Accepts either the full 19-entry row or a 16-entry row that lacks the last three count
		// columns; any other length is rejected. Entries are read by the FIELD_ index constants,
		// so the array must follow FIELD_NAMES order, with index 0 (node) present but not read.
		if((jobStatsInfo.length != NUMBER_OF_FIELDS)
				&& (jobStatsInfo.length != NUMBER_OF_FIELDS - 3))
		{
			throw new IllegalArgumentException(
					"");
		}
		
		// Get and store ticket info we want to preserve

		m_aliasName = jobStatsInfo[FIELD_ALIAS];
		m_runableName = jobStatsInfo[FIELD_COMPONENT];
		m_jobId = jobStatsInfo[FIELD_JOBID];

		// Statistical data

		// ---- Long Time-----
		m_startDate = toLong(jobStatsInfo[FIELD_STARTDATE]);
		m_finishDate = toLong(jobStatsInfo[FIELD_FINISHDATE]);
		
		m_queueTimeMs       = toLong(jobStatsInfo[FIELD_QUEUETIME]) ;
		m_suspendTimeMs     = toLong(jobStatsInfo[FIELD_SUSPENDTIME]);
		// Run time is taken as stored rather than recomputed from total, queue and suspend, so it
		// keeps whatever value the source row held.
		m_runTimeMs         = toLong(jobStatsInfo[FIELD_RUNTIME]);
		m_totalTimeMs       = toLong(jobStatsInfo[FIELD_TOTALTIME]);
		
		// File size data
		m_inputSizeTotal = toLong(jobStatsInfo[FIELD_INPUTSIZE]);
		m_outputSizeTotal = toLong(jobStatsInfo[FIELD_OUTPUTSIZE]);

		// Status data
		m_invocationMethod = jobStatsInfo[FIELD_INVOKEMETHOD];

		// Status data
		m_status = jobStatsInfo[FIELD_STATUS];
		m_failureMessage = jobStatsInfo[FIELD_FAILUREMSG];
		
		// User data
		m_userField = jobStatsInfo[FIELD_USERFIELD];
		// Only the full-length row carries the counts at indexes 16 to 18; reading them from a
		// 16-entry row would run past the end of the array.
		if(jobStatsInfo.length == (NUMBER_OF_FIELDS)){
		  m_warnings = toLong(jobStatsInfo[FIELD_WARNINGNUMBER]);
		  m_errors = toLong(jobStatsInfo[FIELD_ERRORNUMBER]);
		  m_fatals = toLong(jobStatsInfo[FIELD_FATALNUMBER]);
		}else{
		  // Shorter format without warning and error counts
		  m_warnings = 0;
		  m_errors = 0 ;
		  m_fatals = 0 ;
		}
		
		m_clusterNodeName = "";
	}

	/** Converts a long stored as a string into a long or returns 0.*/
	private long toLong(String s){
	  long rc = 0;
	  // An empty string returns 0 without parsing. Text that Long.parseLong rejects, such as
	  // "12.5" or "abc", is also caught and becomes 0, so a malformed column is read as zero
	  // without any error.
	  if(s.length() > 0){
		try{
		  rc = Long.parseLong(s);
        }catch(Exception ex){
		  rc = 0;
		}
	  }
	  return rc;
	}

	public String toString()
	{
		// Builds a multi-line, CRLF-separated listing with one label per value. The node name is
		// left out, times are printed as raw numbers, and a null string field is appended as the
		// text "null".
		StringBuffer jobStatsBuffer = new StringBuffer(215);
		jobStatsBuffer			
			.append("\r\nAlias Name: ")				.append(getAliasName())
			.append("\r\nRunable Name: ")				.append(getRunableName())
			.append("\r\nJob ID: ")						.append(getJobId())
			
			.append("\r\nStart Time: ")					.append(getStartDate())
			.append("\r\nFinish Time: ")				.append(getFinishDate())
			.append("\r\nQueue Time: ")					.append(getQueueTimeMs())
			.append("\r\nSuspend Time: ")				.append(getSuspendTimeMs())
			.append("\r\nRun time: ")					.append(getRunTimeMs())
			.append("\r\nTotal Time: ")					.append(getTotalTimeMs())
			
			.append("\r\nInput Size Total: ")			.append(getInputSizeTotal())
			.append("\r\nOutput Size Total: ")			.append(getOutputSizeTotal())
			
			.append("\r\nInvocation Method: ")			.append(getInvocationMethod())
			.append("\r\nStatus: ")					.append(getStatus())
			.append("\r\nFailure Message: ")			.append(getFailureMessage())
			.append("\r\nUser Field: ")					.append(getUserField())
			
			.append("\r\nWarnings: ")					.append(getWarningNumber())
			.append("\r\nErrors: ")						.append(getErrorNumber())
			.append("\r\nCritical Errors: ")			.append(getFatalNumber())		
		;
		return(jobStatsBuffer.toString());
	} 

	public static final String DELIMITER = ","; 
	
	/**
	 * Produces one comma-separated row of 18 values in FIELD_NAMES order, without the leading node
	 * column. Text fields go through quote, while numbers are written bare.
	 */
	public String toCsvString()
	{
		StringBuffer sb = new StringBuffer(300);
		
		sb.append(quote(getAliasName()))				.append(DELIMITER);
		sb.append(quote(getRunableName()))				.append(DELIMITER);
		sb.append(quote(getJobId()))					.append(DELIMITER);
		
		sb.append(getStartDate())						.append(",");
		sb.append(getFinishDate())						.append(",");
		sb.append(getQueueTimeMs())						.append(DELIMITER);
		sb.append(getSuspendTimeMs())					.append(DELIMITER);
		sb.append(getRunTimeMs())						.append(DELIMITER);
		sb.append(getTotalTimeMs())						.append(DELIMITER);
		
		sb.append(getInputSizeTotal())					.append(DELIMITER);
		sb.append(getOutputSizeTotal())					.append(DELIMITER);
		
		sb.append(quote(getInvocationMethod()))			.append(DELIMITER);
		sb.append(quote(getStatus()))					.append(DELIMITER);
		sb.append(quote(getFailureMessage()))			.append(DELIMITER);
		sb.append(quote(getUserField()))				.append(DELIMITER);
		
		sb.append(getWarningNumber())					.append(DELIMITER);
		sb.append(getErrorNumber())						.append(DELIMITER);
		sb.append(getFatalNumber());
		
		return(sb.toString());
	}

	/**
	 * Text fields are quoted, with embedded quotes doubled as in CSV, so He said "no" becomes
	 * "He said ""no""" and a comma inside stays in its column.
	 */
	private static String quote(String s)
	{
		// String.valueOf turns a null into the text null, so a missing field is written as "null"
		// in quotes rather than as an empty column.
		return "\"" + String.valueOf(s).replace("\"", "\"\"") + "\"";
	}
}
