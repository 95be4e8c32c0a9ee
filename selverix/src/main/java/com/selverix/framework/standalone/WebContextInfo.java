/*
 * Pairs a web context path with a war path, both set once by the constructor and never changed;
 * JettyStandaloneServer builds one per configured context and war, matched by position.
 */
package com.selverix.framework.standalone;

/**
 * Holds the minimum information describing the Context.
 * 
 */
public class WebContextInfo {

	private String m_contextPath;
	private String m_warPath;
	
	public WebContextInfo(String contextPath, String warPath) {
		m_contextPath = contextPath;
		m_warPath = warPath;
	}
	
	public String getContextPath(){
		return m_contextPath;
	}
	
	public String getWarPath(){
		return m_warPath;
	}
	
	public static void main(String[] args) {

	}

}
