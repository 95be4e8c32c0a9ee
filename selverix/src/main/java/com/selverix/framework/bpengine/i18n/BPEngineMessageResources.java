/*
 * Supplies the BPEngine message and help texts in two ways: as a ResourceBundle whose keys come
 * from a static Properties table, and through static getLocalized... methods that fetch the bundle
 * from a wrapper, cast it to IBPEngineRetriever and call the matching retrieve... method. The
 * message classes use the second path and pass the text to MessageFormat with one argument. Each
 * text is held twice, in the table and in a private constant, so a change to one must be made to
 * the other.
 */
package com.selverix.framework.bpengine.i18n;

import com.selverix.framework.util.ResourceBundleWrapper;

import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/*
 * Resource bundle holding the BPEngine message texts and help texts.
 */
public class BPEngineMessageResources
extends ResourceBundle
implements IBPEngineRetriever
{
	/**
	 * Looked up by this class's own fully qualified name; each getLocalized... method asks it for
	 * the bundle, and that bundle must implement IBPEngineRetriever or the cast there throws
	 * ClassCastException.
	 */
	private static final ResourceBundleWrapper m_myResources = 
			ResourceBundleWrapper.getBundleWrapper("com.selverix.framework.bpengine.i18n.BPEngineMessageResources");	

	private static final Properties m_properties;
	static
	{
		// Keys follow the pattern <message key>_text and <message key>_help; these are the keys
		// getKeys lists, and handleGetObject returns null for any other key.
		Properties prop = new Properties();
				
		prop.setProperty("AbortBPEngineMessage_text","{0}");
		prop.setProperty("AbortBPEngineMessage_help","This is a AbortBPEngine exception and no specific help is available");
		prop.setProperty("AbortBPEngineErrorMessage_text","{0}");
		prop.setProperty("AbortBPEngineErrorMessage_help","Show Process flow error information in console");

		m_properties = prop;
	}
	
	
	public static ResourceBundleWrapper getResources()	{return m_myResources;}
	public Enumeration getKeys() 						{return m_properties.propertyNames();}
	public Object handleGetObject(String key) 			{return m_properties.getProperty(key);}

	public static final String KEY_FOR_AbortBPEngineMessage_text = "AbortBPEngineMessage_text";
	public static final String KEY_FOR_AbortBPEngineMessage_help = "AbortBPEngineMessage_help";

	/**
	 * "{0}" is a MessageFormat pattern with one placeholder, so formatting it with a single
	 * argument yields that argument as given, e.g. "boom" gives "boom".
	 */
	private static final String AbortBPEngineMessage_text = "{0}";
	private static final String AbortBPEngineMessage_help = "This is a AbortBPEngine exception and no specific help is available";
	public static String getLocalizedAbortBPEngineMessageText() 
	{
		IBPEngineRetriever retriever = 
				(IBPEngineRetriever)m_myResources.getBundle();
						
		return retriever.retrieveAbortBPEngineMessageText();
	}
	public final String retrieveAbortBPEngineMessageText() {return AbortBPEngineMessage_text;}
	public static String getLocalizedAbortBPEngineMessageHelp() 
	{
		IBPEngineRetriever retriever = 
				(IBPEngineRetriever)m_myResources.getBundle();
						
		return retriever.retrieveAbortBPEngineMessageHelp();
	}
	public final String retrieveAbortBPEngineMessageHelp() {return AbortBPEngineMessage_help;}
	public static final String KEY_FOR_AbortBPEngineErrorMessage_text = "AbortBPEngineErrorMessage_text";
	public static final String KEY_FOR_AbortBPEngineErrorMessage_help = "AbortBPEngineErrorMessage_help";

	private static final String AbortBPEngineErrorMessage_text = "{0}";
	private static final String AbortBPEngineErrorMessage_help = "Show Process flow error information in console";
	public static String getLocalizedAbortBPEngineErrorMessageText() 
	{
		IBPEngineRetriever retriever = 
				(IBPEngineRetriever)m_myResources.getBundle();
						
		return retriever.retrieveAbortBPEngineErrorMessageText();
	}
	public final String retrieveAbortBPEngineErrorMessageText() {return AbortBPEngineErrorMessage_text;}
	public static String getLocalizedAbortBPEngineErrorMessageHelp() 
	{
		IBPEngineRetriever retriever = 
				(IBPEngineRetriever)m_myResources.getBundle();
						
		return retriever.retrieveAbortBPEngineErrorMessageHelp();
	}
	public final String retrieveAbortBPEngineErrorMessageHelp() {return AbortBPEngineErrorMessage_help;}
}
