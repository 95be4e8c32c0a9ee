/*
 * Looks up the named input XDoc in the JobTicket carried as the argument list's user context, and
 * returns its size in bytes as a string.
 */
package com.selverix.framework.function.builtin;

import com.selverix.framework.component.JobTicket;
import com.selverix.framework.component.XDoc;
import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

/**
 * SIZEOFINPUTXDOC(Name) - get byte size of input XDoc by name (as a String)
 */
public class SizeOfInputXDoc implements IFunction {

	public Object execute(ArgList parameters) {
		
		// Stays 0 when there is no ticket or no input of that name, so a missing document reads as
		// "0".
		long size = 0L;
		String name = parameters.getArgAsString(0);

		JobTicket jt = (JobTicket)parameters.getUserContext();
		if(jt != null) {
			XDoc xdoc = (XDoc)jt.getInputMap().get(name);
			if(xdoc != null)
				size = xdoc.getSizeInBytes();
		}
		
		return String.valueOf(size);
	}

}
