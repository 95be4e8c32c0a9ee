/*
 * Holds the cluster load-balancer settings as three property items: balancer type, custom balancer
 * class name and input-size threshold. Each public call that takes a property name (set, get,
 * unresolved get, metadata lookup) matches the three names case-insensitively and hands unmatched
 * names to the ParmHandler superclass, except getUnresolvedValueByName, which returns null for
 * them. Initialisation resets the items before or after the superclass. Serialisation writes the
 * items as attributes under one element, then lets the superclass add its own content. The items
 * are owned per instance, so clone gives the copy its own items bound to it.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.parm.PropertyItemPrimitive;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * The Class ClusterLoadBalancerParmHandler provides ability to get and set properties defined for the cluster load balancer.
 */
public abstract class ClusterLoadBalancerParmHandler extends ParmHandler implements IHasPreferredDefaults
{
	
	private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.parm.ClusterLoadBalancerParmHandler.init");
	private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.ClusterLoadBalancerParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.ClusterLoadBalancerParmHandler.writeXml");
	private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.parm.ClusterLoadBalancerParmHandler.toString");
	private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.parm.ClusterLoadBalancerParmHandler.clone");

	/**
	 * The field initialisers have already built the three items when privateInit runs here, so
	 * they can be reset straight away to their ordinary defaults.
	 */
	public ClusterLoadBalancerParmHandler()
	{
		super();
		boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
	}

	public void init()
	{
		DebugContext dc = m_dcInit;
		dc.entry();
		
		// The items are reset before super.init so they hold their ordinary defaults whatever the
		// superclass does next.
		boolean usePreferredDefaults = false; 
		privateInit(usePreferredDefaults);
		super.init();
		dc.exit();
	} // init

	public void init(boolean usePreferredDefaults)
	{
		DebugContext dc = m_dcInit;
		dc.entry();
		privateInit(usePreferredDefaults);
		// Any exception from the superclass's preferred-default init is swallowed and replaced by
		// a plain super.init, so a superclass without preferred defaults does not fail this call.
		try 
		{
			super.init(usePreferredDefaults);
		}
		catch (Exception e)
		{
			super.init();
		}
		// When preferred defaults are wanted, the items are reset a second time after the
		// superclass so their values are the ones left in place.
		if(usePreferredDefaults)
		{
			privateInit(usePreferredDefaults);
		}
		dc.exit();
	} // init

	/**
	 * Unlike privateInit, items without preferred-default support are left untouched here rather
	 * than reset with a plain init.
	 */
	protected void initPreferredDefaults()
	{
		// check enum's to see if they have preferred defaults
		if(m_loadBalancerType.handlesPreferredDefaults())
		{
			m_loadBalancerType.init(true);
		}
		if(m_loadBalancerClass.handlesPreferredDefaults())
		{
			m_loadBalancerClass.init(true);
		}
		if(m_loadBalancingThreshold.handlesPreferredDefaults())
		{
			m_loadBalancingThreshold.init(true);
		}
		
		// finally call the superclass
		try
		{
			super.init(true);
		}
		catch (Exception e)
		{
			// superclass preferred defaults are optional
		}


	} // initPreferredDefaults

	
	// private helper
	private void privateInit(boolean usePreferredDefaults)
	{
		// check enum's to see if they have preferred defaults
		if(m_loadBalancerType.handlesPreferredDefaults())
		{
			m_loadBalancerType.init(usePreferredDefaults);
		}
		else
		{
			m_loadBalancerType.init();
		}
		if(m_loadBalancerClass.handlesPreferredDefaults())
		{
			m_loadBalancerClass.init(usePreferredDefaults);
		}
		else
		{
			m_loadBalancerClass.init();
		}
		if(m_loadBalancingThreshold.handlesPreferredDefaults())
		{
			m_loadBalancingThreshold.init(usePreferredDefaults);
		}
		else
		{
			m_loadBalancingThreshold.init();
		}
	} // privateInit

	/**
	 * <p> Sets the property value by property name.
	 * @param name Property name. Is case insensitive.
	 * @param value Property value. Is case insensitive.
	 */
	public void setParmByName(String name, String value) throws ParmException
	{
		final DebugContext dc = m_dcSetParmByName;
		dc.entry();
		// The guard keeps the string concatenation from running unless level 5 logging is on.
		if (dc.isEnabled(5))dc.log(5, "name=" + name + " : value=" + value);
		// Names are matched ignoring case, so "loadbalancertype" works too; a null name throws
		// here, before the superclass is reached.
		if (name.equalsIgnoreCase("LoadBalancerType"))
		{
			parseLoadBalancerType(value);
		}
		else if (name.equalsIgnoreCase("LoadBalancerClass"))
		{
			parseLoadBalancerClass(value);
		}
		else if (name.equalsIgnoreCase("LoadBalancingThreshold"))
		{
			parseLoadBalancingThreshold(value);
		}
		else
		{
			super.setParmByName(name, value);
		}
		dc.exit();
		return;
	} // setParmByName

	public void toWriter
	(
		IParmObjectWriter writer, 
		boolean includeClass,
		String nodeNameOrNull
	)throws IOException
	{
		String nodeName;
		// A null or empty node name falls back to getParmDefaultNode, which is
		// "ClusterLoadBalancer" unless a subclass overrides it.
		if(nodeNameOrNull == null || nodeNameOrNull.length() == 0)
		{
			nodeName = getParmDefaultNode();
		}
		else
		{
			nodeName = nodeNameOrNull;
		}
		
		

		writer.setWritingTips(WRITING_TIPS);
		if(includeClass)
		{
			//NOTE: we are passing 'this.getClass().getName()' because the possibility that this is actually a sub-class
			//NOTE: of this, i.e., there is a user-defined parm with more methods (e.g., set/get methods) than this one
			writer.startElement(nodeName, this.getClass().getName());
		}
		else
		{
			writer.startElement(nodeName);
		}
		// Primitives go out before objects, and both come between startElement and endElement, so
		// attributes are written while the element is still open.
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(nodeName);
	} // toWriter

	static private final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
	
	protected void writePrimatives(IParmObjectWriter writer)throws IOException
	{
		// An attribute is written when the writer asks for defaults, when the item holds an
		// unresolved expression, or when its value differs from the default. Example: a threshold
		// of 0 with no expression and no request for defaults is left out, while a threshold of
		// 500 is written as loadBalancingThreshold. The unresolved value is written, so an
		// expression is kept as text rather than replaced by what it resolves to.
		boolean wantsDefaults = writer.wantsDefaults();
				
		// print with all attributes to be used as placeholders & documentation
		// primitives
		// note private fields are written like:
		// jobName=ZZZ
		// as though non-private (initial case not capitalized)
		// so that attributes do not have a leading underscore in xml, i.e.
		// _jobName=ZZZ
		if(wantsDefaults || m_loadBalancerType.isResolvable() || !isLoadBalancerTypeDefaultValue()) 
		{
			writer.writePrimativeAsAttribute("loadBalancerType", m_loadBalancerType.getUnresolvedValue());
		}
		if(wantsDefaults || m_loadBalancerClass.isResolvable() || !isLoadBalancerClassDefaultValue()) 
		{
			writer.writePrimativeAsAttribute("loadBalancerClass", m_loadBalancerClass.getUnresolvedValue());
		}
		if(wantsDefaults || m_loadBalancingThreshold.isResolvable() || !isLoadBalancingThresholdDefaultValue()) 
		{
			writer.writePrimativeAsAttribute("loadBalancingThreshold", m_loadBalancingThreshold.getUnresolvedValue());
		}

		
		// base class primitives
		super.writePrimatives(writer);
		
	} // writePrimatives

	protected void writeObjects(IParmObjectWriter writer)throws IOException
	{
		// The result of this call is not used; only the superclass writes objects.
		writer.wantsDefaultObjects();

		// base class objects
		super.writeObjects(writer);
		
	} // writeObjects


	/**
	 * True when at least one of the three items holds an unresolved value; the superclass
	 * properties are not checked here.
	 */
	public boolean isResolvable()
	{
		if(m_loadBalancerType.isResolvable())
			return true;
		if(m_loadBalancerClass.isResolvable())
			return true;
		if(m_loadBalancingThreshold.isResolvable())
			return true;
		return false;
	} // isResolvable()
	
	/**
	 * A handler counts as default only if every one of its own items is at its default and the
	 * superclass also reports default.
	 */
	public boolean isDefault()
	{
		if(!isLoadBalancerTypeDefaultValue())
			return false;
		if(!isLoadBalancerClassDefaultValue())
			return false;
		if(!isLoadBalancingThresholdDefaultValue())
			return false;
		// superclass defaults must also be default
		return super.isDefault();

	} // isDefault()
	
	public boolean equals(Object anotherObject)
	{
		if (anotherObject == null)
		{
			return false;
		}

		// The instanceof test accepts subclasses, so a user-defined subclass can equal a plain
		// handler when all properties match.
		if (!(anotherObject instanceof ClusterLoadBalancerParmHandler))
		{
			return false;
		}

		ClusterLoadBalancerParmHandler obj = (ClusterLoadBalancerParmHandler) anotherObject;
		if (!m_loadBalancerType.equals(obj.m_loadBalancerType))
		{
			return false;
		}
		if (!m_loadBalancerClass.equals(obj.m_loadBalancerClass))
		{
			return false;
		}
	
		if (!m_loadBalancingThreshold.equals(obj.m_loadBalancingThreshold))
		{
			return false;
		}

		// base class equals
		return super.equals(anotherObject);
	} // equals


	public String toReportString(int indent)
	{
		// Convenience form that builds the report in a fresh buffer and returns it as a string.
		return toReportString(indent, new StringBuffer()).toString();
	}

	public StringBuffer toReportString(int indent, StringBuffer sb)
	{
		final DebugContext dc = m_dcToString;
		dc.entry();

		// Items are appended in a fixed order (type, class, threshold), each one indented by the
		// caller's amount, before the superclass adds its part to the same buffer.
		m_loadBalancerType.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_loadBalancerClass.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_loadBalancingThreshold.fillReportBuffer(sb, indent);
		// now superclass
		super.toReportString(indent, sb);

		dc.exit();
		return sb;
	} // toReportString

	public Object clone()
		throws CloneNotSupportedException
	{
		final DebugContext dc = m_dcClone;
		dc.entry();

	    ClusterLoadBalancerParmHandler clone = null;

		// super.clone gives a copy whose item fields still point at this object's items. They are
		// replaced below with item clones bound to the new handler, so changing one handler does
		// not change the other.
		clone = (ClusterLoadBalancerParmHandler) super.clone();
		// copy the property items so the clone does not share them

		clone.m_loadBalancerType = (PropertyItemEnum_LoadBalancerType) m_loadBalancerType.clone(clone);
		clone.m_loadBalancerClass = (PropertyItemString) m_loadBalancerClass.clone(clone);
		clone.m_loadBalancingThreshold = (PropertyItemInt) m_loadBalancingThreshold.clone(clone);

		dc.exit();
		return clone;

	} // clone
	
	
	/*
	 * loadBalancerType
	 */
	 static final PropertyInfo PROPERTY_INFO_LoadBalancerType =
		PropertyInfo.newEnum( /* kind */
			"LoadBalancerType", /* name */
			0, /* access */			
			new String[] 
			{
				/* enumeratedAttributes */
				"Round-Robin",
				"Dynamic-Workload",
				"Custom" 
			},
			"com.selverix.framework.system.parm.LoadBalancerTypeEnum", /* enumType */
			"Round_Robin", /*defaultValue */		
			"Specifies the type of cluster load-balancer.\n\r" +
			" - The round-robin algorithm cycles through a list of cluster nodes in order. " +
			"For example, if there are two nodes in the cluster, load-balancer directs first job " +
			"to the first node in the list, second job to the second node, then again starts from " +
			"the first node in the list.\n\r" +
			" - The dynamic-workload algorithm provides a way of balancing workload " +
			"by specifying that workload distribution should favor a node with minimal number " +
			"of queued and running jobs. For example, if there are two nodes with queue size of 10 and 5, " +
			"running jobs 4 and 5 correspondingly, then load-balancer directs next available job for " +
			"execution to the second node.\n\r" +
			" - The custom algorithm provides a way of balancing workload specified by user. " +
			"If this type is used, the field 'loadBalancerClass' must be specified.",
			"Round_Robin");
			
	/**
	 * An inner-class item bound to this handler; clone replaces it so each handler keeps its own.
	 */
	protected PropertyItemEnum_LoadBalancerType m_loadBalancerType = new PropertyItemEnum_LoadBalancerType(this,
		PROPERTY_INFO_LoadBalancerType);
	
	// getLoadBalancerType
	public LoadBalancerTypeEnum getLoadBalancerType()
	{
		// Reading the value first resolves and parses any pending expression, so the result is the
		// resolved enum constant.
		return m_loadBalancerType.getValue();
	}
	// setLoadBalancerType
	public void setLoadBalancerType(LoadBalancerTypeEnum value) throws ParmException
	{
		m_loadBalancerType.setValue(value);
	}

	//parseLoadBalancerType
	protected void parseLoadBalancerType(String value) throws ParmException
	{
		// The text goes through the item's parse path, which parses it into an enum value right
		// away or keeps it as an expression to be resolved later.
		m_loadBalancerType.parse(value);
	}


	// isLoadBalancerTypeDefaultValue
	public boolean isLoadBalancerTypeDefaultValue()
	{
		return m_loadBalancerType.isDefault();
	}
	
	// m_loadBalancerType
	protected class PropertyItemEnum_LoadBalancerType extends PropertyItemPrimitive
	{
		/**
		 * Starts at ROUND_ROBIN, which is also what isDefault compares against.
		 */
		private LoadBalancerTypeEnum m_value = LoadBalancerTypeEnum.ROUND_ROBIN;

		PropertyItemEnum_LoadBalancerType(ParmHandler handler,
			PropertyInfo info)
		{
			super(handler, info);

		}
		public void init()
		{
			// Clearing the resolvable drops any pending expression, so the reset value is what
			// getValue returns next.
			super.m_resolvable = null;
			m_value = LoadBalancerTypeEnum.ROUND_ROBIN;
		}
		public void init(boolean usePreferredDefaults)
		{
			super.m_resolvable = null;
			if(usePreferredDefaults)
			{
				m_value = LoadBalancerTypeEnum.ROUND_ROBIN;
			}
			else
			{
				m_value = LoadBalancerTypeEnum.ROUND_ROBIN;
			}
		}
		public boolean isDefault()
		{
			// Uses getValue, so a pending expression is resolved before the comparison.
			return (getValue() == LoadBalancerTypeEnum.ROUND_ROBIN);
		}
		protected void parseResolvedString(String value)
			throws ParmException
		{
			// Receives text that has already been resolved and turns it into the enum constant
			// through LoadBalancerTypeEnum.parseString.
			m_value = LoadBalancerTypeEnum.parseString(value);
		}

		public LoadBalancerTypeEnum getValue()
		{
			// resolveAndParse runs before the field is read, so a stored expression is turned into
			// m_value on demand.
			resolveAndParse();
			return m_value;
		}

		public String getValueAsString()
		{
			String rc;
			// While an expression is pending its text is returned instead of the enum value, so
			// the caller sees what was configured rather than the resolved result.
			if (super.m_resolvable != null)
			{
				rc = super.m_resolvable.toString();
			}
			else
			{
				rc = m_value.toString();
			}
			return rc;
		}

		public void setValue(LoadBalancerTypeEnum value)
		{
			// A direct set clears any pending expression; otherwise a later getValue could resolve
			// that expression over the new value.
			super.m_resolvable = null;
			m_value = value;
		}

		public boolean equals(Object o)
		{
			boolean rc = false;
			if (o instanceof PropertyItemEnum_LoadBalancerType)
			{
				PropertyItemEnum_LoadBalancerType item = (PropertyItemEnum_LoadBalancerType) o;
				// Two items are equal when their resolved values are the same instance; both sides
				// are resolved first through getValue.
				rc = 
					((item.getValue() == this.getValue()) ||
					(m_value != null && item.m_value != null &&
					 m_value.equals(item.m_value.toString())));
			}
			return rc;
		}
	} // m_loadBalancerType
	
	/*
	 * loadBalancer Class
	 */
	 static final PropertyInfoString PROPERTY_INFO_LoadBalancerClass = new PropertyInfoString(
		"LoadBalancerClass", 
		0, /* access */
		"", /* attributes */
		"The name of user class implementing custom cluster load balancing.", /* description */
		StringTypeEnum.CLASS, /* type */
		""); /* defaultValue */
			
	protected PropertyItemString m_loadBalancerClass = new PropertyItemString(this, PROPERTY_INFO_LoadBalancerClass);
	
	// getLoadBalancerClass
	public String getLoadBalancerClass()
	{
		return m_loadBalancerClass.getValue();
	}
	// setLoadBalancerClass
	public void setLoadBalancerClass(String value) throws ParmException
	{
		m_loadBalancerClass.setValue(value);
	}

	//parseLoadBalancerClass
	protected void parseLoadBalancerClass(String value) throws ParmException
	{
		m_loadBalancerClass.parse(value);
	}

	// isLoadBalancerClassDefaultValue
	public boolean isLoadBalancerClassDefaultValue()
	{
		// Whether the item is at its default is decided by PropertyItemString against the empty
		// default in its metadata.
		return m_loadBalancerClass.isDefaultValue();
	}
	
	
	/*
	 * loadBalancer Threshold
	 */
	 static final PropertyInfoInt PROPERTY_INFO_LoadBalancingThreshold = new PropertyInfoInt(
			"LoadBalancingThreshold", 
			0, /* access */
			"0", /* attributes */
			"The limit of input XDoc in bytes when jobs should no longer be load balanced " +
			"and run on the master node instead. " +
			"If limit value equal to 0, then jobs always should be load balaned. " +
			"Default value is 0.", /* description */
			0,   /*minimum */
			0,   /*defaultValue */
			Integer.MAX_VALUE,
			"0",
			0);  /* scale */

	protected PropertyItemInt m_loadBalancingThreshold = new PropertyItemInt(this, PROPERTY_INFO_LoadBalancingThreshold);
		
	// getLoadBalancingThreshold
	public int getLoadBalancingThreshold()
	{
		// Reading the int goes through the item, so any expression stored in it is resolved first.
		return m_loadBalancingThreshold.getValue();
	}
		// setLoadBalancingThreshold
	public void setLoadBalancingThreshold(int value) throws ParmException
	{
		m_loadBalancingThreshold.setValue(value);
	}

	//parseLoadBalancingThreshold
	protected void parseLoadBalancingThreshold(String value) throws ParmException
	{
		m_loadBalancingThreshold.parse(value);
	}
	// isLoadBalancingThresholdDefaultValue
	public boolean isLoadBalancingThresholdDefaultValue()
	{
		return m_loadBalancingThreshold.isDefaultValue();
	}
	
	
public Object getParmByName(String name)
{
	Object rc = null;
	// Each match returns the item's value as a string. A name matched nowhere here, or a matched
	// item whose string is null, is looked up in the superclass.
	if (name.equalsIgnoreCase("loadBalancerType"))
		{
			rc = m_loadBalancerType.getValueAsString();
		}
	else if (name.equalsIgnoreCase("loadBalancerClass"))
		{
			rc = m_loadBalancerClass.getValueAsString();
		}
		else if (name.equalsIgnoreCase("loadBalancingThreshold"))
		{
			rc = m_loadBalancingThreshold.getValueAsString();
		}
	if (rc == null)
	{
		rc = super.getParmByName(name);
	}
	return rc;
} // getParmByName

public Object getUnresolvedValueByName(String name)
{
	Object rc = null;
	// Returns the raw value before resolution for the three names; any other name gives null, with
	// no superclass lookup.
	if (name.equalsIgnoreCase("loadBalancerType"))
		{
			rc = m_loadBalancerType.getUnresolvedValue();
		}
	else if (name.equalsIgnoreCase("loadBalancerClass"))
		{
			rc = m_loadBalancerClass.getUnresolvedValue();
		}
		else if (name.equalsIgnoreCase("loadBalancingThreshold"))
		{
			rc = m_loadBalancingThreshold.getUnresolvedValue();
		}
	return rc;
} // getUnresolvedValueByName


/**
 * One shared, stateless instance that lists the three property descriptors; getParmInfo returns it
 * for every handler.
 */
public static final ClusterLoadBalancerParmInfo PARM_INFO = new ClusterLoadBalancerParmInfo();

public IParmInfo getParmInfo()
{
	return PARM_INFO;
} // getParmInfo

public PropertyInfo getParmInfoByName(String name)
{
	PropertyInfo info = null;
	// Same case-insensitive matching as getParmByName; names matched nowhere here are looked up in
	// the superclass.
	if (name.equalsIgnoreCase("loadBalancerType"))
	{
		info = PROPERTY_INFO_LoadBalancerType;
	}
	else if(name.equalsIgnoreCase("loadBalancerClass"))
	{
		info = PROPERTY_INFO_LoadBalancerClass;
	}
	else if (name.equalsIgnoreCase("loadBalancingThreshold"))
	{
		info = PROPERTY_INFO_LoadBalancingThreshold;
	}
	if (info == null)
	{
		info = super.getParmInfoByName(name);
	}
	return info;
} // getParmInfoByName

// we have properties of all standard primitive types, so return TRUE
public boolean isStandardStyle()
{
	return true;
}

public ParmHandler getParmObjectByName(String name)
{
	// This class has no child objects of its own, so every name is looked up in the superclass.
	ParmHandler parmObject = null;

	if (parmObject == null)
	{
		parmObject = super.getParmObjectByName(name);
	}
	
	return parmObject;
	
}// getParmObjectByName


public void applyParmObjectByName(String name, ParmHandler parmObject)
  throws ParmException
{
	super.applyParmObjectByName(name, parmObject);
}//applyParmObjectByName

public String getParmDefaultNode()
{
	// this is to be over-ridden by implementation
	return "ClusterLoadBalancer";
}
public void setPoJobVarResolver(JobVarResolver jvr)
{
	super.setPoJobVarResolver(jvr);
}


	
} // class ClusterLoadBalancerParmHandler
