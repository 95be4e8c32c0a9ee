/*
 * Provides a fixed set of eight process-name values built in enum style on BaseMessageEnum. Each
 * constant passes a name and a readable description to the base class and keeps two resource keys.
 * getLocalizedSubstitutionText and getLocalizedHelp look those keys up in EventMessageResources on
 * every call, so the constants never hold translated text themselves.
 */
package com.selverix.framework.event.messages;

import com.selverix.framework.event.i18n.EventMessageResources;
import com.selverix.framework.util.message.BaseMessageEnum;

/**
 *  Process Name Enum
 */
public class ProcessNameEnum extends BaseMessageEnum {




    // ******************** constants ********************



  /**
   *  Process Name: FtpProcess.
   */
  public final static ProcessNameEnum FtpProcess = new ProcessNameEnum (
      "FtpProcess",
      "Ftp Process",
      "ProcessNameEnum_FtpProcess_text",
      "ProcessNameEnum_FtpProcess_help");
  /**
   *  Process Name: SocketProcess.
   */
  public final static ProcessNameEnum SocketProcess = new ProcessNameEnum (
      "SocketProcess",
      "Socket Process",
      "ProcessNameEnum_SocketProcess_text",
      "ProcessNameEnum_SocketProcess_help");
  /**
   *  Process Name: FileProcess.
   */
  public final static ProcessNameEnum FileProcess = new ProcessNameEnum (
      "FileProcess",
      "File Process",
      "ProcessNameEnum_FileProcess_text",
      "ProcessNameEnum_FileProcess_help");
  /**
   *  Process Name: HttpProcess.
   */
  public final static ProcessNameEnum HttpProcess = new ProcessNameEnum (
      "HttpProcess",
      "Http Process",
      "ProcessNameEnum_HttpProcess_text",
      "ProcessNameEnum_HttpProcess_help");
  /**
   *  Process Name: TreeCacheProcess.
   */
  public final static ProcessNameEnum TreeCacheProcess = new ProcessNameEnum (
      "TreeCacheProcess",
      "TreeCache Process",
      "ProcessNameEnum_TreeCacheProcess_text",
      "ProcessNameEnum_TreeCacheProcess_help");
  /**
   *  Process Name: EbXmlProcess.
   */
  public final static ProcessNameEnum EbXmlProcess = new ProcessNameEnum (
      "EbXmlProcess",
      "EbXml Process",
      "ProcessNameEnum_EbXmlProcess_text",
      "ProcessNameEnum_EbXmlProcess_help");
  /**
   *  Process Name: MailProcess.
   */
  public final static ProcessNameEnum MailProcess = new ProcessNameEnum (
      "MailProcess",
      "Mail Process",
      "ProcessNameEnum_MailProcess_text",
      "ProcessNameEnum_MailProcess_help");
  /**
   *  Process Name: JmsProcess.
   */
  public final static ProcessNameEnum JmsProcess = new ProcessNameEnum (
      "JmsProcess",
      "Jms Process",
      "ProcessNameEnum_JmsProcess_text",
      "ProcessNameEnum_JmsProcess_help");




    // ******************** constructors ********************


    private ProcessNameEnum (
        String name,
        String description,
        String textKey,
        String helpKey) {
        // Name and description go to BaseMessageEnum. Because the constructor is private, only
        // this class can create instances, so the eight constants are the full set of values.
        super(name, description);
        // Keys follow the form ProcessNameEnum_<name>_text and _help. They are resolved only when
        // a lookup method runs, so a new constant's keys must exist in the event resources by
        // then.
        m_textKey = textKey;
        m_helpKey = helpKey;
    }



    // ******************** public properties ********************

    /**
     * @see com.selverix.framework.util.message.BaseMessageEnum#getLocalizedSubstitutionText() getLocalizedSubstitutionText
     */
    public String getLocalizedSubstitutionText() {
      // Looks up the text key at call time, not at construction, so class loading never reads the
      // resources. The description given to the base class plays no part here.
      return EventMessageResources.getResources().getString(m_textKey);
    }

    /**
     * @see com.selverix.framework.util.message.BaseMessageEnum#getLocalizedHelp() getLocalizedHelp
     */
    public String getLocalizedHelp() {
      // Same call-time lookup as the substitution text, but using the help key.
      return EventMessageResources.getResources().getString(m_helpKey);
    }


    // ******************** private data ********************

    private final String m_textKey;
    /**
     * Both keys are final and set once per constant.
     */
    private final String m_helpKey;
}
