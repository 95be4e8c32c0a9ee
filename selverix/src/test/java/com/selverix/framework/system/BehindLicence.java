package com.selverix.framework.system;

import com.selverix.framework.environment.EnvironmentFactory;
import com.selverix.framework.environment.IEnvironment;
import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.filesystem.AbstractFileSystemFactory;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.filesystem.parm.FileSystemParm;
import com.selverix.framework.system.parm.SystemParm;
import com.selverix.framework.util.FileUtil;
import com.selverix.framework.util.jsauthority.JSAuthority;
import com.selverix.framework.util.message.SystemOutLogger;
import com.selverix.framework.util.parmobject.ParmObjectReader;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Test scaffolding. No licence is valid, so the engine stops at its licence check; tests build
 * what it builds after the check, from the sample layout (src/main/resources/sample):
 * <ul>
 * <li>newEnvironment: a temporary copy of the sample's common directory as the main file system
 * and the sample's component definitions (initialFiles/system) mounted read-only beside it. The
 * definitions are not mounted with capability SYSTEM, as the environment checks the licence when
 * it mounts a SYSTEM file system; the scan finds them in either case.</li>
 * <li>newSystem: what the environment's loadComponent and SelverixSystemAdapter do with
 * _configs/default.xSystemConfig, short of initialize().</li>
 * <li>initialize: what SelverixSystemV1.initialize() runs after LicenseManager2.checkLicense().</li>
 * <li>defineComponent: a test's component (TestComponent) defined and loaded into the environment.</li>
 * </ul>
 */
public class BehindLicence
{
	public static File sampleDir() throws Exception
	{
		return new File(BehindLicence.class.getResource("/sample").toURI());
	}

	/**
	 * @param base an empty directory; the main file system becomes base/common.
	 */
	public static IEnvironment newEnvironment(File base) throws Exception
	{
		File sample = sampleDir();
		FileUtil.copyDirectory(new File(sample, "repository/common"), new File(base, "common"));
		// as SelverixSystemFactory.getSystem sets it (the sample's transaction log root uses it)
		System.setProperty(SelverixSystemFactory.BASE_REPOSITORY_KEY, base.getAbsolutePath());
		AbstractFileSystemFactory.setFactoryClass(null);

		EnvironmentParm envParm = new EnvironmentParm();
		FileSystemParm main = new FileSystemParm();
		main.setMountPoint(new File(base, "common").getAbsolutePath());
		main.setIsMainFileSystem(true);
		envParm.addFileSystems(main);
		FileSystemParm defs = new FileSystemParm();
		defs.setMountPoint(new File(sample, SelverixSystemFactory.COMPONENTDEFS_NODE).getAbsolutePath());
		defs.setReadOnly(true);
		envParm.addFileSystems(defs);
		return EnvironmentFactory.newEnvironment(envParm, new SystemOutLogger());
	}

	public static SelverixSystemV1 newSystem(IEnvironment env) throws Exception
	{
		IResourceObject res = env.getEnvironmentRepository().findResource(SelverixSystemFactory.SYSTEM_CONFIG);
		SystemParm parm = new SystemParm();
		InputStream is = res.getInputStream();
		try
		{
			ParmObjectReader.importParmObject(is, parm, null);
		}
		finally
		{
			is.close();
		}
		parm.setPoConfigLocation(res.getFullyQualifiedName());
		SelverixSystemV1 sys = new SelverixSystemV1();
		sys.configureParameters(parm);
		sys.setComponentName(SelverixSystemFactory.SYSTEM_CONFIG);
		sys.configureSystem(null, env);
		sys.configureAlternateParameters(SelverixSystemFactory.SYSTEM_CONFIG);
		return sys;
	}

	public static void initialize(SelverixSystemV1 sys) throws Exception
	{
		sys.m_systemStatus = new SystemStatus();
		synchronized (sys.m_systemStatus)
		{
			sys.m_systemStatus.setState(SystemStatus.SYSTEM_STATE_RESETTING);
			JSAuthority.getInstance().start(new File(sys.m_parms.getPoConfigLocation()).getParent());
			JSAuthority.getInstance().addListener(sys);
			sys.preInitializeCoreSystem();
			sys.initializeCoreSystem();
			sys.postInitializeCoreSystem();
			sys.m_systemStatus.setState(SystemStatus.SYSTEM_STATE_STARTED);
			sys.m_systemStatus.notifyAll();
		}
	}

	/**
	 * Environment, system and services of the sample layout, started.
	 */
	public static SelverixSystemV1 start(File base) throws Exception
	{
		SelverixSystemV1 sys = newSystem(newEnvironment(base));
		initialize(sys);
		return sys;
	}

	/**
	 * Writes text (UTF-8) to the file at path under dir, making its folders.
	 */
	public static File write(File dir, String path, String text) throws Exception
	{
		File file = new File(dir, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	/**
	 * Writes main/defs/&lt;name&gt;.xComponentDef, classMain as the component of files of extension
	 * x&lt;name&gt;, and loads it into env.
	 */
	public static void defineComponent(IEnvironment env, File main, String name, Class classMain) throws Exception
	{
		defineComponent(env, main, name, classMain, null);
	}

	/**
	 * The same, with classParm (if not null) the class of its parameters.
	 */
	public static void defineComponent(IEnvironment env, File main, String name, Class classMain, String classParm) throws Exception
	{
		File def = write(main, "defs/" + name + ".xComponentDef", "<ComponentDef po-class=\"com.selverix.framework.system.parm.ComponentDefParm\""
			+ " name=\"" + name + "\" extension=\"x" + name + "\" tabName=\"Test\" classMain=\"" + classMain.getName() + "\""
			+ (classParm == null ? "" : " classParm=\"" + classParm + "\"") + "/>");
		env.loadComponentDef(new String[] { def.getPath() }, null);
	}
}
