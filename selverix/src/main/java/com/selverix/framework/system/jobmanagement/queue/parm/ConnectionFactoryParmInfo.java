/*
 * Describes the ConnectionFactory parameter object with a fixed name, a description and the three
 * property descriptors that ConnectionFactoryParmHandler defines. Each getter returns its static
 * value unchanged.
 */
package com.selverix.framework.system.jobmanagement.queue.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
* <code>ConnectionFactoryParmInfo</code> 
*   - Default ParmInfo for ConnectionFactory
* @iwContentBody
*/

public class ConnectionFactoryParmInfo implements IParmInfo
{
	private static final String m_name = "com.selverix.framework.system.jobmanagement.queue.parm.ConnectionFactory";
  
	private static final String m_description = "Specifies connection factory to create JMS connection.";
  
	/**
	 * The order is LookupName, User, Password, and getProperties hands out this same array
	 * instance to every caller.
	 */
	private static final PropertyInfo[] m_properties =
	{ 
		ConnectionFactoryParmHandler.PROPERTY_INFO_LookupName,
		ConnectionFactoryParmHandler.PROPERTY_INFO_User,
		ConnectionFactoryParmHandler.PROPERTY_INFO_Password,
	};
 
	public String getDescription()
	{
		return( m_description );
	}       	

	public String getName()
	{
		return( m_name );
	}       	

	/*
	** getProperties
	*/
	public PropertyInfo[] getProperties()
	{
		return( m_properties );
	}         
}
