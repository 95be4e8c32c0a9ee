/*
 * Represents a warning that a service failed, carrying the service name and an error text. The two
 * arguments occupy positions 0 and 1 in ARG_NAMES, in the formatArg switch and in the
 * MessageFormat placeholders. The constants fix the ID and WARNING severity, and isEnabledFor
 * checks the logger's warning level for that ID. A short diagnostic line is built once and cached,
 * while localized text and help come from SystemMessageResources.
 */
package com.selverix.framework.system.messages;

import com.selverix.framework.system.i18n.SystemMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

/** Class for issuing message SystemServiceFailed. **/

public class SystemServiceFailedMessage extends BaseMessage {

   public static final String NAME = "SystemServiceFailed";
   public static final String PART_OF = "System";
   public static final String ID = "SystemServiceFailed(System)";
   public static final Severity SEVERITY = Severity.WARNING;
   private final String m_serviceName;
   private final String m_errorMsg;

   /**
    * serviceName is at index 0 and errorMsg at index 1; the count of 2 reported by getArgCount
    * comes from this array.
    */
   private static String[] ARG_NAMES = {"serviceName","errorMsg",};
   private String m_shortMessageResult = null;
   public SystemServiceFailedMessage(String serviceName, String errorMsg)
   {
      m_serviceName = serviceName;
      m_errorMsg = errorMsg;
   }
   /**
    * @return the serviceName
    */
   public final String getServiceName() {
      return m_serviceName;
   }
   /**
    * @return the errorMsg
    */
   public final String getErrorMsg() {
      return m_errorMsg;
   }
   public final String formatArg(int argNum)
   {
      String rc = null;

      // Index 0 returns the service name and index 1 the error text, with null rendered as "null";
      // any other index reaches the default branch and throws.
      switch(argNum) {
         case 0: {
            {
               rc = String.valueOf(m_serviceName);
               break;
            }
         }
         case 1: {
            {
               rc = String.valueOf(m_errorMsg);
               break;
            }
         }

         default:
            throw new IndexOutOfBoundsException(String.valueOf(argNum));
      }
      return rc;
   }

   public final int getArgCount()
   {
      return ARG_NAMES.length;
   }

   public final String getId()
   {
      return ID;
   }

   public final Severity getSeverity()
   {
      return SEVERITY;
   }

   public final boolean isEnabledFor(ISelverixLogger logger)
   {
      // The check uses the warning level so that it agrees with the WARNING value of SEVERITY.
      return logger.isWarningEnabled(ID);
   }

   public final String getName()
   {
      return NAME;
   }

   public final String getPartOf()
   {
      return PART_OF;
   }

   public final String getArgName(int i)
   {
      return ARG_NAMES[i];
   }

   public final String formatShortMessage()
   {
      if (m_shortMessageResult == null)
      {
         // The line is computed once; service db with error refused gives
         // SystemServiceFailed(System), serviceName=db, errorMsg=refused.
         m_shortMessageResult = ID + ", serviceName=" + String.valueOf(m_serviceName) + ", " + "errorMsg=" + String.valueOf(m_errorMsg);
      }
      return m_shortMessageResult;
   }

   public final String formatLocalizedMessage()
   {
      super.m_localizedMessage = format(m_serviceName, m_errorMsg);
      return super.m_localizedMessage;
   }

   public static String format(String serviceName, String errorMsg)
   {
      String text = SystemMessageResources.getLocalizedSystemServiceFailedMessageText();
      // MessageFormat fills {0} with serviceName and {1} with errorMsg; a placeholder with no
      // matching argument would be left in the output as written.
      return MessageFormat.format(text, serviceName, errorMsg);
   }

   public final String getLocalizedHelp()
   {
      return getHelp();
   }

   public static final String getHelp()
   {
      return SystemMessageResources.getLocalizedSystemServiceFailedMessageHelp();
   }
}
