/*
 * Concrete form of MessageServiceParmHandler that adds nothing to it.
 */
package com.selverix.framework.service.message.parm;

public class MessageServiceParm extends MessageServiceParmHandler {

}
