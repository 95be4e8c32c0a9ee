/*
 * Gates and emits the component pool's log messages, one family per event, each made of a test
 * method, issue overloads and a format method. The started, stopped, interrupted and three error
 * events ask the logger whether their level is enabled for a key string, then log a message object
 * from the messages package, attaching any throwable through setRelatedException. The initialized,
 * get, return and add, update and remove pool events check only isDebugEnabled and log plain text,
 * built by MessageFormat from a localized pattern in ComponentPoolMessageResources, with the
 * throwable's toString appended after a newline. Callers can call the test method first to skip
 * building arguments when the level is off.
 */
package com.selverix.framework.pool;

import com.selverix.framework.pool.i18n.ComponentPoolMessageResources;
import com.selverix.framework.pool.messages.ComponentPoolClosingErrorMessage;
import com.selverix.framework.pool.messages.ComponentPoolGetErrorMessage;
import com.selverix.framework.pool.messages.ComponentPoolReturnErrorMessage;
import com.selverix.framework.pool.messages.ServiceInterruptedErrorMessage;
import com.selverix.framework.pool.messages.ServiceStartedMessage;
import com.selverix.framework.pool.messages.ServiceStoppedMessage;
import com.selverix.framework.util.message.ISelverixLogger;

import java.text.MessageFormat;

public final class ComponentPoolMessages
{
	/**
	 * Passes a key naming this event and the pool along with the info-level check; the warning and
	 * error tests pass their own keys in the same Name(ComponentPool) form.
	 */
	public static boolean testServiceStarted(ISelverixLogger logger)
	{
		return logger.isInfoEnabled("ServiceStarted(ComponentPool)");
	}

	/**
	 * The message object is built only after the level test passes, so nothing is allocated when
	 * the info level is off for this key.
	 */
	public static void issueServiceStarted(ISelverixLogger logger)
	{
		if (testServiceStarted(logger) == true)
		{
			ServiceStartedMessage msg = new ServiceStartedMessage();
			logger.log(msg);
		}
	}

	/**
	 * Works like the one-argument form but attaches t to the message; t goes to
	 * setRelatedException as given, with no null check here.
	 */
	public static void issueServiceStarted(ISelverixLogger logger, Throwable t)
	{
		if (testServiceStarted(logger) == true)
		{
			ServiceStartedMessage msg = new ServiceStartedMessage();
			msg.setRelatedException(t);
			logger.log(msg);
		}
	}
	
	/**
	 * Returns the text without logging and without any level test; the message class builds it.
	 */
	public static String formatServiceStarted()
	{
		return ServiceStartedMessage.format();
	}
	
	/**
	 * Unlike the started and stopped events this test has no key, so it passes whenever debug is
	 * enabled; the get, return, add, update and remove tests work the same way.
	 */
	public static boolean testServiceInitialized(ISelverixLogger logger)
	{
		return logger.isDebugEnabled();
	}

	public static void issueServiceInitialized(ISelverixLogger logger)
	{
		if (testServiceInitialized(logger) == true)
		{
			// Logs the localized text as a plain string rather than as a message object.
			logger.log(formatServiceInitialized());
		}
	}

	/**
	 * t must not be null: t.toString() is called directly, so once debug is on a null t throws
	 * NullPointerException, unlike the three-argument overloads below, which check for null.
	 */
	public static void issueServiceInitialized(ISelverixLogger logger, Throwable t)
	{
		if (testServiceInitialized(logger) == true)
		{
			logger.log(formatServiceInitialized() + "\n" + t.toString());
		}
	}
	
	public static String formatServiceInitialized()
	{
		return ComponentPoolMessageResources.getLocalizedServiceInitializedMessageText();
	}

	public static boolean testServiceStopped(ISelverixLogger logger)
	{
		return logger.isInfoEnabled("ServiceStopped(ComponentPool)");
	}

	public static void issueServiceStopped(ISelverixLogger logger)
	{
		if (testServiceStopped(logger) == true)
		{
			ServiceStoppedMessage msg = new ServiceStoppedMessage();
			logger.log(msg);
		}
	}

	public static void issueServiceStopped(ISelverixLogger logger, Throwable exc)
	{
		if (testServiceStopped(logger) == true)
		{
			ServiceStoppedMessage msg = new ServiceStoppedMessage();
			msg.setRelatedException(exc);
			logger.log(msg);
		}
	}
	
	public static String formatServiceStopped()
	{
		return ServiceStoppedMessage.format();
	}

	/**
	 * Interruption is reported at warning level, between the info lifecycle events and the error
	 * events.
	 */
	public static boolean testServiceInterruptedError(ISelverixLogger logger)
	{
		return logger.isWarningEnabled("ServiceInterruptedError(ComponentPool)");
	}

	public static void issueServiceInterruptedError(ISelverixLogger logger)
	{
		if (testServiceInterruptedError(logger) == true)
		{
			ServiceInterruptedErrorMessage msg = new ServiceInterruptedErrorMessage();
			logger.log(msg);
		}
	}

	public static void issueServiceInterruptedError(ISelverixLogger logger, Throwable exc)
	{
		if (testServiceInterruptedError(logger) == true)
		{
			ServiceInterruptedErrorMessage msg = new ServiceInterruptedErrorMessage();
			msg.setRelatedException(exc);
			logger.log(msg);
		}
	}
	
	public static String formatServiceInterruptedError()
	{
		return ServiceInterruptedErrorMessage.format();
	}

	public static boolean testGetComponentFromPool(ISelverixLogger logger)
	{
		return logger.isDebugEnabled();
	}

	/**
	 * Delegates with a null throwable, so the text is logged with no exception suffix.
	 */
	public static void issueGetComponentFromPool(ISelverixLogger logger, String componentName)
	{
		issueGetComponentFromPool(logger, componentName, null);
	}

	public static void issueGetComponentFromPool(ISelverixLogger logger, String componentName, Throwable t)
	{
		if (testGetComponentFromPool(logger) == true)
		{
			String msgText = formatGetComponentFromPool(componentName);
			// With t set, the output is the formatted text, a newline and t.toString(), for
			// example the pool text followed by a line such as java.lang.IllegalStateException:
			// closed.
			if (t == null)
				logger.log(msgText);
			else
				logger.log(msgText + "\n" + t.toString());
		}
	}

	public static String formatGetComponentFromPool(String componentName)
	{
		String msgPattern = ComponentPoolMessageResources.getLocalizedGetComponentFromPoolMessageText();
		// MessageFormat puts componentName in place of the {0} placeholder: a pattern such as Got
		// {0} from pool with componentName Order gives Got Order from pool. A null name prints as
		// null, and single quotes in the pattern act as escape characters.
		return MessageFormat.format(msgPattern, componentName);
	}
	
	public static boolean testReturnComponentToPool(ISelverixLogger logger)
	{
		return logger.isDebugEnabled();
	}

	public static void issueReturnComponentToPool(ISelverixLogger logger, String componentName)
	{
		issueReturnComponentToPool(logger, componentName, null);
	}

	public static void issueReturnComponentToPool(ISelverixLogger logger, String componentName, Throwable t)
	{
		if (testReturnComponentToPool(logger) == true)
		{
			String msgText = formatReturnComponentToPool(componentName);
			if (t == null)
				logger.log(msgText);
			else
				logger.log(msgText + "\n" + t.toString());
		}
	}

	public static String formatReturnComponentToPool(String componentName)
	{
		String msgPattern = ComponentPoolMessageResources.getLocalizedReturnComponentToPoolMessageText();
		return MessageFormat.format(msgPattern, componentName);
	}

	/**
	 * Error-level test keyed to this event; the get, return and closing errors each use their own
	 * key.
	 */
	public static boolean testComponentPoolGetError(ISelverixLogger logger)
	{
		return logger.isErrorEnabled("ComponentPoolGetError(ComponentPool)");
	}
	
	public static void issueComponentPoolGetError(ISelverixLogger logger, String remoteReference)
	{
		issueComponentPoolGetError(logger, remoteReference, null);
	}
	
	public static void issueComponentPoolGetError(ISelverixLogger logger, String remoteReference, Throwable t)
	{
		if (testComponentPoolGetError(logger) == true)
		{
			ComponentPoolGetErrorMessage msg = new ComponentPoolGetErrorMessage(remoteReference);
			// The throwable is attached only when present, so the two-argument overload leaves the
			// message's related exception unset.
			if (t != null)
				msg.setRelatedException(t);
			logger.log(msg);
		}
	}
	
	/**
	 * Formats the text for the given remote reference without logging; the message class decides
	 * how the reference appears.
	 */
	public static String formatComponentPoolGetError(String remoteReference)
	{
		return ComponentPoolGetErrorMessage.format(remoteReference);
	}
	
	public static boolean testComponentPoolReturnError(ISelverixLogger logger)
	{
		return logger.isErrorEnabled("ComponentPoolReturnError(ComponentPool)");
	}
	
	public static void issueComponentPoolReturnError(ISelverixLogger logger, String remoteReference)
	{
		issueComponentPoolReturnError(logger, remoteReference, null);
	}
	
	public static void issueComponentPoolReturnError(ISelverixLogger logger, String remoteReference, Throwable t)
	{
		if (testComponentPoolReturnError(logger) == true)
		{
			ComponentPoolReturnErrorMessage msg = new ComponentPoolReturnErrorMessage(remoteReference);
			if (t != null)
				msg.setRelatedException(t);
			logger.log(msg);
		}
	}
	
	public static String formatComponentPoolReturnError(String remoteReference)
	{
		return ComponentPoolReturnErrorMessage.format(remoteReference);
	}
	
	public static boolean testComponentPoolClosingError(ISelverixLogger logger)
	{
		return logger.isErrorEnabled("ComponentPoolClosingError(ComponentPool)");
	}
	
	public static void issueComponentPoolClosingError(ISelverixLogger logger, String remoteReference)
	{
		issueComponentPoolClosingError(logger, remoteReference, null);
	}
	
	public static void issueComponentPoolClosingError(ISelverixLogger logger, String remoteReference, Throwable t)
	{
		if (testComponentPoolClosingError(logger) == true)
		{
			ComponentPoolClosingErrorMessage msg = new ComponentPoolClosingErrorMessage(remoteReference);
			if (t != null)
				msg.setRelatedException(t);
			logger.log(msg);
		}
	}
	
	public static String formatComponentPoolClosingError(String remoteReference)
	{
		return ComponentPoolClosingErrorMessage.format(remoteReference);
	}
	
	/**
	 * Add, update and remove share this debug-only test and differ only in which localized pattern
	 * receives className.
	 */
	public static boolean testAddComponentPool(ISelverixLogger logger)
	{
		return logger.isDebugEnabled();
	}

	public static void issueAddComponentPool(ISelverixLogger logger, String className)
	{
		issueAddComponentPool(logger, className, null);
	}

	public static void issueAddComponentPool(ISelverixLogger logger, String className, Throwable t)
	{
		if (testAddComponentPool(logger) == true)
		{
			String msgText = formatAddComponentPool(className);
			if (t == null)
				logger.log(msgText);
			else
				logger.log(msgText + "\n" + t.toString());
		}
	}

	public static String formatAddComponentPool(String className)
	{
		String msgPattern = ComponentPoolMessageResources.getLocalizedAddComponentPoolMessageText();
		return MessageFormat.format(msgPattern, className);
	}
	
	public static boolean testUpdateComponentPool(ISelverixLogger logger)
	{
		return logger.isDebugEnabled();
	}

	public static void issueUpdateComponentPool(ISelverixLogger logger, String className)
	{
		issueUpdateComponentPool(logger, className, null);
	}

	public static void issueUpdateComponentPool(ISelverixLogger logger, String className, Throwable t)
	{
		if (testUpdateComponentPool(logger) == true)
		{
			String msgText = formatUpdateComponentPool(className);
			if (t == null)
				logger.log(msgText);
			else
				logger.log(msgText + "\n" + t.toString());
		}
	}

	public static String formatUpdateComponentPool(String className)
	{
		String msgPattern = ComponentPoolMessageResources.getLocalizedUpdateComponentPoolMessageText();
		return MessageFormat.format(msgPattern, className);
	}
	
	public static boolean testRemoveComponentPool(ISelverixLogger logger)
	{
		return logger.isDebugEnabled();
	}

	public static void issueRemoveComponentPool(ISelverixLogger logger, String className)
	{
		issueRemoveComponentPool(logger, className, null);
	}

	public static void issueRemoveComponentPool(ISelverixLogger logger, String className, Throwable t)
	{
		if (testRemoveComponentPool(logger) == true)
		{
			String msgText = formatRemoveComponentPool(className);
			if (t == null)
				logger.log(msgText);
			else
				logger.log(msgText + "\n" + t.toString());
		}
	}

	/**
	 * As with the other debug formats, className becomes argument {0}: with a pattern Removed pool
	 * for {0} and className OrderService the result is Removed pool for OrderService.
	 */
	public static String formatRemoveComponentPool(String className)
	{
		String msgPattern = ComponentPoolMessageResources.getLocalizedRemoveComponentPoolMessageText();
		return MessageFormat.format(msgPattern, className);
	}
}
