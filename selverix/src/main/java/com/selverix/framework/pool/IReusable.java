/*
 * Declares a single no-argument reset() method for implementing types.
 */
package com.selverix.framework.pool;

public interface IReusable
{
	public void reset();
}
