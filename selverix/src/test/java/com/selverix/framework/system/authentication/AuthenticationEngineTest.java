package com.selverix.framework.system.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selverix.framework.environment.IEnvironment;
import com.selverix.framework.system.BehindLicence;
import com.selverix.framework.system.SelverixSystemFactory;
import com.selverix.framework.system.SelverixSystemV1;
import com.selverix.framework.system.authentication.parm.AuthSchemeEnum;
import com.selverix.framework.system.authentication.parm.AuthenticationEngineParm;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The authentication engine behind the licence check: the system's own engine is configured in the
 * sample's system config with the File scheme (users file in the main file system); the other
 * schemes are obtained as services from their parms. LDAP runs against an in-memory directory on
 * 127.0.0.1, NTLM against smbd (.ci/samba-setup.sh; -Dntlm.host, -Dntlm.domain, -Dntlm.user,
 * -Dntlm.password; -Dntlm.available=false skips it).
 */
public class AuthenticationEngineTest
{
	@ClassRule
	public static TemporaryFolder s_tmp = new TemporaryFolder();

	private static SelverixSystemV1 s_sys;
	private static IAuthenticationEngine s_file;
	private static File s_configs;

	@BeforeClass
	public static void start() throws Exception
	{
		File base = s_tmp.newFolder("base");
		IEnvironment env = BehindLicence.newEnvironment(base);
		s_configs = new File(base, "common/_configs");
		write("users.properties", "admin = Administrators\ngroup.Administrators =\n"
			+ "user.admin = Admin-Pass-1, memberof=Administrators\nuser.alice = Alice-Pass-1\nuser.bob = Bob-Pass-1\n"
			+ "jobrunner.tokens = Runner-Token-1\ngroup.Operators = memberof=Administrators\n"
			+ "group.Ops = memberof=Staff\ngroup.Staff = memberof=Ops\nuser.carl = Carl-Pass-1, memberof=Ops\n");
		File config = new File(base, "common/" + SelverixSystemFactory.SYSTEM_CONFIG);
		Files.write(config.toPath(), new String(Files.readAllBytes(config.toPath())).replace("</System>",
			"<authenticationEngine authScheme=\"File\" authSchemeConfig=\"_configs/users.properties\" idleTimeout=\"1\">"
			+ "<lockout retries=\"2\"/></authenticationEngine></System>").getBytes());
		s_sys = BehindLicence.newSystem(env);
		BehindLicence.initialize(s_sys);
		s_file = s_sys.getAuthenticationEngine();
	}

	@AfterClass
	public static void stop() throws Exception
	{
		s_sys.shutdownSystem(true);
	}

	private static File write(String name, String text) throws Exception
	{
		File file = new File(s_configs, name);
		Files.write(file.toPath(), text.getBytes());
		return file;
	}

	private static IAuthenticationEngine obtain(AuthSchemeEnum scheme, File settings) throws Exception
	{
		AuthenticationEngineParm parm = new AuthenticationEngineParm();
		parm.setAuthScheme(scheme);
		parm.setAuthSchemeConfig(settings == null ? "" : settings.getPath());
		return (IAuthenticationEngine) s_sys.obtainService("Auth" + scheme, parm);
	}

	/**
	 * A right password logs in and its token authenticates again; a wrong password and an empty
	 * user name are refused with a message.
	 */
	private static void logsInAndRefuses(IAuthenticationEngine engine, String user, String password)
	{
		LoginResult ok = engine.authenticate(new Credentials(user, password, null));
		assertEquals(ok.getMessage(), LoginResult.RETURN_SUCCESS, ok.getStatus());
		LoginResult again = engine.authenticate(ok.getTokenID());
		assertEquals(LoginResult.RETURN_SUCCESS, again.getStatus());
		assertEquals(user, again.getUser());
		for (Credentials refused : new Credentials[] { new Credentials(user, password + "x", null), new Credentials("", password, null) })
		{
			LoginResult no = engine.authenticate(refused);
			assertEquals(no.getMessage(), LoginResult.RETURN_TRYAGAIN, no.getStatus());
			assertNull(no.getTokenID());
			assertEquals("User name or password is invalid.", no.getMessage());
		}
	}

	@Test
	public void fileSchemeOfTheSystemConfig() throws Exception
	{
		logsInAndRefuses(s_file, "alice", "Alice-Pass-1");
		String admin = s_file.authenticate(new Credentials("admin", "Admin-Pass-1", null)).getTokenID();
		assertTrue(s_file.isAdminRole(admin));
	}

	@Test
	public void fileSchemeWithoutAdminKeyMakesNoUserAdmin() throws Exception
	{
		IAuthenticationEngine engine = obtain(AuthSchemeEnum.FILE, write("noadmin.properties", "user.dave = Dave-Pass-1\n"));
		assertFalse(engine.isAdminRole(engine.authenticate(new Credentials("dave", "Dave-Pass-1", null)).getTokenID()));
	}

	@Test
	public void fileSchemeMemberGroupsAreTheChildGroups() throws Exception
	{
		String admin = s_file.authenticate(new Credentials("admin", "Admin-Pass-1", null)).getTokenID();
		assertEquals(Arrays.asList("Operators"), Arrays.asList(s_file.getGroupMemberGroups(admin, "Administrators")));
	}

	@Test
	public void fileSchemeGroupsOfAUserInGroupsMemberOfEachOther() throws Exception
	{
		String carl = s_file.authenticate(new Credentials("carl", "Carl-Pass-1", null)).getTokenID();
		assertEquals(Arrays.asList("Ops", "Staff"), Arrays.asList(s_file.getGroups(carl)));
	}

	@Test
	public void reservedTokenWithOtherVendorInfoGetsTryAgain() throws Exception
	{
		assertEquals(LoginResult.RETURN_TRYAGAIN, s_file.authenticate("Runner-Token-1", "other").getStatus());
	}

	@Test
	public void noneSchemeChecksNoPassword() throws Exception
	{
		IAuthenticationEngine engine = obtain(AuthSchemeEnum.NONE, null);
		LoginResult ok = engine.authenticate(new Credentials("anyone", "anything", null));
		assertEquals(LoginResult.RETURN_SUCCESS, ok.getStatus());
		assertEquals("anyone", engine.authenticate(ok.getTokenID()).getUser());
	}

	@Test
	public void ldapScheme() throws Exception
	{
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), 0, null));
		InMemoryDirectoryServer ldap = new InMemoryDirectoryServer(config);
		ldap.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
		ldap.add("dn: ou=people,dc=example,dc=com", "objectClass: organizationalUnit", "ou: people");
		ldap.add("dn: uid=carol,ou=people,dc=example,dc=com", "objectClass: inetOrgPerson", "uid: carol", "cn: Carol",
			"sn: C", "userPassword: Carol-Pass-1");
		ldap.add("dn: cn=Ops,dc=example,dc=com", "objectClass: groupOfNames", "cn: Ops", "member: cn=Staff,dc=example,dc=com");
		ldap.add("dn: cn=Staff,dc=example,dc=com", "objectClass: groupOfNames", "cn: Staff", "member: cn=Ops,dc=example,dc=com");
		ldap.startListening();
		try
		{
			IAuthenticationEngine engine = obtain(AuthSchemeEnum.LDAP, write("ldap.properties", "PROVIDER_URL = ldap://127.0.0.1:"
				+ ldap.getListenPort() + "\nSEARCH_BASE = dc=example,dc=com\nUSER_FORMAT = uid={0},ou=people,{1}\nSEARCH_FILTER = uid={0}\n"
				+ "GROUP_OBJECTCLASS_NAME = groupOfNames\n"));
			logsInAndRefuses(engine, "carol", "Carol-Pass-1");
			// the two groups are members of each other and carol of neither
			assertFalse(engine.isMemberOf(engine.authenticate(new Credentials("carol", "Carol-Pass-1", null)).getTokenID(), "Ops"));
		}
		finally
		{
			ldap.shutDown(true);
		}
	}

	@Test
	public void ntlmScheme() throws Exception
	{
		Assume.assumeFalse("NTLM is unavailable", "false".equals(System.getProperty("ntlm.available")));
		String host = System.getProperty("ntlm.host", "127.0.0.1");
		try (Socket smbd = new Socket())
		{
			smbd.connect(new InetSocketAddress(host, 445), 5000);
		}
		catch (Exception e)
		{
			throw new AssertionError("smbd is not reachable on " + host + ":445 (run .ci/samba-setup.sh)", e);
		}
		logsInAndRefuses(obtain(AuthSchemeEnum.NTLM, write("ntlm.properties", "NT_LOCATION = local\nNT_DOMAIN = "
			+ System.getProperty("ntlm.domain", "WORKGROUP") + "\nNT_IP = " + host + "\n")),
			System.getProperty("ntlm.user", "selverixntlm"), System.getProperty("ntlm.password", "Ntlm-Pass-1"));
	}

	@Test
	public void lockedOutAfterTheRetriesUntilUnlocked() throws Exception
	{
		for (int i = 0; i < 2; i++)
		{
			assertEquals(LoginResult.RETURN_TRYAGAIN, s_file.authenticate(new Credentials("bob", "wrong", null)).getStatus());
		}
		assertEquals(LoginResult.RETURN_LOCKOUT, s_file.authenticate(new Credentials("bob", "wrong", null)).getStatus());
		LoginResult locked = s_file.authenticate(new Credentials("bob", "Bob-Pass-1", null));
		assertEquals(LoginResult.RETURN_LOCKOUT, locked.getStatus());
		assertNull(locked.getTokenID());

		String admin = s_file.authenticate(new Credentials("admin", "Admin-Pass-1", null)).getTokenID();
		assertTrue(Arrays.stream(s_file.getAllLockedUsers(admin)).anyMatch(r -> r.getUser().equals("bob") && r.getRetries() == 0));
		assertTrue(s_file.unlock(admin, "bob"));
		assertEquals(LoginResult.RETURN_SUCCESS, s_file.authenticate(new Credentials("bob", "Bob-Pass-1", null)).getStatus());
	}

	@Test
	public void tokenEndsAfterIdleTimeoutOrLogout() throws Exception
	{
		String idle = s_file.authenticate(new Credentials("alice", "Alice-Pass-1", null)).getTokenID();
		// the configured idle timeout is one minute
		s_file.getSecurityToken(idle).getLastRequestTime().setTime(System.currentTimeMillis() - 60 * 1000);
		assertEquals(LoginResult.RETURN_TIMEOUT, s_file.authenticate(idle).getStatus());

		String token = s_file.authenticate(new Credentials("alice", "Alice-Pass-1", null)).getTokenID();
		assertTrue(s_file.logout(token));
		assertEquals(LoginResult.RETURN_TIMEOUT, s_file.authenticate(token).getStatus());
		assertFalse(s_file.logout(token));
	}
}
