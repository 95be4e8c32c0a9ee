/*
 * Divides the first argument by the second, both read as doubles, and formats the quotient with
 * one to ten fraction digits.
 */
package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

import java.text.DecimalFormat;

public class Divide implements IFunction {

    @Override
    public Object execute(ArgList parameters) {

        double s1 = parameters.getArgAsDouble(0);
        double s2 = parameters.getArgAsDouble(1);

        // The pattern has no 0 in its integer part, so a quotient below 1 has no leading zero: "1"
        // and "4" give ".25", and "6" and "3" give "2.0".
        DecimalFormat df = new DecimalFormat("####.###");
        df.setMinimumFractionDigits(1);
        df.setMaximumFractionDigits(10);

        return df.format(s1 / s2);
    }

}
