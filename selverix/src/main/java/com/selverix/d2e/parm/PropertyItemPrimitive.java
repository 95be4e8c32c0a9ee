package com.selverix.d2e.parm;

import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.util.JobVarResolvable;
import com.selverix.framework.util.JobVarResolver;

/**
 * A property holding one value parsed from text. Text holding a job variable reference or a
 * function expression is kept as it is and resolved each time the value is read, with the
 * owner's resolver (or the shared system resolver when the owner has none).
 */
public abstract class PropertyItemPrimitive extends PropertyItem {

	/**
	 * The pending expression, null when the value is plain. It is kept after resolving, so the
	 * item resolves again with the resolver of the next run and is written unresolved.
	 */
	protected JobVarResolvable m_resolvable;

	protected PropertyItemPrimitive(ParmHandler owner, PropertyInfo info) {
		super(owner, info);
	}

	/**
	 * Takes text that holds no expression (any more).
	 */
	protected abstract void parseResolvedString(String value) throws ParmException;

	public abstract String getValueAsString();

	/**
	 * Keeps an expression for later, parses plain text now.
	 */
	public void parse(String value) throws ParmException {
		m_resolvable = (JobVarResolvable) JobVarResolver.parse(value);
		if (m_resolvable == null) {
			parseResolvedString(value);
		}
	}

	/**
	 * Resolves a pending expression and parses the result. A result the property cannot take is
	 * raised as a runtime exception, since readers of values declare none.
	 */
	protected void resolveAndParse() {
		if (m_resolvable != null) {
			String value = getResolver().resolve(m_resolvable);
			try {
				parseResolvedString(value);
			} catch (ParmException e) {
				throw new GenericRuntimeException(e.getMessage(), e);
			}
		}
	}

	public boolean isResolvable() {
		return m_resolvable != null;
	}

	/**
	 * The text as set: the expression while one is pending, otherwise the value.
	 */
	public String getUnresolvedValue() {
		if (m_resolvable != null) {
			return m_resolvable.toString();
		}
		return getValueAsString();
	}

	public boolean isDefaultValue() {
		return isDefault();
	}

	protected String getReportValue() {
		return getUnresolvedValue();
	}

	/**
	 * Both pending expressions with the same text, or both plain; the value comparison is left to
	 * the subclasses.
	 */
	protected boolean sameExpression(PropertyItemPrimitive other) {
		if (m_resolvable == null) {
			return other.m_resolvable == null;
		}
		return other.m_resolvable != null && m_resolvable.toString().equals(other.m_resolvable.toString());
	}
}
