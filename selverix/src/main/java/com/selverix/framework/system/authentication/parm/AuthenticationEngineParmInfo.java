/*
 * Publishes metadata for the authentication engine parameter group through IParmInfo: a qualified
 * name, a description and eight property descriptors. The descriptors are taken from the handler's
 * static fields.
 */
package com.selverix.framework.system.authentication.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class AuthenticationEngineParmInfo implements IParmInfo
{
    private static final String m_name = "com.selverix.framework.system.authentication.parm.AuthenticationEngine";
	private static final String m_description = "Settings to control user authentication process.";
	/**
	 * getProperties returns the properties in this order; the same array instance is returned on
	 * every call, so writing into it changes what later callers see.
	 */
	private static final PropertyInfo[] m_properties = {
		AuthenticationEngineParmHandler.PROPERTY_INFO_AuthScheme,
		AuthenticationEngineParmHandler.PROPERTY_INFO_AuthSchemeClass,
		AuthenticationEngineParmHandler.PROPERTY_INFO_AuthSchemeConfig,
		AuthenticationEngineParmHandler.PROPERTY_INFO_SessionTimeout,
		AuthenticationEngineParmHandler.PROPERTY_INFO_IdleTimeout,
		AuthenticationEngineParmHandler.PROPERTY_INFO_CacheRefreshInterval,
		AuthenticationEngineParmHandler.PROPERTY_INFO_CacheCleanupInterval,
		AuthenticationEngineParmHandler.PROPERTY_INFO_Lockout
			};

    public AuthenticationEngineParmInfo()
    {
    }
    
		public String getDescription()
		{
    return m_description;
  }
  
		public String getName()
		{
    return m_name;
  }
  
		@Override
		public PropertyInfo[] getProperties()
		{
    return m_properties;
  }
  }
