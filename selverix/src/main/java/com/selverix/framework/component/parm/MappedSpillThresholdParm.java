/*
 * Concrete, empty subclass that makes MappedSpillThresholdParmHandler instantiable.
 */
package com.selverix.framework.component.parm;

public class MappedSpillThresholdParm extends MappedSpillThresholdParmHandler
{


}
