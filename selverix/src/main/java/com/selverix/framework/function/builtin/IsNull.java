/*
 * Returns "true" as text when the first argument is null, and "false" for any other value, an
 * empty string included.
 */
package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

public class IsNull implements IFunction {

    @Override
    public Object execute(ArgList parameters) {

        Object o = parameters.getArgAsObject(0);

        return String.valueOf(o == null);
    }

}
