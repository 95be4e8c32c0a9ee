package com.selverix.framework.component.parm;

/**
 * The purpose of the ResultBuffer Parm is to specify how
 * big the buffer size of the various result XML Data.
 */
public class ResultBufferParm
 extends ResultBufferParmHandler
{
}
