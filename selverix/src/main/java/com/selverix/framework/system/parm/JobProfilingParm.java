/*
 * Concrete subclass that makes the abstract JobProfilingParmHandler instantiable and adds nothing.
 */
package com.selverix.framework.system.parm;

public class JobProfilingParm extends JobProfilingParmHandler
{}
