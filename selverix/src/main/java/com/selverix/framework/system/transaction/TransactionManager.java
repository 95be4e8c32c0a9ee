/*
 * Stores JobTicket checkpoints as Transaction objects in a named persistent storage and restarts
 * jobs from them. configureParameters must run before startService, which looks up the storage
 * unless the persist mode is Never. The manager counts as enabled only while that storage is
 * present, and every operation returns early or null when it is disabled. A restart after an
 * outage takes two steps: changeStatusForRestart marks running transactions as interrupted, then a
 * restartAll method restores each one's ticket, deletes the stored record and submits the job.
 * Storage failures are logged, not thrown.
 */
package com.selverix.framework.system.transaction;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.GenericMessages;
import com.selverix.framework.component.BaseServiceComponent;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.persistance.IPersistentStorage;
import com.selverix.framework.system.parm.TransactionManagerParm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TransactionManager extends BaseServiceComponent {

	//---------------------------------------------------------------------------
	//    Persist modes.
	//---------------------------------------------------------------------------

	public static String                PERSIST_MODE_NEVER          = "Never";

	public static String                PERSIST_MODE_STARTOFJOB     = "StartOfJob";

	public static String                PERSIST_MODE_WITHINJOB      = "WithinJob";

	/**
	 * Non-null exactly while the manager is enabled; set in startService and cleared in
	 * stopService.
	 */
	private IPersistentStorage          m_persistentStorage;
	
	
	protected TransactionManagerParm    m_parms                       = null;

	
	@Override
	public void configureParameters(ParmHandler po){
		super.configureParameters(po);
		// The handler must be a TransactionManagerParm, otherwise the cast throws
		// ClassCastException.
		m_parms = (TransactionManagerParm)po;
	}
	
	@Override
	public void initialize(){
	}

	@Override
	public void startService(){
		// m_parms must already be configured; this line sits outside the try, so a missing mode
		// fails here.
		String mode = m_parms.getPersistMode().toString();
		try{
			// Any mode text other than Never, including unrecognised text, triggers the storage
			// lookup.
			if (!mode.equalsIgnoreCase(TransactionManager.PERSIST_MODE_NEVER)){
				m_persistentStorage = getSystem().getPersistentStorage(m_parms.getPersistentStorageName());
				if (m_persistentStorage == null){
					throw new GenericRuntimeException("Transaction manager creation failed. Persistent Storage \"" + m_parms.getPersistentStorageName() + "\"" + " " + " was not initialized.");
				}
			}
		}
		catch (Throwable ex){
			// The failure is only logged: the service still starts, but with no storage it stays
			// disabled.
			GenericMessages.issueError(this.getLogger(),"Transaction manager creation failed.",ex);
		}
		this.setStatus(true);
		// The log reports the effective mode, so a failed lookup is logged as Never whatever was
		// configured.
		if (this.isEnable() == true){
		    GenericMessages.issueInfo(this.getLogger(),"Transaction manager started. Persist mode \"" + mode + "\".");
		}
		else{
		    GenericMessages.issueInfo(this.getLogger(),"Transaction manager started. Persist mode \"Never\".");
		}
	}

	@Override
	public void stopService(){
		// Dropping the storage disables every operation until the service is started again.
		m_persistentStorage = null;
		this.setStatus(false);
		GenericMessages.issueInfo(this.getLogger(),"Transaction manager stopped.");
	}

	@Override
	public boolean needsThread(){
		return false;
	}
	
	/**
	 * Order matters: the ticket is rebuilt from the stored record before that record is deleted. A
	 * failed delete is only logged, and the job is still submitted.
	 */
	public void restartFromLastCheckPoint(Transaction tr){
		if (tr.getPersistedData() == true){
			JobTicket jt = tr.restoreFromCheckpoint();
			this.deleteTransaction(tr);
			this.getSystem().submitJob(jt);
			GenericMessages.issueDebug(this.getLogger(),"Transaction # \"" + tr.getId() + "\"" + " " + " for job \"" + tr.getJobTicketId() + "\"" + " " + "restarted.");
		}
		else{
			GenericMessages.issueError(this.getLogger(),"Transaction # \"" + tr.getId() + "\"" + " " + " for job \"" + tr.getJobTicketId() + "\" is not re-startable.");
		}
	}
	
	public void restartAllInterruptedFromLastCheckPoint(){
		// When enabled, the status query returns a list, empty on failure, so the loop never sees
		// null.
		if (!isEnable()) return;
		List ls = this.getInterruptedTransactions();
		Transaction tr;
		for(int i=0;i<ls.size();i++){
		    tr = (Transaction)ls.get(i);
		    this.restartFromLastCheckPoint(tr);
		}
	}
	
	/**
	 * An id that does not resolve to a stored transaction is ignored. getTransaction returns null
	 * when the manager is disabled or the lookup fails.
	 */
	public void restartFromLastCheckPoint(Long id){
		Transaction transaction = this.getTransaction(id);
		if (transaction == null) return;
		this.restartFromLastCheckPoint(transaction);
	}

	public void restartFromStartCheckPoint(Long id){
		Transaction transaction = this.getTransaction(id);
		if (transaction == null) return;
		this.restartFromStartCheckPoint(transaction);
	}
	
	public void restartFromStartCheckPoint(Transaction tr){
		if (tr.getPersistedData() == true){
			JobTicket jt = tr.restoreFromStartCheckpoint();
			this.deleteTransaction(tr);
			this.getSystem().submitJob(jt);
			GenericMessages.issueDebug(this.getLogger(),"Transaction # \"" + tr.getId() + "\"" + " " + " for job \"" + tr.getJobTicketId() + "\"" + " " + "restarted.");
		}
		else{
			GenericMessages.issueError(this.getLogger(),"Transaction # \"" + tr.getId() + "\"" + " " + " for job \"" + tr.getJobTicketId() + "\" is not re-startable.");
		}
	}
	
	public void restartAllInterruptedFromStartCheckPoint(){
		if (!isEnable()) return;
		List ls = this.getInterruptedTransactions();
		Transaction tr;
		for(int i=0;i<ls.size();i++){
		    tr = (Transaction)ls.get(i);
		    this.restartFromStartCheckPoint(tr);
		}
	}
	
	/**
	 * Errored transactions are always restarted from the start snapshot; each record is deleted
	 * before its job is resubmitted.
	 */
	public void restartAllErroredFromStartCheckPoint(){
		if (!isEnable()) return;
		List ls = this.getErroredTransactions();
		Transaction tr;
		for(int i=0;i<ls.size();i++){
		    tr = (Transaction)ls.get(i);
		    this.restartFromStartCheckPoint(tr);
		}
	}
	
	public void changeStatusForRestart(){
		this.changeStatusForRestart(0);
	}
	
	/**
	 * A startTime of 0 marks every running transaction. Otherwise only those started strictly
	 * before startTime are marked. Example: with startTime 1000, a transaction started at 1000
	 * stays running and one started at 999 becomes interrupted.
	 */
	public void changeStatusForRestart(long startTime){
		if (!isEnable()) return;
		List ls = this.getRunningTransactions();
		Transaction tr;
		for(int i=0;i<ls.size();i++){
		    tr = (Transaction)ls.get(i);
            // if jobs started after this time, then leave them out.
		    if ((startTime != 0) &&
		        (startTime <= tr.getStartTime())){
			}
		    else{
		        // The status changes in memory first, then is persisted; a failed persist is
		        // logged and the loop moves on to the next transaction.
		        tr.setStatus(Transaction.INTERRUPTED_STATUS);
			    try{
				    m_persistentStorage.persistObject(tr);
			    }
				catch(Exception ex){
				    if (tr != null){
						GenericMessages.issueError(this.getLogger(),"Transaction manager failed to re-set status for transaction \"" + tr.getId() + "\"" + ". " + "Job \"" + tr.getJobTicketId() + "\"" + ".",ex);
				    }
					else{
						GenericMessages.issueError(this.getLogger(),"Transaction manager failed to re-set status for transaction.",ex);
					}
				}		    	
		    }
		}
	}
	
	/**
	 * addressList must be non-null. Example: with list ["A"], a transaction from system "B" is
	 * marked interrupted while one from "A" stays running.
	 */
	public void changeStatusForRestart(List addressList){
		if (!isEnable()) return;
		List ls = this.getRunningTransactions();
		Transaction tr;
		for(int i=0;i<ls.size();i++){
		    tr = (Transaction)ls.get(i);
            // transactions of systems in the address list are left out.
		    if (addressList.contains(tr.getSystemId())){
			}
		    else{
		        tr.setStatus(Transaction.INTERRUPTED_STATUS);
			    try{
				    m_persistentStorage.persistObject(tr);
			    }
				catch(Exception ex){
				    if (tr != null){
						GenericMessages.issueError(this.getLogger(),"Transaction manager failed to re-set status for transaction \"" + tr.getId() + "\"" + ". " + "Job \"" + tr.getJobTicketId() + "\"" + ".",ex);
				    }
					else{
						GenericMessages.issueError(this.getLogger(),"Transaction manager failed to re-set status for transaction.",ex);
					}
				}		    	
		    }
		}
	}

	/**
	 * Returns the storage key for the caller to keep on the ticket; returns null when disabled or
	 * the ticket is null. If anything fails, including a lookup that yields nothing, the error is
	 * logged and the id passed in is returned.
	 */
	public Long checkPointTransaction(JobTicket jt){
		if ((this.isEnable() == false) ||
			(jt == null)){
			return null;
		}
		Long id = jt.getTransactionId();
		try{
			Transaction tr = null;
			if (id == null){
			    tr = new Transaction();
			}
			else{
			    tr = (Transaction)m_persistentStorage.getObject(Transaction.class.getName(),id);
			}
			// The configured flag decides whether this checkpoint captures the data maps.
			boolean persist = m_parms.getPersistData();
			tr.createCheckPoint(jt,persist);
			// The key returned by storage replaces the incoming id, which also covers the first
			// checkpoint where the id was null.
			id = (Long)m_persistentStorage.persistObject(tr);
		}
		catch (Exception ex){
			GenericMessages.issueError(this.getLogger(),"Transaction checkPoint failed for job \"" + jt.getJobTicketId() + "\"" + ".",ex);
		}
		return id;
	}

	public void setTransactionStatus(JobTicket jt, Long id){
		if ((this.isEnable() == false) ||
			(id == null)){
			return;
		}
		try{
			// Messages are overwritten with the ticket's final ones before the record is saved
			// again.
			Transaction tr = (Transaction)m_persistentStorage.getObject(Transaction.class.getName(),id);
			// 'F' marks a successfully finished job
			if (jt.getStatus() == 'F'){
			    tr.setStatus(Transaction.COMPLETED_STATUS);
			}
			else{
			    tr.setStatus(Transaction.COMPLETED_ERROR_STATUS);
			}
			tr.setWarningMessages(jt.getWarningMessages());
			tr.setErrorMessages(jt.getErrorMessages());
			tr.setFatalErrorMessages(jt.getFatalErrorMessages());
			m_persistentStorage.persistObject(tr);
		}
		catch(Exception ex){
			GenericMessages.issueError(this.getLogger(),"Transaction manager failed to set status for transaction \"" + id + "\"" + ".",ex);
		}
	}

	/**
	 * Returns null when disabled, when id is null, or when the lookup throws.
	 */
	public Transaction getTransaction(Long id){
		if ((!isEnable()) ||
		    (id == null)){
			return null;
		}
		
		Transaction tr = null;
		try{
			tr = (Transaction)m_persistentStorage.getObject(Transaction.class.getName(),id);
		}
		catch(Exception ex){
			GenericMessages.issueError(this.getLogger(),"Transaction" + " " + "\"" + id + "\"" + " " + "not found.",ex);
		}
		return tr;
	}

	public void setTransaction(Transaction tr){
		if ((this.isEnable() == false) ||
			(tr == null)){
			return;
		}
		try{
			m_persistentStorage.persistObject(tr);
		}
		catch(Exception ex){
			GenericMessages.issueError(this.getLogger(),"Transaction" + " " + "\"" + tr.getId() + "\"" + " " + "failed to be persisted.",ex);
		}
	}

	/**
	 * Records are deleted one by one, so a failure on one is logged and the rest are still
	 * attempted.
	 */
	public void deleteAllTransactions(){
		if (!isEnable()) return;
		Transaction transaction;
		Iterator i = this.getAllTransactions().iterator();
		while(i.hasNext()){
		    transaction = (Transaction)i.next();
		    this.deleteTransaction(transaction);
		}
	}
	
	public void deleteTransaction(Long id){
		if ((this.isEnable() == false) ||
			(id == null)){
			return;
		}
		try{
			m_persistentStorage.deleteObjectById(Transaction.class.getName(),id);
		}
		catch (Exception ex){
			GenericMessages.issueError(this.getLogger(),"Transaction manager failed to delete transaction # \"" + id + ".\"",ex);
		}
	}

	public void deleteTransaction(Transaction tr){
		if ((this.isEnable() == false) ||
			(tr == null)){
			return;
		}
		try{
			m_persistentStorage.deleteObject(tr);
		}
		catch (Exception ex){
			GenericMessages.issueError(this.getLogger(),"Transaction manager failed to delete transaction # \"" + tr.getId() + ".\"",ex);
		}
	}

	public List getAllTransactions(){
		if (!isEnable()) return null;
		List 		             list  	    = null;
		Map 					 properties;
		properties = new HashMap();
		// A standalone node sees only its own system's transactions; a cluster node sees those of
		// every system.
		if (!getSystem().isClusterNode()){
		    properties.put("systemId",getSystem().getSystemId());
		}
		try{
			list = m_persistentStorage.getFilteredObjects("Transaction",properties);
		}
		catch(Exception ex){
			// On failure an empty list is returned, so loops over the result simply do nothing.
			// Null is returned only when the manager is disabled.
			list = new ArrayList();
			GenericMessages.issueError(this.getLogger(),"Transaction manager failed to obtain the transactions.",ex);
		}
		return list;
	}

	public List getRunningTransactions(){
		return getTransactionsByStatus(Transaction.RUNNING_STATUS);
	}

	public List getErroredTransactions(){
		return getTransactionsByStatus(Transaction.COMPLETED_ERROR_STATUS);
	}

	public List getInterruptedTransactions(){
		return getTransactionsByStatus(Transaction.INTERRUPTED_STATUS);
	}

	public List getCompletedTransactions(){
		return getTransactionsByStatus(Transaction.COMPLETED_STATUS);
	}

	private List getTransactionsByStatus(String status){
		if (!isEnable()) return null;
		Map 						properties;
		properties = new HashMap();
		// Matches on status and, outside a cluster, also on this system's id, as in
		// getAllTransactions.
		properties.put("status",status);
		if (!getSystem().isClusterNode()){
		    properties.put("systemId",getSystem().getSystemId());
		}
		List 						list       = null;
		try{
			list = m_persistentStorage.getFilteredObjects("Transaction",properties);
		}
		catch(Exception ex){
			list = new ArrayList();
			GenericMessages.issueError(this.getLogger(),"Transaction manager failed to obtain transactions with status \"" + status + "\"" + ".",ex);
		}
		return list;
	}
	
	public boolean isEnable(){
		return m_persistentStorage != null;
	}
	
	/**
	 * Both mode checks report false while disabled, whatever mode is configured.
	 */
	public boolean isStartOfJobMode(){
		String mode = m_parms.getPersistMode().toString();
		return (this.isEnable() &&
			    mode.equalsIgnoreCase(TransactionManager.PERSIST_MODE_STARTOFJOB));
	}
	
	public boolean isWithinJobMode(){
		String mode = m_parms.getPersistMode().toString();
		return (this.isEnable() &&
			    mode.equalsIgnoreCase(TransactionManager.PERSIST_MODE_WITHINJOB));
	}
	
	/**
	 * Read straight from the parameters and not gated by isEnable.
	 */
	public boolean isDeleteOnCompletion(){
		return m_parms.getDeleteOnCompletion();
	}
}
