package com.selverix.registry.sql;

/**
 * Stand-in for the registry library that cannot be had: database settings the repository
 * bootstrap hands the registry's SQL generation. The stand-in's SQL is the same on every database
 * it runs on (plain statements with parameters), so the settings change nothing.
 */
public class SQLGenerator
{
	public static void setTypeDataBase(String typeDataBase)
	{
	}

	public static void setUseAsKeyword(boolean useAsKeyword)
	{
	}

	public static void setBinaryStreamEof(boolean binaryStreamEof)
	{
	}
}
