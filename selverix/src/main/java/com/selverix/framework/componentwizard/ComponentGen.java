/*
 * Builds Java source for a new component by turning a ComponentWizardParm into a map of strings
 * and arrays of maps, picking a template from a templates folder on the classpath beside this
 * class, and letting a TemplateMerger write the merged text to the caller's stream. generate runs
 * the steps in a fixed order: build the map, pick and load the template, then merge and flush.
 * main fills a parm from a config file, writes the result to a fixed file path, and prints any
 * Throwable instead of rethrowing it.
 */
package com.selverix.framework.componentwizard;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.componentwizard.parm.ComponentTypeEnum;
import com.selverix.framework.componentwizard.parm.ComponentWizardParm;
import com.selverix.framework.componentwizard.parm.JobVarDefParm;
import com.selverix.framework.componentwizard.parm.ServiceExtendsEnum;
import com.selverix.framework.componentwizard.parm.SourceResultDefParm;
import com.selverix.framework.util.TemplateMerger;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.SystemOutLogger;
import com.selverix.framework.util.parmobject.ParmObjectReader;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.HashMap;

/**
 * will generate the source for a new Java class.
 * 
 * This generator can be used to create xenObserve.Runables and xenObserve.Services.
 *
 */
public class ComponentGen
	{
	private static DebugContext m_dc = Debug.getDC("com.selverix.framework.componentwizard.ComponentGen");
	/**
	 * Bare file names; loadTemplate appends them to the templates folder path that generate
	 * builds.
	 */
	private static String RUNABLE_TEMPLATE = "Runable.template";
	private static String SERVICE_TEMPLATE = "Service.template";
	private static String PROCESS_TEMPLATE = "Process.template";
	private static String EVENT_TEMPLATE = "Event.template";
	
	//------------------------------------------------------------
	// implementation of the generator
	//------------------------------------------------------------	

	/**
	 * merges the matching template with the values of the parm and writes the result to the stream.
	 */
	public void generate(ComponentWizardParm parm, OutputStream os) 
		{
		HashMap map = createHashsForTemplateMerger(parm);
		
		// The class name becomes a classpath folder, e.g.
		// "com.selverix.framework.componentwizard.ComponentGen" gives
		// "com/selverix/framework/componentwizard/templates/". Moving or renaming the package moves
		// where templates are looked up.
		String packName = ComponentGen.class.getName();
		packName = packName.substring(0, packName.lastIndexOf('.'));
		packName = packName.replace('.','/') + "/templates/";
		
		TemplateMerger tm = new TemplateMerger();
		
		String template = null;
		// A runable uses the process template when the parm marks it as a routing process, and the
		// runable template otherwise; every other component type gets the service template.
		if ( parm.getComponentType() == ComponentTypeEnum.RUNABLE )
			{
			if (parm.getIsRoutingProcess())
				template = PROCESS_TEMPLATE;
			else
				template = RUNABLE_TEMPLATE;
			}
		else
			{
			if ( parm.getServiceExtends() == ServiceExtendsEnum.BASESERVICECOMPONENT ) 
				template = SERVICE_TEMPLATE;
			else
				template = SERVICE_TEMPLATE;
			}
		// The template must be loaded before runTemplateMerger runs, because the merge reads the
		// loaded template.
		loadTemplate(tm, packName, template);
		runTemplateMerger(tm,  map, os);
		}
	
	/**
	 * fills up the hashtables with the right values (so that the TemplateMerger
	 * understands what you might mean.
	 */
	private HashMap createHashsForTemplateMerger(ComponentWizardParm parm) 
		{
		// Scalar values are stored as Strings, so a count of 3 becomes "3" and a true flag becomes
		// "true". Each list is stored as an array of maps under an "all..." key, with entries
		// keyed "name" and, for most lists, "description".
		HashMap map = new HashMap();
		
		map.put("className", parm.getClassName());
		map.put("parmClassName", parm.getParmClassName());
		map.put("packageName", parm.getPackageName());
		map.put("parmPackageName", parm.getParmPackageName());
		// The description is always empty here; no parm value feeds it.
		map.put("description", "");
		map.put("hasDynamicFlows", parm.getHasDynamicFlows() + "");
				
		map.put("jobVarCount", parm.getJobVarsSize() + "");
		map.put("inputDefCount", parm.getInputDefsSize() + "");
		map.put("resultDefCount", parm.getResultDefsSize() + "");
		map.put("staticFlowCount", parm.getStaticFlowsCount() + "");
								
		// The array goes into the map before it is filled, which works because the map holds the
		// same array reference. A count of zero stores an empty array, so the key is still
		// present.
		int count = parm.getJobVarsSize();
		HashMap[] hashArray = allocHashArray(count);
		map.put("allJobVars", hashArray);
		for ( int i = 0; i < count; i++ )
			{
			HashMap hash = hashArray[i];
			JobVarDefParm jv = parm.getJobVarsForIndex(i);
			hash.put("name", jv.getName());
			hash.put("description", jv.getDescription());	
			hash.put("usage", jv.getUsage());
			}
		count = parm.getInputDefsSize();
		hashArray = allocHashArray(count);
		map.put("allInputDefs", hashArray);
		for ( int i = 0; i < count; i++ )
			{
			HashMap hash = hashArray[i];
			SourceResultDefParm def = parm.getInputDefsForIndex(i);
			hash.put("name", def.getName());
			hash.put("description", def.getDescription());	
			}
		count = parm.getResultDefsSize();
		hashArray = allocHashArray(count);
		map.put("allResultDefs", hashArray);
		for ( int i = 0; i < count; i++ )
			{
			HashMap hash = hashArray[i];
			SourceResultDefParm def = parm.getResultDefsForIndex(i);
			hash.put("name", def.getName());
			hash.put("description", def.getDescription());	
			}	
		// Static flow entries carry only a name and no description.
		count = parm.getStaticFlowsCount();
		hashArray = allocHashArray(count);
		map.put("allStaticFlows", hashArray);
		for ( int i = 0; i < count; i++ )
			{
			HashMap hash = hashArray[i];
			String name = parm.getStaticFlows(i);
			hash.put("name", name);
			}	
			
		return map;
		}

	/**
	 * Trims the text, then turns each real newline or tab into a backslash followed by n or t. For
	 * example, "a<newline>b" becomes the five characters a\nb.
	 */
	private String fixDescription(String s) 
		{			
		s = s.trim();
		s = s.replaceAll("\n", "\\\\n"); 
		s = s.replaceAll("\t", "\\\\t"); 
		return s;
		}

	private String fixFloat(float f)
		{
		String s = f + "";
		return fixFloat(s);
		}
		
	/**
	 * Drops a trailing ".0", so 3.0f gives "3" while 2.5f stays "2.5".
	 */
	private String fixFloat(String s)
		{
		if ( s.endsWith(".0") )
			s = s.substring(0, s.length()-2);
		return s;
		}
	
	/**
	 * Fills every slot with a new map, so callers can put values without null checks. A negative
	 * count throws NegativeArraySizeException.
	 */
	private HashMap[] allocHashArray(int count) 
		{
		HashMap[] array = new HashMap[count];
		for ( int i = 0; i < count; i++ )
			array[i] = new HashMap();
		return array;
		}

	/**
	 * The PrintWriter buffers its output, so without the flush the text may never reach os. The
	 * stream is not closed here; the caller owns it.
	 */
	private void runTemplateMerger(TemplateMerger tm, HashMap map, OutputStream os) 
		{
		PrintWriter pw = new PrintWriter(os);		
		tm.setMainHash(map);			
		tm.process(pw);			
		pw.flush();	
		}
	
	private void loadTemplate(TemplateMerger tm, String location, String templateName)
		{
		m_dc.log(5, "Loading from classpath");
		tm.loadTemplate(location + templateName);
		}

	
	//------------------------------------------------------------
	// test main
	//------------------------------------------------------------	
	/**
	 * method main
	 * 
	 * @param args command line arguments
	 */
	public static void main(String[] args)
		{
		//--Init environment
		// sets the DebugContext for this component
		args = Debug.handleDebugArg(args);
		try
			{
			ComponentGen cgen = new ComponentGen();
			ISelverixLogger logger = new SystemOutLogger();
			ComponentWizardParm parm = new ComponentWizardParm();
			parm = (ComponentWizardParm)ParmObjectReader.importParmObject("ComponentWizardParm.config", parm, logger);
			FileOutputStream fos = new FileOutputStream("/mks/pd/frameworkServer/src/java/com/test/NewJava.java");
			// The inner finally closes the file even when generate throws, and the exception then
			// reaches the outer catch.
			try
				{
				cgen.generate(parm, fos);
				}
			finally
				{
				fos.close();
				}
			}
		catch(Throwable e)
			{
			say("ComponentGen has an exception");			
			say(ExceptionUtil.getFullString(e));
			}		
		// This message is printed even after an exception has been reported.
		say("ComponentGen done!");
		}	
	private static void say(String s)
		{
		System.out.println(s);
		}

	/**
	 * Only an ASCII lowercase first letter is changed, so "abc" gives "Abc" and "1abc" is returned
	 * as is. An empty string throws StringIndexOutOfBoundsException.
	 */
	private final String upperfirst(String s)
		{
		char ch = s.charAt(0);
		String rc = s;
		if ( (ch >= 'a' && ch <= 'z') )
			{
			rc = s.substring(0, 1).toUpperCase() + s.substring(1);
			}
		return rc;
		}

	/**
	 * This mirrors upperfirst: "Abc" gives "abc", and an empty string throws
	 * StringIndexOutOfBoundsException.
	 */
	private final String lowerfirst(String s)
		{
		char ch = s.charAt(0);
		String rc = s;
		if ( (ch >= 'A' && ch <= 'Z') )
			{
			rc = s.substring(0, 1).toLowerCase() + s.substring(1);
			}
		return rc;
		}

	}
