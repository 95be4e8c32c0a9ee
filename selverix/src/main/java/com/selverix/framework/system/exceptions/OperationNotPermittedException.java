package com.selverix.framework.system.exceptions;

/**
 * This exception must be thrown if an operation is requested(invoked), but the requested
 * operation cannot be permitted during a given system state.
 *
 */
public class OperationNotPermittedException extends Exception {
    /**
     * Both constructors prefix the same fixed sentence, so message should hold only the
     * operation-specific detail.
     */
    public OperationNotPermittedException(String message) {
        super("A system operation was requested but is not permitted: " + message);
    }
    public OperationNotPermittedException(String message, Throwable e) {
        super("A system operation was requested but is not permitted: " + message, e);
    }

}
