package com.selverix.d2e.system.parm;

import com.selverix.framework.system.parm.NameValueParmHandler;

/**
 * A name/value parameter (JNDI, EJB, JMS and web service properties, job variables of a
 * component lookup entry). The name is the key.
 */
public class ParameterParm
	extends NameValueParmHandler
{
	public ParameterParm( )
	{
		super( );
	}

	public String getParmDefaultNode()
	{
		return "Parameter";
	}
}
