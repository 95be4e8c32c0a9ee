/*
 * A concrete class that adds nothing to PropertyParmHandler, so it inherits all of its behaviour.
 */
package com.selverix.framework.system.parm;

public class PropertyParm extends PropertyParmHandler
{
}
