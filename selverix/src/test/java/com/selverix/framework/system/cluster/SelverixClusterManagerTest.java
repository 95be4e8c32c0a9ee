/*
 * Runs a two-node cluster test in a fixed method-name order. The class setup launches nodeB as a
 * child JVM running ClusterNode.main and feeds its "@@ " replies into a queue. It then starts
 * nodeA in this JVM, with system properties set to match. Tests talk to nodeB only through askB,
 * which writes one command and takes the next reply, so commands and replies must stay in step.
 * All tests share nodeA, its manager and nodeB, so later tests see earlier effects: after test6
 * shuts nodeA down, test7 builds its manager against a stopped system. The class teardown restores
 * the properties and lets nodeB end by closing its stdin.
 */
package com.selverix.framework.system.cluster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.selverix.framework.component.JobTicket;
import com.selverix.framework.system.SelverixClusterSystemV1;
import com.selverix.framework.system.SelverixSystemFactory;
import com.selverix.framework.system.cluster.loadbalancer.DefaultLoadBalancer;
import com.selverix.framework.system.cluster.loadbalancer.DynamicLoadBalancer;
import com.selverix.framework.system.parm.ClusterManagerParm;
import com.selverix.framework.util.message.SystemOutLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jgroups.Address;
import org.jgroups.util.ExtendedUUID;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * Two engines on loopback, built behind the licence check: nodeA (weight 2) in this JVM, nodeB
 * (weight 1) in a JVM of its own (ClusterNode.main). nodeB starts first, inactive (node.active=false),
 * so the membership policy hands coordination to nodeA when it joins.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SelverixClusterManagerTest
{
	@ClassRule
	public static TemporaryFolder s_tmp = new TemporaryFolder();

	/**
	 * Copy of the JVM's properties taken before setup changes them; teardown puts it back so
	 * node.* and jgroups.* values don't leak into later test classes in this JVM.
	 */
	private static Properties s_properties;
	private static Process s_nodeB;
	private static PrintWriter s_toB;
	/**
	 * Filled by the reader thread with nodeB's reply lines, marker removed; the start-up check and
	 * askB take from it in arrival order.
	 */
	private static final BlockingQueue<String> s_fromB = new LinkedBlockingQueue<String>();
	private static SelverixClusterSystemV1 s_nodeA;
	private static SelverixClusterManager s_manager;

	@BeforeClass
	public static void startTwoNodes() throws Exception
	{
		// Each port comes from a loopback socket that is closed again at once, so each node's TCP
		// transport can bind its own port and both ports can be listed as initial hosts.
		int portA = freePort();
		int portB = freePort();
		String[] common = { "-Djava.net.preferIPv4Stack=true", "-Djgroups.bind_addr=127.0.0.1",
			"-Djgroups.tcpping.initial_hosts=127.0.0.1[" + portA + "],127.0.0.1[" + portB + "]" };

		// Uses the same java binary and classpath as the test so ClusterNode and its components
		// load in nodeB; its own -D options sit before the main class, as JVM options must.
		ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
			"-cp", System.getProperty("java.class.path"), "-Dnode.alias=nodeB", "-Dnode.coordinator.weight=1",
			"-Dnode.active=false", "-Djgroups.tcp.bind_port=" + portB);
		pb.command().addAll(Arrays.asList(common));
		pb.command().addAll(Arrays.asList(ClusterNode.class.getName(), s_tmp.newFolder("b").getPath()));
		// stderr is merged into stdout so a single reader thread drains both; an unread pipe could
		// fill and stall nodeB.
		s_nodeB = pb.redirectErrorStream(true).start();
		// Autoflush sends each command to nodeB as soon as println runs.
		s_toB = new PrintWriter(s_nodeB.getOutputStream(), true);
		Thread reader = new Thread()
		{
			public void run()
			{
				try (BufferedReader in = new BufferedReader(new InputStreamReader(s_nodeB.getInputStream())))
				{
					for (String line; (line = in.readLine()) != null;)
					{
						if (line.startsWith("@@ "))
						{
							// Replies lose their "@@ " marker; any other output is echoed with a
							// prefix into the test log.
							s_fromB.add(line.substring(3));
						}
						else
						{
							System.out.println("[nodeB] " + line);
						}
					}
				}
				catch (Exception e)
				{
				}
			}
		};
		// A daemon thread, so it can't keep this JVM alive if nodeB's output never ends.
		reader.setDaemon(true);
		reader.start();
		// poll gives null after 60 seconds, which fails this check if nodeB never started.
		assertEquals("started", s_fromB.poll(60, TimeUnit.SECONDS));

		s_properties = (Properties) System.getProperties().clone();
		for (String d : common)
		{
			System.setProperty(d.substring(2, d.indexOf('=')), d.substring(d.indexOf('=') + 1));
		}
		System.setProperty("node.alias", "nodeA");
		System.setProperty("node.coordinator.weight", "2");
		System.setProperty("jgroups.tcp.bind_port", "" + portA);
		s_nodeA = ClusterNode.start(s_tmp.newFolder("a"));
		s_manager = (SelverixClusterManager) s_nodeA.obtainService("ClusterManager");

		// Waits up to 30 seconds for a two-member view; on timeout setup goes on and test1's
		// member check fails instead.
		long deadline = System.currentTimeMillis() + 30000;
		while (s_manager.getMembers().size() < 2 && System.currentTimeMillis() < deadline)
		{
			Thread.sleep(100);
		}
	}

	@AfterClass
	public static void stopNodes() throws Exception
	{
		try
		{
			// Guarded because test6 has already shut nodeA down, and setup may have failed before
			// nodeA existed.
			if (s_nodeA != null && s_nodeA.getSystemStatus().isSystemStarted())
			{
				s_nodeA.shutdownSystem(true);
			}
		}
		finally
		{
			// Clears the per-JVM system that ClusterNode.start registered, even when the shutdown
			// above threw.
			SelverixSystemFactory.setSystem(null);
			if (s_properties != null)
			{
				System.setProperties(s_properties);
			}
			if (s_nodeB != null)
			{
				// Closing nodeB's stdin ends its read loop, so it shuts down and exits; it is
				// killed if it takes over 20 seconds.
				s_toB.close();
				if (!s_nodeB.waitFor(20, TimeUnit.SECONDS))
				{
					s_nodeB.destroyForcibly();
				}
			}
		}
	}

	private static int freePort() throws Exception
	{
		// Port 0 lets the OS choose a free port on loopback.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")))
		{
			return s.getLocalPort();
		}
	}

	private static String askB(String line) throws Exception
	{
		s_toB.println(line);
		// Returns null when nodeB doesn't answer within 20 seconds, which then fails the caller's
		// equality check.
		return s_fromB.poll(20, TimeUnit.SECONDS);
	}

	@Test
	public void test1BothJoinAndTheActiveHeavierNodeCoordinates() throws Exception
	{
		assertEquals(Arrays.asList("nodeA", "nodeB"), Arrays.asList(s_nodeA.getClusterMembers()));
		assertTrue(s_nodeA.isCoordinator());
		assertEquals("nodeA", s_manager.getCoordinator());
		// nodeB answers with isCoordinator() and the coordinator it sees, so "false nodeA" means
		// both nodes agree.
		assertEquals("false nodeA", askB("coordinator"));

		// nodeB is activated from nodeA, by a remote call of the system method
		assertEquals(Arrays.asList("nodeA"), s_manager.getActiveMembers());
		// This changes state for later tests: nodeB stays active from here on.
		s_nodeA.setClusterNodeStatus("nodeB", true);
		assertEquals(Arrays.asList("nodeA", "nodeB"), s_manager.getActiveMembers());
	}

	@Test
	public void test2PolicyElectsTheActiveNodeOfHighestWeight() throws Exception
	{
		// coord weighs 1, less than heavy's 3, so the first check shows that weight alone does not
		// unseat a sitting coordinator.
		ExtendedUUID coord = node(1, true), light = node(1, true), heavy = node(3, true), idle = node(5, false);
		ClusterMembershipPolicy policy = new ClusterMembershipPolicy();
		List<Address> none = Collections.emptyList();
		// a stable coordinator stays, whatever joins
		assertEquals(Arrays.asList(coord, light, heavy), policy.getNewMembership(Arrays.asList(coord, light),
			Arrays.asList(heavy), none, none));
		// when it leaves, the active member of highest weight takes over, an inactive one only if no member is active
		assertEquals(heavy, policy.getNewMembership(Arrays.asList(coord, light, idle, heavy), none, Arrays.asList(coord), none).get(0));
		// coord is passed as suspected, the fourth list; idle, the only member left and inactive,
		// still heads the view.
		assertEquals(idle, policy.getNewMembership(Arrays.asList(coord, idle), none, none, Arrays.asList(coord)).get(0));
		// a merge: the coordinator of highest weight among those of the subviews
		Collection<Collection<Address>> subviews = new ArrayList<Collection<Address>>();
		// The subview coordinators are light (weight 1) and heavy (weight 3); heavy leads, and the
		// other subview's members follow in their given order.
		subviews.add(Arrays.<Address> asList(light, coord));
		subviews.add(Arrays.<Address> asList(heavy));
		assertEquals(Arrays.asList(heavy, light, coord), policy.getNewMembership(subviews));
	}

	private static ExtendedUUID node(float weight, boolean active)
	{
		ExtendedUUID addr = ExtendedUUID.randomUUID();
		// Both values are stored as the bytes of their text, e.g. "3.0" and "true".
		addr.put(ClusterMembershipPolicy.WEIGHT, Float.toString(weight).getBytes());
		addr.put(ClusterMembershipPolicy.ACTIVE, Boolean.toString(active).getBytes());
		return addr;
	}

	@Test
	public void test3PartitionEntryIsReplicated() throws Exception
	{
		s_manager.setUserEntry("probe", "value1");
		assertEquals("value1", askB("get probe"));
		s_manager.removeUserEntry("probe");
		assertEquals("null", askB("get probe"));
	}

	@Test
	public void test4JobRunsOnTheOtherNodeAndReportsBack() throws Exception
	{
		// Creates the Sender service on nodeA before the job leaves, so a listener exists when
		// nodeB reports back.
		s_nodeA.obtainService(ClusterNode.SENDER);
		JobTicket jt = new JobTicket(ClusterNode.JOB);
		// This UUID is the key of the failover entry and is the value matched on the reply below.
		jt.setUUID(s_nodeA.getUUID());
		jt.setRemoteInvocationMethod(ClusterNode.SENDER);
		jt.setLoadBalanced(true);
		// as a singleton event scanner keeps its tickets in the processing list
		s_manager.setJobTicketEntry(jt.getUUID(), new FailOverContext(ClusterNode.SENDER, null, "context"));

		s_manager.submitJob(jt, true);

		JobTicket back = ClusterNode.Sender.s_heard.poll(30, TimeUnit.SECONDS);
		assertNotNull(back);
		assertEquals(jt.getUUID(), back.getUUID());
		assertEquals('F', back.getStatus());
		assertEquals("nodeB", back.getSystemId());
		// and only there, not on the sender's node as well
		assertFalse(ClusterNode.Job.s_ran.contains(jt.getUUID()));
		// round robin: the first pick is the second node
		assertEquals("nodeB", ((FailOverContext) s_manager.getJobTicketEntry(jt.getUUID())).getNodeAddress());
	}

	@Test
	public void test5LoadBalancersPickInTheDocumentedOrder() throws Exception
	{
		// Over three names a fresh round robin picks n1, n2, n0, then wraps to n1.
		DefaultLoadBalancer roundRobin = new DefaultLoadBalancer();
		String[] three = { "n0", "n1", "n2" };
		assertEquals(Arrays.asList("n1", "n2", "n0", "n1"), Arrays.asList(roundRobin.getNextNode(three),
			roundRobin.getNextNode(three), roundRobin.getNextNode(three), roundRobin.getNextNode(three)));

		// the least loaded node, the earlier one on a tie; nodeB's workload is asked remotely
		DynamicLoadBalancer dynamic = new DynamicLoadBalancer(s_manager);
		String[] nodes = { "nodeA", "nodeB" };
		// Both nodes are idle, so the tie goes to the earlier name, nodeA.
		assertEquals("nodeA", dynamic.getNextNode(nodes));
		// Holds the next Job run in this JVM, so nodeA has one running job when the balancer asks
		// again.
		ClusterNode.Job.s_hold = new CountDownLatch(1);
		try
		{
			JobTicket busy = new JobTicket(ClusterNode.JOB);
			s_nodeA.submitJob(busy);
			long deadline = System.currentTimeMillis() + 10000;
			// Waits up to 10 seconds for the held job to count as running.
			while (s_nodeA.getWorkLoad().getRunningJobsCount() == 0 && System.currentTimeMillis() < deadline)
			{
				Thread.sleep(50);
			}
			assertEquals("nodeB", dynamic.getNextNode(nodes));
		}
		finally
		{
			// Releases the held job and clears the hold, so later Job runs in this JVM don't wait.
			ClusterNode.Job.s_hold.countDown();
			ClusterNode.Job.s_hold = null;
		}
	}

	@Test
	public void test6CoordinatorLeavesAndTheOtherTakesOver() throws Exception
	{
		// With nodeA gone, nodeB is asked every 200 ms, for up to 20 seconds, until it reports
		// itself as coordinator.
		s_nodeA.shutdownSystem(true);
		String answer = askB("coordinator");
		long deadline = System.currentTimeMillis() + 20000;
		while (!"true nodeB".equals(answer) && System.currentTimeMillis() < deadline)
		{
			Thread.sleep(200);
			answer = askB("coordinator");
		}
		assertEquals("true nodeB", answer);
	}

	@Test
	public void test7DisabledManagerAnswersWithThisNodeAndStops() throws Exception
	{
		SelverixClusterManager off = new SelverixClusterManager();
		// A manager built by hand against the stopped nodeA, with a fresh ClusterManagerParm on
		// which setEnabled(true) is never called.
		off.configureSystem(s_nodeA, null);
		off.configureLogger(new SystemOutLogger());
		off.configureParameters(new ClusterManagerParm());
		off.startService();
		// Disabled, it names only its own system id as the node list and has no members.
		assertEquals(Arrays.asList(s_nodeA.getSystemId()), Arrays.asList(off.getNodes()));
		assertTrue(off.getMembers().isEmpty());
		off.stopService();
		assertFalse(off.isStarted());
	}
}
