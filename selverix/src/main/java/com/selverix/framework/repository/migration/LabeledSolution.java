/*
 * Holds one labeled solution: its solution name, label, author and timestamp, plus a map from
 * resource name to resource version. Two instances are equal when solution and label match,
 * whatever their author, date or resources.
 */
package com.selverix.framework.repository.migration;

import java.util.HashMap;
import java.util.Map;

/**
 * The <code>LabeledSolution</code> container class.
 *
 */
public class LabeledSolution {
	private long m_date;
	private String m_author;
	/**
	 * Resource name to version; adding a name that is already present replaces its version.
	 */
	private Map m_resources = new HashMap();
	private String m_solution;
	private String m_label;
	
	public LabeledSolution(String solution, String label, String author, long timestamp) {
		m_solution = solution;
		m_label = label;
		m_author = author;
		m_date = timestamp;
	}

	/**
	 * @return Returns the date.
	 */
	public long getDate() {
		return m_date;
	}
	/**
	 * @return Returns the author.
	 */
	public String getAuthor() {
		return m_author;
	}
	/**
	 * @return Returns the resources.
	 */
	public Map getResources() {
		// Returns the map itself, so changes made through it bypass the lock that addResource and
		// removeResource take.
		return m_resources;
	}
	/**
	 * @return Returns the solution.
	 */
	public String getSolution() {
		return m_solution;
	}
	/**
	 * @return Returns the label.
	 */
	public String getLabel() {
		return m_label;
	}
	
	public void addResource(String resourceName, String resourceVersion) {
		synchronized (m_resources) {
			m_resources.put(resourceName, resourceVersion);
		}
	}
	
	public void removeResource(String resourceName) {
		synchronized (m_resources) {
			m_resources.remove(resourceName);
		}
	}
	
	public boolean equals(Object obj)
	{
		if (obj instanceof LabeledSolution)
		{
			LabeledSolution ls = (LabeledSolution) obj;
			if (m_solution.equals(ls.getSolution()) && m_label.equals(ls.getLabel()))
				return true;
		}
		return false;
	}

	public int hashCode()
	{
		// A null field counts as 0; for example, solution "a" (hash 97) with a null label gives 97
		// * 31 = 3007.
		return (m_solution == null ? 0 : m_solution.hashCode()) * 31
			+ (m_label == null ? 0 : m_label.hashCode());
	}
}
