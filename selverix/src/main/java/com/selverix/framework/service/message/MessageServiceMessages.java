/*
 * Builds and logs the message service's status and warning messages through an ISelverixLogger.
 * Each message has a test method for the level check, one or two issue overloads and a format
 * method; issue calls test first, so no text is built unless that level is enabled. Informational
 * messages test the debug level, fill a resource pattern with MessageFormat and append the
 * exception text on a new line. The ack-failure and over-retries warnings test a named warning
 * category and log a message object that carries the exception instead.
 */
package com.selverix.framework.service.message;

import com.selverix.framework.service.message.i18n.MessageServiceMessageResources;
import com.selverix.framework.service.message.messages.AckReceivedFailMessage;
import com.selverix.framework.service.message.messages.MessageOverRetriesMessage;
import com.selverix.framework.util.message.ISelverixLogger;

import java.text.MessageFormat;

public final class MessageServiceMessages
{

public static boolean testMessageServiceStart(ISelverixLogger selverixLogger)
{
    // The start message is gated on debug level, as are all the other informational messages
    // below.
    return selverixLogger.isDebugEnabled();
}

public static void issueMessageServiceStart(ISelverixLogger selverixLogger, String serviceName, int times, int freq, String holdingDirectory, String sendFlow, String ackFlow, String failedFlow)
{
    // Passing null for the throwable logs the bare formatted text.
    issueMessageServiceStart(selverixLogger, serviceName, times, freq, holdingDirectory, sendFlow, ackFlow, failedFlow, null);
}

public static void issueMessageServiceStart(ISelverixLogger selverixLogger, String serviceName, int times, int freq, String holdingDirectory, String sendFlow, String ackFlow, String failedFlow, Throwable e)
{
    if (MessageServiceMessages.testMessageServiceStart(selverixLogger))
    {
        // Formatting happens only after the level test, so a disabled level costs no resource
        // lookup or MessageFormat work.
        String message = formatMessageServiceStart(serviceName, times, freq, holdingDirectory, sendFlow, ackFlow, failedFlow);
        if (e == null)
            selverixLogger.log(message);
        else
            selverixLogger.log(message + "\n" + e.toString());
    }
}

public static String formatMessageServiceStart(String serviceName, int times, int freq, String holdingDirectory, String sendFlow, String ackFlow, String failedFlow)
{
    String text = MessageServiceMessageResources.getStartMessageFormat();
    // times and freq are turned into strings first because MessageFormat would otherwise format
    // numbers by locale, for example 1000 as 1,000; argument indexes 0 to 6 follow this order.
    return MessageFormat.format(text, new Object[] {
        serviceName, String.valueOf(times), String.valueOf(freq), holdingDirectory, sendFlow, ackFlow, failedFlow
    });
}

public static boolean testMessageSend(ISelverixLogger selverixLogger)
{
    return selverixLogger.isDebugEnabled();
}

public static void issueMessageSend(ISelverixLogger selverixLogger, String messageId, String processFlow)
{
    issueMessageSend(selverixLogger, messageId, processFlow, null);
}

public static void issueMessageSend(ISelverixLogger selverixLogger, String messageId, String processFlow, Throwable e)
{
    if (MessageServiceMessages.testMessageSend(selverixLogger))
    {
        String message = formatMessageSend(messageId, processFlow);
        if (e == null)
            selverixLogger.log(message);
        else
            selverixLogger.log(message + "\n" + e.toString());
    }
}

public static String formatMessageSend(String messageId, String processFlow)
{
    String text = MessageServiceMessageResources.getSendMessageFormat();
    // messageId is argument index 0 and processFlow index 1.
    return MessageFormat.format(text, new Object[] {
        messageId, processFlow
    });
}

public static boolean testAckReceivedSuccess(ISelverixLogger selverixLogger)
{
    return selverixLogger.isDebugEnabled();
}

public static void issueAckReceivedSuccess(ISelverixLogger selverixLogger, String messageId, String fileDelete, String varDelete)
{
    issueAckReceivedSuccess(selverixLogger, messageId, fileDelete, varDelete, null);
}

public static void issueAckReceivedSuccess(ISelverixLogger selverixLogger, String messageId, String fileDelete, String varDelete, Throwable e)
{
    if (MessageServiceMessages.testAckReceivedSuccess(selverixLogger))
    {
        // fileDelete and varDelete are the paths of the two deleted files of the acknowledged
        // pair.
        String message = formatAckReceivedSuccess(messageId, fileDelete, varDelete);
        if (e == null)
            selverixLogger.log(message);
        else
            selverixLogger.log(message + "\n" + e.toString());
    }
}

public static String formatAckReceivedSuccess(String messageId, String fileDelete, String varDelete)
{
    String text = MessageServiceMessageResources.getAckSuccessFormat();
    return MessageFormat.format(text, new Object[] {
        messageId, fileDelete, varDelete
    });
}

public static boolean testAckReceivedFail(ISelverixLogger selverixLogger)
{
    // The category passed to the warning check is the string AckReceivedFail(MessageService).
    return selverixLogger.isWarningEnabled("AckReceivedFail(" + "MessageService" + ")");
}

public static void issueAckReceivedFail(ISelverixLogger selverixLogger, String messageId)
{
    issueAckReceivedFail(selverixLogger, messageId, null);
}

public static void issueAckReceivedFail(ISelverixLogger selverixLogger, String messageId, Throwable e)
{
    if (MessageServiceMessages.testAckReceivedFail(selverixLogger))
    {
        AckReceivedFailMessage message = new AckReceivedFailMessage(messageId);
        // The exception is attached to the message object rather than appended to text.
        if (e != null)
            message.setRelatedException(e);
        selverixLogger.log(message);
    }
}

public static String formatAckReceivedFail(String messageId)
{
    // This text comes from the message class's own static format, not from the resource patterns.
    return AckReceivedFailMessage.format(messageId);
}

public static boolean testMessageOverRetries(ISelverixLogger selverixLogger)
{
    // The category passed here is the string MessageOverRetries(MessageService).
    return selverixLogger.isWarningEnabled("MessageOverRetries(" + "MessageService" + ")");
}

public static void issueMessageOverRetries(ISelverixLogger selverixLogger)
{
    // This overload logs the message with no exception attached.
    if (MessageServiceMessages.testMessageOverRetries(selverixLogger))
    {
        MessageOverRetriesMessage message = new MessageOverRetriesMessage();
        selverixLogger.log(message);
    }
}

public static void issueMessageOverRetries(ISelverixLogger selverixLogger, Throwable e)
{
    if (MessageServiceMessages.testMessageOverRetries(selverixLogger))
    {
        MessageOverRetriesMessage message = new MessageOverRetriesMessage();
        // Unlike the other pairs, this overload does not delegate, and it always attaches e.
        message.setRelatedException(e);
        selverixLogger.log(message);
    }
}

public static String formatMessageOverRetries()
{
    return MessageOverRetriesMessage.format();
}

public static boolean testFileFoundOnStartup(ISelverixLogger selverixLogger)
{
    return selverixLogger.isDebugEnabled();
}

public static void issueFileFoundOnStartup(ISelverixLogger selverixLogger, String fileName)
{
    issueFileFoundOnStartup(selverixLogger, fileName, null);
}

public static void issueFileFoundOnStartup(ISelverixLogger selverixLogger, String fileName, Throwable e)
{
    if (MessageServiceMessages.testFileFoundOnStartup(selverixLogger))
    {
        // fileName is the absolute path of a stored file found during startup.
        String message = formatFileFoundOnStartup(fileName);
        if (e == null)
            selverixLogger.log(message);
        else
            selverixLogger.log(message + "\n" + e.toString());
    }
}

public static String formatFileFoundOnStartup(String fileName)
{
    String text = MessageServiceMessageResources.getFileFoundFormat();
    // The file name is argument index 0 of the pattern.
    return MessageFormat.format(text, new Object[] {
        fileName
    });
}

public static boolean testWaitForFiles(ISelverixLogger selverixLogger)
{
    return selverixLogger.isDebugEnabled();
}

public static void issueWaitForFiles(ISelverixLogger selverixLogger)
{
    // This message takes no arguments.
    if (MessageServiceMessages.testWaitForFiles(selverixLogger))
        selverixLogger.log(formatWaitForFiles());
}

public static void issueWaitForFiles(ISelverixLogger selverixLogger, Throwable e)
{
    // e is appended without a null check, so this overload needs a non-null throwable.
    if (MessageServiceMessages.testWaitForFiles(selverixLogger))
        selverixLogger.log(formatWaitForFiles() + "\n" + e.toString());
}

public static String formatWaitForFiles()
{
    // The resource text is returned as stored, not passed through MessageFormat, so quotes and
    // braces in it stay literal.
    return MessageServiceMessageResources.getWaitForFilesFormat();
}

public static boolean testWaitForRetry(ISelverixLogger selverixLogger)
{
    return selverixLogger.isDebugEnabled();
}

public static void issueWaitForRetry(ISelverixLogger selverixLogger)
{
    if (MessageServiceMessages.testWaitForRetry(selverixLogger))
        selverixLogger.log(formatWaitForRetry());
}

public static void issueWaitForRetry(ISelverixLogger selverixLogger, Throwable e)
{
    if (MessageServiceMessages.testWaitForRetry(selverixLogger))
        selverixLogger.log(formatWaitForRetry() + "\n" + e.toString());
}

public static String formatWaitForRetry()
{
    // Returned as stored, like the wait-for-files text.
    return MessageServiceMessageResources.getWaitForRetryFormat();
}

public static boolean testCheckingCurrentMessages(ISelverixLogger selverixLogger)
{
    return selverixLogger.isDebugEnabled();
}

public static void issueCheckingCurrentMessages(ISelverixLogger selverixLogger)
{
    if (MessageServiceMessages.testCheckingCurrentMessages(selverixLogger))
        selverixLogger.log(formatCheckingCurrentMessages());
}

public static void issueCheckingCurrentMessages(ISelverixLogger selverixLogger, Throwable e)
{
    // As with the other argument-free messages, e must be non-null here.
    if (MessageServiceMessages.testCheckingCurrentMessages(selverixLogger))
        selverixLogger.log(formatCheckingCurrentMessages() + "\n" + e.toString());
}

public static String formatCheckingCurrentMessages()
{
    // Returned as stored, without MessageFormat.
    return MessageServiceMessageResources.getCheckingMessagesFormat();
}

public static boolean testStopService(ISelverixLogger selverixLogger)
{
    return selverixLogger.isDebugEnabled();
}

public static void issueStopService(ISelverixLogger selverixLogger, String serviceName)
{
    issueStopService(selverixLogger, serviceName, null);
}

public static void issueStopService(ISelverixLogger selverixLogger, String serviceName, Throwable e)
{
    if (MessageServiceMessages.testStopService(selverixLogger))
    {
        // serviceName is the component name passed in when the service stops.
        String message = formatStopService(serviceName);
        if (e == null)
            selverixLogger.log(message);
        else
            selverixLogger.log(message + "\n" + e.toString());
    }
}

public static String formatStopService(String serviceName)
{
    String text = MessageServiceMessageResources.getStopServiceFormat();
    // serviceName is argument index 0 of the stop pattern.
    return MessageFormat.format(text, new Object[] {
        serviceName
    });
}

}
