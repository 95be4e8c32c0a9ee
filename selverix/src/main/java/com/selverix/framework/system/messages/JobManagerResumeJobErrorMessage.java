package com.selverix.framework.system.messages;

import com.selverix.framework.system.i18n.JobManagerMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

//=====================================================================
/**
 * <p>Representation of the JobManagerResumeJobError message.</p>
 */
public class JobManagerResumeJobErrorMessage extends BaseMessage
{
   //------------------------------------------------------------------
   /**
    * Constant <code>NAME</code> is equal to "JobManagerResumeJobError"
    */
   public static final String NAME = "JobManagerResumeJobError";
   /**
    * Constant <code>PART_OF</code> is equal to "JobManager"
    */
   public static final String PART_OF = "JobManager";
   /**
    * Constant <code>ID</code> is equal to "JobManagerResumeJobError(JobManager)"
    */
   public static final String ID = "JobManagerResumeJobError(JobManager)";
   /**
    * Constant <code>SEVERITY</code> is equal to Severity.ERROR
    */
   public static final Severity SEVERITY = Severity.ERROR;

   //------------------------------------------------------------------
   /**
    * Property <code>m_jobTicketId</code> contains the "jobTicketId"
    * parameter of the "JobManagerResumeJobError" message.
    */
   private final String m_jobTicketId;

   //------------------------------------------------------------------
   /**
    * The array of argument names for the message.
    */
   private static String[] ARG_NAMES = new String[]
   { "jobTicketId" };

   //------------------------------------------------------------------
   /**
    * Representation of the cached short formatted text.
    */
   private String m_shortMessageResult = null;

   //==================================================================
   /**
    * Constructs a new JobManagerResumeJobErrorMessage.
    *
    * @param jobTicketId
    */
   public JobManagerResumeJobErrorMessage(final String jobTicketId)
   {
      // The ticket id is stored exactly as given, null included. Every formatter below renders a
      // null id as the text "null" rather than failing.
      m_jobTicketId=jobTicketId;
   }

   //==================================================================
   /**
    * <p>Retrieves the value of the parameter, "jobTicketId", from the
    * message.</p>
    *
    * @return
    */
   public final String getJobTicketId()
   {
      return m_jobTicketId;
   }

   //==================================================================
   /**
    * Retrieves the value of the parameter, n, where n is a zero based
    * parameter number in the order of declaration.
    * <table>
    * <tr>
    * <th>n</th>
    * <th>Name</th>
    * <th>Description</th>
    * </tr>
    * <tr>
    * <td>0</td>
    * <td>"jobTicketId"</td>
    * <td></td>
    * </tr>
    * </table>
    * <p>The parameter names and the list of valid arguments does not
    * vary from message to message.</p>
    *
    * @param argNum
    *            a <code>int</code> value
    * @return a {@link java.lang.String} object.
    */
   public final String formatArg(final int argNum)
   {
      // rc stays null only until the switch assigns it or throws, so this method never returns
      // null.
      String rc=null;

      switch (argNum)
      {
         case 0:
            // String.valueOf turns a null ticket id into "null", which matches what the short and
            // localized texts show.
            rc=String.valueOf(m_jobTicketId);
            break;
         // Any index other than 0 lands here, including negative ones, and the exception message
         // is the index itself, e.g. "3". Keep these cases in step with ARG_NAMES, whose length of
         // 1 is what getArgCount reports.
         default:
            throw new IndexOutOfBoundsException(String.valueOf(argNum));
      }

      return rc;
   }

   //==================================================================
   /**
    * Retrieves the number of parameters that this message has.
    *
    * @return a <code>int</code> value
    */
   public final int getArgCount()
   {
      // The count comes from the length of ARG_NAMES, not from the switch in formatArg. Adding a
      // parameter means growing both.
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
      // Logging is gated on the error level for this message's ID, which agrees with SEVERITY.
      // Changing one without the other filters the message at a level different from the one it
      // reports.
      return logger.isErrorEnabled(ID);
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
    * <p>Returns the part-of value.</p>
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
      // An index outside 0..getArgCount()-1 throws ArrayIndexOutOfBoundsException here, a subclass
      // of what formatArg throws.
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
      // The text is built on the first call and then reused. Reuse holds because the ticket id is
      // final and cannot change after construction.
      if (m_shortMessageResult==null)
      {
         // For a ticket id "T42" this gives "JobManagerResumeJobError(JobManager),
         // jobTicketId=T42". A null id gives "jobTicketId=null".
         m_shortMessageResult=new StringBuilder().append(ID).append(", ").append("jobTicketId=").append(
                  String.valueOf(m_jobTicketId)).toString();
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
      // Unlike the short text, this is recomputed from the resource text on every call, and the
      // result overwrites the inherited m_localizedMessage.
      m_localizedMessage=format(m_jobTicketId);
      return m_localizedMessage;
   }

   //==================================================================
   /**
    * Formats the message through the localized message text.
    *
    * @param jobTicketId Parameter <code>jobTicketId</code> of the <code>JobManagerResumeJobError</code> message.
    * @return a {@link java.lang.String} object.
    */
   public static String format(final String jobTicketId)
   {
      // Obtain the general MessageFormat string.
      String text=JobManagerMessageResources.getLocalizedJobManagerResumeJobErrorMessageText();

      // Substitute the arguments.
      String message=MessageFormat.format(text, jobTicketId);
      // The ticket id fills the {0} placeholder of the resource pattern, and a null id shows as
      // "null". A pattern with unbalanced braces makes MessageFormat throw
      // IllegalArgumentException.
      return message;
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
      // This delegates to the static getHelp, so callers can fetch the help text without building
      // a message.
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
      return JobManagerMessageResources.getLocalizedJobManagerResumeJobErrorMessageHelp();
   }

}
