/*
 * Holds the per-job state an event handler works on: parameters, job id, a document list, the
 * current job ticket and a processing table handed in from outside. Subclasses supply initialize,
 * handleEvent and resetHandler. refresh and handleEvent(JobTicket) store their argument first and
 * only then call the abstract hook, so the hook can already read the new field.
 */
package com.selverix.framework.event;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.component.XDoc;
import com.selverix.framework.component.XDocument;
import com.selverix.framework.util.message.ISelverixLogger;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public abstract class AbstractEventHandler 
{
	protected ParmHandler m_parms; 
	protected ISelverixLogger m_logger ;
	protected String m_jobId ;
	/**
	 * One list serves as both input and output: getInputDoc returns it, setOutputDoc(List)
	 * replaces it, and the other setOutputDoc overloads append to whichever list is current.
	 */
	protected List m_xDoc= new ArrayList();
	protected JobTicket m_jobTicket ;
	protected Hashtable m_processingList = null ;
	
	public abstract void initialize() ;
	
	public void refresh(ParmHandler parms)
	{
		m_parms = parms ;
		initialize() ;
	}
	
	public void setJobId (String jobId)
	{
		m_jobId = jobId ;	
	}
	
	public List getInputDoc() 
	{
		return m_xDoc ;
	} 
	
	public void setOutputDoc(List outputDoc)
	{
		m_xDoc = outputDoc ;
	}
	
	public void setOutputDoc(XDocument [] outputDoc)
	{
		for (int i=0 ; i< outputDoc.length ; i++)
			m_xDoc.add(outputDoc[i]) ;
	}
	
	public void setOutputDoc(XDocument outputDoc)
	{
		m_xDoc.add(outputDoc) ;
	}
	
	public void setOutputDoc(XDoc outputDoc)
	{
		m_xDoc.add(outputDoc) ;
	}
	
	public abstract void handleEvent() throws Exception  ;
	
	public void handleEvent(JobTicket jt) throws Exception
	{
		m_jobTicket = jt ;
		handleEvent() ;	
	}
	


	public abstract void resetHandler() ;
	

	public void setProcessingList (Hashtable processingList)
	{
		m_processingList = processingList ;
	}
}
