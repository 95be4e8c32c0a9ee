/*
 * Concrete class that inherits all its behavior from ClusterJobAuditParmHandler and adds nothing.
 */
package com.selverix.framework.system.parm;

public class ClusterJobAuditParm extends ClusterJobAuditParmHandler {
    
}
