package com.selverix.framework.system.parm;

/**
 * Class representing the non-abstract ParmHandler derivation of ReportManagerParmHandler.
 *
 */
public class
        ReportManagerParm
    extends
        ReportManagerParmHandler{

}
