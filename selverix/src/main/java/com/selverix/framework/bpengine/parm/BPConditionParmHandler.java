package com.selverix.framework.bpengine.parm;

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

/**
 * Abstract base for process conditions. It adds one string property, ConditionName, whose default
 * is "", and passes every other property to ParmHandler.
 */
public abstract class BPConditionParmHandler
extends ParmHandler
implements IHasPreferredDefaults
{
  /** NDC for init() */
  private static final DebugContext m_dcInit =
    Debug.getDC("com.selverix.framework.bpengine.parm.BPConditionParmHandler.init");

  /** NDC for setParmByName() */
  private static final DebugContext m_dcSetParmByName =
    Debug.getDC("com.selverix.framework.bpengine.parm.BPConditionParmHandler.setParmByName");

  /** DebugContext for writeXml() */
  private static final DebugContext m_dcWriteXml =
    Debug.getDC("com.selverix.framework.bpengine.parm.BPConditionParmHandler.writeXml");

  /** DebugContext for toString() */
  private static final DebugContext m_dcToString =
    Debug.getDC("com.selverix.framework.bpengine.parm.BPConditionParmHandler.toString");

  /** DebugContext for clone() */
  private static final DebugContext m_dcClone =
    Debug.getDC("com.selverix.framework.bpengine.parm.BPConditionParmHandler.clone");

    /** controls how elements are represented when written out */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;


	/**
	 * Constructs a BPConditionParmHandler initialized with the implemented defaults.
	 */
	public BPConditionParmHandler()
	{
	  	// The field initializer for m_conditionName has already run at this point, so privateInit
	  	// can use it. This always starts from the implemented defaults.
	  	boolean usePreferredDefaults = false;
	  	privateInit(usePreferredDefaults);
	}

	/** 
	 * Initializes all the fields of the instance.  This method should be called whenever 
	 * you want to reset the state of an instance to its original form.
	 */
	public void init()
	{
	  final DebugContext dc = m_dcInit;
	  dc.entry();
	  
	  boolean usePreferredDefaults = false;
	  // just call the implemented version passing in false.
	  privateInit(usePreferredDefaults);
	  // The condition name is reset before the parent fields.
	  super.init();
	  
	  dc.exit();
	}
	
	/** 
	 * Initializes all the fields of the instance.  This method should be called whenever 
	 * you want to reset the state of an instance to its original form.
	 * @param usePreferredDefaults - if true the users preferred defaults will be set.
	 * if false the hard coded implemented defaults are used.
	 */
	public void init(boolean usePreferredDefaults)
	{
	  final DebugContext dc = m_dcInit;
	  dc.entry();
	  
	  privateInit(usePreferredDefaults);	// pass it on down to the implementation parm
	  
	  // If the parent cannot apply preferred defaults, it falls back to the implemented ones. The
	  // exception is dropped.
	  try
	  {
	  	super.init(usePreferredDefaults);
	  }
	  catch (Exception e)
	  {
	  	super.init();
	  }

	  // call the privateInit() again in case the super class has called the 
	  // init() method, which reverts back to initializing with implemented defaults.
	  if (usePreferredDefaults)
	  	privateInit(usePreferredDefaults);

	  dc.exit();
	}

   /**
     * Initializes the parms of 'this' parm to the users preferred default values.
     */ 
    protected void initPreferredDefaults()
    {
      // The condition name is only touched when it supports preferred defaults; otherwise it keeps
      // its current value.
      if (m_conditionName.handlesPreferredDefaults())
        m_conditionName.init(true);
      
      try
      {
      	// Failures while the parent applies preferred defaults are ignored, so parent fields may
      	// keep their old values.
      	super.init(true);
      }
      catch (Exception e)
      {
       // swallow exception
      }
    }

	/** 
	 * <code>privateInit</code> is private to ensure a common initialization mechanism hack in the constructor.
	 */  
    private void privateInit(boolean usePreferredDefaults)
    {
    	// An item without preferred-default support always gets a plain init, whatever the flag
    	// says.
    	if (m_conditionName.handlesPreferredDefaults())
    		m_conditionName.init(usePreferredDefaults);
    	else
      		m_conditionName.init();      
    }      
    /**
	 * Sets a property value on the parm by name passing the value in
	 * as a String.  Throws a ParmException for invalid properties 
	 * or improperly formatted values.
	 *
	 * @exception ParmException invalid name or improperly formatted value
     */
	public void setParmByName(String name, String value)
		throws ParmException
	{
	  final DebugContext dc = m_dcSetParmByName;
	  dc.entry();
	  if (dc.isEnabled(5) == true)
	    dc.log(5, "name="+name+" : value="+value);

	  // The name match ignores case, and ConditionName goes through the strict parse. A null name
	  // throws NullPointerException.
	  if (name.equalsIgnoreCase("ConditionName"))
	  {
		parseConditionName(value);
	  }
	  else
	  {
		super.setParmByName(name, value);
	  }
	  
	  dc.exit();
	}

	/**
	 * Sends a response to write this object in XML format to the
	 * given <code>IParmObjectWriter</code>.
	 *
	 * @exception java.io.IOException the IParmObjectWriter throws an IOException
	 */
	public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
		throws java.io.IOException
	{
	  String nodeName;
	  // A null or empty node name falls back to "BPCondition".
	  if ( (nodeNameOrNull == null) || (nodeNameOrNull.length() == 0) )
	    nodeName = getParmDefaultNode();
	  else
	    nodeName = nodeNameOrNull;

	  // The tips are set before the element starts so they apply to this element's attributes.
	  writer.setWritingTips(WRITING_TIPS);

	  if (includeClass)
	    writer.startElement(nodeName, this.getClass().getName());
	  else
	    writer.startElement(nodeName);

	  // Attributes have to be written before any child elements, so primitives come first, then
	  // sub-objects, each followed by the parent's.
	  writePrimatives(writer);
	  writeObjects(writer);

	  writer.endElement(nodeName);
	}

	/**
	 * Writes the primatives as XML attributes of the current entry.
	 */
	protected void writePrimatives(IParmObjectWriter writer)
		throws java.io.IOException
	{
		boolean wantsDefaults = writer.wantsDefaults();
		
		// The attribute is written if the writer asks for defaults, if the value is resolvable, or
		// if it differs from "". The unresolved value is written, so the value is kept as it was
		// entered.
		if (wantsDefaults || m_conditionName.isResolvable() || !isConditionNameDefaultValue())
			writer.writePrimativeAsAttribute("conditionName", m_conditionName.getUnresolvedValue());

	 
	  super.writePrimatives(writer);
	}
	
	/**
	 * Writes the ParmObject's (sub-ParmObjects) as elements of the current entry
	 */
	protected void writeObjects(IParmObjectWriter writer)
		throws java.io.IOException
	{
    super.writeObjects(writer);
	}

	public boolean isDefault()
	{
		// A non-default condition name makes the whole parm non-default, whatever the parent
		// holds.
		if ( !isConditionNameDefaultValue())
			return false;
		
		return super.isDefault();
	}
	
	/**
	 * Checks for equality with an another object based on
	 * the primative fields and the super class.
	 */
	public boolean equals(Object anotherObject)
	{
	  if (anotherObject == null)
	     return false;

	  // Any subclass instance can match. It compares equal when the condition names match and the
	  // parent's equals also agrees.
	  if (anotherObject instanceof BPConditionParmHandler == false)
	     return false;

	  BPConditionParmHandler obj = (BPConditionParmHandler)anotherObject; 

	  if (m_conditionName.equals(obj.m_conditionName) == false)
	    return false;

    	return super.equals(anotherObject);
	}

	/**
	 * Gets a String representing the contents of this parm 
	 * indenting the tabCount number of tabs.
	 *
	 * @param tabCount number of tabs to indent when formatting
	 */
	public String toReportString(int tabCount)
	{

		return toReportString(tabCount, new StringBuffer()).toString();
	}

	/**
	 * Gets a StringBuffer representing a report of the contents 
	 * of this object. Calls super to format any parent data members first.
	 * Note: because this method acts on a StringBuffer passed in, it is
	 * possible to create this object, call toReportString with a buffer and
	 * then pass that same buffer into the super class thereby automating the 
	 * toString recursion of objects.
	 */
	public StringBuffer toReportString(int tabCount, StringBuffer sb) 
	{
	  final DebugContext dc = m_dcToString;
	  dc.entry();
	
	  // This class's field is reported before the parent's fields, all into the same buffer.
	  m_conditionName.fillReportBuffer(sb, tabCount);
	
	  super.toReportString(tabCount, sb);
	
	  dc.exit();
	
	  return sb;
	}

	/**
	 * Gives a clone of the BPConditionParmHandler
	 */          
	public Object clone()
		throws CloneNotSupportedException
	{
	  final DebugContext dc = m_dcClone;
	  dc.entry();
	  
	  // super.clone() copies only the field reference. The next line gives the clone its own item
	  // bound to the clone, so the two never share a condition name.
	  BPConditionParmHandler clone = (BPConditionParmHandler)super.clone();
	
      clone.m_conditionName = (PropertyItemString)m_conditionName.clone(clone);
    
	  dc.exit();
	  return clone;
	}


	/**
	 * Describes ConditionName: a string of any type whose default is "".
	 */
	static final PropertyInfoString PROPERTY_INFO_ConditionName = 
	  new PropertyInfoString("ConditionName", 
					0,
					"",
					"Specifies a name for the condition.",
					StringTypeEnum.ANY, 
					"");

	/** 
	 *  Specifies a name for the condition.
	 *  default = ""
	 */
	protected PropertyItemString m_conditionName = new PropertyItemString(this, PROPERTY_INFO_ConditionName);

	/**
	 * Gets the conditionName property of the parm.
	 */
	public String getConditionName() 
	{
		return m_conditionName.getValue();
	}

	/**
	 * Sets the conditionName property of the parm.
	 * @exception ParmException invalid value for property
	 */
	public void setConditionName(String value) 
		throws ParmException
	{
		m_conditionName.setValue(value);
	}
	
	/**
	 * Strict parse for the conditionName property of the Parm
	 *
	 * @exception ParmException invalid value for property
	 */
	protected void parseConditionName(String value) 
		throws ParmException
	{
		m_conditionName.parse(value);
	}
		
	/**
	 * Checks if the current value of the conditionName property of the Parm is the default value.
	 */
	public boolean isConditionNameDefaultValue()
	{
		return m_conditionName.isDefaultValue();
	}

	/**
	 * Gets a property value on the parm by name
	 */
	public Object getParmByName(String name)
	{
	  Object rc = null;

	  
		// The match ignores case. Other names, and a condition name whose string value is null,
		// are looked up in the parent.
		if (name.equalsIgnoreCase("conditionName"))
		{
			rc = m_conditionName.getValueAsString();
		}
	
	  if (rc == null)
	    rc = super.getParmByName(name);	

	  return rc;
	}

	/**
	 * Gets the unresolved property value on the parm by name
	 */
	public Object getUnresolvedValueByName(String name)
	{
	  Object rc = null;

	  
		// Only conditionName is known here. Every other name returns null without asking the
		// parent.
		if (name.equalsIgnoreCase("conditionName"))
		{
			rc = m_conditionName.getUnresolvedValue();
		}
	
	  return rc;
	}

	/** Returns the singleton ParmInfo for the parm */
	public static final BPConditionParmInfo PARM_INFO =
		new BPConditionParmInfo();
		
	/** Gets the static ParmInfo for this parm */
	public IParmInfo getParmInfo()
	{
		return PARM_INFO;
	}
	
	/**
	 * Gets a PropertyInfo of a property by name.
	 */
	public PropertyInfo getParmInfoByName(String name)
	{
	  PropertyInfo info = null;

  
	  	// The match ignores case; other names are looked up in the parent.
	  	if (name.equalsIgnoreCase("conditionName"))
	  	{
			info = PROPERTY_INFO_ConditionName;
	  	}
  

	  if (info == null)
	  	info = super.getParmInfoByName(name);
	    
	  return info;
	}   
  
	/**
	 * Always reports the standard style
	 */
	public boolean isStandardStyle()
	{
		return true;
	}

  
	/**
	 * Gets a sub-parmObject by name      
	 */
	public ParmHandler getParmObjectByName(String name)
	{
	  ParmHandler parmObject = null;
        
    	// There are no sub-objects of its own, so the lookup always goes to the parent.
    	if (parmObject == null)
        	parmObject = super.getParmObjectByName(name);
	       
		return parmObject;
	}
    	/**
	 * Resolves the target sub-parmObject and applies the value of the parmObject 
     * using the applyParmTo method of the ParmObject
	 */
	public void applyParmObjectByName(String name, ParmHandler parmObject) 
	throws ParmException
	{
	    super.applyParmObjectByName(name, parmObject);      
	}
	
	
	public String getParmDefaultNode()
	{
		// This is the element name toWriter uses when no node name is given.
		return "BPCondition";
	}

	/**
	 * Sets the PoJobVarResolver.  Used for resolving of parm property values
	 */
	public void setPoJobVarResolver(JobVarResolver jvr)
	{
	  super.setPoJobVarResolver(jvr);
	}

}
