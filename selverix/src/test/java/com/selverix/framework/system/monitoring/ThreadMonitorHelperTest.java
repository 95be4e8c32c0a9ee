/*
 * Starts an engine, runs one job whose Waiting component blocks on a latch, and checks that the
 * system's thread-state query reports that job's worker thread with its job id and can find it by
 * a method on its stack. Two daemon threads then take two ReentrantLocks in opposite order, and
 * the test polls getSystemDeadlocks until it reports the cycle, checking each thread's owner text
 * and held monitor. The finally block interrupts the locked threads, releases the job and shuts
 * the system down.
 */
package com.selverix.framework.system.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selverix.framework.component.JobTicket;
import com.selverix.framework.system.BehindLicence;
import com.selverix.framework.system.SelverixSystemV1;
import com.selverix.framework.system.TestComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Thread states and deadlocks as the engine reports them.
 */
public class ThreadMonitorHelperTest
{
	/**
	 * Static because the engine creates the component; the test creates fresh latches before
	 * submitting the job.
	 */
	static CountDownLatch s_running, s_release;

	/** A job's component: runs until released. */
	public static class Waiting extends TestComponent
	{
		public void runComponent()
		{
			// Tells the test the job is on its worker; the bounded await ends the job after 10
			// seconds even if it is never released.
			s_running.countDown();
			try
			{
				s_release.await(10, TimeUnit.SECONDS);
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	@Test
	public void runningJobThreadAndDeadlockAreReported() throws Exception
	{
		SelverixSystemV1 sys = BehindLicence.start(m_tmp.newFolder("base"));
		File main = new File(sys.getMainMountPoint());
		BehindLicence.defineComponent(sys.getEnvironment(), main, "Waiting", Waiting.class);
		BehindLicence.write(main, "w.xWaiting", "");
		s_running = new CountDownLatch(1);
		s_release = new CountDownLatch(1);
		List<Thread> locked = new ArrayList<Thread>();
		try
		{
			JobTicket jt = new JobTicket("w.xWaiting");
			sys.submitJob(jt);
			assertTrue(s_running.await(10, TimeUnit.SECONDS));
			// With an empty filter and true, every returned state must be a JobExecutor thread,
			// and one of them must carry this job's id.
			ThreadState[] jobs = sys.getSystemThreadStates("", true);
			List<String> jobIds = new ArrayList<String>();
			for (ThreadState state : jobs)
			{
				assertTrue(state.getName(), state.getName().startsWith("JobExecutor-"));
				jobIds.add(state.getJobId());
			}
			assertTrue(jobIds + " " + jt.getJobTicketId(), jobIds.contains(jt.getJobTicketId()));
			// the job's own code is seen on its worker's stack
			assertEquals(1, sys.getSystemThreadStates(Waiting.class.getName() + ".runComponent", false).length);

			final ReentrantLock a = new ReentrantLock(), b = new ReentrantLock();
			final CountDownLatch both = new CountDownLatch(2);
			Object monitor1 = new Object(), monitor2 = new Object();
			locked.add(lockBoth("deadlock-1", monitor1, a, b, both));
			locked.add(lockBoth("deadlock-2", monitor2, b, a, both));
			ThreadState[][] cycles = null;
			// Polls up to 100 times at 50 ms, about 5 seconds, until a deadlock is reported.
			for (int i = 0; i < 100 && cycles == null; i++)
			{
				Thread.sleep(50);
				cycles = sys.getSystemDeadlocks();
			}
			assertEquals(1, cycles.length);
			List<String> names = new ArrayList<String>();
			for (ThreadState state : cycles[0])
			{
				names.add(state.getName());
				assertTrue(state.getState(), state.getState().contains("owned by: deadlock-"));
				// each thread lists the monitor it holds
				Object monitor = state.getName().equals("deadlock-1") ? monitor1 : monitor2;
				// A held monitor shows as its class name, "@", and its identity hash code in hex,
				// the same form Java's lock information uses.
				assertTrue(state.getStackTraceInfo(), state.getStackTraceInfo().contains(
					" java.lang.Object@" + Integer.toHexString(System.identityHashCode(monitor))));
			}
			assertTrue(names.containsAll(Arrays.asList("deadlock-1", "deadlock-2")));
		}
		finally
		{
			// Interrupting unblocks lockInterruptibly so the threads end; they are daemons, so
			// they cannot keep the JVM alive either way.
			for (Thread t : locked)
			{
				t.interrupt();
			}
			s_release.countDown();
			sys.shutdownSystem(false);
		}
	}

	/** A thread that holds monitor while it takes first, then second; interrupting it ends it. */
	private static Thread lockBoth(String name, final Object monitor, final ReentrantLock first, final ReentrantLock second,
		final CountDownLatch both)
	{
		Thread t = new Thread(name)
		{
			public void run()
			{
				synchronized (monitor)
				{
					try
					{
						// Each thread takes its first lock and then waits on the latch until both
						// hold one, so the second lock is always already held by the other thread
						// and the deadlock does not depend on timing.
						first.lockInterruptibly();
						both.countDown();
						both.await();
						second.lockInterruptibly();
					}
					catch (InterruptedException e)
					{
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
		return t;
	}
}
