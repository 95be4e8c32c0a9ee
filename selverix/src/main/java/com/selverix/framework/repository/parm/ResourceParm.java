/*
 * Concrete class for resource parameter objects; it declares no members and inherits everything
 * from ResourceParmHandler.
 */
package com.selverix.framework.repository.parm;

public class ResourceParm extends ResourceParmHandler
	{
	}
