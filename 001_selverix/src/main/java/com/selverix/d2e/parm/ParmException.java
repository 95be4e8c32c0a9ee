package com.selverix.d2e.parm;

import com.selverix.d2e.exceptions.SelverixException;

/**
 * Thrown when a parm value or object cannot be taken. It carries the ParmMessage telling why.
 */
public class ParmException extends SelverixException {

	private final ParmMessage m_parmMessage;

	public ParmException(ParmMessage message) {
		super(null, message);
		m_parmMessage = message;
	}

	public String getMessage() {
		return m_parmMessage.formatLocalizedMessage();
	}

	public String getLocalizedMessage() {
		return getMessage();
	}
}
