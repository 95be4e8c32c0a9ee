/*
 * Provides three status values, Add, Modify and Delete, in enum style on BaseMessageEnum. Each
 * description is a phrase rather than the name, for example modified for Modify. Localized text
 * and help are fetched from EventMessageResources by key on every call.
 */
package com.selverix.framework.event.messages;

import com.selverix.framework.event.i18n.EventMessageResources;
import com.selverix.framework.util.message.BaseMessageEnum;

/**
 *   Status of the file.
 */
public class StatusEnum extends BaseMessageEnum {




    // ******************** constants ********************



  /**
   *  Status. Add.
   */
  public final static StatusEnum Add = new StatusEnum (
      "Add",
      "added",
      "StatusEnum_Add_text",
      "StatusEnum_Add_help");
  /**
   *  Status. Modify.
   */
  public final static StatusEnum Modify = new StatusEnum (
      "Modify",
      "modified",
      "StatusEnum_Modify_text",
      "StatusEnum_Modify_help");
  /**
   *  Status. Delete.
   */
  public final static StatusEnum Delete = new StatusEnum (
      "Delete",
      "removed and will not be passed into server",
      "StatusEnum_Delete_text",
      "StatusEnum_Delete_help");




    // ******************** constructors ********************


    private StatusEnum (
        String name,
        String description,
        String textKey,
        String helpKey) {
        // The private constructor limits the values to the three constants above. The name and
        // description go to BaseMessageEnum.
        super(name, description);
        m_textKey = textKey;
        m_helpKey = helpKey;
    }



    // ******************** public properties ********************

    /**
     * @see com.selverix.framework.util.message.BaseMessageEnum#getLocalizedSubstitutionText() getLocalizedSubstitutionText
     */
    public String getLocalizedSubstitutionText() {
      // The key is resolved at call time. The description stored in the base class is not used
      // here.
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
    private final String m_helpKey;
}
