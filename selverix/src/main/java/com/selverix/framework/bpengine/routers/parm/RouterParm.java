/*
 * Concrete condition type that inherits everything from RouterParmHandler, adding no members.
 */
package com.selverix.framework.bpengine.routers.parm;

public class RouterParm extends RouterParmHandler{
}
