/*
 * Starts an engine in a temporary folder and queries its transaction-log engine. It first asks
 * whether usage logs exist for given date ranges, then sums doc/pages counts from a summary file
 * the test writes itself, grouped by day, hour and month. The engine is shut down in the finally
 * block even when an assertion fails.
 */
package com.selverix.framework.system.transactionlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selverix.framework.system.BehindLicence;
import com.selverix.framework.system.SelverixSystemV1;
import com.selverix.framework.util.xlog.impl.DocPagesSummaryRecorder;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Usage queries on the transaction log and the doc/pages summary the engine's recorders keep.
 */
public class CSTransactionLogQueryEngineTest
{
	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	@Test
	public void usageIsTrackedAndSummarized() throws Exception
	{
		SelverixSystemV1 sys = BehindLicence.start(m_tmp.newFolder("base"));
		try
		{
			ITransactionLogQueryEngine engine = sys.getTransactionLogQueryEngine();
			// the recorder logged the engine's start today
			Date now = new Date();
			// A date one year back from now, used as a range start before any log of this run.
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.YEAR, -1);
			assertTrue(engine.checkUsageTracking(now, now));
			assertTrue(engine.checkUsageTracking(cal.getTime(), now));
			// A range lying wholly one year back holds no day of this run's log, so the check is
			// expected to report false.
			assertFalse(engine.checkUsageTracking(cal.getTime(), cal.getTime()));
			// within one month both the start and the end day apply
			BehindLicence.write(new File(sys.getMainMountPoint()), "output/logs/transactions/202006/CS_Transactions_20200620.csv", "");
			// The only June file is dated the 20th, so June 1 to 10 misses it while a range of
			// just the 20th finds it.
			assertFalse(engine.checkUsageTracking(new GregorianCalendar(2020, Calendar.JUNE, 1).getTime(), new GregorianCalendar(2020, Calendar.JUNE, 10).getTime()));
			assertTrue(engine.checkUsageTracking(new GregorianCalendar(2020, Calendar.JUNE, 20).getTime(), new GregorianCalendar(2020, Calendar.JUNE, 20).getTime()));

			// hourly rows (docs parsed, pages parsed, docs generated, pages generated, jobs); a
			// repeated hour replaces its row
			File summary = DocPagesSummaryRecorder.getActiveInstance().getFileForYear(2020);
			// Written over the recorder's file for 2020. The 20200229 and 20200401 rows fall
			// outside March and must be left out. Of the two 20200301-11 rows, the one with jobs 1
			// is kept and the one with jobs 0 is dropped.
			Files.write(summary.toPath(), ("H,s1,20200229-23,9,9,9,9,9\n"
				+ "H,s1,20200301-10,1,2,3,4,5\n"
				+ "H,s1,20200301-11,1,1,1,1,0\n"
				+ "H,s1,20200301-11,1,1,1,1,1\n"
				+ "H,s1,20200302-09,2,2,2,2,2\n"
				+ "H,s1,20200401-00,9,9,9,9,9\n").getBytes());
			Date from = new GregorianCalendar(2020, Calendar.MARCH, 1).getTime();
			// The range ends at the start of March 31, and both days with March rows fall before
			// it.
			Date to = new GregorianCalendar(2020, Calendar.MARCH, 31).getTime();

			DocPagesSummary[] days = engine.getDocPagesSummary(from, to, ITransactionLogQueryEngine.INTERVAL_DAY);
			assertEquals(2, days.length);
			assertEquals("20200301", days[0].getPeriod());
			assertEquals(2, days[0].getDocParsed());
			// Day 20200301 sums hours 10 and 11: docs parsed 1 + 1 = 2 and jobs 5 + 1 = 6, which
			// counts only the later row of hour 11.
			assertEquals(6, days[0].getJobCount());
			assertEquals("20200302", days[1].getPeriod());
			assertEquals(2, days[1].getPagesGen());

			DocPagesSummary[] hours = engine.getDocPagesSummary(from, to, ITransactionLogQueryEngine.INTERVAL_HOUR);
			assertEquals("2020030110", hours[0].getPeriod());
			// Three hours remain: 0301-10, 0301-11 and 0302-09.
			assertEquals(3, hours.length);

			DocPagesSummary month = engine.getDocPagesSummary(from, to, ITransactionLogQueryEngine.INTERVAL_MONTH)[0];
			assertEquals("202003", month.getPeriod());
			// Month totals add the three kept rows, e.g. docs parsed 1 + 1 + 2 = 4 and jobs 5 + 1
			// + 2 = 8.
			assertEquals(4, month.getDocParsed());
			assertEquals(5, month.getPagesParsed());
			assertEquals(6, month.getDocsGen());
			assertEquals(7, month.getPagesGen());
			assertEquals(8, month.getJobCount());
		}
		finally
		{
			sys.shutdownSystem(true);
		}
	}
}
