package com.selverix.framework.bpengine.routers.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Enumeration class for serializable constants for fast switching.
 * Parent code just needs to know about method ValueTypeEnum.parseString(), and getId() return int for fast switch ...
 */
public class ValueTypeEnum implements Serializable {

	/**
	 * Only the two constants below exist, because the constructor is private; readResolve maps
	 * a deserialized copy back to its constant.
	 */
	private static final DebugContext
		m_dcParseString = Debug.getDC(
			"com.selverix.framework.bpengine.routers.parm.ValueTypeEnum.parseString"),
		m_dcEquals = Debug.getDC(
			"com.selverix.framework.bpengine.routers.parm.ValueTypeEnum.equals");

	/** Enumeration constant LITERAL. */
	public static final ValueTypeEnum
		LITERAL = new ValueTypeEnum(
			1,
			"LITERAL");

	/** Enumeration constant FUNCTION. */
	public static final ValueTypeEnum
		FUNCTION = new ValueTypeEnum(
			2,
			"FUNCTION");

	/** member variable */
	private int m_id;
	
	/** member variable */
	private String m_name;

	/** private constructor */
	private ValueTypeEnum(int id, String name) {
		m_id = id;
		m_name = name;
	}
	
	/**
	 * 1 for LITERAL and 2 for FUNCTION. These values can be used as switch cases.
	 */
	public final int getId() {
		return m_id;
	}

	private Object readResolve() {
		switch (m_id) {
			case 1: return LITERAL;
			case 2: return FUNCTION;
			default: return this;
		}
	}
	
	/** 
	 * gets enum instance based on parm string
	 */
	public static ValueTypeEnum parseString(String value) throws ParmException {
		m_dcParseString.entry();
	
		// Matching is case-insensitive, so "literal" gives LITERAL. Any other text throws
		// ParmException with INVALID_ENUM, and null throws NullPointerException.
		if(value.equalsIgnoreCase("LITERAL")) {
			m_dcParseString.exit(LITERAL);
			return LITERAL;
		}
		if(value.equalsIgnoreCase("FUNCTION")) {
			m_dcParseString.exit(FUNCTION);
			return FUNCTION;
		}
		
		// not found ... raise parm exception
		ParmException pe = new ParmException(
			new ParmMessage(ParmMessageID.INVALID_ENUM, "ValueType", value)
		);
		
		m_dcParseString.exception(pe);
		throw pe;	
	}

	/**
	 * This overloads equals rather than overriding equals(Object), and it is case-sensitive,
	 * unlike parseString. So "literal" gives false. Null throws NullPointerException.
	 */
	public boolean equals(String value) {
		m_dcEquals.entry();
	
		boolean equal = value.equals(m_name);
	
		m_dcEquals.exit(equal);
		return equal;
	}
	
	/** 
	 * gets string description of the enum 
	 */
	public String toString() {
		return m_name;
	}
	
}
