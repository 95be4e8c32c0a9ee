package com.selverix.framework.bpengine.parm;

/**
 * This parameter should be used instead of ResultMappingParmHandler for application code. This class has
 * no additional application specific code, the ResultMappingParmHandler has all of the code.
 */
public class ResultMappingParm extends ResultMappingParmHandler
{
}
