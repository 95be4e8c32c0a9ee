/*
 * Concrete subclass that adds nothing to DirectRepoParmHandler beyond a public no-argument
 * constructor.
 */
package com.selverix.framework.system.parm;

public class DirectRepoParm extends DirectRepoParmHandler {
	public DirectRepoParm() {
	}

}
