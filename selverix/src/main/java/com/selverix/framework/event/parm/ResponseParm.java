/*
 * Concrete response parameter type; all of its behaviour comes from ResponseParmHandler.
 */
package com.selverix.framework.event.parm;

public class ResponseParm
    extends ResponseParmHandler
{
}
