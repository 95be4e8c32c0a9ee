/*
 * Makes the abstract log profile handler instantiable without adding any members.
 */
package com.selverix.framework.environment.parm;

public class LogProfileParm extends LogProfileParmHandler {

}
