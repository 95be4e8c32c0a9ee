package com.selverix.framework.system.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selverix.framework.component.JobTicket;
import com.selverix.framework.component.XDoc;
import com.selverix.framework.persistance.PersistentStoragePoolTest;
import com.selverix.framework.system.BehindLicence;
import com.selverix.framework.system.SelverixSystemV1;
import com.selverix.framework.system.TestComponent;
import com.selverix.framework.system.parm.PersistModeEnum;
import com.selverix.framework.system.parm.SystemParm;

import java.io.File;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Checkpoints at the start of jobs into a PostgreSQL storage and restarts from them, behind the
 * licence check.
 */
public class TransactionManagerTest
{
	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private SelverixSystemV1 m_sys;
	private TransactionManager m_tm;

	/** Fails while fail is set; otherwise reports its input "in" and job variable "who". */
	public static class Echo extends TestComponent
	{
		static volatile boolean fail;
		static final BlockingQueue<String> seen = new LinkedBlockingQueue<String>();

		public void runComponent()
		{
			if (fail)
				throw new IllegalStateException("echo failed");
			XDoc in = (XDoc) getJobTicket().getInputMapFor("in");
			seen.add(new String(in.toByteArray()) + "/" + getJobTicket().getJobVarAsString("who"));
		}
	}

	/** A flow's first step: marks job variable "who" as passed through it. */
	public static class Mark extends TestComponent
	{
		public void runComponent()
		{
			getJobTicket().setJobVar("who", getJobTicket().getJobVarAsString("who") + "+marked");
		}
	}

	@Before
	public void start() throws Exception
	{
		m_sys = BehindLicence.newSystem(BehindLicence.newEnvironment(m_tmp.newFolder("base")));
		SystemParm parm = (SystemParm) m_sys.getComponentParameters();
		// this run's transactions only, whatever earlier runs left in the database
		parm.setSystemId("tm" + System.nanoTime());
		parm.getPersistentStoragePool().putPersistentStorage(PersistentStoragePoolTest.postgreSql("tx"));
		parm.getTransactionManager().setPersistMode(PersistModeEnum.STARTOFJOB);
		parm.getTransactionManager().setPersistentStorageName("tx");
		BehindLicence.initialize(m_sys);
		m_tm = m_sys.getTransactionManager();

		File main = new File(m_sys.getMainMountPoint());
		BehindLicence.defineComponent(m_sys.getEnvironment(), main, "Echo", Echo.class);
		BehindLicence.write(main, "jobs/echo.xEcho", "");
		Echo.seen.clear();
	}

	@After
	public void stop() throws Exception
	{
		m_sys.shutdownSystem(true);
	}

	private JobTicket echoJob(String who)
	{
		JobTicket jt = new JobTicket("jobs/echo.xEcho");
		jt.putInputMap("in", "hello");
		jt.setJobVar("who", who);
		return jt;
	}

	private void awaitNoTransactions() throws Exception
	{
		for (int i = 0; i < 100 && !m_tm.getAllTransactions().isEmpty(); i++)
			Thread.sleep(100);
		assertEquals(0, m_tm.getAllTransactions().size());
	}

	@Test
	public void jobCheckpointedAtStartIsRestartedFromItsCheckpointAndFinishes() throws Exception
	{
		// an errored job keeps its checkpoint; restarted from it, it runs on its saved input
		Echo.fail = true;
		JobTicket jt = echoJob("first");
		m_sys.runJobNow(jt);
		assertEquals(JobTicket.ERRORED, jt.getStatus());
		List errored = m_tm.getErroredTransactions();
		assertEquals(1, errored.size());
		Transaction tr = (Transaction) errored.get(0);
		assertEquals(jt.getJobTicketId(), tr.getJobTicketId());
		assertTrue(tr.getPersistedData());

		Echo.fail = false;
		m_tm.restartAllErroredFromStartCheckPoint();
		assertEquals("hello/first", Echo.seen.poll(10, TimeUnit.SECONDS));
		// finished, its transaction is deleted on completion
		awaitNoTransactions();

		// a job checkpointed when it was handed in, left running when the engine went down, is
		// marked interrupted by the next start and restarted from its last checkpoint
		JobTicket lost = echoJob("second");
		lost.setSystemId(m_sys.getSystemId());
		m_tm.checkPointTransaction(lost);
		assertEquals(1, m_tm.getRunningTransactions().size());
		m_tm.changeStatusForRestart();
		assertEquals(1, m_tm.getInterruptedTransactions().size());
		m_tm.restartAllInterruptedFromLastCheckPoint();
		assertEquals("hello/second", Echo.seen.poll(10, TimeUnit.SECONDS));
		awaitNoTransactions();
	}

	@Test
	public void restartFromTheStartOfAFlowCheckpointedAfterEachStepRunsEveryStepAgain() throws Exception
	{
		File main = new File(m_sys.getMainMountPoint());
		BehindLicence.defineComponent(m_sys.getEnvironment(), main, "Mark", Mark.class);
		BehindLicence.write(main, "jobs/mark.xMark", "");
		String step = "<parms po-class=\"com.selverix.framework.bpengine.parm.GenericProcessParm\" whatToRun=\"jobs/";
		BehindLicence.write(main, "jobs/flow.xProcessFlow", "<ProcessFlow po-class=\"com.selverix.framework.bpengine.parm.ProcessFlowParm\""
			+ " startingProcessName=\"mark\" persistMode=\"WithinJob\"><processList name=\"mark\">" + step + "mark.xMark\"/>"
			+ "<output><![CDATA[echo]]></output></processList><processList name=\"echo\">" + step + "echo.xEcho\"/></processList></ProcessFlow>");
		// the flow's first step runs, the second fails: the job errors with its checkpoints
		Echo.fail = true;
		JobTicket jt = new JobTicket("jobs/flow.xProcessFlow");
		jt.putInputMap("in", "hello");
		jt.setJobVar("who", "flow");
		m_sys.runJobNow(jt);
		assertEquals(JobTicket.ERRORED, jt.getStatus());
		assertEquals(1, m_tm.getErroredTransactions().size());

		Echo.fail = false;
		m_tm.restartAllErroredFromStartCheckPoint();
		assertEquals("hello/flow+marked", Echo.seen.poll(10, TimeUnit.SECONDS));
		awaitNoTransactions();
	}
}
