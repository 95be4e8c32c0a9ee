/*
 * Describes the message service parm statically: a fixed dotted name, a description, and the seven
 * property infos taken from MessageServiceParmHandler in the same order as its fields;
 * MessageServiceParmHandler.PARM_INFO holds one instance.
 */
package com.selverix.framework.service.message.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
* Parameter information for Service for senging message and receiving acknoldgements.
*/
public class MessageServiceParmInfo implements IParmInfo{

	//****************************************************************************************
	//****************************************************************************************
	
	/**Parameter name.*/
	private static final String m_name = "com.selverix.framework.service.message.parm.MessageService";
	
	/**Parameter description.*/
	private static final String m_description = "Service for senging message and receiving acknoldgements";
	
	/**Property Information.*/
	private static final PropertyInfo[] m_properties = {
				MessageServiceParmHandler.PROPERTY_INFO_SendFlow,
				MessageServiceParmHandler.PROPERTY_INFO_AckFlow,
				MessageServiceParmHandler.PROPERTY_INFO_FailedFlow,
				MessageServiceParmHandler.PROPERTY_INFO_MinutesBetweenAttempts,
				MessageServiceParmHandler.PROPERTY_INFO_NumberOfRetries,
				MessageServiceParmHandler.PROPERTY_INFO_HolderDirectory,
				MessageServiceParmHandler.PROPERTY_INFO_InputMapName
	};
	
 	/**
 	 * Holds no instance state, so every instance returns the same three static values.
 	 */
 	public MessageServiceParmInfo() {
	}

	//****************************************************************************************
	//****************************************************************************************
	
	/**
	* Returns the parm description.
	* @return	The parm description.
	*/
	public String getDescription() {
		// Returns the fixed description string shared by all instances.
		return m_description;
	} // getDescription()

	//****************************************************************************************
	//****************************************************************************************

	/**
	* Returns the parm name.
	* @return	The name of the parm.
	*/
	public String getName() {
		// The name is a dotted path ending in MessageService, unlike the plain MessageService
		// returned by getParmDefaultNode.
		return m_name;
	} // getName()

	//****************************************************************************************
	//****************************************************************************************

	/**
	* Returns the PropertyInfo objects.
	* @return	Property information.
	*/
	public PropertyInfo[] getProperties() {
		// Returns the static array itself, not a copy, so a caller writing into it changes what
		// every instance reports; callers must leave it unmodified.
		return m_properties;
	} // getProperties() 

	//****************************************************************************************
	//****************************************************************************************

} // com.selverix.framework.service.message.parm.MessageServiceParmInfo
