package com.selverix.framework.service.message.i18n;

/*
 * Retrieves the MessageService message texts and help texts from a resource bundle.
 */
interface IMessageServiceRetriever
{
	/**
	 * One getter per message text and help text. It is package-private and is reached only by
	 * casting the loaded bundle.
	 */
	String startMessageFormat();
	String startMessageHelp();
	String sendMessageFormat();
	String sendMessageHelp();
	String ackSuccessFormat();
	String ackSuccessHelp();
	String ackFailFormat();
	String ackFailHelp();
	String overRetriesFormat();
	String overRetriesHelp();
	String fileFoundFormat();
	String fileFoundHelp();
	String waitForFilesFormat();
	String waitForFilesHelp();
	String waitForRetryFormat();
	String waitForRetryHelp();
	String checkingMessagesFormat();
	String checkingMessagesHelp();
	String stopServiceFormat();
	String stopServiceHelp();
}
