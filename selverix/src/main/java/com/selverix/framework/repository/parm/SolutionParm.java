/*
 * Declares no members of its own; every behaviour comes from SolutionParmHandler.
 */
package com.selverix.framework.repository.parm;

public class SolutionParm extends SolutionParmHandler
	{
	}
