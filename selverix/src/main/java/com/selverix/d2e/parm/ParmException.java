package com.selverix.d2e.parm;

import com.selverix.d2e.exceptions.SelverixException;

/**
 * Thrown when a parm value or object cannot be taken. Its ParmMessage tells why.
 */
public class ParmException extends SelverixException {

	public ParmException(ParmMessage message) {
		super(null, message);
	}
}
