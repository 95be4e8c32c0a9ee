/*
 * Stores per-job statistics taken from JobTicket objects through a JobStatsRecordAdapter, and
 * reads them back as JobStatsRecord arrays for filtered, paged and aggregate queries. init either
 * builds its own Hibernate storage from the repository manager's direct connection or takes a
 * ready storage. The mapping documents depend on the SQL dialect: mysql, mssql and oracle get six
 * Js* table mappings, and every other dialect gets one flat JobStatsRecord mapping. The query
 * methods turn single-letter RecordSetFilter codes into field names, paging, ordering and grouping
 * before calling the adapter. init must run before write, the queries or scheduleDeleteRecordSet;
 * stop closes owned storage, cancels the deletion timer and turns write and the queries into
 * no-ops.
 */
package com.selverix.framework.system.cluster.jas;

import com.selverix.framework.GenericMessages;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.persistance.FilterCriterion;
import com.selverix.framework.persistance.HibernatePersistentStorage;
import com.selverix.framework.persistance.IPersistentStorage;
import com.selverix.framework.persistance.parm.PersistentStorageParm;
import com.selverix.framework.persistance.parm.SqlDialectEnum;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.SelverixClusterSystemV1;
import com.selverix.framework.system.cluster.jas.db.JsComponent;
import com.selverix.framework.system.cluster.jas.db.JsError;
import com.selverix.framework.system.cluster.jas.db.JsHistory;
import com.selverix.framework.system.cluster.jas.db.JsProcess;
import com.selverix.framework.system.cluster.jas.db.JsRecord;
import com.selverix.framework.system.cluster.jas.db.JsStatus;
import com.selverix.framework.system.jas.RecordSetFilter;
import com.selverix.framework.system.parm.RepositoryManagerParm;
import com.selverix.framework.system.transaction.ProcessInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.hibernate.util.DTDEntityResolver;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * State set by init and read by the timer task and the query methods; m_isStarted makes write and
 * the query methods do nothing before init or after stop, returning null or 0 where they have a
 * result.
 */
public class ClusterJobAudit {
    private ISystem m_system;
    /**
     * Its hasExtendedMapping result selects everywhere between the Js* layout (component/status
     * joins, history rows) and the flat JobStatsRecord layout.
     */
    private JobStatsRecordAdapter m_ps;
    /**
     * Set only by the init overload that builds its own storage, so stop closes only that storage;
     * storage passed to the other overload stays the caller's to close.
     */
    private HibernatePersistentStorage m_ownStorage;
    private boolean m_isStarted = false;
    /**
     * Passed to each record's init, so a change affects only records written afterwards.
     */
    private boolean m_isHistoryEnabled = true;
    private Timer m_timer;
    /**
     * Retention in milliseconds; 0 means scheduleDeleteRecordSet schedules nothing.
     */
    private long m_deletingInterval = 0;
    /**
     * Shared zero-length array used for the message fields of history-derived records.
     */
    private static String[] EMPTY_ARRAY = new String[0];


    /**
     * Copies driver, URL, user, password and dialect from the repository manager's direct
     * connection into a new PersistentStorageParm, then delegates to the other init.
     */
    public void init(ISystem system, int daysToLive) throws Exception {
        RepositoryManagerParm repoParms = system.getEnvironment().getEnvironmentParameters().getRepositoryManager();
        String jdbcDriver = repoParms.getDirectConnection().getJdbcDriver();
        String dbUrl = repoParms.getDirectConnection().getJdbcUrl();
        String dbUser = repoParms.getDirectConnection().getDatabaseUser();
        String dbPsw = repoParms.getDirectConnection().getDatabasePassword();
        String sqlDialect = repoParms.getDirectConnection().getSqlDialect().toString();

        PersistentStorageParm po = new PersistentStorageParm();
        po.getConnection().getJdbcConnection().setJdbcDriver(jdbcDriver);
        po.getConnection().getJdbcConnection().setUrl(dbUrl);
        po.getConnection().setUserName(dbUser);
        po.getConnection().setPassword(dbPsw);
        // The dialect goes into po before getMappingDocs because that call picks the mappings from
        // it.
        po.setSqlDialect(SqlDialectEnum.parseString(sqlDialect));
        po.setEnabled(true);
        po.setPersistentStorageName("ClusterJobAudit");

        Document[] mapDocs = getMappingDocs(po);
        HibernatePersistentStorage ps = new HibernatePersistentStorage(system, po, mapDocs);
        init(system, ps, daysToLive);
        // Assigned after delegation, so if the delegated init throws, stop will not try to close
        // this storage.
        m_ownStorage = ps;
    }

    public void init(ISystem system, IPersistentStorage ps, int daysToLive) throws Exception {
        m_system = system;
        // The 24L makes the product long, e.g. 30 days = 2,592,000,000 ms, which would overflow
        // int; 7 days gives 604,800,000 ms, and 0 days gives 0, which disables deletion.
        m_deletingInterval = daysToLive * 24L * 60 * 60 * 1000;
        // The storage must really be a HibernatePersistentStorage, otherwise this cast throws
        // ClassCastException and the object stays unstarted.
        m_ps = new JobStatsRecordAdapter((HibernatePersistentStorage) ps, m_system.getLogger());
        m_timer = new Timer();
        m_isStarted = true;
    }

    public void stop() {
        if (m_ownStorage != null) {
            m_ownStorage.close();
        }

        // cancel stops the scheduled delete task and purge drops cancelled tasks; nulling the
        // timer means only a new init gives scheduleDeleteRecordSet a usable timer again.
        if (m_timer != null) {
            m_timer.cancel();
            m_timer.purge();
            m_timer = null;
        }

        m_isStarted = false;
    }

    public boolean isStarted() {
        return m_isStarted;
    }

    public void setHistotyEnabled(boolean enable) {
        m_isHistoryEnabled = enable;
    }

    public static void main(String[] args) {
    }

    /**
     * Gets mapping xml files
     *
     * @param parm PersistentStorageParm
     * @return Document[]
     * @throws Exception
     */
    public static Document[] getMappingDocs(PersistentStorageParm parm) throws Exception {
        // One builder parses every mapping document; the entity resolver lets the Hibernate DTD
        // resolve locally.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        // the mapping DTD comes from the Hibernate jar, not from the network
        builder.setEntityResolver(new DTDEntityResolver());
        Document[] mapDocs = null;

        // Prefix match on the lowercased dialect string, so any dialect name beginning with mysql,
        // mssql or oracle selects the six-document Js* layout.
        String sqlDialect = parm.getSqlDialect().toString().toLowerCase();
        if (!sqlDialect.startsWith("mysql") && !sqlDialect.startsWith("mssql") && !sqlDialect.startsWith("oracle")) {
            mapDocs = new Document[1];
            // Every column element with a non-empty sql-type is rewritten to parm.getSqlType(),
            // fitting the single flat mapping to the target database; columns without sql-type
            // keep Hibernate's default type.
            String sqlType = parm.getSqlType();
            InputStream is = JobStatsRecord.class.getResourceAsStream("/com/selverix/framework/system/cluster/jas/JobStatsRecord.hbm.xml");
            Document doc = null;
            try {
                doc = builder.parse(is);
            } finally {
                is.close();
            }
            NodeList nodes = doc.getElementsByTagName("column");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element el = (Element) nodes.item(i);
                String type = el.getAttribute("sql-type");
                if (type.length() > 0) {
                    el.setAttribute("sql-type", sqlType);
                }
            }
            mapDocs[0] = doc;
        } else {
            // The six documents are fixed in order JsRecord, JsComponent, JsError, JsStatus,
            // JsHistory, JsProcess; each stream is closed in finally even when parsing throws.
            mapDocs = new Document[6];
            InputStream is = JsRecord.class.getResourceAsStream("/com/selverix/framework/system/cluster/jas/db/JsRecord.hbm.xml");
            try {
                Document doc = builder.parse(is);
                mapDocs[0] = doc;
            } finally {
                is.close();
            }
            is = JsComponent.class.getResourceAsStream("/com/selverix/framework/system/cluster/jas/db/JsComponent.hbm.xml");
            try {
                Document doc = builder.parse(is);
                mapDocs[1] = doc;
            } finally {
                is.close();
            }
            is = JsError.class.getResourceAsStream("/com/selverix/framework/system/cluster/jas/db/JsError.hbm.xml");
            try {
                Document doc = builder.parse(is);
                mapDocs[2] = doc;
            } finally {
                is.close();
            }
            is = JsStatus.class.getResourceAsStream("/com/selverix/framework/system/cluster/jas/db/JsStatus.hbm.xml");
            try {
                Document doc = builder.parse(is);
                mapDocs[3] = doc;
            } finally {
                is.close();
            }
            is = JsHistory.class.getResourceAsStream("/com/selverix/framework/system/cluster/jas/db/JsHistory.hbm.xml");
            try {
                Document doc = builder.parse(is);
                mapDocs[4] = doc;
            } finally {
                is.close();
            }
            is = JsProcess.class.getResourceAsStream("/com/selverix/framework/system/cluster/jas/db/JsProcess.hbm.xml");
            try {
                Document doc = builder.parse(is);
                mapDocs[5] = doc;
            } finally {
                is.close();
            }
        }
        return mapDocs;
    }

    /**
     * Requires init; each call adds another fixed-rate task to the same timer, and the first run
     * happens at once.
     */
    public void scheduleDeleteRecordSet() {
        // DaysToLive 0 disables deleting (a Timer takes no period of 0)
        if (m_deletingInterval > 0) m_timer.scheduleAtFixedRate(
            new DeleteRecordSetTask(),
            0,             // run first occurrence immediately
            m_deletingInterval);
    }

    /**
     * With extended mapping one record is stored per ticket; otherwise one record per ProcessInfo
     * in the flow history (each recursing into sub-processes), or a single synthetic ProcessInfo
     * carrying only the ticket's processing time when there is no history. Storage failures are
     * printed, not thrown, so the caller's job path is never interrupted.
     */
    public void write(JobTicket jobTicket) {
        if (m_isStarted) {
            if (m_ps.hasExtendedMapping()) {
                JobStatsRecord record = new JobStatsRecord();
                record.init(jobTicket, m_isHistoryEnabled);
                // The system id marks which cluster member wrote the record; under extended
                // mapping it maps to component.node.
                record.setNode(m_system.getSystemId());
                try {
                    m_ps.persistObject(record);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                List history = jobTicket.getProcessFlowHistory();
                if (history != null) {
                    for (int x = 0; x < history.size(); x++) {
                        ProcessInfo pi = (ProcessInfo) history.get(x);
                        logProcessInfo(pi, jobTicket);
                    }
                } else {
                    ProcessInfo pi = new ProcessInfo();
                    pi.setRunTime(jobTicket.getProcessingTimeMs());
                    logProcessInfo(pi, jobTicket);
                }
            }
        }
    }

    /**
     * Depth-first: stores this process first, then walks its sub-process list recursively.
     */
    private void logProcessInfo(ProcessInfo processInfo, JobTicket jobTicket) {
        JobStatsRecord record = new JobStatsRecord();
        record.init(processInfo, jobTicket, m_isHistoryEnabled);
        record.setNode(m_system.getSystemId());
        try {
            m_ps.persistObject(record);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        List list = processInfo.getProcessList();
        for (int x = 0; x < list.size(); x++) {
            ProcessInfo pi = (ProcessInfo) list.get(x);
            // The first child with a null or empty external name ends the whole loop, so for
            // children [A, "", B] only A and its subtree are stored and B is skipped.
            if (pi.getExternalName() == null || pi.getExternalName().equals("")) {
                return;
            }
            logProcessInfo(pi, jobTicket);
        }
    }

    public boolean hasExtendedMapping() {
        return m_ps.hasExtendedMapping();
    }

    /**
     * The total record set count for the get query
     *
     * @param filters          FilterCriterion[]
     * @param logicalOperator  String
     * @return int
     */
    public int recordSetCount(FilterCriterion[] filters, String logicalOperator) {
        // Returns 0 when not started; adapter failures are wrapped in GenericRuntimeException
        // rather than logged.
        int result = 0;
        if (isStarted()) {
            try {
                result = m_ps.getFilteredObjectCount(filters, logicalOperator);
            } catch (Exception e) {
                throw new GenericRuntimeException("Failed to build record set", e);
            }
        }
        return result;
    }

    /**
     * Builds a page of records matching the filters
     *
     * @param filters          FilterCriterion[]
     * @param logicalOperator  String
     * @param order            String[]
     * @param startRow         int
     * @param pageSize         int
     * @param maxRows          int
     * @return JobStatsRecord[]
     */
    private JobStatsRecord[] buildNewRecordSet(FilterCriterion[] filters, String logicalOperator, String[] order, int startRow, int pageSize, int maxRows) {
        // Leaves the result null when not started or when the total is 0, rather than returning an
        // empty array.
        JobStatsRecord[] result = null;

        if (isStarted()) {
            try {
                int totalMaxRows = maxRows;

                // The count query runs only for the first page with no known total; later pages
                // pass back the total (carried by each record's maxRows) and skip it.
                if (startRow == 0 && totalMaxRows == 0) {
                    totalMaxRows = m_ps.getFilteredObjectCount(filters, logicalOperator, true);
                }
                if (totalMaxRows > 0) {
                    // Clamps the fetch to what remains, e.g. total 45, startRow 40, pageSize 20
                    // gives 5 rows.
                    int modPageSize = totalMaxRows - startRow; // use remaining rows;
                    if (modPageSize > pageSize) {
                        modPageSize = pageSize;
                    }
                    List list = m_ps.getFilteredObjects(filters, logicalOperator, order, startRow, modPageSize);
                    result = new JobStatsRecord[list.size()];
                    for (int i = 0; i < result.length; i++) {
                        if (m_ps.hasExtendedMapping()) {
                            JobStatsRecord record = new JobStatsRecord();
                            // Extended queries may return (JsRecord, JsHistory) pairs when history
                            // is joined; otherwise each element is a plain JsRecord.
                            if (list.get(i) instanceof Object[]) {
                                JsRecord js = (JsRecord)((Object[])list.get(i))[0];
                                JsHistory hs = (JsHistory)((Object[])list.get(i))[1];
                                record.init(js);

                                // get invoker names
                                Map invokers = getInvokerNames(list);

                                // A history row with an ancestor describes a sub-process: it takes
                                // component, alias and run time from the history, zeroes queue and
                                // suspend times, clears messages and sets FINISHED or ERRORED from
                                // the completed flag.
                                if (hs != null && hs.getAncestor() > 0) {
                                    record.setComponentName(hs.getProcess().getExternalName());
                                    record.setAliasName(hs.getProcess().getProcessName());
                                    record.setRunTime(hs.getRunTime());
                                    record.setTotalTime(hs.getRunTime());
                                    record.setQueueTime(0);
                                    record.setSuspendTime(0);
                                    record.setFailureMessage("");
                                    record.setUserField("");
                                    record.setWarningMessages(EMPTY_ARRAY);
                                    record.setErrorMessages(EMPTY_ARRAY);
                                    record.setFatalErrorMessages(EMPTY_ARRAY);
                                    record.setStatus(hs.getCompleted() ? "FINISHED" : "ERRORED");

                                    // need to grab the parent
                                    String invokerName = (String) invokers.get(hs.getAncestor());
                                    if (invokerName != null) {
                                        // invocation method for history records is the name of the component that processed the history event, aka the invoker
                                        record.setInvocationMethod(invokerName);
                                    }

                                }
                            } else {
                                record.init( (JsRecord) list.get(i));
                            }
                            result[i] = record;
                        } else {
                            result[i] = (JobStatsRecord) list.get(i);
                        }
                        // Each record carries the total so the caller can request later pages with
                        // the same maxRows.
                        result[i].setMaxRows(totalMaxRows);
                    }
                }
            } catch (Exception e) {
                GenericMessages.issueError(m_system.getLogger(),  "Failed to build record set. ", e);
                throw new GenericRuntimeException("Failed to build record set", e);
            }
        }
        return result;
    }

    /**
     * Maps each ancestor id to the external name of the history row whose id equals it, e.g. a row
     * with ancestor 3 and another row whose history id is 3 and process "Parse" give {3: "Parse"};
     * every list element must be an Object[] pair.
     */
    private Map getInvokerNames(List list) {
        Map result = new HashMap();
        for (int i=0; i<list.size();i++) {
            JsHistory hs = (JsHistory)((Object[])list.get(i))[1];
            if (hs != null) {
                long ancestor = hs.getAncestor();
                if (ancestor > 0) {
                    for (int x=0;x<list.size();x++) {
                        JsHistory hsa = (JsHistory)((Object[])list.get(x))[1];
                        if (hsa != null && ancestor == hsa.getId().longValue()) {
                            result.put(ancestor, hsa.getProcess().getExternalName());
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Selects all record fields when not grouping, or the group fields followed by the aggregate
     * field when grouping.
     */
    private JobStatsRecord[] buildNewRecordSet(String aggegateFunction, String field, FilterCriterion[] filters, String logicalOperator, String[] order, String[] group, int startRow, int pageSize, int maxRows) {
        JobStatsRecord[] result = null;
        if (isStarted()) {
            try {
                String[] selectedFields = null;
                if (group == null) {
                    if (m_ps.hasExtendedMapping()) {
                        selectedFields = JobStatsRecord.getNewRecordFields();
                    } else {
                        selectedFields = JobStatsRecord.getRecordFields();
                    }
                } else {
                    int fieldSize = group.length;
                    if (field != null && !field.equals("")) {
                        fieldSize++;
                    }
                    selectedFields = new String[fieldSize];
                    for (int i=0; i<group.length; i++) {
                        selectedFields[i] = group[i];
                    }
                    if (field != null && !field.equals("")) {
                        selectedFields[fieldSize - 1] = field;
                    }
                }

                List lst = Arrays.asList(selectedFields);
                // The aggregate field's slot becomes function(field) as field, e.g. group
                // ["component.name"], field "runTime", function "avg" gives ["component.name",
                // "avg(runTime) as runTime"]; a field not in the list gets no aggregate.
                int index = lst.indexOf(field);
                if (index > -1) {
                    selectedFields[index] = aggegateFunction + "(" + field + ")" + " as " + field;
                }
                int totalMaxRows = maxRows;
                // Unlike the plain path, the total is recomputed on every first page, even when
                // maxRows is given, by running the aggregate query with start 0 and page size 0
                // and taking the list size.
                if (startRow == 0) {
                    totalMaxRows = m_ps.getAggregateObjects(selectedFields, filters, logicalOperator, order, group, 0, 0).size();
                }
                if (totalMaxRows > 0) {
                    int modPageSize = totalMaxRows - startRow; // use remaining rows;
                    if (modPageSize > pageSize) {
                        modPageSize = pageSize;
                    }
                    List list = m_ps.getAggregateObjects(selectedFields, filters, logicalOperator, order, group, startRow, modPageSize);
                    result = new JobStatsRecord[list.size()];
                    for (int i = 0; i < result.length; i++) {
                        JobStatsRecord record = new JobStatsRecord();
                        if (group != null) {
                            // Grouped rows are mapped by group field names, ungrouped rows
                            // positionally.
                            record.initGroupby( (Object[]) list.get(i), group, field);
                        } else {
                            record.init( (Object[]) list.get(i));
                        }
                        record.setMaxRows(totalMaxRows);
                        result[i] = record;
                    }

                }
            } catch (Exception e) {
                GenericMessages.issueError(m_system.getLogger(),  "Failed to build record set. ", e);
                throw new GenericRuntimeException("Failed to build record set", e);
            }

        }
        return result;
    }

    /**
     * Every entry becomes a criterion, including paging or ordering codes, whose letters resolve
     * to an empty field name; an andor other than 'A' or 'O' leaves the operator null, and an
     * empty array returns 0.
     */
    public int recordSetCount(RecordSetFilter[] recordSetFilters, char andor) {
        int result = 0;
        if (isStarted() && recordSetFilters.length > 0) {
            FilterCriterion[] filters = new FilterCriterion[recordSetFilters.length];
            for (int i = 0; i < recordSetFilters.length; i++) {
                RecordSetFilter recordSetFilter = recordSetFilters[i];
                String field = resolveField(recordSetFilter.getField());
                String exp = recordSetFilter.getExp();
                String opt = recordSetFilter.getOpt();
                filters[i] = new FilterCriterion(field, opt, exp);
            }
            String logicalOperator = null;
            if (andor == 'A') {
                logicalOperator = "AND";
            } else if (andor == 'O') {
                logicalOperator = "OR";
            }
            result = recordSetCount(filters, logicalOperator);
        }
        return result;
    }

    /**
     * Builds a record set, combining the filters with AND
     * @param recordSetFilters RecordSetFilter[]
     * @return JobStatsRecord[]
     */
    public JobStatsRecord[] buildNewRecordSet(RecordSetFilter[] recordSetFilters) {
        return buildNewRecordSet(recordSetFilters, 'A');
    }

    /**
     * Letters D, G, H, K, L, V and W carry query settings; every other letter becomes a filter
     * criterion. Values pass through resolveField too, so under extended mapping an order value
     * "status" becomes "status.status".
     */
    public JobStatsRecord[] buildNewRecordSet(RecordSetFilter[] recordSetFilters, char andor) {
        JobStatsRecord[] result = null;
        if (isStarted() && recordSetFilters.length > 0) {
            int startRow = 0;
            int pageSize = 0;
            int maxRows = 0;
            String aggregateFunction = null;
            String aggregateField = null;
            List order = new ArrayList();
            List group = new ArrayList();
            List filters = new ArrayList();
            for (int i=0; i<recordSetFilters.length; i++) {
                RecordSetFilter recordSetFilter = recordSetFilters[i];
                String field = resolveField(recordSetFilter.getField());
                String exp = resolveField(recordSetFilter.getExp());
                String opt = recordSetFilter.getOpt();
                switch(recordSetFilter.getField()) {
                    case 'D': // aggregate function
                        aggregateFunction = exp;
                        break;
                    case 'G': // page size
                        // A non-numeric value here throws NumberFormatException, which is not
                        // caught.
                        pageSize = Integer.valueOf(exp);
                        break;
                    case 'H': // start row
                        startRow = Integer.valueOf(exp);
                        break;
                    case 'K': // aggregate function field
                        aggregateField = exp;
                        break;
                    case 'L': // max rows
                        maxRows = Integer.valueOf(exp);
                        break;
                    case 'V': // order by
                        order.add(exp);
                        break;
                    case 'W': // group by
                        group.add(exp);
                        break;
                    default: // filter
                        filters.add(new FilterCriterion(field, opt, exp));
                }
            }

            // determine query parms
            String logicalOperator = null;
            if (andor == 'A') {
                logicalOperator = "AND";
            } else if (andor == 'O') {
                logicalOperator = "OR";
            }
            // translate order by
            String[] orderby = null;
            if (order.size() > 0) {
                orderby = (String[]) order.toArray(new String[0]);
            }
            // make the call
            if (aggregateFunction == null) {
                result = buildNewRecordSet( (FilterCriterion[]) filters.toArray(new FilterCriterion[0]), logicalOperator, orderby, startRow, pageSize, maxRows);
            } else {
                // translate group by
                String[] groupby = null;
                if (group.size() > 0) {
                    groupby = (String[]) group.toArray(new String[0]);
                }
                result = buildNewRecordSet(aggregateFunction, aggregateField, (FilterCriterion[]) filters.toArray(new FilterCriterion[0]), logicalOperator, orderby, groupby, startRow, pageSize, maxRows);
            }
        }
        return result;
    }

    /**
     * Runs a raw query and treats every result as a JsRecord, so it suits only extended-mapping
     * queries; the records get no maxRows.
     */
    public JobStatsRecord[] buildNewRecordSet(String queryStatement, int startRow, int pageSize) {
        JobStatsRecord[] result = null;
        if (isStarted()) {
            try {
                List list = m_ps.getObjects(queryStatement, startRow, pageSize);
                result = new JobStatsRecord[list.size()];
                for (int i = 0; i < result.length; i++) {
                    JobStatsRecord record = new JobStatsRecord();
                    record.init( (JsRecord) list.get(i));
                    result[i] = record;
                }

            } catch (Exception e) {
                GenericMessages.issueError(m_system.getLogger(),  "Failed to build record set. ", e);
                throw new GenericRuntimeException("Failed to build record set", e);
            }

        }

        return result;
    }

    /**
     * Resolves the field parm to hibernate query
     * @param field String
     * @return String
     */
    private String resolveField(String field) {
        String result = null;
        if (m_ps.hasExtendedMapping()) {
            //JsRecord / JsComponent
            if (field.equals("aliasName")) {
                result = "component.alias";
            } else if (field.equals("componentName")) {
                result = "component.name";
            } else if (field.equals("node")) {
                result = "component.node";
            } else if (field.equals("status")) {
                result = "status.status";
            } else {
                result = field;
            }
        } else {
            result = field;
        }
        return result;
    }

    /**
     * Maps filter letters to property names; letters not listed here (including the D, G, H, K, L,
     * V, W settings) yield an empty string.
     */
    private String resolveField(char field) {
        String exp = "";
        switch(field) {
            case 'A':
                if (m_ps.hasExtendedMapping()) exp = "component.alias";
                else exp = "aliasName";
            break;
            case 'B':
                exp = "startDate";
            break;
            case 'C':
                if (m_ps.hasExtendedMapping()) exp = "component.name";
                else exp = "componentName";
            break;
            case 'E':
                exp = "failureMessage";
            break;
            case 'F':
                exp = "finishDate";
            break;
            case 'I':
                exp = "inputSize";
            break;
            case 'J':
                exp = "jobID";
            break;
            case 'M':
                exp = "invocationMethod";
            break;
            case 'N':
                if (m_ps.hasExtendedMapping()) exp = "component.node";
                else exp = "node";
            break;
            case 'O':
                exp = "outputSize";
            break;
            case 'P':
                exp = "suspendTime";
            break;
            case 'Q':
                exp = "queueTime";
            break;
            case 'R':
                exp = "runTime";
            break;
            case 'S':
                if (m_ps.hasExtendedMapping()) exp = "status.status";
                else exp = "status";
            break;
            case 'T':
                exp = "totalTime";
            break;
            case 'U':
                exp = "userField";
            break;
        }
        return exp;
    }



    /**
     * Runs on the timer thread; in a cluster only the coordinator deletes, while a system that is
     * not a SelverixClusterSystemV1 always deletes.
     */
    class DeleteRecordSetTask extends TimerTask {
        @Override
        public void run() {
            try {
                if (m_system.isCoordinator() || !(m_system instanceof SelverixClusterSystemV1)) {
                    FilterCriterion[] filters = new FilterCriterion[1];
                    // The cutoff is now minus the retention in ms as a string, e.g. now
                    // 1,000,000,000,000 with 7 days gives 999,395,200,000, and rows finishing
                    // earlier are deleted.
                    filters[0] = new FilterCriterion("finishDate", "<", String.valueOf(System.currentTimeMillis() - m_deletingInterval));
                    m_ps.deleteObjects(filters);
                }
            } catch (Exception e) {
                // Errors are logged here because an exception leaving run would end the timer
                // thread and stop all later deletions.
                GenericMessages.issueError(m_system.getLogger(), "Task to delete jobstat records failed.", e);
            }
        }
    }


}
