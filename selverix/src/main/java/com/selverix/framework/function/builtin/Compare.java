/*
 * Compares the first two arguments as doubles and returns the sign of their difference as text,
 * "-1", "0" or "1"; "2" and "10" give "-1".
 */
package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

public class Compare implements IFunction {

    @Override
    public Object execute(ArgList parameters) {

        double s1 = parameters.getArgAsDouble(0);
        double s2 = parameters.getArgAsDouble(1);

        // Stays 0 when the values are equal or either one is NaN, since both tests below are then
        // false.
        int result = 0;

        if (s1 < s2)
            result = -1;
        else if (s1 > s2)
            result = 1;

        return String.valueOf(result);
    }

}
