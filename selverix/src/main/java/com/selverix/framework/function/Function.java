package com.selverix.framework.function;

import com.selverix.framework.environment.EnvironmentClassLoader;
import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.function.parm.FunctionParm;

/**
 * This class is used to manage an instance of a IFunction.
 */
public class Function {

    protected FunctionParm m_parm;
    IFunction m_function;


    //. +------------------------------------------------------------------+
    //. |                         P U B L I C                              |
    //. +------------------------------------------------------------------+

    /**
     * The constructor.
     *
     * @param    functionParm A function definition
     */
    public Function(FunctionParm functionParm) {
        m_parm = functionParm;

        String className = m_parm.getClassName();
        try {
            // The class is loaded and initialized through the environment loader and must have a
            // public no-argument constructor.
            Class theClass = Class.forName(className, true,
                    EnvironmentClassLoader.getInstance().getLoader());
            m_function = (IFunction) theClass.newInstance();
        }
        catch (Exception e) {
            // Any failure, including a class that is not an IFunction, surfaces as this exception
            // for the caller to handle.
            throw new GenericRuntimeException("Function Manager " +
                    "failed to instantiate function " + m_parm.getName(), e);
        }
    }


    /**
     * Executes a Function instance.
     *
     * @param    args        The associated function arguments.
     * @return   An Object
     */
    public Object execute(ArgList args) {
        return m_function.execute(args);
    }


    /**
     * Retrieves the IFunction's signature.
     *
     * @return A String function signature.
     */
    public String getFunctionSignature() {

        StringBuffer sb = new StringBuffer();
        String functionName = m_parm.getName();
        sb.append(functionName + "(");

        int paramCount = m_parm.getParameters().getParameterCount();
        for (int i = 0; i < paramCount; i++) {
            String paramName = m_parm.getParameters().getParameter(i).getName();
            String type = m_parm.getParameters().getParameter(i).getType();
            // Unnamed parameters are shown by position, for example "add(double parameter_0,double
            // parameter_1)".
            if (paramName.length() == 0)
                paramName = "parameter_" + i;
            sb.append(type + " " + paramName);
            if (i < paramCount-1)
                sb.append(",");
        }
        sb.append(")");

        return sb.toString();
    }


    /**
     * Retrieves the IFunction's return type.
     *
     * @return A Class object.
     */
    public Class getFunctionReturnType() throws Exception {

        Class cls = null;
        String ret = m_parm.getReturnType();

        // An empty return type means Object. A named type is resolved with the environment
        // loader, the same loader used for the function class.
        if (ret.length() > 0) {
            String className = m_parm.getReturnType();
            cls = Class.forName(className, true,
                    EnvironmentClassLoader.getInstance().getLoader());
        }
        else {
            cls = Class.forName("java.lang.Object");
        }

        return cls;
    }


    /**
     * Retrieves the Function's description.
     *
     * @return A String function description.
     */
    public String getFunctionDescription() {
        return m_parm.getDescription();
    }


    /**
     * Retrieves the registered IFunction's name.
     *
     * @return A String function name
     */
    public String getFunctionName() {
        return m_parm.getName();
    }


    /**
     * Retrieves the backing IFunction's model.
     *
     * @return The Function model
     */
    public FunctionParm getFunctionParm() {
        return m_parm;
    }


    /**
     * Equality is by name alone, so two functions with different classes but the same name are
     * equal.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o)
            return true;

        if (!(o instanceof Function))
            return false;

        return ((Function) o).getFunctionName().
                equals(getFunctionName());
    }


}
