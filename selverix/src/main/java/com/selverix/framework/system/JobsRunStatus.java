/*
 * Captures what one job ticket is doing as a serializable snapshot, built either from eight
 * explicit values or from a JobTicket plus the ISystem that hosts it. The ticket-based constructor
 * copies the ticket's id, received date, status code, resolved status text, component and alias.
 * It takes the node name from the system id and looks up a user description among the system's
 * pool entries. There are no setters, so a snapshot keeps its construction values, and toString
 * renders them as CRLF-terminated lines.
 */
package com.selverix.framework.system;

import com.selverix.framework.component.JobTicket;
import com.selverix.framework.system.parm.PoolEntryParm;

import java.io.Serializable;
import java.util.Date;

/**
 * A JobRunStatus defines what is currently running at any one
 * point in time.  These object are passed around between cluster
 * nodes when retrieving job run data while executing a command on
 * one node to gather information from all nodes in the cluster
 */
public class JobsRunStatus implements Serializable {
    private String m_JobTickeId;
    private Date m_startTime;
    private char m_status;
    private String m_statusString;
    private String m_componentConfigName;
    private String m_aliasName;
    private String m_userDescription;
    private String m_clusterNodeName;


    public JobsRunStatus(String jobTicketId, Date startTime, int status,
            String statusString, String componentName, String aliasName,
            String userDescription, String clusterNodeName) {
        m_JobTickeId = jobTicketId;
        m_startTime = startTime;
        // The cast keeps only the low 16 bits of status, so 65 is stored as 'A', and 65601 (65536
        // + 65) also becomes 'A'.
        m_status = (char)status;
        m_statusString = statusString;
        m_componentConfigName = componentName;
        m_aliasName = aliasName;
        m_userDescription = userDescription;
        m_clusterNodeName = clusterNodeName;
    }
    /**
     * constructor
     *
     * @param jt         job ticket to build status for
     * @param sys        system object hosting the job
     */
    public JobsRunStatus(JobTicket jt, ISystem sys) {
        m_JobTickeId = jt.getJobTicketId();
        m_startTime = jt.getReceivedDate();
        m_status = jt.getStatus();
        m_statusString = jt.resolveStatus();
        m_componentConfigName = jt.getComponentName();
        m_aliasName = jt.getAliasName();
        m_clusterNodeName = sys.getSystemId();
        // The first pool entry whose alias equals the ticket's alias supplies the description, and
        // the break stops the scan, so later entries with the same alias are ignored. With no
        // match or an empty array, m_userDescription stays null.
        PoolEntryParm[] entries = sys.getPoolEntries();
        for (int n=0; n<entries.length; n++) {
            PoolEntryParm entry = entries[n];
            if (entry.getAliasName().equals(m_aliasName)) {
                m_userDescription = entry.getUserDescription();
                break;
            }
        }
    }

    public String getJobTicketId() {
        return m_JobTickeId;
    }

    public Date getStartTime() {
        return m_startTime;
    }

    public char getStatus() {
        return m_status;
    }

    public String getStatusString() {
        return m_statusString;
    }

    public String getAliasName() {
        return m_aliasName;
    }

    public String getComponentConfigName() {
        return m_componentConfigName;
    }

    public String getUserDescription() {
        return m_userDescription;
    }

    public String getClusterNodeName() {
        return m_clusterNodeName;
    }

    @Override
    public String toString() {
        String rc = "JobTicket Id: " + m_JobTickeId + "\r\n";
        rc = rc + "Job started at: " + m_startTime + "\r\n";
        // The raw status char is printed here; m_statusString is not part of this text.
        rc = rc + "Job status: " + m_status + "\r\n";
        rc = rc + "Component configName: " + m_componentConfigName + "\r\n";
        rc = rc + "Component alias name: " + m_aliasName + "\r\n";
        rc = rc + "Node: " + m_clusterNodeName + "\r\n";
        rc = rc + "Use description: " + m_userDescription + "\r\n";

        return rc;
    }
}
