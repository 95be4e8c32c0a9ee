/*
 * Runs the job manager's external queue once for each of three queue types against the embedded
 * server, which starts once per class, and builds a fresh engine for each test from a generated
 * system configuration. Every job runs Rec, which records its input name in s_started and blocks
 * until the test puts that name in s_released, so a test decides how many jobs are running and
 * checks which ones the consumption profile let start. Tests call startExternalQueue before
 * submitting. The stop method releases every started job, waits for the running count to reach
 * zero, clears the external queue when it can be written to, and shuts the system down.
 */
package com.selverix.framework.system.jobmanagement.queue;

import static com.selverix.framework.system.BehindLicence.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;

import com.selverix.framework.component.BaseComponent;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.environment.IEnvironment;
import com.selverix.framework.system.BehindLicence;
import com.selverix.framework.system.IJobManager;
import com.selverix.framework.system.SelverixJobManagerV1;
import com.selverix.framework.system.SelverixSystemV1;
import com.selverix.framework.system.TestComponent;
import com.selverix.framework.system.jobmanagement.IQueuedJob;
import com.selverix.framework.system.parm.JobManagerParm;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.hornetq.api.core.TransportConfiguration;
import org.hornetq.api.jms.HornetQJMSClient;
import org.hornetq.core.config.impl.ConfigurationImpl;
import org.hornetq.core.remoting.impl.invm.InVMAcceptorFactory;
import org.hornetq.core.remoting.impl.invm.InVMConnectorFactory;
import org.hornetq.jms.server.config.impl.ConnectionFactoryConfigurationImpl;
import org.hornetq.jms.server.config.impl.JMSConfigurationImpl;
import org.hornetq.jms.server.config.impl.JMSQueueConfigurationImpl;
import org.hornetq.jms.server.config.impl.TopicConfigurationImpl;
import org.hornetq.jms.server.embedded.EmbeddedJMS;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * The job manager's external queue (behind the licence check, BehindLicence), for each QueueType,
 * against a HornetQ server in this JVM (in-VM transport, no persistence) whose queues, topic and
 * connection factory are bound in an in-memory JNDI context.
 */
@RunWith(Parameterized.class)
public class ExternalQueueTest
{
	/**
	 * Holds the server's journal, bindings, paging and large-message directories; it is class-wide
	 * because the server lives for the whole class.
	 */
	@ClassRule
	public static TemporaryFolder s_tmp = new TemporaryFolder();

	/**
	 * Each test makes its engine's base directory here, so one test's queue files never meet the
	 * next test's.
	 */
	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	/**
	 * Shared by every test and every parameter value; startServer creates it and stopServer stops
	 * it.
	 */
	private static EmbeddedJMS s_server;

	/**
	 * Job threads append to it while the test thread compares it as an ordered list, so it must be
	 * synchronized and its order matters.
	 */
	private static final List<String> s_started = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Rec polls it from job threads while the test adds to it, hence a concurrent set.
	 */
	private static final Set<String> s_released = ConcurrentHashMap.newKeySet();

	/**
	 * Goes into the queueType attribute; lowercased, it is also the lookup name of the queue that
	 * "ext" reads from.
	 */
	private final String m_type;

	private SelverixSystemV1 m_sys;

	private IJobManager m_jobManager;

	private JobQueueManager m_queues;

	/**
	 * Given to the generated configuration as queuePath; the first test waits for its "ext"
	 * subfolder to empty.
	 */
	private File m_queueDir;

	@Parameters(name = "{0}")
	public static List<Object[]> types()
	{
		// Each row becomes the single constructor argument, and the name pattern puts the type
		// into each test's name.
		return Arrays.asList(new Object[][] { { "HornetQ" }, { "JmsQ" }, { "MapQ" } });
	}

	public ExternalQueueTest(String type)
	{
		m_type = type;
	}

	/**
	 * Records its input "" as started, then waits until the test releases it.
	 */
	public static class Rec extends TestComponent
	{
		/**
		 * Polls every 10 ms for up to 2000 rounds, so a job nobody releases still ends by itself
		 * after about 20 seconds.
		 */
		public void runComponent()
		{
			// Reads the value that submit stored under the empty input key with putInputMap.
			String name = new String(getJobTicket().getInputXDocFor("").toCharArray());
			// Recorded before waiting, so awaitStarted sees the job as soon as it runs.
			s_started.add(name);
			for (int i = 0; i < 2000 && !s_released.contains(name); i++)
			{
				try
				{
					Thread.sleep(10);
				}
				catch (InterruptedException e)
				{
					// An interrupt ends the job at once instead of waiting out the release loop.
					return;
				}
			}
		}
	}

	@BeforeClass
	public static void startServer() throws Exception
	{
		// Persistence, security and JMX are off, but the directories still point into the class
		// folder.
		ConfigurationImpl config = new ConfigurationImpl();
		config.setPersistenceEnabled(false);
		config.setSecurityEnabled(false);
		config.setJMXManagementEnabled(false);
		String dir = s_tmp.getRoot().getAbsolutePath();
		config.setJournalDirectory(dir + "/journal");
		config.setBindingsDirectory(dir + "/bindings");
		config.setPagingDirectory(dir + "/paging");
		config.setLargeMessagesDirectory(dir + "/large");
		// The in-VM acceptor and the connector named "invm" let clients in this JVM connect
		// without a network; the connection factory below uses that connector and is bound as
		// "ConnectionFactory".
		config.getAcceptorConfigurations().add(new TransportConfiguration(InVMAcceptorFactory.class.getName()));
		config.getConnectorConfigurations().put("invm", new TransportConfiguration(InVMConnectorFactory.class.getName()));
		JMSConfigurationImpl jms = new JMSConfigurationImpl();
		jms.getConnectionFactoryConfigurations().add(new ConnectionFactoryConfigurationImpl("cf", false, Arrays.asList("invm"), "ConnectionFactory"));
		// The queue names match the lowercased HornetQ and JmsQ types, and these names and the
		// topic's name are the lookupName values used in the configuration written by start.
		jms.getQueueConfigurations().add(new JMSQueueConfigurationImpl("hornetq", null, false, "hornetq"));
		jms.getQueueConfigurations().add(new JMSQueueConfigurationImpl("jmsq", null, false, "jmsq"));
		jms.getTopicConfigurations().add(new TopicConfigurationImpl("jobsTopic", "jobsTopic"));
		Hashtable<String, String> env = new Hashtable<String, String>();
		// With "shared" set, every simple-jndi memory context built with these properties sees the
		// same bindings, so the engine's InitialContext finds what the server binds here;
		// "ignoreClose" keeps the bindings when a context is closed.
		env.put(Context.INITIAL_CONTEXT_FACTORY, "org.osjava.sj.MemoryContextFactory");
		env.put("org.osjava.sj.jndi.shared", "true");
		env.put("org.osjava.sj.jndi.ignoreClose", "true");
		InitialContext context = new InitialContext(env);
		// bound, but the server has no such queue
		context.rebind("nosuch", HornetQJMSClient.createQueue("nosuch"));
		s_server = new EmbeddedJMS();
		s_server.setConfiguration(config);
		s_server.setJmsConfiguration(jms);
		s_server.setContext(context);
		// The context is set before start so that the server binds its factory, queues and topic
		// into the shared context.
		s_server.start();
	}

	@AfterClass
	public static void stopServer() throws Exception
	{
		s_server.stop();
	}

	@Before
	public void start() throws Exception
	{
		// Both collections are static and shared across tests and parameter values, so each test
		// starts them empty.
		s_started.clear();
		s_released.clear();
		File base = m_tmp.newFolder("base");
		m_queueDir = new File(base, "queues");
		IEnvironment env = BehindLicence.newEnvironment(base);
		// The system configuration, the Rec definition and the job file all go under this folder.
		File main = new File(base, "common");
		// the JNDI properties are InitialContext's environment
		String queue = "<externalQueue name=\"%s\" queueType=\"" + m_type + "\"><queueConfiguration><jndiContext>"
			+ "<property name=\"" + Context.INITIAL_CONTEXT_FACTORY + "\" value=\"org.osjava.sj.MemoryContextFactory\"/>"
			+ "<property name=\"org.osjava.sj.jndi.shared\" value=\"true\"/><property name=\"org.osjava.sj.jndi.ignoreClose\" value=\"true\"/>"
			+ "</jndiContext><connectionFactory lookupName=\"ConnectionFactory\"/><queueDestination lookupName=\"%s\"/>"
			+ "<topicDestination lookupName=\"jobsTopic\"/></queueConfiguration></externalQueue>";
		// The template's two %s are the queue name and its lookupName. "ext" uses this type's
		// server queue and "missing" uses "nosuch". Profile "p" consumes "ext" and limits, per
		// category, how many of its jobs run at once; catZ is in no group.
		write(main, "_configs/default.xSystemConfig", "<System po-class=\"com.selverix.framework.system.parm.SystemParm\">"
			+ "<transactionLog root=\"${base.repository.dir}/common/output/logs\"/>"
			// one job thread more than the profile lets run at a time
			+ "<jobManager maxConcurrentJobs=\"5\"><externalQueueManager queuePath=\"" + m_queueDir.getAbsolutePath() + "\">"
			+ String.format(queue, "ext", m_type.toLowerCase()) + String.format(queue, "missing", "nosuch")
			+ "<consumptionProfile name=\"p\" enabled=\"true\" queueName=\"ext\" profile=\"1(catA,catB);2(catC)\"/>"
			+ "</externalQueueManager></jobManager></System>");
		// Registers Rec as type "Rec", so the empty file jobs/rec.xRec runs it.
		BehindLicence.defineComponent(env, main, "Rec", Rec.class);
		write(main, "jobs/rec.xRec", "");
		// Consumption from the external queue begins only when a test calls startExternalQueue.
		m_sys = BehindLicence.newSystem(env);
		BehindLicence.initialize(m_sys);
		m_jobManager = (IJobManager) m_sys.obtainService("JobManager");
		// Throughout the tests, m_qList.get(1) is treated as the external queue.
		m_queues = m_jobManager.getJobQueueManager();
	}

	@After
	public void stop() throws Exception
	{
		// Releasing every started job lets the running count drop to zero before shutdown; the
		// wait is bounded at about 20 seconds.
		s_released.addAll(s_started);
		for (int i = 0; i < 2000 && m_jobManager.getRunningJobCount() > 0; i++)
			Thread.sleep(10);
		// The server and its queues outlive the test, so messages left over, such as catZ jobs,
		// are cleared before the next test reads the same queue.
		if (m_queues.canPutToExternalQueue())
			m_queues.m_qList.get(1).clear();
		m_sys.shutdownSystem(true);
	}

	/**
	 * What SelverixJobManagerV1.initialize does with an enabled consumption profile when the
	 * cluster manager is enabled.
	 */
	private void startExternalQueue()
	{
		JobManagerParm parm = (JobManagerParm) ((BaseComponent) m_jobManager).getComponentParameters();
		// Reads profile "p" from the job manager's parameters, so any change a test makes to that
		// profile beforehand takes effect here.
		m_queues.initExternalQueue(parm.getExternalQueueManager().getConsumptionProfile(0));
	}

	/**
	 * As an event submits a job to the cluster system.
	 */
	private JobTicket submit(String category, String name)
	{
		JobTicket jt = new JobTicket("jobs/rec.xRec");
		// Rec records this value. The invocation method is what getSubmittedExternalJobsNumber and
		// getRunningExternalJobs filter on, and the UUID is what queuedUUIDs, peek and
		// removeQueuedJob identify the job by.
		jt.putInputMap("", name);
		jt.setRemoteInvocationMethod("events/rec");
		jt.setUUID(m_sys.getUUID());
		m_jobManager.submitJob(new EsJobCategory(category), 4, null, jt);
		return jt;
	}

	private static void awaitStarted(String name) throws InterruptedException
	{
		// Waits up to about 20 seconds; the assertion message lists what did start.
		for (int i = 0; i < 2000 && !s_started.contains(name); i++)
			Thread.sleep(10);
		assertTrue(name + " did not start: " + s_started, s_started.contains(name));
	}

	/**
	 * Waits until the external queue holds n messages with the property key=value.
	 */
	private void awaitMessages(String key, String value, int n) throws InterruptedException
	{
		Properties props = new Properties();
		props.put(key, value);
		// Polls the message count for up to about 20 seconds, then asserts it, so a timeout
		// reports the actual count.
		AbstractEsQueue queue = (AbstractEsQueue) m_queues.m_qList.get(1);
		for (int i = 0; i < 2000 && queue.getMessagesNumber(props) != n; i++)
			Thread.sleep(10);
		assertEquals(n, queue.getMessagesNumber(props));
	}

	private Set<String> queuedUUIDs()
	{
		Set<String> result = new HashSet<String>();
		// A set of UUIDs, so the queue's order does not affect the comparisons.
		for (IQueuedJob job : m_queues.getQueueContent())
			result.add(job.getJobTicket().getUUID());
		return result;
	}

	@Test(timeout = 120000)
	public void jobsOfThreeCategoriesRunAsTheConsumptionProfileAllows() throws Exception
	{
		startExternalQueue();
		submit("catA", "A1");
		// A1 is awaited before A2 is sent, so A1 is the running catA job and A2 has to wait.
		awaitStarted("A1");
		submit("catA", "A2");
		submit("catB", "B1");
		awaitStarted("B1");
		submit("catC", "C1");
		awaitStarted("C1");
		submit("catC", "C2");
		awaitStarted("C2");
		submit("catC", "C3");
		// Gives a job that should be held back half a second to appear in s_started if the limit
		// fails.
		Thread.sleep(500);
		// at most one catA, one catB and two catC jobs at a time, although a job thread is free
		assertEquals(Arrays.asList("A1", "B1", "C1", "C2"), s_started);
		// A2 and C3 are the two still queued.
		assertEquals(2, m_queues.queueSize());
		// The count covers running and queued jobs alike: 4 running plus 2 queued makes 6.
		assertEquals(6, m_queues.getSubmittedExternalJobsNumber("events/rec"));

		// Releasing A1 frees the catA slot for A2; releasing C1 frees a catC slot for C3.
		s_released.add("A1");
		awaitStarted("A2");
		s_released.add("C1");
		awaitStarted("C3");
		assertEquals(Arrays.asList("A1", "B1", "C1", "C2", "A2", "C3"), s_started);
		s_released.addAll(s_started);
		// each finished job leaves the queue and its file is deleted
		for (int i = 0; i < 2000 && m_queues.getSubmittedExternalJobsNumber("events/rec") > 0; i++)
			Thread.sleep(10);
		assertEquals(0, m_queues.getSubmittedExternalJobsNumber("events/rec"));
		// Waits up to about 5 seconds for the "ext" queue folder to empty.
		for (int i = 0; i < 500 && m_queueDir.toPath().resolve("ext").toFile().list().length > 0; i++)
			Thread.sleep(10);
		assertEquals(0, m_queueDir.toPath().resolve("ext").toFile().list().length);
	}

	@Test(timeout = 60000)
	public void queuedJobsAreCountedListedAndRemoved() throws Exception
	{
		startExternalQueue();
		// no profile takes catZ, so these stay queued
		JobTicket z1 = submit("catZ", "Z1");
		JobTicket z2 = submit("catZ", "Z2");
		JobTicket z3 = submit("catZ", "Z3");
		// All three are queued and none runs.
		assertEquals(3, m_queues.queueSize());
		assertEquals(3, m_queues.getSubmittedExternalJobsNumber("events/rec"));
		// Counting is per invocation method, so a method nothing was sent with counts zero.
		assertEquals(0, m_queues.getSubmittedExternalJobsNumber("events/other"));
		assertEquals(new HashSet<String>(Arrays.asList(z1.getUUID(), z2.getUUID(), z3.getUUID())), queuedUUIDs());
		// Peek finds the job by UUID while it is still queued.
		assertTrue(m_queues.peek(z2.getUUID()));

		IEsQueue queue = m_queues.m_qList.get(1);
		queue.removeQueuedJob(new String[] { z2.getUUID() });
		assertFalse(m_queues.peek(z2.getUUID()));
		assertEquals(2, m_queues.queueSize());
		assertEquals(new HashSet<String>(Arrays.asList(z1.getUUID(), z3.getUUID())), queuedUUIDs());
		queue.clear();
		assertEquals(0, m_queues.queueSize());
		assertTrue(queuedUUIDs().isEmpty());
		// Nothing was consumed, so Rec never ran.
		assertTrue(s_started.isEmpty());
	}

	@Test(timeout = 60000)
	public void runningJobIsListedWithItsInvocationMethod() throws Exception
	{
		startExternalQueue();
		JobTicket a1 = submit("catA", "A1");
		awaitStarted("A1");
		// Waits until one message carries the running state, so the listing below cannot miss the
		// job.
		awaitMessages(AbstractEsQueue.MSG_STATE_PROPERTY_KEY, AbstractEsQueue.MSG_STATE_PROPERTY_RUNNING, 1);
		List<IQueuedJob> running = m_queues.getRunningExternalJobs("events/rec");
		assertEquals(1, running.size());
		assertEquals(a1.getUUID(), running.get(0).getJobTicket().getUUID());
	}

	@Test
	public void queueTheServerDoesNotHaveFailsNamingIt() throws Exception
	{
		// The expected failure comes from the server lacking the destination, which is checked
		// only for HornetQ and JmsQ.
		assumeTrue(!m_type.equals("MapQ"));
		JobManagerParm parm = (JobManagerParm) ((BaseComponent) m_jobManager).getComponentParameters();
		// Points profile "p" at the "missing" external queue, whose lookup name is "nosuch".
		parm.getExternalQueueManager().getConsumptionProfile(0).setQueueName("missing");
		try
		{
			startExternalQueue();
			fail();
		}
		catch (RuntimeException e)
		{
			// Walks to the innermost cause, whose message names the destination.
			Throwable cause = e;
			while (cause.getCause() != null)
				cause = cause.getCause();
			assertEquals("Destination nosuch does not exist", cause.getMessage());
		}
		// nothing to send to: the job is aborted
		JobTicket jt = submit("catA", "X");
		// Asserted right after submitJob returns, so the abort happens within the submission
		// itself.
		assertEquals(JobTicket.ABORTED, jt.getStatus());
		assertTrue(jt.isJobDone());
	}

	@Test(timeout = 60000)
	public void jobsAreFoundByIdWhileOneWaitsInAndOneRunsFromTheQueue() throws Exception
	{
		startExternalQueue();
		submit("catA", "A1");
		awaitStarted("A1");
		// one catA job at a time: this one waits in the queue and has no job id yet
		JobTicket a2 = submit("catA", "A2");
		// Submitted straight to the system, with no category or UUID, so it takes a free job
		// thread instead of passing through the external queue.
		JobTicket internal = new JobTicket("jobs/rec.xRec");
		internal.putInputMap("", "I1");
		m_sys.submitJob(internal);
		awaitStarted("I1");
		assertEquals(Collections.singleton(a2.getUUID()), queuedUUIDs());

		// the two running jobs
		assertEquals(2, m_sys.getJobRunStatus(0).length);
		// The job manager returns the same ticket instance that was submitted.
		assertSame(internal, m_jobManager.getJobTicket(internal.getJobTicketId()));
		assertEquals(0, m_sys.cancelJobForJobId(internal.getJobTicketId()));
		// Waits up to about 20 seconds for the cancelled job to finish.
		for (int i = 0; i < 2000 && !internal.isJobDone(); i++)
			Thread.sleep(10);
		assertEquals(JobTicket.ABORTED, internal.getStatus());
		// Removing A2 keeps it from starting once A1 is released.
		m_queues.m_qList.get(1).removeQueuedJob(new String[] { a2.getUUID() });
		s_released.addAll(s_started);
		// Waits until no "events/rec" message is left, so A1's message is gone before stop runs.
		awaitMessages(AbstractEsQueue.MSG_INVOCATION_METHOD_PROPERTY_KEY, "events/rec", 0);
	}

	@Test(timeout = 60000)
	public void jobsHandedOutToWaitingJobThreadsCountAgainstTheirCategory() throws Exception
	{
		startExternalQueue();
		// one job at a time (as while jobs are profiled): the other job threads wait with the job
		// they took
		SelverixJobManagerV1 jobManager = (SelverixJobManagerV1) m_jobManager;
		jobManager.setMaxConcurrentJobs(1);
		submit("catC", "C1");
		awaitStarted("C1");
		submit("catC", "C2");
		submit("catC", "C3");
		JobTicket c4 = submit("catC", "C4");
		// Half a second lets the other job threads take C2, C3 and C4 and wait with them.
		Thread.sleep(500);

		// Restores the limit of 5 and frees a catC slot by releasing C1.
		jobManager.setMaxConcurrentJobs(5);
		s_released.add("C1");
		awaitStarted("C3");
		// Gives a wrongly started C4 time to show up in s_started.
		Thread.sleep(500);
		// never more than two catC jobs at a time
		assertEquals(new HashSet<String>(Arrays.asList("C1", "C2", "C3")), new HashSet<String>(s_started));
		// C4 is still queued; removing it keeps it from starting once the others are released.
		m_queues.m_qList.get(1).removeQueuedJob(new String[] { c4.getUUID() });
		s_released.addAll(s_started);
		awaitMessages(AbstractEsQueue.MSG_INVOCATION_METHOD_PROPERTY_KEY, "events/rec", 0);
	}

	@Test(timeout = 60000)
	public void jobWithoutInvocationMethodRuns() throws Exception
	{
		startExternalQueue();
		// No remote invocation method is set, unlike the tickets from submit.
		JobTicket jt = new JobTicket("jobs/rec.xRec");
		jt.putInputMap("", "N1");
		jt.setUUID(m_sys.getUUID());
		m_jobManager.submitJob(new EsJobCategory("catA"), 4, null, jt);
		awaitStarted("N1");
		// the queue marks it running until it ends
		awaitMessages(AbstractEsQueue.MSG_STATE_PROPERTY_KEY, AbstractEsQueue.MSG_STATE_PROPERTY_RUNNING, 1);
		s_released.add("N1");
		// After release the running mark goes away when the job ends.
		awaitMessages(AbstractEsQueue.MSG_STATE_PROPERTY_KEY, AbstractEsQueue.MSG_STATE_PROPERTY_RUNNING, 0);
	}
}
