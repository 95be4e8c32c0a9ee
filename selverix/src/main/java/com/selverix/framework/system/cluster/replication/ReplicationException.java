package com.selverix.framework.system.cluster.replication;

/**
 * Stands for a replication call that got no usable response from a cluster member (the member was
 * suspected or the call timed out).  The cache hands it back in place of that member's response.
 */
public class ReplicationException extends Exception
	{
	public ReplicationException( String message )
		{
		super( message );
		}
	}
