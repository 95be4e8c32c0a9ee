/*
 * Describes the Categories parm object to the parm framework; CategoriesParmHandler hands its
 * single shared instance out from getParmInfo. The name is fixed, the description is empty, and
 * the property list holds one entry, the Category property.
 */
package com.selverix.framework.logging.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
  * Log Category configuration....
  */
public class CategoriesParmInfo implements IParmInfo {

    private static final String m_name = "com.selverix.framework.logging.parm.Categories";

    private static final String m_description = "";

    /**
     * This holds the same PropertyInfo instance that CategoriesParmHandler.getParmInfoByName
     * returns for "category", and every call to getProperties returns this one array.
     */
    private static final PropertyInfo[] m_properties = new PropertyInfo[] {
        CategoriesParmHandler.PROPERTY_INFO_Category
    };

    /* (non-Javadoc)
     * @see com.selverix.d2e.parm.IParmInfo#getName()
     */
    public String getName() {
        return m_name;
    }

    /* (non-Javadoc)
     * @see com.selverix.d2e.parm.IParmInfo#getDescription()
     */
    public String getDescription() {
        return m_description;
    }

    /* (non-Javadoc)
     * @see com.selverix.d2e.parm.IParmInfo#getProperties()
     */
    @Override
    public PropertyInfo[] getProperties() {
        return m_properties;
    }

}
