/*
 * Each test writes ProcessFlow XML into the main mount of a fresh system, runs it as a job and
 * compares the "trail" job variable, which every Step appends to in run order. Setup starts the
 * system, defines the Step component and writes one empty .xStep file per step name. Teardown
 * clears the debugger's breakpoints and shuts the system down. The helpers step and flow build the
 * XML: each output element names the process that runs next.
 */
package com.selverix.framework.bpengine;

import static com.selverix.framework.system.BehindLicence.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selverix.framework.bpengine.debug.DebugManager;
import com.selverix.framework.component.BaseComponent;
import com.selverix.framework.component.EventCode;
import com.selverix.framework.component.IComponentObserver;
import com.selverix.framework.component.ComponentStatus;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.component.XDoc;
import com.selverix.framework.system.BehindLicence;
import com.selverix.framework.system.SelverixSystemV1;
import com.selverix.framework.system.TestComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Process flows of the sample engine's ProcessFlow, GenericProcess and JobVariableRouter
 * components, run as jobs behind the licence check. Each step is a Step component (below) that
 * appends its name to the job variable "trail" and fails when its name starts with "fail".
 */
public class ProcessFlowTest
{
	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private SelverixSystemV1 m_sys;
	private File m_main;

	/** The leaf component a user of the framework would plug in. */
	public static class Step extends TestComponent
	{
		public void runComponent()
		{
			// The component name is the step file's path: "steps/a.xStep" becomes "a", since
			// getName drops the directory before the extension is removed.
			String name = new File(getComponentName()).getName().replace(".xStep", "");
			if (name.startsWith("fail"))
				throw new IllegalStateException("step " + name + " failed");
			String trail = getJobTicket().getJobVarAsString("trail", "");
			XDoc in = getJobTicket().getInputXDocFor("in");
			// Appends "/name", plus ":" and the bytes of input "in" when one is mapped; trail "/a"
			// with input "doc" becomes "/a/b:doc".
			getJobTicket().setJobVar("trail", trail + "/" + name + (in == null ? "" : ":" + new String(in.toByteArray())));
		}
	}

	@Before
	public void start() throws Exception
	{
		m_sys = BehindLicence.start(m_tmp.newFolder("base"));
		m_main = new File(m_sys.getMainMountPoint());
		BehindLicence.defineComponent(m_sys.getEnvironment(), m_main, "Step", Step.class);
		// The files are empty; Step takes its behaviour from the file name alone.
		for (String step : new String[] { "a", "b", "c", "x", "y", "onError", "fail" })
			write(m_main, "steps/" + step + ".xStep", "");
	}

	@After
	public void stop() throws Exception
	{
		// Breakpoints are added on the DebugManager class, not on an instance, so without clearing
		// they would carry into the next test.
		DebugManager.clearBreakPoints();
		m_sys.shutdownSystem(true);
	}

	private static String step(String name, String step, String... outputs)
	{
		// A processList that runs one step file through GenericProcessParm; step("start", "a",
		// "route") runs a and then goes to the process named route.
		StringBuilder sb = new StringBuilder("<processList name=\"" + name + "\"><parms po-class=\"com.selverix.framework.bpengine.parm.GenericProcessParm\" whatToRun=\"steps/"
			+ step + ".xStep\"/>");
		for (String output : outputs)
			sb.append("<output><![CDATA[" + output + "]]></output>");
		return sb.append("</processList>").toString();
	}

	private static String flow(String attributes, String processes)
	{
		// The attributes are pasted in raw, such as startingProcessName and the error options.
		return "<ProcessFlow po-class=\"com.selverix.framework.bpengine.parm.ProcessFlowParm\" " + attributes + ">" + processes + "</ProcessFlow>";
	}

	/** start(a), then a router on job variable "branch": "b" (old style condition) or else c. */
	private void writeRoutingFlow() throws Exception
	{
		// The outputs toB and toC follow the conditions toB and default; the default sets chosen
		// to 'C' joined with the ${branch} substitution, so branch "z" gives "Cz".
		write(m_main, "flows/route.xProcessFlow", flow("startingProcessName=\"start\"", step("start", "a", "route")
			+ "<processList name=\"route\"><parms po-class=\"com.selverix.framework.bpengine.routers.parm.JobVariableRouterParm\">"
			+ "<condition conditionName=\"toB\"><function expression=\"Equals(JobVar('branch'), 'b')\" result=\"true\"/>"
			+ "<jobVar name=\"chosen\" value=\"B\" valueType=\"LITERAL\"/></condition>"
			+ "<condition conditionName=\"default\"><jobVar name=\"chosen\" value=\"@Concat('C', '${branch}')\" valueType=\"FUNCTION\"/></condition>"
			+ "</parms><output><![CDATA[toB]]></output><output><![CDATA[toC]]></output></processList>"
			+ step("toB", "b") + step("toC", "c")));
	}

	private JobTicket run(String config, String branch)
	{
		JobTicket jt = new JobTicket(config);
		jt.setJobVar("branch", branch);
		// The tests read the ticket right after this call, relying on runJobNow to have finished
		// the job.
		m_sys.runJobNow(jt);
		return jt;
	}

	@Test
	public void routerSendsTheJobDownTheBranchOfItsJobVariable() throws Exception
	{
		writeRoutingFlow();
		JobTicket jt = run("flows/route.xProcessFlow", "b");
		// The failure message is the assertion message, so a failed job shows its cause instead of
		// only the wrong trail.
		assertEquals(jt.getFailureMessage(), "/a/b", jt.getJobVarAsString("trail"));
		assertEquals("B", jt.getJobVarAsString("chosen"));

		jt = run("flows/route.xProcessFlow", "z");
		assertEquals(jt.getFailureMessage(), "/a/c", jt.getJobVarAsString("trail"));
		assertEquals("Cz", jt.getJobVarAsString("chosen"));
	}

	@Test
	public void failingStepRunsTheErrorProcess() throws Exception
	{
		// Step "fail" throws, so the job goes to onError instead of next and b never runs; the
		// ticket still ends ERRORED and keeps the step's message.
		write(m_main, "flows/err.xProcessFlow", flow("startingProcessName=\"start\" errorProcessName=\"onError\" onErrorOpts=\"continue\"",
			step("start", "a", "bad") + step("bad", "fail", "next") + step("next", "b") + step("onError", "onError")));
		JobTicket jt = run("flows/err.xProcessFlow", "");
		assertEquals("/a/onError", jt.getJobVarAsString("trail"));
		assertEquals(JobTicket.ERRORED, jt.getStatus());
		assertTrue(jt.getFailureMessage(), jt.getFailureMessage().contains("step fail failed"));
	}

	@Test
	public void inputMappingTakesAResultWhenNoInputHasTheName() throws Exception
	{
		// No input is named "in", so the mapping takes result "out" from the result map; the
		// ticket's XDoc "doc" reaches Step b.
		write(m_main, "flows/map.xProcessFlow", flow("startingProcessName=\"start\"", step("start", "a", "read")
			+ step("read", "b").replace("</processList>", "<inputMappings name=\"in\" nameToUse=\"out\" mapToUse=\"inputMap\"/></processList>")));
		JobTicket jt = new JobTicket("flows/map.xProcessFlow");
		jt.putResultMap("out", new XDoc("doc"));
		m_sys.runJobNow(jt);
		assertEquals(jt.getFailureMessage(), "/a/b:doc", jt.getJobVarAsString("trail"));
	}

	@Test
	public void nestedFlowRuns() throws Exception
	{
		// The inner flow becomes the parms of a processList by renaming its ProcessFlow tags, so x
		// and y run between a and b.
		write(m_main, "flows/outer.xProcessFlow", flow("startingProcessName=\"start\"", step("start", "a", "inner")
			+ "<processList name=\"inner\">" + flow("startingProcessName=\"x\"", step("x", "x", "y") + step("y", "y"))
				.replace("<ProcessFlow", "<parms").replace("</ProcessFlow>", "</parms>")
			+ "<output><![CDATA[last]]></output></processList>" + step("last", "b")));
		JobTicket jt = run("flows/outer.xProcessFlow", "");
		assertEquals(jt.getFailureMessage(), "/a/x/y/b", jt.getJobVarAsString("trail"));
	}

	@Test
	public void breakpointStopsTheFlowAndContinueFinishesIt() throws Exception
	{
		writeRoutingFlow();
		final BlockingQueue<Object[]> events = new LinkedBlockingQueue<Object[]>();
		JobTicket jt = new JobTicket("flows/route.xProcessFlow");
		jt.setJobVar("branch", "b");
		DebugManager debugger = new DebugManager(jt, m_sys);
		debugger.addObserver(new IComponentObserver()
		{
			public void issueEvent(EventCode code, Object obj)
			{
				events.add(new Object[] { code, new ArrayList(((Map) obj).keySet()) });
			}

			public void statusHasChanged(ComponentStatus status)
			{
			}
		});
		DebugManager.addBreakPoint("flows/route.xProcessFlow:toB");
		debugger.debug();

		// The debugger runs on its own; each event arrives as its code plus the keys of its map,
		// and the last key is the breakpoint followed by "$".
		Object[] stop = events.poll(20, TimeUnit.SECONDS);
		assertEquals(BaseComponent.PROCESSFLOW_PROCESS_STARTING_EVENT, stop[0]);
		List keys = (List) stop[1];
		assertTrue(keys.toString(), ((String) keys.get(keys.size() - 1)).startsWith("flows/route.xProcessFlow:toB$"));
		// At the stop only start has run; toB is about to start.
		assertEquals("/a", jt.getJobVarAsString("trail"));

		// After continueRun, b runs and the end event follows, so the trail is complete when that
		// event is read.
		debugger.continueRun();
		assertEquals(BaseComponent.PROCESSFLOW_END_EVENT, events.poll(20, TimeUnit.SECONDS)[0]);
		assertEquals("/a/b", jt.getJobVarAsString("trail"));
	}
}
