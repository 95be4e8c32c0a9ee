package com.selverix.framework.persistance.parm;

/**
 * Stub for the {@link JdbcConnectionParmHandler} so you can create it and
 * override things in it.
 */
public class JdbcConnectionParm extends JdbcConnectionParmHandler {

}
