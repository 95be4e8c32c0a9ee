/*
 * Reports processor counts by running a system command and parsing its output line by line. A
 * static initializer picks one probe for the process from os.name: WindowsCpuProbe when the name
 * contains "windows", otherwise NullCpuProbe, which reports -1. Each probe does its work in its
 * constructor through probe(), runCommand() and the per-line parseLine() hook, and stores the
 * counts. The public static methods only read those stored results. A failure while probing is
 * caught, which leaves both counts at -1 and an error message for cpuInfoError().
 */
package com.selverix.framework.compliance.util;

import com.selverix.d2e.util.StringUtil;
import com.selverix.framework.exceptions.NoStackTraceException;
import com.selverix.framework.util.Base64;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.SystemOutLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class CpuCounter {
	/**
	 * Set once when the class loads. If the initializer throws, it stays null and the exception is
	 * only logged.
	 */
	private static BaseCpuProbe probe;

	static {
		try {
			// Lower-casing makes the match case-insensitive, so a value starting with "Windows"
			// matches.
			String os = System.getProperty("os.name").toLowerCase();
			if (os.indexOf("windows") >= 0)
				probe = new WindowsCpuProbe();
			else
				probe = new NullCpuProbe();
		} catch (Exception ex) {
			ISelverixLogger logger = new SystemOutLogger();
			logger.log(ex);
		}
	}

	/**
	 * Throws only when the stored count is exactly 0. A probe error or NullCpuProbe leaves -1,
	 * which is returned as is, so callers must treat a negative result as unknown. The exception
	 * text is Base64-decoded at run time.
	 */
	public final static int physicalCoreCount() throws Exception {
		int result = probe.getPhysicalCores();
		if (result == 0)
			throw new NoStackTraceException(new String(Base64.decode("RXJyb3IgZ2V0dGluZyBudW1iZXIgb2YgY29yZXMu".getBytes())));
		
		return result;
	}

	public final static int logicalProcessorCount() throws Exception {
		int result = probe.getLogicalProcessors();
		if (result == 0)
			throw new NoStackTraceException(new String(Base64.decode("RXJyb3IgZ2V0dGluZyBudW1iZXIgb2YgbG9naWNhbCBwcm9jZXNzb3JzLg==".getBytes())));
		
		return result;
	}

	/**
	 * Falls back to the JVM's count if the probe throws. The base probe already returns
	 * Runtime.availableProcessors(), so both paths give the same number unless a subclass
	 * overrides it.
	 */
	public final static int availableProcessorCount() {
		int result = -1;
		
		try {
			result =  probe.getAvailableProcessors();
		} catch(Exception ex) {
			result = Runtime.getRuntime().availableProcessors();
		}

		return result;
	}
	
	/**
	 * Null unless probe() threw during construction.
	 */
	public final static String cpuInfoError() {
		return probe.getErrorMessage();
	}

	private static abstract class BaseCpuProbe {
		static final String lineSeparator = System.getProperty("line.separator");

		protected int physicalCores = 0;
		protected int logicalProcessors = 0;
		private String errorMessage;

		/**
		 * probe() runs inside the base constructor, before any subclass field initializer. The
		 * subclasses therefore declare their working fields without initializers and copy their
		 * results into physicalCores and logicalProcessors, which are already initialized. Any
		 * exception, including NumberFormatException for a missing value, sets both counts to -1.
		 */
		BaseCpuProbe() {
			try {
				probe();
			} catch (Exception ex) {
				StringBuilder builder = new StringBuilder();
				builder.append(new String(Base64.decode("RXJyb3IgY2FsY3VsYXRpbmcgcHJvY2Vzc29yIGluZm9ybWF0aW9uLg==".getBytes())));
				builder.append(" ");
				builder.append(ex.getMessage());
				errorMessage = builder.toString();
				physicalCores = -1;
				logicalProcessors = -1;
			}
		}

		abstract void probe() throws Exception;
		abstract String physicalCountKey();
		abstract String logicalCountKey();
		abstract String delimiter();

		final int getPhysicalCores() {
			return physicalCores;
		}

		final int getLogicalProcessors() {
			return logicalProcessors;
		}

		final String getErrorMessage() {
			return errorMessage;
		}
		
		protected int getAvailableProcessors() throws Exception {
			return Runtime.getRuntime().availableProcessors();
		}

		/**
		 * Keys are matched against the lower-cased line, so physicalCountKey and logicalCountKey
		 * must return lower-case text. The physical key is tested first, so a line containing both
		 * keys sets only physicalCores.
		 */
		protected void parseLine(String line) throws Exception {
			if (line.toLowerCase().indexOf(physicalCountKey()) >= 0) {
				String s = extractValue(line, delimiter());
				physicalCores = Integer.parseInt(s);
			} else if (line.toLowerCase().indexOf(logicalCountKey()) >= 0) {
				String s = extractValue(line, delimiter());
				logicalProcessors = Integer.parseInt(s);
			}
		}

		/**
		 * Takes everything after the first delimiter and trims it: "hw.physicalcpu: 8" with ":"
		 * gives "8". It skips exactly one character past the match, so the delimiter must be one
		 * character. It returns null when the delimiter is absent, and Integer.parseInt then
		 * throws.
		 */
		protected final String extractValue(String line, String delimiter) {
			String result = null;
			int index = line.indexOf(delimiter);
			if (index >= 0) {
				result = line.substring(index + 1);
				if (result != null)
					result = result.trim();
			}

			return result;
		}

		/**
		 * Decodes cmd from Base64 when encoded is true, then runs it with Runtime.exec(String),
		 * which splits it on whitespace. Standard output is read to the end and passed to
		 * parseLine one line at a time. Standard error is then drained, and waitFor() blocks until
		 * the process exits.
		 */
		protected final void runCommand(String cmd, boolean encoded) throws Exception {
			StringBuilder outBuilder = new StringBuilder();
			StringBuilder errBuilder = new StringBuilder();
			String command = cmd;
			if (encoded)
				command = new String(Base64.decode(cmd.getBytes()));
			Process process = Runtime.getRuntime().exec(command);

			BufferedReader outReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line = null;
			while ((line = outReader.readLine()) != null) {
				outBuilder.append(line);
				parseLine(line);
				outBuilder.append(lineSeparator);
			}

			BufferedReader errReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
			line = null;
			while ((line = errReader.readLine()) != null) {
				errBuilder.append(line);
				errBuilder.append(lineSeparator);
			}
			
			process.waitFor();
		}
	}

	/**
	 * Runs no command, so the null keys and delimiter never reach parseLine. Both counts end at -1
	 * and cpuInfoError() stays null.
	 */
	private static class NullCpuProbe extends BaseCpuProbe {
		@Override
		void probe() {
			physicalCores = -1;
			logicalProcessors = -1;
		}

		@Override
		String delimiter() {
			return null;
		}

		@Override
		String physicalCountKey() {
			return null;
		}

		@Override
		String logicalCountKey() {
			return null;
		}
	}

	/**
	 * Runs a Base64-encoded command and lets the base parseLine take lines containing
	 * hw.physicalcpu and hw.logicalcpu, reading the value after ':'.
	 */
	private static class HwKeyCpuProbe extends BaseCpuProbe {
		private final static String encodedCommand = "c3lzY3RsIC1h";

		@Override
		void probe() throws Exception {
			runCommand(encodedCommand, true);
		}

		@Override
		String physicalCountKey() {
			return "hw.physicalcpu";
		}

		@Override
		String logicalCountKey() {
			return "hw.logicalcpu";
		}

		@Override
		String delimiter() {
			return ":";
		}
	}

	/**
	 * Adds up the counts over every processor entry the command lists. For example, two entries of
	 * NumberOfCores=4 and NumberOfLogicalProcessors=8 report 8 cores and 16 logical processors.
	 */
	private static class WindowsCpuProbe extends BaseCpuProbe {
		private int physicalCoreTotal;
		private int logicalTotal;
		private int lastPhysicalCount;
		private int lastLogicalCount;
		private int physicalSamples;
		private int logicalSamples;
		private int lastRatio;
		private final static String encodedCommand =
				"d21pYyBDUFUgZ2V0IE51bWJlck9mQ29yZXMsTnVtYmVyT2ZMb2dpY2FsUHJvY2Vzc29ycyAvRm9ybWF0Omxpc3Q=";

		@Override
		protected void probe() throws Exception {
			// -1 marks "no ratio seen yet". It is set here because a field initializer would run
			// only after the base constructor returns.
			lastRatio = -1;
			
			try {
				runCommand(encodedCommand, true);
			} catch (IOException ex) {
				// Change the proposed command to include the fully-qualified path to the command
				String systemRoot = System.getenv("SystemRoot");
				// An empty or unset SystemRoot falls back to the default Windows folder. A
				// trailing backslash is then ensured before the subfolder path is appended.
				if (StringUtil.isEmptyOrNull(systemRoot))
					systemRoot = "C:\\Windows\\";
				if (!systemRoot.endsWith("\\"))
					systemRoot = systemRoot + "\\";
				String newCommand = systemRoot + "\\System32\\Wbem\\" +
									new String(Base64.decode(encodedCommand.getBytes())); 
				runCommand(newCommand, false);
			}

			// Every entry must supply both counts. A missing line leaves the sample counts unequal
			// and aborts the probe, and the base constructor turns that into -1 counts.
			if (physicalSamples != logicalSamples)
				throw new NoStackTraceException(new String(Base64.decode("SW5jb25zaXN0ZW50IHBoeXNpY2FsL2xvZ2ljYWwgcHJvY2Vzc29yIGNvdW50Lg==".getBytes())));

			super.physicalCores = physicalCoreTotal;
			super.logicalProcessors = logicalTotal;
		}

		@Override
		protected void parseLine(String line) throws Exception {
			if (line.toLowerCase().indexOf(physicalCountKey()) >= 0) {
				String s = extractValue(line, delimiter());
				lastPhysicalCount = Integer.parseInt(s);
				physicalCoreTotal += lastPhysicalCount;
				physicalSamples++;
			} else if (line.toLowerCase().indexOf(logicalCountKey()) >= 0) {
				String s = extractValue(line, delimiter());
				// This relies on each entry's cores line coming before its logical line. Otherwise
				// lastPhysicalCount is still 0, and the ratio division throws ArithmeticException,
				// which the base constructor catches.
				lastLogicalCount = Integer.parseInt(s);
				logicalTotal += lastLogicalCount;
				logicalSamples++;
				
				// Every processor must report the same logical/physical ratio
				int ratio = lastLogicalCount/lastPhysicalCount;
				// Integer division: 8 logical over 4 cores gives 2, while 6 over 4 gives 1. The
				// first entry only records its ratio, and later entries must match it.
				if (lastRatio >= 0) {
					if (lastRatio != ratio)
						throw new NoStackTraceException(new String(Base64.decode("SW5jb25zaXN0ZW50IHByb2Nlc3NvciByYXRpbyBkZXRlY3RlZC4=".getBytes())));
				}
				
				lastRatio = ratio;
			}
		}

		@Override
		protected String physicalCountKey() {
			return "numberofcores";
		}

		@Override
		protected String logicalCountKey() {
			return "numberoflogicalprocessors";
		}

		@Override
		protected String delimiter() {
			return "=";
		}
	}

	/**
	 * Reads four colon-separated fields while the command runs and derives both counts once it has
	 * finished. Lines are matched with startsWith on the lower-cased text rather than through the
	 * key methods.
	 */
	private static class TopologyCpuProbe extends BaseCpuProbe {
		private final static String encodedCommand = "bHNjcHU=";
		private int cpuTotal;
		private int threadsPerCore;
		private int coresPerSocket;
		private int socketCount;

		@Override
		void probe() throws Exception {
			runCommand(encodedCommand, true);
			super.logicalProcessors = cpuTotal;
			// A threadsPerCore of 0, for example when that line is absent, makes this division
			// throw, and the base constructor reports that as -1 counts.
			super.physicalCores = socketCount*coresPerSocket/threadsPerCore;
		}

		@Override
		protected void parseLine(String line) {
			// "cpu(s" is tested first. Each branch parses the trimmed text after ':'.
			if (line.toLowerCase().startsWith("cpu(s"))
				cpuTotal = Integer.parseInt(extractValue(line, delimiter()));
			else if (line.toLowerCase().startsWith("thread(s) per core"))
				threadsPerCore = Integer.parseInt(extractValue(line, delimiter()));
			else if (line.toLowerCase().startsWith("core(s) per socket"))
				coresPerSocket = Integer.parseInt(extractValue(line, delimiter()));
			else if (line.toLowerCase().startsWith("socket(s)"))
				socketCount = Integer.parseInt(extractValue(line, delimiter()));
		}

		@Override
		String physicalCountKey() {
			// Only the base parseLine calls the key methods, and this class overrides it, so
			// neither key method is reached here.
			throw new RuntimeException("Method not implemented.");
		}

		@Override
		String logicalCountKey() {
			throw new RuntimeException("Method not implemented.");
		}

		@Override
		String delimiter() {
			return ":";
		}
	}
}
