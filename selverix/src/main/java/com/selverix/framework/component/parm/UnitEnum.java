/*
 * Holds the three size units as singletons, each with a numeric id and a lowercase name.
 * parseString maps text to a constant and toString gives the name back. readResolve keeps
 * deserialized copies identical to the constants, so the == checks in the handler's unit property
 * keep working.
 */
package com.selverix.framework.component.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class UnitEnum implements Serializable
{
	private static final DebugContext m_dcParseString =
		Debug.getDC("com.selverix.framework.component.parm.UnitEnum.parseString");
	private static final DebugContext m_dcEquals =
		Debug.getDC("com.selverix.framework.component.parm.UnitEnum.equals");


	public static final UnitEnum BYTES = new UnitEnum(1, "bytes");
	public static final UnitEnum KILOBYTES = new UnitEnum(2, "kilobytes");
	public static final UnitEnum MEGABYTES = new UnitEnum(3, "megabytes");

	private int m_id = 0;
	private String m_name;

	private UnitEnum(int id, String name) {
		m_id = id;
		m_name = name;
	}

	public final int getId() {  return m_id; }

	/**
	 * Deserialization creates a new object, so the id is mapped back to its constant, for example
	 * id 2 to KILOBYTES. An unknown id keeps the copy that was read.
	 */
	private Object readResolve() {
		switch (m_id) {
			case 1: return BYTES;
			case 2: return KILOBYTES;
			case 3: return MEGABYTES;
			default: return this;
		}
	}

	/**
	 * Matching ignores case, so "MegaBytes" yields MEGABYTES. Any other text throws an
	 * INVALID_ENUM ParmException that names Unit.
	 */
	public static UnitEnum parseString(String value) throws ParmException {
		DebugContext dc = m_dcParseString;
		dc.entry();
		if (value.equalsIgnoreCase("bytes")) {
			dc.exit(BYTES);
			return BYTES;
		}

		if (value.equalsIgnoreCase("kilobytes")) {
			dc.exit(KILOBYTES);
			return KILOBYTES;
		}

		if (value.equalsIgnoreCase("megabytes")) {
			dc.exit(MEGABYTES);
			return MEGABYTES;
		}

		ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Unit", value));
		dc.exception(pe);
		throw pe;
	}

	/**
	 * This overloads Object.equals rather than overriding it. It compares the text to the name
	 * with case, so "Bytes" does not match BYTES.
	 */
	public boolean equals(String value) {
		DebugContext dc = m_dcEquals;
		dc.entry();
		boolean equal = value.equals(m_name);
		dc.exit(equal);
		return equal;
	}

	public String toString() {
		return m_name;
	}
}
