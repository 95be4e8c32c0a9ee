package com.selverix.framework.system.messages;

import com.selverix.framework.system.i18n.JobManagerMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

//=====================================================================
/**
 * <p>Representation of the ServiceStopped message.</p>
 */
public class ServiceStoppedMessage extends BaseMessage
{
   //------------------------------------------------------------------
   /**
    * Constant <code>NAME</code> is equal to "ServiceStopped"
    */
   public static final String NAME = "ServiceStopped";
   /**
    * Constant <code>PART_OF</code> is equal to "JobManager"
    */
   public static final String PART_OF = "JobManager";
   /**
    * Constant <code>ID</code> is equal to "ServiceStopped(JobManager)"
    */
   public static final String ID = "ServiceStopped(JobManager)";
   /**
    * Constant <code>SEVERITY</code> is equal to Severity.INFO
    */
   public static final Severity SEVERITY = Severity.INFO;

   //------------------------------------------------------------------
   /**
    * The array of argument names for the message.
    */
   private static String[] ARG_NAMES = new String[]
   {};

   //------------------------------------------------------------------
   /**
    * Representation of the cached short formatted text.
    */
   private String m_shortMessageResult = null;

   //==================================================================
   /**
    * Constructs a new ServiceStoppedMessage.
    *
    */
   public ServiceStoppedMessage()
   {
   }

   //==================================================================
   /**
    * Retrieves the value of the parameter, n, where n is a zero based
    * parameter number in the order of declaration. This message has no
    * parameters, so every index is out of range.
    *
    * @param argNum
    *            a <code>int</code> value
    * @return a {@link java.lang.String} object.
    */
   public final String formatArg(final int argNum)
   {
      // This message has no parameters, so every index, 0 included, reaches the default branch and
      // the method never returns normally.
      switch (argNum)
      {
         default:
            // The exception message is the rejected index, e.g. "0".
            throw new IndexOutOfBoundsException(String.valueOf(argNum));
      }
   }

   //==================================================================
   /**
    * Retrieves the number of parameters that this message has.
    *
    * @return a <code>int</code> value
    */
   public final int getArgCount()
   {
      // ARG_NAMES is empty, so this returns 0. Callers that loop from 0 to count-1 therefore never
      // reach formatArg or getArgName.
      return ARG_NAMES.length;
   }

   //==================================================================
   /**
    * Return the message type id.
    *
    * @return a {@link java.lang.String} object.
    */
   public final String getId()
   {
      return ID;
   }

   //==================================================================
   /**
    * Return the severity.
    *
    * @return a {@link com.selverix.framework.util.message.Severity} object.
    */
   @Override
   public final Severity getSeverity()
   {
      return SEVERITY;
   }

   //==================================================================
   /**
    * Return true if this belongs to an active log category.
    *
    * @param logger
    *            a {@link com.selverix.framework.util.message.ISelverixLogger} object.
    * @return a boolean.
    */
   @Override
   public final boolean isEnabledFor(final ISelverixLogger logger)
   {
      // Logging is gated on the info level, matching SEVERITY INFO. Changing the severity means
      // changing this check too.
      return logger.isInfoEnabled(ID);
   }

   //==================================================================
   /**
    * <p>Returns the message name.</p>
    *
    * @return a {@link java.lang.String} object.
    */
   public final String getName()
   {
      return NAME;
   }

   //==================================================================
   /**
    * <p>Returns the name of the component this message is part of.</p>
    *
    * @return a {@link java.lang.String} object.
    */
   public final String getPartOf()
   {
      return PART_OF;
   }

   //==================================================================
   /**
    * <p>Returns the name of the argument at the given index.</p>
    *
    * @param i
    *            a <code>int</code> value
    * @return a {@link java.lang.String} object.
    */
   public final String getArgName(final int i)
   {
      // The array is empty, so every index throws ArrayIndexOutOfBoundsException.
      return ARG_NAMES[i];
   }

   //==================================================================
   /**
    * Returns a Short text message.
    *
    * @return a {@link java.lang.String} object.
    * @see #formatLocalizedMessage
    */
   public final String formatShortMessage()
   {
      // The text is cached on the first call. With no arguments it is always just ID,
      // "ServiceStopped(JobManager)".
      if (m_shortMessageResult==null)
      {
         m_shortMessageResult=new StringBuilder().append(ID).toString();
      }
      return m_shortMessageResult;
   }

   //==================================================================
   /**
    * Formats the message through the localized message text.
    *
    * @return a {@link java.lang.String} object.
    */
   public final String formatLocalizedMessage()
   {
      // This is recomputed on every call and overwrites the inherited m_localizedMessage. format()
      // returns the resource text without passing it through MessageFormat, so any quotes or
      // braces in it appear literally.
      m_localizedMessage=format();
      return m_localizedMessage;
   }

   //==================================================================
   /**
    * Formats the message through the localized message text.
    *
    * @return a {@link java.lang.String} object.
    */
   public static String format()
   {
      // Obtain the general MessageFormat string.
      String text=JobManagerMessageResources.getLocalizedServiceStoppedMessageText();

      // There are no arguments.
      return text;
   }

   //==================================================================
   /**
    * <p>Returns the help information. This is a long description of
    * the message and may contain more detailed information on how the
    * application is working.</p>
    *
    * @return a {@link java.lang.String} object.
    */
   public final String getLocalizedHelp()
   {
      // This delegates to the static getHelp, so the help text is reachable without an instance.
      return getHelp();
   }

   //==================================================================
   /**
    * <p>Returns the help information. This is a long description of
    * the message and may contain more detailed information on how the
    * application is working.</p>
    *
    * @return a {@link java.lang.String} object.
    */
   public static final String getHelp()
   {
      return JobManagerMessageResources.getLocalizedServiceStoppedMessageHelp();
   }

}
