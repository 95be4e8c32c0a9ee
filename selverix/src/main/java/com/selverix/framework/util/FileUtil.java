package com.selverix.framework.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies and deletes directory trees.
 */
public class FileUtil
{
	private FileUtil()
	{
	}

	/**
	 * Copies the directory with everything below it into dest, which is created when missing.
	 * Existing files are overwritten.
	 */
	public static void copyDirectory(File src, File dest) throws IOException
	{
		if (!src.isDirectory())
		{
			throw new IOException("Source directory " + src + " does not exist.");
		}
		if (!dest.isDirectory() && !dest.mkdirs())
		{
			throw new IOException("Cannot create directory " + dest);
		}
		File[] files = src.listFiles();
		if (files == null)
		{
			throw new IOException("Cannot list directory " + src);
		}
		for (int i = 0; i < files.length; i++)
		{
			File target = new File(dest, files[i].getName());
			if (files[i].isDirectory())
			{
				copyDirectory(files[i], target);
			}
			else
			{
				Files.copy(files[i].toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING,
					StandardCopyOption.COPY_ATTRIBUTES);
			}
		}
	}

	/**
	 * Deletes a file, or a directory with everything below it.
	 *
	 * @return true if it no longer exists.
	 */
	public static boolean deleteDirectory(File dir)
	{
		File[] files = dir.listFiles();
		if (files != null)
		{
			for (int i = 0; i < files.length; i++)
			{
				if (files[i].isDirectory())
				{
					deleteDirectory(files[i]);
				}
				else
				{
					files[i].delete();
				}
			}
		}
		dir.delete();
		return !dir.exists();
	}
}
