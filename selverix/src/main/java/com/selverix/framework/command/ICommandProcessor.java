package com.selverix.framework.command;

import java.io.Serializable;

/**
 * A processor runs named commands on one target object, registered under one command group.
 */
public interface ICommandProcessor {

    /**
     * Return the command group this handler is handling. Used for registration.
     */
    public String getCommandGroup();

    /**
     * Issue a command to the object of this processor.
     */
    public Serializable issueCommand(String command, Class[] argTypes, Object[] arguments) throws NoSuchMethodException, IllegalArgumentException, CommandException ;

    /**
     * Commands passed to issueCommand are invoked on this object.
     */
    public Object getObject();

}
