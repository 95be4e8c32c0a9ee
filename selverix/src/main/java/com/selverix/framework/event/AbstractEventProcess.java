/*
 * Base for a business-process step that needs one source, the XDocToSend result, and has a single
 * fixed output named "next". It creates no results and needs no job variables. configureParameters
 * keeps the parameters and logs the configuration stage. runComponent checks the job ticket and
 * then calls the subclass's performProcess. The output-editing methods refuse every change and
 * return false or null.
 */
package com.selverix.framework.event;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.bpengine.IProcess;
import com.selverix.framework.bpengine.parm.BPConditionParm;
import com.selverix.framework.component.BaseComponent;
import com.selverix.framework.component.JobVarDef;
import com.selverix.framework.component.SourceResultDef;
import com.selverix.framework.event.messages.StageNameEnum;

public abstract class AbstractEventProcess extends  BaseComponent implements IProcess 
{
	protected static final String XDOC_NAME     = "XDocToSend" ;
	protected static final String RESPONSE_NAME = "Response" ;
	/**
	 * A shared static array is returned by getRequiredSources, so every subclass instance reports
	 * this same single required source.
	 */
	protected static final SourceResultDef[] REQUIRED_SOURCE = new SourceResultDef[] 
	                              {new SourceResultDef (XDOC_NAME, "Data to process/send", true, true)} ;
	                                
	protected ParmHandler m_parms = null  ;
	protected String m_processName = "";
	
	public void configureParameters(ParmHandler po)
	{
		super.configureParameters(po) ;
		m_parms = po ;	
		EventMessages.issueStageOccur(getLogger(), StageNameEnum.Configuration) ;
	}
	
	public void initialize() 
	{
		//do nothing
	}	
	
	public abstract int performProcess() ;
	
    public void runComponent()
    {
        // Validation runs before performProcess, so the work starts only on a ticket that passed
        // the check; the int that performProcess returns is discarded here.
        m_jobTicket.validateForRunning();
        performProcess() ;
    }
    
    public boolean canCreateNewOutput() 
	{
		return false;	
	}
	
	public boolean canRemoveOutput(int number) 
	{
		return false;				
	}
	
	public int getNumberOfOutput() 
	{
		return 1;
	}
	
	public String getOutputName( int number ) 
	{
		return "next";
	}
	
	public boolean removeOutput( int number ) 
	{
		return false;	
	}
	
	public SourceResultDef[] getCreatedResults()
	{
		return SourceResultDef.EMPTY_ARRAY;	
	}
	
	public JobVarDef[] getRequiredJobVars()
	{
		return JobVarDef.EMPTY_ARRAY ;
	}
	
	public SourceResultDef[] getRequiredSources()
	{
		return REQUIRED_SOURCE;
	}
	
    public BPConditionParm createNewOutput() 
    {
		return null ;
	}
	
	public BPConditionParm getOutputCondition(int number) 
	{
		return null;	
	}

	
}
