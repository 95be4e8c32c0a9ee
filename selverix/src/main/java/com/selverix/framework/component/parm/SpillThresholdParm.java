/*
 * Adds no members to SpillThresholdParmHandler; MappedSpillThresholdParmHandler extends this class
 * to inherit all that handler's behavior unchanged.
 */
package com.selverix.framework.component.parm;

public class SpillThresholdParm
 extends SpillThresholdParmHandler
{
}
