/*
 * Defines a closed set of eight log levels as shared singleton instances, each pairing a numeric
 * id with a name. parseString maps text to an instance, toString gives the name back, and
 * readResolve maps deserialized copies onto the same singletons so identity comparison keeps
 * working.
 */
package com.selverix.framework.logging.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * This is a level enumeration. Allowed values are
 * <ul>
 * <li><tt>DEBUG</tt> 
 * <li><tt>INFO</tt> 
 * <li><tt>CONFIG</tt> 
 * <li><tt>WARNING</tt> 
 * <li><tt>ERROR</tt> 
 * <li><tt>FATAL</tt> 
 * <li><tt>SUMMARY</tt> 
 * <li><tt>EXCEPTION</tt> 
 * </ul>
 */
public class LevelEnum implements Serializable
{
	private static final DebugContext m_dcParseString = Debug.getDC("com.selverix.framework.logging.parm.LevelEnum.parseString");
	private static final DebugContext m_dcEquals = Debug.getDC("com.selverix.framework.logging.parm.LevelEnum.equals");
	/**
	 * Ids run 1 through 8 in declaration order; readResolve depends on these exact ids, so adding
	 * or renumbering a level needs a matching case there.
	 */
	public static final LevelEnum DEBUG = new LevelEnum(1, "DEBUG");
	public static final LevelEnum INFO = new LevelEnum(2, "INFO");
	public static final LevelEnum CONFIG = new LevelEnum(3, "CONFIG");
	public static final LevelEnum WARNING = new LevelEnum(4, "WARNING");
	public static final LevelEnum ERROR = new LevelEnum(5, "ERROR");
	public static final LevelEnum FATAL = new LevelEnum(6, "FATAL");
	public static final LevelEnum SUMMARY = new LevelEnum(7, "SUMMARY");
	public static final LevelEnum EXCEPTION = new LevelEnum(8, "EXCEPTION");

	private int m_id;
	private String m_name;

	/* Constructor */
	private LevelEnum(int id, String name)
	{
		m_id = id;
		m_name = name;
	}

	public final int getId()
	{
		return m_id;
	}

	/**
	 * Java serialization calls this after reading an object; a stream holding id 4 resolves to
	 * WARNING, and an unknown id keeps the deserialized object itself.
	 */
	private Object readResolve()
	{
		switch (m_id)
		{
			case 1: return DEBUG;
			case 2: return INFO;
			case 3: return CONFIG;
			case 4: return WARNING;
			case 5: return ERROR;
			case 6: return FATAL;
			case 7: return SUMMARY;
			case 8: return EXCEPTION;
			default: return this;
		}
	}

	/**
	 * Matching ignores case, so "warning" gives WARNING; any other text throws a ParmException
	 * with INVALID_ENUM for "Level", and a null value throws NullPointerException.
	 */
	public static LevelEnum parseString(String value) throws ParmException
	{
		final DebugContext dc = m_dcParseString;
		dc.entry();
		if (value.equalsIgnoreCase("DEBUG")) {
			dc.exit(DEBUG);
			return DEBUG;
		}
		else if (value.equalsIgnoreCase("INFO")) {
			dc.exit(INFO);
			return INFO;
		}
		else if (value.equalsIgnoreCase("CONFIG")) {
			dc.exit(CONFIG);
			return CONFIG;
		}
		else if (value.equalsIgnoreCase("WARNING")) {
			dc.exit(WARNING);
			return WARNING;
		}
		else if (value.equalsIgnoreCase("ERROR")) {
			dc.exit(ERROR);
			return ERROR;
		}
		else if (value.equalsIgnoreCase("FATAL")) {
			dc.exit(FATAL);
			return FATAL;
		}
		else if (value.equalsIgnoreCase("SUMMARY")) {
			dc.exit(SUMMARY);
			return SUMMARY;
		}
		else if (value.equalsIgnoreCase("EXCEPTION")) {
			dc.exit(EXCEPTION);
			return EXCEPTION;
		}
		else {
			ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Level", value));
			dc.exception(pe);
			throw pe;
		}
	}

	/**
	 * Unlike parseString this is case-sensitive: true for "DEBUG" on DEBUG but false for "debug".
	 * It overloads, not overrides, Object.equals.
	 */
	public boolean equals(String value) {
		final DebugContext dc = m_dcEquals;
		dc.entry();
		boolean equal = value.equals(m_name);
		dc.exit(equal);
		return equal;
	}

	public String toString() {
		return m_name;
	}

}
