package com.selverix.framework.function.parm;

/**
 * Parameter parm object.
 * 
 */

public class ParameterParm extends ParameterParmHandler {
  
}
