package com.selverix.framework.componentwizard.parm;

/**
 *
 * This provides the ability for a service provider component to identify any 
 * result variables it requires.
 *
 */
public class SourceResultDefParm extends SourceResultDefParmHandler 
{

}
