/*
 * Concrete, instantiable form of PropertyParmHandler that adds no behaviour.
 */
package com.selverix.framework.persistance.parm;

public class PropertyParm extends PropertyParmHandler
{
    public PropertyParm()
    {
        super();
    }
}
