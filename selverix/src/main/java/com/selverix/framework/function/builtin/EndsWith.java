/*
 * Returns "true" or "false" as text for whether the first argument's string form ends with the
 * second's; an empty suffix always gives "true".
 */
package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

public class EndsWith implements IFunction {

    @Override
    public Object execute(ArgList parameters) {

        String s1 = parameters.getArgAsString(0);
        String s2 = parameters.getArgAsString(1);

        return Boolean.toString(s1.endsWith(s2));
    }

}
