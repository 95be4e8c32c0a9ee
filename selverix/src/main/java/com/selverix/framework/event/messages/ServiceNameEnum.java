/*
 * Provides a fixed set of seven service-name values in enum style on BaseMessageEnum. Each
 * constant passes a name and a readable description to the base class and keeps a text key and a
 * help key. The two lookup methods resolve those keys in EventMessageResources on every call, so
 * the translated text always comes from the resources rather than the stored description.
 */
package com.selverix.framework.event.messages;

import com.selverix.framework.event.i18n.EventMessageResources;
import com.selverix.framework.util.message.BaseMessageEnum;

/**
 *  Service Name Enum
 */
public class ServiceNameEnum extends BaseMessageEnum {




    // ******************** constants ********************



  /**
   *  Service Name: FtpEventListener.
   */
  public final static ServiceNameEnum FtpEventListener = new ServiceNameEnum (
      "FtpEventListener",
      "Ftp Event Listener",
      "ServiceNameEnum_FtpEventListener_text",
      "ServiceNameEnum_FtpEventListener_help");
  /**
   *  Service Name: SocketEventListener.
   */
  public final static ServiceNameEnum SocketEventListener = new ServiceNameEnum (
      "SocketEventListener",
      "Socket Event Listener",
      "ServiceNameEnum_SocketEventListener_text",
      "ServiceNameEnum_SocketEventListener_help");
  /**
   *  Service Name: DirectoryEventListener.
   */
  public final static ServiceNameEnum DirectoryEventListener = new ServiceNameEnum (
      "DirectoryEventListener",
      "Directory Event Listener",
      "ServiceNameEnum_DirectoryEventListener_text",
      "ServiceNameEnum_DirectoryEventListener_help");
  /**
   *  Service Name: WebServiceEventListener.
   */
  public final static ServiceNameEnum WebServiceEventListener = new ServiceNameEnum (
      "WebServiceEventListener",
      "WebService Event Listener",
      "ServiceNameEnum_WebServiceEventListener_text",
      "ServiceNameEnum_WebServiceEventListener_help");
  /**
   *  Service Name: TreeCacheEventListener.
   */
  public final static ServiceNameEnum TreeCacheEventListener = new ServiceNameEnum (
      "TreeCacheEventListener",
      "TreeCache Event Listener",
      "ServiceNameEnum_TreeCacheEventListener_text",
      "ServiceNameEnum_TreeCacheEventListener_help");
  /**
   *  Service Name: EbXmlEventListener.
   */
  public final static ServiceNameEnum EbXmlEventListener = new ServiceNameEnum (
      "EbXmlEventListener",
      "EbXml Event Listener",
      "ServiceNameEnum_EbXmlEventListener_text",
      "ServiceNameEnum_EbXmlEventListener_help");
  /**
   *  Service Name: JobAudit.
   */
  public final static ServiceNameEnum JobAudit = new ServiceNameEnum (
      "JobAudit",
      "Job Audit",
      "ServiceNameEnum_JobAudit_text",
      "ServiceNameEnum_JobAudit_help");




    // ******************** constructors ********************


    private ServiceNameEnum (
        String name,
        String description,
        String textKey,
        String helpKey) {
        // The private constructor lets only this class create instances, so the seven constants
        // are the complete set. The name and description go to BaseMessageEnum.
        super(name, description);
        // Keys follow the form ServiceNameEnum_<name>_text and _help. They are not checked here,
        // only when a lookup method is called.
        m_textKey = textKey;
        m_helpKey = helpKey;
    }



    // ******************** public properties ********************

    /**
     * @see com.selverix.framework.util.message.BaseMessageEnum#getLocalizedSubstitutionText() getLocalizedSubstitutionText
     */
    public String getLocalizedSubstitutionText() {
      // Reads the resources at call time, so nothing is looked up while the constants are being
      // created.
      return EventMessageResources.getResources().getString(m_textKey);
    }

    /**
     * @see com.selverix.framework.util.message.BaseMessageEnum#getLocalizedHelp() getLocalizedHelp
     */
    public String getLocalizedHelp() {
      // Same call-time lookup, using the help key.
      return EventMessageResources.getResources().getString(m_helpKey);
    }


    // ******************** private data ********************

    private final String m_textKey;
    /**
     * Both keys are final and fixed per constant.
     */
    private final String m_helpKey;
}
