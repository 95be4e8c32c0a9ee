package com.selverix.framework.component;

import java.io.Serializable;

/**
 * This class encapsulates a component status, similar to the job ticket status.
 * Thus an update can be broadcasted through a large application. The class
 * will carry a status carrying objct which can be frequently reused.
 */
public class ComponentStatus implements Serializable {

    /**
     * Each constructor sets only one of the two fields, and the other stays null.
     */
    private Object m_statusCarrier;
    private String m_description;

    /** 
     * Construct from an object as the status.
     */
    public ComponentStatus(Object statusCarrier) {
        m_statusCarrier = statusCarrier;
    }

    /** 
     * Return the status carrier.
     */
    public Object getStatusCarrier() {
        return m_statusCarrier;
    }

    /** 
     * Here we only describe the status.
     */
    public ComponentStatus(String description) {
        setDescription(description);
    }

    /** 
     * Set the description.
     */
    public void setDescription(String description) {
        m_description = description;
    }

    /**
     * Return the status description. 
     */
    public String toString() {
        // Returns null for a status built from a carrier unless setDescription was called.
        return m_description;
    }

}
