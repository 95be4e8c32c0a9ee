/*
 * Concrete lockout parameter type with no members beyond its handler.
 */
package com.selverix.framework.system.authentication.parm;

public class LockoutParm extends LockoutParmHandler
{
}
