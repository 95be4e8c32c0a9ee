package com.selverix.framework.component;

import java.io.Serializable;

/**
 * This class is used to show a event code from the component. 
 */
public class EventCode implements Serializable {
    
    /**
     * Equality depends on this number alone.
     */
    private final int m_code;
    private final String m_description;
    
    /*---------------------------------------------------------------------*
     Constructor.
     *---------------------------------------------------------------------*/
    EventCode(int code, String description) {
        // Package-private, so only this package can define event codes.
        m_code = code;
        m_description = description;
    }

    /*---------------------------------------------------------------------*
     Methods.
     *---------------------------------------------------------------------*/

    /*
     * Get the status code.
     */
    public int getCode() {
        return m_code;
    }

    /*
     * Get the status description.
     */
    public String getDescription() {
        return m_description;
    }

    /**
     * we use out description as output.
     */
    public String toString() {
        return getDescription();
    }

    /**
     * Check if two structures have the same internal value.
     */
    public boolean equals(Object obj) {

        // Two codes with the same number are equal even when their descriptions differ.
        boolean ret = false;
        if (obj instanceof EventCode) {
            if (((EventCode)obj).getCode() == m_code) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Hash on the code number, consistent with equals.
     */
    public int hashCode() {
        return m_code;
    }
}
