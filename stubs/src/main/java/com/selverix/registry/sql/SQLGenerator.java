package com.selverix.registry.sql;

/**
 * Stand-in for the registry library that cannot be had: database settings the repository
 * bootstrap hands the registry's SQL. The stand-in's SQL is the same on every database it runs
 * on, so the settings are only kept.
 */
public class SQLGenerator
{
	private static String m_typeDataBase;
	private static boolean m_useAsKeyword = true;
	private static boolean m_binaryStreamEof = false;

	public static void setTypeDataBase(String typeDataBase)
	{
		m_typeDataBase = typeDataBase;
	}

	public static void setUseAsKeyword(boolean useAsKeyword)
	{
		m_useAsKeyword = useAsKeyword;
	}

	public static void setBinaryStreamEof(boolean binaryStreamEof)
	{
		m_binaryStreamEof = binaryStreamEof;
	}
}
