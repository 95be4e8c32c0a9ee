/*
 * Runs the JavaScript file named by the first argument, with the second argument bound to the
 * script as "arg", and returns the script's result string. A runner is borrowed from the shared
 * pool for each call.
 */
package com.selverix.framework.function.builtin;

import com.selverix.framework.function.ArgList;
import com.selverix.framework.function.IFunction;
import com.selverix.framework.script.JavaScriptRunner;
import com.selverix.framework.script.JavaScriptRunnerPool;

public class JSFile implements IFunction {

	public Object execute(ArgList parameters) {
		String locationOfJS = parameters.getArgAsString(0);
		String argOfJS = parameters.getArgAsString(1);
		
		// do Javascript to get the value
		JavaScriptRunner jsRunner = (JavaScriptRunner) JavaScriptRunnerPool.getInstance().borrowInstance();
		Object result = null;
		try
		{
			JavaScriptRunner.Parameters parms = JavaScriptRunner.newParms();
			
			// set what script to invoke
			parms.setScriptFilename(locationOfJS);

			// set values for bindings
			parms.getBindings().put("arg", argOfJS);
			
			// run the script
			JavaScriptRunner.Results results = jsRunner.runScript(parms);
			
			result = results.getResultString();
			
		} catch (Exception e) {
			// Any failure is rethrown unchecked, after the finally block has returned the runner.
			throw new RuntimeException(e);
		}
		finally {
			// The runner goes back to the pool on both success and failure, so a failed script
			// does not keep it from later calls.
			JavaScriptRunnerPool.getInstance().returnInstance(jsRunner);
		}
		return result;
	}
}
