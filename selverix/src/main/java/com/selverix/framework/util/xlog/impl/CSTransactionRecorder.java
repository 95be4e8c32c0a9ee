package com.selverix.framework.util.xlog.impl;

import com.selverix.framework.GenericMessages;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.xlog.ITransactionRecorder;
import com.selverix.framework.util.xlog.RecorderIdentification;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The transaction log of the engine. Each transaction is one line of a daily CSV file,
 * &lt;root&gt;/transactions/yyyyMM/CS_Transactions_yyyyMMdd.csv:
 * code, time (yyyyMMdd-HHmmssSSS), licence id, configuration id, customer, system id, then the
 * fields of the transaction. The recorder is inactive until initInstance.
 */
public class CSTransactionRecorder implements ITransactionRecorder
{
	private static CSTransactionRecorder s_instance = new CSTransactionRecorder(null, null, null);

	private File m_root;
	private RecorderIdentification m_identification;
	private ISelverixLogger m_logger;
	private boolean m_active;
	private boolean m_errored = false;

	private CSTransactionRecorder(File root, RecorderIdentification identification, ISelverixLogger logger)
	{
		m_root = root;
		m_identification = identification;
		m_logger = logger;
		m_active = (root != null);
	}

	/**
	 * Starts recording below the root directory, which is created when missing.
	 */
	public static synchronized void initInstance(File root, RecorderIdentification identification, ISelverixLogger logger)
	{
		File transactions = new File(root, "transactions");
		if (!transactions.isDirectory() && !transactions.mkdirs())
		{
			throw new RuntimeException("Cannot create transaction log directory " + transactions.getAbsolutePath());
		}
		s_instance = new CSTransactionRecorder(root, identification, logger);
	}

	/**
	 * Starts recording for the system of that id, with no licence identification.
	 */
	public static void initInstance(File root, String systemId, ISelverixLogger logger)
	{
		initInstance(root, RecorderIdentification.constructInstance("", "", "", systemId), logger);
	}

	/**
	 * @return the current recorder; an inactive one before initInstance and after shutdown.
	 */
	public static synchronized ITransactionRecorder getInstance()
	{
		return s_instance;
	}

	public File getBaseLogDir()
	{
		return m_root;
	}

	public boolean isActive()
	{
		return m_active;
	}

	public boolean isActiveAndNotErrored()
	{
		return m_active && !m_errored;
	}

	public synchronized void record(Date time, String code, String[] fields)
	{
		if (!m_active)
		{
			return;
		}
		if (time == null)
		{
			time = new Date();
		}
		String day = new SimpleDateFormat("yyyyMMdd").format(time);
		File dir = new File(new File(m_root, "transactions"), day.substring(0, 6));
		File file = new File(dir, "CS_Transactions_" + day + ".csv");

		StringBuffer line = new StringBuffer(code);
		line.append(',').append(new SimpleDateFormat("yyyyMMdd-HHmmssSSS").format(time));
		line.append(',').append(text(m_identification.getLicenseId()));
		line.append(',').append(text(m_identification.getConfigId()));
		line.append(',').append(text(m_identification.getCustomer()));
		line.append(',').append(text(m_identification.getSystemId()));
		for (int i = 0; i < fields.length; i++)
		{
			line.append(',').append(text(fields[i]));
		}
		line.append(System.getProperty("line.separator"));
		try
		{
			dir.mkdirs();
			OutputStream os = new FileOutputStream(file, true);
			try
			{
				os.write(line.toString().getBytes(StandardCharsets.UTF_8));
			}
			finally
			{
				os.close();
			}
		}
		catch (IOException e)
		{
			// reported once; isActiveAndNotErrored tells the engine from then on
			if (!m_errored)
			{
				GenericMessages.issueError(m_logger, "Cannot write transaction log " + file.getAbsolutePath(), e);
			}
			m_errored = true;
		}
	}

	/**
	 * A field as written: null as "", and commas and line breaks replaced by blanks so the line
	 * keeps its columns.
	 */
	private static String text(String s)
	{
		return (s == null) ? "" : s.replace(',', ' ').replace('\n', ' ').replace('\r', ' ');
	}

	public synchronized void shutdown()
	{
		m_active = false;
	}
}
