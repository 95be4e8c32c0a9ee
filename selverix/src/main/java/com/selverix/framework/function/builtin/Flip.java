/*
 * Returns the first argument's text reversed, so "abc" gives "cba"; StringBuffer.reverse keeps
 * surrogate pairs in their order.
 */
package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

public class Flip implements IFunction {

    @Override
    public Object execute(ArgList parameters) {

        String s1 = parameters.getArgAsString(0);
        StringBuffer strBuff = new StringBuffer(s1);

        return strBuff.reverse().toString();
    }

}
