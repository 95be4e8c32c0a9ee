package com.selverix.framework.system.jobmanagement;

import static com.selverix.framework.system.BehindLicence.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selverix.framework.component.IPausableComponent;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.component.XDoc;
import com.selverix.framework.component.parm.SpillThresholdParm;
import com.selverix.framework.component.parm.UnitEnum;
import com.selverix.framework.pool.ComponentPool;
import com.selverix.framework.pool.ComponentPoolManager;
import com.selverix.framework.pool.ExtendedGenericObjectPool;
import com.selverix.framework.system.BehindLicence;
import com.selverix.framework.system.IJobManager;
import com.selverix.framework.system.SelverixSystemV1;
import com.selverix.framework.system.TestComponent;
import com.selverix.framework.system.parm.PoolEntryParm;
import com.selverix.framework.system.parm.SystemParm;

import java.io.File;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Jobs run through the job manager and component pool that SelverixSystemV1.initializeCoreSystem
 * builds (behind the licence check, BehindLicence), with the sample engine's ProcessFlow and
 * JobVariableRouter and a leaf component a user would plug in.
 */
public class JobManagerTest
{
	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private SelverixSystemV1 m_sys;
	private File m_main;

	static CountDownLatch s_waiting;
	static CountDownLatch s_release;

	/**
	 * Writes its input "" upper-cased, plus the job variable "suffix", as result "". Input "wait"
	 * waits until the job is aborted or s_release opens.
	 */
	public static class Leaf extends TestComponent
	{
		public void runComponent()
		{
			JobTicket jt = getJobTicket();
			String in = new String(jt.getInputXDocFor("").toCharArray());
			try
			{
				if (in.equals("wait"))
				{
					s_waiting.countDown();
					for (int i = 0; i < 2000 && !jt.isAbortFlagSet() && s_release.getCount() > 0; i++)
						Thread.sleep(10);
					return;
				}
				XDoc out = jt.getResultXDocFor("");
				if (out == null || out.isReadyForRead())
				{
					out = new XDoc();
					jt.putResultMap("", out);
				}
				Writer w = out.obtainWriter();
				w.write(in.toUpperCase() + jt.getJobVarAsString("suffix", ""));
				w.close();
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		}
	}

	/** A Leaf that can be paused and cancelled. */
	public static class PausableLeaf extends Leaf implements IPausableComponent
	{
		public void pause() {}
		public void resume() {}
		public void cancel() {}
		public void run() { runComponent(); }
	}

	@Before
	public void start() throws Exception
	{
		s_waiting = new CountDownLatch(1);
		s_release = new CountDownLatch(1);
		File base = m_tmp.newFolder("base");
		m_sys = BehindLicence.newSystem(BehindLicence.newEnvironment(base));
		m_main = new File(base, "common");
		BehindLicence.defineComponent(m_sys.getEnvironment(), m_main, "Leaf", Leaf.class);
		write(m_main, "jobs/upper.xLeaf", "");
		BehindLicence.defineComponent(m_sys.getEnvironment(), m_main, "PausableLeaf", PausableLeaf.class);
		write(m_main, "jobs/pausable.xPausableLeaf", "");
		// documents above 4 bytes go to a temp file
		SpillThresholdParm spill = ((SystemParm) m_sys.getComponentParameters()).getXDocProperties().getSpillThreshold();
		spill.setSize(4);
		spill.setUnit(UnitEnum.BYTES);
		// one job at a time
		((SystemParm) m_sys.getComponentParameters()).getJobManager().setMaxConcurrentJobs(1);
		BehindLicence.initialize(m_sys);
	}

	@After
	public void stop() throws Exception
	{
		m_sys.shutdownSystem(true);
	}

	private static JobTicket ticket(String config, String input)
	{
		JobTicket jt = new JobTicket(config);
		jt.putInputMap("", input);
		return jt;
	}

	private static void awaitDone(JobTicket jt) throws InterruptedException
	{
		for (int i = 0; i < 2000 && !jt.isJobDone(); i++)
			Thread.sleep(10);
		assertTrue(jt.isJobDone());
	}

	private IJobManager jobManager()
	{
		return (IJobManager) m_sys.obtainService("JobManager");
	}

	@Test
	public void twoJobsRunToCompletionWithResults() throws Exception
	{
		// a flow: a JobVariableRouter sets "suffix", then a GenericProcess runs the leaf
		write(m_main, "flows/shout.xProcessFlow", "<ProcessFlow po-class=\"com.selverix.framework.bpengine.parm.ProcessFlowParm\" startingProcessName=\"route\">"
			+ "<processList name=\"route\"><parms po-class=\"com.selverix.framework.bpengine.routers.parm.JobVariableRouterParm\">"
			+ "<condition conditionName=\"default\"><jobVar name=\"suffix\" value=\"!\" valueType=\"LITERAL\"/></condition>"
			+ "</parms><output><![CDATA[leaf]]></output></processList>"
			+ "<processList name=\"leaf\"><parms po-class=\"com.selverix.framework.bpengine.parm.GenericProcessParm\" whatToRun=\"jobs/upper.xLeaf\"/></processList>"
			+ "</ProcessFlow>");
		JobTicket flow = ticket("flows/shout.xProcessFlow", "world");
		m_sys.submitJob(flow);
		JobTicket leaf = ticket("jobs/upper.xLeaf", "hello");
		m_sys.runJob(leaf);
		awaitDone(flow);

		assertEquals(leaf.getFailureMessage(), JobTicket.FINISHED, leaf.getStatus());
		assertEquals("HELLO", new String(leaf.getResultXDocFor("").toByteArray()));
		// the sizes the job audit records
		assertEquals(5, leaf.getInputSizeTotal());
		assertEquals(5, leaf.getOutputSizeTotal());
		assertEquals(flow.getFailureMessage(), JobTicket.FINISHED, flow.getStatus());
		XDoc result = (XDoc) flow.getResultMap().get("");
		// spilled to its temp file, and still readable once the job is done
		assertTrue(result.getTempFile().isFile());
		assertEquals("WORLD!", new String(result.toByteArray()));
		assertEquals(0, jobManager().getRunningJobCount());
	}

	@Test(timeout = 60000)
	public void finishedJobIsNoLongerMarkedRunning() throws Exception
	{
		JobTicket first = ticket("jobs/upper.xLeaf", "one");
		m_sys.submitJob(first);
		awaitDone(first);
		// the one job thread lives on and takes this job, so it is done with the first one
		JobTicket second = ticket("jobs/upper.xLeaf", "two");
		m_sys.runJob(second);
		assertEquals(JobTicket.FINISHED, second.getStatus());
		assertFalse(first.getJobIsRunning());
	}

	@Test
	public void jobForMissingConfigurationEndsInError() throws Exception
	{
		JobTicket jt = ticket("jobs/missing.xLeaf", "x");
		m_sys.submitJob(jt);
		awaitDone(jt);
		assertEquals(JobTicket.ERRORED, jt.getStatus());
		assertTrue(jt.getFailureMessage(), jt.getFailureMessage().contains("jobs/missing.xLeaf"));
		assertEquals(0, jobManager().getRunningJobCount());
	}

	@Test(timeout = 60000)
	public void queuedAndRunningJobsAreCancelledById() throws Exception
	{
		JobTicket running = ticket("jobs/upper.xLeaf", "wait");
		m_sys.submitJob(running);
		assertTrue(s_waiting.await(20, TimeUnit.SECONDS));
		// the one job thread is busy, so this one waits in the queue
		JobTicket queued = ticket("jobs/upper.xLeaf", "wait");
		m_sys.submitJob(queued);
		assertEquals(JobTicket.QUEUED, queued.getStatus());
		assertEquals(2, m_sys.getJobRunStatus(0).length);

		assertEquals(0, m_sys.cancelJobForJobId(queued.getJobTicketId()));
		assertEquals(JobTicket.ABORTED, queued.getStatus());
		assertTrue(queued.isJobDone());
		assertEquals(0, m_sys.cancelJobForJobId(running.getJobTicketId()));
		awaitDone(running);
		assertEquals(JobTicket.ABORTED, running.getStatus());
		assertEquals(0, jobManager().getRunningJobCount());
		// unknown now
		assertEquals(1, m_sys.cancelJobForJobId(running.getJobTicketId()));

		// the cancelled job leaves the queue and the next job runs
		JobTicket next = ticket("jobs/upper.xLeaf", "next");
		m_sys.runJob(next);
		assertEquals(JobTicket.FINISHED, next.getStatus());
		assertEquals(0, m_sys.getJobRunStatus(0).length);
	}

	@Test(timeout = 60000)
	public void interruptedSubmissionAbortsTheJob() throws Exception
	{
		m_sys.submitJob(ticket("jobs/upper.xLeaf", "wait"));
		assertTrue(s_waiting.await(20, TimeUnit.SECONDS));
		// the one job thread is busy, so this job goes to the queue, which an interrupt refuses
		JobTicket jt = ticket("jobs/upper.xLeaf", "late");
		Thread.currentThread().interrupt();
		m_sys.submitJob(jt);
		assertTrue(Thread.interrupted());
		assertTrue(jt.isJobDone());
		assertEquals(JobTicket.ABORTED, jt.getStatus());
		s_release.countDown();
	}

	@Test(timeout = 60000)
	public void jobRunAfterShutdownIsAborted() throws Exception
	{
		jobManager().shutDownAfterExecution();
		JobTicket jt = ticket("jobs/upper.xLeaf", "late");
		m_sys.runJob(jt);
		assertEquals(JobTicket.ABORTED, jt.getStatus());
	}

	@Test(timeout = 60000)
	public void runJobOfAPausableJobAbortedAtShutdownReturns() throws Exception
	{
		m_sys.submitJob(ticket("jobs/upper.xLeaf", "wait"));
		assertTrue(s_waiting.await(20, TimeUnit.SECONDS));
		final JobTicket queued = ticket("jobs/pausable.xPausableLeaf", "queued");
		Thread caller = new Thread()
		{
			public void run()
			{
				m_sys.runJob(queued);
			}
		};
		caller.start();
		while (m_sys.getJobRunStatus(0).length < 2)
			Thread.sleep(10);
		// the job thread takes the queued pausable job only after the shutdown has begun
		new Thread()
		{
			public void run()
			{
				jobManager().shutDownAfterExecution();
			}
		}.start();
		Thread.sleep(300);
		s_release.countDown();
		caller.join(10000);
		assertFalse("runJob still waits for the aborted job", caller.isAlive());
		assertEquals(JobTicket.ABORTED, queued.getStatus());
	}

	@Test(timeout = 60000)
	public void pausedQueuedJobRunsWhenResumed() throws Exception
	{
		JobTicket first = ticket("jobs/upper.xLeaf", "wait");
		m_sys.submitJob(first);
		assertTrue(s_waiting.await(20, TimeUnit.SECONDS));
		JobTicket paused = ticket("jobs/upper.xLeaf", "later");
		m_sys.submitJob(paused);
		assertEquals(0, m_sys.pauseJobForJobId(paused.getJobTicketId()));
		assertEquals(JobTicket.SUSPENDED, paused.getStatus());
		// and one paused through its ticket
		JobTicket pausedTicket = ticket("jobs/upper.xLeaf", "ticket");
		m_sys.submitJob(pausedTicket);
		m_sys.pause(pausedTicket);

		// the job thread gets free, passes the paused jobs by and waits for work
		s_release.countDown();
		awaitDone(first);
		Thread.sleep(200);
		assertEquals(JobTicket.SUSPENDED, paused.getStatus());

		assertEquals(0, m_sys.resumeJobForJobId(paused.getJobTicketId()));
		awaitDone(paused);
		assertEquals("LATER", new String(paused.getResultXDocFor("").toByteArray()));
		Thread.sleep(200);
		assertEquals(JobTicket.SUSPENDED, pausedTicket.getStatus());
		m_sys.resume(pausedTicket);
		awaitDone(pausedTicket);
		assertEquals("TICKET", new String(pausedTicket.getResultXDocFor("").toByteArray()));
	}

	/**
	 * The pool the ComponentPoolManager keeps under key.
	 */
	private ExtendedGenericObjectPool pool(String key) throws Exception
	{
		Field list = ComponentPoolManager.class.getDeclaredField("m_poolList");
		list.setAccessible(true);
		Field field = ComponentPool.class.getDeclaredField("m_pool");
		field.setAccessible(true);
		return (ExtendedGenericObjectPool) field.get(((Map) list.get(m_sys.obtainService("ComponentPoolManager"))).get(key));
	}

	@Test
	public void pooledComponentIsBorrowedAndReturned() throws Exception
	{
		PoolEntryParm entry = new PoolEntryParm();
		entry.setComponentName("jobs/upper.xLeaf");
		entry.setInitialPoolCount(1);
		entry.setMaxPoolCount(1);
		m_sys.newComponentPool(entry);
		ExtendedGenericObjectPool pool = pool("jobs/upper.xLeaf");
		assertEquals(1, pool.getNumIdle());

		Object component = m_sys.borrowComponent("jobs/upper.xLeaf");
		assertEquals(1, pool.getNumActive());
		assertEquals(0, pool.getNumIdle());
		m_sys.returnComponent("jobs/upper.xLeaf", component);
		assertEquals(0, pool.getNumActive());
		assertEquals(1, pool.getNumIdle());

		// a job borrows the pooled instance and gives it back when it is done
		JobTicket jt = ticket("jobs/upper.xLeaf", "pool");
		m_sys.runJob(jt);
		assertEquals("POOL", new String(jt.getResultXDocFor("").toByteArray()));
		assertEquals(0, pool.getNumActive());
		assertEquals(1, pool.getNumIdle());
		assertSame(component, m_sys.borrowComponent("jobs/upper.xLeaf"));
	}

	@Test
	public void updatedPoolServesJobsWithItsOwnInstances() throws Exception
	{
		PoolEntryParm entry = new PoolEntryParm();
		entry.setComponentName("jobs/upper.xLeaf");
		entry.setInitialPoolCount(1);
		m_sys.newComponentPool(entry);
		entry.setInitialPoolCount(3);
		m_sys.updateComponentPool(entry);
		ExtendedGenericObjectPool pool = pool("jobs/upper.xLeaf");
		assertEquals(3, pool.getNumIdle());

		// the job borrows one of the three: none is discarded for a new one
		JobTicket jt = ticket("jobs/upper.xLeaf", "pool");
		m_sys.runJob(jt);
		assertEquals("POOL", new String(jt.getResultXDocFor("").toByteArray()));
		assertEquals(3, pool.getNumIdle() + pool.getNumActive());
	}
}
