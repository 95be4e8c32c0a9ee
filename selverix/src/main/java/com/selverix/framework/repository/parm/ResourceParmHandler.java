/*
 * Holds the six properties of a repository resource (id, name, major and minor version, state,
 * last-modified time) and plugs them into the generic ParmHandler machinery. Each property is a
 * property item built from a static descriptor, and every operation handles these six items first
 * and then hands over to the superclass for inherited state. The name-based calls setParmByName,
 * getParmByName and getParmInfoByName match the six names without regard to case and pass any
 * other name to the superclass. toWriter emits one element whose attributes are the properties
 * that differ from their defaults or are resolvable. The resource name doubles as the key a parent
 * object files this entry under. clone gives the copy its own items bound to it.
 */
package com.selverix.framework.repository.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

public abstract class ResourceParmHandler
	extends ParmHandler
	implements IHasPreferredDefaults
	{
	/**
	 * One debug context per traced operation; each method brackets its work with entry() and
	 * exit() on its own context.
	 */
	private static final DebugContext m_dcInit        = Debug.getDC("com.selverix.framework.repository.parm.ResourceParmHandler.init");
	private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.repository.parm.ResourceParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml    = Debug.getDC("com.selverix.framework.repository.parm.ResourceParmHandler.writeXml");
	private static final DebugContext m_dcToString    = Debug.getDC("com.selverix.framework.repository.parm.ResourceParmHandler.toString");
	private static final DebugContext m_dcClone       = Debug.getDC("com.selverix.framework.repository.parm.ResourceParmHandler.clone");

	/**
	 * Applied to the writer at the start of toWriter, so the attributes are laid out over many
	 * lines.
	 */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * Field initializers have already run when this body executes, so the six items exist here;
	 * they get their ordinary, not preferred, defaults.
	 */
	public ResourceParmHandler() 
		{
		boolean usePreferredDefaults = false;
		
		privateInit(usePreferredDefaults);
		}

	/**
	 * Resets the six items to ordinary defaults first, then lets the superclass reset its own
	 * state.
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
	 * Items are initialised before the superclass step. When preferred defaults are requested they
	 * are initialised a second time afterwards, so their preferred values are the last ones
	 * applied.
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
		catch(Exception e)
			{
			// If the superclass rejects preferred-default initialisation with any exception, it
			// falls back to plain initialisation so the object still ends up initialised.
			super.init();
			}
		if (usePreferredDefaults)
		    {
		    privateInit(usePreferredDefaults);
		    }
		dc.exit();
		}

	/**
	 * Unlike privateInit, items that do not handle preferred defaults are left untouched here
	 * rather than reset. Any exception from the superclass step is ignored, so this method never
	 * fails because of inherited state.
	 */
	protected void initPreferredDefaults()
		{
		if (m_resourceId.handlesPreferredDefaults())
		    m_resourceId.init(true);
		if (m_resourceName.handlesPreferredDefaults())
		    m_resourceName.init(true);
		if (m_majorVersion.handlesPreferredDefaults())
		    m_majorVersion.init(true);
		if (m_minorVersion.handlesPreferredDefaults())
		    m_minorVersion.init(true);
		if (m_state.handlesPreferredDefaults())
		    m_state.init(true);
		if (m_lastModified.handlesPreferredDefaults())
		    m_lastModified.init(true);
		try
		    {
		    super.init(true);
		    } 
		catch(Exception e)
		    {
		    }
		}

	/**
	 * Items that support preferred defaults receive the flag; the others can only take their plain
	 * init(), so with the flag true only some items change to preferred values.
	 */
	private void privateInit(boolean usePreferredDefaults)
		{
		if (m_resourceId.handlesPreferredDefaults())
		    m_resourceId.init(usePreferredDefaults);
		else
		    m_resourceId.init();
		if (m_resourceName.handlesPreferredDefaults())
		    m_resourceName.init(usePreferredDefaults);
		else
		    m_resourceName.init();
		if (m_majorVersion.handlesPreferredDefaults())
		    m_majorVersion.init(usePreferredDefaults);
		else
		    m_majorVersion.init();
		if (m_minorVersion.handlesPreferredDefaults())
		    m_minorVersion.init(usePreferredDefaults);
		else
		    m_minorVersion.init();
		if (m_state.handlesPreferredDefaults())
		    m_state.init(usePreferredDefaults);
		else
		    m_state.init();
		if (m_lastModified.handlesPreferredDefaults())
		    m_lastModified.init(usePreferredDefaults);
		else
		    m_lastModified.init();
		}

	/**
	 * Routes a textual value to the matching property, ignoring case; for example "majorversion"
	 * reaches parseMajorVersion. The name must not be null. Values go through parse rather than
	 * the typed setters, so "State" with "3" is converted into the int item. Names matching none
	 * of the six go to the superclass, and parse failures surface as ParmException.
	 */
	public void setParmByName(String name, String value)
		throws ParmException
		{
		DebugContext dc = m_dcSetParmByName;
		dc.entry();
	
		// The check avoids building the log string when level 5 is off.
		if (dc.isEnabled(5))
		    dc.log(5, "name=" + name + " : value=" + value);
	
		if (name.equalsIgnoreCase("ResourceId"))
			parseResourceId(value);
		    else if (name.equalsIgnoreCase("ResourceName"))
			parseResourceName(value);
		    else if (name.equalsIgnoreCase("MajorVersion"))
			parseMajorVersion(value);
		    else if (name.equalsIgnoreCase("MinorVersion"))
			parseMinorVersion(value);
		    else if (name.equalsIgnoreCase("State"))
			parseState(value);
		    else if (name.equalsIgnoreCase("LastModified"))
			parseLastModified(value);
		    else
			super.setParmByName(name, value);
	
		dc.exit();
		}
	
	/**
	 * A null or empty node name falls back to getParmDefaultNode(), giving a "Resource" element.
	 * With includeClass, the runtime class name is written, so a ResourceParm instance records
	 * ResourceParm, not this abstract class. The order is fixed: tips, start element, attributes,
	 * child objects, end element.
	 */
	public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
	    	throws java.io.IOException
	    	{
	    	String nodeName;
	    	
	    	if (nodeNameOrNull == null || nodeNameOrNull.length() == 0)
	    	    nodeName = getParmDefaultNode();
	    	else
	    	    nodeName = nodeNameOrNull;
	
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
	 * A property is written when the writer asks for defaults, when its item is resolvable, or
	 * when its value differs from the default. For example, a state still at its default, not
	 * resolvable, with a writer that does not want defaults, produces no state attribute. The
	 * unresolved value is written, so an embedded variable reference is kept rather than its
	 * resolved text.
	 */
	protected void writePrimatives(IParmObjectWriter writer)
	    	throws java.io.IOException
	    	{
	    	boolean wantsDefaults = writer.wantsDefaults();
	    	
	    	if (wantsDefaults || m_resourceId.isResolvable() || !isResourceIdDefaultValue())
	    	    writer.writePrimativeAsAttribute("resourceId", m_resourceId.getUnresolvedValue());
	    	if (wantsDefaults || m_resourceName.isResolvable() || !isResourceNameDefaultValue())
	    	    writer.writePrimativeAsAttribute("resourceName", m_resourceName.getUnresolvedValue());
	    	if (wantsDefaults || m_majorVersion.isResolvable() || !isMajorVersionDefaultValue())
	    	    writer.writePrimativeAsAttribute("majorVersion", m_majorVersion.getUnresolvedValue());
	    	if (wantsDefaults || m_minorVersion.isResolvable() || !isMinorVersionDefaultValue())
	    	    writer.writePrimativeAsAttribute("minorVersion", m_minorVersion.getUnresolvedValue());
	    	if (wantsDefaults || m_state.isResolvable() || !isStateDefaultValue())
	    	    writer.writePrimativeAsAttribute("state", m_state.getUnresolvedValue());
	    	if (wantsDefaults || m_lastModified.isResolvable() || !isLastModifiedDefaultValue())
	    	    writer.writePrimativeAsAttribute("lastModified", m_lastModified.getUnresolvedValue());
	
	    	// Own attributes come before inherited ones in the element.
	    	super.writePrimatives(writer);
	    	}
	
	/**
	 * There are no child objects of its own; everything written here comes from the superclass.
	 */
	protected void writeObjects(IParmObjectWriter writer)
	    	throws java.io.IOException
	    	{
	    	super.writeObjects(writer);
	    	}
	
	/**
	 * Returns false at the first of the six properties that is not at its default; only when all
	 * six are at default does the superclass decide.
	 */
	public boolean isDefault()
	    	{
		if (! isResourceIdDefaultValue())
		    return false;
		if (! isResourceNameDefaultValue())
		    return false;
		if (! isMajorVersionDefaultValue())
		    return false;
		if (! isMinorVersionDefaultValue())
		    return false;
		if (! isStateDefaultValue())
		    return false;
		if (! isLastModifiedDefaultValue())
		    return false;
	    	return super.isDefault();
	    	}
	
	/**
	 * Because the check is instanceof, a subclass instance such as ResourceParm can equal a
	 * ResourceParmHandler with the same values. All six items must match before the superclass
	 * comparison is consulted.
	 */
	public boolean equals(Object anotherObject)
	    	{
	    	if (anotherObject == null)
	    	    return false;
	
	    	if (!(anotherObject instanceof ResourceParmHandler))
	    	    return false;
	    	
	    	ResourceParmHandler obj = (ResourceParmHandler)anotherObject;
	
		if (!m_resourceId.equals(obj.m_resourceId))
		    return false;
		if (!m_resourceName.equals(obj.m_resourceName))
		    return false;
		if (!m_majorVersion.equals(obj.m_majorVersion))
		    return false;
		if (!m_minorVersion.equals(obj.m_minorVersion))
		    return false;
		if (!m_state.equals(obj.m_state))
		    return false;
		if (!m_lastModified.equals(obj.m_lastModified))
		    return false;
	    	return super.equals(anotherObject);
	    	}
	
	/**
	 * Starts a fresh buffer and returns its text.
	 */
	public String toReportString(int indent)
	    	{
	    	return toReportString(indent, new StringBuffer()).toString();
	    	}
	
	/**
	 * Appends each item's report at the given indent, separated by ParmHandler.LINE_SEPARATOR,
	 * then the inherited report. It returns the same buffer it was given, so calls can be chained
	 * on one buffer.
	 */
	public StringBuffer toReportString(int indent, StringBuffer sb)
	    	{
	    	DebugContext dc = m_dcToString;
	    	dc.entry();
	
	    	m_resourceId.fillReportBuffer(sb, indent);
	    	sb.append(ParmHandler.LINE_SEPARATOR);
	    	m_resourceName.fillReportBuffer(sb, indent);
	    	sb.append(ParmHandler.LINE_SEPARATOR);
	    	m_majorVersion.fillReportBuffer(sb, indent);
	    	sb.append(ParmHandler.LINE_SEPARATOR);
	    	m_minorVersion.fillReportBuffer(sb, indent);
	    	sb.append(ParmHandler.LINE_SEPARATOR);
	    	m_state.fillReportBuffer(sb, indent);
	    	sb.append(ParmHandler.LINE_SEPARATOR);
	    	m_lastModified.fillReportBuffer(sb, indent);
	    	super.toReportString(indent, sb);
	    	dc.exit();
	    	
		return sb;
	    	}
	
	/**
	 * After the superclass copy, each item is cloned with the new object as owner, so the clone
	 * holds items of its own bound to it. Setting a value on the clone then does not reach this
	 * object's items.
	 */
	public Object clone() 
	    	throws CloneNotSupportedException 
	    	{
	    	DebugContext dc = m_dcClone;
	    	dc.entry();
	
	    	ResourceParmHandler clone = (ResourceParmHandler)super.clone();
	 
		clone.m_resourceId = (PropertyItemString)this.m_resourceId.clone(clone);
		clone.m_resourceName = (PropertyItemString)this.m_resourceName.clone(clone);
		clone.m_majorVersion = (PropertyItemString)this.m_majorVersion.clone(clone);
		clone.m_minorVersion = (PropertyItemString)this.m_minorVersion.clone(clone);
		clone.m_state = (PropertyItemInt)this.m_state.clone(clone);
		clone.m_lastModified = (PropertyItemString)this.m_lastModified.clone(clone);
	 	dc.exit();
	    	return clone;
	    	}

			
	/**
	 * Package-visible so ResourceParmInfo can list it; shared by every instance, so it must not
	 * carry per-object state.
	 */
	static final PropertyInfoString PROPERTY_INFO_ResourceId = 
	    new PropertyInfoString("ResourceId", 0,
			"", 
			"A unique identifier for this resource in the repository.",
			StringTypeEnum.ANY,
			""
			);
	
	/**
	 * Bound to this handler and to its descriptor; clone rebinds a copy to the new owner.
	 */
	protected PropertyItemString m_resourceId = new PropertyItemString (this, PROPERTY_INFO_ResourceId);
	
	public String getResourceId()
		{
		return m_resourceId.getValue();
		}
	    
	/**
	 * Takes an already typed value; parseResourceId is the text path used by setParmByName.
	 */
	public void setResourceId(String value)
		throws ParmException
		{
		m_resourceId.setValue(value);
		}
	
	protected void parseResourceId(String value)
		throws ParmException
		{
		m_resourceId.parse(value);
		}
	    
	public boolean isResourceIdDefaultValue()
		{
		return m_resourceId.isDefaultValue();
		}
	
	/**
	 * Unlike the id, this descriptor types its value as a file name.
	 */
	static final PropertyInfoString PROPERTY_INFO_ResourceName = 
	    new PropertyInfoString("ResourceName", 0,
			"", 
			"A unique name that identifies this resource.  Usually a path + name.",
			StringTypeEnum.FILENAME,
			""
			);
	
	/**
	 * This item also serves as the object's key through getPoKey and setPoKey.
	 */
	protected PropertyItemString m_resourceName = new PropertyItemString (this, PROPERTY_INFO_ResourceName);
	
	public String getResourceName()
		{
		return m_resourceName.getValue();
		}
	    
	public void setResourceName(String value)
		throws ParmException
		{
		m_resourceName.setValue(value);
		}
	
	protected void parseResourceName(String value)
		throws ParmException
		{
		m_resourceName.parse(value);
		}
	    
	public boolean isResourceNameDefaultValue()
		{
		return m_resourceName.isDefaultValue();
		}
	
	/**
	 * Returns the ParmObjectKey for this object, which is the resource name.
	 * @return the ParmObjectKey for this object as used by the parent ParmObject 
	 */
	
	public String getKey()
	    {
	    return getPoKey();
	    }
	    
	/**
	 * Sets the ParmObjectKey for this object, which is the resource name.
	 * @param key the ParmObjectKey for this object as used by the parent ParmObject 
	 */
	
	public void setKey(String key)
		throws ParmException
		{
		setPoKey(key);
	    	}
	    
	/**
	 * The key is the resource name, so renaming a resource also changes the key a parent files it
	 * under.
	 */
	public String getPoKey()
		{
		return getResourceName();
		}

	/**
	 * Writes straight through to the resource name; setPoKey("a/b") makes getResourceName() report
	 * the same name.
	 */
	public void setPoKey(String key)
		throws ParmException
		{
		setResourceName(key);
		}


			
	/**
	 * Version values are plain strings of any form; nothing here checks that they are numeric.
	 */
	static final PropertyInfoString PROPERTY_INFO_MajorVersion = 
	    new PropertyInfoString("MajorVersion", 0,
			"", 
			"The major version obtained after last resynchronization.",
			StringTypeEnum.ANY,
			""
			);
	
	protected PropertyItemString m_majorVersion = new PropertyItemString (this, PROPERTY_INFO_MajorVersion);
	
	public String getMajorVersion()
		{
		return m_majorVersion.getValue();
		}
	    
	public void setMajorVersion(String value)
		throws ParmException
		{
		m_majorVersion.setValue(value);
		}
	
	protected void parseMajorVersion(String value)
		throws ParmException
		{
		m_majorVersion.parse(value);
		}
	    
	public boolean isMajorVersionDefaultValue()
		{
		return m_majorVersion.isDefaultValue();
		}
	
			
	static final PropertyInfoString PROPERTY_INFO_MinorVersion = 
	    new PropertyInfoString("MinorVersion", 0,
			"", 
			"The minor version obtained after last resynchronization.",
			StringTypeEnum.ANY,
			""
			);
	
	protected PropertyItemString m_minorVersion = new PropertyItemString (this, PROPERTY_INFO_MinorVersion);
	
	public String getMinorVersion()
		{
		return m_minorVersion.getValue();
		}
	    
	public void setMinorVersion(String value)
		throws ParmException
		{
		m_minorVersion.setValue(value);
		}
	
	protected void parseMinorVersion(String value)
		throws ParmException
		{
		m_minorVersion.parse(value);
		}
	    
	public boolean isMinorVersionDefaultValue()
		{
		return m_minorVersion.isDefaultValue();
		}
	
			
	/**
	 * The allowed range spans the whole int range, so no int value is rejected as out of range.
	 */
	static final PropertyInfoInt PROPERTY_INFO_State = 
	    new PropertyInfoInt("State", 0,
			"", 
			"The current state of this resource.",
			0,
			Integer.MIN_VALUE,
			Integer.MAX_VALUE,
			"0",
			0
			);
	
	/**
	 * The only int-typed property; the others hold strings.
	 */
	protected PropertyItemInt m_state = new PropertyItemInt (this, PROPERTY_INFO_State);
	
	public int getState()
		{
		return m_state.getValue();
		}
	    
	public void setState(int value)
		throws ParmException
		{
		m_state.setValue(value);
		}
	
	/**
	 * Converts the text into the int item, unlike setState, which takes an int directly.
	 */
	protected void parseState(String value)
		throws ParmException
		{
		m_state.parse(value);
		}
	    
	public boolean isStateDefaultValue()
		{
		return m_state.isDefaultValue();
		}
	
			
	/**
	 * Kept as a string property, not a number.
	 */
	static final PropertyInfoString PROPERTY_INFO_LastModified = 
	    new PropertyInfoString("LastModified", 0,
			"0", 
			"When this resource was last modified on disk.",
			StringTypeEnum.ANY,
			"0"
			);
	
	/**
	 * Compared, written and reported like the other five items.
	 */
	protected PropertyItemString m_lastModified = new PropertyItemString (this, PROPERTY_INFO_LastModified);
	
	public String getLastModified()
		{
		return m_lastModified.getValue();
		}
	    
	public void setLastModified(String value)
		throws ParmException
		{
		m_lastModified.setValue(value);
		}
	
	protected void parseLastModified(String value)
		throws ParmException
		{
		m_lastModified.parse(value);
		}
	    
	public boolean isLastModifiedDefaultValue()
		{
		return m_lastModified.isDefaultValue();
		}
	
	/**
	 * Returns the string form of a matched property. A matched property whose string value is null
	 * also falls through to the superclass, because null is the not-found signal here.
	 */
	public Object getParmByName(String name)
		{
		Object rc = null;
		if (name.equalsIgnoreCase("resourceId"))
		    rc = m_resourceId.getValueAsString();
		else if (name.equalsIgnoreCase("resourceName"))
		    rc = m_resourceName.getValueAsString();
		else if (name.equalsIgnoreCase("majorVersion"))
		    rc = m_majorVersion.getValueAsString();
		else if (name.equalsIgnoreCase("minorVersion"))
		    rc = m_minorVersion.getValueAsString();
		else if (name.equalsIgnoreCase("state"))
		    rc = m_state.getValueAsString();
		else if (name.equalsIgnoreCase("lastModified"))
		    rc = m_lastModified.getValueAsString();
		if (rc == null)
		    rc = super.getParmByName(name);
		return rc;
		}

	/**
	 * Retrieves the raw contents of simple properties.  In particular, if the
	 * property contains an embedded $ variable reference, that reference is
	 * not resolved.
	 *
	 * @param name The name of the property to return
	 * @return the unresolved value, or null if the name is not a property of this object
	 * 
	 */
				
	public Object getUnresolvedValueByName(String name)
	    	{
	    	Object rc = null;
	    	if (name.equalsIgnoreCase("resourceId"))
	    	    rc = m_resourceId.getUnresolvedValue();
	    	else if (name.equalsIgnoreCase("resourceName"))
	    	    rc = m_resourceName.getUnresolvedValue();
	    	else if (name.equalsIgnoreCase("majorVersion"))
	    	    rc = m_majorVersion.getUnresolvedValue();
	    	else if (name.equalsIgnoreCase("minorVersion"))
	    	    rc = m_minorVersion.getUnresolvedValue();
	    	else if (name.equalsIgnoreCase("state"))
	    	    rc = m_state.getUnresolvedValue();
	    	else if (name.equalsIgnoreCase("lastModified"))
	    	    rc = m_lastModified.getUnresolvedValue();
	    	return rc;
	    	}
	
	/**
	 * One shared descriptor for the type, returned by every instance.
	 */
	public static final ResourceParmInfo PARM_INFO = new ResourceParmInfo();
	
	public IParmInfo getParmInfo()
	    {
	    return PARM_INFO;
	    }
	
	/**
	 * Example: "STATE" matches case-insensitively and yields PROPERTY_INFO_State; an unmatched
	 * name is looked up in the superclass.
	 */
	public PropertyInfo getParmInfoByName(String name)
	    {
	    PropertyInfo info = null;
		if (name.equalsIgnoreCase("resourceId"))
		    info = PROPERTY_INFO_ResourceId;
		else if (name.equalsIgnoreCase("resourceName"))
		    info = PROPERTY_INFO_ResourceName;
		else if (name.equalsIgnoreCase("majorVersion"))
		    info = PROPERTY_INFO_MajorVersion;
		else if (name.equalsIgnoreCase("minorVersion"))
		    info = PROPERTY_INFO_MinorVersion;
		else if (name.equalsIgnoreCase("state"))
		    info = PROPERTY_INFO_State;
		else if (name.equalsIgnoreCase("lastModified"))
		    info = PROPERTY_INFO_LastModified;
	    if (info == null)
		    info = super.getParmInfoByName(name);
	    return info;
	    }

	/**
	 * returns true if writing should only write "modified" properties
	 */
	
	public boolean isStandardStyle()
	    {
	    return true;
	    }
	
	/**
	 * No child objects are defined here, so every lookup is answered by the superclass.
	 */
	public ParmHandler getParmObjectByName(String name)
	    {
	    ParmHandler parmObject = null;
	    if (parmObject == null)
	        parmObject = super.getParmObjectByName(name);
	    return parmObject;
	    }

	/**
	 * No child objects are defined here, so applying one is left entirely to the superclass.
	 */
	public void applyParmObjectByName(String name, com.selverix.d2e.parm.ParmHandler parmObject)
		throws ParmException
		{
		super.applyParmObjectByName(name, parmObject);
		}
	
	/**
	 * The element name toWriter uses when the caller gives none.
	 */
	public String getParmDefaultNode()
		{
		return "Resource";
		}
	
	/**
	 * Passes the resolver to the superclass unchanged.
	 */
	public void setPoJobVarResolver(JobVarResolver jvr)
		    {
			super.setPoJobVarResolver(jvr);
		    }

	}
