package com.selverix.framework.system.cluster;

import com.selverix.framework.component.BaseServiceComponent;
import com.selverix.framework.component.IJobTicketListener;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.environment.IEnvironment;
import com.selverix.framework.system.BehindLicence;
import com.selverix.framework.system.SelverixClusterSystemV1;
import com.selverix.framework.system.SelverixSystemFactory;
import com.selverix.framework.system.TestComponent;
import com.selverix.framework.system.parm.ClusterManagerParm;
import com.selverix.framework.system.parm.SystemParm;
import com.selverix.framework.util.parmobject.ParmObjectReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Test scaffolding: one engine of a cluster on loopback, built behind the licence check
 * (BehindLicence) from the sample layout, with the cluster manager enabled over the shipped JGroups
 * stack. Alias, weight and ports come from the system properties the code reads (node.*, jgroups.*).
 * The engine holds one system per JVM (SelverixSystemFactory), so a second node runs main() in a
 * JVM of its own; it prints "@@ started" and answers on stdin, until stdin ends:
 * "get &lt;key&gt;" with "@@ " and the User partition's value, "coordinator" with "@@ " and
 * isCoordinator() and the coordinator seen.
 */
public class ClusterNode
{
	public static final String JOB = "job.xClusterTestJob";
	public static final String SENDER = "sender.xClusterTestSender";

	public static SelverixClusterSystemV1 start(File base) throws Exception
	{
		IEnvironment env = BehindLicence.newEnvironment(base);
		// two components of the test: a job and a service that submits jobs to the cluster
		File common = new File(base, "common");
		BehindLicence.defineComponent(env, common, "ClusterTestJob", Job.class);
		BehindLicence.defineComponent(env, common, "ClusterTestSender", Sender.class);
		BehindLicence.write(common, JOB, "<job/>");
		BehindLicence.write(common, SENDER, "<sender/>");
		String config = env.getEnvironmentRepository().findResource(SelverixSystemFactory.SYSTEM_CONFIG).getFullyQualifiedName();
		SystemParm parm = (SystemParm) ParmObjectReader.importParmObject(config, new SystemParm(), null);
		ClusterManagerParm cluster = parm.getClusterManager();
		cluster.setEnabled(true);
		cluster.setTreeCacheConfig("cluster/jgroups-tcp.xml");
		cluster.setResponseTimeOut(5000);

		SelverixClusterSystemV1 sys = new SelverixClusterSystemV1();
		sys.configureParameters(parm);
		sys.setComponentName(SelverixSystemFactory.SYSTEM_CONFIG);
		sys.configureSystem(null, env);
		sys.configureAlternateParameters(SelverixSystemFactory.SYSTEM_CONFIG);
		// as SelverixSystemFactory.getSystem sets it; RemoteJobTicketListener and the membership policy use it
		SelverixSystemFactory.setSystem(sys);
		BehindLicence.initialize(sys);
		return sys;
	}

	public static void main(String[] args) throws Exception
	{
		SelverixClusterSystemV1 sys = start(new File(args[0]));
		SelverixClusterManager manager = (SelverixClusterManager) sys.obtainService("ClusterManager");
		System.out.println("@@ started");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
		{
			if (line.startsWith("get "))
			{
				System.out.println("@@ " + manager.getUserEntry(line.substring(4)));
			}
			else if (line.equals("coordinator"))
			{
				System.out.println("@@ " + sys.isCoordinator() + " " + manager.getCoordinator());
			}
		}
		sys.shutdownSystem(true);
		System.exit(0);
	}

	/**
	 * Runs and finishes, noting the job's UUID; while a hold is set in its JVM, it waits for it first.
	 */
	public static class Job extends TestComponent
	{
		public static volatile CountDownLatch s_hold;
		public static final List<String> s_ran = new Vector<String>();

		public void runComponent()
		{
			s_ran.add(getJobTicket().getUUID());
			try
			{
				CountDownLatch hold = s_hold;
				if (hold != null)
				{
					hold.await(20, TimeUnit.SECONDS);
				}
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	/**
	 * The service a job is submitted for; it hears the job's status back.
	 */
	public static class Sender extends BaseServiceComponent implements IJobTicketListener
	{
		public static final BlockingQueue<JobTicket> s_heard = new LinkedBlockingQueue<JobTicket>();

		public boolean needsThread()
		{
			return false;
		}

		public void startService()
		{
		}

		public void stopService()
		{
		}

		public void statusHasChanged(JobTicket jt)
		{
			s_heard.add(jt);
		}
	}
}
