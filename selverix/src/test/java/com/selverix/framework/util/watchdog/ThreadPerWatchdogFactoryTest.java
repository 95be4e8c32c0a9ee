/*
 * Checks that a watchdog kept reset never calls its target, and that an idle one calls it exactly
 * once.
 */
package com.selverix.framework.util.watchdog;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * Watchdogs of the factory call their target once their timeout passes without a reset.
 */
public class ThreadPerWatchdogFactoryTest
{
	@Test
	public void watchdogFiresOnceUnlessReset() throws Exception
	{
		final AtomicInteger fired = new AtomicInteger();
		WatchdogTarget target = new WatchdogTarget()
		{
			public void execute()
			{
				fired.incrementAndGet();
			}
		};
		WatchdogFactory factory = new ThreadPerWatchdogFactory(200);

		Watchdog reset = factory.getWatchdog(target);
		reset.start();
		// Twelve resets 50 ms apart keep the watchdog running for 600 ms, after which it is
		// stopped and must stay silent for 300 ms more.
		for (int i = 0; i < 12; i++)
		{
			Thread.sleep(50);
			reset.reset();
		}
		reset.stop();
		Thread.sleep(300);
		assertEquals(0, fired.get());
		reset.dispose();

		Watchdog idle = factory.getWatchdog(target);
		idle.start();
		long end = System.currentTimeMillis() + 5000;
		while (fired.get() == 0 && System.currentTimeMillis() < end)
		{
			Thread.sleep(20);
		}
		// The extra wait after the first call checks that no second call follows.
		Thread.sleep(500);
		assertEquals(1, fired.get());
		idle.dispose();
	}
}
