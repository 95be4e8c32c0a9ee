/*
 * Records one process run as a node in a tree: a link to its parent (ancestor) node, a list of
 * child processes, an output list, a property map, a run time and three status flags. The three
 * flags can only be switched on, never off, so isFailed reports a run that started but never
 * completed. A node whose child list is non-empty counts as a process flow rather than a single
 * step.
 */
package com.selverix.framework.system.transaction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcessInfo implements Serializable {
	
	/**
	 * Parent node; null for a top-level process, in which case getAncestorName returns an empty
	 * string.
	 */
	private ProcessInfo         m_ancestor;
	
	private String        		m_processName	    = "";
	
	private String              m_externalName      = "";
	
	private String        		m_className	        = "";
	
	/**
	 * Must stay non-null, because isProcessFlow calls size on it without a null check.
	 */
	private List  				m_processList	    = new ArrayList();
	
	private boolean             m_isCompleted     = false;
	
	private boolean             m_isStarting      = false;
	
	private boolean             m_isOnError       = false;
	
	private List 				m_outputList;
	
	private Map				    m_propertyList;
	
	private long                m_runTime    = 0;
	

	public ProcessInfo(){
		this.m_propertyList = new HashMap();
		this.m_outputList = new ArrayList();
	}

	public ProcessInfo(String name,String className){
		// Chaining to the no-argument constructor creates the output list and property map, so
		// every constructor leaves all three collections non-null.
		this();
		this.m_processName = name;
		this.m_className = className;
	}

	public ProcessInfo(ProcessInfo ancestor,String name,String className){
		this();
		this.m_ancestor = ancestor;
		this.m_processName = name;
		this.m_className = className;
	}
	
    public ProcessInfo getAncestor() {
		return m_ancestor;
	}
    
    public void setAncestor(ProcessInfo ancestor) {
		this.m_ancestor = ancestor;
	}

	public String getProcessName() {
		return m_processName;
	}
	
	public void setProcessName(String name) {
		this.m_processName = name;
	}
	
	public String getExternalName() {
		return m_externalName;
	}
	
	public void setExternalName(String name) {
		// A null name is ignored and the previous value kept, so the external name is never null.
		if (name != null){
		    this.m_externalName = name; 
		}
	}
	
	public String getClassName() {
		return m_className;
	}
	
	public void setClassName(String name) {
		this.m_className = name;
	}
	
	public List getProcessList() {
		return m_processList;
	}

	public void setProcessList(List list) {
		this.m_processList = list;
	}

	public List getOutputList() {
		return m_outputList;
	}

	public void setOutputList(List list) {
		this.m_outputList = list;
	}
	
	public Map getPropertyMap() {
		return m_propertyList;
	}
	
	public void setPropertyMap(Map map) {
		this.m_propertyList = map;
	}
	
	/**
	 * None of the three flags has a method that clears it, so once a flag is set it stays set for
	 * the life of this object.
	 */
	public void setCompleted() {
		this.m_isCompleted = true;
	}
	
	public void setStarting() {
		this.m_isStarting = true;
	}
	
	public void setOnError() {
		this.m_isOnError = true;
	}
	
	public boolean isStarting() {
		return this.m_isStarting;
	}
	
	public boolean isOnError() {
		return this.m_isOnError;
	}
	
	public boolean isProcessFlow() {
		return this.m_processList.size() > 0;
	}

	public boolean isCompleted() {
		return m_isCompleted;
	}
	
	/**
	 * Example: setStarting called and setCompleted not called gives true; if setStarting was never
	 * called, the result is false even when the error flag is set.
	 */
	public boolean isFailed() {
		boolean ret = false;
		if ((m_isCompleted == false) &&
			(m_isStarting == true)){
			ret = true;
		}
		return ret;
	}
	
	public long getRunTime() {
		return this.m_runTime;
	}
	
	public void setRunTime(long runTime) {
		this.m_runTime = runTime;
	}
	
	public String getAncestorName() {
		String name = "";
		if (this.m_ancestor != null){
			name = this.m_ancestor.getProcessName();
		}
		return name;
	}
}
