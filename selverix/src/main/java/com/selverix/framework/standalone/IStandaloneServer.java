package com.selverix.framework.standalone;

import com.selverix.framework.util.message.ISelverixLogger;

/**
 * A common interface describing the methods needed to support a selverix standalone server.
 * 
 */
public interface IStandaloneServer {

	/**
	 * Initializes the server.
	 */
	public void init();
	
	/**
	 * Starts the server.
	 */
	public void startServer();
	
	/**
	 * Stops the server.
	 */
	public void stopServer();
	
	/**
	 * Sets the logger for the StandaloneServer.
	 * @param logger
	 */
	public void setLogger(ISelverixLogger logger);
}
