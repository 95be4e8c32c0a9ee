/*
 * Concrete class with no members; all behavior comes from ServiceScheduleParmHandler.
 */
package com.selverix.framework.system.parm;

public class ServiceScheduleParm extends ServiceScheduleParmHandler {}
