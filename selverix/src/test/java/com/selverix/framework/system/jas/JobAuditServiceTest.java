/*
 * Tests the job audit service on a fresh system per run: Work jobs go through runJobNow, and the
 * test then queries the records through buildRecordSet filters, getDetails and the cluster audit's
 * recordSetCount. start() picks the audit target: null keeps stats files, while a storage is added
 * to the pool and named as the audit database. The @After shutdown stops whatever system is left.
 * Tests that start a system several times shut it down and null m_sys themselves. Deletion of old
 * data is checked by aging a day folder or a record by hand, then waiting for it to go.
 */
package com.selverix.framework.system.jas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selverix.framework.component.JobTicket;
import com.selverix.framework.persistance.IPersistentStorage;
import com.selverix.framework.persistance.PersistentStoragePoolTest;
import com.selverix.framework.persistance.parm.PersistentStorageParm;
import com.selverix.framework.system.BehindLicence;
import com.selverix.framework.system.SelverixSystemV1;
import com.selverix.framework.system.TestComponent;
import com.selverix.framework.system.cluster.jas.ClusterJobAudit;
import com.selverix.framework.system.parm.AuditTargetEnum;
import com.selverix.framework.system.parm.SystemParm;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.quartz.JobDetail;
import org.quartz.Scheduler;

/**
 * The job audit service of a system started behind the licence check: stats files (LOG) and a
 * database (DATABASE: the plain mapping on PostgreSQL, the extended one with stored procedures on
 * MariaDB).
 */
public class JobAuditServiceTest
{
	/**
	 * One day in milliseconds, 86,400,000, computed in long arithmetic.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private SelverixSystemV1 m_sys;

	/** Errors, with the value as its message, when its job has the job variable "fail". */
	public static class Work extends TestComponent
	{
		public void runComponent()
		{
			// Only the variable's presence matters: even "no input C:\data\in.csv" fails the job,
			// and that text becomes the failure message.
			if (getJobTicket().getJobVarAsString("fail") != null)
				throw new IllegalStateException(getJobTicket().getJobVarAsString("fail"));
		}
	}

	@After
	public void stop() throws Exception
	{
		// Null when the test has already shut its own system down.
		if (m_sys != null)
			m_sys.shutdownSystem(true);
	}

	/**
	 * Starts the system with the given storage as the audit database (null: stats files).
	 */
	private void start(PersistentStorageParm storage, String systemId, int daysToLive) throws Exception
	{
		// Each start uses a new temporary folder, so files are never shared; a shared database is
		// told apart by the system id callers pass.
		m_sys = BehindLicence.newSystem(BehindLicence.newEnvironment(m_tmp.newFolder()));
		SystemParm parm = (SystemParm) m_sys.getComponentParameters();
		parm.setSystemId(systemId);
		// How old audit data may get before it is deleted.
		parm.getJobAuditService().setDaysToLive(daysToLive);
		if (storage != null)
		{
			// Put in the pool before initialization, so the service can find the storage by its
			// name.
			parm.getPersistentStoragePool().putPersistentStorage(storage);
			parm.getJobAuditService().setAuditTarget(AuditTargetEnum.DATABASE);
			parm.getJobAuditService().setPersistentStorageName(storage.getPersistentStorageName());
		}
		BehindLicence.initialize(m_sys);
	}

	/**
	 * Runs two jobs that finish and one that errors; returns the errored one. With withFlow, the
	 * second finishing job is a process flow of two work steps.
	 */
	private JobTicket runJobs(boolean withFlow) throws Exception
	{
		File main = new File(m_sys.getMainMountPoint());
		BehindLicence.defineComponent(m_sys.getEnvironment(), main, "Work", Work.class);
		BehindLicence.write(main, "work.xWork", "");
		// One GenericProcess step running work.xWork; the flow runs it as "one", whose output
		// leads on to "two".
		String step = "<parms po-class=\"com.selverix.framework.bpengine.parm.GenericProcessParm\" whatToRun=\"work.xWork\"/>";
		BehindLicence.write(main, "flow.xProcessFlow", "<ProcessFlow po-class=\"com.selverix.framework.bpengine.parm.ProcessFlowParm\""
			+ " startingProcessName=\"one\"><processList name=\"one\">" + step + "<output><![CDATA[two]]></output></processList>"
			+ "<processList name=\"two\">" + step + "</processList></ProcessFlow>");

		JobTicket errored = null;
		for (int i = 0; i < 3; i++)
		{
			// i=0 finishes, i=1 fails, and i=2 finishes either as plain work or, with withFlow, as
			// the flow.
			JobTicket jt = new JobTicket(withFlow && i == 2 ? "flow.xProcessFlow" : "work.xWork");
			// "hello" is the 5 bytes the tests expect as input size.
			jt.putInputMap("in", "hello");
			if (i == 1)
			{
				jt.setJobVar("fail", "yes");
				errored = jt;
			}
			m_sys.runJobNow(jt);
			// The failure message is the assertion message, to show why a job ended in the wrong
			// state.
			assertEquals(jt.getFailureMessage(), i == 1 ? JobTicket.ERRORED : JobTicket.FINISHED, jt.getStatus());
		}
		return errored;
	}

	private SelverixJobAuditService service()
	{
		return (SelverixJobAuditService) m_sys.obtainService("JobAuditService");
	}

	private RecordSet finishedOfThisNode()
	{
		// Status FINISHED and this node's id, with 'V' ordering by jobID descending, the order the
		// database test checks.
		return service().buildRecordSet(new RecordSetFilter[] { new RecordSetFilter('S', "=", "FINISHED"),
			new RecordSetFilter('N', "=", m_sys.getSystemId()), new RecordSetFilter('V', "", "jobID desc") });
	}

	@Test
	public void statsFilesRecordFinishedJobsAndOldDaysAreDeleted() throws Exception
	{
		start(null, "jas" + System.nanoTime(), 7);
		runJobs(false);
		RecordSet records = finishedOfThisNode();
		// Two of the three jobs finished.
		assertEquals(2, records.getSize());
		JobStats[] stats = service().getDetails(records, 0, 2);
		assertEquals("work.xWork", stats[1].getRunableName());
		assertEquals("FINISHED", stats[1].getStatus());
		// The 5 bytes of "hello".
		assertEquals(5, stats[1].getInputSizeTotal());
		// The OR joins the two status filters; the failed job is the only match.
		assertEquals(1, service().buildRecordSet(new RecordSetFilter[] { new RecordSetFilter('S', "=", "ERRORED"),
			new RecordSetFilter('S', "=", "ABORTED") }, SelverixJobAuditService.OR).getSize());

		// a day folder older than DaysToLive (7) goes when the nightly job runs, today's stays
		File statsDir = new File(m_sys.getStatsDirectoryPath());
		SimpleDateFormat day = new SimpleDateFormat("'Day_'yyyyMMdd");
		// A folder named in the Day_yyyyMMdd form for ten days back, older than DaysToLive 7,
		// holding one empty hour file.
		File old = new File(statsDir, day.format(new Date(System.currentTimeMillis() - 10 * DAY)));
		old.mkdirs();
		Files.write(new File(old, "Hour_01.stats").toPath(), new byte[0]);
		Scheduler scheduler = service().getJobAuditAdapter().getLogJobAudit().m_Scheduler;
		JobDetail job = scheduler.getJobDetail("JobStatDeleteFolders", "JobStatDeleteFoldersGroup");
		// as at 23:59:59 on the day the first deletion is due
		job.getJobDataMap().put("m_timeToDeleteFiles", 0L);
		// Made durable so addJob with replace accepts it without a trigger; it is then fired once
		// by hand.
		job.setDurability(true);
		scheduler.addJob(job, true);
		scheduler.triggerJob("JobStatDeleteFolders", "JobStatDeleteFoldersGroup");
		// Polls for up to 10 seconds.
		for (int i = 0; i < 100 && old.exists(); i++)
			Thread.sleep(100);
		assertFalse(old.exists());
		// Today's folder exists because the jobs above just ran.
		assertTrue(new File(statsDir, day.format(new Date())).isDirectory());
	}

	@Test
	public void statsFilesGiveTheSecondPage() throws Exception
	{
		start(null, "jas" + System.nanoTime(), 0);
		runJobs(false);
		// from row 1, one row a page, no row cap
		RecordSet page = service().buildRecordSet(new RecordSetFilter[] { new RecordSetFilter('S', "=", "FINISHED"),
			new RecordSetFilter('H', "=", "1"), new RecordSetFilter('G', "=", "1") });
		// Of the two finished records, only the second falls on this page.
		assertEquals(1, page.getSize());
	}

	@Test
	public void databaseRecordsFinishedJobsAndOldRecordsAreDeleted() throws Exception
	{
		PersistentStorageParm[] storages = { PersistentStoragePoolTest.postgreSql("audit"),
			PersistentStoragePoolTest.mariaDb("audit", "") };
		String[] tables = { "JOB_STATS_RECORD", "JS_RECORD" };
		// the plain mapping keeps a record per step of the flow, the extended one a record with
		// the flow's history
		int[] finished = { 3, 2 };
		for (int s = 0; s < storages.length; s++)
		{
			// DaysToLive 0: nothing is deleted while the jobs are audited
			String node = "jas" + System.nanoTime();
			start(storages[s], node, 0);
			JobTicket errored = runJobs(true);
			RecordSet records = finishedOfThisNode();
			assertEquals(finished[s], records.getSize());
			for (int i = 0; i < records.getSize(); i++)
			{
				assertEquals("5", records.getRecord(i)[JobStats.FIELD_INPUTSIZE]);
				// Each jobID is at most the one before it, as the descending order asks.
				assertTrue(i == 0 || records.getRecord(i - 1)[JobStats.FIELD_JOBID].compareTo(records.getRecord(i)[JobStats.FIELD_JOBID]) >= 0);
			}
			JobStats[] stats = service().getDetails(records, 0, records.getSize());
			assertEquals(node, records.getRecord(0)[JobStats.FIELD_NODE]);
			assertEquals("FINISHED", stats[0].getStatus());
			RecordSetFilter[] thisNode = { new RecordSetFilter('N', "=", node) };
			// With 'A' the count also includes the errored record, hence finished + 1.
			int count = service().getJobAuditAdapter().getClusterJobAudit().recordSetCount(thisNode, 'A');
			assertEquals(finished[s] + 1, count);

			// the errored job's record is made 10 days old
			IPersistentStorage storage = m_sys.getPersistentStorage("audit");
			Connection conn = storage.borrowConnection();
			try
			{
				// finishDate holds epoch milliseconds; setting it ten days back ages only the
				// errored job's record.
				PreparedStatement st = conn.prepareStatement("update " + tables[s] + " set finishDate = ? where jobID = ?");
				st.setLong(1, System.currentTimeMillis() - 10 * DAY);
				st.setString(2, errored.getJobTicketId());
				assertEquals(1, st.executeUpdate());
				st.close();
				// Committed before the connection goes back to the pool.
				conn.commit();
			}
			finally
			{
				storage.returnConnection(conn);
			}
			m_sys.shutdownSystem(true);

			// started with DaysToLive 7, the engine deletes it
			start(storages[s], node, 7);
			ClusterJobAudit audit = service().getJobAuditAdapter().getClusterJobAudit();
			for (int i = 0; i < 100 && audit.recordSetCount(thisNode, 'A') == count; i++)
				Thread.sleep(100);
			// Only the aged record went; the finished ones, dated now, stay.
			assertEquals(count - 1, audit.recordSetCount(thisNode, 'A'));
			m_sys.shutdownSystem(true);
			// Nulled so @After doesn't shut it down again.
			m_sys = null;
		}
	}

	@Test
	public void stoppingTheServiceLeavesThePoolsStorageOpen() throws Exception
	{
		start(PersistentStoragePoolTest.postgreSql("audit"), "jas" + System.nanoTime(), 0);
		// Only the audit service stops; the test passes as long as the storage query below does
		// not throw.
		m_sys.shutDownService("JobAuditService");
		IPersistentStorage storage = m_sys.getPersistentStorage("audit");
		storage.getObjects("JobStatsRecord", 0, 1);
	}

	@Test
	public void statsFilesKeepCommasAndBackslashesOfTextFields() throws Exception
	{
		start(null, "jas" + System.nanoTime(), 0);
		File main = new File(m_sys.getMainMountPoint());
		BehindLicence.defineComponent(m_sys.getEnvironment(), main, "Work", Work.class);
		BehindLicence.write(main, "work.xWork", "");
		JobTicket jt = new JobTicket("work.xWork");
		// A comma in a text field, and backslashes in the failure text below, must come back from
		// the stats files unchanged.
		jt.setUserField("route 7, north");
		jt.setJobVar("fail", "no input C:\\data\\in.csv");
		m_sys.runJobNow(jt);
		RecordSet records = service().buildRecordSet(new RecordSetFilter[] { new RecordSetFilter('U', "=", "route 7, north") });
		assertEquals(1, records.getSize());
		JobStats stats = service().getDetails(records, 0, 1)[0];
		assertEquals("route 7, north", stats.getUserField());
		// The recorded failure message must equal the ticket's own message.
		assertEquals(jt.getFailureMessage(), stats.getFailureMessage());
		assertTrue(stats.getFailureMessage().contains("no input C:\\data\\in.csv"));
	}

	@Test
	public void jobsRightAfterADatabaseStartAreAllRecorded() throws Exception
	{
		// the start-up deletion races the jobs' writes: three starts
		for (int run = 0; run < 3; run++)
		{
			String node = "jas" + System.nanoTime();
			// DaysToLive 7 makes the deletion run at start-up, while the jobs below write.
			start(PersistentStoragePoolTest.mariaDb("audit", ""), node, 7);
			File main = new File(m_sys.getMainMountPoint());
			BehindLicence.defineComponent(m_sys.getEnvironment(), main, "Work", Work.class);
			BehindLicence.write(main, "work.xWork", "");
			for (int i = 0; i < 10; i++)
				m_sys.runJobNow(new JobTicket("work.xWork"));
			// All ten jobs must be counted for this node.
			assertEquals(10, service().getJobAuditAdapter().getClusterJobAudit().recordSetCount(
				new RecordSetFilter[] { new RecordSetFilter('N', "=", node) }, 'A'));
			m_sys.shutdownSystem(true);
			m_sys = null;
		}
	}
}
