package com.selverix.framework.bpengine.i18n;

/*
 * Retrieves the BPEngine message texts and help texts from a resource bundle.
 */
interface IBPEngineRetriever
{
	/**
	 * One getter per message text and help text. It is package-private and is reached only by
	 * casting the loaded bundle.
	 */
	String retrieveAbortBPEngineMessageText();
	String retrieveAbortBPEngineMessageHelp();
	String retrieveAbortBPEngineErrorMessageText();
	String retrieveAbortBPEngineErrorMessageHelp();
}
