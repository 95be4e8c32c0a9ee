/*
 * Adds nothing to its parent; TargetParmHandler creates, stores and clones this type.
 */
package com.selverix.framework.logging.parm;

public class TargetPropertyParm extends TargetPropertyParmHandler {

}
