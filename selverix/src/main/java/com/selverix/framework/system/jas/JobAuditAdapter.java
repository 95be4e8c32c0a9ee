package com.selverix.framework.system.jas;

import com.selverix.framework.GenericMessages;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.persistance.IPersistentStorage;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.cluster.jas.ClusterJobAudit;
import com.selverix.framework.system.cluster.jas.JobStatsRecord;
import com.selverix.framework.system.parm.AuditTargetEnum;
import com.selverix.framework.system.parm.ClusterJobAuditParm;
import com.selverix.framework.system.parm.ConnectionTypeEnum;
import com.selverix.framework.system.parm.JobAuditServiceParm;
import com.selverix.framework.system.parm.RepositoryManagerParm;
import com.selverix.framework.system.parm.SystemParm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Job History is an audit trail of job execution.
 */
public class JobAuditAdapter {

	private LogJobAudit m_logAudit;
	private ClusterJobAudit m_dbAudit;
	private ISystem m_system;

	/*
	 * Constructor
	 */
	public JobAuditAdapter(ISystem system) {
		// Picks the audit back ends once, at construction. Afterwards a null field means that back
		// end is off, and every method checks for it.
		m_system = system;
		boolean clusterJobAuditEnabled = false;
		ClusterJobAuditParm clusterJobAuditParm = ((SystemParm) system.getComponentParameters()).getClusterManager()
				.getJobAudit();
		if (clusterJobAuditParm != null) {
			if (clusterJobAuditParm.getEnabled()) {
				clusterJobAuditEnabled = true;
			}
		}
		boolean clusterEnabled = ((SystemParm) system.getComponentParameters()).getClusterManager().getEnabled();
		RepositoryManagerParm repoParms = m_system.getEnvironment().getEnvironmentParameters().getRepositoryManager();

		// The cluster audit is used only if the cluster is enabled, its job audit is enabled, and
		// the repository connection is DIRECT. If setup fails, the field is reset to null so
		// nothing uses a half-built audit.
		if (clusterEnabled && clusterJobAuditEnabled && repoParms.getConnectionType().equals(ConnectionTypeEnum.DIRECT)) {
			/*
			 * Try to use a cluster job audit
			 */
			try {
				m_dbAudit = new ClusterJobAudit();
				m_dbAudit.init(system, clusterJobAuditParm.getDaysToLive());
				boolean history = clusterJobAuditParm.getHistory();
				m_dbAudit.setHistotyEnabled(history);
				GenericMessages.issueInfo(m_system.getLogger(), "Cluster Job Audit... initialized.");
			} catch (Exception e) {
				m_dbAudit = null;
				GenericMessages.issueWarning(system.getLogger(), "Cluster Job Audit failed to initialize.", e);
			}
		}
		JobAuditServiceParm jobAuditServiceParm = ((SystemParm) system.getComponentParameters()).getJobAuditService();
		AuditTargetEnum target = jobAuditServiceParm.getAuditTarget();
		boolean isEnabled = jobAuditServiceParm.getEnabled();
		// A LOG target creates the log audit even when the cluster audit is already running. Both
		// are then active, and write() feeds each of them.
		if (isEnabled && target == AuditTargetEnum.LOG) {
			/*
			 * Use the log file for the historical information
			 */
			m_logAudit = new LogJobAudit();
			m_logAudit.init(system);
			GenericMessages.issueInfo(m_system.getLogger(), "Log Job Audit... initialized.");
		} else if (isEnabled && target == AuditTargetEnum.DATABASE) {
			/*
			 * Try to use db for the historical information
			 */
			if (m_dbAudit == null) {
				String storageName = jobAuditServiceParm.getPersistentStorageName();
				IPersistentStorage ps = system.getPersistentStorage(storageName);
				// If no storage is found under that name, no database audit is created and no log
				// fallback either. Unless the cluster audit is on, isActive() then returns false.
				if (ps == null) {
					/*
					 * Missing DB info for job history
					 */
				} else {
					/*
					 * Try to use a database job audit
					 */
					try {
						m_dbAudit = new ClusterJobAudit();
						m_dbAudit.init(system, ps, jobAuditServiceParm.getDaysToLive());
						m_dbAudit.setHistotyEnabled(jobAuditServiceParm.getHistory());
						GenericMessages.issueInfo(m_system.getLogger(), "Database Job Audit... initialized.");
					} catch (Exception e) {
						m_dbAudit = null;
						GenericMessages.issueWarning(system.getLogger(), "Database Job Audit failed to initialize.", e);
						/*
						 * Use the log file for the historical information
						 */
						m_logAudit = new LogJobAudit();
						m_logAudit.init(system);
						GenericMessages.issueInfo(m_system.getLogger(), "Log Job Audit... initialized.");
					}
				}
			}
		}
	}

	/*
	 * Stop
	 */
	public void stop() {
		if (m_logAudit != null) {
			m_logAudit.stop();
		}
		if (m_dbAudit != null) {
			m_dbAudit.stop();
		}
	}

	/*
	 * Retrieve the cluster version of the audit, may be null
	 */
	public ClusterJobAudit getClusterJobAudit() {
		return m_dbAudit;
	}

	/*
	 * Retrieve the log version of the audit, may be null
	 */
	public LogJobAudit getLogJobAudit() {
		return m_logAudit;
	}

	/**
	 * Is Job History active?
	 */
	public boolean isActive() {
		return m_logAudit != null || m_dbAudit != null;
	}

	/**
	 * Write a job ticket to the audit.
	 */
	public void write(JobTicket jobTicket) {
		// Both writes share one try block, so an exception from the log audit also skips the
		// database write. The failure is logged at Info level and never reaches the caller.
		try {
			if (m_logAudit != null) {
				m_logAudit.write(jobTicket);
			}
			if (m_dbAudit != null) {
				m_dbAudit.write(jobTicket);
			}
		} catch (Exception e) {
			GenericMessages.issueInfo(m_system.getLogger(), "Failed to store job audit record. ", e);
		}
	}

	/**
	 * Build RecordSet from records finding all records that match the array of
	 * filters
	 * 
	 * @param filters
	 *            An array of filters
	 * @param andor
	 *            How the filters are combined
	 * @return RecordSet a RecordSet object that satisfies the filter
	 *         requirements
	 */
	public RecordSet buildRecordSet(RecordSetFilter[] filters, char andor) {
		// The database audit takes priority over the log audit. The method returns null only when
		// neither is active.
		if (m_dbAudit != null) {
			RecordSetFilter[] tmpFilters = filters;
			String recsetId = "";
			// The record set id joins field, operator and trimmed expression with "~", and
			// separates filters with "^". For example, filters ('J', "=", " x ") and ('S', "!=",
			// "y") give "J~=~x^S~!=~y". At least one filter is needed, or lastIndexOf returns -1
			// and substring throws.
			for (int i = 0; i < filters.length; i++) {
				recsetId += String.valueOf(filters[i].getField()).trim() + "~" + filters[i].getOpt() + "~"
						+ filters[i].getExp().trim() + "^";
			}
			recsetId = recsetId.substring(0, recsetId.lastIndexOf("^"));

			RecordSet records = new RecordSet(recsetId, andor);
			String upperTimeRange = null;

			boolean removeFilter = false;
			// The expression of the first 'F' filter becomes the upper time range.
			for (int i = 0; i < filters.length; i++) {
				if (filters[i].getField() == 'F') {
					if (upperTimeRange == null)
						upperTimeRange = filters[i].getExp();
				} else if (filters[i].getField() == 'U' && filters[i].getExp().equals("~")
						&& filters[i].getOpt().equals("!=")) {
					removeFilter = true;
				}
			}
			if (upperTimeRange != null)
				records.setUpperTimeRange(upperTimeRange);

			// A 'U' filter with operator "!=" and expression "~" stays part of the record set id
			// but is removed from the filters sent to the query.
			if (removeFilter) {
				List flts = new ArrayList();
				flts.addAll(Arrays.asList(filters));
				for (int i = 0; i < flts.size(); i++) {
					RecordSetFilter filter = (RecordSetFilter) flts.get(i);
					if (filter.getField() == 'U' && filter.getExp().equals("~")
							&& filter.getOpt().equals("!=")) {
						flts.remove(i);
						// Steps back after a removal, so the element that shifts into index i is
						// still checked.
						i--;
					}
				}
				tmpFilters = (RecordSetFilter[]) flts.toArray(new RecordSetFilter[0]);

			}
			JobStatsRecord[] statRecords = m_dbAudit.buildNewRecordSet(tmpFilters, andor);

			if (statRecords != null) {
				// Each record overwrites max rows, so the value from the last record is the one
				// that stands.
				for (int i = 0; i < statRecords.length; i++) {
					records.addRecords(statRecords[i].toStringArray());
					records.setMaxRows(statRecords[i].getMaxRows());
				}
			}
			return records;
		} else if (m_logAudit != null) {
			return m_logAudit.buildRecordSet(filters, andor);
		}
		return null;
	}

	/**
	 * Build RecordSet from records finding all records that match all of the
	 * array of filters
	 * 
	 * @param filters
	 *            An array of filters
	 * @return RecordSet a RecordSet object that satisfies the filter
	 *         requirements
	 */
	public RecordSet buildRecordSet(RecordSetFilter[] filters) {
		// 'A' combines the filters so that all of them must match.
		return buildRecordSet(filters, 'A');
	}
}
