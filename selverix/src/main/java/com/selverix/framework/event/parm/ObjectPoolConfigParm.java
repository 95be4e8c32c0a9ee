package com.selverix.framework.event.parm;

/**
 * Manages a pool of objects.
 */
public class ObjectPoolConfigParm
    extends ObjectPoolConfigParmHandler
{
}
