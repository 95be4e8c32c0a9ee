/*
 * Inserts the second argument's text into the first argument's at index start, optionally using
 * only the first len characters of the inserted text.
 */
package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;

public class InsertStr implements IFunction {

    @Override
    public Object execute(ArgList parameters) {

        new StringBuffer();
        StringBuffer targetStr = new StringBuffer(parameters.getArgAsString(0));
        String sourceStr = parameters.getArgAsString(1);
        int start =  parameters.getArgAsInt(2);
        int len = sourceStr.length();

        // With a fourth argument the inserted text is cut to len characters: "abef", "cdx", 2, 2
        // gives "abcdef"; a len longer than the text makes substring throw.
        if (parameters.getArgCount() == 4)  {
            len = parameters.getArgAsInt(3);
            sourceStr = sourceStr.substring(0, len);
        }

        targetStr.insert(start, sourceStr);

        return targetStr.toString();
    }

}
