package com.selverix.framework.component.parm;

/**
 * Property object for MappedInput.
 */
public class MappedInputParm extends MappedInputParmHandler {
}
