package com.selverix.framework.system.jobmanagement.queue;

import java.io.Serializable;

/**
 * This class represents a job category. It is used to make the job
 * co related to the pool so it's possible to be running in the
 * right pool.
 * This approach allows to have several job types that can only
 * run in pools with different configurations and having them in
 * the same external queue.
 * The best practice when defining Job categories is to name them
 * according to the pool they will be directed to.
 * For example:
 * 	CalculationJob, HumanResourcesJob, WebServiceJob, JMSJob.
 * The equals and hashCode implementations consider only the type attribute.
 *
 */
public class EsJobCategory implements Serializable {

	/**
	 * Identity is m_type alone. The description can change without affecting equals or hashCode. A
	 * null type makes hashCode and equals throw NullPointerException.
	 */
	String m_type;
	String m_description;
	
	/**
	 * Creates a EsJobCategory instance that is identified by the value in <code>type</code>.
	 * @param type The unique type name for this category.
	 */
	public EsJobCategory(String type) {
		// The description defaults to the empty string, not null.
		this(type, "");
	}

	/**
	 * Creates a EsJobCategory instance that is identified by the value in <code>type</code>.
	 * An arbitrary description can be set to describe the type.
	 * @param type The unique type name for this category.
	 * @param description The description for this job category.
	 */
	public EsJobCategory(String type, String description) {
		m_type = type;
		m_description = description;
	}
	
	public String getType() {
		return m_type;
	}
	
	/**
	 * The job category description.
	 * @return The description.
	 */
	public String getDescription() {
		return m_description;
	}
	
	/**
	 * Resets a new description for this job category.
	 * @param description The new description.
	 */
	public void setDescription(String description) {
		m_description = description;
	}
	
	@Override
	public int hashCode() {
		return m_type.hashCode();
	}
	
	@Override
	public boolean equals(Object o) {
		// A subclass instance with the same type compares equal to a base instance.
		if (o == null || !(o instanceof EsJobCategory)) 
			return false;
		
		EsJobCategory other = (EsJobCategory)o;
		
		return m_type.equals(other.m_type);		
	}
	
	@Override
	public String toString() {
		// Gives the type only, which is the same string queueJob sends as the message category.
		return m_type;
	}
	
}
