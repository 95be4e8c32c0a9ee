/*
 * Looks up the named result XDoc in the JobTicket carried as the argument list's user context, and
 * returns its size in bytes as a string.
 */
package com.selverix.framework.function.builtin;

import com.selverix.framework.component.JobTicket;
import com.selverix.framework.component.XDoc;
import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

/**
 * SIZEOFRESULTXDOC(Name) - get byte size of result XDoc by name (as a String)
 */
public class SizeOfResultXDoc implements IFunction {

	public Object execute(ArgList parameters) {
		
		// Stays 0 when there is no ticket or no result of that name, so a missing document reads
		// as "0".
		long size = 0L;
		String name = parameters.getArgAsString(0);

		JobTicket jt = (JobTicket)parameters.getUserContext();
		if(jt != null) {
			XDoc xdoc = (XDoc)jt.getResultMap().get(name);
			if(xdoc != null)
				size = xdoc.getSizeInBytes();
		}
		
		return String.valueOf(size);
	}

}
