package com.selverix.framework.logging.parm;

/**
 * <h1>Targets Log Parameter Class</h1>
 * 
 * Description:
 * <p>
 * This is implementation class for the Targets corresponding to the
 * TargetsParmHandler. Please see the TargetsParmHandler class for a complete
 * description of the purpose and reasoning behind the hierarchy of these two
 * classes.
 * 
 */
public class TargetsParm extends TargetsParmHandler
{
    //Constructors

    /**
     * Constructor for TargetsParm.
     */
    public TargetsParm()
    {
        // Adds no state. Construction is entirely the handler's and starts with an empty target
        // list.
        super();
    }
}
