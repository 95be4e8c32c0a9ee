/*
 * For three wizard configurations (runnable, service and routing process) with the same inputs,
 * results, job variables and static flows, the test writes the XML, reads it back through
 * ParmObjectReader and generates source into memory. It checks the class declaration, the
 * supertype, every definition and that no "${" remains, and it writes each source into a package
 * directory. All three are then compiled together with the system javac against the module's
 * classes. A second test runs main with no configuration in the working directory and checks the
 * console output.
 */
package com.selverix.framework.componentwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selverix.framework.componentwizard.parm.ComponentWizardParm;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.parmobject.ParmObjectReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The component wizard generates, from wizard configurations, the source of a runnable, a
 * service and a routing process, which compile against the project.
 */
public class ComponentGenTest
{
	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private static final String DEFS =
		  "  <inputDefs name=\"orders\" description=\"Orders to invoice\"/>\n"
		+ "  <inputDefs name=\"prices\" description=\"Price list\"/>\n"
		+ "  <resultDefs name=\"invoices\" description=\"Invoices created\"/>\n"
		+ "  <resultDefs name=\"summary\" description=\"Run summary\"/>\n"
		+ "  <jobVars name=\"customer\" description=\"Customer number\" usage=\"READ\"/>\n"
		+ "  <jobVars name=\"invoiceTotal\" description=\"Total invoiced\" usage=\"WRITE\"/>\n";

	@Test
	public void generatedComponentsNameTheirDefinitionsAndCompile() throws Exception
	{
		// Each row: class name, extra attributes of the ComponentWizard element, and a fragment
		// the generated source must contain.
		String[][] wizards = {
			{ "GenRunable", "componentType=\"Runable\"", "implements IRunableComponent" },
			{ "GenService", "componentType=\"Service\" serviceExtends=\"BaseServiceComponent\"", "extends BaseServiceComponent" },
			{ "GenProcess", "componentType=\"Runable\" isRoutingProcess=\"true\" hasDynamicFlows=\"true\"", "implements IProcess" } };

		File srcDir = m_tmp.newFolder("src");
		File pkgDir = new File(srcDir, "com/example/gen");
		pkgDir.mkdirs();
		String[] files = new String[wizards.length];
		for ( int i = 0; i < wizards.length; i++ )
		{
			File config = m_tmp.newFile(wizards[i][0] + ".config");
			String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<ComponentWizard packageName=\"com.example.gen\" className=\"" + wizards[i][0] + "\"\n"
				+ "    parmPackageName=\"com.selverix.framework.bpengine.parm\" parmClassName=\"GenericProcessParm\" "
				+ wizards[i][1] + ">\n" + DEFS
				+ "  <staticFlows><![CDATA[approved]]></staticFlows>\n"
				+ "  <staticFlows><![CDATA[rejected]]></staticFlows>\n"
				+ "</ComponentWizard>\n";
			Files.write(config.toPath(), xml.getBytes(StandardCharsets.UTF_8));
			// The null is cast so the call resolves to the overload taking an ISelverixLogger.
			ComponentWizardParm parm = (ComponentWizardParm)ParmObjectReader.importParmObject(
					config.getAbsolutePath(), new ComponentWizardParm(), (ISelverixLogger)null);

			ByteArrayOutputStream os = new ByteArrayOutputStream();
			new ComponentGen().generate(parm, os);
			String source = os.toString("UTF-8");

			assertTrue(source, source.contains("public class " + wizards[i][0] + " "));
			assertTrue(source, source.contains(wizards[i][2]));
			assertTrue(source, source.contains("new SourceResultDef(\"orders\", \"Orders to invoice\")"));
			assertTrue(source, source.contains("new SourceResultDef(\"prices\", \"Price list\")"));
			assertTrue(source, source.contains("new SourceResultDef(\"invoices\", \"Invoices created\")"));
			assertTrue(source, source.contains("new SourceResultDef(\"summary\", \"Run summary\")"));
			assertTrue(source, source.contains("new JobVarDef(\"customer\", \"Customer number\", JobVarDef.READ)"));
			assertTrue(source, source.contains("new JobVarDef(\"invoiceTotal\", \"Total invoiced\", JobVarDef.WRITE)"));
			// A leftover "${" would be a template placeholder the generator did not fill.
			assertFalse(source, source.contains("${"));

			File java = new File(pkgDir, wizards[i][0] + ".java");
			Files.write(java.toPath(), source.getBytes(StandardCharsets.UTF_8));
			files[i] = java.getAbsolutePath();
		}
		// files[2] is the routing process; its static flows appear in order, each followed by a
		// comma, then a newline and two tabs.
		assertTrue(new String(Files.readAllBytes(new File(files[2]).toPath()), StandardCharsets.UTF_8)
				.contains("\"approved\",\n\t\t\"rejected\","));

		// javac against the project classes (this module's and the message core of compliance)
		String classpath = location(ComponentGen.class) + File.pathSeparator + location(ISelverixLogger.class);
		// getSystemJavaCompiler returns null when no compiler is present, so this test needs a
		// JDK.
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		// Four option arguments, then one path per generated source.
		String[] args = new String[files.length + 4];
		args[0] = "-cp";
		args[1] = classpath;
		args[2] = "-d";
		args[3] = m_tmp.newFolder("classes").getAbsolutePath();
		System.arraycopy(files, 0, args, 4, files.length);
		// Diagnostics go to errors and become the assertion message when javac exits non-zero.
		int rc = javac.run(null, errors, errors, args);
		assertEquals(errors.toString("UTF-8"), 0, rc);
	}

	/**
	 * Without a wizard configuration in the working directory, main reports the error and
	 * writes nothing.
	 */
	@Test
	public void mainReportsAMissingConfiguration() throws Exception
	{
		// Precondition: with a configuration present, main would read it and not fail.
		assertFalse(new File("ComponentWizardParm.config").exists());
		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		// System.out is swapped to capture main's console output; the finally block restores it
		// even if main throws.
		System.setOut(new PrintStream(console, true, "UTF-8"));
		try
		{
			ComponentGen.main(new String[0]);
		}
		finally
		{
			System.setOut(out);
		}
		String text = console.toString("UTF-8");
		assertTrue(text, text.contains("ComponentGen has an exception"));
		assertTrue(text, text.contains("ComponentWizardParm.config"));
		assertFalse(new File("/mks/pd/frameworkServer/src/java/com/test/NewJava.java").exists());
	}

	private static String location(Class cls) throws Exception
	{
		// The class's code source location is a URL; it is turned into the absolute path of the
		// jar or class directory for the classpath.
		return new File(cls.getProtectionDomain().getCodeSource().getLocation().toURI()).getAbsolutePath();
	}
}
