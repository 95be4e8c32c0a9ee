package com.selverix.framework.util.xlog.impl;

import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.xlog.RecorderIdentification;

import java.io.File;

/**
 * The document and page usage summary. It is kept in one CSV file per year,
 * &lt;root&gt;/summary/DocPagesSummary_yyyy.csv, whose "H" rows read
 * H, system id, period (yyyyMMdd-HH), documents parsed, pages parsed, documents generated,
 * pages generated, jobs. There is an active summary only after initActiveInstance.
 */
public class DocPagesSummaryRecorder
{
	private static DocPagesSummaryRecorder s_activeInstance = null;

	private File m_root;

	private DocPagesSummaryRecorder(File root)
	{
		m_root = root;
	}

	/**
	 * Makes the summary below the root directory the active one; its directory is created when
	 * missing.
	 */
	public static synchronized void initActiveInstance(File root, RecorderIdentification identification,
		ISelverixLogger logger)
	{
		File summary = new File(root, "summary");
		if (!summary.isDirectory() && !summary.mkdirs())
		{
			throw new RuntimeException("Cannot create summary log directory " + summary.getAbsolutePath());
		}
		s_activeInstance = new DocPagesSummaryRecorder(root);
	}

	/**
	 * Makes the summary of the system of that id the active one, with no licence identification.
	 */
	public static void initActiveInstance(File root, String systemId, ISelverixLogger logger)
	{
		initActiveInstance(root, RecorderIdentification.constructInstance("", "", "", systemId), logger);
	}

	/**
	 * @return the active summary, or null when usage is not summarized.
	 */
	public static synchronized DocPagesSummaryRecorder getActiveInstance()
	{
		return s_activeInstance;
	}

	/**
	 * @return the summary file of the year; it may not exist.
	 */
	public File getFileForYear(int year)
	{
		return new File(new File(m_root, "summary"), "DocPagesSummary_" + year + ".csv");
	}

	/**
	 * Ends the summary; there is no active one afterwards.
	 */
	public void shutdown()
	{
		synchronized (DocPagesSummaryRecorder.class)
		{
			if (s_activeInstance == this)
			{
				s_activeInstance = null;
			}
		}
	}
}
