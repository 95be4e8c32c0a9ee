/*
 * Concrete subclass that adds nothing to EmailNotificationParmHandler beyond a public no-argument
 * constructor.
 */
package com.selverix.framework.system.parm;

public class EmailNotificationParm extends EmailNotificationParmHandler {
	public EmailNotificationParm() {
	}

}
