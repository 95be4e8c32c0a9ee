package com.selverix.framework.util.file;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads files written by Writer.
 */
public class Reader
{
	private Reader()
	{
	}

	/**
	 * @return a stream over the file; the caller reads and closes it.
	 */
	public static InputStream getFile(String fileName) throws FileNotFoundException
	{
		return new FileInputStream(fileName);
	}

	/**
	 * @return the object serialized into the file by Writer.writeObject.
	 */
	public static Object getObject(String fileName) throws IOException, ClassNotFoundException
	{
		FileInputStream file = new FileInputStream(fileName);
		try
		{
			ObjectInputStream in = new ObjectInputStream(file);
			return in.readObject();
		}
		finally
		{
			file.close();
		}
	}
}
