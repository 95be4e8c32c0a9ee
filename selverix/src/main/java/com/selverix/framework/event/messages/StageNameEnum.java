/*
 * Provides seven stage-name values in enum style on BaseMessageEnum. For each of them the name and
 * the description are the same word. Each constant also keeps a text key and a help key, which
 * getLocalizedSubstitutionText and getLocalizedHelp resolve in EventMessageResources on every
 * call, so the localized wording comes from resources rather than from the description.
 */
package com.selverix.framework.event.messages;

import com.selverix.framework.event.i18n.EventMessageResources;
import com.selverix.framework.util.message.BaseMessageEnum;

/**
 *   Specific attribute of the process.
 */
public class StageNameEnum extends BaseMessageEnum {




    // ******************** constants ********************



  /**
   *  Stage Name: Configuration. Configuration.
   */
  public final static StageNameEnum Configuration = new StageNameEnum (
      "Configuration",
      "Configuration",
      "StageNameEnum_Configuration_text",
      "StageNameEnum_Configuration_help");
  /**
   *  Stage Name: Initialize. Initialize.
   */
  public final static StageNameEnum Initialize = new StageNameEnum (
      "Initialize",
      "Initialize",
      "StageNameEnum_Initialize_text",
      "StageNameEnum_Initialize_help");
  /**
   *  Stage Name: Start. Start.
   */
  public final static StageNameEnum Start = new StageNameEnum (
      "Start",
      "Start",
      "StageNameEnum_Start_text",
      "StageNameEnum_Start_help");
  /**
   *  Stage Name: Stop. Stop.
   */
  public final static StageNameEnum Stop = new StageNameEnum (
      "Stop",
      "Stop",
      "StageNameEnum_Stop_text",
      "StageNameEnum_Stop_help");
  /**
   *  Stage Name: Dispose. Dispose.
   */
  public final static StageNameEnum Dispose = new StageNameEnum (
      "Dispose",
      "Dispose",
      "StageNameEnum_Dispose_text",
      "StageNameEnum_Dispose_help");
  /**
   *  Stage Name: Suspend. Suspend.
   */
  public final static StageNameEnum Suspend = new StageNameEnum (
      "Suspend",
      "Suspend",
      "StageNameEnum_Suspend_text",
      "StageNameEnum_Suspend_help");
  /**
   *  Stage Name: Resume. Resume.
   */
  public final static StageNameEnum Resume = new StageNameEnum (
      "Resume",
      "Resume",
      "StageNameEnum_Resume_text",
      "StageNameEnum_Resume_help");




    // ******************** constructors ********************


    private StageNameEnum (
        String name,
        String description,
        String textKey,
        String helpKey) {
        // Only this class can create instances because the constructor is private, so the seven
        // constants are the full set. The name and description go to the base class.
        super(name, description);
        // Keys follow the form StageNameEnum_<name>_text and _help. They are resolved only when
        // looked up, not here.
        m_textKey = textKey;
        m_helpKey = helpKey;
    }



    // ******************** public properties ********************

    /**
     * @see com.selverix.framework.util.message.BaseMessageEnum#getLocalizedSubstitutionText() getLocalizedSubstitutionText
     */
    public String getLocalizedSubstitutionText() {
      // Resolves the text key at call time, so creating the constants never reads the resources.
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
     * Both keys are final and set once per constant.
     */
    private final String m_helpKey;
}
