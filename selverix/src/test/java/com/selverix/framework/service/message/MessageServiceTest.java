/*
 * Starts a system behind the licence check with a MessageService read from a configuration file
 * whose send, ack and failed flows all run the Flow component, then checks which flows run and
 * which files stay in the holder directory. start writes the component definition, the empty flow
 * files and the service file, initializes the system, obtains the service and waits until its
 * thread runs; stop shuts the system down. Flow appends one line per run to the shared s_runs
 * list, which each test compares with the runs it expects.
 */
package com.selverix.framework.service.message;

import static com.selverix.framework.system.BehindLicence.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selverix.framework.component.JobTicket;
import com.selverix.framework.component.XDoc;
import com.selverix.framework.environment.IEnvironment;
import com.selverix.framework.system.BehindLicence;
import com.selverix.framework.system.SelverixSystemV1;
import com.selverix.framework.system.TestComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The MessageService of a system built behind the licence check (BehindLicence), loaded from its
 * configuration file through the sample's component definition, with flows that record their runs.
 */
public class MessageServiceTest
{
	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	/**
	 * Synchronized because flows may run on the service's thread while the test reads the list;
	 * start clears it.
	 */
	static final List<String> s_runs = Collections.synchronizedList(new ArrayList<String>());

	private SelverixSystemV1 m_sys;

	private MessageService m_service;

	/**
	 * Folder where the service keeps the files of its messages; the tests list it to see which
	 * remain.
	 */
	private File m_holder;

	/**
	 * Records "flow|job variable msg|document XDocToSend".
	 */
	public static class Flow extends TestComponent
	{
		public void runComponent()
		{
			// The component name is the flow path, the msg variable defaults to empty, and the
			// document is the input named XDocToSend.
			JobTicket jt = getJobTicket();
			s_runs.add(jt.getComponentName() + "|" + jt.getJobVarAsString("msg", "") + "|"
				+ new String(jt.getInputXDocFor("XDocToSend").toCharArray()));
		}
	}

	@Before
	public void start() throws Exception
	{
		s_runs.clear();
		File base = m_tmp.newFolder("base");
		m_holder = m_tmp.newFolder("holder");
		IEnvironment env = BehindLicence.newEnvironment(base);
		File main = new File(base, "common");
		BehindLicence.defineComponent(env, main, "Flow", Flow.class);
		for (String flow : new String[] { "send", "ack", "failed" })
			write(main, "flows/" + flow + ".xFlow", "");
		// Attempts come a minute apart with one retry, and holderDirectory points to this test's
		// folder.
		write(main, "services/msg.xMessageService", "<MessageService po-class=\"com.selverix.framework.service.message.parm.MessageServiceParm\""
			+ " sendFlow=\"flows/send.xFlow\" ackFlow=\"flows/ack.xFlow\" failedFlow=\"flows/failed.xFlow\""
			+ " minutesBetweenAttempts=\"1\" numberOfRetries=\"1\" holderDirectory=\"" + m_holder.getAbsolutePath() + "\"/>");
		m_sys = BehindLicence.newSystem(env);
		BehindLicence.initialize(m_sys);
		m_service = (MessageService) m_sys.obtainService("services/msg.xMessageService");
		// the service thread scans the holder directory when it starts: send only after that
		for (int i = 0; i < 500 && !m_service.m_isRunning; i++)
			Thread.sleep(10);
	}

	@After
	public void stop() throws Exception
	{
		m_sys.shutdownSystem(true);
	}

	private static HashMap<String, String> vars(String msg)
	{
		HashMap<String, String> vars = new HashMap<String, String>();
		vars.put("msg", msg);
		return vars;
	}

	@Test(timeout = 60000)
	public void acknowledgedMessageRunsTheAckFlowAndLeavesNoFiles() throws Exception
	{
		// Sending runs the send flow at once and leaves a .txt and a .bin file named true_m1_0 in
		// the holder.
		m_service.sendMessage(new XDoc("order 1"), new HashMap(), new HashMap(), vars("m1"), "m1");
		assertEquals(Arrays.asList("flows/send.xFlow|m1|order 1"), s_runs);
		assertEquals(new HashSet<String>(Arrays.asList("true_m1_0.txt", "true_m1_0.bin")), new HashSet<String>(Arrays.asList(m_holder.list())));

		// The ack for a known id runs the ack flow and removes both files; a second ack for the
		// same id returns false and runs nothing.
		assertTrue(m_service.handleAck(new XDoc("ack 1"), new HashMap(), new HashMap(), vars("m1"), "m1"));
		assertEquals(Arrays.asList("flows/send.xFlow|m1|order 1", "flows/ack.xFlow|m1|ack 1"), s_runs);
		assertEquals(0, m_holder.list().length);
		// known no more
		assertFalse(m_service.handleAck(new XDoc("ack 1"), new HashMap(), new HashMap(), vars("m1"), "m1"));
		assertEquals(2, s_runs.size());
	}

	@Test(timeout = 60000)
	public void serviceWithOtherInputMapNameKeepsItsOwn() throws Exception
	{
		// A second service with its own holder folder and another input map name is obtained;
		// sending through the first service must still hand the flow its document as XDocToSend.
		write(new File(m_tmp.getRoot(), "base/common"), "services/other.xMessageService", "<MessageService po-class=\"com.selverix.framework.service.message.parm.MessageServiceParm\""
			+ " sendFlow=\"flows/send.xFlow\" ackFlow=\"flows/ack.xFlow\" failedFlow=\"flows/failed.xFlow\" inputMapName=\"OtherDoc\""
			+ " holderDirectory=\"" + m_tmp.newFolder("other").getAbsolutePath() + "\"/>");
		m_sys.obtainService("services/other.xMessageService");
		m_service.sendMessage(new XDoc("order 3"), new HashMap(), new HashMap(), vars("m3"), "m3");
		assertEquals(Arrays.asList("flows/send.xFlow|m3|order 3"), s_runs);
	}

	@Test(timeout = 60000)
	public void unacknowledgedMessageIsResentThenRunsTheFailedFlow() throws Exception
	{
		m_service.sendMessage(new XDoc("order 2"), new HashMap(), new HashMap(), vars("m2"), "m2");
		String failed = "flows/failed.xFlow|m2|order 2";
		// each notify ends the service's one-minute wait between passes early
		for (int i = 0; i < 1000 && !s_runs.contains(failed); i++)
		{
			// notifyAll needs the monitor of m_filesRun, hence the synchronized block.
			synchronized (m_service.m_filesRun)
			{
				m_service.m_filesRun.notifyAll();
			}
			Thread.sleep(20);
		}
		// one retry (NumberOfRetries 1), then the failed flow with the stored document and variables
		assertEquals(Arrays.asList("flows/send.xFlow|m2|order 2", "flows/send.xFlow|m2|order 2", failed), s_runs);
		// After the failed flow both files remain, named false_m2_2, and a late ack for m2 returns
		// false.
		assertEquals(new HashSet<String>(Arrays.asList("false_m2_2.txt", "false_m2_2.bin")), new HashSet<String>(Arrays.asList(m_holder.list())));
		assertFalse(m_service.handleAck(new XDoc("late"), new HashMap(), new HashMap(), vars("m2"), "m2"));
	}
}
