package com.selverix.framework.component;

import com.selverix.framework.exceptions.GenericRuntimeException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * The document a job carries in its input and result maps.
 *
 * The content is held in memory. While it is written it moves to a temp file ("xdoc*" in the temp
 * folder, deleted at exit and by SelverixSystemV1 at start) once it grows past the spill
 * threshold, and content kept in memory is held deflated when it is larger than the compress
 * threshold. A document made from data is ready for read at once. A document made empty (a
 * result) is written once through obtainOutputStream() or obtainWriter() and is ready for read
 * when that stream is closed; the content stays readable after the job is done. Text is stored
 * as UTF-8.
 */
public class XDoc implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** Buffer size in bytes used to read documents and data read into documents. */
	private static int s_defaultInputBufferSize = 50 * 1024;

	/** Initial size in bytes of the memory buffer a document is written into. */
	private static int s_defaultResultBufferSize = 1024;

	/** Size in bytes above which a document being written moves to a temp file. */
	private static int s_defaultSpillThreshold = 500 * 1024;

	/** Size in bytes above which a document kept in memory is held deflated. */
	private static int s_defaultCompressThreshold = 500 * 1024;

	protected int m_inputBufferSize = s_defaultInputBufferSize;
	protected int m_resultBufferSize = s_defaultResultBufferSize;
	protected int m_spillThreshold = s_defaultSpillThreshold;
	protected int m_compressThreshold = s_defaultCompressThreshold;

	/** The content when in memory (deflated when m_compressed), else null. */
	private byte[] m_data = null;
	private boolean m_compressed = false;

	/** The size of the content in bytes. */
	private long m_size = 0;

	/** The temp file holding the content once spilled; serialized by writeObject. */
	private transient File m_tempFile = null;

	private boolean m_readyForRead = false;

	/** The stream the document is being written through, until it is closed. */
	private transient XDocOutputStream m_openStream = null;

	/** When set, a spilled document serializes its content instead of the path of its temp file. */
	private boolean m_fileSerialization = false;

	private boolean m_hasBeenRead = false;
	private boolean m_hasBeenModified = false;

	// ======= static defaults =====================================================================

	public static void setDefaultInputBufferSize(int size)
	{
		s_defaultInputBufferSize = size;
	}

	public static void setDefaultResultBufferSize(int size)
	{
		s_defaultResultBufferSize = size;
	}

	public static void setDefaultSpillThreshold(int size)
	{
		s_defaultSpillThreshold = size;
	}

	public static void setDefaultCompressThreshold(int size)
	{
		s_defaultCompressThreshold = size;
	}

	// ======= constructors ========================================================================

	/**
	 * An empty document to be written once through obtainOutputStream() or obtainWriter().
	 */
	public XDoc()
	{
	}

	public XDoc(byte[] buf)
	{
		OutputStream os = obtainOutputStream();
		try
		{
			os.write(buf);
			os.close();
		}
		catch (IOException e)
		{
			throw new GenericRuntimeException("Cannot store document.", e);
		}
	}

	public XDoc(String str)
	{
		this(str.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Reads the stream to its end and closes it (MessageService hands in an opened file).
	 */
	public XDoc(InputStream is)
	{
		OutputStream os = obtainOutputStream();
		try
		{
			byte[] buf = new byte[Math.max(m_inputBufferSize, 1)];
			int n;
			while ((n = is.read(buf)) != -1)
			{
				os.write(buf, 0, n);
			}
			os.close();
			is.close();
		}
		catch (IOException e)
		{
			cleanup();
			try
			{
				is.close();
			}
			catch (IOException e2)
			{
			}
			throw new GenericRuntimeException("Cannot read document from stream.", e);
		}
	}

	/**
	 * Reads the reader to its end and closes it.
	 */
	public XDoc(Reader rdr)
	{
		Writer w = obtainWriter();
		try
		{
			char[] buf = new char[Math.max(m_inputBufferSize, 1)];
			int n;
			while ((n = rdr.read(buf)) != -1)
			{
				w.write(buf, 0, n);
			}
			w.close();
			rdr.close();
		}
		catch (IOException e)
		{
			cleanup();
			try
			{
				rdr.close();
			}
			catch (IOException e2)
			{
			}
			throw new GenericRuntimeException("Cannot read document from reader.", e);
		}
	}

	// ======= per document sizes ==================================================================

	public void setInputBufferSize(int size)
	{
		m_inputBufferSize = size;
	}

	public void setResultBufferSize(int size)
	{
		m_resultBufferSize = size;
	}

	public void setSpillThreshold(int size)
	{
		m_spillThreshold = size;
	}

	public void setCompressThreshold(int size)
	{
		m_compressThreshold = size;
	}

	// ======= writing =============================================================================

	/**
	 * Returns the stream the content is written to. Closing it makes the document ready for read.
	 *
	 * @throws IllegalStateException if the document has been written already or is being written
	 */
	public synchronized OutputStream obtainOutputStream()
	{
		if (m_readyForRead || m_openStream != null)
		{
			throw new IllegalStateException("XDoc has been written already.");
		}
		m_openStream = new XDocOutputStream();
		return m_openStream;
	}

	/**
	 * Returns a UTF-8 writer on obtainOutputStream().
	 */
	public Writer obtainWriter()
	{
		return new OutputStreamWriter(obtainOutputStream(), StandardCharsets.UTF_8);
	}

	/**
	 * Writes into memory until the spill threshold is passed, then into a temp file.
	 */
	private class XDocOutputStream extends OutputStream
	{
		private ByteArrayOutputStream m_buffer = new ByteArrayOutputStream(Math.max(m_resultBufferSize, 32));
		private OutputStream m_file = null;
		private long m_count = 0;
		private boolean m_closed = false;

		public void write(int b) throws IOException
		{
			write(new byte[] { (byte) b }, 0, 1);
		}

		public void write(byte[] b, int off, int len) throws IOException
		{
			if (m_closed)
				throw new IOException("XDoc stream is closed.");
			m_count += len;
			if (m_file == null && m_count > m_spillThreshold)
			{
				File f = File.createTempFile("xdoc", null);
				f.deleteOnExit();
				m_file = new FileOutputStream(f);
				m_buffer.writeTo(m_file);
				m_buffer = null;
				m_tempFile = f;
			}
			if (m_file != null)
				m_file.write(b, off, len);
			else
				m_buffer.write(b, off, len);
		}

		public void close() throws IOException
		{
			if (m_closed)
				return;
			m_closed = true;
			if (m_file != null)
			{
				m_file.close();
			}
			else
			{
				storeInMemory(m_buffer.toByteArray());
			}
			synchronized (XDoc.this)
			{
				m_size = m_count;
				m_openStream = null;
				m_readyForRead = true;
				m_hasBeenModified = true;
			}
		}

		/**
		 * Drops what was written so far, with its temp file.
		 */
		private void abandon()
		{
			m_closed = true;
			m_buffer = null;
			try
			{
				if (m_file != null)
					m_file.close();
			}
			catch (IOException e)
			{
			}
			if (m_tempFile != null)
				m_tempFile.delete();
			m_tempFile = null;
		}
	}

	/**
	 * Keeps the bytes, deflated when they are larger than the compress threshold.
	 */
	private void storeInMemory(byte[] bytes) throws IOException
	{
		if (bytes.length > m_compressThreshold)
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream(bytes.length / 4 + 16);
			DeflaterOutputStream dos = new DeflaterOutputStream(bos);
			dos.write(bytes);
			dos.close();
			m_data = bos.toByteArray();
			m_compressed = true;
		}
		else
		{
			m_data = bytes;
			m_compressed = false;
		}
	}

	// ======= reading =============================================================================

	/**
	 * @return true once the content is written and closed; it must then not be written again.
	 */
	public boolean isReadyForRead()
	{
		return m_readyForRead;
	}

	/**
	 * @throws IllegalStateException if the document is not ready for read
	 */
	public InputStream obtainInputStream() throws IOException
	{
		if (!m_readyForRead)
		{
			throw new IllegalStateException("XDoc is not ready for read.");
		}
		m_hasBeenRead = true;
		InputStream is;
		if (m_tempFile != null)
		{
			is = new FileInputStream(m_tempFile);
		}
		else if (m_compressed)
		{
			is = new InflaterInputStream(new ByteArrayInputStream(m_data));
		}
		else
		{
			return new ByteArrayInputStream(m_data);
		}
		return new BufferedInputStream(is, Math.max(m_inputBufferSize, 1));
	}

	public byte[] toByteArray()
	{
		if (m_readyForRead && m_tempFile == null && !m_compressed)
		{
			m_hasBeenRead = true;
			return m_data;
		}
		try
		{
			InputStream is = obtainInputStream();
			try
			{
				return is.readAllBytes();
			}
			finally
			{
				is.close();
			}
		}
		catch (IOException e)
		{
			throw new GenericRuntimeException("Cannot read document.", e);
		}
	}

	public char[] toCharArray()
	{
		return new String(toByteArray(), StandardCharsets.UTF_8).toCharArray();
	}

	public long getSizeInBytes()
	{
		return m_size;
	}

	/**
	 * @return the temp file holding the content, or null while the content is in memory
	 */
	public File getTempFile()
	{
		return m_tempFile;
	}

	// ======= lifecycle ===========================================================================

	/**
	 * Called when the job is done: a write that was never closed is dropped with its temp file.
	 * Written content stays readable for the caller of the job.
	 */
	public synchronized void cleanup()
	{
		if (m_openStream != null)
		{
			m_openStream.abandon();
			m_openStream = null;
		}
	}

	/**
	 * @return true when the content is in a temp file, so it serializes as that file's path unless
	 *         file serialization is set
	 */
	public boolean isFileSerializable()
	{
		return m_tempFile != null;
	}

	/**
	 * @param fileSerialization true to serialize the content of the temp file itself (for a hand-off
	 *            to another node), false to serialize its path
	 */
	public void setFileSerialization(boolean fileSerialization)
	{
		m_fileSerialization = fileSerialization;
	}

	/**
	 * @return whether the content was read since the last call
	 */
	public boolean resetHasBeenRead()
	{
		boolean rc = m_hasBeenRead;
		m_hasBeenRead = false;
		return rc;
	}

	/**
	 * @return whether the content was written since the last call
	 */
	public boolean resetHasBeenModified()
	{
		boolean rc = m_hasBeenModified;
		m_hasBeenModified = false;
		return rc;
	}

	public String toOneLineStatus()
	{
		StringBuilder sb = new StringBuilder("XDoc ");
		sb.append(m_size).append(" bytes");
		if (!m_readyForRead)
			sb.append(m_openStream != null ? ", being written" : ", not written");
		if (m_tempFile != null)
			sb.append(", in file ").append(m_tempFile.getAbsolutePath());
		else if (m_compressed)
			sb.append(", compressed to ").append(m_data == null ? 0 : m_data.length).append(" bytes");
		return sb.toString();
	}

	// ======= serialization =======================================================================

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.defaultWriteObject();
		if (m_tempFile == null)
		{
			out.writeByte(0);
		}
		else if (!m_fileSerialization)
		{
			out.writeByte(1);
			out.writeUTF(m_tempFile.getAbsolutePath());
		}
		else
		{
			out.writeByte(2);
			out.writeLong(m_size);
			InputStream is = new FileInputStream(m_tempFile);
			try
			{
				is.transferTo(out);
			}
			finally
			{
				is.close();
			}
		}
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		byte kind = in.readByte();
		if (kind == 1)
		{
			m_tempFile = new File(in.readUTF());
		}
		else if (kind == 2)
		{
			long left = in.readLong();
			File f = File.createTempFile("xdoc", null);
			f.deleteOnExit();
			OutputStream os = new FileOutputStream(f);
			try
			{
				byte[] buf = new byte[8192];
				while (left > 0)
				{
					int n = in.read(buf, 0, (int) Math.min(buf.length, left));
					if (n < 0)
						throw new IOException("XDoc content is truncated.");
					os.write(buf, 0, n);
					left -= n;
				}
			}
			finally
			{
				os.close();
			}
			m_tempFile = f;
		}
	}
}
