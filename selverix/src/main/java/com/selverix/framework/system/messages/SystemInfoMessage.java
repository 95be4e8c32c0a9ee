package com.selverix.framework.system.messages;

import com.selverix.framework.system.i18n.SystemMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

//=====================================================================
/**
 * <p>Representation of the SystemInfo message.</p>
 */
public class SystemInfoMessage extends BaseMessage
{
   //------------------------------------------------------------------
   /**
    * Constant <code>NAME</code> is equal to "SystemInfo"
    */
   public static final String NAME = "SystemInfo";
   /**
    * Constant <code>PART_OF</code> is equal to "System"
    */
   public static final String PART_OF = "System";
   /**
    * Constant <code>ID</code> is equal to "SystemInfo(System)"
    */
   public static final String ID = "SystemInfo(System)";
   /**
    * Constant <code>SEVERITY</code> is equal to Severity.INFO
    */
   public static final Severity SEVERITY = Severity.INFO;

   //------------------------------------------------------------------
   /**
    * Property <code>m_version</code> contains the "version"
    * parameter of the "SystemInfo" message.
    */
   private final String m_version;
   /**
    * Property <code>m_sourceLabel</code> contains the "sourceLabel"
    * parameter of the "SystemInfo" message.
    */
   private final String m_sourceLabel;
   /**
    * Property <code>m_sourceRevision</code> contains the "sourceRevision"
    * parameter of the "SystemInfo" message.
    */
   private final String m_sourceRevision;

   //------------------------------------------------------------------
   /**
    * The array of argument names for the message.
    */
   private static String[] ARG_NAMES = new String[]
   { "version", "sourceLabel", "sourceRevision" };

   //------------------------------------------------------------------
   /**
    * Representation of the cached short formatted text.
    */
   private String m_shortMessageResult = null;

   //==================================================================
   /**
    * Constructs a new SystemInfoMessage.
    *
    * @param version
    * @param sourceLabel
    * @param sourceRevision
    */
   public SystemInfoMessage(final String version, final String sourceLabel, final String sourceRevision)
   {
      // All three parameters are Strings, so swapped arguments compile without complaint. The
      // order version, sourceLabel, sourceRevision must match formatArg, the short text and the
      // {0}, {1}, {2} placeholders. Nulls are stored as given.
      m_version=version;
      m_sourceLabel=sourceLabel;
      m_sourceRevision=sourceRevision;
   }

   //==================================================================
   /**
    * <p>Retrieves the value of the parameter, "version", from the
    * message.</p>
    *
    * @return
    */
   public final String getVersion()
   {
      return m_version;
   }

   //==================================================================
   /**
    * <p>Retrieves the value of the parameter, "sourceLabel", from the
    * message.</p>
    *
    * @return
    */
   public final String getSourceLabel()
   {
      return m_sourceLabel;
   }

   //==================================================================
   /**
    * <p>Retrieves the value of the parameter, "sourceRevision", from the
    * message.</p>
    *
    * @return
    */
   public final String getSourceRevision()
   {
      return m_sourceRevision;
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
    * <td>"version"</td>
    * <td></td>
    * </tr>
    * <tr>
    * <td>1</td>
    * <td>"sourceLabel"</td>
    * <td></td>
    * </tr>
    * <tr>
    * <td>2</td>
    * <td>"sourceRevision"</td>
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
      // rc stays null only until a case assigns it or the default throws, so this method never
      // returns null.
      String rc=null;

      switch (argNum)
      {
         // Index 0 is version, 1 is sourceLabel and 2 is sourceRevision. This is the same order as
         // the constructor and the MessageFormat arguments.
         case 0:
            // String.valueOf turns any null field into "null" instead of failing.
            rc=String.valueOf(m_version);
            break;
         case 1:
            rc=String.valueOf(m_sourceLabel);
            break;
         case 2:
            rc=String.valueOf(m_sourceRevision);
            break;
         // Indexes below 0 or above 2 land here, and the exception message is the index, e.g. "3".
         // The three cases must stay in step with the three entries of ARG_NAMES.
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
      // This returns 3, the length of ARG_NAMES. Adding a parameter means growing both the array
      // and the switch in formatArg.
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
      // Logging is gated on the info level for this message's ID, matching SEVERITY INFO. The two
      // must change together.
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
      // An index outside 0..2 throws ArrayIndexOutOfBoundsException here, a subclass of what
      // formatArg throws.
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
      // The text is built on the first call and then reused. Reuse holds because all three fields
      // are final.
      if (m_shortMessageResult==null)
      {
         // For "a", "b", "c" this gives "SystemInfo(System), version=a, sourceLabel=b,
         // sourceRevision=c". Each null field appears as "null".
         m_shortMessageResult=new StringBuilder().append(ID).append(", ").append("version=").append(
                  String.valueOf(m_version)).append(", ").append("sourceLabel=").append(String.valueOf(m_sourceLabel))
                  .append(", ").append("sourceRevision=").append(String.valueOf(m_sourceRevision)).toString();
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
      // Unlike the short text, this is recomputed on every call, and the result overwrites the
      // inherited m_localizedMessage. The argument order must match the placeholders {0}, {1},
      // {2}.
      m_localizedMessage=format(m_version, m_sourceLabel, m_sourceRevision);
      return m_localizedMessage;
   }

   //==================================================================
   /**
    * Formats the message through the localized message text.
    *
    * @param version Parameter <code>version</code> of the <code>SystemInfo</code> message.
    * @param sourceLabel Parameter <code>sourceLabel</code> of the <code>SystemInfo</code> message.
    * @param sourceRevision Parameter <code>sourceRevision</code> of the <code>SystemInfo</code> message.
    * @return a {@link java.lang.String} object.
    */
   public static String format(final String version, final String sourceLabel, final String sourceRevision)
   {
      // Obtain the general MessageFormat string.
      String text=SystemMessageResources.getLocalizedSystemInfoMessageText();

      // Substitute the arguments.
      String message=MessageFormat.format(text, version, sourceLabel, sourceRevision);
      // The pattern receives version, sourceLabel and sourceRevision as {0}, {1} and {2}, and
      // nulls show as "null". A pattern with unbalanced braces makes MessageFormat throw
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
      return SystemMessageResources.getLocalizedSystemInfoMessageHelp();
   }

}
