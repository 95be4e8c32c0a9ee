/*
 * Wraps a failed reflective command call from AbstractCommandProcessor, keeping the cause and a
 * message.
 */
package com.selverix.framework.command;

import com.selverix.d2e.exceptions.SelverixRuntimeException;

public class CommandException extends SelverixRuntimeException {

    public CommandException(Throwable cause, String plainTextMessage) {
        super(cause, plainTextMessage);
    }

}
