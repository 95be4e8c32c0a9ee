package com.selverix.framework.bpengine.debug;

import com.selverix.framework.component.JobTicket;
import com.selverix.framework.exceptions.GenericRuntimeException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * <p>Title: JobTicketBreakPointVars.java</p>
 *
 * <p>Description: This class saves all the variables of the
 * JobTicket at the breakpoint so the program can be resumed.</p>
 *
 */

public class JobTicketBreakPointVars implements Serializable
{
    /**
     * Holds a snapshot of a job ticket. Maps and the history list are deep copies, so later
     * changes to the running ticket leave the checkpoint unchanged.
     */
    protected String m_componentName;
    protected String m_userField;
    protected String m_invocationMethod;
    private int m_inputSizeTotal;
    private int m_outputSizeTotal;
    private String m_failureMessage;
    private Map m_inputMap;
    private Map m_resultMap;
    private Map m_resultTypeMap;
    private Map m_runtimeProperties;
    private String[] m_warningMessages;
    private String[] m_errorMessages;
    private String[] m_fatalErrorMessages;
    private List m_history;

    public String getComponentName()
    {
        return m_componentName;
    }

    public void setComponentName(String name)
    {
        m_componentName = name;
    }

    public String getUserField()
    {
        return m_userField;
    }

    public void setUserField (String field)
    {
        m_userField = field;
    }

    public String getInvocationMethod()
    {
        return m_invocationMethod;
    }

    public void setInvocationMethod(String method)
    {
        m_invocationMethod = method;
    }

    public int getInputSizeTotal ()
    {
        return m_inputSizeTotal;
    }

    public void setInputSizeTotal(int inputSizeTotal)
    {
        m_inputSizeTotal = inputSizeTotal;
    }

    public int getOutputSizeTotal ()
    {
        return m_outputSizeTotal;
    }

    public void setOutputSizeTotal (int outputSizeTotal)
    {
        m_outputSizeTotal = outputSizeTotal;
    }

    public String getFailureMessage()
    {
        return m_failureMessage;
    }

    public void setFailureMessage(String failureMessage)
    {
        m_failureMessage = failureMessage;
    }

    public Map getInputMap()
    {
        return m_inputMap;
    }

    public void setInputMap(Map inputMap)
    {
        m_inputMap = inputMap;
    }

    public Map getResultMap()
    {
        return m_resultMap;
    }

    public void setResultMap(Map resultMap)
    {
        m_resultMap = resultMap;
    }

    public Map getResultTypeMap()
    {
        return m_resultTypeMap;
    }

    public void setResultTypeMap(Map resultTypeMap)
    {
        m_resultTypeMap = resultTypeMap;
    }

    public Map getRuntimeProperties()
    {
        return m_runtimeProperties;
    }

    public void setRuntimeProperties(Map runtimeProperties)
    {
        m_runtimeProperties = runtimeProperties;
    }

    public String[] getWarningMessages()
    {
        return m_warningMessages;
    }

    public void setWarningMessages(String[] msg)
    {
        m_warningMessages = msg;
    }

    public String[] getErrorMessages()
    {
        return m_errorMessages;
    }

    public void setErrorMessages(String[] msg)
    {
        m_errorMessages = msg;
    }

    public String[] getFatalErrorMessages()
    {
        return m_fatalErrorMessages;
    }

    public void setFatalErrorMessages(String[] msg)
    {
        m_fatalErrorMessages = msg;
    }

    public List getProcessFlowHistory()
    {
        return m_history;
    }

    public void setProcessFlowHistory(List history)
    {
        m_history = history;
    }

    /**
     * Builds a checkpoint from the ticket's current state.
     */
    public static JobTicketBreakPointVars getInstance(JobTicket jt)
    {
        JobTicketBreakPointVars instance = new JobTicketBreakPointVars();
        instance.createCheckPoint(jt);
        return instance;
    }

    public void createCheckPoint(JobTicket jt)
    {
        setComponentName(jt.getComponentName());
        setUserField(jt.getUserField());
        setInvocationMethod(jt.getInvocationMethod());
        setInputSizeTotal(jt.getInputSizeTotal());
        setOutputSizeTotal(jt.getOutputSizeTotal());
        // The ticket's failure message and message arrays must be non-null here.
        setFailureMessage(new String(jt.getFailureMessage()));

        // Shallow array copies suffice because String is immutable.
        setWarningMessages(jt.getWarningMessages().clone());
        setErrorMessages(jt.getErrorMessages().clone());
        setFatalErrorMessages(jt.getFatalErrorMessages().clone());

        // Every entry must be serializable, or a GenericRuntimeException is thrown.
        setInputMap((Map)clone(jt.getInputMap()));
        setResultMap((Map)clone(jt.getResultMap()));
        
        // Job vars are filtered first, so non-serializable ones are left out instead of failing
        // the checkpoint.
        setRuntimeProperties((Map)cloneJobVars(jt.getAllJobVars()));
        setProcessFlowHistory((List)clone(jt.getProcessFlowHistory()));
    }

    public JobTicket restoreFromCheckpoint(JobTicket jt)
    {
        // The component name is not restored, so jt keeps its own.
        jt.setUserField(getUserField());
        jt.setInvocationMethod(getInvocationMethod());
        jt.setInputSizeTotal(getInputSizeTotal());
        jt.setOutputSizeTotal(getOutputSizeTotal());
        // The saved failure message must be non-null.
        jt.setFailureMessage(new String(getFailureMessage()));

        // The map is cleared and then refilled, so entries added after the checkpoint are dropped.
        // A null saved map leaves the ticket's map as it is.
        if (getInputMap() != null)
        {
            jt.getInputMap().clear();
            jt.getInputMap().putAll(getInputMap());
        }

        if (getResultMap() != null)
        {
            jt.getResultMap().clear();
            jt.getResultMap().putAll(getResultMap());
        }

        if (getRuntimeProperties() != null)
        {
            // Job vars are merged without clearing. Vars set after the checkpoint, and those
            // skipped as non-serializable, keep their current values.
            jt.getAllJobVars().putAll(getRuntimeProperties());
        }

        if (getProcessFlowHistory() != null)
        {
            jt.setProcessFlowHistory(getProcessFlowHistory());
        }

        return jt;
    }

    public JobTicket restoreFromCheckpoint()
    {
        // Only the saved component name is used to build the ticket.
        JobTicket jt = new JobTicket(getComponentName());
        return restoreFromCheckpoint(jt);
    }
    
    private Object clone(Object object)
    {
        Object clone = null;
        // This is only the initial size; the buffer grows as needed.
        ByteArrayOutputStream byteArrayOutput = new ByteArrayOutputStream(1024);

        try
        {
            // serialize the java object
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutput);
            objectOutputStream.writeObject(object);
            // Closing flushes the stream, so the byte array is complete before it is read back.
            objectOutputStream.close();

            // un-serialize into a clone
            ByteArrayInputStream input = new ByteArrayInputStream(byteArrayOutput.toByteArray());
            ObjectInputStream objectInputStream = new ObjectInputStream(input);
            clone = objectInputStream.readObject();
            objectInputStream.close();

            return clone;
        }
        catch (Exception ex)
        {
            throw new GenericRuntimeException("Cannot clone object\"" + object.toString() + "\"", ex);
        }
    }
    
    private Object cloneJobVars(Map jobVars)
    {
        Object clone = null;        
        Properties serialized = new Properties();
        
        Iterator iter = jobVars.keySet().iterator();
        
        // only serializable entries can be copied
        while (iter.hasNext())
        {
            Object key = iter.next();
            Object value = jobVars.get(key);
            
            // Null keys or values also fail this test, and Properties, being a Hashtable, would
            // reject them anyway.
            if (key instanceof Serializable && value instanceof Serializable)
            {
                serialized.put(key, value);
            }
        }
        
        return clone(serialized);
    }

}
