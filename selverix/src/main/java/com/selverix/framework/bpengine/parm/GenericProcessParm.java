/*
 * Adds no members; all behavior comes from GenericProcessParmHandler.
 */
package com.selverix.framework.bpengine.parm;

public class GenericProcessParm
extends GenericProcessParmHandler
{
}
