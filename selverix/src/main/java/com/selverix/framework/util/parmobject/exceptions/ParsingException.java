package com.selverix.framework.util.parmobject.exceptions;

import com.selverix.d2e.exceptions.SelverixException;

/**
 * Thrown when a parm object cannot be read. The cause is what failed, for malformed XML the
 * SAXParseException with its line and column.
 */
public class ParsingException extends SelverixException {

	public ParsingException(String message, Throwable cause) {
		super(cause, message);
	}
}
