/*
 * Records an informational event about a scheduled task, carrying the task name, a start date and
 * an expression, all stored as strings. Each argument has one fixed position, 0, 1 and 2, and the
 * ARG_NAMES array, the formatArg switch and the MessageFormat placeholders {0} to {2} all follow
 * that order. formatShortMessage builds and caches a key=value line. formatLocalizedMessage
 * recomputes localized text from SystemMessageResources and stores it in the inherited field.
 */
package com.selverix.framework.system.messages;

import com.selverix.framework.system.i18n.SystemMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

/** Class for issuing message SystemScheduledTask. **/

public class SystemScheduledTaskMessage extends BaseMessage {

   public static final String NAME = "SystemScheduledTask";
   public static final String PART_OF = "System";
   public static final String ID = "SystemScheduledTask(System)";
   public static final Severity SEVERITY = Severity.INFO;
   private final String m_taskName;
   /**
    * The start date is kept as a String, so format passes it to MessageFormat as plain text and no
    * date formatting or locale conversion is applied.
    */
   private final String m_startDate;
   private final String m_expression;

   /**
    * The order taskName, startDate, expression is shared by formatArg, getArgName and format, so
    * reordering one without the others would attach values to the wrong names.
    */
   private static String[] ARG_NAMES = {"taskName","startDate","expression",};
   private String m_shortMessageResult = null;
   public SystemScheduledTaskMessage(String taskName, String startDate, String expression)
   {
      m_taskName = taskName;
      m_startDate = startDate;
      m_expression = expression;
   }
   /**
    * @return the taskName
    */
   public final String getTaskName() {
      return m_taskName;
   }
   /**
    * @return the startDate
    */
   public final String getStartDate() {
      return m_startDate;
   }
   /**
    * @return the expression
    */
   public final String getExpression() {
      return m_expression;
   }
   public final String formatArg(int argNum)
   {
      String rc = null;

      // Each case maps one position to its field, and a null field becomes "null"; index 3 or any
      // negative value throws IndexOutOfBoundsException.
      switch(argNum) {
         case 0: {
            {
               rc = String.valueOf(m_taskName);
               break;
            }
         }
         case 1: {
            {
               rc = String.valueOf(m_startDate);
               break;
            }
         }
         case 2: {
            {
               rc = String.valueOf(m_expression);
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
      // Built once because all three fields are final; taskName t, startDate d and expression e
      // give SystemScheduledTask(System), taskName=t, startDate=d, expression=e.
      if (m_shortMessageResult == null)
      {
         m_shortMessageResult = ID + ", taskName=" + String.valueOf(m_taskName) + ", " + "startDate=" + String.valueOf(m_startDate) + ", " + "expression=" + String.valueOf(m_expression);
      }
      return m_shortMessageResult;
   }

   public final String formatLocalizedMessage()
   {
      super.m_localizedMessage = format(m_taskName, m_startDate, m_expression);
      return super.m_localizedMessage;
   }

   public static String format(String taskName, String startDate, String expression)
   {
      String text = SystemMessageResources.getLocalizedSystemScheduledTaskMessageText();
      // The arguments fill {0}, {1} and {2} in that order.
      return MessageFormat.format(text, taskName, startDate, expression);
   }

   public final String getLocalizedHelp()
   {
      return getHelp();
   }

   public static final String getHelp()
   {
      return SystemMessageResources.getLocalizedSystemScheduledTaskMessageHelp();
   }
}
