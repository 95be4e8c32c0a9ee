/*
 * Writes a remotecfg file that maps command group "engine" to SystemCommands, then starts a system
 * and looks the processor up through CommandRegistry. The registry gives the same processor for
 * repeated lookups and null for an unknown group. issueCommand selects a method of the processor's
 * object by name and parameter types. A failing command surfaces as a CommandException carrying
 * the command's message, and an unknown command as NoSuchMethodException.
 */
package com.selverix.framework.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.framework.system.BehindLicence;
import com.selverix.framework.system.SelverixSystemV1;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Command processors named in *.remotecfg files in the system directory beside the main mount.
 */
public class CommandRegistryTest
{
	/** Commands to the engine itself. */
	public static class SystemCommands extends AbstractCommandProcessor
	{
		public String getCommandGroup()
		{
			return "engine";
		}

		public Object getObject()
		{
			// Commands run on the object returned here, the system given to setSystem, so
			// setSystem must come before any command.
			return CommandRegistry.getSystem();
		}
	}

	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	@Test
	public void processorNamedInRemotecfgRunsCommands() throws Exception
	{
		File base = m_tmp.newFolder("base");
		File dir = new File(base, "system/remote");
		dir.mkdirs();
		// One line per group, group name = processor class name.
		Files.write(new File(dir, "engine.remotecfg").toPath(), ("engine=" + SystemCommands.class.getName()).getBytes());
		SelverixSystemV1 sys = BehindLicence.start(base);
		try
		{
			CommandRegistry.setSystem(sys);
			ICommandProcessor processor = CommandRegistry.getInstance().getProcessor("engine");
			assertSame(processor, CommandRegistry.getInstance().getProcessor("engine"));
			assertNull(CommandRegistry.getInstance().getProcessor("unknown"));

			assertEquals(sys.getSystemId(), processor.issueCommand("getSystemId", AbstractCommandProcessor.EMPTY_CLASS_ARRAY,
				AbstractCommandProcessor.EMTPY_ARGS));
			// an overload of a command already run
			assertEquals(0, ((List) processor.issueCommand("getScheduledComponents", AbstractCommandProcessor.EMPTY_CLASS_ARRAY,
				AbstractCommandProcessor.EMTPY_ARGS)).size());
			// The parameter types pick the two-date overload over the no-argument one.
			assertEquals(0, ((List) processor.issueCommand("getScheduledComponents", new Class[] { Date.class, Date.class },
				new Object[] { new Date(0), new Date() })).size());
			try
			{
				processor.issueCommand("retrieveFile", new Class[] { String.class }, new Object[] { m_tmp.newFile().getPath() });
				fail();
			}
			catch (CommandException e)
			{
				// the command's own failure and message
				assertTrue(e.getCause().getCause() instanceof SelverixException);
				// The SelverixException is two causes down, and its message becomes the
				// CommandException's own.
				assertEquals(e.getCause().getCause().getMessage(), e.getMessage());
			}
			try
			{
				processor.issueCommand("noSuchCommand", AbstractCommandProcessor.EMPTY_CLASS_ARRAY, AbstractCommandProcessor.EMTPY_ARGS);
				fail();
			}
			catch (NoSuchMethodException e)
			{
			}
		}
		finally
		{
			// Runs even when an assertion fails, so the started system never outlives the test.
			sys.shutdownSystem(true);
		}
	}
}
