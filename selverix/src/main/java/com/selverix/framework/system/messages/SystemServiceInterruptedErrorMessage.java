/*
 * Represents a warning that a service was interrupted, naming one instance as its only argument.
 * The constants give the ID and WARNING severity, and isEnabledFor consults the logger's warning
 * level for that ID. Callers read the argument through formatArg or getArgName at index 0.
 * formatShortMessage gives a cached line, while formatLocalizedMessage fills the inherited field
 * with text from SystemMessageResources on each call.
 */
package com.selverix.framework.system.messages;

import com.selverix.framework.system.i18n.SystemMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

/** Class for issuing message SystemServiceInterruptedError. **/

public class SystemServiceInterruptedErrorMessage extends BaseMessage {

   public static final String NAME = "SystemServiceInterruptedError";
   public static final String PART_OF = "System";
   public static final String ID = "SystemServiceInterruptedError(System)";
   public static final Severity SEVERITY = Severity.WARNING;
   private final String m_instance;

   /**
    * There is a single entry, so 0 is the only valid index for getArgName and formatArg, and it
    * fills {0} in the localized text.
    */
   private static String[] ARG_NAMES = {"instance",};
   private String m_shortMessageResult = null;
   public SystemServiceInterruptedErrorMessage(String instance)
   {
      m_instance = instance;
   }
   /**
    * @return the instance
    */
   public final String getInstance() {
      return m_instance;
   }
   public final String formatArg(int argNum)
   {
      String rc = null;

      // Any index other than 0 throws IndexOutOfBoundsException; a null instance is returned as
      // the text "null".
      switch(argNum) {
         case 0: {
            {
               rc = String.valueOf(m_instance);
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
      // The warning-level check agrees with SEVERITY, so neither should change alone.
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
         // The line is cached on first use; instance node-1 gives
         // SystemServiceInterruptedError(System), instance=node-1.
         m_shortMessageResult = ID + ", instance=" + String.valueOf(m_instance);
      }
      return m_shortMessageResult;
   }

   public final String formatLocalizedMessage()
   {
      // This is recomputed on every call rather than cached, so it reflects whatever text
      // SystemMessageResources returns at that moment.
      super.m_localizedMessage = format(m_instance);
      return super.m_localizedMessage;
   }

   public static String format(String instance)
   {
      String text = SystemMessageResources.getLocalizedSystemServiceInterruptedErrorMessageText();
      return MessageFormat.format(text, instance);
   }

   public final String getLocalizedHelp()
   {
      return getHelp();
   }

   public static final String getHelp()
   {
      return SystemMessageResources.getLocalizedSystemServiceInterruptedErrorMessageHelp();
   }
}
