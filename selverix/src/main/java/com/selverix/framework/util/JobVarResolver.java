package com.selverix.framework.util;

import com.selverix.framework.util.function.FunctionResolver;

import java.util.Properties;

/**
 * Resolves ${name} references and "@Function(arg, ...)" values. A name is looked up in the job
 * variables given to this resolver, then in the named sets (such as "engine") of this and the
 * shared system resolver, then in the System properties. A reference that finds nothing is
 * left in the text as it is.
 */
public class JobVarResolver extends Resolver
{
	/** A value starting with this is a function expression. */
	public static final String FUNCTION_SIGN = "@";

	private static final String VAR_START = "${";
	private static final String VAR_END = "}";

	private static final JobVarResolver s_sharedSystemResolver = new JobVarResolver(new Properties());

	private final Properties m_jobVars;
	private final FunctionResolver m_functionResolver;

	public JobVarResolver(Properties jobVars)
	{
		m_jobVars = jobVars != null ? jobVars : new Properties();
		m_functionResolver = new FunctionResolver(this);
	}

	public static JobVarResolver getSharedSystemResolver()
	{
		return s_sharedSystemResolver;
	}

	/**
	 * The parsed form of the text, a JobVarResolvable, or null when there is nothing to
	 * resolve.
	 */
	public static Object parse(String text)
	{
		if (text == null)
			return null;
		if (text.startsWith(FUNCTION_SIGN) || hasVariable(text))
			return new JobVarResolvable(text);
		return null;
	}

	private static boolean hasVariable(String text)
	{
		int start = text.indexOf(VAR_START);
		return start >= 0 && text.indexOf(VAR_END, start + VAR_START.length()) >= 0;
	}

	/**
	 * The text with its references replaced, or the function's result as text ("" for null).
	 */
	public String resolve(JobVarResolvable resolvable)
	{
		String text = resolvable.toString();
		if (resolvable.isFunction())
		{
			Object result = m_functionResolver.resolve(m_functionResolver.parse(text));
			return result != null ? result.toString() : "";
		}
		return resolveVariables(text);
	}

	/**
	 * Replaces every ${name} that has a value; one pass, values are not resolved again.
	 */
	public String resolveVariables(String text)
	{
		StringBuffer sb = new StringBuffer(text.length());
		int pos = 0;
		while (true)
		{
			int start = text.indexOf(VAR_START, pos);
			int end = start < 0 ? -1 : text.indexOf(VAR_END, start + VAR_START.length());
			if (end < 0)
				break;
			Object value = getValue(text.substring(start + VAR_START.length(), end));
			sb.append(text, pos, start);
			if (value != null)
				sb.append(value);
			else
				sb.append(text, start, end + VAR_END.length());
			pos = end + VAR_END.length();
		}
		sb.append(text.substring(pos));
		return sb.toString();
	}

	/**
	 * The value of a variable: job variables, named sets, System properties; null if none.
	 */
	public Object getValue(String name)
	{
		Object value = m_jobVars.get(name);
		if (value == null)
			value = getNamedValue(name);
		if (value == null && this != s_sharedSystemResolver)
			value = s_sharedSystemResolver.getNamedValue(name);
		if (value == null)
			value = System.getProperty(name);
		return value;
	}

	/**
	 * The value of a name in a namespace of this resolver, then of the shared one.
	 */
	public Object getValue(String namespace, String name)
	{
		Object value = super.getValue(namespace, name);
		if (value == null && this != s_sharedSystemResolver)
			value = s_sharedSystemResolver.getValue(namespace, name);
		return value;
	}

	public FunctionResolver getFunctionResolver()
	{
		return m_functionResolver;
	}
}
