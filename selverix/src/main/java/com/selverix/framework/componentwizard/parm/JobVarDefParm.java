package com.selverix.framework.componentwizard.parm;

/**
 * Concrete parm handler for jobVarDefs.
 */
public class JobVarDefParm extends JobVarDefParmHandler
{

}
