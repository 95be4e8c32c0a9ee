package com.selverix.framework.persistance.parm;

/**
 * Stub for the {@link JndiConnectionParmHandler} so you can create it and
 * override things in it.
 */
public class JndiConnectionParm extends JndiConnectionParmHandler {

}
