package com.selverix.framework.util.file;

import java.io.File;
import java.nio.file.FileSystems;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The files of one directory whose names match a pattern and not a second one. Patterns are
 * globs: '*' any characters, '?' one character.
 */
public class FileListing
{
	private String m_dir;
	private String m_include;
	private String m_exclude;

	/**
	 * @param include the pattern names must match.
	 * @param exclude the pattern names must not match; null or "" excludes nothing.
	 */
	public FileListing(String dir, String include, String exclude)
	{
		m_dir = dir;
		m_include = include;
		m_exclude = exclude;
	}

	/**
	 * @return the matching files, not the directories; empty when the directory cannot be read.
	 */
	public File[] getFiles()
	{
		PathMatcher include = FileSystems.getDefault().getPathMatcher("glob:" + m_include);
		PathMatcher exclude = (m_exclude == null || m_exclude.length() == 0) ? null
			: FileSystems.getDefault().getPathMatcher("glob:" + m_exclude);
		List result = new ArrayList();
		File[] files = new File(m_dir).listFiles();
		if (files != null)
		{
			for (int i = 0; i < files.length; i++)
			{
				if (files[i].isFile() && include.matches(Paths.get(files[i].getName()))
					&& (exclude == null || !exclude.matches(Paths.get(files[i].getName()))))
				{
					result.add(files[i]);
				}
			}
		}
		return (File[]) result.toArray(new File[result.size()]);
	}
}
