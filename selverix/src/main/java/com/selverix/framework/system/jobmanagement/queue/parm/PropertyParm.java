/*
 * Makes PropertyParmHandler instantiable without adding state or behaviour.
 */
package com.selverix.framework.system.jobmanagement.queue.parm;

public class PropertyParm
    extends com.selverix.framework.system.jobmanagement.queue.parm.PropertyParmHandler
{
    public PropertyParm ()
    {
        super();
    }
}
