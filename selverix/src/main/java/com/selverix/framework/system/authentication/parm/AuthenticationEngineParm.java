/*
 * Concrete parameter type that adds nothing to its inherited handler.
 */
package com.selverix.framework.system.authentication.parm;

public class AuthenticationEngineParm extends AuthenticationEngineParmHandler
{
}
