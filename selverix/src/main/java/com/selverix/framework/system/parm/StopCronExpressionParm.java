/*
 * Concrete parm class with no members of its own, inheriting everything from
 * StopCronExpressionParmHandler.
 */
package com.selverix.framework.system.parm;

public class StopCronExpressionParm extends StopCronExpressionParmHandler
{
}
