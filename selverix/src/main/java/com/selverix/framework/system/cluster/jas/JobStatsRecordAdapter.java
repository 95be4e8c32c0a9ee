package com.selverix.framework.system.cluster.jas;

import com.selverix.framework.GenericMessages;
import com.selverix.framework.persistance.FilterCriterion;
import com.selverix.framework.persistance.HibernatePersistentStorage;
import com.selverix.framework.system.cluster.jas.db.JsComponent;
import com.selverix.framework.system.cluster.jas.db.JsError;
import com.selverix.framework.system.cluster.jas.db.JsHistory;
import com.selverix.framework.system.cluster.jas.db.JsProcess;
import com.selverix.framework.system.cluster.jas.db.JsRecord;
import com.selverix.framework.system.cluster.jas.db.JsStatus;
import com.selverix.framework.system.transaction.ProcessInfo;
import com.selverix.framework.util.message.ISelverixLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.jdbc.Work;

/**
 * This class is a wrapper for the Persistent Service in order to manage JobStatsRecord objects.
 * This class will serve the extended db structure in case of MySql, MSSql and Oracle storages.
 */
public class JobStatsRecordAdapter {
	public static final String JOBSTATSRECORD_MAPPINGCLASSNAME = "JobStatsRecord";
	public static final String JSRECORD_MAPPINGCLASSNAME = "JsRecord";
	public static final String JSHISTORY_MAPPINGCLASSNAME = "JsHistory";
	
	private HibernatePersistentStorage m_ps;
	private ISelverixLogger m_logger;
	private boolean m_newMapping = false;
	private String m_sqlDialect;
  
	/**
	 * Create JobStatsRecordAdapter object.
	 * @param ps - standard persistent service object 
	 * @param logger - standard logger object 
	 */
	public JobStatsRecordAdapter(HibernatePersistentStorage ps, ISelverixLogger logger) {
		this.m_ps = ps;
		this.m_logger = logger;
		// check if the target db structure uses extended mapping
		this.m_sqlDialect = m_ps.getStorageParm().getSqlDialect().toString().toLowerCase();
		// The dialect prefix decides the mapping for the adapter's lifetime. The same prefixes
		// select the procedure scripts and the Oracle error insert.
		if ((m_sqlDialect.startsWith("mysql")) || (m_sqlDialect.startsWith("mssql")) || 
			(m_sqlDialect.startsWith("oracle"))) {
			this.m_newMapping = true;
			
			// add the needed stored procedures to the db
			Session session = ((SessionFactory)m_ps.getSessionFactory()).getCurrentSession();
			Transaction tx = session.beginTransaction();
			// A failure while creating the procedures is rolled back and logged. The adapter
			// still uses the extended mapping afterwards.
			try {
				Work work = new AddFunctions();				
				session.doWork(work);
				tx.commit();
			} catch (Exception e) {
				tx.rollback();
				GenericMessages.issueInfo(m_logger, e.toString());
			} finally {
				if (session.isOpen()) session.close();
			}
		}
	}
  
	/**
     * Persist JobStatsRecord object.
     * @param record - JobStatsRecord object
     */
	public synchronized void persistObject(JobStatsRecord record) throws Exception {
		// The old mapping is handled by the standard persistent storage in a single call.
		if (this.m_newMapping == false) {
            // if we are using the old JobStatsRecord mapping, let's use the standard persistent processing
	    	this.m_ps.persistObject(record);
		} else {
			// in case of extended mapping, we pass the JobStatsRecord object to store procedures
			Session session = ((SessionFactory)m_ps.getSessionFactory()).getCurrentSession();
			Transaction tx = session.beginTransaction();
			try {
				Work work = new SaveJobStatsRecord(record); 		
				session.doWork(work);
				tx.commit();
			} catch (Exception e) {
				tx.rollback();
				throw e;
			} finally {
				if (session.isOpen()) session.close();
			}
		}
	}
	  
	/**
     * Retrieves record count based on an array of FilterCriterion
     * @param filters - should be an array of FilterCriterion objects
     * @param logicalOperator - AND, OR operators can be applied
     * @return number of JobStatsRecord objects in persistent storage fulfilled FilterCriterion
     */
	public int getFilteredObjectCount(FilterCriterion[] filters, String logicalOperator) throws Exception {
		return getFilteredObjectCount(filters, logicalOperator, false);
	}		

	/**
     * Retrieves record count based on an array of FilterCriterion
     * @param filters - should be an array of FilterCriterion objects
     * @param logicalOperator - AND, OR operators can be applied
     * @param withHistory - if process flow part of the query is needed or not
     * @return number of JobStatsRecord objects in persistent storage fulfilled FilterCriterion
     */
	public int getFilteredObjectCount(FilterCriterion[] filters, String logicalOperator, boolean withHistory) throws Exception {
		// check if the db mapping used here is with extended structure
		int result = 0;
		if (this.m_newMapping == false) {
			// old structure is used, get the count from JobStatsRecord table
			result = m_ps.countObjects(JobStatsRecordAdapter.JOBSTATSRECORD_MAPPINGCLASSNAME, filters, logicalOperator);
		} else {
			// this is an extended structure, let's get the count from JsRecord table and JsHistory for process flow
			if (withHistory) {
				String queryStatement = " select count(*) from "+JobStatsRecordAdapter.JSRECORD_MAPPINGCLASSNAME+" as rs left outer join rs.history as hs";
				// The flow condition keeps records that have no history, where the outer join
				// gives NULL, and records whose joined history has flow set.
				queryStatement += m_ps.buildPrefixedClause(filters, logicalOperator, null, null, "rs") + " AND (hs.flow=true or hs.flow is NULL)";
				List list = getObjects(queryStatement, 0, 0);
				// HQL count(*) is returned as a Long and is narrowed to int here.
				if (list!=null) result = ((Long) list.get(0)).intValue();
			}
			else {
				result = m_ps.countObjects(JobStatsRecordAdapter.JSRECORD_MAPPINGCLASSNAME, filters, logicalOperator);
			}
		}	   
		return result;
	}
	  
	/**
	 * Retrieves a list of JobStatsRecord objects fulfilled the filters.
	 * @param filters - should be an array of FilterCriterion objects
	 * @param logicalOperator - AND, OR operators can be applied
	 * @param order - the order of the results
	 * @param startRow - the index of the first result row
	 * @param pageSize - the size of the result set
	 * @return a List of JobStatsRecord objects
	 */
	public List getFilteredObjects(FilterCriterion[] filters, String logicalOperator, String[] order, int startRow, int pageSize) throws Exception {
		// check if we are using the old structure or the extended one
		List result = null;
	    if (this.m_newMapping == false) {
	    	// this is the old structure, get the desired objects from JobStatsRecord table
	        result = this.m_ps.findObjects(JobStatsRecordAdapter.JOBSTATSRECORD_MAPPINGCLASSNAME, filters, logicalOperator, order, startRow, pageSize);
	    } else {
	    	// this is an extended structure, let's get the same data from JsRecord table
	    	String queryStatement = "from "+JobStatsRecordAdapter.JSRECORD_MAPPINGCLASSNAME+" as rs left outer join rs.history as hs";
	    	// With no select clause, each result row holds the JsRecord together with its joined
	    	// JsHistory, which may be null, rather than a JobStatsRecord. The order follows the flow
	    	// condition.
	    	queryStatement += m_ps.buildPrefixedClause(filters, logicalOperator, null, null, "rs") + " AND (hs.flow=true or hs.flow is NULL)" + m_ps.buildOrderClause(order, "rs");
	    	result = getObjects(queryStatement, startRow, pageSize);
	    }
	    return result;
	}
	  
	/**
	 * Retrieves a list of objects from the specified select statement
	 * @param queryStatement - the select statement that should return a list of objects, order part is optional
	 * @param startRow - the index of the first result row
	 * @param pageSize - the size of the result set
	 * @return a List of objects
	 */
	public List getObjects(String queryStatement, int startRow, int pageSize) throws Exception {
		return m_ps.getObjects(queryStatement, startRow, pageSize);
	}
	  
	/**
	 * Returns the selected fields of filter ranges.
	 * @param selectedFields - should be an array of Strings where every item should be a JobStatsRecord property name
	 * @param filters - should be an array of FilterCriterion objects
	 * @param logicalOperator - AND, OR operators can be applied
	 * @param order - optional order or the results
	 * @param group - field group by optional condition
	 * @param startRow - the index of the first result row
	 * @param pageSize - the size of the result set
	 * @return a List of Object arrays
	 */
	public List getAggregateObjects(String[] selectedFields, FilterCriterion[] filters, String logicalOperator, String[] order, String[] group, int startRow, int pageSize) throws Exception {
		List result = null;
		if (this.m_newMapping == false) {
			result = this.m_ps.findSelectedFields(JobStatsRecordAdapter.JOBSTATSRECORD_MAPPINGCLASSNAME, selectedFields, filters, logicalOperator, order, group, startRow, pageSize);
		} else {
			// Only the mapping class differs between the two structures. The selected fields must
			// exist on JsRecord when the extended mapping is used.
			result = this.m_ps.findSelectedFields(JobStatsRecordAdapter.JSRECORD_MAPPINGCLASSNAME, selectedFields, filters, logicalOperator, order, group, startRow, pageSize);
		}
		return result;
	}

    /**
    * Deletes JobStatsRecord objects filled the filters.
    * @param filters - Array of FilterCriterion objects
    */
	public synchronized void deleteObjects(FilterCriterion[] filters) throws Exception {
		if (this.m_newMapping == false) {
			this.m_ps.deleteObjectsByFilter(JobStatsRecordAdapter.JOBSTATSRECORD_MAPPINGCLASSNAME, filters, null);		
		} else {
			// Records are deleted first so that the count subqueries below see only the remaining
			// records. Lookup rows still referenced are kept.
			this.m_ps.deleteObjectsByFilter(JobStatsRecordAdapter.JSRECORD_MAPPINGCLASSNAME, filters, null);

			// clean the orphan items from statistics lookup tables
			Session session = ((SessionFactory)m_ps.getSessionFactory()).getCurrentSession();
		    Transaction tx = null;
				try {
					tx = session.beginTransaction();
					String queryString = "delete "+JsStatus.class.getName()+" rs where " +
										 "(select count(*) from "+JsRecord.class.getName()+
										 " srs  where srs.status.id= rs.id) =0 ";
					Query query = session.createQuery(queryString);
					query.executeUpdate();

					// Removes components no longer referenced by any JsRecord.
					queryString = "delete "+JsComponent.class.getName()+" rs where " +
					 	 		  "(select count(*) from "+JsRecord.class.getName()+
					 			  " srs  where srs.component.id= rs.id) =0 ";
					query = session.createQuery(queryString);
					query.executeUpdate();

				    // Process orphans are judged against JsHistory, not JsRecord.
				    queryString = "delete "+JsProcess.class.getName()+" rs where " +
	 	 		  			      "(select count(*) from "+JsHistory.class.getName()+
	 			  			      " srs  where srs.process.id= rs.id) =0 ";
					query = session.createQuery(queryString);
					query.executeUpdate();
				   
					// The three orphan deletes commit together. A failure rolls back only them,
					// not the record deletion above.
					tx.commit();
				} catch (HibernateException he) {
					if (tx != null) tx.rollback();
					throw he;
				} finally {
					if (session.isOpen()) session.close();
				}
		}
	}

	/** 
	 * Determine whether extended mapping is used or not
	 * This extended mapping data structure is used for mysql, mssql and oracle storages.
	 */
	protected boolean hasExtendedMapping() {
		return this.m_newMapping;
	}

	/**
	 * This is a Work implementation to add the needed stored procedures to the db
	 */
	class AddFunctions implements Work {
		private String m_sp_addRecord_sql;
		private String m_sp_addHistory_sql;
		/**
		 * This buffer is shared by both script reads.
		 */
		private byte[] buffer = new byte[1024];

		public AddFunctions() throws Exception {
			InputStream is = null;
			if (m_sqlDialect.startsWith("mysql")) is = JsRecord.class.getResourceAsStream("/com/selverix/framework/system/cluster/jas/db/sp_addrecord_mysql.sql");
			else if (m_sqlDialect.startsWith("mssql")) is = JsRecord.class.getResourceAsStream("/com/selverix/framework/system/cluster/jas/db/sp_addrecord_mssql.sql");
			else if (m_sqlDialect.startsWith("oracle")) is = JsRecord.class.getResourceAsStream("/com/selverix/framework/system/cluster/jas/db/sp_addrecord_oracle.sql");
			try {
			    ByteArrayOutputStream out = new ByteArrayOutputStream();
			    // If the resource is not found, the stream is null and the loop is skipped.
			    for (int read = -1; is!=null && (read = is.read(buffer)) != -1; ) {
			    	out.write(buffer, 0, read);
			    }
			    out.close();
	            // The bytes are decoded with the platform default charset.
	            this.m_sp_addRecord_sql = new String(out.toByteArray());
			} finally {
	            if (is!=null) is.close();
			}

			if (m_sqlDialect.startsWith("mysql")) is = JsRecord.class.getResourceAsStream("/com/selverix/framework/system/cluster/jas/db/sp_addhistory_mysql.sql");
			else if (m_sqlDialect.startsWith("mssql")) is = JsRecord.class.getResourceAsStream("/com/selverix/framework/system/cluster/jas/db/sp_addhistory_mssql.sql");
			else if (m_sqlDialect.startsWith("oracle")) is = JsRecord.class.getResourceAsStream("/com/selverix/framework/system/cluster/jas/db/sp_addhistory_oracle.sql");
			try {
			    ByteArrayOutputStream out = new ByteArrayOutputStream();
			    for (int read = -1; is!=null && (read = is.read(buffer)) != -1; ) {
			    	out.write(buffer, 0, read);
			    }
			    out.close();
	            this.m_sp_addHistory_sql= new String(out.toByteArray());
			} finally {
	            if (is!=null) is.close();
			}
		}
	      
		public void execute(Connection connection) throws SQLException {
			Statement stmt = connection.createStatement();
			try {
				try {
					// Each script runs on its own. A failure is logged as info and does not stop
					// the second script.
					stmt.execute(this.m_sp_addRecord_sql);
				} catch (SQLException e) {
					GenericMessages.issueInfo(m_logger, e.toString());
				}
				try {
					stmt.execute(this.m_sp_addHistory_sql);
				} catch (SQLException e) {
					GenericMessages.issueInfo(m_logger, e.toString());
				}
			} finally {
				stmt.close();
			}
		}
	}	
	
	/**
	 * This is a Work implementation to call saveJobStatsRecord
	 */
	class SaveJobStatsRecord implements Work {
		private JobStatsRecord m_record;
		private long m_jsRecordId;
		/**
		 * There are 16 input parameters followed by 1 output parameter.
		 */
		private static final String m_js_record_sql = "{ call p_addRecord(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "+
											   "?, ?, ?, ?, ?, ?, ?) }";
		private static final String m_js_history_sql = "{ call p_addHistory(?, ?, ?, ?, ?, ?, ?, ?, ?) }";
		private static final String m_js_error_sql = "insert into JS_ERROR (jsRecord, message, idx, type) " +
											  "values (?, ?, ?, ?)";
		private static final String m_js_error_sql_oracle = "insert into JS_ERROR (id, jsRecord, message, idx, type) " +
													 "values (js_error_seq.nextval, ?, ?, ?, ?)";

		public SaveJobStatsRecord(JobStatsRecord record) {
			m_record = record;
		}
	      
		public void execute(Connection connection) throws SQLException {
			CallableStatement stmt = connection.prepareCall(m_js_record_sql);
			try {
			// Out parameter 17 returns the new JsRecord id. Errors and history are keyed to it, so
			// it must be read after execute and before either is written.
			stmt.registerOutParameter(17, Types.NUMERIC);
			
			stmt.setString(1, m_record.getNode());
			stmt.setString(2, m_record.getComponentName());
			stmt.setString(3, m_record.getAliasName());
			stmt.setString(4, m_record.getJobID());
			stmt.setLong(5, m_record.getStartDate());
			stmt.setLong(6, m_record.getFinishDate());
			stmt.setLong(7, m_record.getQueueTime());
			stmt.setLong(8, m_record.getSuspendTime());
			stmt.setLong(9, m_record.getRunTime());
			stmt.setLong(10, m_record.getTotalTime());
			stmt.setLong(11, m_record.getInputSize());
			stmt.setLong(12, m_record.getOutputSize());
			stmt.setString(13, m_record.getInvocationMethod());
			stmt.setString(14, m_record.getStatus());
			stmt.setString(15, m_record.getUserField());
			stmt.setString(16, m_record.getFailureMessage());

			stmt.execute();
			m_jsRecordId = stmt.getLong(17);
			} finally {
				stmt.close();
			}
			
			// store error & warning information if any
			PreparedStatement stmtp = null;
			try {
			String[] errs;
			// The same index counter runs through warnings, then errors, then fatal errors, so idx
			// is unique within the record. For example, 2 warnings and 1 error give 0 and 1 for
			// the warnings and 2 for the error.
			int x = 0;
			errs = m_record.getWarningMessages();
			if (errs!=null && errs.length>0) {
				// The statement is prepared once, on the first non-empty list, and all three lists
				// share it in one batch.
				if (stmtp==null) {
					// On Oracle the error id comes from the js_error_seq sequence. Other dialects
					// omit the id column.
					if (m_sqlDialect.startsWith("oracle")) stmtp = connection.prepareStatement(m_js_error_sql_oracle);
					else stmtp = connection.prepareStatement(m_js_error_sql);
				}
				for (int i=0; i<errs.length; i++) {
					stmtp.setLong(1, m_jsRecordId);
					stmtp.setString(2, errs[i]);
					stmtp.setInt(3, x);
					stmtp.setInt(4, JsError.WARNING_TYPE);
					stmtp.addBatch();
					x++;
				}
			}
			errs = m_record.getErrorMessages();
			if (errs!=null && errs.length>0) {
				if (stmtp==null) {
					if (m_sqlDialect.startsWith("oracle")) stmtp = connection.prepareStatement(m_js_error_sql_oracle);
					else stmtp = connection.prepareStatement(m_js_error_sql);
				}
				for (int i=0; i<errs.length; i++) {
					stmtp.setLong(1, m_jsRecordId);
					stmtp.setString(2, errs[i]);
					stmtp.setInt(3, x);
					stmtp.setInt(4, JsError.ERROR_TYPE);
					stmtp.addBatch();
					x++;
				}
			}
			errs = m_record.getFatalErrorMessages();
			if (errs!=null && errs.length>0) {
				if (stmtp==null) {
					if (m_sqlDialect.startsWith("oracle")) stmtp = connection.prepareStatement(m_js_error_sql_oracle);
					else stmtp = connection.prepareStatement(m_js_error_sql);
				}
				for (int i=0; i<errs.length; i++) {
					stmtp.setLong(1, m_jsRecordId);
					stmtp.setString(2, errs[i]);
					stmtp.setInt(3, x);
					stmtp.setInt(4, JsError.FATAL_TYPE);
					stmtp.addBatch();
					x++;
				}
			}
			if (stmtp!=null) {
				// The batch runs only if at least one message was added.
				stmtp.executeBatch();
			}
			} finally {
				if (stmtp!=null) stmtp.close();
			}
			// processing the history
			ProcessInfo[] infos = m_record.getExecutedProcessList();
			if (infos!=null && infos.length>0) {
				stmt = connection.prepareCall(m_js_history_sql);
				try {
				stmt.registerOutParameter(9, Types.NUMERIC);
				// The record itself becomes a root process wrapping the executed process list, so
				// the root row gets idx 0 and ancestor 0. Alias and component name must be
				// non-null because trim() is called on them.
				ProcessInfo info = new ProcessInfo(m_record.getAliasName().trim(), "");
				info.setCompleted();
				info.setExternalName(m_record.getComponentName().trim());
				info.setRunTime(m_record.getRunTime());
				info.setProcessList(Arrays.asList(infos));
				List<ProcessInfo> processList = new ArrayList<ProcessInfo> ();
				processList.add(info);				
				addHistory(stmt, 0, processList, 0);
				} finally {
					stmt.close();
				}
			}
		}
		
		/**
		 * Writes one history row per process, recursively. Each call returns the next free idx so
		 * sibling subtrees never reuse an index.
		 */
		private int addHistory(CallableStatement stmt, long ancestorId, List<ProcessInfo> processList, int idx) throws SQLException {
			for (int i=0; i<processList.size(); i++) {
				ProcessInfo process = processList.get(i);
				stmt.setLong(1, m_jsRecordId);
				stmt.setInt(2, idx);
				stmt.setString(3, process.getProcessName());
				stmt.setString(4, process.getExternalName());
				stmt.setBoolean(5, process.isCompleted());
				stmt.setLong(6, process.getRunTime());
				// Top-level rows are passed ancestor 0.
				if (ancestorId>0) stmt.setLong(7, ancestorId);
				else stmt.setLong(7, 0);
				List<ProcessInfo> childProcessList = process.getProcessList();
				// Parameter 8 marks whether this process has child rows.
				if (childProcessList.size() > 0) stmt.setBoolean(8, true); else stmt.setBoolean(8, false);

				stmt.execute();
				idx++;
				// Out parameter 9 holds the id of the history row just inserted. It becomes the
				// ancestor id for this process's children.
				long ancestor = stmt.getLong(9);
				// The returned idx carries the counter across the whole tree, so rows are numbered
				// depth first. For example, a root with children A (child A1) and B gets root 0, A
				// 1, A1 2, B 3.
				if (processList.size()>0) idx = addHistory(stmt, ancestor, childProcessList, idx);				
			}
			return idx;
		}
	}
}
