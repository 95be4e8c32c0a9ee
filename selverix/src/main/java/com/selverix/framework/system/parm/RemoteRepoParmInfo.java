package com.selverix.framework.system.parm;

//*****************************************************************************
/**
 * Property Object info about RemoteRepoParmHandler.
 *
 */
public class
        RemoteRepoParmInfo
    implements
        com.selverix.d2e.parm.IParmInfo{

    //-------------------------------------------------------------------------
    // Elements
    private static final java.lang.String
        m_name = "com.selverix.framework.system.parm.RemoteRepo";

    /**
     * Same text as the handler's class description.
     */
    private static final java.lang.String
        m_description = "A connection through some additional layer (i.e. web service, etc) to the underlying configuration manager.";


    /**
     * Built from the handler's static PropertyInfo fields. Those are declared ahead of the
     * handler's PARM_INFO, so they are already set whichever class is initialized first.
     */
    private static final com.selverix.d2e.parm.PropertyInfo[]
        m_properties = {
    RemoteRepoParmHandler.PROPERTY_INFO_Host,
    RemoteRepoParmHandler.PROPERTY_INFO_Port,
    RemoteRepoParmHandler.PROPERTY_INFO_RegistryUser,
    RemoteRepoParmHandler.PROPERTY_INFO_RegistryPassword,
         };




    // ------------------------------------------------------------------------
    /**
     * Returns the description of this object.
     *
     * @return The descriptioon of this object.
     */
    public java.lang.String
    getDescription(){
        return m_description;
    }



    // ------------------------------------------------------------------------
    /**
     * Return the name of this object.
     *
     * @return The name of this object.
     */
    public java.lang.String
    getName(){
        return m_name;
    }



    //-------------------------------------------------------------------------
    /**
     * Returns an array of PropertyInfo objects describing the properties of
     * the associated parm object.
     *
     * @return The array of PropertyInfo objects.
     */
    public
    com.selverix.d2e.parm.PropertyInfo[]
    getProperties(){
        // The internal array itself is returned; a change by a caller is seen by every user of
        // this info.
        return m_properties;
    }


}
