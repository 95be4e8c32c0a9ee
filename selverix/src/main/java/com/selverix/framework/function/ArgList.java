package com.selverix.framework.function;

import com.selverix.framework.component.JobTicket;

import java.util.List;

/**
 * This class defines the arguments passed to a IFunction instance.
 */
public class ArgList {

    /**
     * Arguments are read by zero-based position; an index outside the list raises the List's own
     * IndexOutOfBoundsException, not IllegalArgumentException.
     */
    private List m_argList;

    /**
     * Holds either the JobTicket or a general context. Both setters write this one field, so the
     * last call wins, and getJobTicket throws ClassCastException if a non-JobTicket context was
     * set.
     */
    private Object m_userContext;


    //. +------------------------------------------------------------------+
    //. |             P U B L I C   I N T E R F A C E                      |
    //. +------------------------------------------------------------------+

    /**
     * The default constructor.
     *
     * @param argList The argument list
     */
    public ArgList(List argList) {
        // The list reference is stored as given, so later changes to that list show through this
        // object.
        m_argList = argList;
    }


    /**
     * Sets the JobTicket instance into this argument list.
     *
     * @param jobTicket A JobTicket object
     */
    public void setJobTicket(JobTicket jobTicket) {
        m_userContext = jobTicket;
    }


    /**
     * Retrieves the JobTicket instance set into this argument list.
     *
     * @return A JobTicket object
     */
    public JobTicket getJobTicket() {
        return (JobTicket) m_userContext;
    }


    /**
     * Sets the UserContext instance into this argument list.
     *
     * @param context A UserContext object
     */
    public void setUserContext(Object context) {
        m_userContext = context;
    }

    /**
     * Retrieves the UserContext instance set into this argument list.
     *
     * @return A UserContext object
     */
    public Object getUserContext() {
        return m_userContext;
    }


    /**
     * Retrieves the number of arguments in this argument list.
     *
     * @return An integer count of arguments
     */
    public int getArgCount() {
        return m_argList.size();
    }


    /**
     * Retrieves the zero-based [index]'d argument as an int.
     *
     * @param index The argument zero-based index
     * @throws java.lang.IllegalArgumentException When the argument cannot be converted to the indicated type
     * @return An integer
     */
    public int getArgAsInt(int index) {

        int ret = 0;
        Object arg = m_argList.get(index);

        // Only an Integer or a String is accepted; a Long, Double or null argument throws even
        // when its value would fit.
        if (arg instanceof Integer)
            ret = (Integer) arg;
        else if (arg instanceof String) {
            try {
                ret = Integer.parseInt((String) arg);
            } catch (NumberFormatException ne) {
                // A string that is not a plain integer is read as a double and truncated toward
                // zero, so "3.9" gives 3, "-3.9" gives -3 and "1e3" gives 1000; out-of-range
                // values clamp to Integer.MAX_VALUE or MIN_VALUE.
                try {
                    ret = (int) Double.parseDouble((String) arg);
                } catch (NumberFormatException n) {
                    throw new IllegalArgumentException("Argument " + index + " is not Integer");
                }
            }
        }
        else
            throw new IllegalArgumentException("Argument " + index + " is not Integer");

        return ret;
    }


    /**
     * Retrieves the zero-based [index]'d argument as a short.
     *
     * @param index The argument zero-based index
     * @throws java.lang.IllegalArgumentException When the argument cannot be converted to the indicated type
     * @return A short
     */
    public short getArgAsShort(int index) {

        short ret = 0;
        Object arg = m_argList.get(index);

        // There is no double fallback here, so "3.5" or "70000" throws.
        if (arg instanceof Short)
            ret = (Short) arg;
        else if (arg instanceof String) {
            try {
                ret = Short.parseShort((String) arg);
            } catch (NumberFormatException ne) {
                throw new IllegalArgumentException("Argument " + index + " is not Short");
            }
        }
        else
            throw new IllegalArgumentException("Argument " + index + " is not Short");

        return ret;
    }


    /**
     * Retrieves the zero-based [index]'d argument as a byte.
     *
     * @param index The argument zero-based index
     * @throws java.lang.IllegalArgumentException When the argument cannot be converted to the indicated type
     * @return A byte
     */
    public byte getArgAsByte(int index) {

        byte ret = 0;
        Object arg = m_argList.get(index);

        // Accepts only -128 to 127, so "200" throws.
        if (arg instanceof Byte)
            ret = (Byte) arg;
        else if (arg instanceof String) {
            try {
                ret = Byte.parseByte((String) arg);
            } catch (NumberFormatException ne) {
                throw new IllegalArgumentException("Argument " + index + " is not Byte");
            }
        }
        else
            throw new IllegalArgumentException("Argument " + index + " is not Byte");

        return ret;
    }


    /**
     * Retrieves the zero-based [index]'d argument as a long.
     *
     * @param index The argument zero-based index
     * @throws java.lang.IllegalArgumentException When the argument cannot be converted to the indicated type
     * @return A long
     */
    public long getArgAsLong(int index) {

        long ret = 0L;
        Object arg = m_argList.get(index);

        if (arg instanceof Long)
            ret = (Long) arg;
        else if (arg instanceof String) {
            try {
                ret = Long.parseLong((String) arg);
            } catch (NumberFormatException ne) {
                // As with int, "2.5E3" falls back to the double parse and gives 2500.
                try {
                    ret = (long) Double.parseDouble((String) arg);
                } catch (NumberFormatException n) {
                    throw new IllegalArgumentException("Argument " + index + " is not Long");
                }
            }
        }
        else
            throw new IllegalArgumentException("Argument " + index + " is not Long");

        return ret;
    }


    /**
     * Retrieves the zero-based [index]'d argument as a char.
     *
     * @param index The argument zero-based index
     * @throws java.lang.IllegalArgumentException When the argument cannot be converted to the indicated type
     * @return A char
     */
    public char getArgAsChar(int index) {
        char ret = 0;
        Object arg = m_argList.get(index);

        // Only a one-character String qualifies; "" and "ab" both throw.
        if (arg instanceof Character)
            ret = (Character) arg;
        else if (arg instanceof String && ((String) arg).length() == 1)
            ret = ((String) arg).toCharArray()[0];
        else
            throw new IllegalArgumentException("Argument " + index + " is not Character");

        return ret;
    }


    /**
     * Retrieves the zero-based [index]'d argument as a float.
     *
     * @param index The argument zero-based index
     * @throws java.lang.IllegalArgumentException When the argument cannot be converted to the indicated type
     * @return A float
     */
    public float getArgAsFloat(int index) {

        float ret = 0.0f;
        Object arg = m_argList.get(index);

        if (arg instanceof Float)
            ret = (Float) arg;
        else if (arg instanceof String) {
            try {
                ret = Float.parseFloat((String) arg);
            } catch (NumberFormatException ne) {
                try {
                    ret = (float) Double.parseDouble((String) arg);
                } catch (NumberFormatException n) {
                    throw new IllegalArgumentException("Argument " + index + " is not Float");
                }
            }
        }
        else
            throw new IllegalArgumentException("Argument " + index + " is not Float");

        return ret;
    }


    /**
     * Retrieves the zero-based [index]'d argument as a double.
     *
     * @param index The argument zero-based index
     * @throws java.lang.IllegalArgumentException When the argument cannot be converted to the indicated type
     * @return A double
     */
    public double getArgAsDouble(int index) {

        double ret = 0.0d;
        Object arg = m_argList.get(index);

        // An Integer or Float argument throws here, so numeric built-ins need a Double or a
        // numeric string.
        if (arg instanceof Double)
            ret = (Double) arg;
        else if (arg instanceof String) {
            try {
                ret = Double.parseDouble((String) arg);
            } catch (NumberFormatException ne) {
                throw new IllegalArgumentException("Argument " + index + " is not Double");
            }
        }
        else
            throw new IllegalArgumentException("Argument " + index + " is not Double");

        return ret;
    }


    /**
     * Retrieves the zero-based [index]'d argument as a boolean.
     *
     * @param index The argument zero-based index
     * @throws java.lang.IllegalArgumentException When the argument cannot be converted to the indicated type
     * @return A boolean
     */
    public boolean getArgAsBoolean(int index) {
        boolean ret = false;
        Object arg = m_argList.get(index);

        // Strings must be "true" or "false" in any case; "yes", "1" or "" throw rather than
        // yielding false.
        if (arg instanceof Boolean)
            ret = (Boolean) arg;
        else if (arg instanceof String
                && (((String) arg).equalsIgnoreCase("true")
                || ((String) arg).equalsIgnoreCase("false")))
            ret = Boolean.parseBoolean((String) arg);
        else
            throw new IllegalArgumentException("Argument " + index + " is not Boolean");

        return ret;
    }


    /**
     * Retrieves the zero-based [index]'d argument as a String.
     *
     * @param index The argument zero-based index
     * @return A String
     */
    public String getArgAsString(int index) {
        String ret = null;
        Object arg = m_argList.get(index);

        // A null argument gives null, not "null"; anything else goes through toString, so Integer
        // 5 gives "5".
        if (arg != null)
            ret = arg.toString();

        return ret;
    }


    /**
     * Retrieves the zero-based [index]'d argument as an object.
     *
     * @param index The argument zero-based index
     * @return An Object
     */
    public Object getArgAsObject(int index) {
        return m_argList.get(index);
    }
}
