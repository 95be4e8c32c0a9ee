/*
 * Starts a fresh engine for each test with two component types: Counted, a job that counts its
 * runs and records its "who" and fire-time job variables, and Service, which counts starts and
 * stops. Each test schedules them through the system with cron expressions and watches the static
 * counters. The tests cover repeated firing and disabling, saving the schedule to the
 * configuration and reloading it, start and stop triggers for a service, an ad hoc job's stored
 * status, refusal of invalid expressions, reschedule and unschedule, next-run calculation, listing
 * over a date range, and shutdown leaving another Quartz scheduler running. The await helper polls
 * a counter for up to ten seconds.
 */
package com.selverix.framework.system.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selverix.framework.component.BaseServiceComponent;
import com.selverix.framework.component.IComponent;
import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.system.BehindLicence;
import com.selverix.framework.system.SelverixSystemV1;
import com.selverix.framework.system.TestComponent;
import com.selverix.framework.system.parm.CronExpressionParm;
import com.selverix.framework.system.parm.SystemParm;
import com.selverix.framework.util.parmobject.ParmObjectReader;

import java.io.File;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.SchedulerRepository;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Jobs and services scheduled through ISystem on the engine's JobScheduler service (behind the
 * licence check).
 */
public class SelverixSchedulerTest
{
	/**
	 * Static because the engine creates the component instances; reset in start.
	 */
	static final AtomicInteger s_runs = new AtomicInteger();
	/**
	 * Volatile because job threads write these fields and the test thread reads them.
	 */
	static volatile Object s_who, s_fireTime, s_status;
	static final AtomicInteger s_starts = new AtomicInteger(), s_stops = new AtomicInteger();

	/** A job's component: counts its runs. */
	public static class Counted extends TestComponent
	{
		public void runComponent()
		{
			s_who = getJobTicket().getJobVarAsObject("who");
			// The test expects the scheduler to supply the fire time as a Long.
			s_fireTime = getJobTicket().getJobVarAsObject(IScheduler.FIRE_TIME);
			s_runs.incrementAndGet();
		}
	}

	/** An ad hoc job's component: reads the status stored for its job while it runs. */
	public static class Probe extends TestComponent
	{
		public void runComponent()
		{
			try
			{
				// Looks up the Quartz scheduler named "JobScheduler" and reads COMPONENT_STATUS
				// from this job's own data map, using its alias as the job name in the AD_HOC
				// group.
				s_status = SchedulerRepository.getInstance().lookup("JobScheduler")
					.getJobDetail(getAliasName(), SelverixScheduler.AD_HOC).getJobDataMap().get(SelverixScheduler.COMPONENT_STATUS);
			}
			catch (SchedulerException e)
			{
				throw new IllegalStateException(e);
			}
			s_runs.incrementAndGet();
		}
	}

	/** A service: counts its starts and stops. */
	public static class Service extends BaseServiceComponent
	{
		public boolean needsThread() { return false; }
		public void startService() { s_starts.incrementAndGet(); }
		public void stopService() { s_stops.incrementAndGet(); }
	}

	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private SelverixSystemV1 m_sys;

	@Before
	public void start() throws Exception
	{
		// The counters are shared across tests, so each test starts from zero.
		s_runs.set(0);
		s_starts.set(0);
		s_stops.set(0);
		m_sys = BehindLicence.start(m_tmp.newFolder("base"));
		File main = new File(m_sys.getMainMountPoint());
		BehindLicence.defineComponent(m_sys.getEnvironment(), main, "Counted", Counted.class);
		BehindLicence.defineComponent(m_sys.getEnvironment(), main, "Service", Service.class);
		BehindLicence.write(main, "tick.xCounted", "");
		BehindLicence.write(main, "svc.xService", "");
	}

	@After
	public void stop() throws Exception
	{
		// Some tests shut the system down themselves, so shutdown runs only if it is still
		// started.
		if (m_sys.getSystemStatus().isSystemStarted())
		{
			m_sys.shutdownSystem(true);
		}
	}

	private static ScheduledTaskInfo task(String name, String type, String config, String cron)
	{
		ScheduledTaskInfo task = new ScheduledTaskInfo(name, type);
		task.setConfigName(config);
		task.setEnabled(true);
		task.setStartCronExpression(cron);
		return task;
	}

	private static void await(AtomicInteger count, int atLeast) throws InterruptedException
	{
		// Polls every 50 ms until the count reaches atLeast or 10 seconds pass; the assertion
		// message shows the count reached.
		long end = System.currentTimeMillis() + 10000;
		while (count.get() < atLeast && System.currentTimeMillis() < end)
		{
			Thread.sleep(50);
		}
		assertTrue(count.get() + " < " + atLeast, count.get() >= atLeast);
	}

	@Test
	public void jobRunsEverySecondUntilDisabled() throws Exception
	{
		// In the seven-field Quartz form with seconds and year, this expression fires every
		// second.
		ScheduledTaskInfo tick = task("tick", "job", "tick.xCounted", "* * * * * ? *");
		Properties vars = new Properties();
		vars.setProperty("who", "scheduler");
		tick.addJobVars(vars);
		m_sys.scheduleComponent(tick);

		await(s_runs, 2);
		assertEquals("scheduler", s_who);
		assertTrue(s_fireTime instanceof Long);
		List<ScheduledTaskInfo> listed = m_sys.getScheduledComponents();
		assertEquals(1, listed.size());
		assertEquals("tick.xCounted", listed.get(0).getConfigName());
		assertTrue(listed.get(0).isEnabled());
		// The first listed start date falls within the last second or later, so it is a current or
		// upcoming firing.
		assertTrue(((Date) listed.get(0).getStartDate().get(0)).after(new Date(System.currentTimeMillis() - 1000)));

		m_sys.setScheduledComponentDisabled("tick", "job");
		// The first sleep lets a firing already under way finish; over the next 2.2 seconds, at
		// least two firings would have been due, and the count must not move.
		Thread.sleep(300);
		int runs = s_runs.get();
		Thread.sleep(2200);
		assertEquals(runs, s_runs.get());
		assertFalse(((ScheduledTaskInfo) m_sys.getScheduledComponents().get(0)).isEnabled());

		// the schedule is saved with the system configuration and loaded when the scheduler starts
		SystemParm saved = (SystemParm) ParmObjectReader.importParmObject(
			m_sys.getComponentParameters().getPoConfigLocation(), new SystemParm(), null);
		assertEquals("* * * * * ? *", SelverixScheduler.getCronExpression(saved.getSystemSchedule().getJobSchedule().getJob(0).getSchedule()));
		assertFalse(saved.getSystemSchedule().getJobSchedule().getJob(0).getEnable());
		m_sys.shutdownSystem(false);
		// Re-initializing the environment and the system makes the scheduler load "tick" from the
		// saved configuration.
		m_sys.getEnvironment().initialize();
		BehindLicence.initialize(m_sys);
		assertEquals("tick", ((ScheduledTaskInfo) m_sys.getScheduledComponents().get(0)).getTaskName());
	}

	@Test
	public void serviceIsStartedAndStoppedByItsCronExpressions() throws Exception
	{
		// Starts fire on even seconds and stops on odd ones, so the service alternates between
		// starting and stopping.
		ScheduledTaskInfo svc = task("svc", "service", "svc.xService", "0/2 * * * * ? *");
		svc.setStopCronExpression("1/2 * * * * ? *");
		m_sys.scheduleComponent(svc);

		await(s_starts, 2);
		await(s_stops, 1);
		assertEquals("1/2 * * * * ? *", ((ScheduledTaskInfo) m_sys.getScheduledComponents().get(0)).getStopCronExpression());
	}

	@Test
	public void aServiceThatIsUpIsListedAsRunning() throws Exception
	{
		// the next stop (2098) comes before the next start (2099): inside its window, obtained now
		ScheduledTaskInfo svc = task("svc", "service", "svc.xService", "0 0 0 1 JAN ? 2099");
		svc.setStopCronExpression("0 0 0 1 JAN ? 2098");
		m_sys.scheduleComponent(svc);
		// Already 1 on return, so scheduleComponent started the service itself.
		assertEquals(1, s_starts.get());
		assertTrue(((ScheduledTaskInfo) m_sys.getScheduledComponents().get(0)).isRunning());

		// started by its start trigger
		BehindLicence.write(new File(m_sys.getMainMountPoint()), "late.xService", "");
		// Starts within a second from its every-second trigger; its stop lies far in the future,
		// so it stays up.
		ScheduledTaskInfo late = task("late", "service", "late.xService", "* * * * * ? *");
		late.setStopCronExpression("0 0 0 1 JAN ? 2099");
		m_sys.scheduleComponent(late);
		await(s_starts, 2);
		Thread.sleep(300);
		for (Object listed : m_sys.getScheduledComponents())
		{
			assertTrue(((ScheduledTaskInfo) listed).getTaskName(), ((ScheduledTaskInfo) listed).isRunning());
		}
	}

	@Test
	public void anAdhocJobIsStoredAsRunningWhileItRuns() throws Exception
	{
		File main = new File(m_sys.getMainMountPoint());
		BehindLicence.defineComponent(m_sys.getEnvironment(), main, "Probe", Probe.class);
		BehindLicence.write(main, "probe.xProbe", "");
		SelverixScheduler scheduler = (SelverixScheduler) m_sys.obtainService("JobScheduler");
		IComponent probe = (IComponent) m_sys.borrowComponent("probe.xProbe");
		probe.setAliasName("probe");
		// The cron expression fires every second; Probe reads the stored status while it runs.
		scheduler.scheduleAdhocJob(probe, (CronExpressionParm) SelverixScheduler.setCronExpression(new CronExpressionParm(), "* * * * * ? *"));

		await(s_runs, 1);
		assertEquals(Boolean.TRUE, s_status);
	}

	@Test
	public void invalidCronIsRefusedRescheduleUnscheduleAndNextRun() throws Exception
	{
		try
		{
			// day of month and day of week may not both be given
			m_sys.scheduleComponent(task("bad", "job", "tick.xCounted", "0 0 12 * * MON *"));
			fail();
		}
		catch (GenericRuntimeException e)
		{
			// The wrapper names the task, and the cause is the ParseException itself.
			assertEquals("Failed to schedule task \"bad\"", e.getMessage());
			assertTrue(e.getCause() instanceof ParseException);
			assertTrue(e.getCause().getMessage(), e.getCause().getMessage().length() > 0);
		}
		assertTrue(m_sys.getScheduledComponents().isEmpty());
		// Nothing was written to the configuration's job schedule either.
		assertEquals(0, ((SystemParm) m_sys.getComponentParameters()).getSystemSchedule().getJobSchedule().getJobCount());

		// a failed reschedule puts the old task back; unscheduling removes it
		m_sys.scheduleComponent(task("ok", "job", "tick.xCounted", "0 0 12 1 JAN ? 2099"));
		try
		{
			m_sys.rescheduleComponent("ok", "job", task("ok", "job", "tick.xCounted", "0 0 12 * * MON *"));
			fail();
		}
		catch (GenericRuntimeException e)
		{
		}
		// After the failed reschedule, the listing still shows the original start expression.
		assertEquals("0 0 12 1 JAN ? 2099", ((ScheduledTaskInfo) m_sys.getScheduledComponents().get(0)).getStartCronExpression());
		m_sys.unscheduleComponent("ok", "job");
		assertTrue(m_sys.getScheduledComponents().isEmpty());

		SelverixScheduler scheduler = (SelverixScheduler) m_sys.obtainService("JobScheduler");
		CronExpressionParm cron = (CronExpressionParm) SelverixScheduler.setCronExpression(new CronExpressionParm(),
			"0 30 12 1 JAN ? 2099");
		// The expected time is built in the default time zone, like the next fire time it is
		// compared with.
		assertEquals(new GregorianCalendar(2099, Calendar.JANUARY, 1, 12, 30).getTime(), scheduler.calculateNextRun(cron));
		assertEquals(0, SchedulerRepository.getInstance().lookup("JobScheduler").getJobNames("test").length);
		// An invalid expression yields null rather than an exception, and like a valid one it
		// leaves the "test" group empty.
		assertNull(scheduler.calculateNextRun((CronExpressionParm) SelverixScheduler.setCronExpression(cron, "0 0 12 * * MON *")));
		assertEquals(0, SchedulerRepository.getInstance().lookup("JobScheduler").getJobNames("test").length);
	}

	@Test
	public void listingARangePastTheLastFireTime() throws Exception
	{
		m_sys.scheduleComponent(task("once", "job", "tick.xCounted", "0 0 12 1 JAN ? 2099"));
		Date to = new GregorianCalendar(2100, Calendar.JANUARY, 1).getTime();
		// A later "from" of now and a null "from" both list the one firing before the range ends,
		// and nothing past it.
		for (Date from : new Date[] { new Date(), null })
		{
			assertEquals(Arrays.asList(new GregorianCalendar(2099, Calendar.JANUARY, 1, 12, 0).getTime()),
				((ScheduledTaskInfo) m_sys.getScheduledComponents(from, to).get(0)).getStartDate());
		}
	}

	@Test
	public void stoppingTheJobSchedulerLeavesTheDefaultSchedulerRunning() throws Exception
	{
		// the factory's default scheduler, as the repository takes it
		Scheduler other = new StdSchedulerFactory().getScheduler();
		other.start();
		try
		{
			m_sys.shutdownSystem(false);
			assertFalse(other.isShutdown());
		}
		finally
		{
			// Shut down in finally so the default scheduler does not outlive the test.
			other.shutdown();
		}
	}
}
