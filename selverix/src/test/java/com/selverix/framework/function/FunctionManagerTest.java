/*
 * Checks the builtin functions through a job ticket's function resolver: eval parses an expression
 * and resolves it, giving back a String, or null for an unset job variable. A new system starts
 * before each test so FunctionManager holds the function definitions. stop clears the job state
 * that JobVar reads before it shuts the system down, so no state reaches the next test. The last
 * test registers Add again under a second category.
 */
package com.selverix.framework.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selverix.framework.component.JobTicket;
import com.selverix.framework.component.RunnableJobState;
import com.selverix.framework.component.XDoc;
import com.selverix.framework.function.parm.FunctionParm;
import com.selverix.framework.system.BehindLicence;
import com.selverix.framework.system.SelverixSystemV1;
import com.selverix.framework.util.function.FunctionResolver;
import com.selverix.framework.util.jobstate.JobStateUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The builtins registered by the sample engine's function definitions, called through a job
 * ticket's function resolver as the engine joins it to the FunctionManager.
 */
public class FunctionManagerTest
{
	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private SelverixSystemV1 m_sys;
	private JobTicket m_jt;

	@Before
	public void start() throws Exception
	{
		m_sys = BehindLicence.start(m_tmp.newFolder("base"));
		m_jt = new JobTicket("any.xProcessFlow");
	}

	@After
	public void stop() throws Exception
	{
		JobStateUtil.setJobState(null);
		m_sys.shutdownSystem(true);
	}

	private Object eval(String expression)
	{
		// Results come back as strings; numbers are formatted as doubles, e.g. Add(1, 2) gives
		// "3.0" even for integer arguments.
		FunctionResolver resolver = m_jt.getFunctionResolver();
		return resolver.resolve(resolver.parse(expression));
	}

	@Test
	public void builtinFamiliesGiveTheirValues() throws Exception
	{
		// 41 is the number of names the function definitions register; adding or removing a
		// builtin definition changes it.
		assertEquals(41, FunctionManager.getFunctionNames().size());
		// A leading @ is accepted, as is the bare name.
		assertEquals("3.0", eval("@Add(1, 2)"));
		assertEquals("3.5", eval("Divide(7, 2)"));
		// Substract (spelled as registered) gives exactly "0.2", where plain double arithmetic
		// would print 0.19999999999999998.
		assertEquals("0.2", eval("Substract(0.3, 0.1)"));

		assertEquals("-1", eval("Compare(1, 2)"));
		assertEquals("1", eval("Compare(3, 2)"));
		assertEquals("true", eval("GreaterThan(10, 9)"));
		// Equals compares the arguments as text, so '1' and '1.0' differ.
		assertEquals("false", eval("Equals('1', '1.0')"));

		assertEquals("ab", eval("Concat('a', 'b')"));
		assertEquals("X,Y", eval("ToUpperCase(Concat('x', ',y'))"));
		assertEquals("bcd", eval("SubString('abcdef', 1, 4)"));

		// The two-digit year 08 is read as 2008.
		assertEquals("2008", eval("Year('3/14/08')"));
		// Month counts from zero: February gives "1".
		assertEquals("1", eval("Month('2024-02-10', 'yyyy-MM-dd')"));
		// 2024 is a leap year, so February ends on the 29th; in 2023 it ends on the 28th.
		assertEquals("29", eval("EndOfMonth('2/10/24')"));
		assertEquals("28", eval("EndOfMonth('2/10/23')"));

		m_jt.setJobVar("region", "eu");
		// JobVar reads the ticket through the job state registered with JobStateUtil, so the state
		// must be set before eval; a variable that was never set gives null.
		RunnableJobState state = new RunnableJobState(m_jt.getJobTicketId());
		state.setJobTicket(m_jt);
		JobStateUtil.setJobState(state);
		assertEquals("eu", eval("JobVar('region')"));
		assertNull(eval("JobVar('unset')"));

		m_jt.putInputMap("in", "hello");
		m_jt.putResultMap("out", new XDoc("résumé"));
		// A missing input map gives "0" rather than an error.
		assertEquals("5", eval("SizeOfInputXDoc('in')"));
		assertEquals("0", eval("SizeOfInputXDoc('none')"));
		// "résumé" is 6 characters but 8 bytes in UTF-8, since each é takes two, and 8 is the size
		// asserted.
		assertEquals("8", eval("SizeOfResultXDoc('out')"));

		// A script's integer result comes back as "3", without the ".0" of the arithmetic
		// builtins.
		assertEquals("3", eval("JS('1 + 2')"));
		assertEquals("AB", eval("JS(\"'ab'.toUpperCase()\")"));
		File script = m_tmp.newFile("upper.js");
		Files.write(script.toPath(), "arg.toUpperCase() + arg.length".getBytes());
		// JSFile runs the script file with its second argument bound to arg: "abc" gives "ABC"
		// followed by its length, 3.
		assertEquals("ABC3", eval("JSFile('" + script + "', 'abc')"));
	}

	@Test
	public void unknownFunctionAndWrongArgumentAreRefused() throws Exception
	{
		try
		{
			eval("NoSuch(1)");
			fail();
		}
		catch (RuntimeException e)
		{
			assertEquals("Function \"NoSuch\" not found.", e.getMessage());
		}
		try
		{
			// A text argument where Add expects a number is refused, and the message names the
			// argument's position, 0.
			eval("Add('one', 2)");
			fail();
		}
		catch (IllegalArgumentException e)
		{
			assertEquals("Argument 0 is not Double", e.getMessage());
		}
	}

	@Test
	public void aFunctionRegisteredInAnotherCategoryLeavesItsOldOne() throws Exception
	{
		assertTrue(FunctionManager.getFunctionsByCategory("Other").isEmpty());
		FunctionParm add = new FunctionParm();
		add.setName("Add");
		add.setCategory("Other");
		add.setClassName("com.selverix.framework.function.builtin.Add");
		// The same class name under the category "Other" is accepted, and setFunctionInstance
		// returns true.
		assertTrue(FunctionManager.setFunctionInstance(add));

		// Add now appears under "Other" only, drops out of "Arithmetic", and still resolves by
		// name.
		assertEquals(1, FunctionManager.getFunctionsByCategory("Other").size());
		for (Object f : FunctionManager.getFunctionsByCategory("Arithmetic"))
			assertFalse("Add".equals(((Function) f).getFunctionName()));
		assertEquals("3.0", eval("Add(1, 2)"));
	}
}
