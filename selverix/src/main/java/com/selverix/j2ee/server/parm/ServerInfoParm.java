/*
 * Holds fixed names for application servers and their versions, lookup keys for server settings,
 * and default job runner values, all as public string constants. Its three add methods have empty
 * bodies, so every element passed in is dropped. Each matching pair of getters then reports
 * nothing stored: the count is 0 and the indexed getter returns null.
 */
package com.selverix.j2ee.server.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.system.parm.ParameterParm;

/**
 * PDD that encapsulates Server info, such as those used to access the Application Server via various protocols
 */

public class ServerInfoParm extends ServerInfoParmHandler {

    //Names and versions of some known application servers
    public static final String WEBLOGIC = "WebLogic";
    public static final String WEBLOGIC_10_3 = "10.3";
    public static final String WEBLOGIC_12c = "12c";
    public static final String WEBSPHERE = "WebSphere";
    /**
     * Version strings repeat across products: WEBSPHERE_7_0 and TOMCAT_7_0 are both "7.0". A
     * version therefore identifies a release only together with its product name.
     */
    public static final String WEBSPHERE_7_0 = "7.0";
    public static final String WEBSPHERE_8_0 = "8.0";
    public static final String WEBSPHERE_8_5 = "8.5";
    public static final String TOMCAT = "Tomcat";
    public static final String TOMCAT_7_0 = "7.0";
    public static final String TOMCAT_8_0 = "8.0";

    public static final String EJB_LOOKUP_NAME = "ejb.lookup.name";
    public static final String JMS_CONNECTION_FACTORY = "jms.connection.factory";
    public static final String JMS_SOURCE_QUEUE = "jms.source.queue";
    public static final String JMS_RESULT_QUEUE = "jms.result.queue";
    public static final String WS_WSDL_URL = "ws.wsdl.url";
    public static final String JOB_RUNNER_ROLE = "jobrunner.role";
    public static final String JOB_RUNNER_PASSWORD = "jobrunner.password";
    public static final String DEFAULT_JOB_RUNNER_ROLE = "JobRunner";
    public static final String DEFAULT_JOB_RUNNER_PASSWORD = "JobRunner";
    public static final String SERVERINFO_RESOURCE = "server.info";
    public static final String WS_REST_URL = "ws.rest.url";

    /* (non-Javadoc)
     * @see com.selverix.j2ee.server.parm.ServerInfoParmHandler#addJndiProperties(com.selverix.d2e.system.parm.ParameterParm)
     */
    @Override
    public void addJndiProperties(ParameterParm newElement) throws ParmException {
    }

    /* (non-Javadoc)
     * @see com.selverix.j2ee.server.parm.ServerInfoParmHandler#addEjbProperties(com.selverix.d2e.system.parm.ParameterParm)
     */
    @Override
    public void addEjbProperties(ParameterParm newElement) throws ParmException {
    }

    /* (non-Javadoc)
     * @see com.selverix.j2ee.server.parm.ServerInfoParmHandler#addJmsProperties(com.selverix.d2e.system.parm.ParameterParm)
     */
    @Override
    public void addJmsProperties(ParameterParm newElement) throws ParmException {
    }

    /**
     * Returns null for any index, negative or large, because nothing is checked or stored.
     */
    public ParameterParm getJndiProperties(int index) {
        return null;
    }

    /**
     * Always 0, so a loop such as i < getJndiPropertiesCount() never runs and never reaches the
     * null getter.
     */
    public int getJndiPropertiesCount() {
        return 0;
    }

    public ParameterParm getEjbProperties(int index) {
        return null;
    }

    public int getEjbPropertiesCount() {
        return 0;
    }

    /**
     * Like the JNDI and EJB getters, ignores the index and returns null.
     */
    public ParameterParm getJmsProperties(int index) {
        return null;
    }

    /**
     * Always 0, matching addJmsProperties, which keeps nothing.
     */
    public int getJmsPropertiesCount() {
        return 0;
    }

}
