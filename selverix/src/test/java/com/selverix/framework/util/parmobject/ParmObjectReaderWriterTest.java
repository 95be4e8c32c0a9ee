/*
 * Reads a persistent-storage configuration into a PersistentStorageParm through ParmObjectReader,
 * using a resolver that expands ${db.user}. It then writes the result with ParmObjectWriter and
 * reads that output back. Other tests check that Java serialization keeps enum constants
 * identical, and that bad values or malformed input end in a ParsingException carrying the cause.
 */
package com.selverix.framework.util.parmobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selverix.d2e.parm.ParmException;
import com.selverix.framework.persistance.parm.PersistentStorageParm;
import com.selverix.framework.persistance.parm.SqlDialectEnum;
import com.selverix.framework.persistance.parm.TypeEnum;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.exceptions.ParsingException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.junit.Test;
import org.xml.sax.SAXParseException;

/**
 * A configuration document with nested objects and lists is read, resolved, written and
 * read back; values it cannot take are refused.
 */
public class ParmObjectReaderWriterTest {

	/**
	 * The two %s hold numberOfTries and sqlDialect, filled by doc(). ${db.user} appears both in an
	 * attribute and in CDATA, so both places are checked for resolution.
	 */
	private static final String DOC = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<PersistentStorage po-class=\"com.selverix.framework.persistance.parm.PersistentStorageParm\"\n"
			+ "    persistentStorageName=\"main\" Enabled=\"1\" numberOfTries=\"%s\" sqlDialect=\"%s\">\n"
			+ "  <connection type=\"JDBC\" userName=\"${db.user}\" password=\"secret\">\n"
			+ "    <jdbcConnection url=\"jdbc:postgresql://127.0.0.1:5432/test\" jdbcDriver=\"org.postgresql.Driver\"/>\n"
			+ "  </connection>\n"
			+ "  <hibernateProperties name=\"hibernate.show_sql\" value=\"true\"/>\n"
			+ "  <hibernateProperties name=\"hibernate.jdbc.batch_size\" value=\"20\"/>\n"
			+ "  <mappingResources><![CDATA[map/Job.hbm.xml]]></mappingResources>\n"
			+ "  <mappingResources><![CDATA[map/${db.user}.hbm.xml]]></mappingResources>\n"
			+ "</PersistentStorage>\n";

	private static InputStream doc(String tries, String dialect) {
		return new ByteArrayInputStream(String.format(DOC, tries, dialect).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The resolver is set before import so expressions resolve while reading. The assertSame shows
	 * the reader fills and returns the given object rather than making a new one.
	 */
	private static PersistentStorageParm read(InputStream is) throws Exception {
		Properties vars = new Properties();
		vars.setProperty("db.user", "scott");
		PersistentStorageParm parm = new PersistentStorageParm();
		parm.setPoJobVarResolver(new JobVarResolver(vars));
		assertSame(parm, ParmObjectReader.importParmObject(is, parm, null));
		return parm;
	}

	@Test
	public void readsResolvesWritesAndReadsBack() throws Exception {
		PersistentStorageParm parm = read(doc("3", "PostgreSQL"));
		assertEquals("main", parm.getPersistentStorageName());
		assertTrue(parm.getEnabled());
		assertEquals(3, parm.getNumberOfTries());
		// The document sets no timeBetweenRetries, so 500 is the value the parm holds without it.
		assertEquals(500, parm.getTimeBetweenRetries());
		// The text "PostgreSQL" must map to the very SqlDialectEnum constant, not just an equal
		// object.
		assertSame(SqlDialectEnum.POSTGRESQL, parm.getSqlDialect());
		assertSame(TypeEnum.JDBC, parm.getConnection().getType());
		assertEquals("scott", parm.getConnection().getUserName());
		assertEquals("secret", parm.getConnection().getPassword());
		assertEquals("jdbc:postgresql://127.0.0.1:5432/test", parm.getConnection().getJdbcConnection().getUrl());
		assertEquals(2, parm.getHibernatePropertiesCount());
		// Repeated elements become lists in document order, so index 1 is the second element.
		assertEquals("hibernate.jdbc.batch_size", parm.getHibernateProperties(1).getName());
		assertEquals("20", parm.getHibernateProperties(1).getValue());
		assertEquals(2, parm.getMappingResourcesCount());
		// The second mapping resource comes from map/${db.user}.hbm.xml, resolved with db.user =
		// scott.
		assertEquals("map/scott.hbm.xml", parm.getMappingResources(1));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ParmObjectWriter.export(parm, out, false, false);
		String xml = out.toString("UTF-8");
		// Expressions are written unresolved, the password protected.
		assertTrue(xml, xml.contains("userName=\"${db.user}\""));
		assertTrue(xml, xml.contains("<![CDATA[map/${db.user}.hbm.xml]]>"));
		assertFalse(xml, xml.contains("secret"));

		// The written XML lacks the password text, yet the read-back object has it as "secret" and
		// equals the original.
		PersistentStorageParm again = read(new ByteArrayInputStream(out.toByteArray()));
		assertEquals(parm, again);
		assertEquals("secret", again.getConnection().getPassword());
		// Without a target the root's po-class gives the object; a changed value is unequal.
		Object byClass = ParmObjectReader.importParmObject(doc("4", "PostgreSQL"), null, null);
		assertEquals(PersistentStorageParm.class, byClass.getClass());
		assertFalse(parm.equals(byClass));
		// A connection type set to null makes the objects unequal.
		again.getConnection().setType(null);
		assertFalse(parm.equals(again));
	}

	@Test
	public void serializedParmKeepsItsEnumConstants() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Java serialization round trip; assertSame checks the read object refers to the same
		// TypeEnum constant.
		new ObjectOutputStream(out).writeObject(read(doc("3", "PostgreSQL")));
		PersistentStorageParm again = (PersistentStorageParm) new ObjectInputStream(new ByteArrayInputStream(out.toByteArray())).readObject();
		assertSame(TypeEnum.JDBC, again.getConnection().getType());
	}

	@Test
	public void refusesBadValuesAndBadInput() throws Exception {
		// An unknown dialect name and a try count of 0 are both refused as parm values; a root
		// that is never closed fails in the XML parser.
		assertRefused(doc("3", "NoSuchDatabase"), ParmException.class);
		assertRefused(doc("0", "PostgreSQL"), ParmException.class);
		assertRefused(new ByteArrayInputStream("<PersistentStorage enabled=\"1\">".getBytes(StandardCharsets.UTF_8)), SAXParseException.class);
		// A null stream must also end in a ParsingException; its cause is not checked.
		assertRefused(null, null);
		try {
			// Setting a value by name outside a read throws ParmException itself, not wrapped in a
			// ParsingException.
			new PersistentStorageParm().setParmByName("NumberOfTries", "many");
			fail("not an int");
		} catch (ParmException expected) {
		}
	}

	/**
	 * Passes only on a ParsingException whose cause is an instance of cause, and a null cause
	 * skips that check. Any other exception propagates and fails the test.
	 */
	private static void assertRefused(InputStream is, Class cause) throws Exception {
		try {
			read(is);
			fail("accepted");
		} catch (ParsingException e) {
			if (cause != null) {
				assertTrue(String.valueOf(e.getCause()), cause.isInstance(e.getCause()));
			}
		}
	}
}
