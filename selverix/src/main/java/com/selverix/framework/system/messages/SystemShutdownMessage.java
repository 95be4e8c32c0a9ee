/*
 * Represents an informational shutdown event that carries no arguments. Argument lookups by index
 * therefore always throw, and getArgCount returns 0. The short form is just the ID, and the
 * localized form is the resource text returned unchanged. The constants supply the identity and
 * INFO severity, and isEnabledFor checks the logger's info level for that ID.
 */
package com.selverix.framework.system.messages;

import com.selverix.framework.system.i18n.SystemMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

/** Class for issuing message SystemShutdown. **/

public class SystemShutdownMessage extends BaseMessage {

   public static final String NAME = "SystemShutdown";
   public static final String PART_OF = "System";
   public static final String ID = "SystemShutdown(System)";
   public static final Severity SEVERITY = Severity.INFO;

   /**
    * The empty array makes getArgCount return 0 and makes every getArgName call throw
    * ArrayIndexOutOfBoundsException.
    */
   private static String[] ARG_NAMES = {};
   private String m_shortMessageResult = null;
   public SystemShutdownMessage()
   {
   }
   public final String formatArg(int argNum)
   {
      // With no arguments there is no case to match, so every index, including 0, throws.
      switch(argNum) {
         default:
            throw new IndexOutOfBoundsException(String.valueOf(argNum));
      }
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
      if (m_shortMessageResult == null)
      {
         // The short form is the bare ID, SystemShutdown(System), with no key=value pairs
         // appended.
         m_shortMessageResult = ID;
      }
      return m_shortMessageResult;
   }

   public final String formatLocalizedMessage()
   {
      super.m_localizedMessage = format();
      return super.m_localizedMessage;
   }

   public static String format()
   {
      // The text is returned without passing through MessageFormat, so braces and single quotes in
      // it appear exactly as stored.
      return SystemMessageResources.getLocalizedSystemShutdownMessageText();
   }

   public final String getLocalizedHelp()
   {
      return getHelp();
   }

   public static final String getHelp()
   {
      return SystemMessageResources.getLocalizedSystemShutdownMessageHelp();
   }
}
