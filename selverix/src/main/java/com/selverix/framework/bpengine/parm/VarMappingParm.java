/*
 * Concrete var-mapping parm class that adds nothing to VarMappingParmHandler.
 */
package com.selverix.framework.bpengine.parm;

public class VarMappingParm 
   extends VarMappingParmHandler
{
}
