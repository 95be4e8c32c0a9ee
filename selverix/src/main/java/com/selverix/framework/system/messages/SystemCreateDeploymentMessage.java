package com.selverix.framework.system.messages;

import com.selverix.framework.system.i18n.SystemMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

//=====================================================================
/**
 * <p>Representation of the SystemCreateDeployment message.</p>
 */
public class SystemCreateDeploymentMessage extends BaseMessage
{
   //------------------------------------------------------------------
   /**
    * Constant <code>NAME</code> is equal to "SystemCreateDeployment"
    */
   public static final String NAME = "SystemCreateDeployment";
   /**
    * Constant <code>PART_OF</code> is equal to "System"
    */
   public static final String PART_OF = "System";
   /**
    * Constant <code>ID</code> is equal to "SystemCreateDeployment(System)"
    */
   public static final String ID = "SystemCreateDeployment(System)";
   /**
    * Constant <code>SEVERITY</code> is equal to Severity.INFO
    */
   public static final Severity SEVERITY = Severity.INFO;

   //------------------------------------------------------------------
   /**
    * Property <code>m_deploymentName</code> contains the "deploymentName"
    * parameter of the "SystemCreateDeployment" message.
    */
   private final String m_deploymentName;

   //------------------------------------------------------------------
   /**
    * The array of argument names for the message.
    */
   private static String[] ARG_NAMES = new String[]
   { "deploymentName" };

   //------------------------------------------------------------------
   /**
    * Representation of the cached short formatted text.
    */
   private String m_shortMessageResult = null;

   //==================================================================
   /**
    * Constructs a new SystemCreateDeploymentMessage.
    *
    * @param deploymentName
    */
   public SystemCreateDeploymentMessage(final String deploymentName)
   {
      // The deployment name is stored exactly as given, null included. Every formatter below
      // renders a null as the text "null" rather than failing.
      m_deploymentName=deploymentName;
   }

   //==================================================================
   /**
    * <p>Retrieves the value of the parameter, "deploymentName", from the
    * message.</p>
    *
    * @return
    */
   public final String getDeploymentName()
   {
      return m_deploymentName;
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
    * <td>"deploymentName"</td>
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
            // String.valueOf turns a null deployment name into "null", which matches the short and
            // localized texts.
            rc=String.valueOf(m_deploymentName);
            break;
         // Any index other than 0 lands here, negative ones too, and the exception message is the
         // index itself, e.g. "2". Keep these cases in step with ARG_NAMES, whose length of 1 is
         // what getArgCount reports.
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
    * <p>Returns the category this message is part of.</p>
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
      // The text is built on the first call and then reused. Reuse holds because the deployment
      // name is final.
      if (m_shortMessageResult==null)
      {
         // For a name "alpha" this gives "SystemCreateDeployment(System), deploymentName=alpha". A
         // null name gives "deploymentName=null".
         m_shortMessageResult=new StringBuilder().append(ID).append(", ").append("deploymentName=").append(
                  String.valueOf(m_deploymentName)).toString();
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
      m_localizedMessage=format(m_deploymentName);
      return m_localizedMessage;
   }

   //==================================================================
   /**
    * Formats the message through the localized message text.
    *
    * @param deploymentName Parameter <code>deploymentName</code> of the <code>SystemCreateDeployment</code> message.
    * @return a {@link java.lang.String} object.
    */
   public static String format(final String deploymentName)
   {
      // Obtain the general MessageFormat string.
      String text=SystemMessageResources.getLocalizedSystemCreateDeploymentMessageText();

      // Substitute the arguments.
      String message=MessageFormat.format(text, deploymentName);
      // The deployment name fills the {0} placeholder of the resource pattern, and a null shows as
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
      return SystemMessageResources.getLocalizedSystemCreateDeploymentMessageHelp();
   }

}
