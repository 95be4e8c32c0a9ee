/*
 * Concrete input buffer parm whose behavior comes entirely from InputBufferParmHandler.
 */
package com.selverix.framework.component.parm;

public class InputBufferParm extends InputBufferParmHandler {

}
