package com.selverix.framework.persistance.parm;

/**
 * Stub for the {@link ConnectionParmHandler} so you can create it and
 * override things in it.
 */
public class ConnectionParm extends ConnectionParmHandler {

}
