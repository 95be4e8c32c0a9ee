package com.selverix.framework.function;

/**
 * This interface defines all IFunction instances.
 */
public interface IFunction {

    /**
     * Executes a IFunction instance.
     *
     * @param    parameters    The associated function ArgList.
     * @return Object
     */
    Object execute(ArgList parameters);
}
