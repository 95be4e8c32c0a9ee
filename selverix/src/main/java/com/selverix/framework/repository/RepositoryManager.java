/*
 * Provides a versioned repository on top of a registry database: solutions are classification
 * nodes under one default node, resources are extrinsic objects with major and minor versions,
 * locks, slots, labels, users and permissions. The constructor connects over JDBC or a JNDI data
 * source, finds the default scheme and solution, registers the default organization and fills the
 * solution cache. Most operations open their own session with the caller's credentials, bind it to
 * the policy layer, run one transaction, reset it on failure and unbind and clean up in finally.
 * autoRefreshResource keeps local versioned file systems current by pulling newer content. Future
 * availability dates become Quartz jobs that update the cluster cache later.
 */
package com.selverix.framework.repository;

import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.framework.GenericMessages;
import com.selverix.framework.component.IRunableComponent;
import com.selverix.framework.component.IServiceComponent;
import com.selverix.framework.environment.IEnvironment;
import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.filesystem.IFileSystem;
import com.selverix.framework.filesystem.IResourceLock;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.filesystem.parm.FileSystemParm;
import com.selverix.framework.repository.exception.IRepoErrorCode;
import com.selverix.framework.repository.migration.ExportClassificationsHandler;
import com.selverix.framework.repository.migration.ExportResourcesHandler;
import com.selverix.framework.repository.migration.ExportSolutionHandler;
import com.selverix.framework.repository.migration.ImportClassificationsHandler;
import com.selverix.framework.repository.migration.ImportResourcesHandler;
import com.selverix.framework.repository.migration.ImportSolutionHandler;
import com.selverix.framework.repository.migration.LabeledSolution;
import com.selverix.framework.repository.migration.RepositoryExporter;
import com.selverix.framework.repository.migration.RepositoryImporter;
import com.selverix.framework.repository.migration.ZipExportFileWriter;
import com.selverix.framework.repository.migration.ZipImportFileReader;
import com.selverix.framework.repository.parm.ResourceParm;
import com.selverix.framework.repository.parm.SolutionParm;
import com.selverix.framework.repository.policy.PolicyController;
import com.selverix.framework.repository.utils.RepositoryHelper;
import com.selverix.framework.repository.utils.RepositorySlotUtility;
import com.selverix.framework.system.cluster.SelverixClusterManager;
import com.selverix.framework.system.parm.ComponentDefParm;
import com.selverix.framework.system.parm.ConnTypeEnum;
import com.selverix.framework.system.parm.ConnectionTypeEnum;
import com.selverix.framework.system.parm.DirectRepoParm;
import com.selverix.framework.system.parm.RepositoryManagerParm;
import com.selverix.framework.system.parm.SqlDialectEnum;
import com.selverix.framework.system.parm.SelverixEngineParm;
import com.selverix.framework.util.UUIDGenerator;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.parmobject.ParmObjectReader;
import com.selverix.framework.util.parmobject.ParmObjectWriter;
import com.selverix.registry.RegistryException;
import com.selverix.registry.RegistryManager;
import com.selverix.registry.RegistrySession;
import com.selverix.registry.SessionManager;
import com.selverix.registry.auth.RegistryObjectPermission;
import com.selverix.registry.auth.RegistryPolicy;
import com.selverix.registry.binding.dom.RegistryDomBindingMessage;
import com.selverix.registry.configuration.DatabaseUtils;
import com.selverix.registry.configuration.RegistryConfiguration;
import com.selverix.registry.configuration.RegistryConfigurationReader;
import com.selverix.registry.dao.AuditableEventDAO;
import com.selverix.registry.dao.ClassificationNodeDAO;
import com.selverix.registry.dao.ContentDAO;
import com.selverix.registry.dao.DAOContainer;
import com.selverix.registry.dao.ExtrinsicObjectDAO;
import com.selverix.registry.dao.OrganizationDAO;
import com.selverix.registry.dao.RegistryEntryDAO;
import com.selverix.registry.dao.RegistryObjectDAO;
import com.selverix.registry.dao.UserDAO;
import com.selverix.registry.infomodel.Association;
import com.selverix.registry.infomodel.AuditableEvent;
import com.selverix.registry.infomodel.ClassificationNode;
import com.selverix.registry.infomodel.ExtrinsicObject;
import com.selverix.registry.infomodel.Organization;
import com.selverix.registry.infomodel.PostalAddress;
import com.selverix.registry.infomodel.RegistryEntry;
import com.selverix.registry.infomodel.RegistryObject;
import com.selverix.registry.infomodel.TelephoneNumber;
import com.selverix.registry.infomodel.User;
import com.selverix.registry.server.logging.LoggingManager;
import com.selverix.registry.services.AdministrationManager;
import com.selverix.registry.services.FullTextSearchEngine;
import com.selverix.registry.services.ObjectManager;
import com.selverix.registry.services.ObjectManagerRequestFactory;
import com.selverix.registry.services.PolicyManager;
import com.selverix.registry.services.RegistryMessage;
import com.selverix.registry.sql.RegistryDriverImpl;
import com.selverix.security.registry.MD5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Level;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerFactory;
import org.quartz.SimpleTrigger;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Selverix Repository system Repository manager
 * 
 */
public class RepositoryManager extends AbstractVersionedRepository implements ICachedRepository {
	/**
	 * Relative log directory. It goes into the registry configuration, and initRegistry resolves
	 * it under the main mount point when it starts logging.
	 */
	private static final String LOG_DIR = "_logs" + File.separator + "Repository";
	/**
	 * Its string form is written into the registry configuration, and the configuration hands it
	 * back to LoggingManager.initLogging.
	 */
	private static final Level LOG_LEVEL = LoggingManager.LOG_LEVEL_INFO;

	// System default scheme name
	private static final String DEFAULT_SCHEME_NAME = "Default";

	// System default solution name
	private static final String DEFAULT_NODE_NAME = "Local";

	// System default organization name
	private static final String DEFAULT_ORGANIZATION_NAME = "EIS";

	// System default organization contact password
	private static final String DEFAULT_ORGANIZATION_CONTACT_PASSWORD = "selverix";

	/**
	 * Attribute names read from a registry entry in updateChangeCache to fill the major version of
	 * the ResourceHistory placed in the cluster cache.
	 */
	private static final String MAJOR_VERSION_ATTRIBUTE = "majorVersion";
	/**
	 * Minor version attribute, read the same way as the major one when the cluster cache entry is
	 * built.
	 */
	private static final String MINOR_VERSION_ATTRIBUTE = "minorVersion";
	/**
	 * Description attribute, copied into the cached history as its version comment.
	 */
	private static final String DESCRIPTION_ATTRIBUTE = "description";

	/**
	 * Marker that updateChangeCache writes into both version fields when a resource is dropped.
	 * isResourceDropped tests only the major field, and doAutoRefresh then deletes the local copy
	 * instead of pulling new content.
	 */
	private static final String DROPPED_VERSION_VALUE = "XXX";

	/**
	 * Change type passed to updateChangeCache for additions and check-ins. Only the drop type is
	 * compared, so any other value is handled as an update.
	 */
	private static final String CACHE_CHANGE_UPDATE = "update";
	/**
	 * Change type for removals. updateChangeCache compares it with equals, so an equal string from
	 * elsewhere also counts as a drop.
	 */
	private static final String CACHE_CHANGE_DROP = "drop";
	/**
	 * Values stored as cluster cache entries keyed by solution name. querySolutionExist and
	 * updateSolutionCache compare them with ==, so an entry matches only when it is the same
	 * String instance as one of these constants.
	 */
	private static final String CACHE_SOLUTION_ADD = "solution.update";
	/**
	 * Drop marker for solutions. querySolutionExist removes the name from the local cache when it
	 * reads this instance from the cluster.
	 */
	private static final String CACHE_SOLUTION_DROP = "solution.drop";

	// The default organization contact name
	public static final String DEFAULT_ORGANIZATION_CONTACT_NAME = "selverix";

	// The Administrator name.
	public static final String DEFAULT_ADMINISTRATOR = "Administrator";

	// The Administrator password.
	public static final String DEFAULT_ADMINISTRATOR_PASS = "";

	/**
	 * Used only by getComponentsForSolution and getServicesForSolution to look up component
	 * definitions. The private lookup returns null while it is unset.
	 */
	private IEnvironment m_environment;
	/**
	 * Stays null until setClusterManager receives a non-null manager. While null, every cache
	 * decision falls back to m_cachedSolutions and m_cachedResources.
	 */
	private SelverixClusterManager m_clusterManager;

	// registry manager parameters
	private RepositoryManagerParm m_repoParm;
	/**
	 * Supplies the repository settings and the list of file systems that initRegistry scans for
	 * the main mount point.
	 */
	private EnvironmentParm m_envParm;

	/**
	 * Created in initRegistry and used by createSession for every session. destroyRegistry closes
	 * it.
	 */
	private SessionManager m_sessionManager;
	/**
	 * Id of the default classification scheme. addSolution does nothing while it is null, and
	 * registerUser grants new users rights on it.
	 */
	private String m_defaultSchemeId = null;
	/**
	 * Id of the default solution node. New solutions are submitted under it, and getSolutions
	 * lists its direct children.
	 */
	private String m_defaultSolutionId = null;
	/**
	 * Admin credentials from the direct connection settings. Internal lookups such as auto
	 * refresh, pulls and default organization setup run under it instead of a caller's context.
	 */
	private RepositoryContext m_defaultContext = null;
	/**
	 * Built in the constructor. It is written to the registry only if no organization with
	 * DEFAULT_ORGANIZATION_NAME exists yet.
	 */
	private Organization m_defaultOrganization = null;
	/**
	 * Primary contact of the default organization. It is registered and approved together with the
	 * organization.
	 */
	private RepositoryUser m_defaultOrganizationContact = null;
	/**
	 * Mount point of the first file system flagged as main. Whole solutions are unzipped here when
	 * no local copy of the requested resource exists.
	 */
	private String m_mountPoint;
	/**
	 * Loaded from the auto-resynch setting. When false, autoRefreshResource returns the local
	 * lookup result unchanged.
	 */
	private boolean m_autoRefresh = true;
	/**
	 * Listeners told to drop an entry when a refreshed resource is written locally. addCacheMember
	 * keeps the list free of duplicates.
	 */
	private List m_cacheMembers;

	/**
	 * Local set of known solution names, stored as name to name so presence is tested with a
	 * non-null get. A Hashtable, so single calls are synchronized.
	 */
	private Map m_cachedSolutions;
	/**
	 * Maps a resource path to the "major.minor" version last seen as current. Keys are weak, so an
	 * entry can vanish once its key string is no longer referenced elsewhere. It is filled only
	 * when there is no cluster manager and caching is disabled.
	 */
	private Map m_cachedResources;

	/**
	 * Logger handed to GenericMessages when the scheduler fails to start.
	 */
	private ISelverixLogger m_logger;
	/**
	 * Shared digest that updateUser uses to hash the supplied password before comparing it with
	 * the stored hash.
	 */
	private static final MD5 md5 = new MD5();

	// Job scheduler for updating pending grouped solution
	private Scheduler m_Scheduler = null;

	/**
	 * Creates resource manager.
	 */
	public RepositoryManager(EnvironmentParm environmentParm) {
		// Everything below relies on the superclass state being set up first, including
		// m_filesystems used by the file system lookups.
		super();

		// Initial capacity of one. Members are added through addCacheMember.
		m_cacheMembers = new ArrayList(1);
		// Weak keys let version entries for paths no longer referenced be reclaimed without
		// explicit eviction.
		m_cachedResources = new WeakHashMap();
		// Filled with every existing solution at the end of initRegistry.
		m_cachedSolutions = new Hashtable();
		// The same parameter object is read again in initRegistry, so it must be set before that
		// call.
		m_envParm = environmentParm;
		// Caching and cluster checks throughout read their flags from this object.
		m_repoParm = m_envParm.getRepositoryManager();

		// create the default organization
		m_defaultOrganization = new Organization(DEFAULT_ORGANIZATION_NAME, "This organization represents EIS repository resources.",
				new PostalAddress(), new TelephoneNumber());
		// The organization is marked active before it is registered.
		m_defaultOrganization.setIsActive(true);
		// The contact is built from the default contact constants. The false argument is the same
		// flag that updateUser passes as its RA setting.
		m_defaultOrganizationContact = new RepositoryUser(DEFAULT_ORGANIZATION_CONTACT_NAME, DEFAULT_ORGANIZATION_CONTACT_PASSWORD, false);
		// Links the organization to its contact by id before registration. The next line sets the
		// back link from the contact.
		m_defaultOrganization.setPrimaryContact(m_defaultOrganizationContact.getID());
		// registerDefaultOrganization passes both objects to the session manager, so each must
		// reference the other first.
		m_defaultOrganizationContact.setOrganization(m_defaultOrganization);

		// set flag for auto-refresh
		m_autoRefresh = environmentParm.getRepositoryManager().getAutoResynch();

		// initialize the registry.
		initRegistry();		
	}

	/*
	 * Initializes the Registry
	 */
	private void initRegistry() {

		// Any failure in the steps below is wrapped in a GenericRuntimeException, so the
		// constructor fails and no half-built manager is returned.
		try {
			// fill in default security context
			String adminUser = m_envParm.getRepositoryManager().getDirectConnection().getRegistryUser();
			String adminPasswd = m_envParm.getRepositoryManager().getDirectConnection().getRegistryPassword();
			// Internal context built from the registry user and password of the direct connection.
			m_defaultContext = new RepositoryContext(adminUser, adminPasswd);

			// Fill the main mount point
			for (int x = 0; x < m_envParm.getFileSystemsCount(); x++) {
				// Only file systems flagged as main are considered.
				FileSystemParm fsParm = m_envParm.getFileSystems(x);
				// The first main file system found wins, and the loop stops there.
				if (fsParm.getIsMainFileSystem()) {
					// m_mountPoint stays null when no file system is flagged as main.
					m_mountPoint = fsParm.getMountPoint();
					break;
				}
			}

			// check if null
			if (m_mountPoint == null) {
			}

			// All connection, dialect and mail settings below come from the direct connection
			// block.
			DirectRepoParm direct = m_repoParm.getDirectConnection();
			// Builds the registry configuration from the SQL dialect, JDBC URL, mount point,
			// e-mail notification settings, log directory and log level.
			RegistryConfiguration config = RegistryConfigurationReader.read(direct.getSqlDialect().toString(), direct.getJdbcUrl(),
					m_mountPoint, direct.getEmailNotification().getEnabled(), direct.getEmailNotification().getHost(), direct
							.getEmailNotification().getPort(), direct.getEmailNotification().getReplyTo(), LOG_DIR, LOG_LEVEL.toString());
			// Installed as the process-wide instance before logging starts and before sessions are
			// created, since both steps below read the configuration.
			RegistryConfiguration.setInstance(config);

			// Start the registry log4j service
			LoggingManager.initLogging(new File(m_mountPoint, config.getLogDir()), config.getLog4JLogLevel(), null, true);

			// The driver is only used on the JNDI branch. The JDBC branch builds its session
			// manager from a URI.
			RegistryDriverImpl driver = new RegistryDriverImpl();

			// Database credentials are passed only on the JDBC branch. The JNDI branch takes its
			// connection from the data source.
			String dbUsername = direct.getDatabaseUser();
			String dbPassword = direct.getDatabasePassword();

			// A JDBC connection type builds a driver URI from the configured JDBC URL. Any other
			// type looks up a data source through JNDI.
			if (direct.getConnType().equals(ConnTypeEnum.JDBC)) {
				// Converts the configured JDBC URL into the URI form that the session manager
				// factory accepts.
				String dbUri = DatabaseUtils.createDriverUri(direct.getJdbcUrl());
				// The resulting session manager is the one that createSession uses for every
				// operation.
				m_sessionManager = RegistryManager.createSessionManager(dbUri, dbUsername, dbPassword);
			} else {
				// The data source name is looked up in the initial context built below.
				String jndiName = direct.getDataSource();
				// Provider URL for the initial context. It is passed to getInitialContext with no
				// JNDI credentials.
				String jndiUrl = direct.getJndiUrl();
				// Setup JNDI
				String className = direct.getClassName();

				// Create and return a new initial context.
				Context ctx = getInitialContext(className, jndiUrl, null, null);

				// create session manager using driver and INI context.
				m_sessionManager = RegistryManager.createSessionManager(driver, ctx, jndiName);
			}

			// Initialize the registry policy
			new RegistryPolicy(m_sessionManager);

			// get the default classification scheme
			m_defaultSchemeId = querySchemeByName(DEFAULT_SCHEME_NAME, getDefaultContext());

			// get the default solution
			m_defaultSolutionId = querySolutionByName(DEFAULT_NODE_NAME, getDefaultContext()).getId();

			// Register default organization
			registerDefaultOrganization();

			// get list of current solutions
			Solution[] solutions = getSolutions(getDefaultContext());

			// put them as default cache
			for (int x = 0; x < solutions.length; x++) {
				// The name is stored as both key and value, because querySolutionExist tests
				// presence by a non-null get.
				m_cachedSolutions.put(solutions[x].getName(), solutions[x].getName());
			}

		} catch (Exception e) {
			// The cause is kept, so the failing step shows in the stack trace.
			throw new GenericRuntimeException("Failed to initialize repository manager", e);
		}
	}

	/*
	 * Gets the initial context object
	 */
	private Context getInitialContext(String context_factory, String url, String username, String password) throws NamingException {
		// Only properties with usable values are set. Anything left out falls back to the JNDI
		// defaults from system properties or resource files.
		Properties p = new Properties();

		// A null or empty factory class is skipped, so the platform's default initial context
		// factory applies.
		if (context_factory != null && context_factory.length() > 0) {
			p.put(Context.INITIAL_CONTEXT_FACTORY, context_factory);
		}

		// A null or empty provider URL is skipped in the same way.
		if (url != null && url.length() > 0) {
			// pass the provider url to the JNDI provider
			p.put(Context.PROVIDER_URL, url);
		}

		// pass credentials if any to the JNDI provider

		if (username != null) {
			// Credentials are passed only when a user name is given. initRegistry passes null, so
			// none are set there.
			p.put(Context.SECURITY_PRINCIPAL, username);
			// A missing password becomes an empty string, so the credentials property is always
			// set whenever the principal is set.
			if (password == null)
				password = "";
			// Hashtable-based Properties rejects null values, which is why the password is
			// defaulted first.
			p.put(Context.SECURITY_CREDENTIALS, password);
		}

		// Creating the context can throw NamingException. initRegistry catches it and wraps it as
		// an initialization failure.
		return new InitialContext(p);
	}

	/**
	 * Registers a listener that removeEntryFromCacheMembers notifies when a resource is rewritten
	 * locally.
	 */
	public void addCacheMember(ICacheMember member) {
		// The contains check relies on the member's equals, so an equal member is not added twice.
		if (!m_cacheMembers.contains(member)) {
			// Members are notified in the order they were added.
			m_cacheMembers.add(member);
		}
	}

	/**
	 * Returns true only when the member was present. Equality follows the member's equals.
	 */
	public boolean removeCacheMember(ICacheMember member) {
		// Only the first matching occurrence is removed, which is enough because additions avoid
		// duplicates.
		return m_cacheMembers.remove(member);
	}

	/**
	 * Removes all listeners. Later refreshes then notify nobody.
	 */
	public void clearCacheMembers() {
		m_cacheMembers.clear();
	}

	/**
	 * Returns the live iterator of the backing list. Adding or removing members while it is in use
	 * makes it fail on the next step.
	 */
	public Iterator getCacheMembers() {
		// removeEntryFromCacheMembers and clearEntriesFromCacheMembers walk this iterator.
		return m_cacheMembers.iterator();
	}

	/*
	 * Gets the default system context.
	 */
	private RepositoryContext getDefaultContext() {
		// May be null only if initRegistry failed, and then the constructor has already thrown.
		return m_defaultContext;
	}

	/*
	 * Destroys the registry service.
	 */
	private void destroyRegistry() {
		// Close the FullTextSearch engine
		FullTextSearchEngine engine = FullTextSearchEngine.getInstance();

		// The search engine singleton may be null, so it is closed only when present.
		if (engine != null) {
			// Closing order is search engine, then the session manager, then the logging service.
			engine.close();
		}

		// Close the session manager.
		if (m_sessionManager != null) {
			// After this, createSession cannot open new sessions.
			m_sessionManager.close();
		}

		// Close the log4j logging service
		LoggingManager.shutdown();
	}

	/*
	 * Registers default organization to the repository. This will be used as the default org contact
	 * 
	 * @throws RepositoryException
	 */
	private void registerDefaultOrganization() throws RepositoryException {
		// Looks the organization up in a short transaction that is committed before anything is
		// registered.
		RegistrySession session = null;

		try {
			// Runs under the default admin context, so the lookup is not limited by a caller's
			// rights.
			session = createSession(getDefaultContext());
			// Binds the session for the policy checks run by the registry code. finally unbinds it
			// on every exit path.
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			// The organization DAO is taken from the session's DAO container, so the lookup runs
			// inside this session's transaction.
			OrganizationDAO orgDAO = session.getDAOContainer().getOrganizationDAO();
			// Lookup by DEFAULT_ORGANIZATION_NAME. Finding it means a previous start already
			// registered it.
			Organization org = orgDAO.findByName(DEFAULT_ORGANIZATION_NAME);
			// Committed before the early return, so the read transaction is closed in both
			// branches.
			session.commitTransaction();

			// An existing organization makes the method a no-op. finally still unbinds and cleans
			// up.
			if (org != null) {
				return;
			}

			// Registers the contact together with the organization through the session manager,
			// outside this session's transaction.
			m_sessionManager.registerUser(m_defaultOrganizationContact.getUser(), m_defaultOrganization);
			// Approval needs an actor that is RA, or a contact person of the same organization as
			// the user.
			approveUser(m_defaultOrganizationContact, getDefaultContext());
		} catch (Throwable t) {
			// A reset failure is swallowed, so the original cause is the one reported.
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Every failure, including approval errors, becomes
			// REGISTER_DEFAULT_ORGANIZATION_ERROR, and initRegistry then aborts.
			throw new RepositoryException(IRepoErrorCode.REGISTER_DEFAULT_ORGANIZATION_ERROR, t, new String[] { DEFAULT_ORGANIZATION_NAME });
		} finally {
			// The same cleanup order is used in every session method: unbind, clear the security
			// stack, then release the session.
			RegistryPolicy.unbindRegistrySession();
			// Clears the thread's policy state so it does not carry over to the next call on this
			// thread.
			RegistryPolicy.clearSecurityStack();
			// The session is null when createSession itself failed, so there is nothing to
			// release.
			if (session != null)
				session.cleanup();
		}
	}

	/*
	 * queries the existence of any object given the ID or the name and its type
	 * 
	 * @param context the repository context.
	 * 
	 * @param idOrName ID or name of object
	 * 
	 * @param type the type of the object.
	 */
	private boolean queryExist(String idOrName, RepositoryContext context, String type) throws RepositoryException {
		// Stays false unless one of the two lookups below finds an object.
		boolean exist = false;

		// Session scoped to this single check.
		RegistrySession session = null;

		// Every failure, including a missing session, is reported as QUERY_ID_NAME_ERROR.
		try {
			// Runs under the caller's context, so objects it cannot see may count as absent.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			// The generic registry object DAO serves both the id and the name lookup.
			RegistryObjectDAO objectDAO = session.getDAOContainer().getRegistryObjectDAO();

			// Tries the argument as an id first and only then as a name of the given type. For
			// example, "abc" that matches no id is searched as an object named "abc" of that type.
			exist = ((objectDAO.findByID(idOrName) != null) ? true : (objectDAO.findByName(idOrName, type) != null));

			// Read-only transaction, committed so the session ends cleanly.
			session.commitTransaction();
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// The id or name is attached to the error for the message.
			throw new RepositoryException(IRepoErrorCode.QUERY_ID_NAME_ERROR, t, new String[] { idOrName });
		} finally {
			// Runs on success and failure alike.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}

		// No read permission is checked here; existence alone is reported.
		return exist;
	}

	/**
	 * Never touches the registry, and the context argument is unused. The answer comes only from
	 * the local solution cache, which may first be adjusted by a cluster entry.
	 */
	public boolean querySolutionExist(String idOrName, RepositoryContext context) throws RepositoryException {
		// result of this query
		boolean result = false;

		// flag that indicates if entry was removed
		boolean removed = false;

		// check if cluster management is enabled
		if (m_clusterManager != null && m_repoParm.getEnableCache()) {
			// A cluster entry keyed by the name holds the change type last published by
			// updateSolutionCache on any node.
			Object o = m_clusterManager.getCrmEntry(idOrName);

			// entry was added
			if (o == CACHE_SOLUTION_ADD) {
				// An add marker puts the name in the local cache if it is not already there.
				if (m_cachedSolutions.get(idOrName) != null) {
					// do nothing
				} else {
					// Key and value are both the name, as everywhere in m_cachedSolutions.
					m_cachedSolutions.put(idOrName, idOrName);
				}
			} else if (o == CACHE_SOLUTION_DROP) {
				// A drop marker removes the name locally, so the solution is reported missing from
				// then on.
				if (m_cachedSolutions.get(idOrName) != null) {
					// Removing an absent key would be harmless; the get check only skips the call.
					m_cachedSolutions.remove(idOrName);
				}
				// The flag is set but not read anywhere afterwards.
				removed = true;
			}

			// result will be on cache
			result = (m_cachedSolutions.get(idOrName) != null);
		} else {
			// use local cache only
			result = (m_cachedSolutions.get(idOrName) != null);
		}

		// A name added directly to the registry on another node, without a cluster entry, stays
		// unknown here until restart.
		return result;
	}

	/**
	 * Resources are extrinsic objects, so the name search is restricted to that type. An id match
	 * counts regardless of type.
	 */
	public boolean queryResourceExist(String idOrName, RepositoryContext context) throws RepositoryException {
		// Errors come back as QUERY_ID_NAME_ERROR from queryExist.
		return queryExist(idOrName, context, "ExtrinsicObject");
	}

	/**
	 * Returns the scheme id. initRegistry uses it to resolve the default scheme.
	 */
	public String querySchemeByName(String schemeName, RepositoryContext context) throws RepositoryException {
		// Stays null only on paths that throw, so a normal return always carries an id.
		String schemeUUID = null;

		RegistrySession session = null;

		// The catch below takes Throwable, so the NO_SCHEME_EXIST error raised inside is rewrapped
		// as QUERY_SCHEME_ERROR with it as the cause.
		try {
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();
			RegistryObjectDAO objectDAO = session.getDAOContainer().getRegistryObjectDAO();
			// Lookup is by name and restricted to the ClassificationScheme type.
			RegistryObject scheme = objectDAO.findByName(schemeName, "ClassificationScheme");
			// A missing scheme throws, and the rewrap below keeps it as the cause.
			if (scheme == null)
				throw new RepositoryException(IRepoErrorCode.NO_SCHEME_EXIST, new String[] { schemeName });

			// Read permission is checked after the lookup, so a caller without rights gets a
			// policy violation rather than the id.
			checkReadPermission(session.getPolicyManager(), scheme);

			// Only the id is returned; the scheme object is not kept.
			schemeUUID = scheme.getID();

			// The transaction is committed only after the permission check passes.
			session.commitTransaction();
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// The scheme name is attached to the error for the message.
			throw new RepositoryException(IRepoErrorCode.QUERY_SCHEME_ERROR, t, new String[] { schemeName });
		} finally {
			// Cleanup runs whether the lookup succeeded or threw.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}

		// Null is never returned here, because a missing scheme throws above.
		return schemeUUID;
	}

	/*
	 * Query solution by name.
	 * 
	 * @param solutionName the solution name.
	 * 
	 * @param context the repository context
	 * 
	 * @throws RepositoryException throws if fails.
	 */
	private Solution querySolutionByName(String solutionName, RepositoryContext context) throws RepositoryException {
		// Returns a Solution value object, not the registry node itself.
		Solution solution = null;

		RegistrySession session = null;

		try {
			// Opened with the given context; initRegistry passes the default admin context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();
			RegistryObjectDAO objectDAO = session.getDAOContainer().getRegistryObjectDAO();
			// Solutions are classification nodes, found by their name.
			RegistryObject node = objectDAO.findByName(solutionName, "ClassificationNode");
			// A missing node raises NO_SOLUTION_EXIST, which the catch below wraps in
			// QUERY_SOLUTION_ERROR.
			if (node == null)
				throw new RepositoryException(IRepoErrorCode.NO_SOLUTION_EXIST, new String[] { solutionName });

			// The node must be readable by the context before its details are exposed.
			checkReadPermission(session.getPolicyManager(), node);

			// The solution carries this repository's id from getId() along with the node's id,
			// name and description.
			solution = new Solution(node.getID(), getId(), node.getName(), node.getDescription());

			// Committed only after the solution object has been built.
			session.commitTransaction();
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Any failure, including a missing node, comes back as QUERY_SOLUTION_ERROR with the
			// name attached.
			throw new RepositoryException(IRepoErrorCode.QUERY_SOLUTION_ERROR, t, new String[] { solutionName });
		} finally {
			// Cleanup runs in finally, whatever the outcome.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}

		// Never null on a normal return, because a missing node throws.
		return solution;
	}

	/**
	 * Works inside the caller's session: it binds and begins but neither commits, resets nor
	 * cleans up, so the caller owns the whole transaction. createLabeledSolution uses it this way.
	 */
	public IVersionedResource[] queryResourcesBySolution(RegistrySession regSession, String solutionId, RepositoryContext context)
			throws RepositoryException {
		// The array length equals the number of classified objects.
		IVersionedResource[] resources = null;

		try {
			// Binding the caller's session again keeps the permission checks below tied to it.
			RegistryPolicy.bindRegistrySession(regSession);
			regSession.beginTransaction();

			// Read permission is checked on the solution id before its members are listed.
			checkReadPermission(regSession.getPolicyManager(), solutionId);

			RegistryObjectDAO objectDAO = regSession.getDAOContainer().getRegistryObjectDAO();
			// Returns the objects classified under the node. Each is cast to ExtrinsicObject
			// below, so the node must hold only resources.
			List objs = objectDAO.findByClassificationNode(solutionId);

			// Sized to the list, so an empty solution gives an empty array, not null.
			resources = new IVersionedResource[objs.size()];

			// Each entry is resynchronized in turn, in list order.
			for (int i = 0; i < objs.size(); i++) {
				ExtrinsicObject extObj = (ExtrinsicObject) objs.get(i);
				// Starts from id and name only. resynchronize fills the versions and slots from
				// the registry.
				IVersionedResource resource = new VersionedResource(extObj.getID(), extObj.getName());
				// The session variant runs the version lookup in the same transaction as the
				// listing.
				resource = resynchronize(regSession, resource, context);
				resources[i] = resource;
			}
		} catch (RegistryException re) {
			// Registry failures become QUERY_SOLUTION_RESOURCES_ERROR with the solution id.
			throw new RepositoryException(IRepoErrorCode.QUERY_SOLUTION_RESOURCES_ERROR, re, new String[] { solutionId });
		}

		// Never null on a normal return.
		return resources;
	}

	/**
	 * Same listing as the variant above, but with its own session. Each resource is resynchronized
	 * through a separate session opened by queryResource.
	 */
	public IVersionedResource[] queryResourcesBySolution(String solutionId, RepositoryContext context) throws RepositoryException {
		// Stays null only on paths that throw.
		IVersionedResource[] resources = null;

		RegistrySession session = null;

		// The listing and permission check run in this session; the per-resource lookups run in
		// their own.
		try {
			// Opened with the caller's context, so both the listing and the lookups are limited by
			// its rights.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			// Read permission is checked on the solution id before listing.
			checkReadPermission(session.getPolicyManager(), solutionId);

			RegistryObjectDAO objectDAO = session.getDAOContainer().getRegistryObjectDAO();
			// Classified objects are cast to ExtrinsicObject below.
			List objs = objectDAO.findByClassificationNode(solutionId);

			// An empty solution yields an empty array.
			resources = new IVersionedResource[objs.size()];

			// One resynchronize call, and so one extra session, per resource.
			for (int i = 0; i < objs.size(); i++) {
				ExtrinsicObject extObj = (ExtrinsicObject) objs.get(i);
				IVersionedResource resource = new VersionedResource(extObj.getID(), extObj.getName());
				// This variant of resynchronize opens its own session, unlike the one used by the
				// session-taking overload.
				resource = resynchronize(resource, context);
				resources[i] = resource;
			}

			// Committed after all resources are resolved.
			session.commitTransaction();
		} catch (RegistryException re) {
			// Reset failures are swallowed so the original registry error is reported.
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported with the solution id that was passed in.
			throw new RepositoryException(IRepoErrorCode.QUERY_SOLUTION_RESOURCES_ERROR, re, new String[] { solutionId });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}

		// Never null on a normal return.
		return resources;
	}

	/**
	 * Resolves the solution node by name, then lists and resynchronizes its resources like the
	 * id-based variant. handlePullResource and getComponentsForSolution rely on it.
	 */
	public IVersionedResource[] queryResourcesBySolutionName(String solutionName, RepositoryContext context) throws RepositoryException {
		IVersionedResource[] resources = null;

		RegistrySession session = null;
		// Replaced by the node id once the lookup succeeds. The error below carries whichever
		// value it holds at that point.
		String solutionId = "";

		try {
			// Opened with the given context; internal callers pass the default one.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			RegistryObjectDAO objectDAO = session.getDAOContainer().getRegistryObjectDAO();
			// Solutions are classification nodes, so the name search is restricted to that type.
			RegistryObject solution = objectDAO.findByName(solutionName, "ClassificationNode");
			// A missing solution raises NO_SOLUTION_EXIST.
			if (solution == null)
				throw new RepositoryException(IRepoErrorCode.NO_SOLUTION_EXIST, new String[] { solutionName });

			// The resolved id is also used by the error message from here on.
			solutionId = solution.getID();

			// Read permission is checked on the node before its members are listed.
			checkReadPermission(session.getPolicyManager(), solutionId);

			// The classified objects are cast to ExtrinsicObject below.
			List objs = objectDAO.findByClassificationNode(solutionId);

			// An empty solution yields an empty array.
			resources = new IVersionedResource[objs.size()];

			// One resynchronize call, and so one extra session, per resource.
			for (int i = 0; i < objs.size(); i++) {
				ExtrinsicObject extObj = (ExtrinsicObject) objs.get(i);
				IVersionedResource resource = new VersionedResource(extObj.getID(), extObj.getName());
				// Each resource is rebuilt with its current version, slots and latest version id.
				resource = resynchronize(resource, context);
				resources[i] = resource;
			}

			// Committed after all resources are resolved.
			session.commitTransaction();
		} catch (RegistryException re) {
			// Reset failures are swallowed.
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported with the resolved id when the lookup got that far.
			throw new RepositoryException(IRepoErrorCode.QUERY_SOLUTION_RESOURCES_ERROR, re, new String[] { solutionId });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}

		// The caller matches these resources by path.
		return resources;
	}

	/*
	 * Query resource by id.
	 * 
	 * @param resourceId Id of resource.
	 * 
	 * @param context the repository context.
	 * 
	 * @throws RepositoryException throws when failure.
	 */
	private IVersionedResource queryResource(String resourceId, RepositoryContext context) throws RepositoryException {
		// Loads a single entry by id and fills in its version fields, comment and the user,
		// timestamp and availability_date slots. updateResourceVersionInfo then adds the latest
		// version id and the current version.
		IVersionedResource resource = null;

		RegistrySession session = null;

		try {
			// Opened with the given context; resynchronize by id and pullResourceFromRepository
			// lead here.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();
			// Looked up through the session's object query manager and cast to RegistryEntry; the
			// version reads below cast it to ExtrinsicObject.
			RegistryEntry obj = (RegistryEntry) session.getObjectQueryManager().getRegistryObject(resourceId);
			// A missing id raises NO_RESOURCE_EXIST.
			if (obj == null)
				throw new RepositoryException(IRepoErrorCode.NO_RESOURCE_EXIST, new String[] { resourceId });

			// Read permission is checked before any field is copied.
			checkReadPermission(session.getPolicyManager(), obj);

			// The returned resource is also treated as a ResourceHistory below, which the cast
			// there relies on.
			resource = new VersionedResource(obj.getID(), obj.getName());
			// Versions are stored as strings, for example major 1 becomes "1".
			resource.setMajorVersion(String.valueOf(((ExtrinsicObject) obj).getMajorVersion()));
			// The minor version is copied the same way.
			resource.setMinorVersion(String.valueOf(((ExtrinsicObject) obj).getMinorVersion()));
			// The description holds the comment of this version.
			resource.setVersionComment(obj.getDescription());
			((VersionedResource) resource).setAuthor(obj.getSlot("user").getValuesAsString());
			((VersionedResource) resource).setDate(obj.getSlot("timestamp").getValuesAsString());
			((VersionedResource) resource).setAvailabilityDate(obj.getSlot("availability_date").getValuesAsString());

			// update version infomation
			updateResourceVersionInfo(session, (ResourceHistory) resource);

			// Committed after the version information has been filled in.
			session.commitTransaction();
		} catch (RegistryException re) {
			// Reset failures are swallowed.
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported with the requested id.
			throw new RepositoryException(IRepoErrorCode.QUERY_RESOURCE_ERROR, re, new String[] { resourceId });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}

		// Never null on a normal return.
		return resource;
	}

	/*
	 * Query resource by given referenced resource.
	 * 
	 * @param source the source resource.
	 * 
	 * @param context the repository context.
	 * 
	 * @throws RepositoryException throws when failure.
	 */
	private IVersionedResource queryResource(IVersionedResource source, RepositoryContext context) throws RepositoryException {
		// Returns the version that the registry marks as current, which can be older than the
		// latest stored version.
		VersionedResource resource = null;

		RegistrySession session = null;

		try {
			// Opened with the given context; resynchronize and checkOut lead here.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			// The version lookup below runs inside this transaction.
			session.beginTransaction();
			// update version infomation
			updateResourceVersionInfo(session, (ResourceHistory) source);

			// Filled in by updateResourceVersionInfo if the source did not already carry it.
			String latestVersionId = ((ResourceHistory) source).getLatestVersionId();
			// Registry entry DAO from the same session, used for both the latest entry and its
			// update history.
			RegistryEntryDAO entryDAO = session.getDAOContainer().getRegistryEntryDAO();
			// The latest stored version of the resource.
			RegistryEntry obj = entryDAO.findByID(latestVersionId);
			// A missing latest version goes to the else branch and raises NO_RESOURCE_EXIST.
			if (obj != null) {
				// Read permission is checked before anything is returned.
				checkReadPermission(session.getPolicyManager(), obj);

				// The user version string names the version chosen as current, for example "1.2".
				String currentVersion = obj.getUserVersion();

				// The update history of the latest version, searched for an entry matching the
				// current version.
				List updates = entryDAO.findUpdatesByObject(latestVersionId, true);
				// Defaults to the latest entry when no history entry matches.
				RegistryEntry current = obj;

				// Only the first match is taken.
				for (int i = 0; i < updates.size(); i++) {
					RegistryEntry update = (RegistryEntry) updates.get(i);
					// Matches on "major.minor". For example, with the latest at 1.3 and the user
					// version "1.2", the 1.2 entry is returned.
					if (currentVersion.equals(update.getMajorVersion() + "." + update.getMinorVersion())) {
						// The matching entry replaces the default.
						current = update;
						break;
					}
				}

				// Built from the chosen entry, not necessarily from the latest.
				resource = new VersionedResource(current.getID(), current.getName());
				// Versions are stored as strings.
				resource.setMajorVersion(String.valueOf(current.getMajorVersion()));
				// Minor version of the chosen entry.
				resource.setMinorVersion(String.valueOf(current.getMinorVersion()));
				// Comment of the chosen version.
				resource.setVersionComment(current.getDescription());
				// Slot values of the chosen version.
				resource.setAuthor(current.getSlot("user").getValuesAsString());
				// Timestamp slot of the chosen version.
				resource.setDate(current.getSlot("timestamp").getValuesAsString());
				// Availability date slot of the chosen version.
				resource.setAvailabilityDate(current.getSlot("availability_date").getValuesAsString());
				// Keeps the latest id, so later check-ins update the newest entry.
				resource.setLatestVersionId(latestVersionId);
				// Records which version is current.
				resource.setCurrentVersion(currentVersion);

				// Committed before returning.
				session.commitTransaction();

				// The finally block still cleans up after this return.
				return resource;
			} else {
				// Reported by the source's path.
				throw new RepositoryException(IRepoErrorCode.NO_RESOURCE_EXIST, new String[] { source.getPath() });
			}
		} catch (RegistryException re) {
			// Reset failures are swallowed.
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported by the source's path.
			throw new RepositoryException(IRepoErrorCode.QUERY_RESOURCE_ERROR, re, new String[] { source.getPath() });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}
	}

	/*
	 * Checks if the given resource parameter are the same current resource on the registry.
	 * 
	 * @param session the registry session.
	 * 
	 * @param resource the resource to check
	 * 
	 * @param resourceParm the resource param.
	 * 
	 * @param context the repository context.
	 * 
	 * @throws RepositoryException throws when failure.
	 */
	private boolean isCurrentVersion(RegistrySession session, IVersionedResource resource, ResourceParm resourceParm, RepositoryContext context)
			throws RepositoryException {
		// Stays false when the latest version is missing or its user version differs.
		boolean result = false;

		// Local version text from the solution parameters, for example major "1" and minor "2"
		// give "1.2".
		String localVersion = resourceParm.getMajorVersion() + "." + resourceParm.getMinorVersion();

		// update version infomation
		updateResourceVersionInfo(session, (ResourceHistory) resource);

		// Filled in by updateResourceVersionInfo when it was missing.
		String latestVersionId = ((ResourceHistory) resource).getLatestVersionId();
		// Registry entry DAO from the caller's session.
		RegistryEntryDAO entryDAO = session.getDAOContainer().getRegistryEntryDAO();
		// Latest stored version of the resource.
		RegistryEntry obj = entryDAO.findByID(latestVersionId);
		// A missing latest version leaves the result false instead of throwing.
		if (obj != null) {
			// Read permission is checked before the version is compared.
			checkReadPermission(session.getPolicyManager(), obj);

			// The user version names the version marked current.
			String currentVersion = obj.getUserVersion();

			// Remembers the current version only when there is no cluster manager and caching is
			// disabled. doAutoRefresh reads it later to skip the registry.
			if (m_clusterManager == null && !m_repoParm.getEnableCache()) {
				// Keyed by the resource name in the parameters.
				m_cachedResources.put(resourceParm.getResourceName(), currentVersion);
			}

			// A plain string comparison, so "1.2" and "1.02" differ.
			if (currentVersion.equals(localVersion)) {
				result = true;
			}
		}

		// doAutoRefresh pulls new content when this is false.
		return result;
	}

	/*
	 * Query resource by given referenced resource.
	 * 
	 * @param regSession the registry session.
	 * 
	 * @param source the source resource.
	 * 
	 * @param context the repository context.
	 * 
	 * @throws RepositoryException throws when failure.
	 */
	private IVersionedResource queryResource(RegistrySession regSession, IVersionedResource source, RepositoryContext context)
			throws RepositoryException {
		// Same lookup as the context-only variant, but inside the caller's session with no commit
		// or cleanup.
		VersionedResource resource = null;

		// Failures are translated but the transaction is not reset here; that is left to the
		// caller.
		try {
			RegistryPolicy.bindRegistrySession(regSession);
			// The transaction is begun on the caller's session.
			regSession.beginTransaction();

			// update version infomation
			updateResourceVersionInfo(regSession, (ResourceHistory) source);

			// Latest version id of the source.
			String latestVersionId = ((ResourceHistory) source).getLatestVersionId();
			// Registry entry DAO from the caller's session.
			RegistryEntryDAO entryDAO = regSession.getDAOContainer().getRegistryEntryDAO();
			// Latest stored version.
			RegistryEntry obj = entryDAO.findByID(latestVersionId);
			// A missing latest version goes to the else branch and raises NO_RESOURCE_EXIST.
			if (obj != null) {
				// Read permission is checked before anything is returned.
				checkReadPermission(regSession.getPolicyManager(), obj);

				// The user version names the version marked current.
				String currentVersion = obj.getUserVersion();

				// Update history of the latest version.
				List updates = entryDAO.findUpdatesByObject(latestVersionId, true);
				// Defaults to the latest entry when no history entry matches.
				RegistryEntry current = obj;

				// Only the first match is taken.
				for (int i = 0; i < updates.size(); i++) {
					RegistryEntry update = (RegistryEntry) updates.get(i);
					// Matches on "major.minor".
					if (currentVersion.equals(update.getMajorVersion() + "." + update.getMinorVersion())) {
						// The matching entry replaces the default.
						current = update;
						break;
					}
				}

				// Built from the chosen entry.
				resource = new VersionedResource(current.getID(), current.getName());
				resource.setMajorVersion(String.valueOf(current.getMajorVersion()));
				resource.setMinorVersion(String.valueOf(current.getMinorVersion()));
				resource.setVersionComment(current.getDescription());
				resource.setAuthor(current.getSlot("user").getValuesAsString());
				resource.setDate(current.getSlot("timestamp").getValuesAsString());
				resource.setAvailabilityDate(current.getSlot("availability_date").getValuesAsString());
				resource.setLatestVersionId(latestVersionId);
				resource.setCurrentVersion(currentVersion);

				// No commit here; the caller commits.
				return resource;
			} else {
				// Reported by the source's path.
				throw new RepositoryException(IRepoErrorCode.NO_RESOURCE_EXIST, new String[] { source.getPath() });
			}
		} catch (RegistryException re) {
			// Registry errors become QUERY_RESOURCE_ERROR.
			throw new RepositoryException(IRepoErrorCode.QUERY_RESOURCE_ERROR, re, new String[] { source.getPath() });
		}
	}

	/*
	 * approve pending added resource
	 * 
	 * @param regSession the registry session
	 * 
	 * @param resource resource to approve
	 * 
	 * @throws RepositoryException throws when error occurs
	 */
	private void approveResource(RegistrySession regSession, IVersionedResource resource) throws RepositoryException {
		// Wraps the single resource in an array so one approval path serves both cases.
		approveResources(regSession, new IVersionedResource[] { resource });
	}

	/*
	 * approve pending added resources
	 * 
	 * @param regSession the registry session
	 * 
	 * @param resources list of resources to approve
	 * 
	 * @throws RepositoryException throws when error occurs
	 */
	private void approveResources(RegistrySession regSession, IVersionedResource[] resources) throws RepositoryException {
		// Works inside the caller's session: nothing is committed or cleaned up here.
		try {
			RegistryPolicy.bindRegistrySession(regSession);
			regSession.beginTransaction();

			// Resources are looked up as extrinsic objects.
			ExtrinsicObjectDAO objectDAO = regSession.getDAOContainer().getExtrinsicObjectDAO();
			// Object manager of the caller's session, which sends the approval request.
			ObjectManager objectManager = regSession.getObjectManager();

			// Collects only the objects that still need approval.
			List extObjs = new ArrayList();

			// Every id must exist; the first missing one aborts the whole batch.
			for (int i = 0; i < resources.length; i++) {
				// Looked up by the resource's id.
				ExtrinsicObject extObj = objectDAO.findByID(resources[i].getId());
				if (extObj == null) {
					// Reported by path.
					throw new RepositoryException(IRepoErrorCode.APPROVE_NONEXIST_RESOURCE, new String[] { resources[i].getPath() });
				} else if (extObj.getStatus().equals("Submitted")) {
					// Added to the approval request.
					extObjs.add(extObj);
				}
			}

			// One request covers every collected object, even when the list is empty.
			RegistryMessage requestMessage = ObjectManagerRequestFactory.buildApproveObjectsRequest(extObjs);
			// Sent through the caller's session.
			objectManager.approveObjects(requestMessage);
		} catch (RegistryException re) {
			// Registry errors become APPROVE_RESOURCES_ERROR.
			throw new RepositoryException(IRepoErrorCode.APPROVE_RESOURCES_ERROR, re);
		}
	}

	/*
	 * updates the resource version information including ID.
	 * 
	 * @param regSession the registry session.
	 * 
	 * @param history resource history.
	 * 
	 * @throws RepositoryException throws when failure.
	 */
	private void updateResourceVersionInfo(RegistrySession regSession, ResourceHistory history) throws RepositoryException {
		// Touches the registry only when at least one of the four fields is null, and then sets
		// only the null ones.
		String latestVersionId = history.getLatestVersionId();
		// Read once; a non-null value is kept as it is.
		String majorVersion = history.getMajorVersion();
		// Read once like the major version.
		String minorVersion = history.getMinorVersion();
		// Read once like the others.
		String currentVersion = history.getCurrentVersion();

		// With all four already set, the method returns without any lookup.
		if (latestVersionId == null || majorVersion == null || minorVersion == null || currentVersion == null) {
			// The entry whose id and user version fill the latest id and the current version.
			RegistryEntry latestVersion = null;
			// The entry whose version numbers fill the major and minor fields.
			RegistryEntry historyVersion = null;

			try {
				// Runs in the caller's session; nothing is committed here.
				RegistryPolicy.bindRegistrySession(regSession);
				// The transaction is begun on the caller's session.
				regSession.beginTransaction();

				// Update events tell whether an entry was replaced by a newer version.
				AuditableEventDAO dao = regSession.getDAOContainer().getAuditableEventDAO();

				// try to get registry entry from context

				if (history.getId() == null) {
					// Without an id the entry is searched by path.
					RegistryObjectDAO objDAO = regSession.getDAOContainer().getRegistryObjectDAO();
					// Finds every object with that path as its name.
					List objs = objDAO.findAllByName(((VersionedResource) history).getPath());
					// No match raises NO_RESOURCE_EXIST, which the catch below wraps.
					if (objs.size() == 0) {
						throw new RepositoryException(IRepoErrorCode.NO_RESOURCE_EXIST, new String[] { history.getName() });
					} else {
						// we take the first result
						RegistryEntry obj = (RegistryEntry) objs.get(0);

						// check if it is an update or not.
						List events = dao.findEventsByUpdatedEntry(obj.getID());
						// An event naming this entry as updated means a newer version exists.
						if (events.size() > 0) {
							// Only the first event is used.
							AuditableEvent event = (AuditableEvent) events.get(0);

							// Read permission is checked on the event.
							checkReadPermission(regSession.getPolicyManager(), event);

							// we got the event the latest version and history
							// version will be this event registry entry
							latestVersion = (RegistryEntry) event.getRegistryObject();
							// The entry that was updated gives the version numbers.
							historyVersion = (RegistryEntry) event.getUpdatedEntry();
						} else {
							regSession.getDAOContainer().getRegistryEntryDAO();

							// Without events the found entry is both latest and historical.
							latestVersion = obj;
							// The same entry serves both roles.
							historyVersion = latestVersion;
						}
					}
				} else {
					// With an id, update events are searched for that entry directly.
					List events = dao.findEventsByUpdatedEntry(history.getId());
					// Same rule as the path branch.
					if (events.size() > 0) {
						// Only the first event is used.
						AuditableEvent event = (AuditableEvent) events.get(0);

						// Read permission is checked on the event.
						checkReadPermission(regSession.getPolicyManager(), event);

						// we got the event the latest version and history
						// version will be this event registry entry
						latestVersion = (RegistryEntry) event.getRegistryObject();
						// The updated entry gives the version numbers.
						historyVersion = (RegistryEntry) event.getUpdatedEntry();
					} else {
						// the object is just created, not updated.
						RegistryEntryDAO entryDAO = regSession.getDAOContainer().getRegistryEntryDAO();
						// Without events the id itself must exist.
						latestVersion = entryDAO.findByID(history.getId());
						// A missing id raises NO_RESOURCE_EXIST.
						if (latestVersion == null)
							throw new RepositoryException(IRepoErrorCode.NO_RESOURCE_EXIST, new String[] { history.getName() });

						// Both roles point to the same entry.
						historyVersion = latestVersion;
					}
				}
			} catch (Exception re) {
				// Every failure, including not-found errors, becomes
				// RETRIEVE_LATEST_RESOURCE_ERROR.
				throw new RepositoryException(IRepoErrorCode.RETRIEVE_LATEST_RESOURCE_ERROR, re, new String[] { history.getName() });
			}

			// update the fields
			if (latestVersionId == null)
				history.setLatestVersionId(latestVersion.getID());

			// The major version comes from the historical entry.
			if (majorVersion == null)
				history.setMajorVersion(String.valueOf(historyVersion.getMajorVersion()));

			// The minor version comes from the historical entry.
			if (minorVersion == null)
				history.setMinorVersion(String.valueOf(historyVersion.getMinorVersion()));

			// The current version comes from the latest entry's user version.
			if (currentVersion == null)
				history.setCurrentVersion(latestVersion.getUserVersion());
		}
	}

	/*
	 * Checks if the cached version in the VersionedFileSystem matches the real version in the repository for the given resource
	 * name.
	 */
	private boolean isSameVersion(IFileSystem fileSystem, String resourceKey, ResourceHistory cachedHistory, String solutionName) {
		// No parameters for the solution means the versions cannot match.
		SolutionParm solutionParm = ((VersionedFileSystem) fileSystem).getSolutionParm(solutionName);
		// Returns false rather than throwing.
		if (solutionParm == null)
			return false;
		// Looked up by resource key in the solution's parameters.
		ResourceParm resourceParm = solutionParm.getResources(resourceKey);
		// Compared through the parameter-based overload.
		return isSameVersion(resourceParm, cachedHistory);
	}

	/*
	 * Checks if the cached version in the VersionedFileSystem matches the real version in the repository for the given resource
	 * parm.
	 */
	private boolean isSameVersion(ResourceParm resourceParm, ResourceHistory cachedHistory) {
		// Compares the major and minor strings separately and exactly, so both must match.
		return resourceParm.getMajorVersion().equals(cachedHistory.getMajorVersion())
				&& resourceParm.getMinorVersion().equals(cachedHistory.getMinorVersion());
	}

	/**
	 * The cached side must have non-null versions. updateChangeCache always sets them for drops
	 * and sets them from entry attributes otherwise.
	 */
	private boolean isSameVersion(ResourceHistory cachedHistory, VersionedResource localResource) {
		// Both fields must match.
		return cachedHistory.getMajorVersion().equals(localResource.getMajorVersion())
				&& cachedHistory.getMinorVersion().equals(localResource.getMinorVersion());
	}

	/**
	 * Only the major version is tested against the dropped marker.
	 */
	private boolean isResourceDropped(ResourceHistory cachedHistory) {
		// The marker is set in updateChangeCache for drops.
		return cachedHistory.getMajorVersion().equals(DROPPED_VERSION_VALUE);
	}

	/**
	 * Rebuilds the resource from the registry by id and attaches the target file system. It does
	 * not write content; handleUpdateResource does that.
	 */
	private IResourceObject pullResourceFromRepository(ResourceHistory cachedHistory, IFileSystem fileSystem) {
		IResourceObject result;
		IVersionedResource resynched = null;
		try {
			// Runs under the default admin context.
			resynched = resynchronize(cachedHistory.getId(), getDefaultContext());
		} catch (RepositoryException e) {
			// Checked repository errors are turned into an unchecked exception for the file-lookup
			// path.
			throw new SelverixRuntimeException(e, "Failed to resynchronize resource '" + cachedHistory.getName() + "'");
		}
		((VersionedResource) resynched).setFileSystem(fileSystem);
		// The resynchronized object becomes the result.
		result = resynched;
		// Never null on a normal return.
		return result;
	}

	/**
	 * Writes the content of a resynchronized resource to its fully qualified location under a
	 * resource lock.
	 */
	private void writeToFileSystem(IResourceObject resource) {
		// make sure directory path is written to file system

		String name = resource.getFullyQualifiedName();
		// The directory part ends at the last backslash, or at the last slash if there is none. A
		// name with neither is not written at all.
		int dirIndex = name.lastIndexOf("\\");
		// Falls back to forward slashes.
		if (dirIndex == -1)
			dirIndex = name.lastIndexOf("/");
		// Nothing is written when no separator was found.
		if (dirIndex != -1) {
			// Everything before the last separator is the directory.
			String directoryName = name.substring(0, dirIndex);

			// The directory path is turned into a File for creation.
			File file = new File(directoryName);
			// Creates any missing parent directories; a false result is not checked.
			file.mkdirs();

			// Stays null until locking succeeds, so finally releases only a lock actually taken.
			IResourceLock lock = null;

			try {
				// Content is fetched by registry id.
				String id = ((VersionedResource) resource).getId();
				// Fetched under the default context before locking, so a failed lock must close
				// it.
				InputStream is = retrieveResourceContent(id, getDefaultContext());

				// Assigned only after the lock is taken.
				OutputStream os;
				// Locking and opening the output form one guarded step.
				try {
					// The lock is passed to getOutputStream and released in the outer finally.
					lock = resource.lock();
					// Output is opened under the lock.
					os = resource.getOutputStream(lock);
				} catch (Exception ex) {
					// Closes the input before rethrowing, so it is not left open.
					try {
						is.close();
					} catch (IOException io) {
						io.printStackTrace();
					}
					// Rethrown to the outer catch, which wraps it.
					throw ex;
				}

				// Copies in 1 KB chunks.
				byte[] buf = new byte[1024];

				// Both streams are closed in the finally below.
				try {
					int len;
					// A read of zero or fewer bytes ends the copy.
					while ((len = is.read(buf)) > 0) {
						os.write(buf, 0, len);
					}
				} finally {
					try {
						// The output is closed first, then the input; each close failure is only
						// printed.
						os.close();
					} catch (IOException io) {
						io.printStackTrace();
					}

					try {
						// The input is closed second.
						is.close();
					} catch (IOException io) {
						io.printStackTrace();
					}
				}
			} catch (Exception e) {
				// Any failure becomes an unchecked exception naming the resource.
				throw new SelverixRuntimeException(e, "Failed writing resource '" + resource.getName() + "' to file system");
			} finally {
				// The lock is released whether the copy succeeded or not.
				if (lock != null) {
					lock.release();
				}
			}
		}
	}

	private void pullSolutionToFileSystemMountPoint(String solutionName, IFileSystem filesystem) {
		// The target is the file system's root path.
		String mountPoint = filesystem.getRoot().getFullyQualifiedName();
		pullSolutionToMountPoint(solutionName, mountPoint);
	}

	private void pullSolutionToMainMount(String solutionName) {
		// The target is the main mount point, which may be null.
		pullSolutionToMountPoint(solutionName, m_mountPoint);
	}

	private void pullSolutionToMountPoint(String solutionName, String mountPoint) {
		// Any failure is reported as an unchecked exception naming the solution.
		try {
			// The zip comes from retrieveSolution under the default context.
			InputStream in = retrieveSolution(solutionName, getDefaultContext());

			try {
				// The zipped solution is unpacked at the mount point.
				unzipSolution(in, mountPoint);
			} finally {
				// Closing the stream also deletes the temporary zip behind it.
				in.close();
			}
		} catch (Exception e) {
			throw new SelverixRuntimeException(e, "Failed to retrieve solution '" + solutionName + "'");
		}
	}

	/**
	 * Returns the registered file system whose root, with separators normalized, matches
	 * m_mountPoint, or null.
	 */
	private IFileSystem getFileSystemForMainMount() {
		IFileSystem result = null;
		// Without a main mount point there is nothing to match.
		if (m_mountPoint == null)
			return result;

		// Reads the superclass's registered file systems.
		Iterator filesystems = super.m_filesystems.iterator();
		while (filesystems.hasNext()) {
			IFileSystem fs = (IFileSystem) filesystems.next();
			// Backslashes become slashes, and the part before the first slash is dropped. For
			// example "C:\repo\main" becomes "/repo/main".
			String rootName = fs.getRoot().getFullyQualifiedName().replace('\\', '/');
			// Anything before the first slash is discarded.
			rootName = rootName.substring(rootName.indexOf("/"));
			// Compared with m_mountPoint as it is, so the mount point must be written in that
			// form.
			if (rootName.equals(m_mountPoint)) {
				// The first match is taken.
				result = fs;
				break;
			}
		}
		return result;
	}

	/**
	 * Finds a versioned file system whose root holds a subdirectory named after the solution.
	 */
	private IFileSystem findFileSystemFor(String solutionName) {
		IFileSystem result = null;

		// Scans every registered file system.
		Iterator filesystems = super.m_filesystems.iterator();
		while (filesystems.hasNext()) {
			IFileSystem fs = (IFileSystem) filesystems.next();

			// Only versioned file systems are considered.
			if (fs instanceof VersionedFileSystem) {
				String rootName = fs.getRoot().getFullyQualifiedName();
				File file = new File(rootName);
				// Roots that do not exist, or are not directories, are skipped.
				if (file.exists() && file.isDirectory()) {
					// Lists the root's entries.
					File[] files = file.listFiles();
					// Only subdirectory names are compared.
					for (int i = 0; i < files.length; i++) {
						if (files[i].isDirectory()) {
							String dirName = files[i].getName();
							// Exact, case-sensitive match on the solution name.
							if (dirName.equals(solutionName)) {
								result = fs;
								// The break leaves only the inner loop, so a later matching file
								// system replaces an earlier one.
								break;
							}
						}
					}
				}
			}
		}
		// Null when no versioned file system contains the solution.
		return result;
	}

	private void removeResource(IResourceObject resource) {
		// Deletes the local file.
		try {
			resource.delete();
		} catch (IOException e) {
			// I/O failure becomes an unchecked exception.
			throw new SelverixRuntimeException(e, "Failed to delete resource '" + resource.getName() + "'");
		}
	}

	public IResourceObject findResource(String path) {
		// Plain lookup in the superclass, without auto refresh.
		return super.findResource(path);
	}

	/**
	 * Entry point used on file lookup: it may replace the local result with a fresher copy pulled
	 * from the repository.
	 */
	public IResourceObject autoRefreshResource(String path, IResourceObject localResult) {
		IResourceObject result;
		// With auto refresh off, the local result passes through untouched.
		if (m_autoRefresh)
			result = doAutoRefresh(path, localResult);
		else
			result = localResult;
		// May be null when nothing exists locally or remotely.
		return result;
	}

	private IResourceObject doAutoRefresh(String name, IResourceObject localResult) {
		// Starts from the local result, which several early returns hand back unchanged.
		IResourceObject result = localResult;
		IResourceObject pulled = null;

		// The first path segment is the solution name. For example "Sales/rules/a.xml" gives
		// "Sales".
		name = name.replace('\\', '/');
		int index = name.indexOf("/");
		// A path without a slash has no solution part and is left alone.
		if (index == -1)
			// does not contain solution name
			return result;

		// Everything before the first slash.
		String solutionName = name.substring(0, index);
		try {
			// Solutions unknown to querySolutionExist are not refreshed.
			if (!querySolutionExist(solutionName, getDefaultContext()))
				return result;
		} catch (RepositoryException e) {
			// Checked errors are turned unchecked.
			throw new SelverixRuntimeException(e, "failed to query solution");
		}

		// With a cluster manager, cluster cache entries decide what to pull; without one, the
		// local version map and the registry decide.
		if (clusterManagerIsAvailable()) {
			// A local copy exists.
			if (localResult != null) {
				// The local copy's file system is assumed to be versioned.
				VersionedFileSystem fs = (VersionedFileSystem) localResult.getFileSystem();
				// Parameters that the file system holds for this solution.
				SolutionParm parm = fs.getSolutionParm(solutionName);

				// The file system has no parameters for the solution, so the whole solution is
				// unzipped into its root.
				if (parm == null) {
					// The pulled copy replaces the local result only when it is found after
					// unpacking.
					pulled = handlePullSolutionToMountPoint(name, solutionName, fs.getRoot().getFullyQualifiedName());
					if (pulled != null)
						result = pulled;
				} else {
					// The resource's entry in the solution parameters.
					ResourceParm resourceParm = parm.getResources(name);
					// Missing from the parameters: only this resource is pulled, written locally
					// and recorded.
					if (resourceParm == null) {
						// Matched by path among the solution's resources.
						pulled = handlePullResource(name, solutionName, fs);
						// Null means no resource with that path exists in the solution.
						if (pulled != null) {
							result = pulled;
							// Writes the content, records it in the .xes file and evicts cache
							// members.
							handleUpdateResource(result, solutionName);
						}
					} else {
						((VersionedResource) localResult).setId(resourceParm.getResourceId());
						((VersionedResource) localResult).setMajorVersion(resourceParm.getMajorVersion());
						((VersionedResource) localResult).setMinorVersion(resourceParm.getMinorVersion());

						// With caching on, the cluster entry for the path is compared with the
						// local version.
						if (m_repoParm.getEnableCache()) {
							// The entry is a ResourceHistory published by updateChangeCache or
							// setRevision.
							Object cacheEntry = m_clusterManager.getCrmEntry(name);
							// No entry means no known change, so the local copy is kept.
							if (cacheEntry != null) {
								// The entry carries the published version or the dropped marker.
								ResourceHistory cachedHistory = (ResourceHistory) cacheEntry;
								// Action is taken only when the versions differ.
								if (!isSameVersion(cachedHistory, (VersionedResource) localResult)) {
									// A dropped marker deletes the local file and removes it from
									// the parameters.
									if (isResourceDropped(cachedHistory)) {
										// Also rewrites the solution's .xes file.
										handleRemoveResource(localResult, solutionName);
									} else {
										// Otherwise the published version is pulled and written.
										pulled = pullResourceFromRepository(cachedHistory, fs);
										// The pulled copy replaces the local result.
										if (pulled != null) {
											result = pulled;
											// Written and recorded locally.
											handleUpdateResource(result, solutionName);
										}
									}
								}
							}
						} else {
							// With caching off, the registry listing decides. A different version
							// replaces the local copy.
							IResourceObject compare = handlePullResource(name, solutionName, fs);
							// Null when the path is not found in the registry.
							if (compare != null && !isSameVersion(resourceParm, (ResourceHistory) compare)) {
								// The registry copy replaces the local one.
								result = compare;
								// Written and recorded locally.
								handleUpdateResource(result, solutionName);
							}
						}
					}
				}
			} else {
				// local filesystem does not have cached version
				// check to see whether the resource exists

				Object cacheEntry = m_clusterManager.getCrmEntry(name);
				// Nothing local and no cluster entry: the whole solution is pulled to the main
				// mount if it exists.
				if (cacheEntry == null) {
					// Checked errors are turned unchecked.
					try {
						// A second existence check on the same local cache.
						if (!querySolutionExist(solutionName, getDefaultContext()))
							return result;

						// pull whole solution to main mount
						if (result == null) {
							// The result is always null here, so the solution is always pulled.
							result = handlePullSolutionToMainMount(name, solutionName);
						}
						// Returns what was found after unpacking, possibly null.
						return result;
					} catch (RepositoryException e) {
						// Checked errors are turned unchecked.
						throw new SelverixRuntimeException(e, "failed to query solution");
					}
				}
				IFileSystem fileSystem;
				// A file system already holding the solution receives just this resource;
				// otherwise the whole solution goes to the main mount.
				if ((fileSystem = findFileSystemFor(solutionName)) != null) {
					// pull only the resource.
					result = pullResourceFromRepository((ResourceHistory) cacheEntry, fileSystem);
					// The pulled resource is written and recorded.
					if (result != null) {
						handleUpdateResource(result, solutionName);
					}
				} else {
					// pull whole solution to main mount
					result = handlePullSolutionToMainMount(name, solutionName);
				}
			}
		} else {
			// Without a cluster manager, a missing local copy always triggers a whole-solution
			// pull to the main mount.
			if (localResult == null) {
				// local filesystem does not have cached version
				// pull whole solution to main mount
				result = handlePullSolutionToMainMount(name, solutionName);
			} else {
				// The local copy's file system is assumed to be versioned.
				VersionedFileSystem fs = (VersionedFileSystem) localResult.getFileSystem();
				// Parameters that the file system holds for this solution.
				SolutionParm parm = fs.getSolutionParm(solutionName);

				// No parameters for the solution: pull the whole solution into that file system's
				// root.
				if (parm == null) {
					// The pulled copy replaces the local result when it is found.
					pulled = handlePullSolutionToMountPoint(name, solutionName, fs.getRoot().getFullyQualifiedName());
					if (pulled != null)
						result = pulled;
				} else {
					// The resource's entry in the parameters.
					ResourceParm resourceParm = parm.getResources(name);
					// Missing from the parameters: pull only the resource.
					if (resourceParm == null) {
						// Matched by path.
						pulled = handlePullResource(name, solutionName, fs);
						// Null means no such resource exists.
						if (pulled != null) {
							result = pulled;
							// Written and recorded locally.
							handleUpdateResource(result, solutionName);
						}
					} else {
						// Stays false if the registry check below fails, which leads to the
						// compare-and-pull step.
						boolean isCurrent = false;
						// A version remembered by isCurrentVersion, checkIn or setRevision avoids
						// a registry round trip.
						String version = (String) m_cachedResources.get(resourceParm.getResourceName());
						// Compared as "major.minor" text.
						if (version != null) {
							// For example, parameters 1 and 2 give "1.2".
							String localVersion = resourceParm.getMajorVersion() + "." + resourceParm.getMinorVersion();
							// Equal text means the local copy is current.
							isCurrent = (localVersion.equals(version));
						} else {
							// No remembered version: ask the registry under the default context.
							RegistrySession session = null;
							try {
								// Session for the version check only.
								session = createSession(getDefaultContext());
								// Bound for the policy checks in isCurrentVersion.
								RegistryPolicy.bindRegistrySession(session);
								// isCurrentVersion runs inside this transaction.
								session.beginTransaction();

								// Also stores the registry's current version in m_cachedResources
								// for the next lookup.
								isCurrent = isCurrentVersion(session, (IVersionedResource) localResult, resourceParm, getDefaultContext());

								// Committed after the check.
								session.commitTransaction();
							} catch (Exception ex) {
								// Errors are only printed, so a failed check behaves like an
								// outdated copy.
								try {
									if (session != null)
										session.resetTransaction();
								} catch (RegistryException re) {
									// Printed, not rethrown.
									re.printStackTrace();
								}
							} finally {
								// Cleanup runs in finally.
								RegistryPolicy.unbindRegistrySession();
								RegistryPolicy.clearSecurityStack();
								if (session != null)
									session.cleanup();
							}
						}
						// A current copy is returned as it is.
						if (isCurrent) {
							return localResult;
						} else {
							// Otherwise the registry copy is fetched for comparison.
							IResourceObject compare = handlePullResource(name, solutionName, fs);
							// Not found in the registry: the local copy is kept.
							if (compare == null)
								return localResult;

							// Replaced only when the versions really differ.
							if (!isSameVersion(resourceParm, (ResourceHistory) compare)) {
								// The registry copy replaces the local one.
								result = compare;
								// Written and recorded locally.
								handleUpdateResource(result, solutionName);
							}
						}
					}
				}
			}
		}

		// Either the local result or a pulled replacement.
		return result;
	}

	/**
	 * Lists every resource of the solution, resynchronizing each, and pulls the first one whose
	 * path matches the name.
	 */
	private IResourceObject handlePullResource(String name, String solutionName, IFileSystem fs) {
		// Stays null when no path matches.
		IResourceObject result = null;
		try {
			// Lists the solution's resources by name under the default context.
			IVersionedResource[] resources = queryResourcesBySolutionName(solutionName, getDefaultContext());
			for (int i = 0; i < resources.length; i++) {
				String path = resources[i].getPath();
				// Case-insensitive comparison, so "a.XML" matches "a.xml".
				if (name.equalsIgnoreCase(path)) {
					// Pulled into the given file system.
					result = pullResourceFromRepository((ResourceHistory) resources[i], fs);
					break;
				}
			}
		} catch (RepositoryException e) {
			// Checked errors are turned unchecked.
			throw new SelverixRuntimeException(e, "Failed to pull resource " + name + "'");
		}
		// Null when the solution has no resource with that path.
		return result;
	}

	private IResourceObject handlePullSolutionToMainMount(String name, String solutionName) {
		// The main mount point may be null.
		return handlePullSolutionToMountPoint(name, solutionName, m_mountPoint);
	}

	/**
	 * Synchronized, so whole-solution pulls on this manager never overlap.
	 */
	private synchronized IResourceObject handlePullSolutionToMountPoint(String name, String solutionName, String mountPoint) {
		IResourceObject result = null;
		// Unzips the solution before the lookup below.
		pullSolutionToMountPoint(solutionName, mountPoint);
		// Null if the unpacked solution does not contain the name.
		result = findResourceFromFileSystem(name, solutionName, mountPoint);
		if (result != null) {
			// Registers the solution's .xes file with the file system that holds the result.
			updateFilesystemSolutionList(result, solutionName);
		}
		// Null when the file is absent after unpacking.
		return result;
	}

	/**
	 * Steps in order: write the content, record the version in the .xes file, re-register the
	 * parameters, then evict the path from cache members.
	 */
	private void handleUpdateResource(IResourceObject result, String solutionName) {
		// The content must be on disk before its version is recorded.
		writeToFileSystem(result);
		// The .xes file must exist under the file system, since it is read before writing.
		updateSolutionParm(result, solutionName);
		// Re-registers the parameter file with the file system.
		updateFilesystemSolutionList(result, solutionName);
		// Cache members drop their entry for the fully qualified name.
		removeEntryFromCacheMembers(result);
	}

	private void handleRemoveResource(IResourceObject localResult, String solutionName) {
		// The local copy's file system is assumed to be versioned.
		VersionedFileSystem vfs = (VersionedFileSystem) localResult.getFileSystem();
		// Must be non-null; doAutoRefresh reaches this only after finding the parameters.
		SolutionParm solutionParm = vfs.getSolutionParm(solutionName);
		// Removed from the in-memory parameters by path.
		solutionParm.removeResources(localResult.getPath());
		try {
			// The .xes file lives at <system>/<solution>/<solution>.xes.
			String xes = vfs.getSystemName() + "/" + solutionName + "/" + solutionName + ".xes";
			File f = new File(xes);
			// Rewritten only if it exists; the parameters are re-registered either way.
			if (f.exists()) {
				// Writes the parameters back without the removed resource.
				ParmObjectWriter.export(solutionParm, f, false, false);
			}
			// Registers the path with the file system.
			vfs.putSolutionParm(solutionName, xes);
		} catch (Exception e) {
			// Failures become unchecked.
			throw new SelverixRuntimeException(e, "failed to update solution parm");
		}
		// The local file is deleted after the parameters are updated.
		removeResource(localResult);
	}

	private boolean clusterManagerIsAvailable() {
		// True once setClusterManager has received a manager.
		return m_clusterManager != null;
	}

	private void updateFilesystemSolutionList(IResourceObject result, String solutionName) {
		// The file system that holds the refreshed resource.
		IFileSystem fs = result.getFileSystem();
		// The .xes path is built from the file system's root path.
		String solutionParmPath = fs.getRoot().getFullyQualifiedName() + "/" + solutionName + "/" + solutionName + ".xes";
		try {
			((VersionedFileSystem) fs).putSolutionParm(solutionName, solutionParmPath);
		} catch (Exception e) {
			// Failures become unchecked.
			throw new SelverixRuntimeException(e, "failed to update solution parm");
		}
	}

	/**
	 * Matches file systems by root path, ignoring anything before the first slash on both sides.
	 * For example "D:\data\m" and "/data/m" both become "/data/m".
	 */
	private IFileSystem getFileSystemForMountPoint(String mountPoint) {
		IFileSystem result = null;
		// Scans every registered file system.
		Iterator filesystems = getFileSystems().iterator();
		while (filesystems.hasNext()) {
			IFileSystem fs = (IFileSystem) filesystems.next();
			// The root's path is the one compared.
			IResourceObject root = fs.getRoot();
			// Backslashes become slashes.
			String rootMountPoint = root.getFullyQualifiedName().replace('\\', '/');
			// Anything before the first slash is dropped.
			String rootMountPointTest = rootMountPoint.substring(rootMountPoint.indexOf("/"));
			// The requested mount point is normalized the same way.
			String mountPointTest = mountPoint.replace('\\', '/');
			// A mount point without a slash is compared as it is.
			int index = mountPointTest.indexOf("/");
			if (index != -1)
				mountPointTest = mountPointTest.substring(index);

			// The first match wins.
			if (rootMountPointTest.equals(mountPointTest)) {
				result = fs;
				break;
			}
		}
		return result;
	}

	/**
	 * Returns a resource for the unpacked file if it exists, or null.
	 */
	private IResourceObject findResourceFromFileSystem(String name, String solutionName, String mountPoint) {
		VersionedResource resource = null;
		// The doubled separator is harmless, because java.io.File normalizes repeated separators.
		File f = new File(mountPoint + "/" + "/" + name);
		// Only existing files become resources.
		if (f.exists()) {
			// Built from the absolute path.
			resource = new VersionedResource(f.getAbsolutePath());
			// The file system may be null if no registered root matches.
			resource.setFileSystem(getFileSystemForMountPoint(mountPoint));
		}
		// Null when the file is not there.
		return resource;
	}

	/**
	 * Reads the solution's .xes file, adds an entry with the resource's id, path and versions,
	 * re-registers the file and writes it back.
	 */
	private void updateSolutionParm(IResourceObject result, String solutionName) {
		// Null results are ignored.
		if (result != null) {
			try {
				// Assumed to be a versioned file system.
				VersionedFileSystem vfs = (VersionedFileSystem) result.getFileSystem();
				// The .xes file lives at <system>/<solution>/<solution>.xes.
				String xes = vfs.getSystemName() + "/" + solutionName + "/" + solutionName + ".xes";
				// Starts empty and is filled from the file below.
				SolutionParm parm = new SolutionParm();
				File f = new File(xes);
				// The file must already exist.
				ParmObjectReader.importParmObject(f, parm, null);

				// Must be a VersionedResource for its id and versions.
				VersionedResource versionedResource = (VersionedResource) result;
				// New entry built for the refreshed resource.
				ResourceParm resourceParm = new ResourceParm();
				resourceParm.setResourceId(versionedResource.getId());
				resourceParm.setResourceName(versionedResource.getPath());
				resourceParm.setMajorVersion(versionedResource.getMajorVersion());
				resourceParm.setMinorVersion(versionedResource.getMinorVersion());
				// Adds the entry to the parameters read from the file.
				parm.putResources(resourceParm);

				// Re-registered with the file system before the file is rewritten.
				vfs.putSolutionParm(solutionName, xes);
				// Written back to the same file.
				ParmObjectWriter.export(parm, f, false, false);
			} catch (Exception ex) {
				// Failures become unchecked.
				throw new SelverixRuntimeException(ex, "failed to update Solution Parm");
			}
		}
	}

	public void addResource(IVersionedResource resource, RepositoryContext context) throws RepositoryException {
		// Adds with no availability date, so the cluster cache is updated immediately.
		addResource(resource, context, null);
	}

	/**
	 * Submits a new resource with its content, sets the default slots, updates or schedules the
	 * cache change, removes the default permissions and approves the resource, all in one
	 * transaction.
	 */
	public void addResource(IVersionedResource resource, RepositoryContext context, String availableDate) throws RepositoryException {
		// The resource's solution supplies the classification id.
		Solution solution = resource.getSolution();

		RegistrySession session = null;
		// Content stream, closed in finally.
		InputStream is = null;

		try {
			// generate id if needed
			if (resource.getId() == null) {
				// A missing id is generated first, so the request and the later lookups all use
				// the same id.
				resource.setId(UUIDGenerator.getSharedInstance().generateUUID());
			}

			// The submit request is built before any session is opened.
			String request = RepositoryHelper.getSubmitResourceRequest(solution.getId(), resource.getId(), resource.getPath(), resource
					.getVersionComment(), context.getUser());

			// Wrapped into a message that carries the attachment below.
			RegistryDomBindingMessage requestMsg = new RegistryDomBindingMessage(request);

			is = resource.getInputStream();
			// The content stream is attached to the message.
			RepositoryHelper.loadAttachments(requestMsg, new InputStream[] { is });

			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			// One transaction covers everything up to the commit.
			session.beginTransaction();

			// Generic object DAO used for the existence check and the slot update.
			RegistryObjectDAO objDAO = session.getDAOContainer().getRegistryObjectDAO();
			// Paths are unique: an existing object with the same name aborts the add.
			RegistryObject obj = objDAO.findByName(resource.getPath());
			if (obj != null) {
				// Read permission is checked first, so a caller who cannot see the object gets a
				// policy error instead.
				checkReadPermission(session.getPolicyManager(), obj);

				// Reported with RESOURCE_PREEXIST and the path.
				throw new RepositoryException(IRepoErrorCode.RESOURCE_PREEXIST, new String[] { resource.getPath() });
			}

			ObjectManager objectManager = session.getObjectManager();
			// Submits the object and its content.
			objectManager.submitObjects(requestMsg);

			// Reloaded by id to set its slots.
			RegistryEntry entry = (ExtrinsicObject) objDAO.findByID(resource.getId());
			// add status and availability date
			RepositorySlotUtility.updateDefaultSlots(entry, context, availableDate);
			// Persists the default slots.
			objDAO.update(entry);

			// Passed to the scheduled job.
			String solutionName = resource.getSolution().getName();

			Date date = new Date();
			long now = date.getTime();
			long avblDate = 0;
			// The availability date is epoch milliseconds in text. Non-numeric text fails the add.
			if (availableDate != null)
				avblDate = new Long(availableDate).longValue();

			// update cache
			// changeType (add/drop) will be .. "update" or "drop"
			if (entry != null) {
				// Any earlier job for this path is cancelled. A future date schedules a job that
				// publishes the change at that moment; otherwise the change is published now.
				if (availableDate != null) {
					// Removes a job with the same path name, so the new one can be scheduled.
					deleteScheduled(resource.getPath());
					// Compared with the current time in milliseconds.
					if (avblDate > now) {
						// Schedules the cache update for the availability date.
						scheduledUpdate(resource, entry, CACHE_CHANGE_UPDATE, solutionName, context);
					} else {
						// Published immediately.
						updateChangeCache(resource, entry, CACHE_CHANGE_UPDATE);
					}
				} else {
					// No date given: published immediately.
					updateChangeCache(resource, entry, CACHE_CHANGE_UPDATE);
				}
			}

			// remove DEFAULT permissions that were added
			try {
				// Default permissions that the registry attached on submit are removed by id.
				PolicyController.getInstance().removeDefaultPermissions(session, resource.getId());
			} catch (RepositoryException re) {
				// Wrapped with the path.
				throw new RepositoryException(IRepoErrorCode.REMOVE_RESOURCE_DEFAULT_PERMISSIONS_ERROR, re, new String[] { resource.getPath() });
			}

			// approve the resource by default
			try {
				// Approves only if the status is still Submitted.
				approveResource(session, resource);
			} catch (RepositoryException re) {
				// Wrapped with the path.
				throw new RepositoryException(IRepoErrorCode.APPROVE_RESOURCE_ERROR, re, new String[] { resource.getPath() });
			}

			// Commit comes last; the cache change or job above already exists at this point.
			session.commitTransaction();
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Every failure becomes ADD_RESOURCE_ERROR with the path.
			throw new RepositoryException(IRepoErrorCode.ADD_RESOURCE_ERROR, t, new String[] { resource.getPath() });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
			// The content stream is closed even after a failure.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/*
	 * Updates cache for the given <code>solution</code> and <code>changeType</code>. Adds entry for
	 * "add" a solution, otherwise removes it.
	 * 
	 * @param solution the solution.
	 * 
	 * @param changeType the change type whether add/drop.
	 * 
	 * @throws Exception throws when an error occured.
	 */
	private void updateSolutionCache(Solution solution, String changeType) throws Exception {
		// With a cluster manager and caching on, the change type is published as the entry for the
		// solution name; otherwise the local cache is edited directly.
		if (m_clusterManager != null && m_repoParm.getEnableCache()) {
			// Other nodes read this entry in querySolutionExist.
			m_clusterManager.setCrmEntry(solution.getName(), changeType);
		} else {
			// Reference comparison with the add constant; any other value removes the name.
			if (changeType == CACHE_SOLUTION_ADD) {
				// Name stored as both key and value.
				m_cachedSolutions.put(solution.getName(), solution.getName());
			} else {
				// Removes the name locally.
				m_cachedSolutions.remove(solution.getName());
			}
		}
	}

	/*
	 * Updates cache for the given <code>resource</code> and <code>changeType</code>. Adds entry for
	 * "add" a resource, otherwise removes it.
	 * 
	 * @param IVersionedResource the resource resource.
	 * 
	 * @param changeType the change type whether add/drop.
	 * 
	 * @throws Exception throws when an error occured.
	 */
	private void updateChangeCache(IVersionedResource resource, RegistryEntry obj, String changeType) throws Exception {
		// Does nothing unless a cluster manager is set and caching is enabled.
		if (m_clusterManager != null && m_repoParm.getEnableCache()) {
			// The history published for the path.
			ResourceHistory history = new ResourceHistory();

			// check not null
			if (obj != null) {
				// Filled from the registry entry's id, slots and attributes when an entry is
				// given.
				history.setId(resource.getId());
				// Author from the user slot.
				history.setAuthor(obj.getSlot("user").getValuesAsString());
				// Major version from the entry attribute.
				history.setMajorVersion(obj.getAttribute(MAJOR_VERSION_ATTRIBUTE));
				// Minor version from the entry attribute.
				history.setMinorVersion(obj.getAttribute(MINOR_VERSION_ATTRIBUTE));
				// Current version from the entry's user version.
				history.setCurrentVersion(obj.getUserVersion());
				// Timestamp slot.
				history.setDate(obj.getSlot("timestamp").getValuesAsString());
				// Availability date slot.
				history.setAvailabilityDate(obj.getSlot("availability_date").getValuesAsString());
				// Comment from the description attribute.
				history.setVersionComment(obj.getAttribute(DESCRIPTION_ATTRIBUTE));
			}

			// set new name
			history.setName(resource.getName());

			// For drops both versions become the dropped marker, so refreshing nodes delete their
			// copies.
			if (CACHE_CHANGE_DROP.equals(changeType)) {
				// The id is kept when known.
				if (resource.getId() != null) {
					history.setId(resource.getId());
				}
				// Major version set to the dropped marker.
				history.setMajorVersion(DROPPED_VERSION_VALUE);
				// Minor version set to the dropped marker.
				history.setMinorVersion(DROPPED_VERSION_VALUE);
			}

			// Keyed by path, the same key doAutoRefresh reads.
			m_clusterManager.setCrmEntry(resource.getPath(), history);
		}
	}

	/**
	 * Bulk variant of addResource: one request with every content attached. It does no slot
	 * setting, cache publishing or scheduling.
	 */
	public void addResources(Solution solution, IVersionedResource[] resources, RepositoryContext context) throws RepositoryException {
		// One session for the whole batch.
		RegistrySession session = null;
		// Every content stream, closed in finally.
		InputStream[] contents = null;

		try {
			// Every resource gets an id before the request is built.
			for (int j = 0; j < resources.length; j++) {
				// generate id if needed
				if (resources[j].getId() == null) {
					// A missing id is generated.
					resources[j].setId(UUIDGenerator.getSharedInstance().generateUUID());
				}
			}

			// The request covers every resource.
			String request = RepositoryHelper.getSubmitResourcesRequest(solution.getId(), resources, context.getUser());

			String[] resourceIds = null;

			RegistryDomBindingMessage requestMsg = new RegistryDomBindingMessage(request);

			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			// One transaction for the whole batch.
			session.beginTransaction();

			// Read permission on the solution comes before any submission.
			checkReadPermission(session.getPolicyManager(), solution.getId());

			// Generic object DAO for the existence checks.
			RegistryObjectDAO objDAO = session.getDAOContainer().getRegistryObjectDAO();
			// One stream per resource.
			contents = new InputStream[resources.length];
			resourceIds = new String[resources.length];
			// Any path that already exists aborts the whole batch.
			for (int i = 0; i < contents.length; i++) {
				// Looked up by path.
				RegistryObject obj = objDAO.findByName(resources[i].getPath());
				if (obj != null) {
					// Reported with the path.
					throw new RepositoryException(IRepoErrorCode.RESOURCE_PREEXIST, new String[] { resources[i].getPath() });
				}

				// Streams are opened in resource order, matching the request.
				contents[i] = resources[i].getInputStream();
				resourceIds[i] = resources[i].getId();
			}
			// All contents are attached to one message.
			RepositoryHelper.loadAttachments(requestMsg, contents);

			ObjectManager objectManager = session.getObjectManager();
			// Submitted in one call.
			objectManager.submitObjects(requestMsg);

			// Streams are closed right after submit; finally closes them again if needed.
			for (int k = 0; k < contents.length; k++) {
				contents[k].close();
			}

			// remove DEFAULT permissions that were added
			try {
				// Default permissions are removed for every id.
				PolicyController.getInstance().removeDefaultPermissions(session, resourceIds);
			} catch (RepositoryException re) {
				// Wrapped without a path, since several resources are involved.
				throw new RepositoryException(IRepoErrorCode.REMOVE_RESOURCE_DEFAULT_PERMISSIONS_ERROR, re);
			}

			try {
				// Approves every resource still Submitted.
				approveResources(session, resources);
			} catch (RepositoryException re) {
				// Wrapped without a path.
				throw new RepositoryException(IRepoErrorCode.APPROVE_RESOURCE_ERROR, re);
			}

			// Committed after approval.
			session.commitTransaction();
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Every failure becomes ADD_RESOURCES_ERROR.
			throw new RepositoryException(IRepoErrorCode.ADD_RESOURCES_ERROR, t);
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
			// Closes every stream that was opened, ignoring nulls.
			if (contents != null) {
				for (int k = 0; k < contents.length; k++) {
					if (contents[k] != null) {
						try {
							contents[k].close();
						} catch (IOException io) {
							io.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Creates a solution node under the default solution in the default scheme, publishes it to
	 * the solution cache and removes its default permissions.
	 */
	public void addSolution(Solution solution, RepositoryContext context) throws RepositoryException {
		// if either default scheme or solutions are not found, lets not proceed
		if (m_defaultSchemeId == null || m_defaultSolutionId == null)
			return;

		// One session for the whole creation.
		RegistrySession session = null;

		try {
			// The request ties the new node to the default parent and scheme.
			String request = RepositoryHelper.getSubmitSolutionRequest(solution.getId(), solution.getName(), solution.getDescription(),
					m_defaultSolutionId, m_defaultSchemeId);
			// Wrapped into a request message.
			RegistryDomBindingMessage requestMsg = new RegistryDomBindingMessage(request);

			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			// Generic object DAO for the existence check.
			RegistryObjectDAO objDAO = session.getDAOContainer().getRegistryObjectDAO();
			// check if the solution already exists
			RegistryObject obj = objDAO.findByName(solution.getName(), "ClassificationNode");
			// An existing node of the same name aborts; read permission is checked first.
			if (obj != null) {
				checkReadPermission(session.getPolicyManager(), obj);

				// Reported with SOLUTION_PREEXIST and the name.
				throw new RepositoryException(IRepoErrorCode.SOLUTION_PREEXIST, new String[] { solution.getName() });
			}

			ObjectManager objectManager = session.getObjectManager();
			// Submits the new node.
			objectManager.submitObjects(requestMsg);

			// The cache is updated before the commit below.
			updateSolutionCache(solution, CACHE_SOLUTION_ADD);

			// remove DEFAULT permissions that were added
			try {
				// Default permissions are removed by the solution id.
				PolicyController.getInstance().removeDefaultPermissions(session, solution.getId());
			} catch (RepositoryException re) {
				// Wrapped with the name.
				throw new RepositoryException(IRepoErrorCode.REMOVE_SOLUTION_DEFAULT_PERMISSIONS_ERROR, re, new String[] { solution.getName() });
			}

			// Committed last.
			session.commitTransaction();
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Every failure becomes ADD_SOLUTION_ERROR with the name.
			throw new RepositoryException(IRepoErrorCode.ADD_SOLUTION_ERROR, t, new String[] { solution.getName() });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}
	}

	public ResourceHistory checkIn(IVersionedResource resource, RepositoryContext context, boolean majorVersion) throws RepositoryException {
		// Checks in with no availability date, so the new version becomes current at once.
		return checkIn(resource, context, majorVersion, null);
	}

	/**
	 * Stores new content as a new version under a lock held by the caller. The new version becomes
	 * current now, or at the availability date if that is in the future.
	 */
	public ResourceHistory checkIn(IVersionedResource resource, RepositoryContext context, boolean majorVersion, String availableDate)
			throws RepositoryException {
		// The lock is checked in its own session before the check-in session opens.
		String lockOwner = isResourceLocked(resource, context);
		// An unlocked resource cannot be checked in.
		if (lockOwner == null) {
			throw new RepositoryException(IRepoErrorCode.LOCK_RESOURCE_FIRST, null, null);
		} else {
			// user can only check in resources that he is owner of
			if (!lockOwner.equals(context.getUser())) {
				// Only the lock owner may check in.
				throw new RepositoryException(IRepoErrorCode.INVALID_LOCK_OWNER, null, null);
			}
		}

		// if user has that lock, perform the checkin

		RegistrySession session = null;
		// Content stream, closed in finally.
		InputStream is = null;
		try {
			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			// Object manager that sends the update request.
			ObjectManager objectManager = session.getObjectManager();

			// Generic object DAO for the lookups and updates below.
			RegistryObjectDAO objDAO = session.getDAOContainer().getRegistryObjectDAO();
			// The resource's own id must still exist.
			RegistryObject obj = objDAO.findByID(resource.getId());
			// A missing id raises NO_RESOURCE_EXIST.
			if (obj == null)
				throw new RepositoryException(IRepoErrorCode.NO_RESOURCE_EXIST, new String[] { resource.getPath() });

			// Update permission is required.
			checkUpdatePermission(session.getPolicyManager(), obj);

			ResourceHistory rh = (ResourceHistory) resource;
			// Makes sure the latest version id is known.
			updateResourceVersionInfo(session, rh);

			// Both branches yield the latest version id, which the update request targets.
			String latestVersionId = (rh.getLatestVersionId().equals(resource.getId())) ? resource.getId() : rh.getLatestVersionId();

			// Built with the resource's path and version comment.
			String request = RepositoryHelper.getUpdateResourceRequest(latestVersionId, resource.getPath(), resource.getVersionComment());
			// Wrapped into a request message.
			RegistryDomBindingMessage requestMsg = new RegistryDomBindingMessage(request);
			is = resource.getInputStream();
			// The new content is attached.
			RepositoryHelper.loadAttachments(requestMsg, new InputStream[] { is });

			// A major check-in calls the major-version update; otherwise the normal update is
			// used.
			if (majorVersion) {
				objectManager.updateObjectsMajorVersion(requestMsg);
			} else {
				objectManager.updateObjects(requestMsg);
			}

			// Passed to any scheduled job.
			String solutionName = resource.getSolution().getName();

			Date date = new Date();
			long now = date.getTime();
			long avblDate = 0;
			// Epoch milliseconds in text; non-numeric text fails the check-in.
			if (availableDate != null)
				avblDate = new Long(availableDate).longValue();

			// Reloads the latest entry after the update.
			RegistryEntry entry = (ExtrinsicObject) objDAO.findByID(latestVersionId);

			// Default slots, including the availability date.
			RepositorySlotUtility.updateDefaultSlots(entry, context, availableDate);

			// set the new user version
			if (avblDate > now) {
				// With a future date the user version is left as it is, so the previous version
				// stays current until the job runs.
				entry.setUserVersion(entry.getUserVersion());
			} else {
				// Otherwise the new version becomes current, for example "2.0".
				entry.setUserVersion(entry.getMajorVersion() + "." + entry.getMinorVersion());
			}
			// Persists the slots and the user version.
			objDAO.update(entry);

			// now, we need to remove the previous current version from that list
			RegistryEntryDAO entryDAO = session.getDAOContainer().getRegistryEntryDAO();
			// Among the older versions, the first one with a non-empty user version is cleared, so
			// only one entry marks the current version.
			List updates = entryDAO.findUpdatesByObject(entry.getID(), false);
			RegistryEntry oldCurrent = null;
			// Only the first match is cleared.
			for (int i = 0; i < updates.size(); i++) {
				RegistryEntry update = (RegistryEntry) updates.get(i);
				// The empty string marks a version as not current.
				if (!update.getUserVersion().equals("")) {
					update.setUserVersion("");
					oldCurrent = update;
					// One entry is cleared at most.
					break;
				}
			}

			if (oldCurrent != null) {
				// Persisted only when something was cleared.
				objDAO.update(oldCurrent);
			}

			// The caller's resource is updated to the new version.
			resource.setMajorVersion(String.valueOf(entry.getMajorVersion()));
			resource.setMinorVersion(String.valueOf(entry.getMinorVersion()));
			((VersionedResource) resource).setCurrentVersion(String.valueOf(entry.getUserVersion()));
			((VersionedResource) resource).setLatestVersionId(entry.getID());

			// Without a cluster manager and with caching off, the new version is remembered
			// locally.
			if (m_clusterManager == null && !m_repoParm.getEnableCache()) {
				// Keyed by path.
				m_cachedResources.put(resource.getPath(), String.valueOf(entry.getMajorVersion()) + "."
						+ String.valueOf(entry.getMinorVersion()));
			}
			// Committed before the job and the cache are touched.
			session.commitTransaction();
			// Any earlier job for this path is cancelled.
			deleteScheduled(resource.getPath());
			if (avblDate > now) {
				// A future date schedules the cache update.
				scheduledUpdate(resource, entry, CACHE_CHANGE_UPDATE, solutionName, context);
			} else {
				// update cache
				updateChangeCache(resource, entry, CACHE_CHANGE_UPDATE);
			}

			// The caller's own object, updated in place.
			return (VersionedResource) resource;
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Every failure, including lock errors raised inside, becomes CHECKIN_RESOURCE_ERROR.
			throw new RepositoryException(IRepoErrorCode.CHECKIN_RESOURCE_ERROR, t, new String[] { resource.getPath() });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
			try {
				// The content stream is closed last.
				if (is != null)
					is.close();
			} catch (IOException io) {
				io.printStackTrace();
			}
		}
	}

	/**
	 * Returns the current registry version and makes sure the caller holds the lock.
	 */
	public IVersionedResource checkOut(IVersionedResource resource, RepositoryContext context) throws RepositoryException {
		// Resynchronized before the lock check.
		IVersionedResource resyncResource = resynchronize(resource, context);
		// The lock check uses the original resource's id.
		String lockOwner = isResourceLocked(resource, context);
		if (lockOwner == null) {
			// Unlocked: the caller takes the lock.
			lockResource(resyncResource, context);
		} else if (!lockOwner.equals(context.getUser())) {
			// Locked by someone else: refused. If the caller already holds the lock, nothing
			// changes.
			throw new RepositoryException(IRepoErrorCode.INVALID_LOCK_OWNER, null, null);
		}
		// The resynchronized copy is returned.
		return resyncResource;
	}

	/**
	 * Sets the caller as lock owner with the current date. An already locked resource is refused
	 * with an error that tells whether the caller is the owner.
	 */
	public void lockResource(IVersionedResource resource, RepositoryContext context) throws RepositoryException {
		RegistrySession session = null;
		try {
			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			// DAO container of this session.
			DAOContainer container = session.getDAOContainer();
			RegistryObjectDAO objDAO = container.getRegistryObjectDAO();
			// Looked up by id.
			RegistryObject obj = objDAO.findByID(resource.getId());
			// A missing id raises NO_RESOURCE_EXIST.
			if (obj == null)
				throw new RepositoryException(IRepoErrorCode.NO_RESOURCE_EXIST, new String[] { resource.getPath() });

			// Update permission is required to lock.
			checkUpdatePermission(session.getPolicyManager(), obj);

			// Only extrinsic objects can be locked.
			if (!(obj instanceof ExtrinsicObject))
				throw new RepositoryException(IRepoErrorCode.INVALID_LOCK_TYPE, null, null);

			ExtrinsicObject extObj = (ExtrinsicObject) obj;
			// Any existing lock aborts, even one held by the caller.
			if (extObj.isLocked()) {
				// Another owner gives INVALID_LOCK_OWNER; the caller's own lock gives
				// RESOURCE_PRELOCKED.
				if (!extObj.getLockOwner().equals(context.getUser())) {
					throw new RepositoryException(IRepoErrorCode.INVALID_LOCK_OWNER, null, null);
				} else {
					throw new RepositoryException(IRepoErrorCode.RESOURCE_PRELOCKED, null, null);
				}
			}
			// The lock is taken by the caller's user name.
			extObj.setLockOwner(context.getUser());
			// Stamped with the current date.
			extObj.setLockDate(new Date());

			// Persisted.
			objDAO.update(extObj);

			// Committed.
			session.commitTransaction();
		} catch (RegistryException re) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported with the path.
			throw new RepositoryException(IRepoErrorCode.LOCK_RESOURCE_ERROR, re, new String[] { resource.getPath() });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}
	}

	/**
	 * Releases the lock. The owner may always do so; others only if they are a contact person or
	 * RA.
	 */
	public void unlockResource(IVersionedResource resource, RepositoryContext context) throws RepositoryException {
		RegistrySession session = null;

		try {
			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			// DAO container of this session.
			DAOContainer container = session.getDAOContainer();
			RegistryObjectDAO objDAO = container.getRegistryObjectDAO();
			// Looked up by id.
			RegistryObject obj = objDAO.findByID(resource.getId());
			// A missing id raises NO_RESOURCE_EXIST.
			if (obj == null)
				throw new RepositoryException(IRepoErrorCode.NO_RESOURCE_EXIST, new String[] { resource.getPath() });

			// Update permission is required.
			checkUpdatePermission(session.getPolicyManager(), obj);

			// Only extrinsic objects carry locks.
			if (!(obj instanceof ExtrinsicObject))
				throw new RepositoryException(IRepoErrorCode.INVALID_LOCK_TYPE, null, null);

			ExtrinsicObject extObj = (ExtrinsicObject) obj;
			// An unlocked resource gives RESOURCE_UNLOCKED.
			if (!extObj.isLocked()) {
				throw new RepositoryException(IRepoErrorCode.RESOURCE_UNLOCKED, null, null);
			} else {
				// The current owner's name.
				String owner = extObj.getLockOwner();
				// resource is locked by this user, unlock
				if (owner.equals(context.getUser())) {
					// Clearing the owner to an empty string releases the lock.
					extObj.setLockOwner("");
				} else { // resource is locked by another user
					// only contact and RA users can unlock
					UserDAO userDao = container.getUserDAO();
					// The caller's user record decides the override.
					User user = userDao.findByName(context.getUser());
					// Contact persons and RA users may release other users' locks.
					if (user != null && (user.isContactPerson() || user.isRA())) {
						// Released.
						extObj.setLockOwner("");
					} else {
						// Anyone else is refused.
						throw new RepositoryException(IRepoErrorCode.UNLOCK_RESOURCE_NOPERMISSION, null, null);
					}
				}
			}

			// Persisted.
			objDAO.update(extObj);

			// Committed.
			session.commitTransaction();
		} catch (RegistryException re) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported with the path.
			throw new RepositoryException(IRepoErrorCode.UNLOCK_RESOURCE_ERROR, re, new String[] { resource.getPath() });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}
	}

	/**
	 * Returns the lock owner, or null when the object is not an extrinsic object or is not locked.
	 */
	public String isResourceLocked(IVersionedResource resource, RepositoryContext context) throws RepositoryException {
		// Stays null unless a lock is found.
		String owner = null;
		RegistrySession session = null;

		try {
			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			// DAO container of this session.
			DAOContainer container = session.getDAOContainer();
			RegistryObjectDAO objDAO = container.getRegistryObjectDAO();
			// Looked up by id.
			RegistryObject obj = objDAO.findByID(resource.getId());
			// A missing id raises NO_RESOURCE_EXIST.
			if (obj == null)
				throw new RepositoryException(IRepoErrorCode.NO_RESOURCE_EXIST, new String[] { resource.getPath() });

			// need to have read permissions to know if an object is locked or
			// not
			checkReadPermission(session.getPolicyManager(), obj);

			// Only locked extrinsic objects report an owner.
			if (obj instanceof ExtrinsicObject && ((ExtrinsicObject) obj).isLocked())
				owner = ((ExtrinsicObject) obj).getLockOwner();

			// Read-only transaction, committed.
			session.commitTransaction();
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Every failure becomes RETRIEVE_RESOURCE_ERROR.
			throw new RepositoryException(IRepoErrorCode.RETRIEVE_RESOURCE_ERROR, t, new String[] { resource.getPath() });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}

		// checkIn and checkOut compare this with the caller's name.
		return owner;
	}

	/**
	 * Adds one named slot. Like the other slot methods, it needs update permission and persists
	 * through the object DAO.
	 */
	public void addResourceSimpleSlot(IVersionedResource resource, String slotName, String slotValue, RepositoryContext context)
			throws RepositoryException {
		RegistrySession session = null;

		try {
			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			DAOContainer container = session.getDAOContainer();
			RegistryObjectDAO objDAO = container.getRegistryObjectDAO();
			// Looked up by id.
			RegistryObject obj = objDAO.findByID(resource.getId());
			// A missing id raises NO_RESOURCE_EXIST.
			if (obj == null)
				throw new RepositoryException(IRepoErrorCode.NO_RESOURCE_EXIST, new String[] { resource.getPath() });

			// Update permission is required.
			checkUpdatePermission(session.getPolicyManager(), obj);

			// The slot is changed in memory, then persisted on the next line.
			RepositorySlotUtility.addSlot(obj, slotName, slotValue);
			// Persisted.
			objDAO.update(obj);

			// Committed.
			session.commitTransaction();
		} catch (RegistryException re) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported with the slot name and path.
			throw new RepositoryException(IRepoErrorCode.ADD_RESOURCE_SIMPLE_SLOT_ERROR, re, new String[] { slotName, resource.getPath() });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}
	}

	/**
	 * Adds every slot in the map in one update.
	 */
	public void addResourceSimpleSlots(IVersionedResource resource, Map slots, RepositoryContext context) throws RepositoryException {
		RegistrySession session = null;

		try {
			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			DAOContainer container = session.getDAOContainer();
			RegistryObjectDAO objDAO = container.getRegistryObjectDAO();
			// Looked up by id.
			RegistryObject obj = objDAO.findByID(resource.getId());
			// A missing id raises NO_RESOURCE_EXIST.
			if (obj == null)
				throw new RepositoryException(IRepoErrorCode.NO_RESOURCE_EXIST, new String[] { resource.getPath() });

			// Update permission is required.
			checkUpdatePermission(session.getPolicyManager(), obj);

			// All slots are added before the single update.
			RepositorySlotUtility.addSlots(obj, slots);
			// Persisted.
			objDAO.update(obj);

			// Committed.
			session.commitTransaction();
		} catch (RegistryException re) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported with the path.
			throw new RepositoryException(IRepoErrorCode.ADD_RESOURCE_SIMPLE_SLOTS_ERROR, re, new String[] { resource.getPath() });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}
	}

	/**
	 * Removes one slot by name.
	 */
	public void removeResourceSimpleSlot(IVersionedResource resource, String slotName, RepositoryContext context)
			throws RepositoryException {
		RegistrySession session = null;
		try {
			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			DAOContainer container = session.getDAOContainer();
			RegistryObjectDAO objDAO = container.getRegistryObjectDAO();
			// Looked up by id.
			RegistryObject obj = objDAO.findByID(resource.getId());
			// A missing id raises NO_RESOURCE_EXIST.
			if (obj == null)
				throw new RepositoryException(IRepoErrorCode.NO_RESOURCE_EXIST, new String[] { resource.getPath() });

			// Update permission is required.
			checkUpdatePermission(session.getPolicyManager(), obj);

			// Removed in memory.
			RepositorySlotUtility.removeSlot(obj, slotName);
			// Persisted.
			objDAO.update(obj);

			// Committed.
			session.commitTransaction();
		} catch (RegistryException re) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported with the slot name and path.
			throw new RepositoryException(IRepoErrorCode.REMOVE_RESOURCE_SIMPLE_SLOT_ERROR, re, new String[] { slotName, resource.getPath() });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}
	}

	/**
	 * Removes several slots by name in one update.
	 */
	public void removeResourceSimpleSlots(IVersionedResource resource, List slotNames, RepositoryContext context)
			throws RepositoryException {
		RegistrySession session = null;

		try {
			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			DAOContainer container = session.getDAOContainer();
			RegistryObjectDAO objDAO = container.getRegistryObjectDAO();
			// Looked up by id.
			RegistryObject obj = objDAO.findByID(resource.getId());
			// A missing id raises NO_RESOURCE_EXIST.
			if (obj == null)
				throw new RepositoryException(IRepoErrorCode.NO_RESOURCE_EXIST, new String[] { resource.getPath() });

			// Update permission is required.
			checkUpdatePermission(session.getPolicyManager(), obj);

			// Removed in memory.
			RepositorySlotUtility.removeSlots(obj, slotNames);
			// Persisted.
			objDAO.update(obj);

			// Committed.
			session.commitTransaction();
		} catch (RegistryException re) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported with the path.
			throw new RepositoryException(IRepoErrorCode.REMOVE_RESOURCE_SIMPLE_SLOTS_ERROR, re, new String[] { resource.getPath() });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}
	}

	/**
	 * Replaces one slot's value.
	 */
	public void updateResourceSimpleSlot(IVersionedResource resource, String slotName, String slotValue, RepositoryContext context)
			throws RepositoryException {
		RegistrySession session = null;

		try {
			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			DAOContainer container = session.getDAOContainer();
			RegistryObjectDAO objDAO = container.getRegistryObjectDAO();
			// Looked up by id.
			RegistryObject obj = objDAO.findByID(resource.getId());
			// A missing id raises NO_RESOURCE_EXIST.
			if (obj == null)
				throw new RepositoryException(IRepoErrorCode.NO_RESOURCE_EXIST, new String[] { resource.getPath() });

			// Update permission is required.
			checkUpdatePermission(session.getPolicyManager(), obj);

			// Changed in memory.
			RepositorySlotUtility.updateSlot(obj, slotName, slotValue);
			// Persisted.
			objDAO.update(obj);

			// Committed.
			session.commitTransaction();
		} catch (RegistryException re) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported with the slot name and path.
			throw new RepositoryException(IRepoErrorCode.UPDATE_RESOURCE_SIMPLE_SLOT_ERROR, re, new String[] { slotName, resource.getPath() });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}
	}

	/**
	 * Replaces every slot in the map in one update.
	 */
	public void updateResourceSimpleSlots(IVersionedResource resource, Map slots, RepositoryContext context) throws RepositoryException {
		RegistrySession session = null;

		try {
			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			DAOContainer container = session.getDAOContainer();
			RegistryObjectDAO objDAO = container.getRegistryObjectDAO();
			// Looked up by id.
			RegistryObject obj = objDAO.findByID(resource.getId());
			// A missing id raises NO_RESOURCE_EXIST.
			if (obj == null)
				throw new RepositoryException(IRepoErrorCode.NO_RESOURCE_EXIST, new String[] { resource.getPath() });

			// Update permission is required.
			checkUpdatePermission(session.getPolicyManager(), obj);

			// Changed in memory.
			RepositorySlotUtility.updateSlots(obj, slots);
			// Persisted.
			objDAO.update(obj);

			// Committed.
			session.commitTransaction();
		} catch (RegistryException re) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported with the path.
			throw new RepositoryException(IRepoErrorCode.UPDATE_RESOURCE_SIMPLE_SLOTS_ERROR, re, new String[] { resource.getPath() });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}
	}

	public void updateResourceAvailabilityDate(IVersionedResource resource, String availableDate, RepositoryContext context)
			throws RepositoryException {
		// Only the availability_date slot is rewritten; no job is scheduled or cancelled here.
		this.updateResourceSimpleSlot(resource, "availability_date", availableDate, context);
	}

	/**
	 * Opens a session with the context's user and password and attaches a fresh policy manager.
	 * The caller must clean the session up.
	 */
	public RegistrySession createSession(RepositoryContext context) throws RepositoryException {
		RegistrySession session = null;
		try {
			// A new policy manager per session, so rule state is not shared between sessions.
			PolicyManager pm = new com.selverix.framework.repository.policy.PolicyManager();
			// Authentication happens here.
			session = m_sessionManager.createSession(context.getUser(), context.getPassword());
			// The manager and the session point to each other.
			pm.setSession(session);
			// Attached to the session.
			session.setPolicyManager(pm);
		} catch (RegistryException re) {
			// Failures become CREATE_CLIENT_SESSION_ERROR.
			throw new RepositoryException(IRepoErrorCode.CREATE_CLIENT_SESSION_ERROR, re);
		}

		// Never null on a normal return.
		return session;
	}

	public void dropResource(IVersionedResource resource, RepositoryContext context) throws RepositoryException {

		// Built before the try, so a failure here propagates without being wrapped.
		String request = RepositoryHelper.getRemoveObjectRequest(resource.getId());

		RegistrySession session = null;

		try {
			// Wrapped into a request message.
			RegistryDomBindingMessage requestMsg = new RegistryDomBindingMessage(request);

			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			ObjectManager objectManager = session.getObjectManager();
			// Removes the object.
			objectManager.removeObjects(requestMsg);

			// Committed before the job and the cache are touched.
			session.commitTransaction();

			// delete the scheduled update from cache, if not yet added to
			// registry
			deleteScheduled(resource.getPath());

			// updates (drop) the cache at this point

			updateChangeCache(resource, null, CACHE_CHANGE_DROP);
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Every failure becomes REMOVE_RESOURCE_ERROR with the path.
			throw new RepositoryException(IRepoErrorCode.REMOVE_RESOURCE_ERROR, t, new String[] { resource.getPath() });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}
	}

	/**
	 * Removes every resource classified under the solution, then the solution node, in one
	 * transaction, and publishes the drop.
	 */
	public void dropSolution(Solution solution, RepositoryContext context) throws RepositoryException {
		RegistrySession session = null;

		try {
			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			// Object manager for both removals.
			ObjectManager objectManager = session.getObjectManager();

			// delete all children nodes
			RegistryObjectDAO objectDAO = session.getDAOContainer().getRegistryObjectDAO();
			// The solution's resources.
			List resources = objectDAO.findByClassificationNode(solution.getId());
			// One id per resource.
			String[] resourceIds = new String[resources.size()];
			for (int i = 0; i < resources.size(); i++) {
				resourceIds[i] = ((RegistryObject) resources.get(i)).getID();
			}
			// One request removes every child.
			String request = RepositoryHelper.getRemoveObjectsRequest(resourceIds);

			// Wrapped into a request message.
			RegistryDomBindingMessage requestMsg = new RegistryDomBindingMessage(request);
			// Children are removed before the node.
			objectManager.removeObjects(requestMsg);

			// A second request removes the node itself.
			request = RepositoryHelper.getRemoveObjectRequest(solution.getId());
			requestMsg = new RegistryDomBindingMessage(request);

			// Removes the node.
			objectManager.removeObjects(requestMsg);

			// Published before the commit.
			updateSolutionCache(solution, CACHE_SOLUTION_DROP);

			// Committed last.
			session.commitTransaction();
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported with the name.
			throw new RepositoryException(IRepoErrorCode.REMOVE_SOLUTION_ERROR, t, new String[] { solution.getName() });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}
	}

	public IVersionedResource getHistory(String objectId, RepositoryContext context) throws RepositoryException {
		// Returns the entry for exactly this id, with the latest version information filled in.
		return queryResource(objectId, context);
	}

	public ResourceHistory[] getHistoryList(String objectId, RepositoryContext context) throws RepositoryException {
		// Loaded first so version information is available.
		IVersionedResource resource = queryResource(objectId, context);
		return getHistoryList(resource, context);
	}

	/**
	 * Builds one ResourceHistory per update entry of the latest version. Each carries the same
	 * latest id and current version.
	 */
	public ResourceHistory[] getHistoryList(IVersionedResource resource, RepositoryContext context) throws RepositoryException {
		ResourceHistory[] histories;
		RegistrySession session = null;

		try {
			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			// Read permission on the resource id.
			checkReadPermission(session.getPolicyManager(), resource.getId());

			ResourceHistory history = (ResourceHistory) resource;
			// Fills any missing latest id and version fields.
			updateResourceVersionInfo(session, history);

			// DAO container of this session.
			DAOContainer container = session.getDAOContainer();
			// Registry entry DAO for the update history.
			RegistryEntryDAO entryDAO = container.getRegistryEntryDAO();
			// Latest version id.
			String latestVersionId = history.getLatestVersionId();
			// Current version.
			String currentVersion = history.getCurrentVersion();
			// History entries of the latest version.
			List updates = entryDAO.findUpdatesByObject(latestVersionId, true);

			// Converted in list order.
			histories = loadResourceHistoryList(latestVersionId, currentVersion, updates);

			// Committed.
			session.commitTransaction();
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported with the path.
			throw new RepositoryException(IRepoErrorCode.RETRIEVE_RESOURCE_HISTORY_ERROR, t, new String[] { resource.getPath() });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}

		// Never null on a normal return.
		return histories;
	}

	/**
	 * Converts update entries into history records. The order follows the DAO's list.
	 */
	private ResourceHistory[] loadResourceHistoryList(String latestVersionId, String currentVersion, List updates) {
		// One slot per entry.
		ResourceHistory[] histories = new ResourceHistory[updates.size()];
		updates.iterator();
		// Each entry becomes one record.
		for (int i = 0; i < updates.size(); i++) {
			RegistryEntry registryEntry = (RegistryEntry) updates.get(i);
			ResourceHistory history = new ResourceHistory();
			// Each record has its own entry id.
			history.setId(registryEntry.getID());
			history.setLatestVersionId(latestVersionId);
			history.setCurrentVersion(currentVersion);
			// Name of the entry.
			history.setName(registryEntry.getName());
			history.setVersionComment(registryEntry.getDescription());
			// Versions as strings.
			history.setMajorVersion(String.valueOf(registryEntry.getMajorVersion()));
			history.setMinorVersion(String.valueOf(registryEntry.getMinorVersion()));
			// Copies the entry's slots, such as user, timestamp and availability date, into the
			// record.
			RepositorySlotUtility.transformSlots(registryEntry, history);

			histories[i] = history;
		}

		// Empty when there are no updates.
		return histories;
	}

	/**
	 * Rebuilds the resource from the registry's current version. It keeps the source's file
	 * system, path, solution and context.
	 */
	public IVersionedResource resynchronize(IVersionedResource resource, RepositoryContext context) throws RepositoryException {
		// Runs in its own session.
		VersionedResource vr = (VersionedResource) queryResource(resource, context);

		// The file system is kept only when present.
		if (resource.getFileSystem() != null)
			vr.setFileSystem(resource.getFileSystem());

		// The source's path replaces the registry name.
		vr.setPath(resource.getPath());

		// The solution is kept only when present.
		if (resource.getSolution() != null)
			vr.setSolution(resource.getSolution());

		// The context is always replaced.
		vr.setContext(context);

		return vr;
	}

	public IVersionedResource resynchronize(RegistrySession regSession, IVersionedResource resource, RepositoryContext context)
			throws RepositoryException {
		// Same as above, inside the caller's session.
		VersionedResource vr = (VersionedResource) queryResource(regSession, resource, context);

		// The file system is kept only when present.
		if (resource.getFileSystem() != null)
			vr.setFileSystem(resource.getFileSystem());

		// The source's path is kept.
		vr.setPath(resource.getPath());

		// The solution is kept only when present.
		if (resource.getSolution() != null)
			vr.setSolution(resource.getSolution());

		// The context is replaced.
		vr.setContext(context);

		return vr;
	}

	public IVersionedResource resynchronize(String resourceId, RepositoryContext context) throws RepositoryException {
		// By id only; nothing is carried over from a source object.
		return queryResource(resourceId, context);
	}

	/**
	 * Lists the direct child nodes of the default solution as Solution objects.
	 */
	public Solution[] getSolutions(RepositoryContext context) throws RepositoryException {
		Solution[] solutions = null;

		RegistrySession session = null;

		try {
			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			// get the default node ID
			checkReadPermission(session.getPolicyManager(), m_defaultSolutionId);

			ClassificationNodeDAO nodeDAO = session.getDAOContainer().getClassificationNodeDAO();
			// Direct children only.
			List nodes = nodeDAO.findByParentID(m_defaultSolutionId);

			// Empty when there are no solutions.
			solutions = new Solution[nodes.size()];

			for (int i = 0; i < nodes.size(); i++) {
				ClassificationNode node = (ClassificationNode) nodes.get(i);
				// Each carries this repository's id.
				solutions[i] = new Solution(node.getID(), getId(), node.getName(), node.getDescription());
			}

			// Committed.
			session.commitTransaction();
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported with the default node id.
			throw new RepositoryException(IRepoErrorCode.QUERY_SOLUTIONS_ERROR, t, new String[] { m_defaultSolutionId });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}
		// initRegistry seeds the solution cache from this list.
		return solutions;
	}

	/**
	 * Builds a temporary zip with the solution's resources and a generated <name>/<name>.xes
	 * parameter file. Resources held back are scheduled for later publication.
	 */
	public InputStream retrieveSolution(Solution solution, RepositoryContext context, boolean onlyAvailableResources)
			throws RepositoryException {
		InputStream stream = null;

		String outZipname = solution.getName();
		// File.createTempFile needs a prefix of at least three characters, so short names are
		// padded. For example "AB" becomes "AB_solution".
		if (outZipname.length() < 3)
			outZipname = outZipname + "_solution";

		// Collects an entry for every resource that goes into the zip.
		SolutionParm solutionParm = new SolutionParm();

		FileOutputStream fos = null;
		ZipOutputStream zos = null;
		// Deleted in finally unless it backs the returned stream.
		File tmp = null;

		try {

			solutionParm.setRepositoryId(getId());
			solutionParm.setSolutionName(solution.getName());
			solutionParm.setSolutionId(solution.getId());

			// A temporary file in the default temp directory.
			tmp = File.createTempFile(outZipname, null);

			fos = new FileOutputStream(tmp);
			// Zip stream over the temporary file.
			zos = new ZipOutputStream(fos);

			// Resolves every resource of the solution.
			IVersionedResource[] resources = this.queryResourcesBySolution(solution.getId(), context);					
			for (int i = 0; i < resources.length; i++) {
				// Taken per resource.
				long now = System.currentTimeMillis();
				String availability = resources[i].getAvailabilityDate();
				// The availability slot is epoch milliseconds in text; non-numeric text fails the
				// call.
				long availableBy = Long.parseLong(availability);
				// Included when not filtering or already available. For example, with filtering on
				// and a date after now, the resource is left out and a job is scheduled at that
				// date.
				if (!(onlyAvailableResources && (!onlyAvailableResources || availableBy > now))) {
					// Entry for the solution parameters.
					ResourceParm resourceParm = new ResourceParm();
					resourceParm.setResourceId(resources[i].getId());
					resourceParm.setResourceName(resources[i].getPath());
					resourceParm.setMajorVersion(resources[i].getMajorVersion());
					resourceParm.setMinorVersion(resources[i].getMinorVersion());
					// Recorded in the parameters.
					solutionParm.putResources(resourceParm);
					// Resources whose path ends in .xes are listed but their content is not
					// copied; the solution's own .xes file is written at the end.
					if (!(resourceParm.getResourceName()).endsWith(".xes")) {
						// Content fetched by id.
						InputStream resourceStream = this.retrieveResourceContent(resources[i].getId(), context);
						// The entry name is the resource path.
						writeToZip(zos, resourceStream, resources[i].getPath());
					}
					
					// Latest future availability found in the history, or -1 if none.
					long lastAvbl = -1;
					// History of this resource.
					ResourceHistory[] hrList = getHistoryList(resources[i].getId(), context);
					for (int j = 0; j < hrList.length; j++) {
						ResourceHistory hr = hrList[j];
						String historyAvailableDate = hr.getAvailabilityDate();
						// History dates use the Date.toString layout in US English, not
						// milliseconds.
						Date date = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(historyAvailableDate);
						// Converted to milliseconds.
						long historyAvblDateBy = date.getTime();
						// The last future date in list order wins, not the largest one.
						if (historyAvblDateBy > now) {
							lastAvbl = historyAvblDateBy;
						}
					}
					// A future history version schedules a cache update at that time.
					if (lastAvbl > 0) {
						scheduledUpdate(resources[i], CACHE_CHANGE_UPDATE, solution.getName(), context, lastAvbl);
					}
				} else {
					// Held back resources are scheduled at their availability date.
					scheduledUpdate(resources[i], CACHE_CHANGE_UPDATE, solution.getName(), context, availableBy);
				}
			}

			// write the xes file to the zip stream
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			// Writes the collected parameters as the solution's .xes entry.
			ParmObjectWriter.export(solutionParm, baos, false, false);
			// Entry path <name>/<name>.xes.
			writeToZip(zos, baos.toByteArray(), solution.getName() + "/" + solution.getName() + ".xes");
			baos.close();
			// Closed here so the zip is complete before it is reopened for reading.
			zos.close();
			// Cleared so finally does not close it again.
			zos = null;

			final File tmpFile = tmp;
			// The returned stream deletes the temporary file when the caller closes it.
			stream = new FileInputStream(tmp) {
				public void close() throws IOException {
					super.close();
					// Deleted after close.
					tmpFile.delete();
				}
			};
		} catch (Throwable t) {
			// Every failure becomes RETRIEVE_SOLUTION_CONTENT_ERROR.
			throw new RepositoryException(IRepoErrorCode.RETRIEVE_SOLUTION_CONTENT_ERROR, t, new String[] { solution.getName() });
		} finally {
			// Closed on failure paths.
			if (zos != null) {
				try {
					zos.close();
				} catch (IOException io) {
					io.printStackTrace();
				}
			}

			// The file stream is also closed here.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException io) {
					io.printStackTrace();
				}
			}

			// The temporary file is deleted when no stream was handed out.
			if (stream == null && tmp != null) {
				tmp.delete();
			}
		}

		// The caller must close it to remove the temporary file.
		return stream;

	}

	public InputStream retrieveSolution(Solution solution, RepositoryContext context) throws RepositoryException {
		// Includes every resource regardless of availability.
		return retrieveSolution(solution, context, false);
	}

	/**
	 * Resolves the name to a solution, then delegates.
	 */
	public InputStream retrieveSolution(String solutionName, RepositoryContext context) throws RepositoryException {
		Solution solution = null;

		RegistrySession session = null;

		try {
			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();
			RegistryObjectDAO objDAO = session.getDAOContainer().getRegistryObjectDAO();
			// Classification nodes only.
			RegistryObject solutionNode = objDAO.findByName(solutionName, "ClassificationNode");
			// A missing solution raises NO_SOLUTION_EXIST.
			if (solutionNode == null)
				throw new RepositoryException(IRepoErrorCode.NO_SOLUTION_EXIST, new String[] { solutionName });

			// Read permission on the node.
			checkReadPermission(session.getPolicyManager(), solutionNode);

			// Built with this repository's id.
			solution = new Solution(solutionNode.getID(), getId(), solutionNode.getName(), solutionNode.getDescription());
			// Committed before the zip is built in its own sessions.
			session.commitTransaction();
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported with the name.
			throw new RepositoryException(IRepoErrorCode.RETRIEVE_SOLUTION_ERROR, t, new String[] { solutionName });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}

		// Includes every resource.
		return retrieveSolution(solution, context);
	}

	/**
	 * Groups the solution's associations into labeled solutions. Each label collects the target
	 * resources with their "major.minor" versions.
	 */
	public List getLabeledSolutions(String solutionName, RepositoryContext context) throws RepositoryException {
		List labeledSolutions = new ArrayList();

		RegistrySession session = null;

		try {
			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			RegistryObjectDAO objDAO = session.getDAOContainer().getRegistryObjectDAO();

			// Found by name with no type restriction.
			RegistryObject solution = objDAO.findByName(solutionName);
			// A missing object raises NO_SOLUTION_EXIST.
			if (solution == null)
				throw new RepositoryException(IRepoErrorCode.NO_SOLUTION_EXIST, new String[] { solutionName });

			// Read permission on the solution.
			checkReadPermission(session.getPolicyManager(), solution);

			RegistryEntryDAO entryDAO = session.getDAOContainer().getRegistryEntryDAO();
			// All associations of the solution.
			List associations = entryDAO.findAssociations(solution.getID());
			for (int i = 0; i < associations.size(); i++) {
				Association association = (Association) associations.get(i);

				// The association name is the label.
				String label = association.getName();

				// Built from the label, the user slot and the timestamp slot parsed as
				// milliseconds.
				LabeledSolution ls = new LabeledSolution(solutionName, label,
						association.getSlot("user").getValuesAsString(), Long.parseLong(association.getSlot(
								"timestamp").getValuesAsString()));

				// The association's target is a resource.
				RegistryEntry resource = (RegistryEntry) association.getTargetObject();
				// Equality of LabeledSolution decides the grouping; a repeated label reuses the
				// existing entry.
				if (!labeledSolutions.contains(ls)) {
					labeledSolutions.add(ls);
				} else {
					// The last equal entry is reused.
					ls = (LabeledSolution) labeledSolutions.get(labeledSolutions.lastIndexOf(ls));
				}
				// Adds the target with its version, for example "1.2".
				ls.addResource(resource.getName(), resource.getMajorVersion() + "." + resource.getMinorVersion());
			}

			// Committed.
			session.commitTransaction();
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported with the solution name.
			throw new RepositoryException(IRepoErrorCode.QUERY_LABELEDSOLUTION_ERROR, t, new String[] { solutionName });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}

		// Empty when the solution has no associations.
		return labeledSolutions;
	}

	/**
	 * Labels a snapshot of the solution: one "Contains" association named after the label goes
	 * from the solution to each resource.
	 */
	public void createLabeledSolution(String label, String description, String sourceSolutionName, RepositoryContext context)
			throws RepositoryException {
		RegistrySession session = null;

		try {
			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			RegistryObjectDAO objDAO = session.getDAOContainer().getRegistryObjectDAO();

			// check if the label already exist, if so we should not create it.
			RegistryObject association = objDAO.findByName(label, "Association");
			if (association != null) {
				// Read permission is checked before the duplicate is reported.
				checkReadPermission(session.getPolicyManager(), association);

				// Reported with the label.
				throw new RepositoryException(IRepoErrorCode.LABELEDSOLUTION_PREEXIST, new String[] { label });
			}

			// Found by name with no type restriction.
			RegistryObject solution = objDAO.findByName(sourceSolutionName);
			// A missing solution raises NO_SOLUTION_EXIST.
			if (solution == null)
				throw new RepositoryException(IRepoErrorCode.NO_SOLUTION_EXIST, new String[] { sourceSolutionName });

			// we can get all the resources from the source solutions and add
			// associations based on the label
			// X - Contains - R1
			// X - Contains - R2
			// X - Contains - R3

			// query the resources from the source solution
			IVersionedResource[] resources = queryResourcesBySolution(session, solution.getID(), context);

			// get the object manager
			ObjectManager objectManager = session.getObjectManager();

			// for each object, submit an association object.
			for (int i = 0; i < resources.length; i++) {
				// Source is the solution, target the resource; a null id is passed in for every
				// new association.
				Association containsAssocitation = new Association(null, label, description, solution.getID(), resources[i].getId(),
						"Contains");
				// Submitted as the caller.
				String request = RepositoryHelper.getSubmitObjectRequest(containsAssocitation.asXML(), context.getUser());
				// Wrapped into a request message.
				RegistryDomBindingMessage requestMsg = new RegistryDomBindingMessage(request);
				// One request per resource.
				objectManager.submitObjects(requestMsg);
			}

			// All associations are committed together.
			session.commitTransaction();
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported with the source solution name.
			throw new RepositoryException(IRepoErrorCode.CREATE_LABELEDSOLUTION_ERROR, t, new String[] { sourceSolutionName });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}
	}

	/**
	 * Removes every association carrying the label.
	 */
	public void removeLabeledSolution(String label, RepositoryContext context) throws RepositoryException {
		RegistrySession session = null;

		try {
			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			RegistryObjectDAO objDAO = session.getDAOContainer().getRegistryObjectDAO();

			// grab all associations with the given label
			List associations = objDAO.findAllByName(label, "Association");
			// No match raises NO_LABELEDSOLUTION_EXIST.
			if (associations.size() == 0) {
				throw new RepositoryException(IRepoErrorCode.NO_LABELEDSOLUTION_EXIST, new String[] { label });
			}

			// remove all associations using the request message
			RegistryMessage requestMessage = ObjectManagerRequestFactory.buildRemoveObjectsRequest(associations,
					"DeleteAll");
			// One request with the "DeleteAll" option removes them all.
			session.getObjectManager().removeObjects(requestMessage);

			// Committed.
			session.commitTransaction();
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported with the label.
			throw new RepositoryException(IRepoErrorCode.REMOVE_LABELEDSOLUTION_ERROR, t, new String[] { label });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}
	}

	/**
	 * Writes a labeled solution to the caller's output as a zip; the output is not closed here.
	 */
	public void exportLabeledSolution(String label, OutputStream output, RepositoryContext context, boolean exportResourceContent,
			boolean exportResourceMetadata) throws RepositoryException {
		RegistrySession session = null;

		try {
			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			RegistryObjectDAO objDAO = session.getDAOContainer().getRegistryObjectDAO();

			// check if the label exist, if not, throw repository exception.
			RegistryObject association = objDAO.findByName(label, "Association");
			if (association == null) {
				// Reported with the label.
				throw new RepositoryException(IRepoErrorCode.NO_LABELEDSOLUTION_EXIST, new String[] { label });
			}

			// Read permission on one association of the label.
			checkReadPermission(session.getPolicyManager(), association);

			// Zip writer over the caller's output.
			ZipExportFileWriter fileWriter = new ZipExportFileWriter(output);
			// Exporter reading through this session.
			RepositoryExporter solutionExporter = new RepositoryExporter(session, fileWriter);

			// Handlers are registered in this order: solution, classifications, resources.
			solutionExporter.addExportHandler(new ExportSolutionHandler());
			solutionExporter.addExportHandler(new ExportClassificationsHandler());
			// Content and metadata export are switched by the flags.
			solutionExporter.addExportHandler(new ExportResourcesHandler(exportResourceContent, exportResourceMetadata));

			// Runs the export for the label.
			solutionExporter.export(label);

			// Committed.
			session.commitTransaction();
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported with the label.
			throw new RepositoryException(IRepoErrorCode.EXPORT_LABELEDSOLUTION_ERROR, t, new String[] { label });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}
	}

	public void importLabeledSolution(InputStream content, RepositoryContext context) throws RepositoryException {
		// Keeps resources that are not in the archive.
		importLabeledSolution(content, context, false);
	}
	
	/**
	 * Imports a zipped labeled solution from a stream in one transaction. A non-zero result from
	 * the importer fails the import.
	 */
	public void importLabeledSolution(InputStream content, RepositoryContext context, boolean eraseExtraResources) throws RepositoryException {
		RegistrySession session = null;

		try {
			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			// The erase flag is given to the importer here and again to importSolution.
			RepositoryImporter solutionImporter = new RepositoryImporter(new ZipImportFileReader(), session, eraseExtraResources);

			// Handlers are registered in this order: solution, resources, classifications.
			solutionImporter.addImportHandler(new ImportSolutionHandler());
			solutionImporter.addImportHandler(new ImportResourcesHandler());
			solutionImporter.addImportHandler(new ImportClassificationsHandler());

			// The stream is the source.
			solutionImporter.setScheme(content);
            // Non-zero means failure.
            if (solutionImporter.importSolution(eraseExtraResources) != 0)
            	throw new RepositoryException(IRepoErrorCode.IMPORT_LABELEDSOLUTION_ERROR, null, null);

			// Committed only on a zero result.
			session.commitTransaction();
		} catch (Throwable t) {
			try {
				if (session != null) {
					session.resetTransaction();
				}
			} catch (RegistryException ire) {
				// ignore
			}
			// Every failure becomes IMPORT_LABELEDSOLUTION_ERROR.
			throw new RepositoryException(IRepoErrorCode.IMPORT_LABELEDSOLUTION_ERROR, t);
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null) {
				session.cleanup();
			}
		}
	}

	public void importLabeledSolution(String zipFileName, RepositoryContext context) throws RepositoryException {
		// Keeps resources that are not in the archive.
		importLabeledSolution(zipFileName, context, false);
	}
	
	/**
	 * Same import, reading the zip from a file name.
	 */
	public void importLabeledSolution(String zipFileName, RepositoryContext context, boolean eraseExtraResources) throws RepositoryException {
		RegistrySession session = null;

		try {
			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			// The erase flag is given twice, as in the stream variant.
			RepositoryImporter solutionImporter = new RepositoryImporter(new ZipImportFileReader(), session, eraseExtraResources);

			// Handlers in the same order as the stream variant.
			solutionImporter.addImportHandler(new ImportSolutionHandler());
			solutionImporter.addImportHandler(new ImportResourcesHandler());
			solutionImporter.addImportHandler(new ImportClassificationsHandler());

			// The file name is the source.
			solutionImporter.setScheme(zipFileName);
			// Non-zero means failure.
			if (solutionImporter.importSolution(eraseExtraResources) != 0)
				throw new RepositoryException(IRepoErrorCode.IMPORT_LABELEDSOLUTION_ERROR, null, null);

			// Committed only on a zero result.
			session.commitTransaction();
		} catch (Throwable t) {
			try {
				if (session != null) {
					session.resetTransaction();
				}
			} catch (RegistryException ire) {
				// ignore
			}
			// Every failure becomes IMPORT_LABELEDSOLUTION_ERROR.
			throw new RepositoryException(IRepoErrorCode.IMPORT_LABELEDSOLUTION_ERROR, t);
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null) {
				session.cleanup();
			}
		}
	}

	/**
	 * Copies the stream into a new zip entry in 1 KB chunks and closes the input.
	 */
	private void writeToZip(ZipOutputStream zip, InputStream in, String entryName) throws IOException {
		byte[] buf = new byte[1024];

		// Starts a new entry.
		zip.putNextEntry(new ZipEntry(entryName));
		int len;
		// Copies until a read returns zero or fewer bytes.
		while ((len = in.read(buf)) > 0) {
			zip.write(buf, 0, len);
		}
		// Ends the entry.
		zip.closeEntry();
		// The input is closed here, so callers must not reuse it.
		in.close();
	}

	/**
	 * Writes a byte array as one entry.
	 */
	private void writeToZip(ZipOutputStream zip, byte[] content, String entryName) throws IOException {
		zip.putNextEntry(new ZipEntry(entryName));
		// Written in one call.
		zip.write(content);
		// Ends the entry.
		zip.closeEntry();
	}

	/**
	 * Returns the stored content by id after read permission is checked. The stream outlives the
	 * session, and the caller closes it.
	 */
	public InputStream retrieveResourceContent(String resourceId, RepositoryContext context) throws RepositoryException {
		InputStream content = null;

		RegistrySession session = null;

		try {
			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			// check read permissions before retrieving content
			checkReadPermission(session.getPolicyManager(), resourceId);

			ContentDAO contentDAO = session.getDAOContainer().getContentDAO();
			// Content looked up by id.
			content = contentDAO.findByID(resourceId);
			// Missing content raises NO_RESOURCE_CONTENT.
			if (content == null)
				throw new RepositoryException(IRepoErrorCode.NO_RESOURCE_CONTENT, new String[] { resourceId });

			// Committed.
			session.commitTransaction();
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported with the id.
			throw new RepositoryException(IRepoErrorCode.RETRIEVE_RESOURCE_CONTENT_ERROR, t, new String[] { resourceId });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}

		// The caller closes it.
		return content;
	}

	public void setResourceLevel(IVersionedResource resource, String level, RepositoryContext context) {
		// Does nothing.
		return;
	}

	/**
	 * Makes the history's version current by writing its "major.minor" as the latest entry's user
	 * version, then publishes the change.
	 */
	public void setRevision(ResourceHistory history, RepositoryContext context) throws RepositoryException {
		RegistrySession session = null;

		try {
			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			// Update permission on the history's id.
			checkUpdatePermission(session.getPolicyManager(), history.getId());

			// Fills any missing latest id and versions.
			updateResourceVersionInfo(session, history);
			RegistryObjectDAO objDAO = session.getDAOContainer().getRegistryObjectDAO();
			// The latest entry receives the user version.
			RegistryEntry latestResource = (RegistryEntry) objDAO.findByID(history.getLatestVersionId());
			// A missing latest entry raises NO_LATEST_RESOURCE_EXIST.
			if (latestResource == null) {
				throw new RepositoryException(IRepoErrorCode.NO_LATEST_RESOURCE_EXIST, new String[] { history.getName() });
			}

			// For example, history 1 and 2 give "1.2".
			String userVersion = history.getMajorVersion() + "." + history.getMinorVersion();
			// Written only when it differs.
			if (!latestResource.getUserVersion().equals(userVersion)) {
				// Sets the chosen version as current.
				latestResource.setUserVersion(userVersion);
				// Persisted.
				objDAO.update(latestResource);
				// Remembered locally when there is no cluster manager and caching is off.
				if (m_clusterManager == null && !m_repoParm.getEnableCache()) {
					// Keyed by the history name.
					m_cachedResources.put(history.getName(), history.getMajorVersion() + "." + history.getMinorVersion());
				}
			}

			// delete the scheduled update from cache, if not yet added to
			// registry
			deleteScheduled(history.getName());

			// With a cluster manager present, the history is published whether caching is on or
			// off.
			if (clusterManagerIsAvailable()) {
				// Keyed by name.
				m_clusterManager.setCrmEntry(history.getName(), history);
			}

			// Committed last.
			session.commitTransaction();
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported with the name.
			throw new RepositoryException(IRepoErrorCode.SET_RESOURCE_REVISION_ERROR, t, new String[] { history.getName() });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}
	}

	public void setClusterManager(SelverixClusterManager clusterManager) {
		// Null shuts the registry down and leaves the previous cluster manager in place.
		if (clusterManager == null) {
			// Closes the search engine, the session manager and logging.
			destroyRegistry();
			return;
		}

		// From now on the cluster cache paths are used.
		m_clusterManager = clusterManager;
	}

	/**
	 * Returns the permissions that can be granted on the id, using the session directly without
	 * binding it or beginning a transaction.
	 */
	public RegistryObjectPermission[] getPossiblePermissions(String id, RepositoryContext context) throws RepositoryException {
		RegistrySession session = null;
		RegistryObjectPermission[] perms = null;
		try {
			// Opened with the caller's context.
			session = createSession(context);

			// Delegated to the policy controller.
			perms = PolicyController.getInstance().getPossiblePermissions(session, id);

			// Committed.
			session.commitTransaction();
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// Printed, not rethrown.
				ire.printStackTrace();
			}
			// Reported with the id.
			throw new RepositoryException(IRepoErrorCode.RETRIEVE_PERMISSIONS_ERROR, t, new String[] { id });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}

		// Never null on a normal return.
		return perms;
	}

	/**
	 * Grants the named permissions to a user on an object, recursively if asked, in its own
	 * session.
	 */
	public void addPrincipal(String userId, String id, String[] permName, boolean recursive, RepositoryContext context)
			throws RepositoryException {
		RegistrySession session = null;
		try {
			// Opened with the caller's context.
			session = createSession(context);

			// Delegated to the policy controller.
			PolicyController.getInstance().addPrincipal(session, userId, id, permName, recursive);

			// Committed.
			session.commitTransaction();
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// Printed, not rethrown.
				ire.printStackTrace();
			}
			// Reported with the user and the object id.
			throw new RepositoryException(IRepoErrorCode.ADD_PRINCIPAL_ERROR, t, new String[] { userId, id });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}

	}

	/**
	 * Withdraws the named permissions in its own session.
	 */
	public void removePrincipal(String username, String id, String[] permName, boolean recursive, RepositoryContext context)
			throws RepositoryException {
		RegistrySession session = null;
		try {
			// Opened with the caller's context.
			session = createSession(context);

			// Delegated to the policy controller.
			PolicyController.getInstance().removePrincipal(session, username, id, permName, recursive);

			// Committed.
			session.commitTransaction();
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// Printed, not rethrown.
				ire.printStackTrace();
			}
			// Reported with the user and the object id.
			throw new RepositoryException(IRepoErrorCode.REMOVE_PRINCIPAL_ERROR, t, new String[] { username, id });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}

	}

	/**
	 * Replaces a user's permissions on an object in its own session.
	 */
	public void editPrincipal(String username, String id, String[] permName, boolean recursive, RepositoryContext context)
			throws RepositoryException {
		RegistrySession session = null;
		try {
			// Opened with the caller's context.
			session = createSession(context);

			// Delegated to the policy controller.
			PolicyController.getInstance().editPrincipal(session, username, id, permName, recursive);

			// Committed.
			session.commitTransaction();
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// Printed, not rethrown.
				ire.printStackTrace();
			}
			// Reported with the user and the object id.
			throw new RepositoryException(IRepoErrorCode.EDIT_PRINCIPAL_ERROR, t, new String[] { username, id });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}

	}

	/*
	 * Throws a repository exception if a user doesn't have permission to read a registry object
	 */
	private void checkReadPermission(PolicyManager policyManager, RegistryObject obj) throws RepositoryException {
		// Rules are applied to the object before the read permission is checked against the
		// thread's bound policy.
		try {
			// Applies the policy rules to the object.
			policyManager.applyRules(obj);
			RegistryObjectPermission permission = RegistryObjectPermission.createReadPermission(obj);
			// Checks the permission against the bound session.
			RegistryPolicy.checkPermission(permission);
		} catch (Exception e) {
			// Any failure becomes SECURITY_POLICY_VIOLATION.
			throw new RepositoryException(IRepoErrorCode.SECURITY_POLICY_VIOLATION, e);
		}
	}

	/*
	 * Throws a repository exception if a user doesn't have permission to read a registry object
	 */
	private void checkReadPermission(PolicyManager policyManager, String objId) throws RepositoryException {
		// Same check by id.
		try {
			// Rules applied by id.
			policyManager.applyRules(objId);
			RegistryObjectPermission permission = RegistryObjectPermission.createReadPermission(objId);
			// Checks the permission.
			RegistryPolicy.checkPermission(permission);
		} catch (Exception e) {
			// Any failure becomes SECURITY_POLICY_VIOLATION.
			throw new RepositoryException(IRepoErrorCode.SECURITY_POLICY_VIOLATION, e);
		}
	}

	/*
	 * Throws a repository exception if a user doesn't have permission to update a registry object
	 */
	private void checkUpdatePermission(PolicyManager policyManager, RegistryObject obj) throws RepositoryException {
		// Update check on an object.
		try {
			// Rules applied first.
			policyManager.applyRules(obj);
			RegistryObjectPermission permission = RegistryObjectPermission.createUpdatePermission(obj);
			// Checks the permission.
			RegistryPolicy.checkPermission(permission);
		} catch (Exception e) {
			// Any failure becomes SECURITY_POLICY_VIOLATION.
			throw new RepositoryException(IRepoErrorCode.SECURITY_POLICY_VIOLATION, e);
		}
	}

	/*
	 * Throws a repository exception if a user doesn't have permission to update a registry object
	 */
	private void checkUpdatePermission(PolicyManager policyManager, String objId) throws RepositoryException {
		// Update check by id.
		try {
			// Rules applied first.
			policyManager.applyRules(objId);
			RegistryObjectPermission permission = RegistryObjectPermission.createUpdatePermission(objId);
			// Checks the permission.
			RegistryPolicy.checkPermission(permission);
		} catch (Exception e) {
			// Any failure becomes SECURITY_POLICY_VIOLATION.
			throw new RepositoryException(IRepoErrorCode.SECURITY_POLICY_VIOLATION, e);
		}
	}

	/*
	 * Throws a repository exception if a user doesn't have permission to remove a registry object
	 */
	private void checkRemovePermission(PolicyManager policyManager, RegistryObject obj) throws RepositoryException {
		// Remove check on an object.
		try {
			// Rules applied first.
			policyManager.applyRules(obj);
			RegistryObjectPermission permission = RegistryObjectPermission.createRemovePermission(obj);
			// Checks the permission.
			RegistryPolicy.checkPermission(permission);
		} catch (Exception e) {
			// Any failure becomes SECURITY_POLICY_VIOLATION.
			throw new RepositoryException(IRepoErrorCode.SECURITY_POLICY_VIOLATION, e);
		}
	}

	/*
	 * Throws a repository exception if a user doesn't have permission to remove a registry object
	 */
	private void checkRemovePermission(PolicyManager policyManager, String objId) throws RepositoryException {
		// Remove check by id.
		try {
			// Rules applied first.
			policyManager.applyRules(objId);
			RegistryObjectPermission permission = RegistryObjectPermission.createRemovePermission(objId);
			// Checks the permission.
			RegistryPolicy.checkPermission(permission);
		} catch (Exception e) {
			// Any failure becomes SECURITY_POLICY_VIOLATION.
			throw new RepositoryException(IRepoErrorCode.SECURITY_POLICY_VIOLATION, e);
		}
	}

	/**
	 * Registers a user in the right organization, approves the user and grants full rights on the
	 * default scheme. Approval and the grant each run in their own session.
	 */
	public void registerUser(RepositoryUser newUser, RepositoryContext context) throws RepositoryException {
		RegistrySession session = null;

		Organization org = null;

		try {
			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			// Organization DAO of this session.
			OrganizationDAO orgDAO = session.getDAOContainer().getOrganizationDAO();

			// if the user is RA, add into system group, otherwise put it in EIS
			if (newUser.isRA()) {
				// RA users join the organization named "system".
				org = orgDAO.findByName("system");
			} else {
				// Others join the default organization.
				org = orgDAO.findByName(DEFAULT_ORGANIZATION_NAME);
			}

			// A missing organization raises NO_USER_ORGANIZATION_EXIST.
			if (org == null)
				throw new RepositoryException(IRepoErrorCode.NO_USER_ORGANIZATION_EXIST, new String[] { newUser.getLoginName() });

			// Linked before registration.
			newUser.setOrganization(org);

			// add the user
			m_sessionManager.registerUser(newUser.getUser());

			// approve the user
			approveUser(newUser, context);

			// new user will have full access on repository's default scheme
			String[] permName = new String[] { "rop.all" };
			// "rop.all" on the default scheme, recursive; committed in a separate session.
			addPrincipal(newUser.getID(), m_defaultSchemeId, permName, true, context);

			// Committed last.
			session.commitTransaction();
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported with the login name.
			throw new RepositoryException(IRepoErrorCode.REGISTER_USER_ERROR, t, new String[] { newUser.getLoginName() });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}
	}

	/**
	 * Enables the account; the local flag changes only after the commit.
	 */
	public void enableUser(RepositoryUser newUser, RepositoryContext context) throws RepositoryException {
		RegistrySession session = null;

		try {
			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			// Administration manager of this session.
			AdministrationManager adminManager = session.getAdministrationManager();
			// Enabled by user id.
			adminManager.enableUser(newUser.getID(), true);

			// Committed.
			session.commitTransaction();
			// Set only on success.
			newUser.setEnabled(true);
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported with the login name.
			throw new RepositoryException(IRepoErrorCode.ENABLE_USER_ERROR, t, new String[] { newUser.getLoginName() });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}
	}

	/**
	 * Disables the account; the local flag changes only after the commit.
	 */
	public void disableUser(RepositoryUser newUser, RepositoryContext context) throws RepositoryException {
		RegistrySession session = null;

		try {
			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			// Administration manager of this session.
			AdministrationManager adminManager = session.getAdministrationManager();
			// Disabled by user id.
			adminManager.enableUser(newUser.getID(), false);

			// Committed.
			session.commitTransaction();
			// update this user's status
			newUser.setEnabled(false);
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported with the login name.
			throw new RepositoryException(IRepoErrorCode.DISABLE_USER_ERROR, t, new String[] { newUser.getLoginName() });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}
	}

	/**
	 * Replaces the stored user with one built from the arguments under the same id. The role
	 * decides the organization.
	 */
	public void updateUser(RepositoryUser user, String password, String firstName, String lastName, String email, boolean isRA,
			boolean isEnabled, RepositoryContext context) throws RepositoryException {

		// One session for the whole update.
		RegistrySession session = null;

		try {
			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			// Object manager that sends the update.
			ObjectManager objectManager = session.getObjectManager();

			// User DAO of this session.
			UserDAO userDao = session.getDAOContainer().getUserDAO();

			// find the user from the db.
			User updatedUser = (User) userDao.findByID(user.getID());

			// create a new user with the parameters provided
			RepositoryUser newUser = new RepositoryUser(user.getLoginName(), password, firstName, "", lastName, email, "", "", "", "",
					isRA);
			// Enabled flag from the argument.
			newUser.getUser().setIsEnabled(isEnabled);
			// Keeps the stored id, so the update replaces the existing user.
			newUser.getUser().setID(user.getID());

			// Account checking
			String passwdHash = md5.toDigest(password);
			// Stored hash of the existing user.
			String passwdExist = updatedUser.getPasswordHash();

			// If the given password hashes to the stored hash, the stored hash is kept.
			if (passwdHash.equals(passwdExist)) {
				// Hash reused.
				newUser.getUser().setPasswordHash(passwdHash);
			} else if (password.equals(passwdExist)) {
				// Hash reused.
				newUser.getUser().setPasswordHash(password);
			}

			// we have to update the org contact on the event that the role has
			// changed
			OrganizationDAO orgDAO = session.getDAOContainer().getOrganizationDAO();

			// if the user is RA, add into system group, otherwise put it in EIS
			Organization org = null;
			// RA users go to the organization named "system", others to the default organization.
			if (isRA) {
				// "system" organization.
				org = orgDAO.findByName("system");
			} else {
				// Default organization.
				org = orgDAO.findByName(DEFAULT_ORGANIZATION_NAME);
			}

			// Linked before the update.
			newUser.setOrganization(org);

			// update the user
			RegistryMessage requestMessage = ObjectManagerRequestFactory.buildUpdateObjectsRequest(newUser.getUser());
			// Sends the replacement.
			objectManager.updateObjects(requestMessage);

			// do status update
			updatedUser.updateStatus();

			// Committed.
			session.commitTransaction();
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported with the login name.
			throw new RepositoryException(IRepoErrorCode.UPDATE_USER_ERROR, t, new String[] { user.getLoginName() });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}
	}

	/**
	 * Lists approved users, each wrapped in a RepositoryUser.
	 */
	public List findAllUsers(RepositoryContext context) throws RepositoryException {
		List approvedUsers = new ArrayList();

		RegistrySession session = null;
		try {
			// Opened with the caller's context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			// Approved users only.
			List users = session.getDAOContainer().getUserDAO().findApprovedUsers();
			for (int i = 0; i < users.size(); i++) {
				// Wrapped one by one.
				RepositoryUser user = new RepositoryUser((User) users.get(i));
				approvedUsers.add(user);
			}

			// Committed.
			session.commitTransaction();
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported as QUERY_ALL_USERS_ERROR.
			throw new RepositoryException(IRepoErrorCode.QUERY_ALL_USERS_ERROR, t);
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}

		// Empty when no user is approved.
		return approvedUsers;
	}

	/*
	 * approves user by default.
	 * 
	 * @param user user entity.
	 * 
	 * @param context repository context
	 * 
	 * @throws RepositoryException throws when failure.
	 */
	private void approveUser(RepositoryUser user, RepositoryContext context) throws RepositoryException {
		// One session for the approval.
		RegistrySession session = null;
		User pre = null;

		try {
			// Opened with the given context.
			session = createSession(context);
			RegistryPolicy.bindRegistrySession(session);
			session.beginTransaction();

			// The user must be registered already.
			pre = (User) session.getDAOContainer().getUserDAO().findByName(user.getLoginName());
			// An unregistered user raises APPROVE_NONREGISTER_USER.
			if (pre == null) {
				throw new RepositoryException(IRepoErrorCode.APPROVE_NONREGISTER_USER, new String[] { user.getLoginName() });
			}

			// check the authorization of the approver based on the organization
			User actor = session.getUser();
			// The approver must be RA, or a contact person of the same organization as the user.
			if (!actor.isRA() && (!actor.isContactPerson() || !actor.getOrganizationID().equals(pre.getOrganizationID()))) {
				// Anyone else is refused.
				throw new RepositoryException(IRepoErrorCode.APPROVE_USER_NOPERMISSION, null, null);
			}

			AdministrationManager adminManager = session.getAdministrationManager();
			// Approved by id.
			adminManager.approveUser(pre.getID());

			// Committed.
			session.commitTransaction();
		} catch (Throwable t) {
			try {
				if (session != null)
					session.resetTransaction();
			} catch (RegistryException ire) {
				// ignore
			}
			// Reported with the login name.
			throw new RepositoryException(IRepoErrorCode.APPROVE_USER_ERROR, t, new String[] { user.getLoginName() });
		} finally {
			// Cleanup runs in finally.
			RegistryPolicy.unbindRegistrySession();
			RegistryPolicy.clearSecurityStack();
			if (session != null)
				session.cleanup();
		}
	}

	/**
	 * Each member removes its entry for the resource's fully qualified name.
	 */
	private void removeEntryFromCacheMembers(IResourceObject resource) {
		// Iterates the live list of members.
		Iterator i = getCacheMembers();
		while (i.hasNext()) {
			ICacheMember member = (ICacheMember) i.next();
			// Keyed by fully qualified name.
			member.removeEntry(resource.getFullyQualifiedName());
		}
	}
	
	/**
	 * Each member clears all its entries.
	 */
	private void clearEntriesFromCacheMembers() {
		// Iterates the live list of members.
		Iterator i = getCacheMembers();
		while (i.hasNext()) {
			ICacheMember member = (ICacheMember) i.next();
			// Clears everything in the member.
			member.clear();
		}
	}

	public void setEnvironment(IEnvironment environment) {
		// Needed by the component and service queries.
		m_environment = environment;
	}

	/**
	 * Returns resources whose extensions belong to runnable components that are not also service
	 * components.
	 */
	public String[] getComponentsForSolution(String solutionName, RepositoryContext context) throws RepositoryException {

		// Runnable component definitions.
		ComponentDefParm[] componentDefs = m_environment.getComponentDefsOfInstance(IRunableComponent.class.getName());
		// Service definitions, excluded below.
		List servComponentDefs = Arrays.asList(m_environment.getComponentDefsOfInstance(IServiceComponent.class.getName()));
		List extentions = new ArrayList();
		for (int i = 0; i < componentDefs.length; i++) {
			// Membership uses the definitions' equals.
			if (!servComponentDefs.contains(componentDefs[i])) {
				// Only the extension is kept.
				extentions.add(componentDefs[i].getExtension());
			}
		}

		// Null when nothing matches.
		return getComponentsForSolution(extentions, solutionName, context);
	}

	/**
	 * Returns resources whose extensions belong to service components.
	 */
	public String[] getServicesForSolution(String solutionName, RepositoryContext context) throws RepositoryException {
		// Service definitions.
		ComponentDefParm[] componentDefs = m_environment.getComponentDefsOfInstance(IServiceComponent.class.getName());
		List extentions = new ArrayList();
		for (int i = 0; i < componentDefs.length; i++) {
			// Only the extension is kept.
			extentions.add(componentDefs[i].getExtension());
		}

		// Null when nothing matches.
		return getComponentsForSolution(extentions, solutionName, context);
	}

	/*
	 * Gets components for the solution found in the solution name. Ths search algorithm includes the <code>extentions</code> as
	 * the definition list.
	 */
	private String[] getComponentsForSolution(List extentions, String solutionName, RepositoryContext context) throws RepositoryException {
		// Stays null when there is no environment, no resource or no match; never an empty array.
		String[] result = null;
		// Without an environment nothing is queried.
		if (m_environment != null) {
			// A null context falls back to the default admin context.
			RepositoryContext ctx = context;
			if (ctx == null) {
				// Default admin context.
				ctx = getDefaultContext();
			}
			// Resolves every resource of the solution.
			IVersionedResource[] resources = queryResourcesBySolutionName(solutionName, ctx);
			// An empty solution gives null.
			if (resources.length > 0) {
				List list = new ArrayList();
				for (int i = 0; i < resources.length; i++) {
					// Paths are matched by extension.
					String name = resources[i].getPath();
					String ext = "";
					// The text after the last dot, for example "Sales/flow.bpm" gives "bpm".
					int lastDot = name.lastIndexOf('.');
					// Names without a dot are skipped.
					if (lastDot > -1) {
						ext = name.substring(lastDot + 1);
						// Exact, case-sensitive match.
						if (extentions.contains(ext)) {
							// The full path is collected.
							list.add(name);
						}
					}
				}
				if (list.size() > 0) {
					// Converted to an array.
					result = (String[]) list.toArray(new String[0]);
				}
			}
		}
		// Null or a non-empty array.
		return result;
	}

	/**
	 * this method is used to update the repository cache in future, after the avalabilty date has elapsed.
	 * 
	 * @param resource
	 * @param obj
	 * @param changeType
	 * @param solutionName
	 * @param context
	 */
	private void scheduledUpdate(IVersionedResource resource, RegistryEntry obj, String changeType, String solutionName,
			RepositoryContext context) {
		// Grab the Scheduler instance from the Factory
		if (m_Scheduler == null) {
			// The scheduler is created and started on first use.
			SchedulerFactory sf = new StdSchedulerFactory();
			try {
				// Obtained from the Quartz factory.
				m_Scheduler = sf.getScheduler();
				// Started right away.
				m_Scheduler.start();
			} catch (Exception e) {
				// A start failure is only logged.
				GenericMessages.issueError(m_logger, "Error to initialize repository scheduler.", e);
			}
		}

		// The path is the job and trigger name, so deleteScheduled can find it.
		String resourceName = resource.getPath();
		// The entry's availability slot is parsed as epoch milliseconds.
		long avblDate = new Long(obj.getSlot("availability_date").getValuesAsString()).longValue();
		// Firing time.
		Date availableDate = new Date(avblDate);

		// Everything the job needs to publish the change later.
		JobDataMap map = new JobDataMap();
		map.put("resource", resource);
		map.put("entry", obj);
		map.put("changeType", changeType);
		// The job calls back into this manager.
		map.put("repositoryManager", this);
		map.put("repoContext", context);
		map.put("solutionName", solutionName);

		// Quartz rejects a second job with the same name in the group, so callers cancel any
		// existing one first. The trigger below fires once, with no repeats.
		JobDetail jd = new JobDetail(resourceName, "RepositoryManagerGroup", RepositoryUpdateSchedule.class);
		// Attaches the job data.
		jd.setJobDataMap(map);

		// trigger fires at supplied available date
		SimpleTrigger simpleTrigger = new SimpleTrigger(resourceName, null, availableDate, null, 0, 0L);

		// schedule the job to run
		try {
			// Schedules the job.
			m_Scheduler.scheduleJob(jd, simpleTrigger);
		} catch (Exception e) {
			// Failures become unchecked.
			throw new GenericRuntimeException("Failed to schedule repository cache update", e);
		}

	}

	/**
	 * this method is the overload of scheduledUpdate(), which is used for the case when no registry entry is given; the job
	 * fires at the supplied available date.
	 */
	private void scheduledUpdate(IVersionedResource resource, String changeType, String solutionName, RepositoryContext context,
			long availableDate) {
		// Grab the Scheduler instance from the Factory
		if (m_Scheduler == null) {
			// The scheduler is created and started on first use.
			SchedulerFactory sf = new StdSchedulerFactory();
			try {
				// Obtained from the Quartz factory.
				m_Scheduler = sf.getScheduler();
				// Started right away.
				m_Scheduler.start();
			} catch (Exception e) {
				// A start failure is only logged.
				GenericMessages.issueError(m_logger, "Error to initialize repository scheduler.", e);
			}
		}

		// The path names the job.
		String resourceName = resource.getPath();

		JobDataMap map = new JobDataMap();
		map.put("resource", resource);
		// There is no entry, so the job works from the resource alone.
		map.put("entry", null);
		map.put("changeType", changeType);
		map.put("repositoryManager", this);
		map.put("repoContext", context);
		map.put("solutionName", solutionName);

		// Same group as the other overload, and the same name rule applies.
		JobDetail jd = new JobDetail(resourceName, "RepositoryManagerGroup", RepositoryUpdateSchedule.class);
		// Attaches the job data.
		jd.setJobDataMap(map);

		// trigger fires at supplied available date
		SimpleTrigger simpleTrigger = new SimpleTrigger(resourceName, null, new Date(availableDate), null, 0, 0L);

		// schedule the job to run
		try {
			// Failures here are printed and ignored.
			m_Scheduler.scheduleJob(jd, simpleTrigger);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Maps each pending job name to its next firing time in milliseconds, as text.
	 */
	public Map getScheduledList() throws RepositoryException {
		Map mapData = new HashMap();

		try {

			// Without a scheduler the map is empty.
			if (m_Scheduler != null) {
				// All jobs of the group.
				String[] scheduledJobs = m_Scheduler.getJobNames("RepositoryManagerGroup");
				for (int i = 0; i < scheduledJobs.length; i++) {
					String key = scheduledJobs[i];
					// The trigger has the same name as the job.
					String value = String.valueOf(m_Scheduler.getTrigger(scheduledJobs[i], null).getNextFireTime().getTime());
					mapData.put(key, value);
				}
			}
			// Empty when nothing is pending.
			return mapData;
		} catch (Exception e) {
			// Any failure becomes SCHEDULED_ERROR without a cause.
			throw new RepositoryException(IRepoErrorCode.SCHEDULED_ERROR, null, null);
		}
	}

	/**
	 * Cancels the first job whose name matches case-insensitively. It reports false when none
	 * matches, there is no scheduler, or anything fails.
	 */
	public boolean deleteScheduled(String componentName) throws RepositoryException {
		try {
			// Without a scheduler nothing can be pending.
			if (m_Scheduler != null) {
				// All jobs of the group.
				String[] scheduledJobs = m_Scheduler.getJobNames("RepositoryManagerGroup");
				for (int i = 0; i < scheduledJobs.length; i++) {
					// "A.xml" matches "a.xml".
					if (componentName.equalsIgnoreCase(scheduledJobs[i])) {
						// Deleted from the group.
						m_Scheduler.deleteJob(scheduledJobs[i], "RepositoryManagerGroup");
						// Only one job is removed.
						return true;
					} else
						continue;
				}
				// No match.
				return false;
			} else
				return false;
		} catch (Exception e) {
			// Errors are swallowed.
			return false;
		}
	}

	/**
	 * Updates the change cache for the given resource.
	 * 
	 * @param resource
	 * @param entry
	 * @param changeType
	 * 
	 */
	public void scheduledUpdateCache(IVersionedResource resource, RegistryEntry entry, String changeType) throws Exception {
		// update cache
		updateChangeCache(resource, entry, changeType);
	}

	/**
	 * Builds engine parameters with a direct repository connection and exports them to a config
	 * file. It prints "Done!" even after a failed export.
	 */
	public static void main(String[] args) {
		try {
			// Engine parameters with a base repository path.
			SelverixEngineParm xep = new SelverixEngineParm();
			xep.setBaseRepository("/selverix/baseRepository");

			// Direct connection settings.
			RepositoryManagerParm repoMan = new RepositoryManagerParm();
			repoMan.setConnectionType(ConnectionTypeEnum.DIRECT);

			repoMan.getDirectConnection().setJdbcDriver("com.mysql.jdbc.Driver");
			repoMan.getDirectConnection().setJdbcUrl("jdbc:mysql://localhost:3306/registry");
			repoMan.getDirectConnection().setSqlDialect(SqlDialectEnum.MYSQL);
			repoMan.getDirectConnection().setDatabaseUser("registry");
			repoMan.getDirectConnection().setDatabasePassword("registry");
			repoMan.getDirectConnection().setRegistryUser("registry");
			repoMan.getDirectConnection().setRegistryPassword("registry");

			// Attached to the engine parameters.
			xep.setRepositoryManager(repoMan);

			// Written without the two optional flags.
			ParmObjectWriter.export(xep, "c:/selverix/SelverixEngine.config", false, false);

		} catch (Exception ex) {
			// Printed only.
			ex.printStackTrace();
		}

		// Printed in every case.
		System.out.println("Done!");
	}
}
