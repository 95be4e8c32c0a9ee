/*
 * Concrete class with no members of its own; all behaviour comes from InputMappingParmHandler.
 */
package com.selverix.framework.bpengine.parm;

public class InputMappingParm extends InputMappingParmHandler
{

}
