package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;
import com.selverix.framework.script.JavaScriptRunner;
import com.selverix.framework.script.JavaScriptRunnerPool;

public class JS implements IFunction {

    @Override
    public Object execute(ArgList parameters) {

        String script = parameters.getArgAsString(0);
        Object result = null;

        // A runner is borrowed from the shared pool for this one script and given back once
        // its result is read, or once the script has failed.
        JavaScriptRunner jsRunner	= (JavaScriptRunner)
                JavaScriptRunnerPool.getInstance().borrowInstance();
        try {

            JavaScriptRunner.Parameters parms = JavaScriptRunner.newParms();
            parms.setScript(script);

            JavaScriptRunner.Results results = jsRunner.runScript(parms);
            result = results.getResultString();
        }
        catch (Exception ex) {
            // Checked and unchecked failures alike surface as RuntimeException with the cause
            // attached.
            throw new RuntimeException(ex);
        }
        finally {
            JavaScriptRunnerPool.getInstance().returnInstance(jsRunner);
        }

        return result;
    }

}
