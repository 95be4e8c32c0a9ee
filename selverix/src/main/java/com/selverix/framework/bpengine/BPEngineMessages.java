package com.selverix.framework.bpengine;

import com.selverix.framework.bpengine.messages.AbortBPEngineErrorMessage;
import com.selverix.framework.util.message.ISelverixLogger;

public final class BPEngineMessages
{
    public static boolean testAbortBPEngineError(ISelverixLogger selverixLogger)
    {
        return selverixLogger.isErrorEnabled("AbortBPEngineError(BPEngine)");
    }    

    public static void issueAbortBPEngineError(ISelverixLogger selverixLogger, String procName)
    {
        // Logs the same message with no related exception attached.
        issueAbortBPEngineError(selverixLogger, procName, null);
    }

    public static void issueAbortBPEngineError(ISelverixLogger selverixLogger, String procName, Throwable e)
    {
        // Checked first so the message object is built only when this error is enabled for the
        // logger.
        if (testAbortBPEngineError(selverixLogger))
        {
            AbortBPEngineErrorMessage message = new AbortBPEngineErrorMessage(procName);	
            // The exception is attached only when one is given.
            if (e != null)
            {
                message.setRelatedException(e);
            }
            selverixLogger.log(message);
        }
    }

    public static String formatAbortBPEngineError(String procName)
    {
        return AbortBPEngineErrorMessage.format(procName);
    }

}
