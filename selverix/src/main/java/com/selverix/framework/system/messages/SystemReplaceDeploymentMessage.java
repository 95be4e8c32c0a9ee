/*
 * Represents an informational event about replacing a deployment, holding one deployment name that
 * the message framework reads positionally or as formatted text. The constants fix the name, the
 * owning group, the combined ID and INFO severity. Callers can get a cached diagnostic line from
 * formatShortMessage or a localized sentence from formatLocalizedMessage. Help text comes from
 * SystemMessageResources through the static getHelp.
 */
package com.selverix.framework.system.messages;

import com.selverix.framework.system.i18n.SystemMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

/** Class for issuing message SystemReplaceDeployment. **/

public class SystemReplaceDeploymentMessage extends BaseMessage {

   public static final String NAME = "SystemReplaceDeployment";
   public static final String PART_OF = "System";
   public static final String ID = "SystemReplaceDeployment(System)";
   public static final Severity SEVERITY = Severity.INFO;
   private final String m_deploymentName;

   /**
    * Position 0 holds deploymentName; formatArg, getArgName and the {0} placeholder in the
    * localized text all rely on that position.
    */
   private static String[] ARG_NAMES = {"deploymentName",};
   private String m_shortMessageResult = null;
   public SystemReplaceDeploymentMessage(String deploymentName)
   {
      m_deploymentName = deploymentName;
   }
   /**
    * @return the deploymentName
    */
   public final String getDeploymentName() {
      return m_deploymentName;
   }
   public final String formatArg(int argNum)
   {
      String rc = null;

      // Only argument 0 exists, so an index of 1 or more, or a negative index, reaches the default
      // branch and throws IndexOutOfBoundsException.
      switch(argNum) {
         case 0: {
            {
               rc = String.valueOf(m_deploymentName);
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
      // The info-level check matches the INFO value of SEVERITY; changing only one of them would
      // make the logger check disagree with the reported severity.
      return logger.isInfoEnabled(ID);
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
      // The string is cached on first use; a null deployment name gives
      // SystemReplaceDeployment(System), deploymentName=null.
      if (m_shortMessageResult == null)
      {
         m_shortMessageResult = ID + ", deploymentName=" + String.valueOf(m_deploymentName);
      }
      return m_shortMessageResult;
   }

   public final String formatLocalizedMessage()
   {
      super.m_localizedMessage = format(m_deploymentName);
      return super.m_localizedMessage;
   }

   public static String format(String deploymentName)
   {
      String text = SystemMessageResources.getLocalizedSystemReplaceDeploymentMessageText();
      // MessageFormat puts deploymentName into {0}; a single quote in the resource text starts a
      // quoted section, so a literal apostrophe must be written doubled there.
      return MessageFormat.format(text, deploymentName);
   }

   public final String getLocalizedHelp()
   {
      return getHelp();
   }

   public static final String getHelp()
   {
      return SystemMessageResources.getLocalizedSystemReplaceDeploymentMessageHelp();
   }
}
