package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Abstract parameter handler for the seven string sub-expressions of a scheduled stop time. The
 * documented defaults are seconds 59, minutes 59 and hours 23, with "*" for days of month, month
 * and year and "?" for days of week. Together these mean 23:59:59 on every day. Each item keeps an
 * unresolved form alongside its value.
 */
public abstract class StopCronExpressionParmHandler extends ParmHandler
	implements IHasPreferredDefaults
{
	private static final DebugContext m_dcInit 
		= Debug.getDC(StopCronExpressionParmHandler.class.getName() + ".init");
	private static final DebugContext m_dcSetParmByName;
	private static final DebugContext m_dcWriteXml;
	private static final DebugContext m_dcToString;
	private static final DebugContext m_dcClone;
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
	
	
	/**
	 * Each traced method gets its own debug context, named after the class plus the method. This
	 * lets tracing be switched per method.
	 */
	static
	{
		final Class c = StopCronExpressionParmHandler.class;
		m_dcSetParmByName = Debug.getDC(c.getName() + ".setParmByName");
		m_dcWriteXml = Debug.getDC(c.getName() + ".writeXml");
		m_dcToString = Debug.getDC(c.getName() + ".toString");
		m_dcClone = Debug.getDC(c.getName() + ".clone");
	}
	
	
	/**
	 * The field initializers for the seven property items run only after super() returns, so the
	 * items exist from this point on. Passing false gives every item its plain default.
	 */
	public StopCronExpressionParmHandler()
	{
		super();
		final boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
	}
	
	
	/** 
	 * Initialize this object and its parameters to default values where defined.
	 */
	public void init()
	{
		final DebugContext dc = m_dcInit;
		dc.entry();
		final boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
		// The items are reset before the base class resets its own state.
		super.init();
		dc.exit();
		return;
	}
	
	
	/**
	 * Initialize this object and its parameters to default values where defined.
	 * 
	 * @param usePreferredDefaults	If true, use preferred default values
	 */
	public void init(final boolean usePreferredDefaults)
	{
		final DebugContext dc = m_dcInit;
		dc.entry();
		privateInit(usePreferredDefaults);
		// If the base class throws on the preferred-defaults variant, it falls back to the plain
		// init. The items set above are unaffected.
		try
		{
			super.init(usePreferredDefaults);
		}
		catch (final Exception e)
		{
			super.init();
		}
		// Items that support preferred defaults are initialized again after the base class, so
		// this step decides their final value.
		if (usePreferredDefaults)
		{
			privateInit(usePreferredDefaults);
		}
		dc.exit();
		return;
	}
	
	
	/**
	 * Only items that handle preferred defaults are touched here. The others keep their current
	 * values, unlike privateInit, which resets every item.
	 */
	protected void initPreferredDefaults()
	{
		if (m_seconds.handlesPreferredDefaults())
		{
			m_seconds.init(true);
		}
		if (m_minutes.handlesPreferredDefaults())
		{
			m_minutes.init(true);
		}
		if (m_hours.handlesPreferredDefaults())
		{
			m_hours.init(true);
		}
		if (m_daysOfMonth.handlesPreferredDefaults())
		{
			m_daysOfMonth.init(true);
		}
		if (m_month.handlesPreferredDefaults())
		{
			m_month.init(true);
		}
		if (m_daysOfWeek.handlesPreferredDefaults())
		{
			m_daysOfWeek.init(true);
		}
		if (m_year.handlesPreferredDefaults())
		{
			m_year.init(true);
		}
		// An exception from the base init is dropped, so the items set above stay as they are.
		try
		{
			super.init(true);
		}
		catch (final Exception e)
		{
		}
		return;
	}
	
	
	/**
	 * Items that cannot handle preferred defaults always get the plain init, whatever the flag.
	 */
	private void privateInit(boolean usePreferredDefaults)
	{
		if (m_seconds.handlesPreferredDefaults())
		{
			m_seconds.init(usePreferredDefaults);
		}
		else
		{
			m_seconds.init();
		}
		if (m_minutes.handlesPreferredDefaults())
		{
			m_minutes.init(usePreferredDefaults);
		}
		else
		{
			m_minutes.init();
		}
		if (m_hours.handlesPreferredDefaults())
		{
			m_hours.init(usePreferredDefaults);
		}
		else
		{
			m_hours.init();
		}
		if (m_daysOfMonth.handlesPreferredDefaults())
		{
			m_daysOfMonth.init(usePreferredDefaults);
		}
		else
		{
			m_daysOfMonth.init();
		}
		if (m_month.handlesPreferredDefaults())
		{
			m_month.init(usePreferredDefaults);
		}
		else
		{
			m_month.init();
		}
		if (m_daysOfWeek.handlesPreferredDefaults())
		{
			m_daysOfWeek.init(usePreferredDefaults);
		}
		else
		{
			m_daysOfWeek.init();
		}
		if (m_year.handlesPreferredDefaults())
		{
			m_year.init(usePreferredDefaults);
		}
		else
		{
			m_year.init();
		}
		return;
	}
	
	
	/**
	 * Set a parameter by name.
	 * Parses as String.
	 *  
	 * @param name -- parameter name 
	 * @param value -- parameter value 
	 */
	public void setParmByName ( final String name, final String value ) throws ParmException
	{
		final DebugContext dc = m_dcSetParmByName;
		dc.entry();
		// The value is logged before parsing, so a value that parse rejects still appears in the
		// level 5 trace.
		if (dc.isEnabled(5))
		{
			dc.log(5
				, "name=" + name +  " : value=" + value
				);
		}
		// Names match case-insensitively, so the attribute "seconds" written by writePrimatives
		// maps back to "Seconds". A null name throws NullPointerException. Unknown names go to the
		// base class.
		if (name.equalsIgnoreCase("Seconds"))
		{
			parseSeconds(value);
		}
		else if (name.equalsIgnoreCase("Minutes"))
		{
			parseMinutes(value);
		}
		else if (name.equalsIgnoreCase("Hours"))
		{
			parseHours(value);
		}
		else if (name.equalsIgnoreCase("DaysOfMonth"))
		{
			parseDaysOfMonth(value);
		}
		else if (name.equalsIgnoreCase("Month"))
		{
			parseMonth(value);
		}
		else if (name.equalsIgnoreCase("DaysOfWeek"))
		{
			parseDaysOfWeek(value);
		}
		else if (name.equalsIgnoreCase("Year"))
		{
			parseYear(value);
		}
		else
		{
			super.setParmByName(name, value);
		}
		dc.exit();
	}
	
	
	/**
	 * Write this parm handler data using the given writer.
	 * 
	 * @param writer		Writer to write to
	 * @param includeClass	If true, include class information
	 * @param nodeNameOrNull Node name to use.  If null or empty, use the default node name.
	 * 
	 * @throws IOException
	 */
	public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException
	{
		final String nodeName;
		// A null or empty node name falls back to "StopCronExpression".
		if ((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0))
		{
			nodeName = getParmDefaultNode();
		}
		else
		{
			nodeName = nodeNameOrNull;
		}
		// The tips are set before startElement so that the element's attributes follow them.
		writer.setWritingTips(WRITING_TIPS);
		if (includeClass)
		{
			writer.startElement(nodeName, this.getClass().getName());
		}
		else
		{
			writer.startElement(nodeName);
		}
		// Attributes are written before child objects, and both before the element is closed.
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(nodeName);
	}
	
	
	/**
	 * An attribute is written when the writer wants defaults, when the item is resolvable, or when
	 * the item differs from its default. The unresolved value is written so that a resolvable
	 * expression survives a round trip. Example: seconds still at "59" and not resolvable is
	 * omitted unless the writer wants defaults.
	 */
	protected void writePrimatives(IParmObjectWriter writer) throws IOException
	{
		final boolean wantsDefaults = writer.wantsDefaults();
		if (wantsDefaults 
		|| m_seconds.isResolvable()
		|| (! isSecondsDefaultValue()) )
		{
			writer.writePrimativeAsAttribute("seconds", m_seconds.getUnresolvedValue());
		}
		if (wantsDefaults 
		|| m_minutes.isResolvable()
		|| (! isMinutesDefaultValue()) )
		{
			writer.writePrimativeAsAttribute("minutes", m_minutes.getUnresolvedValue());
		}
		if (wantsDefaults 
		|| m_hours.isResolvable()
		|| (! isHoursDefaultValue()) )
		{
			writer.writePrimativeAsAttribute("hours", m_hours.getUnresolvedValue());
		}
		if (wantsDefaults 
		|| m_daysOfMonth.isResolvable()
		|| (! isDaysOfMonthDefaultValue()) )
		{
			writer.writePrimativeAsAttribute("daysOfMonth", m_daysOfMonth.getUnresolvedValue());
		}
		if (wantsDefaults 
		|| m_month.isResolvable()
		|| (! isMonthDefaultValue()) )
		{
			writer.writePrimativeAsAttribute("month", m_month.getUnresolvedValue());
		}
		if (wantsDefaults 
		|| m_daysOfWeek.isResolvable()
		|| (! isDaysOfWeekDefaultValue()) )
		{
			writer.writePrimativeAsAttribute("daysOfWeek", m_daysOfWeek.getUnresolvedValue());
		}
		if (wantsDefaults 
		|| m_year.isResolvable()
		|| (! isYearDefaultValue()) )
		{
			writer.writePrimativeAsAttribute("year", m_year.getUnresolvedValue());
		}
		super.writePrimatives(writer);
	}
	
	
	/**
	 * This handler has no child objects of its own; only the base class writes any.
	 */
	protected void writeObjects(IParmObjectWriter writer) throws IOException
	{
		writer.wantsDefaultObjects();
		super.writeObjects(writer);
	}
	
	
	/**
	 * Returns true as soon as one of the seven items is resolvable. The base class is not
	 * consulted.
	 */
	public boolean isResolvable()
	{
		if (m_seconds.isResolvable())
		{
			return true;
		}
		if (m_minutes.isResolvable())
		{
			return true;
		}
		if (m_hours.isResolvable())
		{
			return true;
		}
		if (m_daysOfMonth.isResolvable())
		{
			return true;
		}
		if (m_month.isResolvable())
		{
			return true;
		}
		if (m_daysOfWeek.isResolvable())
		{
			return true;
		}
		if (m_year.isResolvable())
		{
			return true;
		}
		return false;
	}
	
	
	/**
	 * The object is default only if all seven items and the base state are at their defaults.
	 */
	public boolean isDefault()
	{
		if (! isSecondsDefaultValue())
		{
			return false;
		}
		if (! isMinutesDefaultValue())
		{
			return false;
		}
		if (! isHoursDefaultValue())
		{
			return false;
		}
		if (! isDaysOfMonthDefaultValue())
		{
			return false;
		}
		if (! isMonthDefaultValue())
		{
			return false;
		}
		if (! isDaysOfWeekDefaultValue())
		{
			return false;
		}
		if (! isYearDefaultValue())
		{
			return false;
		}
		return super.isDefault();
	}
	
	
	/**
	 * Items are compared in declaration order. The base comparison runs only when all seven are
	 * equal.
	 */
	public boolean equals(Object anotherObject)
	{
		if (anotherObject == null)
		{
			return false;
		}
		if (! (anotherObject instanceof StopCronExpressionParmHandler))
		{
			return false;
		}
		StopCronExpressionParmHandler obj = (StopCronExpressionParmHandler)anotherObject;
		if (! m_seconds.equals(obj.m_seconds))
		{
			return false;
		}
		if (! m_minutes.equals(obj.m_minutes))
		{
			return false;
		}
		if (! m_hours.equals(obj.m_hours))
		{
			return false;
		}
		if (! m_daysOfMonth.equals(obj.m_daysOfMonth))
		{
			return false;
		}
		if (! m_month.equals(obj.m_month))
		{
			return false;
		}
		if (! m_daysOfWeek.equals(obj.m_daysOfWeek))
		{
			return false;
		}
		if (! m_year.equals(obj.m_year))
		{
			return false;
		}
		
		return super.equals(anotherObject);
	}
	
	
	public String toReportString(int indent)
	{
		return toReportString(indent, new StringBuffer()).toString();
	}
	
	
	/**
	 * Items are appended in declaration order, separated by LINE_SEPARATOR. No separator follows
	 * year before the base output. The buffer passed in is the one returned.
	 */
	public StringBuffer toReportString(int indent, StringBuffer sb)
	{
		final DebugContext dc = m_dcToString;
		dc.entry();
		m_seconds.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_minutes.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_hours.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_daysOfMonth.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_month.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_daysOfWeek.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_year.fillReportBuffer(sb, indent);
		super.toReportString(indent, sb);
		dc.exit();
		return sb;
	}
	
	
	/**
	 * Perform a deep clone.
	 * 
	 * @return	Clone this object and all sub-objects	 
	 */
	public Object clone() throws CloneNotSupportedException
	{
		final DebugContext dc = m_dcClone;
		dc.entry();
		// super.clone copies field references. Each item is therefore cloned with the new copy as
		// its owner; without this, both objects would share and update the same items.
		final StopCronExpressionParmHandler clone = (StopCronExpressionParmHandler)super.clone();
		clone.m_seconds = (PropertyItemString)this.m_seconds.clone(clone);
		clone.m_minutes = (PropertyItemString)this.m_minutes.clone(clone);
		clone.m_hours = (PropertyItemString)this.m_hours.clone(clone);
		clone.m_daysOfMonth = (PropertyItemString)this.m_daysOfMonth.clone(clone);
		clone.m_month = (PropertyItemString)this.m_month.clone(clone);
		clone.m_daysOfWeek = (PropertyItemString)this.m_daysOfWeek.clone(clone);
		clone.m_year = (PropertyItemString)this.m_year.clone(clone);
		dc.exit();
		return clone;
	}
	
	
/* XenGen: property info begin ==> */
	/*==============================================================*
	 * Seconds
	 *==============================================================*/
	/** Property information for "Seconds". */
	static final PropertyInfoString PROPERTY_INFO_Seconds
	= new PropertyInfoString
	( "Seconds"
	, 0
	, "59"
	, "Specifies sub-expression representing seconds of scheduled time. Default value is 59."
	, StringTypeEnum.ANY
	, "59"
	);
	/**
	 * Each item is bound to this handler at construction. clone replaces it with one bound to the
	 * copy.
	 */
	protected PropertyItemString m_seconds =
		new PropertyItemString(this, PROPERTY_INFO_Seconds);
	
	/**
	 * Get "Seconds".<br>
	 * Specifies sub-expression representing seconds of scheduled time. Default value is 59.
	 */
	public String getSeconds()
	{
		return m_seconds.getValue();
	}
	
	/**
	 * Set "Seconds".<br>
	 * Specifies sub-expression representing seconds of scheduled time. Default value is 59.
	 */
	public void setSeconds(String value) throws ParmException
	{
		m_seconds.setValue(value);
	}
	
	/** 
	 * Set "Seconds", where value is parsed from string.
	 *  
	 * @param value -- property value 
	 */
	protected void parseSeconds(String value) throws ParmException
	{
		m_seconds.parse(value);
	}
	
	/**
	 * Is "Seconds" set to default value?<br>
	 */
	public boolean isSecondsDefaultValue()
	{
		return m_seconds.isDefaultValue();
	}
	
	/*==============================================================*
	 * Minutes
	 *==============================================================*/
	/** Property information for "Minutes". */
	static final PropertyInfoString PROPERTY_INFO_Minutes
	= new PropertyInfoString
	( "Minutes"
	, 0
	, "59"
	, "Specifies sub-expression representing minutes of scheduled time. Default value is 59."
	, StringTypeEnum.ANY
	, "59"
	);
	protected PropertyItemString m_minutes =
		new PropertyItemString(this, PROPERTY_INFO_Minutes);
	
	/**
	 * Get "Minutes".<br>
	 * Specifies sub-expression representing minutes of scheduled time. Default value is 59.
	 */
	public String getMinutes()
	{
		return m_minutes.getValue();
	}
	
	/**
	 * Set "Minutes".<br>
	 * Specifies sub-expression representing minutes of scheduled time. Default value is 59.
	 */
	public void setMinutes(String value) throws ParmException
	{
		m_minutes.setValue(value);
	}
	
	/** 
	 * Set "Minutes", where value is parsed from string.
	 *  
	 * @param value -- property value 
	 */
	protected void parseMinutes(String value) throws ParmException
	{
		m_minutes.parse(value);
	}
	
	/**
	 * Is "Minutes" set to default value?<br>
	 */
	public boolean isMinutesDefaultValue()
	{
		return m_minutes.isDefaultValue();
	}
	
	/*==============================================================*
	 * Hours
	 *==============================================================*/
	/** Property information for "Hours". */
	static final PropertyInfoString PROPERTY_INFO_Hours
	= new PropertyInfoString
	( "Hours"
	, 0
	, "23"
	, "Specifies sub-expression representing hours of scheduled time. Default value is 23."
	, StringTypeEnum.ANY
	, "23"
	);
	protected PropertyItemString m_hours =
		new PropertyItemString(this, PROPERTY_INFO_Hours);
	
	/**
	 * Get "Hours".<br>
	 * Specifies sub-expression representing hours of scheduled time. Default value is 23.
	 */
	public String getHours()
	{
		return m_hours.getValue();
	}
	
	/**
	 * Set "Hours".<br>
	 * Specifies sub-expression representing hours of scheduled time. Default value is 23.
	 */
	public void setHours(String value) throws ParmException
	{
		m_hours.setValue(value);
	}
	
	/** 
	 * Set "Hours", where value is parsed from string.
	 *  
	 * @param value -- property value 
	 */
	protected void parseHours(String value) throws ParmException
	{
		m_hours.parse(value);
	}
	
	/**
	 * Is "Hours" set to default value?<br>
	 */
	public boolean isHoursDefaultValue()
	{
		return m_hours.isDefaultValue();
	}
	
	/*==============================================================*
	 * DaysOfMonth
	 *==============================================================*/
	/** Property information for "DaysOfMonth". */
	static final PropertyInfoString PROPERTY_INFO_DaysOfMonth
	= new PropertyInfoString
	( "DaysOfMonth"
	, 0
	, "*"
	, "Specifies sub-expression representing days of month of scheduled time. Default value is every day of a month."
	, StringTypeEnum.ANY
	, "*"
	);
	protected PropertyItemString m_daysOfMonth =
		new PropertyItemString(this, PROPERTY_INFO_DaysOfMonth);
	
	/**
	 * Get "DaysOfMonth".<br>
	 * Specifies sub-expression representing days of month of scheduled time. Default value is every day of a month.
	 */
	public String getDaysOfMonth()
	{
		return m_daysOfMonth.getValue();
	}
	
	/**
	 * Set "DaysOfMonth".<br>
	 * Specifies sub-expression representing days of month of scheduled time. Default value is every day of a month.
	 */
	public void setDaysOfMonth(String value) throws ParmException
	{
		m_daysOfMonth.setValue(value);
	}
	
	/** 
	 * Set "DaysOfMonth", where value is parsed from string.
	 *  
	 * @param value -- property value 
	 */
	protected void parseDaysOfMonth(String value) throws ParmException
	{
		m_daysOfMonth.parse(value);
	}
	
	/**
	 * Is "DaysOfMonth" set to default value?<br>
	 */
	public boolean isDaysOfMonthDefaultValue()
	{
		return m_daysOfMonth.isDefaultValue();
	}
	
	/*==============================================================*
	 * Month
	 *==============================================================*/
	/** Property information for "Month". */
	static final PropertyInfoString PROPERTY_INFO_Month
	= new PropertyInfoString
	( "Month"
	, 0
	, "*"
	, "Specifies sub-expression representing month of scheduled time. Default value is every month of year."
	, StringTypeEnum.ANY
	, "*"
	);
	protected PropertyItemString m_month =
		new PropertyItemString(this, PROPERTY_INFO_Month);
	
	/**
	 * Get "Month".<br>
	 * Specifies sub-expression representing month of scheduled time. Default value is every month of year.
	 */
	public String getMonth()
	{
		return m_month.getValue();
	}
	
	/**
	 * Set "Month".<br>
	 * Specifies sub-expression representing month of scheduled time. Default value is every month of year.
	 */
	public void setMonth(String value) throws ParmException
	{
		m_month.setValue(value);
	}
	
	/** 
	 * Set "Month", where value is parsed from string.
	 *  
	 * @param value -- property value 
	 */
	protected void parseMonth(String value) throws ParmException
	{
		m_month.parse(value);
	}
	
	/**
	 * Is "Month" set to default value?<br>
	 */
	public boolean isMonthDefaultValue()
	{
		return m_month.isDefaultValue();
	}
	
	/*==============================================================*
	 * DaysOfWeek
	 *==============================================================*/
	/** Property information for "DaysOfWeek". */
	static final PropertyInfoString PROPERTY_INFO_DaysOfWeek
	= new PropertyInfoString
	( "DaysOfWeek"
	, 0
	, "?"
	, "Specifies sub-expression representing days of week of scheduled time. Default value is every day of a week."
	, StringTypeEnum.ANY
	, "?"
	);
	protected PropertyItemString m_daysOfWeek =
		new PropertyItemString(this, PROPERTY_INFO_DaysOfWeek);
	
	/**
	 * Get "DaysOfWeek".<br>
	 * Specifies sub-expression representing days of week of scheduled time. Default value is every day of a week.
	 */
	public String getDaysOfWeek()
	{
		return m_daysOfWeek.getValue();
	}
	
	/**
	 * Set "DaysOfWeek".<br>
	 * Specifies sub-expression representing days of week of scheduled time. Default value is every day of a week.
	 */
	public void setDaysOfWeek(String value) throws ParmException
	{
		m_daysOfWeek.setValue(value);
	}
	
	/** 
	 * Set "DaysOfWeek", where value is parsed from string.
	 *  
	 * @param value -- property value 
	 */
	protected void parseDaysOfWeek(String value) throws ParmException
	{
		m_daysOfWeek.parse(value);
	}
	
	/**
	 * Is "DaysOfWeek" set to default value?<br>
	 */
	public boolean isDaysOfWeekDefaultValue()
	{
		return m_daysOfWeek.isDefaultValue();
	}
	
	/*==============================================================*
	 * Year
	 *==============================================================*/
	/** Property information for "Year". */
	static final PropertyInfoString PROPERTY_INFO_Year
	= new PropertyInfoString
	( "Year"
	, 0
	, "*"
	, "Specifies sub-expression representing year of scheduled time. Default value is every year."
	, StringTypeEnum.ANY
	, "*"
	);
	protected PropertyItemString m_year =
		new PropertyItemString(this, PROPERTY_INFO_Year);
	
	/**
	 * Get "Year".<br>
	 * Specifies sub-expression representing year of scheduled time. Default value is every year.
	 */
	public String getYear()
	{
		return m_year.getValue();
	}
	
	/**
	 * Set "Year".<br>
	 * Specifies sub-expression representing year of scheduled time. Default value is every year.
	 */
	public void setYear(String value) throws ParmException
	{
		m_year.setValue(value);
	}
	
	/** 
	 * Set "Year", where value is parsed from string.
	 *  
	 * @param value -- property value 
	 */
	protected void parseYear(String value) throws ParmException
	{
		m_year.parse(value);
	}
	
	/**
	 * Is "Year" set to default value?<br>
	 */
	public boolean isYearDefaultValue()
	{
		return m_year.isDefaultValue();
	}
	
/* <== XenGen: property info end */

	/**
	 * Get the value of a property as a generic object.
	 * 
	 * @param name	Name of string
	 * 
	 * @return		Value of parameter; <code>null</code> if parameter doesn't exist
	 */
	public Object getParmByName(String name)
	{
		// Names match case-insensitively. Unknown names, and a known item whose string value is
		// null, fall back to the base class. A null name throws NullPointerException.
		Object rc = null;
		
		if (name.equalsIgnoreCase("seconds"))
		{
			rc = m_seconds.getValueAsString();
		}
		else if (name.equalsIgnoreCase("minutes"))
		{
			rc = m_minutes.getValueAsString();
		}
		else if (name.equalsIgnoreCase("hours"))
		{
			rc = m_hours.getValueAsString();
		}
		else if (name.equalsIgnoreCase("daysOfMonth"))
		{
			rc = m_daysOfMonth.getValueAsString();
		}
		else if (name.equalsIgnoreCase("month"))
		{
			rc = m_month.getValueAsString();
		}
		else if (name.equalsIgnoreCase("daysOfWeek"))
		{
			rc = m_daysOfWeek.getValueAsString();
		}
		else if (name.equalsIgnoreCase("year"))
		{
			rc = m_year.getValueAsString();
		}
		
		if (rc == null)
		{
			rc = super.getParmByName(name);
		}
		return rc;
	}
	
	
	/**
	 * Get the unresolved value of a property as a generic object.
	 */
	public Object getUnresolvedValueByName(String name)
	{
		// Only the seven own items are looked up. Unknown names return null without asking the
		// base class.
		Object rc = null;
		
		if (name.equalsIgnoreCase("seconds"))
		{
			rc = m_seconds.getUnresolvedValue();
		}
		else if (name.equalsIgnoreCase("minutes"))
		{
			rc = m_minutes.getUnresolvedValue();
		}
		else if (name.equalsIgnoreCase("hours"))
		{
			rc = m_hours.getUnresolvedValue();
		}
		else if (name.equalsIgnoreCase("daysOfMonth"))
		{
			rc = m_daysOfMonth.getUnresolvedValue();
		}
		else if (name.equalsIgnoreCase("month"))
		{
			rc = m_month.getUnresolvedValue();
		}
		else if (name.equalsIgnoreCase("daysOfWeek"))
		{
			rc = m_daysOfWeek.getUnresolvedValue();
		}
		else if (name.equalsIgnoreCase("year"))
		{
			rc = m_year.getUnresolvedValue();
		}
		
		return rc;
	}
	
	
	/**	
 	* Define parameter information
 	*/
	static public final StopCronExpressionParmInfo PARM_INFO = new StopCronExpressionParmInfo();
	
	/**
	 * Get the parameter information for this object.
	 */
	public IParmInfo getParmInfo ()
	{
		return PARM_INFO;
	}
	
	
	/**
	 * Get the property information.
	 * 
	 * @param name  Name of property
	 */
	public PropertyInfo getParmInfoByName(String name )
	{
		// Names match case-insensitively, and unknown names are passed on to the base class.
		PropertyInfo info = null;
		
		if (name.equalsIgnoreCase("seconds"))
		{
			info = StopCronExpressionParmHandler.PROPERTY_INFO_Seconds;
		}
		else if (name.equalsIgnoreCase("minutes"))
		{
			info = StopCronExpressionParmHandler.PROPERTY_INFO_Minutes;
		}
		else if (name.equalsIgnoreCase("hours"))
		{
			info = StopCronExpressionParmHandler.PROPERTY_INFO_Hours;
		}
		else if (name.equalsIgnoreCase("daysOfMonth"))
		{
			info = StopCronExpressionParmHandler.PROPERTY_INFO_DaysOfMonth;
		}
		else if (name.equalsIgnoreCase("month"))
		{
			info = StopCronExpressionParmHandler.PROPERTY_INFO_Month;
		}
		else if (name.equalsIgnoreCase("daysOfWeek"))
		{
			info = StopCronExpressionParmHandler.PROPERTY_INFO_DaysOfWeek;
		}
		else if (name.equalsIgnoreCase("year"))
		{
			info = StopCronExpressionParmHandler.PROPERTY_INFO_Year;
		}
		
		if (info == null)
		{
			info = super.getParmInfoByName(name);
		}
		return info;
	}
	
	
	/**
	 * Is this a standard style parameter handler?
	 */
	public boolean isStandardStyle()
	{
		return true;
	}
	
	
	/**
	 * Get an extended property parameter object by name.
	 */
	public ParmHandler getParmObjectByName(String name)
	{
		// There are no own extended objects, so every lookup goes to the base class.
		ParmHandler parmObject = null;
		if (parmObject == null)
		{
			parmObject = super.getParmObjectByName(name);
		}
		return parmObject;
	}
	
	
	/**
	 * Apply an extended property parameter object by name.
	 */
	public void applyParmObjectByName(String name, ParmHandler parmObject)
		throws ParmException
	{
		super.applyParmObjectByName(name, parmObject);
	}
	
	
	/**
	 * This node name is used by toWriter when none is given.
	 */
	public String getParmDefaultNode()
	{
		return "StopCronExpression";
	}
	
	
	/**
	 * Set the Job Varaible Replacer object.
	 * 
	 * @param jvr  Job variable replacer
	 */
	public void setPoJobVarResolver(JobVarResolver jvr)
	{
		super.setPoJobVarResolver(jvr);
	}
	
	
}
