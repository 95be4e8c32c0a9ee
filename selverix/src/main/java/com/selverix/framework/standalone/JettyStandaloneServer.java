package com.selverix.framework.standalone;

import com.selverix.d2e.util.StringUtil;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.SelverixSystemFactory;
import com.selverix.framework.util.message.ISelverixLogger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * StandaloneServer is an implementation class for the IStandaloneServer interface.  This implementation
 * utilizes embedded jetty as the application server sand box.
 * 
 * 
 * The Web apps to be deployed are defined in a standalone.properties file.  For example :
 * <br>
 * <ul><li>full path to standalone.properties = C:\Xenos\_resources\standalone\standalone.properties</li>
 * <li>selverix.standalone.webcontexts = /selverix,/selverix1</li>
 * <li>selverix.standalone.wars = path1/es.war,path2/myapp.war</li>
 * <li>selverix.standalone.port = 8080 or ${port}</li>
 * </ul>
 * 
 * 
 * Notes: The port can be hardcoded or passed as a system property variable as ${MY_PORT_PROP_NAME}.
 * 
 */
public class JettyStandaloneServer implements IStandaloneServer {

	/**
	 * Read nowhere in this class: the properties path below is built from the mount point, not
	 * from this system property.
	 */
	public static final String STANDALONE_SYSTEM_PROPERTY = "selverix.standalone.properties";
	public static final String PORT_PROPERTY_NAME = "selverix.standalone.port";
	public static final String WEBCONTEXTS_PROPERTY_NAME = "selverix.standalone.webcontexts";
	public static final String WARS_PROPERTY_NAME = "selverix.standalone.wars";
	/**
	 * Also read nowhere here: the realm path is fixed to realm.properties beside
	 * standalone.properties.
	 */
	public static final String REALM_PROPERTY_NAME = "selverix.standalone.realm.properties";
	
	private String m_mountPoint;
	private static final String STANDALONE_RESOURCES_DIR = 	"_resources/standalone";
	private static final String STANDALONE_WEBAPP_DIR = STANDALONE_RESOURCES_DIR + "/webapps";

	
	//property and realm filenames, relative to the resources directory below the main mount point
	private static final String STANDALONE_RESOURCE = "standalone.properties";
	private static final String STANDALONE_REALM = "realm.properties";
	
	private static final String DEFAULT_PORT = "8080";
	
	private static final WebContextInfo DEFAULT_CONTEXT = new WebContextInfo("/selverix","C:/Selverix/selverix.war");
	
	private int m_port;

	private WebContextInfo[] m_appContexts = null;

	private Server m_server;

	private ISelverixLogger m_logger = null;

	private static final String BEGINVAR = "${";
	private static final String ENDVAR = "}";

	//Creates the server from the standalone.properties file found below the main mount point.
	public JettyStandaloneServer() {
		
		ISystem system = SelverixSystemFactory.getSystem();
		m_mountPoint = system.getMainMountPoint();
		
		// Example: with mount point "C:/Selverix" this is
		// "C:/Selverix/_resources/standalone/standalone.properties". The system from
		// SelverixSystemFactory must be available before this server is built.
		String propertyFile = m_mountPoint + "/" + STANDALONE_RESOURCES_DIR + "/" + STANDALONE_RESOURCE;

		
		
		//get the properties
		Properties props = new Properties();
		
		// A missing or unreadable file fails construction with an unchecked exception, so no
		// server exists without its configuration.
		try {
			FileInputStream fis = new FileInputStream(propertyFile);
			try{
				props.load(fis);
			} finally {
				fis.close();
			}
		} catch (FileNotFoundException e) {
			throw new RuntimeException("Could not start Standalone Server. Property File not found:" + e.getMessage(),e);	
		} catch (IOException e) {
			throw new RuntimeException("Could not start Standalone Server:" + e.getMessage(),e);	
		}

		String port = props.getProperty(PORT_PROPERTY_NAME);	
		String webContexts = props.getProperty(WEBCONTEXTS_PROPERTY_NAME);
		String wars = props.getProperty(WARS_PROPERTY_NAME);
		String realmProperties = m_mountPoint + "/" + STANDALONE_RESOURCES_DIR + "/" + STANDALONE_REALM;

		if ( StringUtil.isEmptyOrNull(port) ) {
			throw new RuntimeException("Cannot start Standalone Server: Port not defined in properties file");
		}
		
		if (StringUtil.isEmptyOrNull(webContexts)) {
			throw new RuntimeException("Cannot start Standalone Server: No web contexts paths are defined in properties file");
		}
		
		if ( StringUtil.isEmptyOrNull(wars)) {
			throw new RuntimeException("Cannot start Standalone Server: No Web Application Archives are defined in the properties file");
		}
		
		// Contexts and wars pair by position: the i-th context path serves the i-th war.
		String[] contextList = splitProperties(webContexts);
		String[] warList = splitProperties(wars);
		
		if (contextList.length != warList.length) {
			throw new RuntimeException("Cannot start Standalone Server: The Number of context paths in properties file does not match the number of Web Application Archive files defined");
		}
		
		WebContextInfo[] contexts = new WebContextInfo[contextList.length];
		
		for( int i = 0; i < contextList.length; i++ ) {
			contexts[i] = new WebContextInfo(contextList[i],warList[i]);
		}
		
		//see if an system property is refered to as a variable.
		//This is expected to have a value, otherwise an exception is thrown.
		//The expected format for a variable is : ${SYSTEMVAR1} where SYSTEMVAR1 is the name of a valid sytem property having an integer value.
		if (port.startsWith(BEGINVAR)) { 
			//grab the system variable name as parsed from before
			String portVar = System.getProperty(parseVariable(port));
			// An unset or empty system property fails here. The message names the -D option to
			// set.
			if (StringUtil.isEmptyOrNull(portVar)) {
				throw new RuntimeException("System variable must be set: -D"+parseVariable(port)+"=someIntegerValue");
			}
			//bomb if it is not int value
			m_port = Integer.parseInt(portVar);
		} else { //assume port specified directly
			// A non-numeric port throws NumberFormatException out of the constructor.
			m_port = Integer.parseInt(port);
		}
		
		m_appContexts = contexts;
		
		// Jetty's Server(int) only configures a connector for this port. The socket opens when
		// start() runs.
		m_server = new Server(m_port);
			
		configureSecurity(realmProperties);
	}
	
	/**
	 * Registers a HashLoginService that reads users from the realm file as a server bean. A
	 * failure to add it is rethrown unchecked.
	 */
	private void configureSecurity(String realmFilename) {
		HashLoginService loginService = new HashLoginService();
		loginService.setConfig(realmFilename); 
		try {
			m_server.addBean(loginService);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	//Creates the server from the given port and web contexts.
	public JettyStandaloneServer(String port, WebContextInfo[] contexts) {
		// This path sets neither m_mountPoint nor a login service. The port must parse as an int.
		m_port = Integer.parseInt(port);
		m_appContexts = contexts;
		m_server = new Server(m_port);
	};
	
	@Override
	public void init() {
		//NOOP
	}
	
	@Override
	public void setLogger(ISelverixLogger logger) {
		m_logger = logger;
	}
	
	@Override
	public void startServer () {
		try {
			//NOTE: the web contexts must be loaded prior to starting the server socket
			
			loadWebAppContexts();
			
			// start() runs only from the stopped state. A repeat call on a running server still
			// replaces its handler.
			if (( m_server != null ) && (m_server.isStopped())) { 
				m_server.start();
			} 						
		} catch (Exception e ) {
			throw new RuntimeException("Error Starting Standalone ES Server." + e);
		}
	}
	
	@Override
	public void stopServer() {
		if ( m_server == null ){
			throw new RuntimeException("Server not initialized");
		}
		
		if (!m_server.isRunning()) {
			if ( m_server.isStopping()) {
				//NOOP
			} 
			if (m_server.isFailed()) {
				//NOOP
			}
			if (m_server.isStarted()) {
				//NOOP
			}
			if (m_server.isStarting()) {
				//NOOP
			}
			if (m_server.isStopped()) {
				//NOOP
			}
		} else {
			try {
				m_server.stop();
			} catch (Exception e) {
				throw new RuntimeException("Error Stopping Standalone ES Server." + e);
			}
		}
	}
	
	
	
	/**
	 * With null contexts the server gets no handler. Otherwise all webapps share one
	 * ContextHandlerCollection, which routes each request by context path.
	 */
	private void loadWebAppContexts() {		
		if ( m_appContexts != null ) {
			WebAppContext[] webApps = new WebAppContext[m_appContexts.length];
			ContextHandlerCollection contexts = new ContextHandlerCollection();
			
			for ( int i = 0; i < m_appContexts.length; i++ ) 
				webApps[i] = this.loadContext(m_appContexts[i]);
			
			contexts.setHandlers(webApps);
			
			m_server.setHandler(contexts);
		}
	}
	
	/**
	 * The war path is resolved against the mount point, when one is set; otherwise it is used as
	 * given. Example: "C:/Selverix" with "path1/es.war"
	 * gives "C:/Selverix/path1/es.war".
	 */
	private WebAppContext loadContext(WebContextInfo contextInfo) {
		String war = m_mountPoint == null ? contextInfo.getWarPath() : m_mountPoint + "/" +  contextInfo.getWarPath();
		if ( m_logger != null ){
			m_logger.log("loading context for:" + contextInfo.getContextPath() + ".");
			m_logger.log("Using :" + war);
		}
		
		
		WebAppContext webapp = new WebAppContext();
		webapp.setContextPath(contextInfo.getContextPath());
		webapp.setWar(war);
		// The war is unpacked before it is served.
		webapp.setExtractWAR(true);
		return webapp;
	}

	
	/**
	 * Splits on commas and skips empty tokens without trimming. Example: "/a,,/b" gives
	 * ["/a","/b"], and "/a, /b" gives ["/a"," /b"].
	 */
	private String[] splitProperties(String propertyValue) {
		String[] result = null;
		
		StringTokenizer tok = new StringTokenizer(propertyValue,",");
		
		result = new String[tok.countTokens()];
		
		int i = 0;
		while (tok.hasMoreElements()) {
			result[i++] = tok.nextToken();
		}
		
		return result;
	}
	
	/**
	 * Returns the text between the first "${" and the next "}". Example: "${MY_PORT}" gives
	 * "MY_PORT". With no "}", substring throws StringIndexOutOfBoundsException.
	 */
	private String parseVariable( String variable ) {
		String result = variable;
		int beginIndex = result.indexOf(BEGINVAR);
		result = result.substring(beginIndex+BEGINVAR.length());
		result = result.substring(0, result.indexOf(ENDVAR));
		
		return result;
	}
	
	public static void main(String[] args) {
	}

}
