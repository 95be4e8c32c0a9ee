package com.selverix.framework.util.file;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Writes files: the content of a stream, or a serialized object.
 */
public class Writer
{
	public Writer()
	{
	}

	/**
	 * Copies the stream into the file; the caller closes the stream.
	 *
	 * @param append add to the end of an existing file instead of replacing it.
	 */
	public void writeFile(String fileName, InputStream in, boolean append) throws IOException
	{
		OutputStream out = new FileOutputStream(fileName, append);
		try
		{
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, read);
			}
		}
		finally
		{
			out.close();
		}
	}

	/**
	 * Serializes the object into the file, replacing it.
	 */
	public void writeObject(String fileName, Object object) throws IOException
	{
		OutputStream file = new FileOutputStream(fileName);
		try
		{
			ObjectOutputStream out = new ObjectOutputStream(file);
			out.writeObject(object);
			out.close();
		}
		finally
		{
			file.close();
		}
	}
}
