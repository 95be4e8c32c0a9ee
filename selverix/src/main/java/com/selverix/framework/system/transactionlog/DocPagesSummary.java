/*
 * Carries one period's totals as built by getDocPagesSummary: documents and pages parsed,
 * documents and pages generated, and jobs. It is Serializable with a fixed serialVersionUID.
 */
package com.selverix.framework.system.transactionlog;

import java.io.Serializable;

public class DocPagesSummary implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Digits of the period key as text, such as 201409 for a month interval.
	 */
	private String m_period;
	private int m_docsParsed;
	private int m_pagesParsed;
	private int m_docsGen;
	private int m_pagesGen;
	private int m_jobCount;

	public String getPeriod() { return m_period; }
	public void setPeriod(String period) { m_period = period; }
	public int getDocParsed() { return m_docsParsed; }
	public void setDocParsed(int docsParsed) { m_docsParsed = docsParsed; }
	public void setPagesParsed(int pagesParsed) { m_pagesParsed = pagesParsed; }
	public int getPagesParsed() { return m_pagesParsed; }
	public void setDocsGen(int docsGen) { m_docsGen = docsGen; }
	public int getDocsGen() { return m_docsGen; }
	public void setPagesGen(int pagesGen) { m_pagesGen = pagesGen; }
	public int getPagesGen() { return m_pagesGen; }
	public void setJobCount(int jobCount) { m_jobCount = jobCount; }
	public int getJobCount() { return m_jobCount; }
}
