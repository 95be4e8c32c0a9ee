package com.selverix.framework.util.message;

/**
 * A logger of plain strings, messages and exceptions. The is*Enabled methods take the id of the
 * message about to be logged, so a logger may enable single messages.
 */
public interface ISelverixLogger
{
	boolean isConfigEnabled(String id);

	boolean isDebugEnabled();

	boolean isErrorEnabled(String id);

	boolean isFatalEnabled(String id);

	boolean isInfoEnabled(String id);

	boolean isSummaryEnabled(String id);

	boolean isWarningEnabled(String id);

	void log(String message);

	void log(BaseMessage message);

	void log(Throwable exc);

	/**
	 * Logs the message whatever the enabled levels are.
	 */
	void forceMessage(String key, String message);
}
