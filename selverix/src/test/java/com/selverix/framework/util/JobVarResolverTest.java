/*
 * Registers two built-in functions, a named engine property set and a System property, all of
 * which live in shared static state. It then checks how parm values resolve through a job
 * resolver. The finally block undoes each registration so other tests start without them.
 */
package com.selverix.framework.util;

import static org.junit.Assert.assertEquals;

import com.selverix.framework.function.FunctionManager;
import com.selverix.framework.function.builtin.Concat;
import com.selverix.framework.function.builtin.IsNull;
import com.selverix.framework.function.parm.FunctionParm;
import com.selverix.framework.system.parm.NameValueParm;
import com.selverix.framework.util.function.FunctionResolver;

import java.util.Properties;

import org.junit.Test;

/**
 * ${name} and @Function(...) values of a parm, resolved as a job's resolver resolves them.
 */
public class JobVarResolverTest
{
	@Test
	public void resolvesVariablesAndFunctionsInParmValues() throws Exception
	{
		// Joined as SelverixSystemV1.initializeCoreSystem joins them.
		FunctionManager.setFunctionInstance(function("Concat", Concat.class));
		FunctionManager.setFunctionInstance(function("IsNull", IsNull.class));
		// The resolver looks up the functions registered above through this manager; the finally
		// block sets it back to null.
		FunctionResolver.setFunctionManager(new FunctionManager());
		Properties engine = new Properties();
		engine.put("host", "h1");
		engine.put("dir", "engineDir");
		JobVarResolver.getSharedSystemResolver().addNamedProperties("engine", engine);
		System.setProperty("coreA.sys", "s1");
		try
		{
			check();
		}
		finally
		{
			JobVarResolver.getSharedSystemResolver().addNamedProperties("engine", null);
			System.clearProperty("coreA.sys");
			FunctionResolver.setFunctionManager(null);
			FunctionManager.close();
		}
	}

	private static void check() throws Exception
	{
		Properties jobVars = new Properties();
		// The engine set also has dir, as engineDir, so the /data the check expects shows that the
		// job variable wins.
		jobVars.put("dir", "/data");
		NameValueParm parm = new NameValueParm();
		parm.init();
		parm.setPoJobVarResolver(new JobVarResolver(jobVars));

		// Job variables first, then the engine set, then System properties; unknown stays.
		parm.setParmByName("Value", "${dir}/${host}/${coreA.sys}/${unset}");
		assertEquals("/data/h1/s1/${unset}", parm.getValue());

		String expression = "@Concat(${dir}, Concat('/a,b', \"/c\"))";
		parm.setParmByName("Value", expression);
		// Traced: ${dir} gives /data, the inner Concat joins '/a,b' and "/c" into /a,b/c, and the
		// outer one joins the two. The comma inside quotes does not split arguments, and both
		// quote kinds are read.
		assertEquals("/data/a,b/c", parm.getValue());
		// The parm keeps the text as it was set, expression and all, beside the resolved value.
		assertEquals(expression, parm.getUnresolvedValueByName("Value"));
		// A whole-argument variable passes its value itself: null when it is not set.
		parm.setParmByName("Value", "@IsNull(${unset})");
		assertEquals("true", parm.getValue());
	}

	/**
	 * Builds the parm that registers a function: the name used in expressions and the class that
	 * runs it.
	 */
	private static FunctionParm function(String name, Class c) throws Exception
	{
		FunctionParm f = new FunctionParm();
		f.init();
		f.setParmByName("Name", name);
		f.setParmByName("Category", "test");
		f.setParmByName("ClassName", c.getName());
		return f;
	}
}
