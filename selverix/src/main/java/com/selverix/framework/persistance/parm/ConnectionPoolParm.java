package com.selverix.framework.persistance.parm;

/**
 * Stub for the {@link ConnectionPoolParmHandler} so you can create it and
 * override things in it.
 */
public class ConnectionPoolParm extends ConnectionPoolParmHandler {
}
