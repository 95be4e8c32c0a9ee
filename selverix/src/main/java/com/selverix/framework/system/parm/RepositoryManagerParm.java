/*
 * Adds no members of its own, so it behaves exactly as RepositoryManagerParmHandler.
 */
package com.selverix.framework.system.parm;

public class RepositoryManagerParm extends RepositoryManagerParmHandler
{
}
