package com.selverix.d2e.parm;

import com.selverix.framework.util.JobVarResolver;

import java.io.Serializable;

/**
 * One property of a parm handler: it holds the value and is described by a PropertyInfo. The
 * owner supplies the job variable resolver used to resolve expressions.
 */
public abstract class PropertyItem implements Cloneable, Serializable {

	protected ParmHandler m_owner;
	protected PropertyInfo m_info;

	protected PropertyItem(ParmHandler owner, PropertyInfo info) {
		m_owner = owner;
		m_info = info;
	}

	/**
	 * The resolver of the owner, or the shared system resolver when the owner has none.
	 */
	protected JobVarResolver getResolver() {
		JobVarResolver resolver = (m_owner == null) ? null : m_owner.getPoJobVarResolver();
		return (resolver == null) ? JobVarResolver.getSharedSystemResolver() : resolver;
	}

	/**
	 * Sets the item to its default.
	 */
	public abstract void init();

	/**
	 * Sets the item to its preferred default when asked and available, otherwise to its default.
	 */
	public void init(boolean usePreferredDefaults) {
		init();
	}

	/**
	 * True when the property has a preferred default.
	 */
	public boolean handlesPreferredDefaults() {
		return m_info.getPreferredDefaultValue() != null;
	}

	public abstract boolean isDefault();

	/**
	 * The value as shown in a report.
	 */
	protected abstract String getReportValue();

	/**
	 * Appends the indentation, then "Name = value".
	 */
	public void fillReportBuffer(StringBuffer sb, int indent) {
		ParmHandler.fillWithIndentation(sb, indent);
		sb.append(m_info.getName());
		sb.append(" = ");
		sb.append(getReportValue());
	}

	/**
	 * A shallow copy that belongs to the new owner. Items holding lists copy them.
	 */
	public Object clone(ParmHandler newOwner) {
		try {
			PropertyItem clone = (PropertyItem) super.clone();
			clone.m_owner = newOwner;
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
}
