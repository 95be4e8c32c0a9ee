package com.selverix.framework.bpengine;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.bpengine.parm.BPConditionParm;
import com.selverix.framework.bpengine.parm.GenericProcessParm;
import com.selverix.framework.component.BaseComponent;
import com.selverix.framework.component.IRunableComponent;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.component.JobVarDef;
import com.selverix.framework.component.SourceResultDef;
import com.selverix.framework.pool.IReusable;

/**
 *	A Generic process to run a Component
 *
 */
public class GenericProcess extends BaseComponent implements IProcess
{
    /**
     * Set by configureParameters(). initialize() reads it, so configureParameters() must run
     * first.
     */
    protected GenericProcessParm m_parms = null;
    protected IRunableComponent m_runable;

	public GenericProcess () {
	    // do nothing
	}

    public void configureParameters (ParmHandler po)
    {
        super.configureParameters(po);
        // po must be a GenericProcessParm, otherwise a ClassCastException is thrown.
        m_parms = (GenericProcessParm) po;
    }

    /**
     * There is a single fixed output named "default". Outputs can be neither added nor removed,
     * and none has a condition.
     */
    public int getNumberOfOutput()
    {
        return 1;
    }

    public String getOutputName(int index)
    {
        return "default";
    }

    public boolean canCreateNewOutput()
    {
        return false;
    }

    //do nothing
    public boolean removeOutput(int index)
    {
        return false;
    }

    public boolean canRemoveOutput(int index)
    {
        return false;
    }

    public int performProcess()
    {           
        runComponent();
        // Always reports 0.
        return 0;
    }

	/**
	 * Initialize component. 
	 */
	public void initialize ()
	{
        // Every delegating method below uses m_runable, so initialize() must run before any of
        // them.
        m_runable = (IRunableComponent) getSystem().loadComponent(
                            m_parms.getWhatToRun(), 
                            m_logger);

        issueEvent(COMPONENT_INIT_EVENT, this);
	}

	/**
	 * Invoke the Component.
	 */
	public void runComponent ()
	{
	    // Validation comes before the start event, so a ticket that fails validation issues no
	    // start event. If the wrapped run throws, no end event is issued.
	    m_jobTicket.validateForRunning();
	    issueEvent(COMPONENT_START_EVENT, this);
	    m_runable.runComponent();
        issueEvent(COMPONENT_END_EVENT, this);
	}

    public void setJobTicket(JobTicket jobTicket)
    {
        super.setJobTicket(jobTicket);
        m_runable.setJobTicket(jobTicket);
    }

    public SourceResultDef[] getCreatedResults()
    {
        return m_runable.getCreatedResults();
    }

    public JobVarDef[] getRequiredJobVars()
    {
        return m_runable.getRequiredJobVars();
    }

    public SourceResultDef[] getRequiredSources()
    {
        return m_runable.getRequiredSources();
    }

    public BPConditionParm createNewOutput()
    {
        return null;
    }

    public BPConditionParm getOutputCondition(int index)
    {
        return null;
    }

    public void reset()
    {
        // Only reusable wrapped components are reset; others keep their state.
        if (m_runable instanceof IReusable)
        {
            ((IReusable) m_runable).reset();
        }
    }
}
