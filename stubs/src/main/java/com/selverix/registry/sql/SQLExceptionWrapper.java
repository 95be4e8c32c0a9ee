package com.selverix.registry.sql;

import java.sql.SQLException;

/**
 * Stand-in for the registry library that cannot be had: carries an SQLException where no checked
 * exception may be thrown.
 */
public class SQLExceptionWrapper extends RuntimeException
{
	public SQLExceptionWrapper(SQLException cause)
	{
		super(cause.getMessage(), cause);
	}
}
