/*
 * Runs one blocking task through the shared BackgroundTaskManager and checks the name lookup while
 * it runs, its removal once it ends, and the events a listener hears. It then checks that creating
 * an environment starts a task named "environment". The manager is a JVM-wide singleton, so the
 * @After method nulls it through reflection after each test.
 */
package com.selverix.framework.backgroundtask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.selverix.framework.environment.IEnvironment;
import com.selverix.framework.system.BehindLicence;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Background tasks with listeners; the environment scans its non-system file systems as one.
 */
public class BackgroundTaskManagerTest
{
	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	@After
	public void forgetManager() throws Exception
	{
		// the JVM's manager stays initialized otherwise, and every later environment scans in the background
		Field instance = BackgroundTaskManager.class.getDeclaredField("instance");
		// The field is private and static: access must be forced, and the null target works
		// because no instance is needed.
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void taskRunsAndListenersHearItStartAndEnd() throws Exception
	{
		BackgroundTaskManager manager = BackgroundTaskManager.getInstance();
		manager.initialize();
		final List<String> heard = new Vector<String>();
		manager.addListener(new TaskListener()
		{
			public void issueEvent(TaskEvent event)
			{
				heard.add(event.toString());
			}
		});
		final CountDownLatch release = new CountDownLatch(1);
		Task task = new Task()
		{
			public void run()
			{
				try
				{
					// Keeps the task registered until the test counts down, so getTaskNames and
					// getTask can be checked while it runs; the 10 second bound ends the task even
					// if the test never releases it.
					release.await(10, TimeUnit.SECONDS);
				}
				catch (InterruptedException e)
				{
				}
			}
		};
		manager.startTask("t1", task);
		assertArrayEquals(new String[] { "t1" }, manager.getTaskNames());
		assertSame(task, manager.getTask("t1"));
		release.countDown();
		manager.waitForTask("t1");
		assertEquals(0, manager.getTaskNames().length);
		assertNull(manager.getTask("t1"));
		// Each event renders as name:number; the listener hears 0 before 1 for the one task.
		assertEquals("[t1:0, t1:1]", heard.toString());

		// the environment's scan of the non-system file systems (here the component definitions)
		heard.clear();
		IEnvironment env = BehindLicence.newEnvironment(m_tmp.newFolder("base"));
		// Waiting by task name before reading heard keeps the assertion from racing the listener.
		manager.waitForTask("environment");
		assertEquals("[environment:0, environment:1]", heard.toString());
		assertNotNull(env.getComponentDefByExt("xJobManager"));
	}
}
