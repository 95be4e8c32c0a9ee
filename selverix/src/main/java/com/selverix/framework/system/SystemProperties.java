package com.selverix.framework.system;

/**
 * Container for frequently used OTS property keys and their default values.
 */
public class SystemProperties {
    /** Product major home directory */
    public static final String      PRODUCT_HOME_KEY    = "ots.home";
    /** Product's install home directory */
    public static final String      PRODUCT_INSTALL_KEY = "ots.install";
    /** A String that contain one of the modes described in STARTUP_MODE_XXX constants */
    public static final String      PRODUCT_STARTUP_MODE_KEY    = "ots.startup.mode";
    /** Instance name */
    public static final String      PRODUCT_INSTANCE_KEY        = "ots.instance";
    /** Product's base-repository directory */
    public static final String      PRODUCT_BASEREPO_KEY        = "base.repository.dir";
    
    /** Value assigned to PRODUCT_STARTUP_MODE_KEY */
    public static final String          STARTUP_MODE_ENGINE     = "engine";
    /** Value assigned to PRODUCT_STARTUP_MODE_KEY */
    public static final String          STARTUP_MODE_APP_SERVER = "appserver";
    /** Value assigned to PRODUCT_STARTUP_MODE_KEY */
    public static final String          STARTUP_MODE_TOMCAT     = "tomcat";
    /** Value assigned to PRODUCT_STARTUP_MODE_KEY */
    public static final String          STARTUP_MODE_DESIGNER   = "designer";
    /** Base-Repository option to auto-create it */
    public static final String      BASEREPO_OPT_INITIALIZE     = "options.autoinitialize";
    
    /** Product's Server host name */
    public static final String      SERVER_HOST_NAME_KEY        = "ots.host";
    /** Product's Server host name - Default Value */
    public static final String      SERVER_HOST_NAME_DEFAULT    = "localhost";
    
    /** Product's Port */
    public static final String      SERVER_PORT_KEY             = "ots.port";
    /** A default value for the Port */
    public static final String      SERVER_PORT_DEFAULT         = "8080";
    
    /** Product's Protocol */
    public static final String      SERVER_PROTOCOL_KEY         = "ots.protocol";
    /** A default value for the protocol */
    public static final String      SERVER_PROTOCOL_DEFAULT     = "http";
    
    /** Product's JNDI port */
    public static final String      SERVER_JNDI_PORT_KEY        = "ots.jndi.port";
    
    /** BIRT server Port */
    public static final String      BIRT_SERVER_PORT_KEY        = "report.viewer.port";
    /** A default value for the BIRT server Port */
    public static final String      BIRT_SERVER_PORT_DEFAULT    = "8080";
    
    /** BIRT server Protocol */
    public static final String      BIRT_SERVER_PROTOCOL_KEY    = "report.viewer.protocol";
    /** A default value for the BIRT server protocol */
    public static final String      BIRT_SERVER_PROTOCOL_DEFAULT = "http";
    
    /** BIRT Server host name */
    public static final String      BIRT_SERVER_HOST_NAME_KEY   = "report.viewer.host";
    /** BIRT Server host name - Default Value */
    public static final String      BIRT_SERVER_HOST_NAME_DEFAULT = "localhost";
    
    /** Context of the deployed BIRT viewer */
    public static final String      BIRT_VIEWER_CONTEXT_KEY     = "report.viewer.context";
    /** Context of the deployed BIRT viewer - Default value */
    public static final String      BIRT_VIEWER_CONTEXT_DEFAULT = "AJC";
    
    /** Admin Reports path */
    public static final String      BIRT_ADMIN_REPORT_PATH_KEY     = "admin.report.viewer.path";
    /** Admin Reports path - Default Value */
    public static final String      BIRT_ADMIN_REPORT_PATH_DEFAULT  = "/Public/Selverix/Admin/";
    
    /** Archive Reports path */
    public static final String      BIRT_ARCHIVE_REPORT_PATH_KEY     = "archive.report.viewer.path";
    /** Archive Reports path - Default Value */
    public static final String      BIRT_ARCHIVE_REPORT_PATH_DEFAULT  = "/Public/Selverix/Repository/";
}
