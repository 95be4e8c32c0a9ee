/*
 * Inherits all behavior from NameValueParmHandler without adding members.
 */
package com.selverix.framework.system.parm;

public class NameValueParm extends com.selverix.framework.system.parm.NameValueParmHandler
 {


 }
