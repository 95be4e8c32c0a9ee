/*
 * Extends the single-node system with cluster awareness through a cluster manager that
 * postInitializeCoreSystem obtains and stores in m_clusterManager. After that, job submissions get
 * a load balancer attached, and services flagged as cluster singletons are recorded as cluster
 * service entries and started only on the coordinator. Schedule queries from non-coordinators go
 * through the cluster manager's remoteCall. Cluster-wide heap, thread, deadlock and node-status
 * queries and variable updates loop over members, serving the local address in-process and calling
 * each other member one at a time. Many methods use m_clusterManager without a null check, so they
 * need post-initialization to have run and shutdownSystem not to have cleared the field.
 */
package com.selverix.framework.system;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.GenericMessages;
import com.selverix.framework.component.IServiceComponent;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.exceptions.NoStackTraceException;
import com.selverix.framework.filesystem.IRepository;
import com.selverix.framework.license.ILicenseListener;
import com.selverix.framework.license.LicenseManager;
import com.selverix.framework.license.LicenseManager2;
import com.selverix.framework.logging.SelverixLoggingManager;
import com.selverix.framework.repository.ICachedRepository;
import com.selverix.framework.system.authentication.IAuthenticationEngine;
import com.selverix.framework.system.cluster.ClusterMemberAddress;
import com.selverix.framework.system.cluster.SingletonClusterListener;
import com.selverix.framework.system.cluster.SelverixClusterManager;
import com.selverix.framework.system.cluster.jas.JobStatsRecord;
import com.selverix.framework.system.jobmanagement.queue.EsJobCategory;
import com.selverix.framework.system.monitoring.ThreadState;
import com.selverix.framework.system.parm.ConnectionTypeEnum;
import com.selverix.framework.system.parm.RepositoryManagerParm;
import com.selverix.framework.system.parm.SystemParm;
import com.selverix.framework.system.scheduler.SelverixScheduler;
import com.selverix.framework.util.SplitHelper;
import com.selverix.framework.util.message.ISelverixLogListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.jgroups.Address;

/**
 * The field m_clusterManager is set in postInitializeCoreSystem and set to null again by a
 * successful shutdownSystem; methods that test it for null fall back to plain local behaviour.
 */
public class SelverixClusterSystemV1 extends SelverixSystemV1 {

    // ===================================================================================================================
    // Protected Fields
    // ===================================================================================================================
    protected SelverixClusterManager m_clusterManager;

    /**
     * Constructor. Registers this class as a log profile provider for {@link SelverixLoggingManager}.
     */
    public SelverixClusterSystemV1() {
        super();

        // Register this as a logging profile provider
        SelverixLoggingManager.setLogProfileProvider(this);
    }

    @Override
    public void initialize() {
        super.initialize();

        // The instance is not stored here; its private constructor passes it to
        // LicenseManager2.addListener, which is the only place that receives a reference to it.
        new LicenseListener();
    }

    /**
     * Steps run in a fixed order: the cluster manager must be obtained first because every later
     * step reads it, and startTime is taken before joining so the coordinator can pass it to
     * changeStatusForRestart.
     */
    protected void postInitializeCoreSystem() {
        long startTime = System.currentTimeMillis();

        SystemMessages.issueSystemInitializing(getLogger(), "Cluster Manager");

        m_clusterManager = (SelverixClusterManager) obtainService("ClusterManager", ((SystemParm) getComponentParameters()).getClusterManager());
        m_clusterManager.addClusterListener(new SingletonClusterListener(this, m_clusterManager));

        if (super.m_jobAuditService.getJobAuditAdapter().getClusterJobAudit() != null) {
            super.m_jobAuditService.getJobAuditAdapter().getClusterJobAudit().scheduleDeleteRecordSet();
        }

        LicenseManager license = LicenseManager.getInstance();
        // Only a started, non-coordinator cluster node is refused, so the coordinator always keeps
        // running. The level is compared with the member count minus one: with 4 members, level 2
        // gives 2 < 3 and initialization aborts, while level 3 gives 3 < 3, which is false, and
        // the node continues.
        if (license.isUsable() && !this.isCoordinator() && this.isClusterNode()
                && (license.getLicenseLevel() < m_clusterManager.getMembers().size() - 1)) {

            // The cluster manager service and the job manager are shut down before throwing, so an
            // aborted node does not keep them running. The name is lowercased to match the lookup
            // in shutDownService.
            this.shutDownService(((String) "ClusterManager".toLowerCase()));
            super.m_jobManager.shutDownNow();

            throw new NoStackTraceException("Selverix ES license supports only " + license.getLicenseLevel() + " cluster members.");
        }

        // A cached environment repository receives the cluster manager only when the license
        // feature flag is set; other repositories are left untouched.
        IRepository repo = m_environment.getEnvironmentRepository();
        if (repo instanceof ICachedRepository) {
            if (license.isFeatureFlag()) {
                if (!license.isFeatureFlag()) {
                    throw new NoStackTraceException(" CRM is not licensed.");
                }
                ((ICachedRepository) repo).setClusterManager(m_clusterManager);
            }
        }

        // Only the coordinator updates transaction statuses for the restart, using the time
        // captured when this method started.
        if ( m_clusterManager.isCoordinator() ) {
            super.m_transactionManager.changeStatusForRestart( startTime );
        }

        SystemMessages.issueSystemInitializing(getLogger(), "Authentication Engine");
        IServiceComponent obj = obtainService("AthenticationEngine", super.m_parms.getAuthenticationEngine());
        // The engine is assigned only when it was obtained and is already started; otherwise
        // m_authEngine keeps whatever value it had before.
        if (obj != null && obj.isStarted()) {
            super.m_authEngine = (IAuthenticationEngine) obj;
        }
        SystemMessages.issueSystemInitializing(getLogger(), "System Scheduler");
        super.m_jobScheduler = (SelverixScheduler) obtainService("JobScheduler", super.m_parms.getSystemSchedule());

        // Non-coordinators synchronize with the coordinator before publishing their own system
        // entry and starting auto services.
        if (!m_clusterManager.isCoordinator()) {
            m_clusterManager.synchronizeWithCoordinator();
        }

        Address address = this.m_clusterManager.getLocalAddress();
        // The entry is keyed by the address string and marked running. shutdownSystem later sets
        // running to false under the same key, and getEngineClusterMembers skips entries that are
        // not running.
        ClusterMemberAddress entry = new ClusterMemberAddress(address, this.getSystemId(), true, m_clusterManager.isNodeActive());
        this.m_clusterManager.setSystemEntry(address.toString(), entry);

        // Auto services start last, after the singleton listener is registered and the coordinator
        // role is known, because startService checks that role for singleton services.
        startAutoServices();
    }

    /**
     * Runs under m_StartStopLock. A non-coordinator first marks its own system entry as not
     * running; a failure there is logged and shutdown continues. If the base shutdown throws while
     * the cluster manager is still started, the cluster manager service is stopped through
     * intermediateShutdown and the exception is rethrown.
     */
    public void shutdownSystem(boolean cancelRunningJobs) throws Exception {
        synchronized (super.m_StartStopLock) {
            if ((m_clusterManager != null && m_clusterManager.isStarted()) && !m_clusterManager.isCoordinator()) {
                try {
                    Address addr = m_clusterManager.getLocalAddress();
                    ClusterMemberAddress entry = m_clusterManager.getSystemEntry(addr.toString());
                    if (entry != null) {
                        entry.setRunning(false);
                        m_clusterManager.setSystemEntry(addr.toString(), entry);
                    }
                } catch (Exception e) {
                    GenericMessages.issueError(getLogger(), "Failed to notify cluster about shutdown.", e);
                }
            }

            try {
                super.shutdownSystem(cancelRunningJobs);
                // Cleared only on success, so the catch block below can still reach a started
                // cluster manager to shut it down.
                m_clusterManager = null;
            } catch (Exception e) {
                if ((m_clusterManager != null && m_clusterManager.isStarted())) {
                    intermediateShutdown();
                }
                throw e;
            }
        }
    }

    protected void intermediateShutdown() {
        SystemMessages.issueSystemShuting(getLogger(), "Cluster Manager");
        shutDownService("ClusterManager".toLowerCase());
    }

    public String getUUID() {
        // Prefixes a generated ID with the system ID, for example system ID "node1" and generated
        // value "abc" give "node1_abc".
        return super.m_systemId + "_" + super.m_generatorUUID.nextUUID();
    }

    public boolean isClusterNode() {
        // True only while the cluster manager component is started.
        return m_clusterManager.isStarted();
    }

    public String[] getClusterMembers() {
        return m_clusterManager.getNodes();
    }

    public Map<String, ClusterMemberAddress> getEngineClusterMembers() {
        // Keys are the node alias, or the address string when the alias is null or empty. Members
        // whose entry is not running are left out. The LinkedHashMap keeps the iteration order of
        // the member addresses, and a later member with the same key replaces an earlier one.
        Map<String, ClusterMemberAddress> result = new LinkedHashMap<String, ClusterMemberAddress>();
        ClusterMemberAddress j_address = null;

        Iterator<ClusterMemberAddress> iter = this.m_clusterManager.getSelverixMemberAdresses().iterator();
        while (iter.hasNext()) {
            j_address = iter.next();

            if (!j_address.isRunning())
                continue;

            String node = null;
            if (j_address.getNodeAlias() != null && j_address.getNodeAlias().length() > 0) {
                node = j_address.getNodeAlias();
            } else {
                node = j_address.getNodeAddress().toString();
            }
            result.put(node, j_address);
        }

        return result;
    }

    public boolean isCoordinator() {
        return m_clusterManager.isCoordinator();
    }

    public void runJob(JobTicket jt) {
        // Each of the three submission paths attaches the cluster load balancer to the ticket
        // before delegating to the base implementation.
        m_clusterManager.addLoadBalancer(jt);
        super.runJob(jt);
    }

    public void runJobNow(JobTicket jt) {
        m_clusterManager.addLoadBalancer(jt);
        super.runJobNow(jt);
    }

    public void submitJob(JobTicket jt) {
        m_clusterManager.addLoadBalancer(jt);
        super.submitJob(jt);
    }

    @Override
    public IServiceComponent obtainService(String serviceName, ParmHandler po, Map jobVars, ISelverixLogListener listener,
                                           JobTicket jobTicket, boolean ignoreRegistered, boolean startService) {

        // After the base lookup, a cluster-singleton component gets a service entry with an empty
        // value if none exists, even when startService is false. A registration failure is only
        // logged, and the component is still returned. isServiceStarted treats the existence of
        // this entry as started.
        IServiceComponent serviceComponent = super.obtainService(serviceName, po, jobVars, listener, jobTicket, ignoreRegistered, startService);

        if (serviceComponent != null && serviceComponent.isClusterSingleton()) {
            if (m_clusterManager != null) {
                if (!m_clusterManager.isServiceEntryExists(serviceName)) {
                    try {
                        m_clusterManager.setServiceEntry(serviceName, "");
                    } catch (Exception e) {
                        GenericMessages.issueError(getLogger(),
                                "Failed to register Singleton Service \"" + serviceName + "\".", e);
                    }
                }
            }
        }

        return serviceComponent;
    }

    @Override
    public void startService(IServiceComponent serviceComponent) {
        // Locking on the component keeps two concurrent starts of the same component from both
        // passing the isStarted check.
        synchronized (serviceComponent) {
            if (serviceComponent.isStarted()) {
                return;
            }

            String serviceName = serviceComponent.getJobTicket().getComponentName();
            // On a non-coordinator a singleton service is not started at all; the method only logs
            // the coordinator's alias when a coordinator is known.
            if (serviceComponent.isClusterSingleton() && !m_clusterManager.isCoordinator()) {
                if (m_clusterManager.getCoordinator() != null) {
                    GenericMessages.issueInfo(getLogger(), "Singleton Service \"" + serviceName +
                            "\" runs on [" + m_clusterManager.getNodeAlias(m_clusterManager.getCoordinator()) + "].");
                }

                return;
            }

            super.startService( serviceComponent );
        }
    }

    @Override
    public void shutDownService(String serviceName) {
        if (serviceName == null) {
            return;
        }

        // Names are normalized to lower case with backslashes turned into forward slashes before
        // the lookup. A null or unmapped name returns without stopping anything.
        String origName = (String) super.m_serviceNameMapping.get(
                serviceName.toLowerCase().replace('\\', '/'));
        if (origName == null) {
            return;
        }

        super.shutDownService(serviceName);
        // The cluster entry is looked up under the mapped original name, not the normalized
        // argument. It is removed only while the system is in the started state or when this is
        // the sole member, so with 3 members during a system shutdown the entry stays.
        if (m_clusterManager != null && m_clusterManager.isServiceEntryExists(origName)) {
            if ((super.m_systemStatus.getSystemState() == SystemStatus.SYSTEM_STATE_STARTED) || (m_clusterManager.getMembers().size() == 1)) {
                m_clusterManager.removeServiceEntry(origName);
            }

        }
    }

    public void shutDownLocalService(String serviceName) {
        // Stops the service locally and never touches the cluster service entry, unlike
        // shutDownService.
        super.shutDownService(serviceName);
    }

    @Override
    public boolean isServiceStarted(String config) {
        // Reports true whenever a cluster service entry exists for the name, even if the service
        // runs on another node; otherwise the local state decides.
        if ((m_clusterManager != null && m_clusterManager.isServiceEntryExists(config)) ) {
            return true;
        }

        return super.isServiceStarted(config);
    }

    @Override
    public List getScheduledComponents() {
        List ret = null;

        // A started non-coordinator answers through the cluster manager's remoteCall; the
        // coordinator or a node whose cluster manager is not started answers locally.
        if (this.isClusterNode() && !this.m_clusterManager.isCoordinator()) {
            ret = (List) m_clusterManager.remoteCall("getScheduledComponents", new Object[0]);
        } else {
            ret = super.getScheduledComponents();
        }

        return ret;
    }

    @Override
    public List getScheduledComponents(Date from, Date to) {
        List ret = null;

        if (this.isClusterNode() && !this.m_clusterManager.isCoordinator()) {
            // The date range is passed through unchanged as the remote call arguments.
            ret = (List) m_clusterManager.remoteCall("getScheduledComponents", new Object[]{from, to});
        } else {
            ret = super.getScheduledComponents(from, to);
        }

        return ret;
    }

    /**
     * Returns the VM heap statistics of all cluster members.
     */
    @Override
    public JobStatsRecord[] getClusterVmHeap() {
        // Results follow the order of getMembers. The local member contributes every record from
        // getSystemVmHeap, while a remote member contributes only the last record of its array: a
        // remote reply of 5 records adds only ret[4]. A failed or empty reply adds nothing.
        List result = new ArrayList();
        List<Address> members = this.m_clusterManager.getMembers();

        // One Vector is reused as a single-element target list and cleared in the finally block,
        // so each remote call reaches exactly one member.
        Vector mbr = new Vector();
        for (int i = 0; i < members.size(); i++) {
            JobStatsRecord[] ret = null;
            if (members.get(i).equals(this.m_clusterManager.getLocalAddress())) {
                result.addAll(Arrays.asList(super.getSystemVmHeap()));
            } else {
                mbr.add(members.get(i));
                try {
                    ret = (JobStatsRecord[]) this.m_clusterManager.remoteCall(
                            mbr, "getSystemVmHeap", new Object[0], true, true);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mbr.clear();
                }
            }
            if (ret != null && ret.length > 0) {
                result.addAll(Arrays.asList(new JobStatsRecord[]{ret[(ret.length - 1)]}));
            }

        }

        return (JobStatsRecord[]) result.toArray(new JobStatsRecord[0]);
    }

    @Override
    public JobStatsRecord[] getSystemVmHeap() {
        return super.getSystemVmHeap();
    }

    private boolean isActiveCRM() {
        // Same test that postInitializeCoreSystem uses to decide whether the repository is a
        // cached one.
        return m_environment.getEnvironmentRepository() instanceof ICachedRepository;
    }

    public void setSystemId(String id) throws IllegalAccessException {
        // The new ID becomes the prefix of every UUID that getUUID generates afterwards.
        super.m_systemId = id;
        GenericMessages.issueInfo(getLogger(), "System ID set to: " + this.m_systemId);
    }

    //
    // Resets the system when a newly deployed license no longer covers the cluster size
    //
    public class LicenseListener implements ILicenseListener {

        private LicenseListener() {
            // Private, so the only instance is the one created in initialize.
            LicenseManager2.addListener(this);
        }

        public void newLicenseDeployed() {
            LicenseManager license = LicenseManager.getInstance();

            // Applies the same member-count rule as postInitializeCoreSystem, plus a null check
            // because a license can be deployed before post-initialization or after shutdown has
            // cleared the manager. Any exception from resetSystem is discarded.
            if (license.isUsable() &&
                    SelverixClusterSystemV1.this.m_clusterManager != null &&
                    !SelverixClusterSystemV1.this.m_clusterManager.isCoordinator() &&
                    license.getLicenseLevel() < SelverixClusterSystemV1.this.m_clusterManager.getMembers().size() - 1) {
                try {
                    SelverixClusterSystemV1.this.resetSystem(false);
                } catch (Exception e) {
                }
            }
        }
    }
    /*
this method checks if a repository manager with a connection is configured
*/
    public boolean hasCrm() {
        // False when no repository manager is configured or its connection type is NO_REPOSITORY;
        // true for any other connection type.
        boolean result = false;
        RepositoryManagerParm repoParm = this.getEnvironment().getEnvironmentParameters().getRepositoryManager();
        if (repoParm == null) {
            result = false;
        } else if (repoParm.getConnectionType() == ConnectionTypeEnum.NO_REPOSITORY) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }
    public void submitJob(EsJobCategory category, int priority, Properties metaData, JobTicket jt) {
        // While the system is resetting, the caller polls m_systemStatus, waking after 200 ms or
        // earlier if notified. An interrupt is ignored and the loop continues.
        while(super.m_systemStatus.getSystemState() == SystemStatus.SYSTEM_STATE_RESETTING) {
            synchronized(super.m_systemStatus) {
                try {
                    super.m_systemStatus.wait(200L);
                } catch (InterruptedException e) {
                }
            }
        }

        // If the state after waiting is anything other than started, the job is neither submitted
        // nor reported.
        if (super.m_systemStatus.getSystemState() == SystemStatus.SYSTEM_STATE_STARTED) {
            try {
                // A ticket without a UUID gets a system-prefixed one, and its status is set to 'G'
                // before it is handed to the job manager. Unlike submitJob(JobTicket), this
                // overload attaches no load balancer.
                if (jt.getUUID() == null) {
                    jt.setUUID(this.getSystem().getUUID());
                }
                jt.setStatus('G');

                super.m_jobManager.submitJob(category, priority, metaData, jt);
            } catch (Exception e) {
                // The job is marked as errored and the error logged. Only a NoStackTraceException
                // reaches the caller, replaced by one with a generic message; other exceptions end
                // here.
                this.jobErrored(jt, e);
                GenericMessages.issueError(getLogger(), "Error in submitJob", e);
                if (e instanceof NoStackTraceException) {
                    throw new NoStackTraceException("Error submitting job");
                }

            }
        }
    }
    /**
     * Synchronized on this, the same monitor as updateClusterVariables, so a local update and a
     * cluster-wide update never run at the same time.
     */
    public synchronized void updateVariables(HashMap<String, String> variables, String[] componentNames, boolean persist) {
        super.updateVariables(variables, componentNames, persist);
    }

    /**
     * A null variables map returns without updating anything, and null component names become an
     * empty array. Every member is attempted even after failures; failures are collected by
     * address string and then raised as one GenericRuntimeException.
     */
    public synchronized void updateClusterVariables(HashMap<String, String> variables, String[] componentNames, boolean persist) {
        List result = new ArrayList();
        List<Address> members = this.m_clusterManager.getMembers();

        Vector mbr = new Vector();
        HashMap<String, Exception> failed = new HashMap<String, Exception>();

        if (variables == null) {
            return;
        }

        if (componentNames == null) {
            componentNames = new String[0];
        }

        for (int i = 0; i < members.size(); i++) {
            JobStatsRecord[] ret = null;
            try {
                if (members.get(i).equals(this.m_clusterManager.getLocalAddress())) {
                    // The local member calls the base implementation directly instead of going
                    // through a remote call to itself.
                    super.updateVariables(variables, componentNames, persist);
                } else {
                    mbr.add(members.get(i));
                    this.m_clusterManager.remoteCall(mbr, "updateVariables",
                            new Object[]{variables, componentNames, persist},
                            true, true);
                }
            } catch (Exception e) {
                /* Collect errors from each node to report later */
                failed.put(members.get(i).toString(), e);
            } finally {
                mbr.clear();
            }
        }

        Iterator<String> iter = failed.keySet().iterator();
        StringBuffer sb = new StringBuffer();
        String sep = System.getProperty("line.separator");
        while (iter.hasNext()) {
            String address = iter.next();
            Exception ex = failed.get(address);
            address = m_clusterManager.getNodeAlias(address);
            // Each failed node adds a new line with its alias and the exception message. For
            // example, two failures give the header line followed by "aliasA: msg" and "aliasB:
            // msg", in HashMap key order.
            sb.append(sep).append(address).append(": ").append(ex.getMessage());
        }
        if (failed.size() > 0) {
            sb.insert(0, "Failed to update variables on the nodes:");
            throw new GenericRuntimeException(sb.toString());
        }
    }

    public void setClusterNodeStatus( String nodeAddress, boolean active ) {
        // A remote target is found by matching address strings, and the same method is invoked on
        // that member, where the local branch sets the flag. If no member matches, nothing
        // happens.
        if ( !m_clusterManager.getLocalAddress().toString().equals( nodeAddress )) {
            Vector mbr = null;
            Iterator<Address> iter = m_clusterManager.getMemberAdresses().iterator();
            while ( iter.hasNext()) {
                Address addr = iter.next();
                if ( addr.toString().equals( nodeAddress )) {
                    mbr = new Vector();
                    mbr.add( addr );
                    break;
                }
            }

            if ( mbr != null ) {
                m_clusterManager.remoteCall( mbr, "setClusterNodeStatus", new Object[] { nodeAddress, active }, true, true );
            }
        } else {
            m_clusterManager.setNodeActive( active );
        }
    }

    @Override
    public ThreadState[] getSystemThreadStates(String filter, boolean isJobsOnly) {
        return super.getSystemThreadStates(filter, isJobsOnly);
    }

    /**
     * nodeList is a comma-separated list of keys from getEngineClusterMembers (alias or address
     * string); null or empty means every running member. Members that are not running are never
     * queried.
     */
    public ThreadState[] getClusterThreadStates(String filter, String nodeList, boolean isJobsOnly) {
        boolean filterNodes = false;
        ArrayList<String> nodes = new ArrayList<String>();
        if (nodeList != null && nodeList.length() > 0) {
            SplitHelper split = new SplitHelper();
            nodes = split.split(nodeList, ',');

            if (nodes.size() > 0) {
                filterNodes = true;
            }
        }

        List result = new ArrayList();
        List<Address> members = new ArrayList<Address>();
        Map<String, ClusterMemberAddress> engineClusterMembers = getEngineClusterMembers();
        for (Map.Entry<String, ClusterMemberAddress> entry : engineClusterMembers.entrySet()) {
            String key = entry.getKey();

            // With no filter every running member is included; with a filter only members whose
            // key is listed.
            if (!filterNodes || (filterNodes && nodes.contains(key))) {
                members.add(entry.getValue().getNodeAddress());
            }
        }

        Vector mbr = new Vector();
        for (int i = 0; i < members.size(); i++) {
            ThreadState[] ret = null;
            if (members.get(i).equals(this.m_clusterManager.getLocalAddress())) {
                // Local thread states come straight from the base class; remote ones arrive
                // through remoteCall to one member at a time, and a failed call contributes
                // nothing.
                result.addAll(Arrays.asList(super.getSystemThreadStates(filter, isJobsOnly)));
            } else {
                mbr.add(members.get(i));
                try {
                    ret = (ThreadState[]) this.m_clusterManager.remoteCall(
                            mbr, "getSystemThreadStates", new Object[]{filter, new Boolean(isJobsOnly)}, true,
                            true);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mbr.clear();
                }
            }
            if (ret != null) {
                result.addAll(Arrays.asList(ret));
            }
        }

        return (ThreadState[]) result.toArray(new ThreadState[0]);
    }


    public ThreadState[][] getSystemDeadlocks() {
        return super.getSystemDeadlocks();
    }


    /**
     * Uses the same node filtering as getClusterThreadStates. Each deadlock is one ThreadState[]
     * group, and the groups from all queried nodes are concatenated into one array.
     */
    public ThreadState[][] getClusterDeadlocks(String nodeList) {
        boolean filterNodes = false;
        ArrayList<String> nodes = new ArrayList<String>();
        if (nodeList != null && nodeList.length() > 0) {
            SplitHelper split = new SplitHelper();
            nodes = split.split(nodeList, ',');

            if (nodes.size() > 0) {
                filterNodes = true;
            }
        }

        List<ThreadState[]> result = new ArrayList<ThreadState[]>();
        ThreadState[][] newresult = new ThreadState[0][0];
        List<Address> members = new ArrayList<Address>();

        Map<String, ClusterMemberAddress> engineClusterMembers = getEngineClusterMembers();
        for (Map.Entry<String, ClusterMemberAddress> entry : engineClusterMembers.entrySet()) {
            String key = entry.getKey();

            // When a filter is given, members whose key is not listed are skipped.
            if (filterNodes && (!filterNodes || !nodes.contains(key))) {
                continue;
            }

            members.add(entry.getValue().getNodeAddress());
        }

        Vector mbr = new Vector();
        for (int i = 0; i < members.size(); i++) {
            ThreadState[][] ret = null;
            if (members.get(i).equals(this.m_clusterManager.getLocalAddress())) {
                ThreadState[][] deadlocks = super.getSystemDeadlocks();
                // A local result that is null or empty adds no groups.
                if (deadlocks != null && deadlocks.length > 0) {
                    result.addAll(Arrays.asList(deadlocks));
                }
            } else {
                mbr.add(members.get(i));
                try {
                    ret = (ThreadState[][]) this.m_clusterManager.remoteCall(
                            mbr, "getSystemDeadlocks", new Object[0], true,
                            true);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mbr.clear();
                }
            }
            if (ret != null) {
                result.addAll(Arrays.asList(ret));
            }
        }

        return result.toArray(new ThreadState[0][0]);
    }

    @Override
    public NodeStatus[] getClusterNodeStatus(String nodeAddress) {
        ArrayList<NodeStatus> result = new ArrayList<>();

        if (m_clusterManager.getLocalAddress().toString().equals(nodeAddress)) {
            NodeStatus status = getLocalNodeStatus();
            status.setNode(nodeAddress);
            result.add(status); 
        } else {

            Vector mbr = new Vector();
            Iterator<Address> iter = m_clusterManager.getMemberAdresses().iterator();
            while (iter.hasNext()) {

                Address addr = iter.next();

                if (nodeAddress != null && !nodeAddress.isEmpty() && !addr.toString().equals(nodeAddress)) {
                    continue;
                }

                NodeStatus status = null;

                if (m_clusterManager.getLocalAddress().equals(addr)) {
                    status = getLocalNodeStatus();
                } else {
                    mbr.add(addr);
                    try {
                        status = (NodeStatus) m_clusterManager.remoteCall(mbr, "getLocalNodeStatus", new Object[0], true, true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        mbr.clear();
                    }
                }

                if (status != null) {
                    // The node field is filled with the address string on this side, after the
                    // status is obtained, for remote replies as well as the local one.
                    status.setNode(addr.toString());
                    result.add(status);
                }
            }
        }

        return result.toArray(new NodeStatus[0]);
    }
}
