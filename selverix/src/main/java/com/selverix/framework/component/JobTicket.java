package com.selverix.framework.component;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.system.PropertyFormat;
import com.selverix.framework.GenericMessages;
import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.logging.SelverixLoggingManager;
import com.selverix.framework.logging.SelverixMasterLogger;
import com.selverix.framework.logging.parm.LevelEnum;
import com.selverix.framework.logging.parm.LoggerTypeEnum;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.SelverixSystemFactory;
import com.selverix.framework.system.jobmanagement.JobQueuedExecutor;
import com.selverix.framework.system.transaction.ProcessInfo;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.function.FunctionResolver;
import com.selverix.framework.util.message.AbstractSelverixLogListener;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogListener;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 *
 * The job ticket for reporting status and job characteristics.
 *
 * The JobTicket contains maps for input and result data, both keyed by strings.
 *
 */
public class JobTicket implements Serializable
{

	/**
	 * Zero-length, so handing the same instance to several callers shares nothing that can be
	 * changed.
	 */
	private static String[] EMPTY_STRING_ARRAY = new String[0];

	/**
	 * Initial status of the job ticket.
	 */
	public final static char RECEIVED = 'G';
	public final static String RECEIVED_DESC = "RECEIVED";

	/**
	 * Job has been queued.
	 */
	public final static char QUEUED = 'Q';
	public final static String QUEUED_DESC = "QUEUED";

	/**
	 * Job is running.
	 */
	public final static char RUNNING = 'R';
	public final static String RUNNING_DESC = "RUNNING";

	/**
	 * Job encounterred a problem.
	 */
	public final static char ERRORED = 'E';
	public final static String ERRORED_DESC = "ERRORED";

	/**
	 * Job has finished normally.
	 */
	public final static char FINISHED = 'F';
	public final static String FINISHED_DESC = "FINISHED";

	/**
	 * Job has been suspended.
	 */
	public final static char SUSPENDED = 'S';
	public final static String SUSPENDED_DESC = "SUSPENDED";

	/**
	 * Job has just been created.
	 */
	public final static char NEWJOB = 'N';
	public final static String NEWJOB_DESC = "NEWJOB";

	/**
	 * Job has been aborted.
	 */
	public final static char ABORTED = 'A';
	public final static String ABORTED_DESC = "ABORTED";

	/**
	 * The name of the variable that will contain all warnings issued by the job.
	 */
	public final static String WARNING_VAR = "JobTicket.warnings";

	/**
	 * The name of the variable that will contain all errors issued by the job.
	 */
	public final static String ERROR_VAR = "JobTicket.errors";

	/**
	 * The name of the variable that will contain all fatal errors issued by the job.
	 */
	public final static String FATAL_VAR = "JobTicket.fatals";

	/**
	 * The name of the variable that will contain all user-friendly errors issued by the job.
	 */
	public final static String HUMAN_ERROR_VAR = "JobTicket.humanerrors";

	/**
	 * The name of the variable that will contain the ID of this JobTicket.
	 */
	public final static String JOBTICKET_ID = "JobTicket.id";

	/**
	 * The name of the variable that contains the name of the last process flow this JobTicket ran.
	 */
	public static final String LAST_PROCESSFLOW = "JobTicket.lastProcessFlow";

	/**
	 * The name of the variable that contains the name of the last process the JobTicket ran.
	 */
	public static final String LAST_PROCESS = "JobTicket.lastProcess";

	/**
	 * The invocation method if it was a webadmin invocation.
	 */
	public final static String WEBADMIN_INVOCATION = "webAdmin";

	/**
	 * Use this to define a result map key for Results to return.
	 */
	public final static String RESULT_MAP_KEY = "es.resultMap.key";

	/**
	 * List of all listeners.
	 */
	private transient ArrayList m_allListeners = null;

	/**
	 * List of all component observers.
	 */
	private transient ArrayList m_componentObservers = null;

	/**
	 * This flag indicates that the associated component should be stopped/aborted.
	 */
	private transient boolean m_abortJob = false;

	/**
	 * A flag indicating that job stats should be written.
	 */
	private boolean m_shouldWriteJobStats = false;

	/**
	 * Input for the component.
	 */
	private HashMap m_inputMap = null;

	/**
	 * The processed InputMap.
	 */
	private transient MapDelta m_inputMapDelta;

	/**
	 * Results of the component.
	 */
	private HashMap m_resultMap = null;

	/**
	 * The processed ResultMap.
	 */
	private transient MapDelta m_resultMapDelta;

	/**
	 * Flags indicating the type of the results.
	 */
	private HashMap m_resultTypeMap = null;

	/**
	 * Indicates the job is finished and the system can remove it.
	 */
	private boolean m_jobIsDone = false;

	/**
	 * The job ticket id.
	 */
	private String m_jobTicketId = null;

	/**
	 * A reference Id for locating this job ticket.
	 */
	private String m_refid = null;

	/**
	 * This is a unique profile id.
	 */
	private String m_profid = null;

	/**
	 * The alias name that called this component.
	 */
	private String m_aliasName = "";

	/**
	 * The total input size in bytes.
	 */
	private int m_inputSizeTotal;

	/**
	 * The total output size in bytes.
	 */
	private int m_outputSizeTotal;

	/**
	 * The failure message is set during processing of the job.
	 */
	protected String m_failureMessage = "";

	/**
	 * The method used to invoke this job.
	 */
	protected String m_invocationMethod = "";

	/**
	 * A user-defined data field.
	 */
	protected String m_userField = "";

	/*
	 * job times and start time.
	 */

	protected long m_timeReceived = -1L;
	/**
	 * -1 means the status has not been reached yet. getQueuedDate, getFinishedDate, getStoppedDate
	 * and getPausedDate turn it into null.
	 */
	protected long m_timeQueued = -1L;
	protected long m_timeStarted = -1L;
	protected long m_timeStopped = -1L;
	protected long m_timeErrored = -1L;
	protected long m_timePaused = -1L;
	protected long m_timeFinished = -1L;
	protected long m_timeProcessing = -1L;
	protected long m_timeCreated = -1L;
	/**
	 * Starts at 0 because it accumulates across every suspend and resume pair.
	 */
	protected long m_timeSuspended = 0L;

	/**
	 * The status of this ticket.
	 */
	protected char m_statusCode = NEWJOB;

	/**
	 * Optional context object.
	 */
	protected Object m_userContextObject = null;

	/**
	 * Optional context map.
	 */
	protected Object m_userContextMap = null;

	/**
	 * Overridable runtime properties.
	 */
	protected Properties m_runtimeProperties = new Properties();

	/**
	 * When you bind a service from within a component for the purpose of
	 * sharing it, you should save that name in here for later unbinding.
	 */
	protected transient List m_boundServices = new ArrayList();

	/**
	 * The component name.
	 */
	protected String m_componentName = "";

	/**
	 * The JobTicket listener.
	 */
	protected JobTicketLogListener m_logListener = null;

	/**
	 * The component reference.
	 */
	protected transient IComponent m_component;

	/**
	 * The job var resolver.
	 */
	private transient JobVarResolver m_jobVarResolver = null;

	/**
	 * The list of executed ProcessInfos.
	 */
	private transient List m_processFlowHistory = null;

	/**
	 * The Transaction ID.
	 */
	private Long m_transactionId = null;

	/**
	 * The system id.
	 */
	private String m_systemId = null;

	/**
	 * The debug mode flag
	 */
	private boolean m_isDebugMode = false;
	
	/**
	 * The debug cancelation flag.
	 */
	private boolean m_isDebugCanceled = false;

	/**
	 * A flag that determines if this job ticket is load balanced.
	 */
	private boolean m_isLoadBalanced = false;

	/**
	 * The uuid for this job ticket
	 */
	private String m_uuid = null;

	/**
	 * An invocation for a subsequent job submission.
	 */
	private String m_remoteInvocationMethod = null;

	/**
	 * flag to indicate a gc should be run when job ends.
	 */
	private boolean m_doGcWhenDone;
	
	/**
	 * Flag to indicate job is running
	 */
	private boolean m_jobIsRunning;
	

	/**
	 * A constructor.
	 */
	public JobTicket()
	{
		// The creation time is set here, independently of the RECEIVED timestamp that setStatus
		// records.
		m_timeCreated = System.currentTimeMillis();
		m_logListener = new JobTicketLogListener();
		m_jobVarResolver = new JobVarResolver(m_runtimeProperties);
		// Functions evaluated by the resolver receive this ticket as their user context.
		m_jobVarResolver.getFunctionResolver().setUserContext(this);
	}

	/**
	 * Another constructor.
	 */
	public JobTicket(String componentName)
	{
		this();
		m_componentName = componentName;
	}

	/**
	 * Constructor.
	 */
	public JobTicket(IComponent component)
	{
		this();
		setComponent(component);
	}
	
	

	/**
	 * Get our component
	 */
	public IComponent getComponent()
	{
		return m_component;
	}

	/**
	 * Set our component.
	 *
	 * @param component the component to set.
	 */
	public void setComponent(IComponent component)
	{
		m_component = component;
		// A null component leaves the names and the stats flag as they were. Only
		// IRunableComponent instances turn job stats on.
		if (component != null)
		{
			m_componentName = component.getComponentName();
			m_aliasName = component.getAliasName();
			if (m_component instanceof IRunableComponent)
			{
				m_shouldWriteJobStats = true;
			}
			else
			{
				m_shouldWriteJobStats = false;
			}
		}

	}

	/**
	 * Get the component name.
	 */
	public String getComponentName()
	{
		return m_componentName;
	}

	/**
	 * Add an array of loggers.
	 *
	 * @param loggers
	 */
	public void addLoggers(ISelverixLogListener[] loggers)
	{
		for (int i = 0; i < loggers.length; i++)
		{
			addLogger(loggers[i]);
		}
	}

	/**
	 * Add a logger dynamically to the component on a job by job basis.
	 *
	 * @param logger the logger to add.
	 */
	public void addLogger(ISelverixLogListener logger)
	{
		if (m_component != null)
		{
			ISelverixLogger compLogger = m_component.getLogger();
			if (!(compLogger instanceof SelverixMasterLogger))
            {
                throw new SelverixRuntimeException(null, "Falied to add log listener <" +
                        logger.getId() + ">: no component exists");
            }
			
			synchronized (compLogger)
			{
				// The duplicate check and the add share the logger's lock, so tickets sharing a
				// component cannot register the same listener twice.
				if (!((SelverixMasterLogger) compLogger).getListeners().contains(
						logger))
					((SelverixMasterLogger) compLogger).addLogListener(logger);
			}
		}
	}

	/**
	 * Add an array of loggers.
	 *
	 * @param logProfileRef
	 * @param loggerProps
	 */
	public void addLoggers(String logProfileRef, Hashtable[] loggerProps)
	{
		for (int i = 0; i < loggerProps.length; i++)
		{
			addLogger(logProfileRef, loggerProps[i]);
		}
	}

	/**
	 * Add a logger dynamically to the component on a job by job basis.
	 *
	 * @param logProfileRef the log profile to set.
	 * @param loggerProps the logger properties.
	 */
	public void addLogger(String logProfileRef, Hashtable loggerProps)
	{
		if (m_component != null)
		{
		    ISelverixLogger compLogger = m_component.getLogger();
            // When the component's logger is not a SelverixMasterLogger, nothing is added and no
            // exception is thrown.
            if (compLogger instanceof SelverixMasterLogger)
            {
                synchronized (compLogger)
                {
                    SelverixMasterLogger mLogger = ((SelverixMasterLogger) compLogger);
                    ISelverixLogListener logger = null;
                    // Listeners are keyed by targetId; properties without one are rejected before
                    // any listener is created.
                    String targetId = (String) loggerProps.get("targetId");
                    if (targetId == null)
                    {
                        throw new SelverixRuntimeException(null, "Failed to create a log listener: Invalid log listener property");
                    }
            
                    // A listener already registered under this targetId is kept, and no new one is
                    // created.
                    if (!mLogger.contains(targetId))
                    {
                        try
                        {
                            logger = SelverixLoggingManager.getLogListener(logProfileRef, loggerProps);
                            mLogger.addLogListener(logger);
                        }
                        catch (Exception e)
                        {
                            throw new SelverixRuntimeException(null,
                                    "Failed to create a log listener: " + e.getMessage());
                        }
                    }
                }
            }
		}
		else
        {
			throw new SelverixRuntimeException(null, "Falied to add log listener: no component exists");
        }
	}

	/**
	 * Remove an array of loggers.
	 *
	 * @param loggers
	 */
	public void removeLoggers(ISelverixLogListener[] loggers)
	{
		for (int i = 0; i < loggers.length; i++)
			removeLogger(loggers[i]);
	}

	/**
	 * Remove a logger from the component.
	 *
	 * @param logger the logger to remove.
	 */
	public void removeLogger(ISelverixLogListener logger)
	{
		if (m_component != null)
		{
			ISelverixLogger compLogger = m_component.getLogger();
			if (compLogger instanceof SelverixMasterLogger)
			{
				synchronized (compLogger)
				{
					((SelverixMasterLogger) compLogger).removeLogListener(logger);
				}
			}
		}
	}

	/**
	 * Remove an array of loggers.
	 *
	 * @param targetIds
	 */
	public void removeLogger(String[] targetIds)
	{
		for (int i = 0; i < targetIds.length; i++)
			removeLogger(targetIds[i]);
	}

	/**
	 * Remove a logger from the component.
	 *
	 * @param targetId
	 */
	public void removeLogger(String targetId)
	{
		if (m_component != null)
		{
			ISelverixLogger compLogger = m_component.getLogger();
			if (compLogger instanceof SelverixMasterLogger)
			{
				synchronized (compLogger)
				{
					((SelverixMasterLogger) compLogger).removeLogListener(targetId);
				}
			}
		}
	}

	/**
	 * Gets a job var as an int.
	 *
	 * @param jobVar The name of the job var to look up.
	 * @return The named value or 0 if the variable was not found.
	 * @throws NumberFormatException if the variable is not a number.
	 */
	public int getJobVarAsInt(String jobVar)
	{
		int rc = 0;

		String s = getJobVarAsString(jobVar);
		if (s != null)
		{
			// An empty or non-numeric value throws NumberFormatException instead of returning 0.
			rc = Integer.parseInt(s);
		}
		return rc;
	}

	/**
	 * Get a job var as an integer value.
	 *
	 * @param jobVar
	 * @param defaultValue
	 * @return
	 */
	public int getJobVarAsInt(String jobVar, int defaultValue)
	{
		int rc = defaultValue;
		String s = getJobVarAsString(jobVar);

		if (s != null)
		{
			// A value that is present but not numeric throws rather than falling back to the
			// default.
			rc = Integer.parseInt(s);
		}
		return rc;
	}

	/**
	 * Get a job variable.
	 *
	 * @param jobVar
	 * @return
	 */
	public String getJobVarAsString(String jobVar)
	{
		// Properties.getProperty returns null for a value that is not a String. Objects stored
		// with setJobVar(String, Object) therefore read as absent here; getJobVarAsObject returns
		// them.
		return m_runtimeProperties.getProperty(jobVar);
	}

	/**
	 * Get a job variable with a default value.
	 *
	 * @param jobVar
	 * @param defaultValue
	 * @return
	 */
	public String getJobVarAsString(String jobVar, String defaultValue)
	{
		// A non-String value also yields the default, as if the key were absent.
		return m_runtimeProperties.getProperty(jobVar, defaultValue);
	}
	
	/**
	 * Get home to all job vars
	 * @return
	 */
	public Map getAllJobVars()
	{
		// This is the live Properties table, so writes through the returned map change the job
		// vars directly.
		return m_runtimeProperties;
	}
	
	/**
	 * Add variables to the job var repository.
	 * @param newVariables
	 */
	public void addJobVars(Map newVariables)
	{
		// Keys already present are overwritten by the new values.
		m_runtimeProperties.putAll(newVariables);
	}

	/**
	 * Returns null both when the variable is absent and when it holds something other than an
	 * XDoc.
	 */
	public XDoc getJobVarAsXDocument(String jobVar)
	{
		XDoc rc = null;

		if (m_runtimeProperties.get(jobVar) instanceof XDoc)
		{
			rc = (XDoc) m_runtimeProperties.get(jobVar);
		}
		return rc;
	}

	/**
	 * Get a named job var as an object.
	 *
	 * @param jobVar the name of the variable to get.
	 * @return The reference which may or may not be a string.
	 */
	public Object getJobVarAsObject(String jobVar)
	{
		return m_runtimeProperties.get(jobVar);
	}

	/**
	 * Return the JobVarResolver for this JobTicket.
	 *
	 * @return The JobVarRespolver to be used to resolve job var and function expressions.
	 */
	public JobVarResolver getJobVarResolver()
	{
		return m_jobVarResolver;
	}
	
	
	/**
	 * Resets the JobVarResolver. Use this when you'd like to clear local variables between steps.
	 */
	public void resetJobVarResolver()
	{
		// The new resolver wraps the same runtime properties, so job vars survive the reset. The
		// user context has to be set again on every new resolver.
		m_jobVarResolver = new JobVarResolver(m_runtimeProperties);
		m_jobVarResolver.getFunctionResolver().setUserContext(this);
	}

	/**
	 * Get the function resolver.
	 *
	 * @return The function resolver.
	 */
	public FunctionResolver getFunctionResolver()
	{
		return m_jobVarResolver.getFunctionResolver();
	}

	/**
	 * Resolves any job vars using {} syntax.
	 *
	 * @param string
	 * @return The resolved string.
	 */
	public String resolveJobVars(final String string)
	{
		String s = string;
		String substitutedString = "";
		int count = 0;

		// With no job vars set, the input is returned unchanged, braces included.
		if (m_runtimeProperties.size() > 0)
		{
			substitutedString = PropertyFormat.format(m_runtimeProperties, s);
			do
			{
				// Passes repeat because a value substituted in one pass may itself contain braces.
				// The loop stops as soon as no opening brace remains, so text without braces costs
				// only the first format call.
				if (substitutedString.indexOf('{') == -1)
				{
					break;
				}

				count++;
				s = PropertyFormat.format(m_runtimeProperties, substitutedString);
				// A pass that changes nothing means the remaining braces cannot be resolved.
				// Stopping here avoids spending the rest of the passes on the same text.
				if (s.equals(substitutedString))
				{

					substitutedString = s;
					break;
				}
				substitutedString = s;

			}
			while (count != 50); // recurse 50 time max.
		}
		else
		{
			substitutedString = s;
		}
		return substitutedString;
	}

	/**
	 * Set a runtime property.
	 *
	 * @param jobVar The key to the item
	 * @param value The value of the item
	 */
	public void setJobVar(String jobVar, String value)
	{
		m_runtimeProperties.setProperty(jobVar, value);
	}

	/**
	 * Set a runtime property. This one allows you to set any type of object.
	 *
	 * @param jobVar
	 * @param value
	 */
	public void setJobVar(String jobVar, Object value)
	{
		m_runtimeProperties.put(jobVar, value);
	}

	/* ----- RefId Support ----- */

	/**
	 * Set the UUID.
	 *
	 * @param uuid
	 */
	public void setUUID(String uuid)
	{
		m_uuid = uuid;
	}

	/**
	 * Return the UUID.
	 *
	 * @return
	 */
	public String getUUID()
	{
		return m_uuid;
	}

	/**
	 * Set the JobTicket ID.
	 *
	 * @param uuid The unique id.
	 */
	public void setJobTicketId(String uuid)
	{
		// The ID is fixed by the first call; later calls keep it but still republish it as the
		// JOBTICKET_ID job var.
		if (m_jobTicketId == null)
		{
			m_jobTicketId = uuid;
		}
		setJobVar(JOBTICKET_ID, m_jobTicketId);
	}

	/**
	 * Get the JobTicketId.
	 *
	 * @return The JobTicketId.
	 */
	public String getJobTicketId()
	{
		return m_jobTicketId;
	}

	/**
	 * Set the reference id.
	 *
	 * @param refid
	 *            The unique id that references this job.
	 */
	public void setRefId(String refid)
	{
		m_refid = refid;
	}

	/**
	 * Set the profile id.
	 *
	 * @param profid
	 *            The id of the LogProfile that defines this job.
	 */
	public void setProfId(String profid)
	{
		m_profid = profid;
	}

	/**
	 * Get the reference id.
	 *
	 * @return The refid.
	 */
	public String getRefId()
	{
		return m_refid;
	}

	/**
	 * Get the LogProfileId.
	 *
	 * @return The LogProfileId.
	 */
	public String getProfId()
	{
		return m_profid;
	}

	/* ----- Job Accessors ----- */

	/**
	 * @return Returns the Name of alias.
	 */
	public String getAliasName()
	{
		return m_aliasName;
	}

	/**
	 * @param aliasName
	 *            The alias to set.
	 */
	public void setAliasName(String aliasName)
	{
		m_aliasName = aliasName;
	}

	/**
	 * @return Returns the m_inputSizeTotal.
	 */
	public int getInputSizeTotal()
	{
		return m_inputSizeTotal;
	}

	/**
	 * Set the total size of the input in bytes.
	 *
	 * @param inputSizeTotal
	 *            The inputSizeTotal to set.
	 */
	public void setInputSizeTotal(int inputSizeTotal)
	{
		m_inputSizeTotal = inputSizeTotal;
	}

	/**
	 * @return Returns the m_outputSizeTotal.
	 */
	public int getOutputSizeTotal()
	{
		return m_outputSizeTotal;
	}

	/**
	 * Set the total size of the output in bytes.
	 *
	 * @param outputSizeTotal
	 *            The outputSizeTotal to set.
	 */
	public void setOutputSizeTotal(int outputSizeTotal)
	{
		m_outputSizeTotal = outputSizeTotal;
	}

	/**
	 * @return Returns the failureMessage.
	 */
	public String getFailureMessage()
	{
		return m_failureMessage;
	}

	/**
	 * Set the failure message if the job had a failure.
	 *
	 * @param failureMessage
	 *            The failureMessage to set.
	 */
	public void setFailureMessage(String failureMessage)
	{
		m_failureMessage = failureMessage;
	}

	/**
	 * Get the invocation method.
	 *
	 * @return string identify the invocation method.
	 */
	public String getInvocationMethod()
	{
		return m_invocationMethod;
	}

	/**
	 * Get the remote invocation method.
	 *
	 * @return string identify the invocation method.
	 */
	public String getRemoteInvocationMethod()
	{
		return m_remoteInvocationMethod;
	}

	/**
	 * Set the JobStats invocationMethod.
	 *
	 * @param invocationMethod
	 *            the invocation method for this job.
	 */
	public void setInvocationMethod(String invocationMethod)
	{
		m_invocationMethod = invocationMethod;
	}

	/**
	 * Set the JobStats invocationMethod to the name of the given component.
	 *
	 * @param component
	 *            the component whose name is the invocation method for this job.
	 */
	public void setInvocationMethod(IComponent component)
	{
		if (component != null)
		{
			m_invocationMethod = component.getComponentName();
		}
	}

	/**
	 * Set the remote invocationMethod.
	 *
	 * @param invocationMethod
	 *            the remote invocation method for this job.
	 */
	public void setRemoteInvocationMethod(String invocationMethod)
	{
		m_remoteInvocationMethod = invocationMethod;
	}

	/**
	 * @return Returns the userField.
	 */
	public String getUserField()
	{
		return m_userField;
	}

	/**
	 * @param userField
	 *            The userField to set.
	 */
	public void setUserfield(String userField)
	{
		m_userField = userField;
	}

	/**
	 * Set the user field
	 *
	 * @param userField
	 */
	public void setUserField(String userField)
	{
		m_userField = userField;
	}

	/**
	 * Set the status.
	 *
	 * @param statusCode
	 * @throws IllegalArgumentException when bad statusCode supplied.
	 */
	public void setStatus(char statusCode) throws IllegalArgumentException
	{
		boolean validCode = true;

		switch (statusCode)
		{
			case FINISHED:
				m_timeFinished = System.currentTimeMillis();
				// Processing time counts from the RECEIVED transition, so queueing and suspension
				// are included. Received at 1,000 and finished at 6,000 gives 5,000 ms.
				m_timeProcessing = m_timeFinished - m_timeReceived;
				break;
			case RUNNING:
				if (m_statusCode == JobTicket.SUSPENDED) // resuming after a suspension
				{
					// Resuming keeps the original start time and adds the paused span to the
					// suspension total. Paused at 10,000 ms and resumed at 12,500 ms adds 2,500
					// ms.
					m_timeSuspended += System.currentTimeMillis() - m_timePaused;
				}
				else
				{
					m_timeStarted = System.currentTimeMillis();
				}
				break;
			case QUEUED:
				m_timeQueued = System.currentTimeMillis();
				break;
			case RECEIVED:
				m_timeReceived = System.currentTimeMillis();
				break;
			case ERRORED:
				// Errors and aborts also stamp m_timeFinished, so getFinishedDate reports a time
				// for every terminal state.
				m_timeErrored = m_timeFinished = System.currentTimeMillis();
				m_timeProcessing = m_timeErrored - m_timeReceived;
				break;
			case SUSPENDED:
				m_timePaused = System.currentTimeMillis();
				break;
			case ABORTED:
				m_timeStopped = m_timeFinished = System.currentTimeMillis();
				m_timeProcessing = m_timeStopped - m_timeReceived;
				break;
			default:
				validCode = false;
				break;
		}
		if (validCode)
		{
			// Only recognised codes change the status. Listeners are notified on every accepted
			// call, even when the code is the same as before.
			m_statusCode = statusCode;
			notifyListeners();
		}
		else
		{
			// An unknown code leaves the status and all timestamps untouched; the exception
			// message is the code character.
			throw new IllegalArgumentException(statusCode+"");
		}

	}

	/**
	 * Set the status to finished and cause listeners to be notified.
	 */
	public void setStatusJobIsDone()
	{
		try
		{
			// Must run before setComponent(null), since it falls back to getComponentName() as the
			// flow name. It records LAST_PROCESS and LAST_PROCESSFLOW from the process flow
			// history.
			setLastProcessFlow(null);
			// Must run while m_component is still set, because cleanup unbinds bound services and
			// calls jobHasEnded through it.
			cleanResources();
			m_jobIsDone = true;

			// Resources are cleared, so release the component reference.
			setComponent(null);

			// Listeners are notified after the done flag is set and the component released, so
			// they see isJobDone() true and a null component.
			notifyListeners();
		}
		finally
		{
			// Listener references are dropped even when cleanup or a listener throws.
			clearObservers();
		}
	}

	/**
	 * Restore the JobTicket.jobIsFinished to false.
	 */
	public void setStatusJobIsNotDone()
	{
		m_jobIsDone = false;
	}

	/**
	 * Resolve the single character status.
	 *
	 * @return The full status.
	 */
	public String resolveStatus()
	{
		String fullSatus = null;

		switch (m_statusCode)
		{
			case NEWJOB:
				fullSatus = NEWJOB_DESC;
				break;
			case RECEIVED:
				fullSatus = RECEIVED_DESC;
				break;
			case QUEUED:
				fullSatus = QUEUED_DESC;
				break;
			case RUNNING:
				fullSatus = RUNNING_DESC;
				break;
			case ERRORED:
				fullSatus = ERRORED_DESC;
				break;
			case SUSPENDED:
				fullSatus = SUSPENDED_DESC;
				break;
			case FINISHED:
				fullSatus = FINISHED_DESC;
				break;
			case ABORTED:
				fullSatus = ABORTED_DESC;
				break;
			default:
				fullSatus = NEWJOB_DESC;
				break;
		}
		return fullSatus;
	}

	/**
	 * Get the current status code.
	 *
	 * @return character status code.
	 */
	public char getStatus()
	{
		return m_statusCode;
	}

	/**
	 * Get the JobTicket's creation date.
	 *
	 * @return Date the JobTickec was created.
	 */
	public Date getCreatedDate()
	{
		return new Date(m_timeCreated);
	}

	/**
	 * Get the JobTicket's queued date.
	 *
	 * @return Date the JobTicket was queued.
	 */
	public Date getQueuedDate()
	{
		if (m_timeQueued == -1)
		{
			return null;
		}
		return new Date(m_timeQueued);
	}

	/**
	 * Get the milliseconds between queueing and starting the JobTicket.
	 *
	 * @return Milliseconds the JobTicket was queued.
	 */
	public long getQueueTimeMs()
	{
		if (m_timeQueued == -1)
		{
			return 0L;
		}
		return m_timeStarted - m_timeQueued;
	}

	/**
	 * Get the date the JobTicket was received.
	 *
	 * @return Date the JobTicket was received.
	 */
	public Date getReceivedDate()
	{
		return new Date(m_timeReceived);
	}

	/**
	 * Get the time the JobTicket was received.
	 *
	 * @return long -  the JobTicket was received.
	 */
	public long getTimeReceived()
	{
		return m_timeReceived;
	}


	/**
	 * Get the date the JobTicket was started.
	 *
	 * @return The date the JobTicket started running.
	 */
	public Date getStartedDate()
	{
		return new Date(m_timeStarted);
	}

	/**
	 * Get the JobTicket's finished date.
	 *
	 * @return Date the JobTickec finished.
	 */
	public Date getFinishedDate()
	{
		if (m_timeFinished == -1)
		{
			return null;
		}
		return new Date(m_timeFinished);
	}

	/**
	 * Get the JobTicket's finished time.
	 *
	 * @return long the JobTickec finished.
	 */
	public long getTimeFinished()
	{
		return m_timeFinished;
	}
	/**
	 * Get the JobTicket's errored time.
	 *
	 * @return long the JobTickec errored.
	 */
	public long getTimeErrored()
	{
		return m_timeErrored;
	}

	/**
	 * Get the date the JobTicket was stopped if it was stopped.
	 *
	 * @return The date the JobTicket was stopped or null if it was not stopped.
	 */
	public Date getStoppedDate()
	{
		if (m_timeStopped == -1)
		{
			return null;
		}
		return new Date(m_timeStopped);
	}

	/**
	 * Get the date the JobTicket was paused if it was paused.
	 *
	 * @return The date the JobTicket was paused or null if it was not paused.
	 */
	public Date getPausedDate()
	{
		if (m_timePaused == -1)
		{
			return null;
		}
		return new Date(m_timePaused);
	}

	/**
	 * Get the milliseconds the JobTicket required until it finished, aborted or errored.
	 *
	 * @return long for milliseconds.
	 */
	public long getProcessingTimeMs()
	{
		// Non-terminal states report 0 even when some timestamps are already set.
		if ((m_statusCode == JobTicket.FINISHED) || (m_statusCode == JobTicket.ABORTED)
				|| (m_statusCode == JobTicket.ERRORED))
		{
			return m_timeProcessing;
		}
		else
		{
			return 0L;
		}
	}

	/**
	 * Get the milliseconds the JobTicket was suspended.
	 *
	 * @return long for milliseconds.
	 */
	public long getSuspendTimeMs()
	{
		return m_timeSuspended;
	}

	public boolean isJobDone()
	{
		return m_jobIsDone;
	}

	/**
	 * A determination for writing job stats.
	 *
	 * @return boolean if true, yes write job stats, or no otherwise.
	 */
	public synchronized boolean shouldWriteJobStats()
	{
		// Read-and-clear under the ticket lock, so each time setComponent enables stats, only one
		// caller gets true.
		boolean rc = m_shouldWriteJobStats;
		m_shouldWriteJobStats = false;
		return rc;
	}

	/**
	 * Add a listener.
	 *
	 * @param listener
	 *            add this listener to the callback list.
	 */
	public void addListener(IJobTicketListener listener)
	{
		lazyCreateListenerVector();

		if (listener != null)
		{
			synchronized (m_allListeners)
			{
				if (m_allListeners == null)
				{
					m_allListeners = new ArrayList();
				}
				m_allListeners.add(listener);
			}
		}
	}

	/**
	 * Remove a listener.
	 *
	 * @param listener
	 *            remove this listener from the callback list.
	 */
	public void removeListener(IJobTicketListener listener)
	{

		if ((listener != null) && (m_allListeners != null))
		{
			synchronized (m_allListeners)
			{
				for (int i = 0; i < m_allListeners.size(); i++)
				{
					// Matches by identity, not equals, and removes only the first occurrence.
					// addListener accepts the same listener more than once.
					if (listener == m_allListeners.get(i))
					{
						m_allListeners.remove(i);
						break;
					}
				}
			}

		}
	}

	/**
	 * Clear out all observers.
	 */
	public void clearObservers()
	{
		if (m_allListeners != null)
		{
			synchronized (m_allListeners)
			{
				m_allListeners.clear();
			}
		}
	}

	/**
	 * Notify listeners of a status change.
	 */
	public void notifyListeners()
	{
		// Get all the listeners.
		if (m_allListeners != null)
		{
			synchronized (m_allListeners)
			{
				// Get all the listeners and notify them.
				Object[] array = m_allListeners.toArray();

				for (int i = 0; i < array.length; i++)
				{
					IJobTicketListener listener = (IJobTicketListener) array[i];
					listener.statusHasChanged(this);
				}
			}
		}
	}

	/**
	 * Get the results, converted according to the result type map.
	 *
	 * @return results map.
	 */
	public Object getResult()
	{
		HashMap rc = null;

		// Returns null, not an empty map, when no result types were ever registered.
		if (m_resultTypeMap != null)
		{
			rc = new HashMap();

			synchronized (m_resultTypeMap)
			{
				String keys[] = getResultTypeMapKeys();
				for (int i = 0; i < keys.length; i++)
				{
					String k = keys[i];
					ResultType rt = (ResultType) getResultTypeMapFor(k);
					XDoc xdoc = getResultXDocFor(k);
					// For the empty key with no matching XDoc, a result map holding exactly one
					// entry supplies that entry. A single unnamed result can thus be fetched
					// without knowing its key.
					if ((xdoc == null) && (k.length() == 0))
					{
						if ((m_resultMap != null) &&	(m_resultMap.size() == 1))
						{
							xdoc = (XDoc) m_resultMap.values().toArray()[0];
						}
					}
					Object o = null;
					// A key whose XDoc is missing or not ready still appears in the result, mapped
					// to null. So does a result type other than BYTE_ARRAY or STRING.
					if ((xdoc != null) && (xdoc.isReadyForRead()))
					{
						if (rt.equals(ResultType.BYTE_ARRAY))
						{
							o = xdoc.toByteArray();
						}
						else if (rt.equals(ResultType.STRING))
						{
							o = new String(xdoc.toCharArray());
						}
					}
					rc.put(k, o);
				}
			}

		}
		return rc;
	}

	/**
	 * Get the internal result XDoc map.
	 *
	 * @return The internal result XDoc map.
	 */
	public Map getResultMap()
	{
		lazyCreateResultMap();
		return m_resultMap;
	}

	/**
	 * Get the XDoc for the named result.
	 *
	 * @param namedResult key to pull from the result map.
	 * @return The XDoc for the named result.
	 */
	public XDoc getResultXDocFor(String namedResult)
	{
		XDoc rc = null;

		if (m_resultMap != null)
		{
			synchronized (m_resultMap)
            {
                rc = (XDoc) m_resultMap.get(namedResult);
            }
		}
		return rc;
	}

	/**
	 * Add to the result map.
	 *
	 * @param namedResult
	 *            named result or key.
	 * @param xdoc
	 *            the data in an XDoc.
	 */
	public void putResultMap(String namedResult, XDoc xdoc)
	{
		lazyCreateResultMap();
		synchronized (m_resultMap)
        {
            m_resultMap.put(namedResult, xdoc);
        }
	}

	/**
	 * Clear input map.
	 */
	public void clearInputMap()
	{
		if (m_inputMap != null)
        {
            synchronized (m_inputMap)
            {
                m_inputMap.clear();
            }
        }
	}

	/**
	 * Do a real put to the input map.
	 *
	 * @param key
	 *            the key for the result.
	 * @param o
	 *            the actual data.
	 */
	private void realPutInputMap(String key, Object o)
    {
        lazyCreateInputMap();
        synchronized (m_inputMap)
        {
            m_inputMap.put(key, o);
        }
    }

	/**
	 * Add to the input map a byte array.
	 *
	 * @param key
	 *            the key used to retrieve the buffer.
	 * @param buf
	 *            the buffer with data.
	 */
	public void putInputMap(String key, byte[] buf)
	{
		realPutInputMap(key, new XDoc(buf));
	}

	/**
	 * Add to the input map a string buffer.
	 *
	 * @param key
	 *            the key used to retrieve the buffer.
	 * @param str
	 *            the buffer with string data.
	 */
	public void putInputMap(String key, String str)
	{
		realPutInputMap(key, new XDoc(str));
	}

	/**
	 * Add to the input map an input stream.
	 *
	 * @param key
	 *            the key used to retrieve the buffer.
	 * @param is
	 *            the stream with data.
	 */
	public void putInputMap(String key, InputStream is)
	{
		realPutInputMap(key, new XDoc(is));
	}

	/**
	 * Add to the input map a reader.
	 *
	 * @param key
	 *            the key used to retrieve the buffer.
	 * @param rdr
	 *            the reader with string data.
	 */
	public void putInputMap(String key, Reader rdr)
	{
		realPutInputMap(key, new XDoc(rdr));
	}

	/**
	 * Add to the input map an XDoc.
	 *
	 * @param key
	 *            the key used to retrieve the result.
	 * @param xdoc
	 *            the XDoc with data.
	 */
	public void putInputMap(String key, XDoc xdoc)
	{
		realPutInputMap(key, xdoc);
	}

	/**
	 * Get the input map keySet
	 *
	 * @return set of keys
	 */
	public String[] getInputMapKeys()
	{
		String[] rc = EMPTY_STRING_ARRAY;

		if (m_inputMap != null)
			synchronized (m_inputMap)
			{
				// Returns a new array, so later changes to the map do not affect the caller's
				// copy.
				rc = (String[]) m_inputMap.keySet().toArray(EMPTY_STRING_ARRAY);
			}
		return rc;
	}

	/**
	 * Get the input map
	 *
	 * @return map
	 */
	public Map getInputMap()
	{
		lazyCreateInputMap();
		return m_inputMap;
	}

	/**
	 * Get the named results.
	 *
	 * @param key
	 * @return The object we got from the inputmap.
	 */
	public Object getInputMapFor(String key)
	{
		Object rc = null;

		if (m_inputMap != null)
			synchronized (m_inputMap)
			{
				rc = m_inputMap.get(key);
			}
		return rc;
	}

	/**
	 * Get the named XDoc result.
	 *
	 * @param key
	 * @return The XDoc we got from the inputmap.
	 */
	public XDoc getInputXDocFor(String key)
	{
		XDoc rc = null;
		Object o;

		if (m_inputMap != null)
			synchronized (m_inputMap)
			{
				o = m_inputMap.get(key);
				rc = (XDoc) o;
			}
		return rc;
	}

	/**
	 * Get the count of items in the map.
	 *
	 * @return The count of items in the input map.
	 */
	public int getInputMapSize()
	{
		int rc = 0;

		if (m_inputMap != null)
			synchronized (m_inputMap)
			{
				rc = m_inputMap.size();
			}
		return rc;
	}

	/**
	 * Clear the ResultTypeMap.
	 */
	public void clearResultTypeMap()
	{
		if (m_resultTypeMap != null)
		{
			m_resultTypeMap.clear();
		}
	}

	/**
	 * Put a result type into the result type map.
	 *
	 * @param key
	 * @param rt
	 */
	public void putResultTypeMap(String key, ResultType rt)
    {
        lazyCreateResultTypeMap();
        synchronized (m_resultTypeMap)
        {
            m_resultTypeMap.put(key, rt);
        }
    }

	/**
	 * Get all the keys in the result type map as strings.
	 *
	 * @return The keys as strings.
	 */
	public String[] getResultTypeMapKeys()
	{
		String rc[] = EMPTY_STRING_ARRAY;

		if (m_resultTypeMap != null)
		{
			rc = (String[]) (m_resultTypeMap.keySet().toArray(EMPTY_STRING_ARRAY));
		}
		return rc;
	}

	/**
	 * Get a result type from the result type map.
	 *
	 * @param key the key
	 * @return The result type.
	 */
	public Object getResultTypeMapFor(String key)
	{
		Object rc = null;

		if (m_resultTypeMap != null)
			rc = m_resultTypeMap.get(key);
		return rc;
	}

	/**
	 * The number of entries in the result type map.
	 *
	 * @return The number of entries in the result type map.
	 */
	public int getResultTypeMapSize()
	{
		int rc = 0;

		if (m_resultTypeMap != null)
			synchronized (m_resultTypeMap)
			{
				rc = m_resultTypeMap.size();
			}
		return rc;
	}

	/**
	 * Create a snapshot of the current job status.
	 *
	 * @return Map
	 */
	public Map createJobStatusSnapshot()
	{
		Map stats = new HashMap();

		stats.put("JobTicket_Id", m_jobTicketId);
		stats.put("Job_Status", resolveStatus());
		// Stays -1 until the ticket reaches FINISHED, ERRORED or ABORTED.
		stats.put("Processing_Time", String.valueOf(m_timeProcessing));
		stats.put("Failure_Message", m_failureMessage);

		return stats;
	}

	/**
	 * Clean up resources held by this object.
	 */
	public void cleanResources()
	{
		// getInputMap and getResultMap create empty maps when absent, so both loops always run.
		// Every value is cast to XDoc, and the put methods store only XDocs.
		Iterator iter = getInputMap().values().iterator();
		while (iter.hasNext())
		{
			((XDoc) iter.next()).cleanup();
		}

		iter = getResultMap().values().iterator();
		while (iter.hasNext())
		{
			((XDoc) iter.next()).cleanup();
		}

		if (m_transactionId != null)
    	{
			ISystem system = null;
			// With no component left, the system comes from SelverixSystemFactory instead.
			if (m_component != null)
			{
				system = m_component.getSystem();
			}
			else
			{
				system = SelverixSystemFactory.getSystem();
			}
    		// A transaction is deleted only when the job FINISHED and the manager deletes on
    		// completion. In every other case the ticket's status is recorded against the
    		// transaction.
    		if (system.getTransactionManager().isDeleteOnCompletion() && getStatus() == JobTicket.FINISHED)
    		{
    			system.getTransactionManager().deleteTransaction(m_transactionId);
    		}
    		else
    		{
    			system.getTransactionManager().setTransactionStatus(this, m_transactionId);
    		}
    	}

		if (m_component != null)
		{
			// remove any bound services
			while (m_boundServices != null && m_boundServices.size() > 0)
			{
				// Each name leaves the list only after its unbind returns, so an exception leaves
				// the current name and the rest still listed.
				String serviceName = (String) m_boundServices.get(0);
				m_component.getSystem().unbindComponent(serviceName, this);
				m_boundServices.remove(0);
			}

			// Called after all bound services have been unbound.
			m_component.jobHasEnded();
		}
	}

	/**
	 * Lazily create the input map.
	 */
	synchronized private void lazyCreateInputMap()
	{
		if (m_inputMap == null)
		{
			m_inputMap = new HashMap();
		}
	}

	/**
	 * Lazily create the result type map.
	 */
	synchronized private void lazyCreateResultTypeMap()
	{
		if (m_resultTypeMap == null)
		{
			m_resultTypeMap = new HashMap();
		}
	}

	/**
	 * Lazily create the result map.
	 */
	synchronized private void lazyCreateResultMap()
	{
		if (m_resultMap == null)
		{
			m_resultMap = new HashMap();
		}
	}

	/**
	 * Lazily create the listener vector.
	 */
	synchronized private void lazyCreateListenerVector()
	{
		if (m_allListeners == null)
		{
			m_allListeners = new ArrayList();
		}
	}

	/**
	 * returns the debug mode flag
	 * @return
	 */
	public boolean isDebugMode()
	{
		return m_isDebugMode;
	}

	/**
	 * set the debug mode flag
	 * @param mode
	 */
	public void isDebugMode(boolean mode)
	{
		m_isDebugMode = mode;
	}

	/**
	 * returns the debug cancel mode flag
	 * @return boolean true to cancel processing, false to continue
	 */
	public boolean isDebugCanceled()
	{
		return m_isDebugCanceled;
	}

	/**
	 * Set the debug cancel mode
	 * @param c 
	 */
	public void isDebugCanceled(boolean c)
	{
		m_isDebugCanceled = c;
	}

	/**
	 * This class defines the possible result types for an aliased request.
	 *
	 */
	public static class ResultType implements Serializable
	{

		/**
		 * Indicates result type of byte[]
		 */
		public static final int BYTE_ARRAY_ID = 1;

		/**
		 * Indicates result type of String
		 */
		public static final int STRING_ID = 2;

		/**
		 * Type safe constant for a result of byte[].
		 */
		public static final ResultType BYTE_ARRAY = new ResultType(BYTE_ARRAY_ID);

		/**
		 * Type safe constant for a result of String.
		 */
		public static final ResultType STRING = new ResultType(STRING_ID);

		//-----------------------------------------------------
		// Member variables
		//-----------------------------------------------------
		private final int m_id;

		//-----------------------------------------------------
		// Constructor.
		//-----------------------------------------------------
		private ResultType(int id)
		{
			m_id = id;
		}

		/**
		 * Get the ID of this result type.
		 * @return The ID of this result type.
		 */
		public int getId()
		{
			return m_id;
		}

		/**
		 * Compared by id rather than identity, so a copy produced by deserialization still equals
		 * BYTE_ARRAY or STRING.
		 */
		public boolean equals(Object o)
		{
			if (o == this)
			{
				return true;
			}

			if (o instanceof ResultType)
			{
				ResultType rt = (ResultType) o;
				return (rt.m_id == m_id);
			}

			return false;
		}

		/**
		 *
		 * @return String representation of this class
		 */
		public String toString()
		{
			String rc = "Result Type Unknown";

			switch (m_id)
			{
				case BYTE_ARRAY_ID:
					rc = "Result Type Byte Array";
					break;

				case STRING_ID:
					rc = "Result Type String";
					break;

				default:
					break;
			}
			return rc;
		}
	}

	/**
	 * Lazily create the component observer list.
	 */
	synchronized private void lazyCreateObserverVector()
	{
		if (m_componentObservers == null)
		{
			m_componentObservers = new ArrayList();
		}
	}

	/**
	 * Add a ComponentObserver.
	 *
	 * @param observer
	 *            add this listener to the callback list.
	 */
	public void addComponentObserver(IComponentObserver observer)
	{
		lazyCreateObserverVector();

		if (observer != null)
		{
			synchronized (m_componentObservers)
			{
				m_componentObservers.add(observer);
			}
		}
	}

	/**
	 * Remove a ComponentObserver ref.
	 *
	 * @param observer
	 *            remove this listener from the callback list.
	 */
	public void removeComponentObserver(IComponentObserver observer)
	{

		if ((observer != null) && (m_componentObservers != null))
		{
			synchronized (m_componentObservers)
			{
				m_componentObservers.remove(observer);
			}
		}
	}

	/**
	 * Get all component observers added to this JobTicket.
	 * @return
	 */
	public List getAllComponentObservers()
	{
		// Returns the live list, creating it if needed, so changes made by the caller affect the
		// ticket.
		lazyCreateObserverVector();
		return m_componentObservers;
	}

	/**
	 * Bind a service to this job, which constructs a list of all bound
	 * services so that when the job is unloaded, we can also unbind
	 * the service.
	 * @param serviceName
	 */
	public void bindService(String serviceName)
	{
		// Duplicate names are stored once, so each service is unbound once in cleanResources.
		if (!m_boundServices.contains(serviceName))
			m_boundServices.add(serviceName);
	}

	/**
	 * Get the log listener for this job.
	 * @return
	 */
	public JobTicketLogListener getJobTicketLogListener()
	{
		return m_logListener;
	}

	/**
	 * Set the Transaction Id.
	 * @param id
	 */
	public void setTransactionId(Long id)
	{
		if (m_transactionId == null || !m_transactionId.equals(id))
		{
			m_transactionId = id;
		}
	}

	/** Get the transaction ID.
	 * @return
	 */
	public Long getTransactionId()
	{
		return m_transactionId;
	}

	/** Get the System ID of the system the job ran on.
	 * @return
	 */
	public String getSystemId()
	{
		return m_systemId;
	}

	/** Set the System ID for this job on this system.
	 * @param id
	 */
	public void setSystemId(String id)
	{
		m_systemId = id;
	}

	/** Get the list of executed ProcessInfos (Tree structure.)
	 * @return
	 */
	public List getProcessFlowHistory()
	{
		return m_processFlowHistory;
	}

	/** Set the list of executed ProcessInfo's (Tree structure.)
	 * @param list
	 */
	public void setProcessFlowHistory(List list)
	{
		m_processFlowHistory = list;
	}

	/**
	 * Set the last process flow on the job ticket.
	 * @param processList
	 */
	private void setLastProcessFlow(List processList)
	{
		// Walks down the last entry at each level until it reaches one with no children. Example:
		// history [A, B] where B has children [B1, B2] gives LAST_PROCESS B2 and LAST_PROCESSFLOW
		// the name of B2's ancestor. If B had no children, the result is B and the component name.
		// An empty or null history gives the component name and an empty process.
		String flowName = null;

		if (processList == null)
		{
			processList = m_processFlowHistory;
			flowName = getComponentName();
		}

		if (processList != null && processList.size() != 0)
		{
			ProcessInfo pi = (ProcessInfo) processList.get(processList.size() -1);

			List childList = pi.getProcessList();
			if (childList != null && childList.size() > 0)
			{
				setLastProcessFlow(childList);
			}
			else
			{
				String processName = pi.getProcessName();
				if (flowName == null)
					flowName = pi.getAncestor().getProcessName();
				setJobVar(LAST_PROCESS, processName);
				setJobVar(LAST_PROCESSFLOW, flowName);
			}
		}
		else
		{
			if (flowName == null)
				flowName = "";
			setJobVar(LAST_PROCESSFLOW, flowName);
			setJobVar(LAST_PROCESS, "");
		}
	}

	/**
	 * Set the flag to indicate load balanced.
	 */
	public void setLoadBalanced(boolean loadBalanced)
	{
		m_isLoadBalanced = loadBalanced;
	}

	/**
	 * Get the flag to indicate load balanced
	 * @return
	 */
	public boolean isLoadBalanced()
	{
		return m_isLoadBalanced;
	}
	
	/**
	 * Set doGC flag
	 * @param flag
	 */
	public void setDoGcWhenDone(boolean flag)
	{
		m_doGcWhenDone = flag;
	}
	
	/**
	 * Return doGc flag
	 * @return
	 */
	public boolean isdoGcWhenDone()
	{
		return m_doGcWhenDone;
	}
	
	/**
	 * Set job is running
	 * @param running
	 * @param key
	 */
	public void setJobIsRunning(boolean running, JobQueuedExecutor.KeyToRun key)
	{
		/*
		 * Only set when a key is supplied
		 */
		if (key != null)
		{
			// A null key leaves the flag unchanged, so only a caller holding a
			// JobQueuedExecutor.KeyToRun can approve or withdraw running.
			m_jobIsRunning = running;
		}
	}
	
	public boolean getJobIsRunning()
	{
		return m_jobIsRunning;
	}
	
	/**
	 * Verify that this job ticket is allowed to run
	 */
	public void validateForRunning()
	{
		// Fails unless setJobIsRunning(true, key) was called with a non-null key.
		if (!m_jobIsRunning)
		{
			throw new GenericRuntimeException("Job ticket was not approved for running by Job Executor.");
		}
	}
	/**
	 * Inner class for maintaining errors and warnings.
	 *
	 *
	 */
	class JobTicketLogListener extends AbstractSelverixLogListener
	{

		private List m_warnings;
		private List m_errors;
		private List m_fatals;
		private List m_humanReadableErrors;

		/**
		 * Constructor
		 */
		public JobTicketLogListener()
		{
			// Holds messages in memory under the fixed id "jobTicketListener". log() keeps only
			// ERROR, FATAL and WARNING messages.
			setId("jobTicketListener");
			initForLevel(LevelEnum.WARNING);
			setType(LoggerTypeEnum.MEMORY.getId());
		}

		/**
		 * Get the number of warnings.
		 */
		public int getWarningsCount()
		{
			if (m_warnings == null)
			{
				return 0;
			}
			else
			{
				return m_warnings.size();
			}
		}

		/**
		 * Get the Warnings.
		 */
		public String[] getWarnings()
		{
			if (m_warnings != null)
			{
				return (String[]) m_warnings.toArray(new String[0]);
			}
			else
			{
				return new String[0];
			}
		}

		public int getHumanReadableErrorCount()
		{
			if (m_humanReadableErrors == null)
			{
				return 0;
			}
			else
			{
				return m_humanReadableErrors.size();
			}
		}
		public String[] getHumanReadableErrors()
		{
			if (m_humanReadableErrors != null)
			{
				return (String[]) m_humanReadableErrors.toArray(new String[0]);
			}
			else
			{
				return new String[0];
			}
		}

		/**
		 * Get the Error number.
		 */
		public int getErrorsCount()
		{
			if (m_errors == null)
			{
				return 0;
			}
			else
			{
				return m_errors.size();
			}
		}

		/**
		 * Get the errors.
		 */
		public String[] getErrors()
		{
			if (m_errors != null)
			{
				return (String[]) m_errors.toArray(new String[0]);
			}
			else
			{
				return new String[0];
			}
		}

		/**
		 * Return the number of Fatal Errors.
		 */
		public int getFatalErrorsCount()
		{
			if (m_fatals == null)
			{
				return 0;
			}
			else
			{
				return m_fatals.size();
			}
		}

		/**
		 * Get the fatal errors.
		 */
		public String[] getFatalErrors()
		{
			if (m_fatals != null)
			{
				return (String[]) m_fatals.toArray(new String[0]);
			}
			else
			{
				return new String[0];
			}
		}

		/**
		 * Record errors, fatal errors and warnings and store them in job vars.
		 *
		 * @param baseMessage
		 *            the message.
		 */
		public void log(BaseMessage baseMessage)
		{
            String localMsg = baseMessage.getLocalizedMessage();

			Throwable exception = baseMessage.getRelatedException();
            String relatedExceptionMsg = null;
            
			if (exception != null)
			{
				// Append the exception details to the message.
				localMsg = localMsg + ". "+ExceptionUtil.getFullString(exception );
                relatedExceptionMsg = exception.getLocalizedMessage();
			}

			if (baseMessage.isEnabledFor(this))
			{
				Severity severity = baseMessage.getSeverity();
				if (severity.equals(Severity.ERROR))
				{
					if (m_errors == null)
						m_errors = new ArrayList();
					m_errors.add(localMsg);
					
					setErrorMessageVar(ERROR_VAR, localMsg);
					
                    if( relatedExceptionMsg != null )
                    {
						if (m_humanReadableErrors == null)
							m_humanReadableErrors = new ArrayList();
						m_humanReadableErrors.add(relatedExceptionMsg);
						setErrorMessageVar(HUMAN_ERROR_VAR, relatedExceptionMsg);
                    }
				}
				else  if (severity.equals(Severity.FATAL))
				{
					if (m_fatals == null)
						m_fatals = new ArrayList();
					m_fatals.add(localMsg);
					setErrorMessageVar(FATAL_VAR, localMsg);
				}
				else if (severity.equals(Severity.WARNING))
				{
					if (m_warnings == null)
						m_warnings = new ArrayList();
					m_warnings.add(localMsg);
					setErrorMessageVar(WARNING_VAR, localMsg);
				}
			} // end of message is enabled.
		}

		/**
		 * Ignored; only BaseMessages are recorded.
		 *
		 * @param exception
		 *            the exception.
		 */
		public void log(Throwable exception)
		{

		}

		/**
		 * Ignored; only BaseMessages are recorded.
		 *
		 * @param stringMessage
		 *            the message.
		 */
		public void log(String stringMessage)
		{

		}

		/**
		 * Ignored; only BaseMessages are recorded.
		 *
		 * @param message
		 * @param fileAppenderName
		 */
		public void log(String message, String fileAppenderName)
		{

		}

		/**
		 * Shutdown the logger, clean up any data structures.
		 */
		public void shutdown()
		{
			// Only the warning, error and fatal lists are cleared; job vars already written are
			// left as they are.
			if (m_warnings != null)
				m_warnings.clear();
			if (m_errors != null)
				m_errors.clear();
			if (m_fatals != null)
				m_fatals.clear();
		}
		
		/**
		 * Append the message to the named job var until it reaches 1000 characters.
		 */
		private void setErrorMessageVar(String varName, String message)
		{
			// Appends with CRLF separators until the stored text reaches 1000 characters. The
			// message that crosses the limit is still appended, so 990 stored characters plus 2
			// plus a 50-character message gives 1042. After that the variable stops growing, but
			// the in-memory lists still record every message.
			String lastMsg = getJobVarAsString(varName);
			boolean doit = true;
			
			if (lastMsg == null)
				lastMsg = message;
			else if (lastMsg.length() < 1000)
			{
				lastMsg = lastMsg + "\r\n" + message; 
			}
			else
				doit = false;

			if (doit)
				setJobVar(varName, lastMsg);
		}

        public void forceMessage(String key, String message)
        {
        }

	}

	/**
	 * Get the warning messages.
	 * @return
	 */
	public String[] getWarningMessages()
	{
		return m_logListener.getWarnings();
	}

	/**
	 * Get the warning number.
	 *
	 * @return
	 */
	public int getWarningNumber()
	{
		return m_logListener.getWarningsCount();
	}
	/**
	 * Get the number of user-friendly errors.
	 *
	 * @return
	 */
	public int getHumanReadableErrorCount()
	{
		return m_logListener.getHumanReadableErrorCount();
	}
	/**
	 * Get the user-friendly error messages.
	 *
	 * @return
	 */
	public String[] getHumanReadableErrors()
	{
		return m_logListener.getHumanReadableErrors();
	}

	/**
	 * Get the error messages.
	 *
	 * @return
	 */
	public String[] getErrorMessages()
	{
		return m_logListener.getErrors();
	}

	/**
	 * Get the error number.
	 *
	 * @return
	 */
	public int getErrorNumber()
	{
		return m_logListener.getErrorsCount();
	}

	/**
	 * Get the fatal error messages.
	 *
	 * @return
	 */
	public String[] getFatalErrorMessages()
	{
		return m_logListener.getFatalErrors();
	}

	/**
	 * Get the Fatal error number.
	 *
	 * @return
	 */
	public int getFatalErrorNumber()
	{
		return m_logListener.getFatalErrorsCount();
	}

	/**
	 * @return true if the job should be aborted.
	 */
	public boolean isAbortFlagSet()
	{
		return m_abortJob;
	}

	/**
	 * @param b true to request the job be aborted.
	 */
	public void setAbortFlag(boolean b)
	{
		m_abortJob = b;
	}

	/**
	 * @param in
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException
	{
		in.defaultReadObject();
		// Transient fields come back null or false from default deserialization. The bound-service
		// list and resolver are rebuilt here. The listener and observer lists are created again on
		// first use, while the component and process flow history stay null.
		m_boundServices = new ArrayList();
		// The resolver reads the deserialized runtime properties, so job vars carry over and
		// resolver functions see this ticket as context.
		m_jobVarResolver = new JobVarResolver(m_runtimeProperties);
		m_jobVarResolver.getFunctionResolver().setUserContext(this);
	}

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.defaultWriteObject();
	}

	public void logMaps(int phase)
	{
		// Without a component there is no logger, so nothing is logged and the stored deltas stay
		// as they were.
		if (m_component == null)
			return;
		m_inputMapDelta = logMap(m_inputMap, m_inputMapDelta, "InputXDocs", m_component.getLogger(), phase);
		m_resultMapDelta = logMap(m_resultMap, m_resultMapDelta, "ResultXDocs", m_component.getLogger(), phase);
	}

	private static final String[] PREFIX = {
			"At the beginning of job, ",
			"",
			"At the end of the job, ",
	};

	private MapDelta logMap(Map map, MapDelta delta, String name, ISelverixLogger logger, int phase)
	{
		// The phase indexes PREFIX: 0 for the start of the job, 1 for intermediate logging without
		// a prefix, 2 for the end. Any other value throws ArrayIndexOutOfBoundsException.
		String prefix = PREFIX[phase];
		boolean isInfo = phase == 2;

		// A map that was never created logs nothing and discards the previous delta.
		if (map == null)
			return null;

		//If at the end of the job, use info severity.
		if (phase == 2)
		{
			// The end of the job logs at info level and the other phases at debug. When that level
			// is off, the previous delta is returned untouched.
			if (!GenericMessages.testInfo(logger))
				return delta;
		}
		else
		{
			if (!GenericMessages.testDebug(logger))
				return delta;
		}

		synchronized (map)
		{
			// Phase 1 compares against the delta kept from earlier calls. Phases 0 and 2 reset it
			// and take a new baseline from the map.
			if (delta == null)
				delta = new MapDelta();
			else if (phase != 1)
				delta.reset();

			if (phase == 1)
				delta.delta(map, name, logger);
			else
				delta.reset(map,name,prefix, logger, isInfo);
		}
		return delta;
	}

}
