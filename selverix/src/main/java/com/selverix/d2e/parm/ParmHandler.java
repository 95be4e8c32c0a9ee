package com.selverix.d2e.parm;

import com.selverix.d2e.util.translate.Translate;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Base of every parm object (configuration object). A subclass owns its properties and child
 * objects, handles them by name and hands every name it does not know to this class, which knows
 * none. The base keeps the object's key, the location of its configuration file and the job
 * variable resolver its properties resolve with.
 * <p>
 * init() and init(boolean) here are leaves that call nothing overridable: subclasses call them
 * from their own init methods, and the constructor calls neither, because the property items of
 * a subclass are created by field initialisers after this constructor returns.
 */
public abstract class ParmHandler implements Cloneable, Serializable {

	public static final String LINE_SEPARATOR = System.getProperty("line.separator");

	/** Marker in front of a protected string. */
	private static final String PROTECTED_MARKER = "{protected}";

	/** Resource listing, for a parm class, its registered sub types. */
	private static final String SUB_TYPES_RESOURCE = "com/selverix/d2e/parm/ParmSubTypes.properties";
	private static Properties s_subTypes;

	private transient JobVarResolver m_poJobVarResolver;
	private String m_poKey;
	private String m_poConfigLocation;

	protected ParmHandler() {
	}

	//////////////////////////////////////////////////
	// Lifecycle
	//////////////////////////////////////////////////

	/**
	 * The base holds no properties, so there is nothing to reset.
	 */
	public void init() {
	}

	/**
	 * The base holds no properties, so there is nothing to reset.
	 */
	public void init(boolean usePreferredDefaults) {
	}

	/**
	 * Sets the properties that have preferred defaults to them. The base holds none.
	 */
	protected void initPreferredDefaults() {
	}

	public boolean handlesPreferredDefaults() {
		return this instanceof IHasPreferredDefaults;
	}

	//////////////////////////////////////////////////
	// Access by name; the base knows no names
	//////////////////////////////////////////////////

	public void setParmByName(String name, String value) throws ParmException {
		throw new ParmException(new ParmMessage(ParmMessageID.UNKNOWN_PARM, name, value));
	}

	public Object getParmByName(String name) {
		return null;
	}

	public Object getUnresolvedValueByName(String name) {
		return null;
	}

	public ParmHandler getParmObjectByName(String name) {
		return null;
	}

	public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException {
		throw new ParmException(new ParmMessage(ParmMessageID.UNKNOWN_PARM, name,
				(parmObject == null) ? null : parmObject.getClass().getName()));
	}

	public PropertyInfo getParmInfoByName(String name) {
		return null;
	}

	public abstract IParmInfo getParmInfo();

	/**
	 * The element name used when no other is given.
	 */
	public abstract String getParmDefaultNode();

	//////////////////////////////////////////////////
	// Writing
	//////////////////////////////////////////////////

	/**
	 * Writes this object as one element: its primitives, then its objects.
	 */
	public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException {
		String nodeName = ((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0)) ? getParmDefaultNode() : nodeNameOrNull;
		if (includeClass) {
			writer.startElement(nodeName, getClass().getName());
		} else {
			writer.startElement(nodeName);
		}
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(nodeName);
	}

	protected void writePrimatives(IParmObjectWriter writer) throws IOException {
	}

	protected void writeObjects(IParmObjectWriter writer) throws IOException {
	}

	protected void writeObject(IParmObjectWriter writer, ParmHandler child, boolean includeClass, String nodeName) throws IOException {
		if (child != null) {
			child.toWriter(writer, includeClass, nodeName);
		}
	}

	public boolean isStandardStyle() {
		return true;
	}

	/**
	 * The registered sub types of a parm class as a comma list, or null when it has none; then
	 * the class need not be written with its objects.
	 */
	public static String resolveSubTypes(String baseClassName) {
		Properties subTypes;
		synchronized (ParmHandler.class) {
			if (s_subTypes == null) {
				s_subTypes = new Properties();
				try (InputStream is = ParmHandler.class.getClassLoader().getResourceAsStream(SUB_TYPES_RESOURCE)) {
					if (is != null) {
						s_subTypes.load(is);
					}
				} catch (IOException e) {
					// no registered sub types then
				}
			}
			subTypes = s_subTypes;
		}
		return subTypes.getProperty(baseClassName);
	}

	//////////////////////////////////////////////////
	// State
	//////////////////////////////////////////////////

	public boolean isResolvable() {
		return false;
	}

	public boolean isDefault() {
		return true;
	}

	/**
	 * The base holds no property, so any two parm objects are equal as far as it is concerned;
	 * the key, the file location and the resolver are bookkeeping, not configuration.
	 */
	public boolean equals(Object anotherObject) {
		return anotherObject instanceof ParmHandler;
	}

	public int hashCode() {
		return ParmHandler.class.getName().hashCode();
	}

	/**
	 * A shallow copy; subclasses copy their items and child objects.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public String toReportString(int indent) {
		return toReportString(indent, new StringBuffer()).toString();
	}

	/**
	 * The base adds nothing to the report.
	 */
	public StringBuffer toReportString(int indent, StringBuffer sb) {
		return sb;
	}

	public static void fillWithIndentation(StringBuffer sb, int indent) {
		for (int i = 0; i < indent; i++) {
			sb.append(' ');
		}
	}

	//////////////////////////////////////////////////
	// Resolver, key, location
	//////////////////////////////////////////////////

	public void setPoJobVarResolver(JobVarResolver jvr) {
		m_poJobVarResolver = jvr;
	}

	public JobVarResolver getPoJobVarResolver() {
		return m_poJobVarResolver;
	}

	public String getPoKey() {
		return m_poKey;
	}

	public void setPoKey(String key) throws ParmException {
		m_poKey = key;
	}

	/**
	 * The file this object was read from and is saved to.
	 */
	public String getPoConfigLocation() {
		return m_poConfigLocation;
	}

	public void setPoConfigLocation(String location) {
		m_poConfigLocation = location;
	}

	public boolean canBeExternal() {
		return false;
	}

	public boolean isExternal() {
		return false;
	}

	public String getPoExternalLocation() {
		return null;
	}

	public void setPoExternalLocation(String location) {
	}

	//////////////////////////////////////////////////
	// Password protection
	//////////////////////////////////////////////////

	/**
	 * Obfuscates a password for writing: the marker, then the UTF-8 bytes in hex. Null and text
	 * already protected are returned unchanged.
	 */
	protected static String protectString(String value) {
		if ((value == null) || value.startsWith(PROTECTED_MARKER)) {
			return value;
		}
		Translate.HexFormatProperties hex = new Translate.HexFormatProperties();
		hex.setStartingChars(PROTECTED_MARKER.toCharArray());
		return Translate.bytesToHexString(hex, value.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Reverses protectString. Text without the marker, such as a hand-written password, is
	 * returned unchanged.
	 */
	protected static String unprotectString(String value) {
		if ((value == null) || !value.startsWith(PROTECTED_MARKER)) {
			return value;
		}
		String hex = value.substring(PROTECTED_MARKER.length());
		if ((hex.length() % 2) != 0) {
			return value;
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			int hi = Character.digit(hex.charAt(2 * i), 16);
			int lo = Character.digit(hex.charAt(2 * i + 1), 16);
			if ((hi < 0) || (lo < 0)) {
				return value;
			}
			bytes[i] = (byte) ((hi << 4) | lo);
		}
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
