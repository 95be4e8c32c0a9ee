/*
 * Checks log profiles read through DefaultLogProfileProvider from a temporary environment
 * location. setUp points that location at the temporary root, writes job.xLogProfile (a text file
 * and a memory target on the default, plus a text target for one category) and initializes it.
 * tearDown shuts logging down, clears the static profile registry and restores the location
 * property, so no profile reaches the next test. The tests cover level filtering, job id and job
 * variables in the layout, log4j category routing, a listener's own level, a profile update with a
 * bad target, and how unknown profiles and targets are reported.
 */
package com.selverix.framework.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selverix.framework.GenericMessages;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.system.Defaults;
import com.selverix.framework.util.message.ISelverixLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Log profiles as the system builds them after the licence check: SelverixLoggingManager reads
 * the profile through the log profile provider (DefaultLogProfileProvider, profiles under the
 * environment location), activates it and hands out the master logger of a component.
 */
public class SelverixLoggingManagerTest
{
	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private String m_oldLocation;
	private File m_jobLog;
	private File m_categoryLog;

	@Before
	public void setUp() throws Exception
	{
		// The earlier value is kept, and a null value too, so that tearDown can restore it or
		// clear the property.
		m_oldLocation = System.getProperty(Defaults.environmentLocation_KEY);
		// The profiles below are written straight into this root and named only by their file
		// name.
		System.setProperty(Defaults.environmentLocation_KEY, m_tmp.getRoot().getAbsolutePath() + File.separator);
		// The provider must be set before initLogging, which reads the profile through it.
		SelverixLoggingManager.setLogProfileProvider(new DefaultLogProfileProvider());

		m_jobLog = new File(m_tmp.getRoot(), "logs/job.log");
		m_categoryLog = new File(m_tmp.getRoot(), "logs/category.log");
		// In the pattern, %-5p pads the level to five characters ("WARN " and a space), %j gives
		// "Job-J42" for ticket id J42, and %${region} prints the job variable region. The &lt; and
		// &gt; become < and > once the XML is parsed, giving "WARN  <Job-J42> <north>".
		String profile = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<LogProfile description=\"job logging\">\n"
			+ "  <default name=\"Default\">\n"
			+ "    <logTarget idRef=\"jobFile\" level=\"INFO\"/>\n"
			+ "    <logTarget idRef=\"jobMemory\" level=\"INFO\"/>\n"
			+ "  </default>\n"
			+ "  <categories>\n"
			+ "    <category name=\"org.example.routed\">\n"
			+ "      <logTarget idRef=\"categoryFile\" level=\"WARNING\"/>\n"
			+ "    </category>\n"
			+ "  </categories>\n"
			+ "  <targets>\n"
			+ "    <target targetId=\"jobFile\" loggerType=\"Text\" file=\"" + m_jobLog.getAbsolutePath() + "\">\n"
			+ "      <targetProperty propertyName=\"pattern\" propertyValue=\"%-5p &lt;%j&gt; &lt;%${region}&gt; %m%n\"/>\n"
			+ "    </target>\n"
			+ "    <target targetId=\"jobMemory\" loggerType=\"Memory\"/>\n"
			+ "    <target targetId=\"categoryFile\" loggerType=\"Text\" file=\"" + m_categoryLog.getAbsolutePath() + "\"/>\n"
			+ "  </targets>\n"
			+ "</LogProfile>\n";
		// Written as UTF-8 to match the encoding the XML declares.
		Files.write(new File(m_tmp.getRoot(), "job.xLogProfile").toPath(), profile.getBytes(StandardCharsets.UTF_8));
		SelverixLoggingManager.initLogging("job.xLogProfile", true);
	}

	@After
	public void tearDown()
	{
		// Shutting down and clearing the static profile map let the next test's initLogging start
		// from nothing.
		SelverixLoggingManager.shutdown();
		SelverixLoggingManager.getLogProfiles().clear();
		if ( m_oldLocation == null ) System.clearProperty(Defaults.environmentLocation_KEY);
		else System.setProperty(Defaults.environmentLocation_KEY, m_oldLocation);
	}

	/**
	 * Two messages of a job at different levels reach the file (with job id and job variable)
	 * and the memory target; a debug message is below the profile's level and is dropped.
	 */
	@Test
	public void jobMessagesReachTextAndMemoryTargets() throws Exception
	{
		ISelverixLogger logger = SelverixLoggingManager.getMasterLogger("Test/Component", "component.xTest");
		JobTicket jt = new JobTicket();
		jt.setJobTicketId("J42");
		jt.setJobVar("region", "north");

		// The ticket goes into the log context so the layout can fill in %j and %${region}. The
		// finally block removes it, so later messages do not carry this job.
		SelverixLog4jLogger.setLogContext(SelverixLog4jLogger.JOBTICKET_KEY, jt);
		try
		{
			GenericMessages.issueWarning(logger, "disk almost full");
			GenericMessages.issueInfo(logger, "job step done");
			GenericMessages.issueDebug(logger, "debug detail");
		}
		finally
		{
			SelverixLog4jLogger.removeLogContext(SelverixLog4jLogger.JOBTICKET_KEY);
		}

		String text = new String(Files.readAllBytes(m_jobLog.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("WARN  <Job-J42> <north> disk almost full"));
		assertTrue(text, text.contains("INFO  <Job-J42> <north> job step done"));
		// DEBUG is below the profile's INFO level, so it is dropped.
		assertFalse(text, text.contains("debug detail"));

		List memory = null;
		// The memory target is found among the master logger's listeners; if none were attached,
		// memory would stay null and size() would throw.
		List listeners = ((SelverixMasterLogger)logger).getListeners();
		for ( int i = 0; i < listeners.size(); i++ )
		{
			if ( listeners.get(i) instanceof SelverixMemoryLogger )
				memory = ((SelverixMemoryLogger)listeners.get(i)).getStringMessages();
		}
		// Only the warning and the info message arrive, in the order they were issued.
		assertEquals(String.valueOf(memory), 2, memory.size());
		assertTrue(memory.get(0).toString().contains("disk almost full"));
		assertTrue(memory.get(1).toString().contains("job step done"));
		// The component is in no category, so its messages never reach the category file.
		assertFalse(m_categoryLog.length() > 0);
	}

	/**
	 * log4j logging of a category that the profile defines is written to that category's
	 * target, at the category's level.
	 */
	@Test
	public void log4jCategoryIsRoutedIntoTheProfile() throws Exception
	{
		// The category's target is at WARNING: the warn line is written and the info line is
		// dropped.
		Log4jLoggerWrapper.getLogger("org.example.routed").warn("routed warning");
		Log4jLoggerWrapper.getLogger("org.example.routed").info("routed info");

		String text = new String(Files.readAllBytes(m_categoryLog.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("routed warning"));
		assertFalse(text, text.contains("routed info"));
	}

	/**
	 * A job's memory listener logs at the level the job asks for, not at the level its target
	 * defines.
	 */
	@Test
	public void jobListenerKeepsTheLevelItAsksFor() throws Exception
	{
		// The target itself sets level ERROR, while the default links it at INFO.
		Files.write(new File(m_tmp.getRoot(), "memory.xLogProfile").toPath(), ("<LogProfile><default name=\"Default\">"
			+ "<logTarget idRef=\"mem\" level=\"INFO\"/></default><targets><target targetId=\"mem\" loggerType=\"Memory\">"
			+ "<targetProperty propertyName=\"level\" propertyValue=\"ERROR\"/></target></targets></LogProfile>").getBytes(StandardCharsets.UTF_8));
		SelverixLoggingManager.initLogging("memory.xLogProfile", true);
		Hashtable props = new Hashtable();
		props.put("targetId", "mem");
		// The job asks for INFO, and its one info message is kept even though the target says
		// ERROR.
		props.put("level", "INFO");
		SelverixMemoryLogger listener = (SelverixMemoryLogger)SelverixLoggingManager.getLogListener("memory.xLogProfile", props);
		GenericMessages.issueInfo(listener, "job step done");
		assertEquals(1, listener.getStringMessages().size());
	}

	/**
	 * A profile update in which one category names an unknown target still re-attaches the
	 * components of the categories after it.
	 */
	@Test
	public void profileUpdateWithUnknownTargetKeepsOtherCategories() throws Exception
	{
		File file = new File(m_tmp.getRoot(), "update.xLogProfile");
		String profile = "<LogProfile><default name=\"Default\"/><categories>"
			+ "<category name=\"a\"><logTarget idRef=\"A\" level=\"INFO\"/></category>"
			+ "<category name=\"b\"><logTarget idRef=\"mem\" level=\"INFO\"/></category></categories>"
			+ "<targets><target targetId=\"mem\" loggerType=\"Memory\"/></targets></LogProfile>";
		// The first version renames target A to "mem" so that both categories are valid and both
		// components attach.
		Files.write(file.toPath(), profile.replace("\"A\"", "\"mem\"").getBytes(StandardCharsets.UTF_8));
		SelverixLoggingManager.addLogging(file.getPath(), "update.xLogProfile", true);
		SelverixLoggingManager.getMasterLogger("Test/A", "a");
		// The listener list of component b is taken before the update and checked again after it.
		List listeners = ((SelverixMasterLogger)SelverixLoggingManager.getMasterLogger("Test/B", "b")).getListeners();
		int count = listeners.size();

		// The second version restores the unknown target A for category a, which comes before b.
		Files.write(file.toPath(), profile.getBytes(StandardCharsets.UTF_8));
		SelverixLoggingManager.addLogging(file.getPath(), "update.xLogProfile", true);
		assertEquals(count, listeners.size());
	}

	/**
	 * An unknown log profile is reported with its message, on initialization and when a job
	 * asks it for a listener; so is an unknown target of a known profile, and (as an error) one
	 * that a profile's category names.
	 */
	@Test
	public void unknownLogProfileIsReported() throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		// Messages are printed to System.out, so the console is captured here and restored in
		// finally.
		System.setOut(new PrintStream(console, true, "UTF-8"));
		try
		{
			SelverixLoggingManager.initLogging("missing.xLogProfile", true);
			// The default names "jobFlie" while the only target is "jobFile", which gives the
			// invalid-target message.
			Files.write(new File(m_tmp.getRoot(), "typo.xLogProfile").toPath(), ("<LogProfile><default name=\"Default\">"
				+ "<logTarget idRef=\"jobFlie\" level=\"INFO\"/></default>"
				+ "<targets><target targetId=\"jobFile\" loggerType=\"Memory\"/></targets></LogProfile>").getBytes(StandardCharsets.UTF_8));
			SelverixLoggingManager.initLogging("typo.xLogProfile", true);
		}
		finally
		{
			System.setOut(out);
		}
		assertTrue(console.toString("UTF-8"),
				console.toString("UTF-8").contains("Unable to initialize system logging \"missing.xLogProfile\": log profile not found"));
		assertTrue(console.toString("UTF-8"), console.toString("UTF-8").contains("invalid target ID <jobFlie>"));
		// The failed profile registered no listeners.
		assertEquals(0, SelverixLoggingManager.getLogListenerCount("missing.xLogProfile"));

		Hashtable props = new Hashtable();
		props.put("targetId", "jobMemory");
		try
		{
			SelverixLoggingManager.getLogListener("missing.xLogProfile", props);
			fail("unknown profile accepted");
		}
		catch ( Exception e )
		{
			assertEquals("Log profile \"missing.xLogProfile\" is not initialized", e.getMessage());
		}
		// job.xLogProfile is known, but it has no target by this name.
		props.put("targetId", "noSuchTarget");
		try
		{
			SelverixLoggingManager.getLogListener("job.xLogProfile", props);
			fail("unknown target accepted");
		}
		catch ( Exception e )
		{
			assertTrue(e.getMessage(), e.getMessage().contains("target ID \"noSuchTarget\" not found"));
		}
	}
}
