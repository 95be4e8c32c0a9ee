/*
 * Checks the event layer of a freshly started system: a scanner that turns each file of a
 * directory into one job, its cap on submitted jobs, its restart after a failed start, a pooled
 * event handler and a process that sends through ReliableTransfer with retries. Before each test a
 * new system starts in a temporary folder, three components are defined, and two configurations
 * are written: an empty Record process, and an Inbox scanner that runs it with input map "event",
 * a cap of 2 and job variable source=inbox. The plug-ins report to the static queue s_runs, which
 * tests poll through next. s_hold lets a test keep Record jobs running. Job threads share these
 * static fields with the test thread, so start resets them and stop releases s_hold before the
 * system shuts down.
 */
package com.selverix.framework.event;

import static com.selverix.framework.system.BehindLicence.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.framework.component.IJobTicketListener;
import com.selverix.framework.component.IServiceComponent;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.component.XDoc;
import com.selverix.framework.event.parm.ObjectPoolConfigParm;
import com.selverix.framework.event.reliabletransfer.IReliableEvent;
import com.selverix.framework.event.reliabletransfer.ReliableTransfer;
import com.selverix.framework.event.reliabletransfer.parm.ReliableProcessParm;
import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.system.BehindLicence;
import com.selverix.framework.system.SelverixSystemV1;
import com.selverix.framework.system.TestComponent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.NoSuchElementException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.apache.commons.pool.BasePoolableObjectFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Event services behind the licence check (BehindLicence). The Inbox scanner, Record process,
 * Upper handler and Send step below are the plug-ins a user of the framework writes on the event
 * classes; the system loads and runs them from their configurations.
 */
public class EventServiceTest
{
	/**
	 * Gives each test new folders for the inbox and the system base, removed after the test.
	 */
	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private SelverixSystemV1 m_sys;
	private File m_main;

	/** One line per job the scanner started: "file:event document:job variable source". */
	static BlockingQueue<String> s_runs;
	/** When set, each Record job waits for a permit before it ends. */
	static Semaphore s_hold;
	/**
	 * Directory the Inbox scanner lists; start creates a new one for each test.
	 */
	static File s_inbox;

	/** Each file of s_inbox is an event; it is deleted once its job has ended. */
	public static class Inbox extends AbstractSingletonEventScanner implements IJobTicketListener
	{
		public void scan()
		{
			File[] files = s_inbox.listFiles();
			// Sorting by name fixes the submission order (a.evt, b.evt, c.evt), so under the cap
			// of 2 it is always c.evt that waits.
			Arrays.sort(files);
			for (File file : files)
			{
				// The scan stops once the processing list holds the configured number of tickets;
				// a cap of 0 or below means no limit. With the cap at 2 and three files, a and b
				// go out, the loop returns at c, and a later scan tries c again.
				int max = m_parms.getMaxSubmittedJobs();
				if (max > 0 && getProcessingListSize() >= max)
					return;
				// A file stays in the directory until its job ends, so each scan lists it again;
				// looking its name up in the processing list, under that list's lock, keeps it
				// from getting a second job.
				synchronized (m_processingList)
				{
					if (isProcessing(file.getName()) != null)
						continue;
				}
				JobTicket jt = newJobTicket();
				try
				{
					// The whole file becomes the document under the configured input map name
					// ("event" here), which Record and Upper read back.
					jt.putInputMap(m_parms.getInputMapName(), new XDoc(Files.readAllBytes(file.toPath())));
				}
				catch (IOException gone)
				{
					// The file can vanish between the listing and the read when its job has just
					// ended; it is simply skipped.
					continue;
				}
				// The file name goes with the job so that statusHasChanged can delete the file and
				// Record can report it.
				setVar(jt, "event.file", file.getName());
				// The ticket is registered under the file name, with this scanner as its listener,
				// before it is queued. It is therefore counted against the cap and found by
				// isProcessing from the moment the job can run.
				addProcessingJobTicket(jt, this, file.getName());
				queueJob(jt);
			}
		}

		public void statusHasChanged(JobTicket jt)
		{
			// Only a finished job deletes its file and leaves the processing list; that freed slot
			// is what lets a held-back event go out on a later scan.
			if (jt.isJobDone())
			{
				new File(s_inbox, jt.getJobVarAsString("event.file")).delete();
				removeProcessedJobTicket(jt.getUUID());
			}
		}

		public void doFailOver()
		{
		}
	}

	/** Fails to start while it has restarts left; each start reports its job variable "inbox". */
	public static class Flaky extends Inbox
	{
		/**
		 * Each start records the "inbox" job variable the service was obtained with. It fails
		 * while getStartEventRetries is above zero, so with Retries="1" two starts are recorded.
		 */
		public void startService()
		{
			s_runs.add("start:" + getJobTicket().getJobVarAsString("inbox"));
			if (getStartEventRetries() > 0)
				throw new GenericRuntimeException("start fails");
			super.startService();
		}
	}

	/** The process the scanner runs. */
	public static class Record extends TestComponent
	{
		public void runComponent()
		{
			JobTicket jt = getJobTicket();
			// Reports one line per job, file:document:source, e.g. "a.evt:first:inbox"; source
			// comes from the jobVar element of the scanner configuration.
			s_runs.add(jt.getJobVarAsString("event.file") + ":" + new String(jt.getInputXDocFor("event").toCharArray()) + ":"
				+ jt.getJobVarAsString("source"));
			try
			{
				// With s_hold set to a semaphore of zero permits, the job waits for a release or
				// 20 seconds and holds its slot in the processing list meanwhile. The result of
				// tryAcquire is ignored, so the job ends either way.
				if (s_hold != null)
					s_hold.tryAcquire(20, TimeUnit.SECONDS);
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	/** Upper-cases the event document of its job. */
	public static class Upper extends AbstractEventHandler
	{
		public void initialize()
		{
		}

		public void handleEvent() throws Exception
		{
			// Upper-cases the "event" input, e.g. "hello" to "HELLO"; the pool test reads the
			// result back as the first element of getInputDoc.
			setOutputDoc(new XDoc(new String(m_jobTicket.getInputXDocFor("event").toCharArray()).toUpperCase()));
		}

		public void resetHandler()
		{
			// Clearing the document list and the ticket means a handler that goes back to the pool
			// carries nothing from its last event; the pool test checks the list is empty when the
			// handler is borrowed again.
			m_xDoc = new ArrayList();
			m_jobTicket = null;
		}
	}

	/**
	 * Sends XDocToSend to result "Response" through ReliableTransfer; attempt n is refused while n
	 * is at most the job variable "failures".
	 */
	public static class Send extends AbstractEventProcess implements IReliableEvent
	{
		public int performProcess()
		{
			try
			{
				// ReliableTransfer gets this process and its ReliableProcessParm, and calls
				// processFile once per attempt. A SelverixException that ends the transfer is
				// rethrown unchecked, so the job fails, which is why the ThrowException case ends
				// ERRORED.
				new ReliableTransfer(this, (ReliableProcessParm) m_parms, getLogger()).runTransfer();
			}
			catch (SelverixException e)
			{
				throw new GenericRuntimeException(e.getMessage(), e);
			}
			return 0;
		}

		public void processFile() throws SelverixException
		{
			JobTicket jt = getJobTicket();
			// The attempt count lives in the ticket, starting from 0 when unset, so it carries
			// from one attempt to the next. With failures=2, attempts 1 and 2 are refused and
			// attempt 3 sends.
			int attempt = jt.getJobVarAsInt("attempts", 0) + 1;
			jt.setJobVar("attempts", String.valueOf(attempt));
			if (attempt <= jt.getJobVarAsInt("failures"))
				throw new SelverixException(null, "refused");
			// A successful attempt copies the input document to the "Response" result unchanged.
			jt.putResultMap(RESPONSE_NAME, jt.getInputXDocFor(XDOC_NAME));
		}
	}

	@Before
	public void start() throws Exception
	{
		// A new queue per test keeps lines from an earlier test's jobs out of this one.
		s_runs = new LinkedBlockingQueue<String>();
		// With no semaphore, Record jobs end at once.
		s_hold = null;
		s_inbox = m_tmp.newFolder("inbox");
		m_sys = BehindLicence.start(m_tmp.newFolder("base"));
		m_main = new File(m_sys.getMainMountPoint());
		// Each component is named together with its parameter class; Send's must be
		// ReliableProcessParm for the cast in performProcess.
		BehindLicence.defineComponent(m_sys.getEnvironment(), m_main, "Inbox", Inbox.class, "com.selverix.framework.event.parm.EventScannerParm");
		BehindLicence.defineComponent(m_sys.getEnvironment(), m_main, "Record", Record.class);
		BehindLicence.defineComponent(m_sys.getEnvironment(), m_main, "Send", Send.class,
			"com.selverix.framework.event.reliabletransfer.parm.ReliableProcessParm");
		write(m_main, "jobs/record.xRecord", "");
		// maxSubmittedJobs=2 is the cap the second test fills, and the jobVar source=inbox is what
		// every Record line ends with.
		write(m_main, "events/inbox.xInbox", "<EventScanner po-class=\"com.selverix.framework.event.parm.EventScannerParm\""
			+ " processToRun=\"jobs/record.xRecord\" inputMapName=\"event\" maxSubmittedJobs=\"2\" standardSleepTime=\"50\""
			+ " minimumSleepTime=\"10\" eventShutdownTimeout=\"20\"><jobVar name=\"source\" value=\"inbox\"/></EventScanner>");
	}

	@After
	public void stop() throws Exception
	{
		// Plenty of permits let any Record job still waiting end now, rather than hold up shutdown
		// for up to 20 seconds.
		if (s_hold != null)
			s_hold.release(100);
		m_sys.shutdownSystem(true);
	}

	private static void event(String name, String text) throws Exception
	{
		write(s_inbox, name, text);
	}

	private static String next(long millis) throws InterruptedException
	{
		// poll returns null when nothing arrives in time; the tests use that null to show that no
		// job ran.
		return s_runs.poll(millis, TimeUnit.MILLISECONDS);
	}

	private static HashSet<String> set(String... lines)
	{
		// The lines are compared as sets because the two jobs may finish in either order.
		return new HashSet<String>(Arrays.asList(lines));
	}

	@Test(timeout = 60000)
	public void scannerServiceRunsTheProcessPerEventUntilStopped() throws Exception
	{
		event("a.evt", "first");
		event("b.evt", "second");
		IServiceComponent scanner = m_sys.obtainService("events/inbox.xInbox");
		assertEquals(set("a.evt:first:inbox", "b.evt:second:inbox"), set(next(20000), next(20000)));

		// Once the service is shut down, a new file gets no job: nothing is reported within 500 ms
		// and the file is still there.
		m_sys.shutDownService("events/inbox.xInbox");
		assertFalse(scanner.isStarted());
		event("c.evt", "late");
		assertNull(next(500));
		assertTrue(new File(s_inbox, "c.evt").exists());
	}

	@Test(timeout = 60000)
	public void maxSubmittedJobsHoldsBackAThirdEventUntilAJobEnds() throws Exception
	{
		// Zero permits, so the first two Record jobs keep both slots of the cap.
		s_hold = new Semaphore(0);
		event("a.evt", "1");
		event("b.evt", "2");
		event("c.evt", "3");
		m_sys.obtainService("events/inbox.xInbox");
		assertEquals(set("a.evt:1:inbox", "b.evt:2:inbox"), set(next(20000), next(20000)));
		// c.evt stays unsubmitted while a and b hold both slots.
		assertNull(next(500));

		// One permit lets one job end; its statusHasChanged frees a slot, and the next scan
		// submits c.evt.
		s_hold.release();
		assertEquals("c.evt:3:inbox", next(20000));
	}

	@Test(timeout = 60000)
	public void scannerRestartedOnErrorKeepsTheJobVariablesItWasObtainedWith() throws Exception
	{
		BehindLicence.defineComponent(m_sys.getEnvironment(), m_main, "Flaky", Flaky.class, "com.selverix.framework.event.parm.EventScannerParm");
		write(m_main, "events/flaky.xFlaky", "<EventScanner po-class=\"com.selverix.framework.event.parm.EventScannerParm\""
			+ " processToRun=\"jobs/record.xRecord\" inputMapName=\"event\" standardSleepTime=\"50\" eventShutdownTimeout=\"20\">"
			+ "<RestartOnError Retries=\"1\" TimeBetweenRetries=\"0\"/></EventScanner>");
		// The scanner is obtained with job variable inbox=in. Its first start fails, and the
		// restart that RestartOnError allows still sees "in", so both recorded lines are
		// "start:in".
		m_sys.obtainService("events/flaky.xFlaky", Collections.singletonMap("inbox", "in"));
		assertEquals("start:in", next(20000));
		assertEquals("start:in", next(20000));
	}

	@Test
	public void handlerBorrowedFromThePoolHandlesAnEventAndIsReturned() throws Exception
	{
		ObjectPoolConfigParm parm = new ObjectPoolConfigParm();
		// At most one handler can be out at a time, so a second borrow throws
		// NoSuchElementException instead of waiting.
		parm.setMaxActive(1);
		parm.setWhenExhaustedAction(0); // fail
		ObjectPoolManager pool = (ObjectPoolManager) m_sys.obtainService("handlers", parm);
		pool.setFactory(new BasePoolableObjectFactory()
		{
			public Object makeObject()
			{
				return new Upper();
			}

			// commons-pool calls passivateObject for an object coming back to the pool. Resetting
			// the handler here is what the isEmpty check after the second borrow relies on.
			public void passivateObject(Object handler)
			{
				((AbstractEventHandler) handler).resetHandler();
			}
		});
		// The ticket is never run; it only carries the "event" input for the handler.
		JobTicket jt = new JobTicket("jobs/record.xRecord");
		jt.putInputMap("event", "hello");

		AbstractEventHandler handler = (AbstractEventHandler) pool.getHandler();
		handler.handleEvent(jt);
		assertEquals("HELLO", new String(((XDoc) handler.getInputDoc().get(0)).toCharArray()));
		try
		{
			pool.getHandler();
			fail("the only handler is out");
		}
		catch (NoSuchElementException expected)
		{
		}
		pool.returnHandler(handler);
		// assertSame shows the pool hands back the returned instance rather than making a new one.
		assertSame(handler, pool.getHandler());
		assertTrue(handler.getInputDoc().isEmpty());

		// a restart empties the pool; the factory is set again, as a restart requires
		pool.stopService();
		pool.startService();
		pool.setFactory(new BasePoolableObjectFactory()
		{
			public Object makeObject()
			{
				return new Upper();
			}
		});
		assertTrue(pool.getHandler() instanceof Upper);
	}

	private JobTicket send(String config, int failures)
	{
		// runJobNow runs the job on this thread, so the attempt count can be read at once. With
		// retries=2 there are three attempts in all: failures=2 succeeds on the third, and
		// failures=3 uses all three and fails.
		JobTicket jt = new JobTicket(config);
		jt.putInputMap("XDocToSend", "hello");
		jt.setJobVar("failures", String.valueOf(failures));
		m_sys.runJobNow(jt);
		assertEquals("3", jt.getJobVarAsString("attempts"));
		return jt;
	}

	@Test
	public void reliableTransferRetriesThenEndsWithTheConfiguredErrorAction() throws Exception
	{
		// retries="2" allows one attempt plus two retries; onError decides how the job ends when
		// all three are refused.
		String parm = "<ReliableProcess po-class=\"com.selverix.framework.event.reliabletransfer.parm.ReliableProcessParm\""
			+ " retries=\"2\" timeBetweenRetries=\"10\" onError=\"";
		write(m_main, "send/throw.xSend", parm + "ThrowException\"/>");
		write(m_main, "send/log.xSend", parm + "Log\"/>");
		String noMore = "Error sending message, no more retries left.";

		// Attempts 1 and 2 are refused and attempt 3 succeeds, so the job finishes with "hello" as
		// its Response.
		JobTicket jt = send("send/throw.xSend", 2);
		assertEquals(jt.getFailureMessage(), JobTicket.FINISHED, jt.getStatus());
		assertEquals("hello", new String(jt.getResultXDocFor("Response").toCharArray()));

		// All three attempts are refused; ThrowException makes the job end ERRORED, with the
		// no-more-retries message.
		jt = send("send/throw.xSend", 3);
		assertEquals(JobTicket.ERRORED, jt.getStatus());
		assertTrue(jt.getFailureMessage(), jt.getFailureMessage().contains(noMore));

		// Under Log the same exhaustion only records the message in the ticket's error messages;
		// the job still finishes, but it has no Response.
		jt = send("send/log.xSend", 3);
		assertEquals(jt.getFailureMessage(), JobTicket.FINISHED, jt.getStatus());
		assertTrue(Arrays.asList(jt.getErrorMessages()).contains(noMore));
		assertNull(jt.getResultXDocFor("Response"));
	}
}
