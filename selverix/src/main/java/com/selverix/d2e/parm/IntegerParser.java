package com.selverix.d2e.parm;

/**
 * Parses the integer text of parm values.
 */
public final class IntegerParser {

	private IntegerParser() {
	}

	/**
	 * Parses a decimal integer; surrounding blanks are ignored.
	 * @exception NumberFormatException the text is null or no integer.
	 */
	public static int parseInt(String value) throws NumberFormatException {
		if (value == null) {
			throw new NumberFormatException("null");
		}
		return Integer.parseInt(value.trim());
	}
}
