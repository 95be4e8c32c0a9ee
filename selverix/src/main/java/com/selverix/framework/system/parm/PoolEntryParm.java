/*
 * Extends the pool-entry parm handler with a failure flag and an error message, kept as plain
 * fields, and normalizes component names before storing them.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.ParmException;

public class PoolEntryParm extends PoolEntryParmHandler {

	private boolean m_isPoolFailed;

	private String m_errorMessage;


	public void setPoolFailed(boolean inFailed) {
		this.m_isPoolFailed = inFailed;
	}

	public boolean isPoolFailed(){
		return this.m_isPoolFailed;
	}

	public void setErrorMessage(String msg){
		this.m_errorMessage = msg;
	}

	public String getErrorMessage(){
		return this.m_errorMessage;
	}

	// Normalizes backslashes to forward slashes
	@Override
	public void setComponentName(String name) throws ParmException{

		// For example, "lib\pool\conn" is stored as "lib/pool/conn".
		String componentName = name.replace('\\', '/');
		super.setComponentName(componentName);
	}

}
