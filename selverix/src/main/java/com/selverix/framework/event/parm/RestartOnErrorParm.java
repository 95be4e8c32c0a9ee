/*
 * Adds only a public no-argument constructor that calls RestartOnErrorParmHandler's.
 */
package com.selverix.framework.event.parm;

public class RestartOnErrorParm extends RestartOnErrorParmHandler
{
    public RestartOnErrorParm() {
        super();
    }
}
