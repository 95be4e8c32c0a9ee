/*
 * Adds one boolean property, `PerformCleanup`, to the reliable-process parms it inherits. Each
 * by-name lookup, the XML writing, equality, the report text and cloning handle this property
 * first. They then defer to the superclass for everything else. The init methods reset the
 * property before or after superclass initialization, depending on whether preferred defaults are
 * asked for.
 */
package com.selverix.framework.event.reliabletransfer.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

public abstract class ReliableCleanupParmHandler extends ReliableProcessParm implements IHasPreferredDefaults {

	private static final DebugContext m_dcInit = Debug
			.getDC("com.selverix.framework.event.reliabletransfer.parm.ReliableCleanupParmHandler.init");

	private static final DebugContext m_dcSetParmByName = Debug
			.getDC("com.selverix.framework.event.reliabletransfer.parm.ReliableCleanupParmHandler.setParmByName");

	private static final DebugContext m_dcWriteXml = Debug
			.getDC("com.selverix.framework.event.reliabletransfer.parm.ReliableCleanupParmHandler.writeXml");

	private static final DebugContext m_dcToString = Debug
			.getDC("com.selverix.framework.event.reliabletransfer.parm.ReliableCleanupParmHandler.toString");

	private static final DebugContext m_dcClone = Debug
			.getDC("com.selverix.framework.event.reliabletransfer.parm.ReliableCleanupParmHandler.clone");

	/**
	 * Applied to the writer in `toWriter` before the element is started.
	 */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	// Constructors
		public ReliableCleanupParmHandler()
		{
			super();
			// Field initializers run after `super()` returns, so `m_performCleanup` already exists
			// when `privateInit` uses it here.
			boolean usePreferredDefaults = false;
			privateInit(usePreferredDefaults);
		}

	/**
	 * Resets the property with ordinary defaults before the superclass resets its own properties.
	 */
	public void init()
	{
		DebugContext dc = m_dcInit;
		dc.entry();
		boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
		super.init();
		dc.exit();
	}

	/**
	 * If the superclass `init(boolean)` throws any `Exception`, this falls back to its plain
	 * `init()`. With preferred defaults, the property is initialized a second time after the
	 * superclass has run.
	 */
	public void init(boolean usePreferredDefaults)
	{
		DebugContext dc = m_dcInit;
		dc.entry();
		privateInit(usePreferredDefaults);
		try
		{
			super.init(usePreferredDefaults);
		}
		catch (Exception e)
		{
			super.init();
		}
		if (usePreferredDefaults)
			privateInit(usePreferredDefaults);
		dc.exit();
	}

	/**
	 * Touches the property only when it supports preferred defaults; unlike `privateInit`, there
	 * is no fallback to plain `init()`. Any exception from the superclass `init(true)` is ignored.
	 */
	protected void initPreferredDefaults()
	{
		if (m_performCleanup.handlesPreferredDefaults())
		{
			m_performCleanup.init(true);
		}
		try
		{
			super.init(true);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Items that cannot handle preferred defaults get a plain `init()` whatever flag is passed.
	 */
	private void privateInit(boolean usePreferredDefaults)
	{
		if (m_performCleanup.handlesPreferredDefaults())
		{
			m_performCleanup.init(usePreferredDefaults);
		}
		else
		{
			m_performCleanup.init();
		}
	}

	/**
	 * The name is matched case-insensitively. Unknown names go to the superclass, which decides
	 * whether they are valid. The name and value are logged only when debug level 5 is enabled.
	 */
	public void setParmByName(String name, String value) throws ParmException
	{
		DebugContext dc = m_dcSetParmByName;
		dc.entry();
		if (dc.isEnabled(5))
			dc.log(5, "name=" + name + " : value=" + value);
		if (name.equalsIgnoreCase("PerformCleanup"))
		{
			parsePerformCleanup(value);
		}
		else
		{
			super.setParmByName(name, value);
		}
		dc.exit();
	}

	/**
	 * A null or empty node name falls back to "ReliableCleanup". With `includeClass`, the runtime
	 * class name is written, for example the concrete `ReliableCleanupParm` rather than this
	 * abstract class. The element must be started before attributes and objects are written, and
	 * ended last.
	 */
	public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws java.io.IOException
	{
		String nodeName;
		if (nodeNameOrNull == null || nodeNameOrNull.length() == 0)
		{
			nodeName = getParmDefaultNode();
		}
		else
		{
			nodeName = nodeNameOrNull;
		}
		writer.setWritingTips(WRITING_TIPS);
		if (includeClass)
			writer.startElement(nodeName, getClass().getName());
		else
			writer.startElement(nodeName);
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(nodeName);
	}

	/**
	 * The attribute is skipped only when three things hold: the writer does not want defaults, the
	 * value is not resolvable, and the value equals its default. The unresolved form is written so
	 * that a resolvable value keeps its original text.
	 */
	protected void writePrimatives(IParmObjectWriter writer) throws IOException
	{
		boolean wantsDefaults = writer.wantsDefaults();
		if (wantsDefaults || m_performCleanup.isResolvable() || !isPerformCleanupDefaultValue())
			writer.writePrimativeAsAttribute("performCleanup", m_performCleanup.getUnresolvedValue());
		super.writePrimatives(writer);
	}

	/**
	 * This class has no object-valued properties of its own.
	 */
	protected void writeObjects(IParmObjectWriter writer) throws IOException
	{
		super.writeObjects(writer);
	}

	@Override
	public boolean isResolvable()
	{
		// True if either this property or any inherited one is resolvable.
		if (m_performCleanup.isResolvable())
			return true;
		return super.isResolvable();
	}

	public boolean isDefault()
	{
		if (!isPerformCleanupDefaultValue())
			return false;
		return super.isDefault();
	}

	/**
	 * Uses `instanceof`, so a subclass instance with equal properties also compares equal.
	 */
	public boolean equals(Object anotherObject)
	{
		if (anotherObject == null)
			return false;
		if (!(anotherObject instanceof ReliableCleanupParmHandler))
			return false;
		ReliableCleanupParmHandler obj = (ReliableCleanupParmHandler) anotherObject;
		if (!m_performCleanup.equals(obj.m_performCleanup))
			return false;
		return super.equals(anotherObject);
	}

	public String toReportString(int indent)
	{
		return toReportString(indent, new StringBuffer()).toString();
	}

	/**
	 * Appends this property's report lines before the superclass's into the same buffer, and
	 * returns that buffer.
	 */
	public StringBuffer toReportString(int indent, StringBuffer sb)
	{
		DebugContext dc = m_dcToString;
		dc.entry();
		m_performCleanup.fillReportBuffer(sb, indent);
		super.toReportString(indent, sb);
		dc.exit();
		return sb;
	}

	/**
	 * `super.clone()` copies the field reference, so the property item is cloned with the new
	 * object as its owner. Without this, the copy and the original would share one item.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		DebugContext dc = m_dcClone;
		dc.entry();
		ReliableCleanupParmHandler clone = (ReliableCleanupParmHandler) super.clone();
		clone.m_performCleanup = (PropertyItemBoolean) m_performCleanup.clone(clone);
		dc.exit();
		return clone;
	}

	/**
	 * Package-visible so that `ReliableCleanupParmInfo` can list it among its properties.
	 */
	static final PropertyInfoBoolean PROPERTY_INFO_PerformCleanup = new PropertyInfoBoolean("PerformCleanup",
			0,
			"true",
			"Indicates whether the cleanup task is performed when all retries have been exhausted to roll back records to their original state. If a cleanup is run with retries enabled, a rollback is attempted until all the retries have been exhausted. If a cleanup is run with no retries, a final rollback is attempted to cleanup any records found.",
			true,
			"true",
			true);

	/**
	 * Passes `this` as owner, which is why `clone` must rebind it to the copy.
	 */
	protected PropertyItemBoolean m_performCleanup = new PropertyItemBoolean(this, PROPERTY_INFO_PerformCleanup);

	public boolean getPerformCleanup()
	{
		return m_performCleanup.getValue();
	}

	public void setPerformCleanup(boolean value) throws ParmException
	{
		m_performCleanup.setValue(value);
	}

	protected void parsePerformCleanup(String value) throws ParmException
	{
		m_performCleanup.parse(value);
	}

	public boolean isPerformCleanupDefaultValue()
	{
		return m_performCleanup.isDefaultValue();
	}

	/**
	 * "PERFORMCLEANUP" and "performCleanup" both match. If this property yields null, or the name
	 * is different, the superclass lookup is used.
	 */
	public Object getParmByName(String name)
	{
		Object rc = null;
		if (name.equalsIgnoreCase("performCleanup"))
		{
			rc = m_performCleanup.getValueAsString();
		}
		if (rc == null)
			rc = super.getParmByName(name);
		return rc;
	}

	/**
	 * Same lookup as `getParmByName`, but it returns the value before resolution.
	 */
	public Object getUnresolvedValueByName(String name)
	{
		Object rc = null;
		if (name.equalsIgnoreCase("performCleanup"))
		{
			rc = m_performCleanup.getUnresolvedValue();
		}
		if (rc == null)
			rc = super.getUnresolvedValueByName(name);
		return rc;
	}

	/**
	 * Must stay declared after `PROPERTY_INFO_PerformCleanup`. The info class's static block reads
	 * that field, and would otherwise see null while this class is still initializing.
	 */
	public static final ReliableCleanupParmInfo PARM_INFO = new ReliableCleanupParmInfo();

	public IParmInfo getParmInfo()
	{
		return PARM_INFO;
	}

	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo info = null;
		if (name.equalsIgnoreCase("performCleanup"))
		{
			info = PROPERTY_INFO_PerformCleanup;
		}
		if (info == null)
			info = super.getParmInfoByName(name);
		return info;
	}

	public boolean isStandardStyle()
	{
		return true;
	}

	/**
	 * Declares no nested parm objects, so every name is delegated to the superclass.
	 */
	public ParmHandler getParmObjectByName(String name)
	{
		ParmHandler parmObject = null;
		if (parmObject == null)
			parmObject = super.getParmObjectByName(name);
		return parmObject;
	}

	public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
	{
		super.applyParmObjectByName(name, parmObject);
	}

	/**
	 * Node name used by `toWriter` when no name is given.
	 */
	public String getParmDefaultNode()
	{
		return "ReliableCleanup";
	}

	public void setPoJobVarResolver(JobVarResolver jvr)
	{
		super.setPoJobVarResolver(jvr);
	}
}
