package com.selverix.d2e.parm;

import com.selverix.framework.util.JobVarResolvable;
import com.selverix.framework.util.JobVarResolver;

import java.util.Vector;

/**
 * A list of strings. Each entry keeps its text as set; an entry holding an expression is resolved
 * each time it is read.
 */
public class PropertyItemStringVector extends PropertyItem {

	/** The entries as set. */
	private Vector m_values = new Vector();
	/** Per entry, the pending expression or null. */
	private Vector m_resolvables = new Vector();

	public PropertyItemStringVector(ParmHandler owner, PropertyInfo info) {
		super(owner, info);
	}

	/**
	 * A list starts empty.
	 */
	public void init() {
		removeAll();
	}

	public boolean isDefault() {
		return m_values.isEmpty();
	}

	public int size() {
		return m_values.size();
	}

	/**
	 * The entry at index, resolved.
	 */
	public String get(int index) {
		JobVarResolvable resolvable = (JobVarResolvable) m_resolvables.elementAt(index);
		if (resolvable == null) {
			return (String) m_values.elementAt(index);
		}
		return getResolver().resolve(resolvable);
	}

	public void add(String value) throws ParmException {
		m_values.addElement(value);
		m_resolvables.addElement(toResolvable(value));
	}

	/**
	 * Appends an entry, like add.
	 */
	public void parse(String value) throws ParmException {
		add(value);
	}

	public void modify(int index, String value) throws ParmException {
		m_values.setElementAt(value, index);
		m_resolvables.setElementAt(toResolvable(value), index);
	}

	/**
	 * Stores the text as it is, without looking for expressions.
	 */
	public void modifyAsIs(int index, String value) throws ParmException {
		m_values.setElementAt(value, index);
		m_resolvables.setElementAt(null, index);
	}

	public void remove(int index) {
		m_values.removeElementAt(index);
		m_resolvables.removeElementAt(index);
	}

	public void removeAll() {
		m_values.removeAllElements();
		m_resolvables.removeAllElements();
	}

	public Vector getValuesAsVector() {
		Vector result = new Vector(m_values.size());
		for (int i = 0; i < m_values.size(); i++) {
			result.addElement(get(i));
		}
		return result;
	}

	public Vector getUnresolvedValuesAsVector() {
		return new Vector(m_values);
	}

	public String getUnresolvedValue(int index) {
		return (String) m_values.elementAt(index);
	}

	public boolean isResolvable(int index) {
		return m_resolvables.elementAt(index) != null;
	}

	private static JobVarResolvable toResolvable(String value) {
		return (JobVarResolvable) JobVarResolver.parse(value);
	}

	protected String getReportValue() {
		return m_values.toString();
	}

	/**
	 * Equal when the entries, as set, are equal in order.
	 */
	public boolean equals(Object o) {
		return (o instanceof PropertyItemStringVector) && m_values.equals(((PropertyItemStringVector) o).m_values);
	}

	public int hashCode() {
		return m_values.hashCode();
	}

	public Object clone(ParmHandler newOwner) {
		PropertyItemStringVector clone = (PropertyItemStringVector) super.clone(newOwner);
		clone.m_values = new Vector(m_values);
		clone.m_resolvables = new Vector(m_resolvables);
		return clone;
	}
}
