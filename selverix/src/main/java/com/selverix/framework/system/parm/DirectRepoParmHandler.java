/*
 * Holds the settings for a repository reached directly over JDBC or JNDI. There are eleven
 * primitive settings: connection type, driver, URLs, data source, factory class, SQL dialect, and
 * two user/password pairs. There is also an optional nested email notification parm object. Each
 * setting is a property item paired with a static PropertyInfo; by-name get, set and info lookups
 * match names case-insensitively and pass other names to ParmHandler. toWriter emits the settings
 * as attributes and then the nested object. Passwords are protected on write and unprotected on
 * parse. The init variants reset every item, clone rebinds each item to the copy, and the job
 * variable resolver is handed down to the email notification whenever either side changes.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemPrimitive;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

/**
 * Abstract, so only subclasses are instantiated; it adds the repository settings on top of
 * ParmHandler and answers preferred-default requests through IHasPreferredDefaults.
 */
public abstract class DirectRepoParmHandler
	extends ParmHandler
	implements IHasPreferredDefaults {

	/**
	 * Field initializers have built every property item before this body runs, so privateInit can
	 * reset them here; unlike the init methods, the constructor does not call the parent's init.
	 */
	public DirectRepoParmHandler()
	{
		boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
	}

	/**
	 * Resets this class's items to plain defaults first, then lets ParmHandler reset its own
	 * state.
	 */
	public void init()
	{
		final DebugContext dc = m_dcInit;
		dc.entry();
		
		boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
		super.init();

		dc.exit();
	}

	/**
	 * With the flag false this matches init() apart from calling the flag-aware parent init.
	 */
	public void init(boolean usePreferredDefaults)
	{
		final DebugContext dc = m_dcInit;
		dc.entry();

		privateInit(usePreferredDefaults);
		try {
			super.init(usePreferredDefaults);
		} catch (final Exception e) {
			super.init();
		}

		// Preferred defaults are applied a second time after the parent ran, so each item ends on
		// its preferred value whatever the parent init did.
		if (usePreferredDefaults)
			privateInit(usePreferredDefaults);

		dc.exit();
	}

	/**
	 * Unlike privateInit, items that do not handle preferred defaults are left as they are rather
	 * than reset with plain init, and only preferred values are applied.
	 */
	protected void initPreferredDefaults()
	{
        if (m_connType.handlesPreferredDefaults())
        	m_connType.init(true);
        if (m_jdbcDriver.handlesPreferredDefaults())
        	m_jdbcDriver.init(true);
        if (m_jdbcUrl.handlesPreferredDefaults())
        	m_jdbcUrl.init(true);
        if (m_jndiUrl.handlesPreferredDefaults())
        	m_jndiUrl.init(true);
        if (m_dataSource.handlesPreferredDefaults())
        	m_dataSource.init(true);
        if (m_className.handlesPreferredDefaults())
        	m_className.init(true);
        if (m_sqlDialect.handlesPreferredDefaults())
        	m_sqlDialect.init(true);
        if (m_databaseUser.handlesPreferredDefaults())
        	m_databaseUser.init(true);
        if (m_databasePassword.handlesPreferredDefaults())
        	m_databasePassword.init(true);
        if (m_registryUser.handlesPreferredDefaults())
        	m_registryUser.init(true);
        if (m_registryPassword.handlesPreferredDefaults())
        	m_registryPassword.init(true);
        // A null email notification, possible after setEmailNotification(null), is skipped;
        // otherwise it is reached through its getter.
        if (m_emailNotification != null)
        {
	        if (getEmailNotification().handlesPreferredDefaults())
	        	getEmailNotification().init(true);
        }

        // An exception from the parent is ignored, so the preferred values set above stay in place
        // and the caller sees no failure.
        try {
            super.init(true);
        } catch (final Exception e) {
            ;
        }
	}

    /**
     * Each item picks flag-aware or plain init by its own handlesPreferredDefaults answer; with
     * the flag false, flag-aware items still get init(false) while the others get init().
     */
    private void privateInit(boolean usePreferredDefaults)
    {
        if (m_connType.handlesPreferredDefaults())
        	m_connType.init(usePreferredDefaults);
        else
			m_connType.init();
        if (m_jdbcDriver.handlesPreferredDefaults())
        	m_jdbcDriver.init(usePreferredDefaults);
        else
			m_jdbcDriver.init();
        if (m_jdbcUrl.handlesPreferredDefaults())
        	m_jdbcUrl.init(usePreferredDefaults);
        else
			m_jdbcUrl.init();
        if (m_jndiUrl.handlesPreferredDefaults())
        	m_jndiUrl.init(usePreferredDefaults);
        else
			m_jndiUrl.init();
        if (m_dataSource.handlesPreferredDefaults())
        	m_dataSource.init(usePreferredDefaults);
        else
			m_dataSource.init();
        if (m_className.handlesPreferredDefaults())
        	m_className.init(usePreferredDefaults);
        else
			m_className.init();
        if (m_sqlDialect.handlesPreferredDefaults())
        	m_sqlDialect.init(usePreferredDefaults);
        else
			m_sqlDialect.init();
        if (m_databaseUser.handlesPreferredDefaults())
        	m_databaseUser.init(usePreferredDefaults);
        else
			m_databaseUser.init();
        if (m_databasePassword.handlesPreferredDefaults())
        	m_databasePassword.init(usePreferredDefaults);
        else
			m_databasePassword.init();
        if (m_registryUser.handlesPreferredDefaults())
        	m_registryUser.init(usePreferredDefaults);
        else
			m_registryUser.init();
        if (m_registryPassword.handlesPreferredDefaults())
        	m_registryPassword.init(usePreferredDefaults);
        else
			m_registryPassword.init();
        // The nested object is optional: setEmailNotification and applyParmObjectByName can leave
        // this field null.
        if (m_emailNotification != null)
        {
	        if (m_emailNotification.handlesPreferredDefaults())
	        	m_emailNotification.init(usePreferredDefaults);
	        else
				m_emailNotification.init();
        }
    }

	/**
	 * Names match ignoring case, so "jdbcurl" and "JDBCURL" both reach parseJdbcUrl; any other
	 * name, emailNotification included, goes to the parent, which decides whether it throws
	 * ParmException.
	 */
	public void setParmByName(String name, String value)
		throws ParmException
	{
		final DebugContext dc = m_dcSetParmByName;
		dc.entry();
		// The log line is built only when level 5 is enabled, so normal runs pay nothing for it.
		if (dc.isEnabled(5))
		{
			// Password values are masked in the log
			String logValue = ("DatabasePassword".equalsIgnoreCase(name)
				|| "RegistryPassword".equalsIgnoreCase(name)) ? "****" : value;
			dc.log(5, "name=" + name + " : value=" + logValue);
		}
		
		// Each branch calls the protected parse method for one setting; the two password branches
		// unprotect their text before parsing.
		if (name.equalsIgnoreCase("ConnType"))
			parseConnType(value);
		else if (name.equalsIgnoreCase("JdbcDriver"))
			parseJdbcDriver(value);
		else if (name.equalsIgnoreCase("JdbcUrl"))
			parseJdbcUrl(value);
		else if (name.equalsIgnoreCase("JndiUrl"))
			parseJndiUrl(value);
		else if (name.equalsIgnoreCase("DataSource"))
			parseDataSource(value);
		else if (name.equalsIgnoreCase("ClassName"))
			parseClassName(value);
		else if (name.equalsIgnoreCase("SqlDialect"))
			parseSqlDialect(value);
		else if (name.equalsIgnoreCase("DatabaseUser"))
			parseDatabaseUser(value);
		else if (name.equalsIgnoreCase("DatabasePassword"))
			parseDatabasePassword(value);
		else if (name.equalsIgnoreCase("RegistryUser"))
			parseRegistryUser(value);
		else if (name.equalsIgnoreCase("RegistryPassword"))
			parseRegistryPassword(value);
		else
			super.setParmByName(name, value);
		
		dc.exit();
	}

	/**
	 * Write this class's parms into given parm writer using given node name.
	 * @param writer The  parm writer.
	 * @param includeClass True if writer should include qualified class name,
	 *        as the "class" parm property.
	 * @param nodeNameOrNull Node name or null to use this object's
	 *        default node name when writing it.
	 */
	public void toWriter(IParmObjectWriter writer, boolean includeClass,
			String nodeNameOrNull) throws java.io.IOException
	{
		// A null or empty node name falls back to getParmDefaultNode, which here returns
		// "DirectRepo".
		String nodeName;
		if ((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0))
			nodeName = getParmDefaultNode();
		else
			nodeName = nodeNameOrNull;

		// Tips are set before the element starts so its attributes are laid out one per line.
		writer.setWritingTips(WRITING_TIPS);
		// With includeClass the element also records the runtime class name, which for this
		// abstract type is always a subclass name.
		if (includeClass)
			writer.startElement(nodeName, getClass().getName());
		else
			writer.startElement(nodeName);

		// Primitive settings are written as attributes of the element just started, so they must
		// come before writeObjects adds the nested email notification.
		writePrimatives(writer);
		writeObjects (writer);

		writer.endElement(nodeName);
	}

	/**
	 * Writes each setting when the writer wants defaults, when isResolvable reports true, or when
	 * the setting differs from its default. For example, a connType still at JDBC and not
	 * resolvable is omitted unless wantsDefaults is true. The unresolved text is written, so the
	 * value is saved as it was supplied rather than as resolved.
	 */
	protected void writePrimatives(IParmObjectWriter writer)
		throws java.io.IOException
	{
		boolean wantsDefaults = writer.wantsDefaults();

        if (wantsDefaults || m_connType.isResolvable() || !isConnTypeDefaultValue())
			writer.writePrimativeAsAttribute("connType",
				m_connType.getUnresolvedValue());
        if (wantsDefaults || m_jdbcDriver.isResolvable() || !isJdbcDriverDefaultValue())
			writer.writePrimativeAsAttribute("jdbcDriver",
				m_jdbcDriver.getUnresolvedValue());
        if (wantsDefaults || m_jdbcUrl.isResolvable() || !isJdbcUrlDefaultValue())
			writer.writePrimativeAsAttribute("jdbcUrl",
				m_jdbcUrl.getUnresolvedValue());
        if (wantsDefaults || m_jndiUrl.isResolvable() || !isJndiUrlDefaultValue())
			writer.writePrimativeAsAttribute("jndiUrl",
				m_jndiUrl.getUnresolvedValue());
        if (wantsDefaults || m_dataSource.isResolvable() || !isDataSourceDefaultValue())
			writer.writePrimativeAsAttribute("dataSource",
				m_dataSource.getUnresolvedValue());
        if (wantsDefaults || m_className.isResolvable() || !isClassNameDefaultValue())
			writer.writePrimativeAsAttribute("className",
				m_className.getUnresolvedValue());
        if (wantsDefaults || m_sqlDialect.isResolvable() || !isSqlDialectDefaultValue())
			writer.writePrimativeAsAttribute("sqlDialect",
				m_sqlDialect.getUnresolvedValue());
        if (wantsDefaults || m_databaseUser.isResolvable() || !isDatabaseUserDefaultValue())
			writer.writePrimativeAsAttribute("databaseUser",
				m_databaseUser.getUnresolvedValue());
        // Both passwords go through protectString here, the counterpart of the unprotectString
        // call in their parse methods, so a written file read back by setParmByName yields the
        // same value.
        if (wantsDefaults || m_databasePassword.isResolvable() || !isDatabasePasswordDefaultValue())
			writer.writePrimativeAsAttribute("databasePassword",
				protectString(m_databasePassword.getUnresolvedValue()));
        if (wantsDefaults || m_registryUser.isResolvable() || !isRegistryUserDefaultValue())
			writer.writePrimativeAsAttribute("registryUser",
				m_registryUser.getUnresolvedValue());
        if (wantsDefaults || m_registryPassword.isResolvable() || !isRegistryPasswordDefaultValue())
			writer.writePrimativeAsAttribute("registryPassword",
				protectString(m_registryPassword.getUnresolvedValue()));

		// The parent adds its own attributes after this class's settings.
		super.writePrimatives(writer);
	}

	/**
	 * Writes the email notification when it is not null and any of three things holds.
	 * resolveSubTypes finds entries for its type, and then its class is written too. The writer
	 * wants default objects. Or it is not at its defaults.
	 */
	protected void writeObjects(IParmObjectWriter writer)
		throws java.io.IOException
	{
		boolean writePoClass = false;
		boolean wantsDefaultObjects = writer.wantsDefaultObjects();

        if (m_emailNotification != null) {
			writePoClass =
				resolveSubTypes("com.selverix.framework.system.parm.EmailNotificationParm") != null;
			if (writePoClass || wantsDefaultObjects || !getEmailNotification().isDefault()) {
				writeObject(writer, getEmailNotification(), writePoClass, "emailNotification");
				// Writing the nested object may change the writer's tips, so this element's tips
				// are restored for any output that follows.
				writer.setWritingTips(WRITING_TIPS);
			}
		}

		super.writeObjects (writer);
	}

	/**
	 * Stops at the first setting off its default; a null email notification counts as default, and
	 * the parent has the final say.
	 */
	public boolean isDefault()
	{
        if (!isConnTypeDefaultValue())
			return false;
        if (!isJdbcDriverDefaultValue())
			return false;
        if (!isJdbcUrlDefaultValue())
			return false;
        if (!isJndiUrlDefaultValue())
			return false;
        if (!isDataSourceDefaultValue())
			return false;
        if (!isClassNameDefaultValue())
			return false;
        if (!isSqlDialectDefaultValue())
			return false;
        if (!isDatabaseUserDefaultValue())
			return false;
        if (!isDatabasePasswordDefaultValue())
			return false;
        if (!isRegistryUserDefaultValue())
			return false;
        if (!isRegistryPasswordDefaultValue())
			return false;
		if (m_emailNotification != null) {
			if (!getEmailNotification().isDefault()) return false;
		}

		return super.isDefault();
	}

	/**
	 * Compares the items one by one and then defers to the parent. Two null email notifications
	 * count as equal, but a null and a non-null do not.
	 */
	public boolean equals(Object anotherObject)
	{
    	if (anotherObject == null)
      		return false;
    	if (!(anotherObject instanceof DirectRepoParmHandler))
      		return false;

		DirectRepoParmHandler obj = (DirectRepoParmHandler)anotherObject;
		if (!m_connType.equals(obj.m_connType))
			return false;
		if (!m_jdbcDriver.equals(obj.m_jdbcDriver))
			return false;
		if (!m_jdbcUrl.equals(obj.m_jdbcUrl))
			return false;
		if (!m_jndiUrl.equals(obj.m_jndiUrl))
			return false;
		if (!m_dataSource.equals(obj.m_dataSource))
			return false;
		if (!m_className.equals(obj.m_className))
			return false;
		if (!m_sqlDialect.equals(obj.m_sqlDialect))
			return false;
		if (!m_databaseUser.equals(obj.m_databaseUser))
			return false;
		if (!m_databasePassword.equals(obj.m_databasePassword))
			return false;
		if (!m_registryUser.equals(obj.m_registryUser))
			return false;
		if (!m_registryPassword.equals(obj.m_registryPassword))
			return false;
        if (m_emailNotification == null
        		? obj.m_emailNotification != null
        		: !m_emailNotification.equals(obj.m_emailNotification))
			return false;

		return super.equals(anotherObject);
	}

	/**
	 * Convenience form that starts from an empty buffer and returns its text.
	 */
	public String toReportString(int indent)
	{
		return toReportString(indent, new StringBuffer()).toString();
	}
	
	/**
	 * Each item appends its own text at the given indent, followed by a line separator. The email
	 * notification follows under an indented heading, its fields at indent plus 4, or a null
	 * marker. The parent's report is appended last.
	 */
	public StringBuffer toReportString(int indent, StringBuffer sb)
	{
		final DebugContext dc = m_dcToString;
		dc.entry();

		m_connType.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_jdbcDriver.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_jdbcUrl.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_jndiUrl.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_dataSource.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_className.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_sqlDialect.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_databaseUser.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_databasePassword.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_registryUser.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_registryPassword.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);

        // Indents the email notification heading to line up with the item lines above.
        fillWithIndentation(sb, indent);
        if (m_emailNotification != null) {
        	sb.append("EmailNotification...");
    		sb.append(LINE_SEPARATOR);
        	getEmailNotification().toReportString(indent + 4, sb);
		} else {
        	sb.append("EmailNotification = null");
    	}

        super.toReportString(indent, sb);

        dc.exit();
		return sb;
	}

	/**
	 * Each item is cloned with the new handler passed as owner. This keeps the copy's items from
	 * pointing back at, or sharing state with, this handler. The casts assume clone returns the
	 * same item type it was called on.
	 */
	public Object clone()
		throws CloneNotSupportedException
	{
		final DebugContext dc = m_dcClone;
		dc.entry();

		DirectRepoParmHandler clone = (DirectRepoParmHandler)super.clone();

		// The enum items are private inner classes, so this cast only works within this class.
		clone.m_connType = (PropertyItemEnum_ConnType)
			m_connType.clone(clone);
		clone.m_jdbcDriver = (PropertyItemString)
			m_jdbcDriver.clone(clone);
		clone.m_jdbcUrl = (PropertyItemString)
			m_jdbcUrl.clone(clone);
		clone.m_jndiUrl = (PropertyItemString)
			m_jndiUrl.clone(clone);
		clone.m_dataSource = (PropertyItemString)
			m_dataSource.clone(clone);
		clone.m_className = (PropertyItemString)
			m_className.clone(clone);
		clone.m_sqlDialect = (PropertyItemEnum_SqlDialect)
			m_sqlDialect.clone(clone);
		clone.m_databaseUser = (PropertyItemString)
			m_databaseUser.clone(clone);
		clone.m_databasePassword = (PropertyItemString)
			m_databasePassword.clone(clone);
		clone.m_registryUser = (PropertyItemString)
			m_registryUser.clone(clone);
		clone.m_registryPassword = (PropertyItemString)
			m_registryPassword.clone(clone);
        // The email notification is copied through its own clone() and is not given an owner; when
        // it is null the clone keeps whatever super.clone left in the field.
        if (m_emailNotification != null)
        	clone.m_emailNotification = (EmailNotificationParm)
        		m_emailNotification.clone();

		dc.exit();
		return clone;
	}

	/**
	 * Describes ConnType as an enum with the two allowed texts and the enum class that parses
	 * them; JDBC is the value the item falls back to in init and checks in isDefault.
	 */
	static final PropertyInfo PROPERTY_INFO_ConnType =
		PropertyInfo.newEnum(
			"ConnType",
			0,
			new String[] {
					"JDBC",
					"JNDI"
				},
			"com.selverix.framework.system.parm.ConnTypeEnum",
			"JDBC",
			"Specifies the type of the connection (JDBC or JNDI) to database. Default is JDBC.",
			"JDBC"
		);

	/** Type of the connection */
	protected PropertyItemEnum_ConnType m_connType =
		new PropertyItemEnum_ConnType(this, PROPERTY_INFO_ConnType);

	/**
	 * Reads through the item's getValue, which resolves and parses any pending text before
	 * returning.
	 */
	public ConnTypeEnum getConnType()
	{
		return m_connType.getValue();
	}

	public void setConnType(ConnTypeEnum value)
		throws ParmException
	{
		m_connType.setValue(value);
	}

	/**
	 * Reached from setParmByName with raw text; the item turns it into a ConnTypeEnum through its
	 * parseResolvedString.
	 */
	protected void parseConnType(String value)
		throws ParmException
	{
		m_connType.parse(value);
	}

	/**
	 * Uses the item's isDefault, which resolves the value and compares it with JDBC; the string
	 * settings use isDefaultValue instead.
	 */
	public boolean isConnTypeDefaultValue()
	{
		return m_connType.isDefault();
	}

	/**
	 * ConnType property item.
	 */
	private class PropertyItemEnum_ConnType
		extends PropertyItemPrimitive
	{
		/**
		 * Property value.
		 */
		private ConnTypeEnum m_value = ConnTypeEnum.JDBC;

		/**
		 * Creates new property item.
		 *
		 * @param handler Parm handler.
		 * @param info Property info.
		 */
		PropertyItemEnum_ConnType(
			ParmHandler handler,
			PropertyInfo info)
		{
			// The handler given here is the owner that clone later replaces with the copy.
			super(handler, info);
		}

		/**
		 * @see com.selverix.d2e.parm.PropertyItem#init()
		 */
		public void init()
		{
			// Clearing m_resolvable drops any text parsed earlier, so it cannot override the value
			// reset here.
			m_resolvable = null;
			m_value = ConnTypeEnum.JDBC;
		}

		/**
		 * @see com.selverix.d2e.parm.PropertyItem#init(boolean)
		 */
		public void init(boolean usePreferredDefaults)
		{
			// Both branches pick JDBC, so preferred and plain defaults are the same for this
			// setting.
			m_resolvable = null;
			if (usePreferredDefaults)
				m_value = ConnTypeEnum.JDBC;
			else
				m_value = ConnTypeEnum.JDBC;
		}

		/**
		 * @see com.selverix.d2e.parm.PropertyItem#isDefault()
		 */
		public boolean isDefault()
		{
			// getValue resolves first, so pending text is judged by its parsed result, not by its
			// spelling.
			return (getValue() == ConnTypeEnum.JDBC);
		}

		/**
		 * Parses the resolved text into the enumeration value.
		 */
		protected void parseResolvedString(String value)
			throws ParmException
		{
			// Called during resolution with the final text; ConnTypeEnum.parseString decides what
			// happens to text outside the two choices.
			m_value = ConnTypeEnum.parseString(value);
		}

		/**
		 * Returns enumeration value.
		 *
		 * @return Enumeration value.
		 */
		public ConnTypeEnum getValue()
		{
			// resolveAndParse runs on every read, so text set through parse is reflected in
			// m_value before it is returned.
			resolveAndParse();
			return m_value;
		}

		/**
		 * Returns text value.
		 *
		 * @return Text value.
		 */
		public String getValueAsString()
		{
			String rc;
			// Prefers the text as supplied when one is held, so getParmByName reports what was set
			// rather than the parsed constant.
			if (m_resolvable != null)
				rc = m_resolvable.toString();
			else
				rc = m_value.toString();

			return rc;
		}

		/**
		 * Sets new value.
		 */
		public void setValue(ConnTypeEnum value)
		{
			// Clearing m_resolvable lets a directly set constant win over any text parsed earlier.
			m_resolvable = null;
			m_value = value;
		}

		/**
		 * Compares this property item to another one.
		 */
		public boolean equals(Object o)
		{
			boolean rc = false;

			if (o instanceof PropertyItemEnum_ConnType) {
				PropertyItemEnum_ConnType i = (PropertyItemEnum_ConnType)o;
				// True when both sides resolve to the same constant; the second test compares this
				// constant with the other item's text form.
				rc = (i.getValue() == getValue())
					|| (m_value != null && i.m_value != null
						&& m_value.equals(i.m_value.toString()));
			}
			return rc;
		}
	}

	/**
	 * The CLASS string type marks this value as a class name, unlike the ANY type on the URL
	 * settings.
	 */
	static final PropertyInfoString PROPERTY_INFO_JdbcDriver =
		new PropertyInfoString(
			"JdbcDriver",
			0,
			"",
			"The fully qualified class name for the JDBC driver to use.",
			StringTypeEnum.CLASS,
			""
		);

	/**
	 * Fully qualified class name for the JDBC driver to use.
	 */
	protected PropertyItemString m_jdbcDriver =
		new PropertyItemString(this, PROPERTY_INFO_JdbcDriver);

	public String getJdbcDriver()
	{
		return m_jdbcDriver.getValue();
	}

	public void setJdbcDriver(String value)
		throws ParmException
	{
		m_jdbcDriver.setValue(value);
	}

	protected void parseJdbcDriver(String value)
		throws ParmException
	{
		m_jdbcDriver.parse(value);
	}

	/**
	 * Plain string items report defaults through isDefaultValue, while the two enum items use
	 * isDefault.
	 */
	public boolean isJdbcDriverDefaultValue()
	{
		return m_jdbcDriver.isDefaultValue();
	}

	static final PropertyInfoString PROPERTY_INFO_JdbcUrl =
		new PropertyInfoString(
			"JdbcUrl",
			0,
			"",
			"A connect string that identifies a database.",
			StringTypeEnum.ANY,
			""
		);

	/**
	 * A connect string that identifies a database.
	 */
	protected PropertyItemString m_jdbcUrl =
		new PropertyItemString(this, PROPERTY_INFO_JdbcUrl);

	public String getJdbcUrl()
	{
		return m_jdbcUrl.getValue();
	}

	public void setJdbcUrl(String value)
		throws ParmException
	{
		m_jdbcUrl.setValue(value);
	}

	protected void parseJdbcUrl(String value)
		throws ParmException
	{
		m_jdbcUrl.parse(value);
	}

	public boolean isJdbcUrlDefaultValue()
	{
		return m_jdbcUrl.isDefaultValue();
	}

    static final PropertyInfoString PROPERTY_INFO_JndiUrl =
        new PropertyInfoString(
            "JndiUrl",
            0,
            "",
            "A connect string that identifies JNDI Provider.",
            StringTypeEnum.ANY,
            ""
        );

    /**
     * A connect string that identifies a JNDI provider.
     */
    protected PropertyItemString m_jndiUrl =
        new PropertyItemString(this, PROPERTY_INFO_JndiUrl);

    public String getJndiUrl()
    {
        return m_jndiUrl.getValue();
    }

    public void setJndiUrl(String value)
        throws ParmException
    {
        m_jndiUrl.setValue(value);
    }

    protected void parseJndiUrl(String value)
        throws ParmException
    {
        m_jndiUrl.parse(value);
    }

    public boolean isJndiUrlDefaultValue()
    {
        return m_jndiUrl.isDefaultValue();
    }

	static final PropertyInfoString PROPERTY_INFO_DataSource =
		new PropertyInfoString(
			"DataSource",
			0,
			"",
			"Specifies datasource JNDI name.",
			StringTypeEnum.ANY,
			""
		);

	/**
	 * Specifies data source name.
	 */
	protected PropertyItemString m_dataSource =
		new PropertyItemString(this, PROPERTY_INFO_DataSource);

	public String getDataSource()
	{
		return m_dataSource.getValue();
	}

	public void setDataSource(String value)
		throws ParmException
	{
		m_dataSource.setValue(value);
	}

	protected void parseDataSource(String value)
		throws ParmException
	{
		m_dataSource.parse(value);
	}

	public boolean isDataSourceDefaultValue()
	{
		return m_dataSource.isDefaultValue();
	}

	/**
	 * CLASS type again, as with JdbcDriver; the description calls this setting optional.
	 */
	static final PropertyInfoString PROPERTY_INFO_ClassName =
		new PropertyInfoString(
			"ClassName",
			0,
			"",
			"Specifies class of the JNDI InitialContextFactory (optional).",
			StringTypeEnum.CLASS,
			""
		);

	/**
	 * Class of the JNDI InitialContextFactory.
	 */
	protected PropertyItemString m_className =
		new PropertyItemString(this, PROPERTY_INFO_ClassName);

	public String getClassName()
	{
		return m_className.getValue();
	}

	public void setClassName(String value)
		throws ParmException
	{
		m_className.setValue(value);
	}

	protected void parseClassName(String value)
		throws ParmException
	{
		m_className.parse(value);
	}

	public boolean isClassNameDefaultValue()
	{
		return m_className.isDefaultValue();
	}

	/**
	 * Describes SqlDialect as an enum with twenty-one allowed texts; HypersonicSQL is the value
	 * the item resets to and checks in isDefault.
	 */
	static final PropertyInfo PROPERTY_INFO_SqlDialect =
		PropertyInfo.newEnum(
			"SqlDialect",
			0,
			new String[] {
					"HypersonicSQL",
					"DB2",
					"DB2-AS400",
					"DB2-OS390",
					"Oracle",
					"MsSQL",
					"MySQL",
					"MySQL-InnoDB",
					"MySQL-ISAM",
					"PostgreSQL",
					"Sybase",
					"SybaseAnywhere",
					"SAP-DB",
					"Informix",
					"Ingres",
					"Progress",
					"MckoiSQL",
					"Interbase",
					"Pointbase",
					"FrontBase",
					"Firebird"
				},
			"com.selverix.framework.system.parm.SqlDialectEnum",
			"HypersonicSQL",
			"Specifies SQL dialect used by a Persistent Storage Manager.",
			"HypersonicSQL"
		);

	/** SQL dialect */
	protected PropertyItemEnum_SqlDialect m_sqlDialect =
		new PropertyItemEnum_SqlDialect(this, PROPERTY_INFO_SqlDialect);

	public SqlDialectEnum getSqlDialect()
	{
		return m_sqlDialect.getValue();
	}

	public void setSqlDialect(SqlDialectEnum value)
		throws ParmException
	{
		m_sqlDialect.setValue(value);
	}

	protected void parseSqlDialect(String value)
		throws ParmException
	{
		m_sqlDialect.parse(value);
	}

	/**
	 * Like isConnTypeDefaultValue, this resolves pending text before comparing with HYPERSONICSQL.
	 */
	public boolean isSqlDialectDefaultValue()
	{
		return m_sqlDialect.isDefault();
	}

	/**
	 * SqlDialect property item.
	 */
	private class PropertyItemEnum_SqlDialect
		extends PropertyItemPrimitive
	{
		/**
		 * Property value.
		 */
		private SqlDialectEnum m_value = SqlDialectEnum.HYPERSONICSQL;

		/**
		 * Creates new property item.
		 *
		 * @param handler Parm handler.
		 * @param info Property info.
		 */
		PropertyItemEnum_SqlDialect(
			ParmHandler handler,
			PropertyInfo info)
		{
			super(handler, info);
		}

		/**
		 * @see com.selverix.d2e.parm.PropertyItem#init()
		 */
		public void init()
		{
			// Same pattern as the ConnType item: resolvable text is dropped and the value returns
			// to HYPERSONICSQL.
			m_resolvable = null;
			m_value = SqlDialectEnum.HYPERSONICSQL;
		}

		/**
		 * @see com.selverix.d2e.parm.PropertyItem#init(boolean)
		 */
		public void init(boolean usePreferredDefaults)
		{
			// Both branches pick HYPERSONICSQL, so preferred and plain defaults are the same.
			m_resolvable = null;
			if (usePreferredDefaults)
				m_value = SqlDialectEnum.HYPERSONICSQL;
			else
				m_value = SqlDialectEnum.HYPERSONICSQL;
		}

		/**
		 * @see com.selverix.d2e.parm.PropertyItem#isDefault()
		 */
		public boolean isDefault()
		{
			// Pending text is resolved first, so a text that parses to HYPERSONICSQL counts as
			// default.
			return (getValue() == SqlDialectEnum.HYPERSONICSQL);
		}

		/**
		 * Parses the resolved text into the enumeration value.
		 */
		protected void parseResolvedString(String value)
			throws ParmException
		{
			// SqlDialectEnum.parseString decides how text outside the listed dialects is handled.
			m_value = SqlDialectEnum.parseString(value);
		}

		/**
		 * Returns enumeration value.
		 *
		 * @return Enumeration value.
		 */
		public SqlDialectEnum getValue()
		{
			// Resolves on every read, as the ConnType item does.
			resolveAndParse();
			return m_value;
		}

		/**
		 * Returns text value.
		 *
		 * @return Text value.
		 */
		public String getValueAsString()
		{
			String rc;
			// Reports the supplied text when present, otherwise the constant's text form.
			if (m_resolvable != null)
				rc = m_resolvable.toString();
			else
				rc = m_value.toString();

			return rc;
		}

		/**
		 * Sets new value.
		 */
		public void setValue(SqlDialectEnum value)
		{
			// A directly set constant replaces any text parsed earlier.
			m_resolvable = null;
			m_value = value;
		}

		/**
		 * Compares this property item to another one.
		 */
		public boolean equals(Object o)
		{
			boolean rc = false;

			if (o instanceof PropertyItemEnum_SqlDialect) {
				PropertyItemEnum_SqlDialect i = (PropertyItemEnum_SqlDialect)o;
				// Equal when both resolve to the same dialect, or when this constant equals the
				// other item's text.
				rc = (i.getValue() == getValue())
					|| (m_value != null && i.m_value != null
						&& m_value.equals(i.m_value.toString()));
			}
			return rc;
		}
	}

	static final PropertyInfoString PROPERTY_INFO_DatabaseUser =
		new PropertyInfoString(
			"DatabaseUser",
			0,
			"",
			"The database user.",
			StringTypeEnum.ANY,
			""
		);

	/**
	 * Database user
	 */
	protected PropertyItemString m_databaseUser =
		new PropertyItemString(this, PROPERTY_INFO_DatabaseUser);

	public String getDatabaseUser()
	{
		return m_databaseUser.getValue();
	}

	public void setDatabaseUser(String value)
		throws ParmException
	{
		m_databaseUser.setValue(value);
	}

	protected void parseDatabaseUser(String value)
		throws ParmException
	{
		m_databaseUser.parse(value);
	}

	public boolean isDatabaseUserDefaultValue()
	{
		return m_databaseUser.isDefaultValue();
	}

	/**
	 * PASSWORD type; its value is unprotected when parsed from text and protected when written.
	 */
	static final PropertyInfoString PROPERTY_INFO_DatabasePassword =
		new PropertyInfoString(
			"DatabasePassword",
			0,
			"",
			"The password.",
			StringTypeEnum.PASSWORD,
			""
		);

	/**
	 * Database password
	 */
	protected PropertyItemString m_databasePassword =
		new PropertyItemString(this, PROPERTY_INFO_DatabasePassword);

	public String getDatabasePassword()
	{
		return m_databasePassword.getValue();
	}

	/**
	 * Takes the plain password directly; only text arriving through setParmByName is unprotected.
	 */
	public void setDatabasePassword(String value)
		throws ParmException
	{
		m_databasePassword.setValue(value);
	}

	protected void parseDatabasePassword(String value)
		throws ParmException
	{

		// Values read by name arrive in the protected form written by writePrimatives, so they are
		// turned back into plain text before the item parses them.
		value = unprotectString(value);
		m_databasePassword.parse(value);
	}

	public boolean isDatabasePasswordDefaultValue()
	{
		return m_databasePassword.isDefaultValue();
	}

	static final PropertyInfoString PROPERTY_INFO_RegistryUser =
		new PropertyInfoString(
			"RegistryUser",
			0,
			"",
			"The registry user.",
			StringTypeEnum.ANY,
			""
		);

	/**
	 * Registry user
	 */
	protected PropertyItemString m_registryUser =
		new PropertyItemString(this, PROPERTY_INFO_RegistryUser);

	public String getRegistryUser()
	{
		return m_registryUser.getValue();
	}

	public void setRegistryUser(String value)
		throws ParmException
	{
		m_registryUser.setValue(value);
	}

	protected void parseRegistryUser(String value)
		throws ParmException
	{
		m_registryUser.parse(value);
	}

	public boolean isRegistryUserDefaultValue()
	{
		return m_registryUser.isDefaultValue();
	}

	/**
	 * PASSWORD type, handled like the database password on parse and on write.
	 */
	static final PropertyInfoString PROPERTY_INFO_RegistryPassword =
		new PropertyInfoString(
			"RegistryPassword",
			0,
			"",
			"The registry password.",
			StringTypeEnum.PASSWORD,
			""
		);

	/**
	 * Registry password
	 */
	protected PropertyItemString m_registryPassword =
		new PropertyItemString(this, PROPERTY_INFO_RegistryPassword);

	public String getRegistryPassword()
	{
		return m_registryPassword.getValue();
	}

	public void setRegistryPassword(String value)
		throws ParmException
	{
		m_registryPassword.setValue(value);
	}

	protected void parseRegistryPassword(String value)
		throws ParmException
	{
		// Reverses the protectString applied on write, as parseDatabasePassword does.
		value = unprotectString(value);
		m_registryPassword.parse(value);
	}

	public boolean isRegistryPasswordDefaultValue()
	{
		return m_registryPassword.isDefaultValue();
	}

	/**
	 * Declares EmailNotification as an object-valued parm; resolveSubTypes runs once, when the
	 * class is initialized.
	 */
	static final PropertyInfo PROPERTY_INFO_EmailNotification =
		PropertyInfo.newObject(
			"EmailNotification",
			0,
			"com.selverix.framework.system.parm.EmailNotificationParm",
			resolveSubTypes("com.selverix.framework.system.parm.EmailNotificationParm"),
			""
		);

	/**
	 * Email notification
	 */
	protected EmailNotificationParm m_emailNotification =
		new EmailNotificationParm();

	/**
	 * Can return null after setEmailNotification(null); every caller in this class checks the
	 * field for null first.
	 */
	public EmailNotificationParm getEmailNotification()
	{
		final DebugContext dc = m_dcGetEmailNotification;
		dc.entry();
		EmailNotificationParm value = m_emailNotification;
		dc.exit(value);
		return value;
	}

	/**
	 * Each newly set child gets this handler's current resolver, so variables inside it resolve
	 * the same way as in the parent.
	 */
	public void setEmailNotification(EmailNotificationParm value)
	{
		final DebugContext dc = m_dcSetEmailNotification;
		dc.entry();

		m_emailNotification = value;
        if (m_emailNotification != null)
	        m_emailNotification.setPoJobVarResolver(getPoJobVarResolver());

		dc.exit(value);
	}

	/**
	 * Returns text for primitive settings and the object itself for emailNotification. A null from
	 * a matched name, such as a null email notification, also falls through to the parent, as an
	 * unknown name does.
	 */
	public Object getParmByName(String name)
	{
		Object rc = null;

		if (name.equalsIgnoreCase("connType"))
			rc = m_connType.getValueAsString();
		else if (name.equalsIgnoreCase("jdbcDriver"))
			rc = m_jdbcDriver.getValueAsString();
		else if (name.equalsIgnoreCase("jdbcUrl"))
			rc = m_jdbcUrl.getValueAsString();
		else if (name.equalsIgnoreCase("jndiUrl"))
			rc = m_jndiUrl.getValueAsString();
		else if (name.equalsIgnoreCase("dataSource"))
			rc = m_dataSource.getValueAsString();
		else if (name.equalsIgnoreCase("className"))
			rc = m_className.getValueAsString();
		else if (name.equalsIgnoreCase("sqlDialect"))
			rc = m_sqlDialect.getValueAsString();
		else if (name.equalsIgnoreCase("databaseUser"))
			rc = m_databaseUser.getValueAsString();
		else if (name.equalsIgnoreCase("databasePassword"))
			rc = m_databasePassword.getValueAsString();
		else if (name.equalsIgnoreCase("registryUser"))
			rc = m_registryUser.getValueAsString();
		else if (name.equalsIgnoreCase("registryPassword"))
			rc = m_registryPassword.getValueAsString();
		else if (name.equalsIgnoreCase("emailNotification"))
			rc = m_emailNotification;

		if (rc == null)
		{
			rc = super.getParmByName(name);
		}

		return rc;
	}

	/**
	 * Unlike getParmByName, an unmatched name gives null here without asking the parent.
	 */
	public Object getUnresolvedValueByName(String name)
	{
		Object rc = null;

		if (name.equalsIgnoreCase("connType"))
			rc = m_connType.getUnresolvedValue();
		else if (name.equalsIgnoreCase("jdbcDriver"))
			rc = m_jdbcDriver.getUnresolvedValue();
		else if (name.equalsIgnoreCase("jdbcUrl"))
			rc = m_jdbcUrl.getUnresolvedValue();
		else if (name.equalsIgnoreCase("jndiUrl"))
			rc = m_jndiUrl.getUnresolvedValue();
		else if (name.equalsIgnoreCase("dataSource"))
			rc = m_dataSource.getUnresolvedValue();
		else if (name.equalsIgnoreCase("className"))
			rc = m_className.getUnresolvedValue();
		else if (name.equalsIgnoreCase("sqlDialect"))
			rc = m_sqlDialect.getUnresolvedValue();
		else if (name.equalsIgnoreCase("databaseUser"))
			rc = m_databaseUser.getUnresolvedValue();
		else if (name.equalsIgnoreCase("databasePassword"))
			rc = m_databasePassword.getUnresolvedValue();
		else if (name.equalsIgnoreCase("registryUser"))
			rc = m_registryUser.getUnresolvedValue();
		else if (name.equalsIgnoreCase("registryPassword"))
			rc = m_registryPassword.getUnresolvedValue();
		else if (name.equalsIgnoreCase("emailNotification"))
			rc = m_emailNotification;

		return rc;
	}

	public static final DirectRepoParmInfo PARM_INFO =
		new DirectRepoParmInfo();

	/**
	 * Every handler of this type shares the one static info object.
	 */
	public IParmInfo getParmInfo()
	{
		return PARM_INFO;
	}

	/**
	 * Maps a case-insensitive name to its static PropertyInfo; unmatched names are looked up in
	 * the parent.
	 */
	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo info = null;

		if (name.equalsIgnoreCase("connType"))
			info = PROPERTY_INFO_ConnType;
		else if (name.equalsIgnoreCase("jdbcDriver"))
			info = PROPERTY_INFO_JdbcDriver;
		else if (name.equalsIgnoreCase("jdbcUrl"))
			info = PROPERTY_INFO_JdbcUrl;
		else if (name.equalsIgnoreCase("jndiUrl"))
			info = PROPERTY_INFO_JndiUrl;
		else if (name.equalsIgnoreCase("dataSource"))
			info = PROPERTY_INFO_DataSource;
		else if (name.equalsIgnoreCase("className"))
			info = PROPERTY_INFO_ClassName;
		else if (name.equalsIgnoreCase("sqlDialect"))
			info = PROPERTY_INFO_SqlDialect;
		else if (name.equalsIgnoreCase("databaseUser"))
			info = PROPERTY_INFO_DatabaseUser;
		else if (name.equalsIgnoreCase("databasePassword"))
			info = PROPERTY_INFO_DatabasePassword;
		else if (name.equalsIgnoreCase("registryUser"))
			info = PROPERTY_INFO_RegistryUser;
		else if (name.equalsIgnoreCase("registryPassword"))
			info = PROPERTY_INFO_RegistryPassword;
		else if (name.equalsIgnoreCase("emailNotification"))
			info = PROPERTY_INFO_EmailNotification;

		if (info == null)
		{
			info = super.getParmInfoByName(name);
		}	

		return info;
	}

	public boolean isStandardStyle()
	{
		return true;
	}

	/**
	 * emailNotification is the only nested parm object here; other names, or a null email
	 * notification, are looked up in the parent.
	 */
	public com.selverix.d2e.parm.ParmHandler getParmObjectByName(String name)
	{
		com.selverix.d2e.parm.ParmHandler parmObject = null;

		if (name.equalsIgnoreCase("emailNotification"))
			parmObject = m_emailNotification;

		if (parmObject == null)
		{
			parmObject = super.getParmObjectByName(name);
		}

		return parmObject;
	}

	/**
	 * The cast means a parm object of another type given as emailNotification throws
	 * ClassCastException.
	 */
	public void applyParmObjectByName(String name, com.selverix.d2e.parm.ParmHandler parmObject)
		throws ParmException
	{
		if (name.equalsIgnoreCase("emailNotification"))
		{
			// Going through the setter also hands the resolver to the new child.
			setEmailNotification((EmailNotificationParm)parmObject);
		}
		else
		{
			super.applyParmObjectByName(name, parmObject);
		}
	}

	/**
	 * Used by toWriter when no node name is supplied.
	 */
	public String getParmDefaultNode()
	{
		return XML_NODE_NAME;
	}

	/**
	 * @see com.selverix.d2e.parm.ParmHandler#setPoJobVarResolver(JobVarResolver)
	 */
	public void setPoJobVarResolver(JobVarResolver jvr)
	{
		// The email notification also receives the resolver; without this step it would keep the
		// resolver it was given in setEmailNotification.
		super.setPoJobVarResolver(jvr);

		// Pass this value on to child parm object
		if (m_emailNotification != null)
			m_emailNotification.setPoJobVarResolver(jvr);
	}

	/**
	 * One debug context per traced method, each fetched once, by qualified name, when the class is
	 * initialized.
	 */
	private static final DebugContext m_dcInit =
		Debug.getDC("com.selverix.framework.system.parm.DirectRepoParmHandler.init");
	private static final DebugContext m_dcSetParmByName =
		Debug.getDC("com.selverix.framework.system.parm.DirectRepoParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml =
		Debug.getDC("com.selverix.framework.system.parm.DirectRepoParmHandler.writeXml");
	private static final DebugContext m_dcToString =
		Debug.getDC("com.selverix.framework.system.parm.DirectRepoParmHandler.toString");
	private static final DebugContext m_dcClone =
		Debug.getDC("com.selverix.framework.system.parm.DirectRepoParmHandler.clone");
	private static final DebugContext m_dcGetEmailNotification =
		Debug.getDC("com.selverix.framework.system.parm.DirectRepoParmHandler.getEmailNotification");
	private static final DebugContext m_dcSetEmailNotification =
		Debug.getDC("com.selverix.framework.system.parm.DirectRepoParmHandler.setEmailNotification");

	/**
	 * Element name used when toWriter gets no node name.
	 */
	static final String XML_NODE_NAME = "DirectRepo";

    /**
     * Applied in toWriter and applied again after each nested object is written.
     */
    private static final WritingTips WRITING_TIPS =
    	WritingTips.ATTS_ON_MANY_LINES;

}
