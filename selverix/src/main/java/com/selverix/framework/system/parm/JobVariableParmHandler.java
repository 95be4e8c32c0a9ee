package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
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
 * Parameter object for one job variable: a Name and a Value, each stored unresolved and reported
 * through the generic by-name accessors. The Name also serves as the key inside a containing
 * collection.
 */
public abstract class JobVariableParmHandler extends ParmHandler implements IHasPreferredDefaults
 {

  private final static DebugContext m_dcInit =
         Debug.getDC( "com.selverix.framework.system.parm.JobVariableParmHandler.init" );

  private final static DebugContext m_dcSetParmByName =
         Debug.getDC( "com.selverix.framework.system.parm.JobVariableParmHandler.setParmByName" );

  private final static DebugContext m_dcWriteXml =
         Debug.getDC( "com.selverix.framework.system.parm.JobVariableParmHandler.writeXml" );

  private final static DebugContext m_dcToString =
         Debug.getDC( "com.selverix.framework.system.parm.JobVariableParmHandler.toString" );

  private final static DebugContext m_dcClone =
         Debug.getDC( "com.selverix.framework.system.parm.JobVariableParmHandler.clone" );

  private final static WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

  public JobVariableParmHandler()
   {
    super();
    boolean usePreferredDefaults = false;
    // Field initialisers for m_name and m_value have already run after super(), so privateInit can
    // use them here.
    privateInit( usePreferredDefaults );
   }

  public void init()
   {
    DebugContext dc = m_dcInit;
    dc.entry();
    boolean usePreferredDefaults = false;
    // Both properties are reset to plain defaults before the superclass resets its own state.
    privateInit( usePreferredDefaults );
    super.init();
    dc.exit();
   }

  /**
   * Initialises with or without preferred defaults. Properties that do not handle preferred
   * defaults always get their plain init.
   */
  public void init( boolean usePreferredDefaults )
   {
    DebugContext dc = m_dcInit;
    dc.entry();
    privateInit( usePreferredDefaults );
    try
     {
      super.init( usePreferredDefaults );
     }
    catch ( Exception e )
     {
       // fall back to the plain initialisation
      super.init();
     }
    // Runs again after the superclass init, so name and value end up holding preferred defaults
    // whatever that call did to them.
    if ( usePreferredDefaults )
     {
      privateInit( usePreferredDefaults );
     }
    dc.exit();
   }

  /**
   * Only properties that handle preferred defaults are touched. The others keep their current
   * value.
   */
  protected void initPreferredDefaults()
    {
     if ( m_name.handlesPreferredDefaults() )
      {
       m_name.init( true );
      }
     if ( m_value.handlesPreferredDefaults() )
      {
       m_value.init( true );
      }
    // Any exception from the superclass preferred-defaults init is discarded, so name and value
    // keep their preferred defaults.
    try
     {
      super.init( true );
     }
    catch ( Exception e )
     {
     }
    }

  /**
   * Picks the init form each property supports. init(boolean) is only called on properties that
   * report they handle preferred defaults.
   */
  private void privateInit( boolean usePreferredDefaults )
    {
     if ( m_name.handlesPreferredDefaults() )
      {
       m_name.init( usePreferredDefaults );
      }
     else
      {
       m_name.init();
      }
     if ( m_value.handlesPreferredDefaults() )
      {
       m_value.init( usePreferredDefaults );
      }
     else
      {
       m_value.init();
      }
    }

  /**
   * Set a parameter by name. <br>
   * 
   * @param name The property of interest.
   * @param value The new value for the named property.
   * @exception ParmException when the value is improper in some way.
   */
  public void setParmByName( String name, String value ) throws ParmException
    {
     DebugContext dc = m_dcSetParmByName;
     dc.entry();
     if ( dc.isEnabled( 5 ) )
      {
       dc.log( 5, "name="+ name +" : value="+ value );
      }
     // Names match case-insensitively. A null name throws NullPointerException.
     if ( name.equalsIgnoreCase( "Name" ) )
      {
       parseName( value );
      }
     else if ( name.equalsIgnoreCase( "Value" ) )
      {
       parseValue( value );
      }
     else if ( name.equalsIgnoreCase( "IsPath" ) )
      {
       // IsPath is accepted but ignored
      }
     else
      {
       // Any name other than Name, Value or IsPath is left to the superclass, which decides
       // whether it is valid.
       super.setParmByName( name, value );
      }

     dc.exit();
    }

  /**
   * Write this JobVariableParmHandler as XML (or Binary) to out.
   * @param writer is the underlying writer that we are writing to.
   * @param includeClass is true if you wish the className attribute to be present in the node, false otherwise.
   * @param nodeNameOrNull is the name of your top node, or null if you wish to use the ParmDefault.
   */
  public void toWriter( IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull )
      throws IOException
    {
     String nodeName;
     // A null or empty node name falls back to "JobVariable" from getParmDefaultNode.
     if ( nodeNameOrNull == null || nodeNameOrNull.length() == 0 )
      {
       nodeName = this.getParmDefaultNode();
      }
     else
      {
       nodeName = nodeNameOrNull;
      }

     // Tips are set before startElement so they apply to this element's attributes.
     writer.setWritingTips( WRITING_TIPS );

     if ( includeClass )
      {
       writer.startElement( nodeName, getClass().getName() );
      }
     else
      {
       writer.startElement( nodeName );
      }

     // Primitives are written as attributes, so they must come before any object children.
     this.writePrimatives( writer );
     this.writeObjects( writer );

     writer.endElement( nodeName );
    }


  /**
   * Write out my primative parameters.<P>
   * To force a parameter to be written even if its value is determined to be a default,<br>
   * return true for the wantsDefaults() method.
   * @param writer is the writer to write to.
   */
  protected void writePrimatives( IParmObjectWriter writer ) throws IOException
    {
     boolean wantsDefaults = writer.wantsDefaults();
     // An attribute is written when the writer wants defaults, when it holds a variable reference,
     // or when it differs from its default. A resolvable default is still written so the reference
     // is kept.
     if ( wantsDefaults || m_name.isResolvable() || ( ! isNameDefaultValue() ) )
       {
        // The unresolved text is written, so a variable reference survives a write and re-read
        // instead of being replaced by its current value.
        writer.writePrimativeAsAttribute( "name", m_name.getUnresolvedValue() );
       }
     if ( wantsDefaults || m_value.isResolvable() || ( ! isValueDefaultValue() ) )
       {
        writer.writePrimativeAsAttribute( "value", m_value.getUnresolvedValue() );
       }
     super.writePrimatives( writer );
    }

  /**
   * Write out our object parameters.<P>
   * @param writer is the writer to write to.
   */
  protected void writeObjects( IParmObjectWriter writer ) throws IOException
    {
     boolean writePoClass;
     if ( writer.wantsDefaultObjects() )
      {
       writePoClass = true;
      }
     else
      {
       writePoClass = false;
      }
     // There are no object properties of its own, so only the superclass's objects are written.
     super.writeObjects( writer );
    }


  /**
   * @return true if the name or the value uses variable resolution.
   */
  public boolean isResolvable()
    {
     if ( m_name.isResolvable() )
      {
       return true;
      }

     if ( m_value.isResolvable() )
      {
       return true;
      }

     return false;
    }


  /**
   * Default only if name, value and all superclass state are default.
   */
  public boolean isDefault()
   {
    if ( ! isNameDefaultValue() )
     {
      return false;
     }
    if ( ! isValueDefaultValue() )
     {
      return false;
     }
    return super.isDefault();
   }

  public boolean equals( Object anotherObject )
  {
    if ( anotherObject == null )
     {
      return false;
     }
    // Subclass instances are accepted, so handlers of different subclasses with equal fields
    // compare equal.
    if ( ! ( anotherObject instanceof JobVariableParmHandler ) )
     {
      return false;
     }

    JobVariableParmHandler obj = (JobVariableParmHandler) anotherObject;
    if ( ! m_name.equals( obj.m_name ) )
     {
      return false;
     }
    if ( ! m_value.equals( obj.m_value ) )
     {
      return false;
     }
    // Name and value must match first. Superclass state decides the rest.
    return super.equals( anotherObject );
  }

  public String toReportString( int indent )
  {
    return toReportString( indent, new StringBuffer() ).toString();
  }

  /**
   * Appends name, then a line break, then value, then whatever the superclass adds, all into sb.
   */
  public StringBuffer toReportString( int indent, StringBuffer sb )
  {
    DebugContext dc = m_dcToString;
    dc.entry();

    m_name.fillReportBuffer( sb, indent );
    sb.append( LINE_SEPARATOR );
    m_value.fillReportBuffer( sb, indent );
    super.toReportString( indent, sb );
    dc.exit();
    return sb;
  }

 public Object clone() throws CloneNotSupportedException
  {
    DebugContext dc = m_dcClone;
    dc.entry();
    JobVariableParmHandler clone = (JobVariableParmHandler) super.clone();

    // super.clone is shallow. Each property item is cloned with the clone as its owner, so the
    // copy does not share items with this handler.
    clone.m_name = (PropertyItemString) m_name.clone( clone );

    clone.m_value = (PropertyItemString) m_value.clone( clone );

    dc.exit();
    return clone;
  }

 // BEGIN: Name property ***************************************************************************************
 static final PropertyInfoString PROPERTY_INFO_Name = new PropertyInfoString
   (
   "Name",
   0,
   "",
   "",
   StringTypeEnum.ANY,
   ""
   );

 protected PropertyItemString m_name =
 new PropertyItemString( this, JobVariableParmHandler.PROPERTY_INFO_Name );

 public String getName()
   {
    return m_name.getValue();
   }

 public void setName( String value ) throws ParmException
   {
    m_name.setValue( value );
   }

 protected void parseName( String value ) throws ParmException
   {
    m_name.parse( value );
   }


 /**
  * @return true if myName's value is the same as its default value; false, otherwise.
  */
 public boolean isNameDefaultValue()
   {
    return m_name.isDefaultValue();
   }
 // END: Name property *****************************************************************************************

  // BEGIN: Key properties to enhance objects with ParmObject nature ********************************************

  /**
   * @return String The key of your parent ParmObjectCollection element, which is the name.
   */
  public String getKey() 
		{
		return getPoKey();
		}

	/**
	 * Generic form of setting of your key property, so that containers of the ParmObject
	 * can easily access your key.<P>
	 * @param key is the key that you exist under inside your container.
	 */
	public void setKey( String key )
		throws com.selverix.d2e.parm.ParmException
		{
		setPoKey( key );
		}

 /**
  * @return String The key of your parent ParmObjectCollection element, which is the name.
  */
 public String getPoKey() 
		{
		return getName();
		}

	/**
	 * Generic form of setting of your key property, so that containers of the ParmObject
	 * can easily access your key.<P>
	 * @param key is the key that you exist under inside your container.
	 */
	public void setPoKey( String key )
		throws com.selverix.d2e.parm.ParmException
		{
		setName( key );
		}

 // END: Key properties to enhance objects with ParmObject nature **********************************************

 // BEGIN: Value property **************************************************************************************
 static final PropertyInfoString PROPERTY_INFO_Value = new PropertyInfoString
   (
   "Value",
   0,
   "",
   "",
   StringTypeEnum.ANY,
   ""
   );

 protected PropertyItemString m_value =
 new PropertyItemString( this, JobVariableParmHandler.PROPERTY_INFO_Value );

 public String getValue()
   {
    return m_value.getValue();
   }

 public void setValue( String value ) throws ParmException
   {
    m_value.setValue( value );
   }

 protected void parseValue( String value ) throws ParmException
   {
    m_value.parse( value );
   }


 /**
  * @return true if myValue's value is the same as its default value; false, otherwise.
  */
 public boolean isValueDefaultValue()
   {
    return m_value.isDefaultValue();
   }
 // END: Value property ****************************************************************************************

 static final PropertyInfoBoolean PROPERTY_INFO_IsPath = new PropertyInfoBoolean
   (
   "IsPath",
   0,
   "false",
   "true is this variable is a relocatable path (important for devStudio).",
   false,
   "false",
   false
   );


 // BEGIN: ParmHandler methods *********************************************************************************

 /**
  * @return the value of the named property as a String, or whatever the superclass returns for other names.
  */
 public Object getParmByName( String name )
  {
   Object rc = null;

   if ( name.equalsIgnoreCase( "name" ) )
    {
     rc = m_name.getValueAsString();
    }

   else if ( name.equalsIgnoreCase( "value" ) )
    {
     rc = m_value.getValueAsString();
    }

   // A null string form of name or value also falls through here, so the superclass is asked with
   // that same name.
   if ( rc == null )
    {
     rc = super.getParmByName( name );
    }
   return rc;
  }

  /**
   * Returns the stored text for name or value, matched case-insensitively. Any other name gives
   * null, without asking the superclass.
   */
  public Object getUnresolvedValueByName( String name )
    {
      Object rc = null;

      if ( name.equalsIgnoreCase( "name" ) )
        rc = m_name.getUnresolvedValue();
      else if ( name.equalsIgnoreCase( "value" ) )
        rc = m_value.getUnresolvedValue();

      return rc;
    }

 // END: ParmHandler methods ***********************************************************************************
 public static final JobVariableParmInfo PARM_INFO = new JobVariableParmInfo();

 /**
  * @return the IParmInfo interface for this ParmHandler.
  */
 public IParmInfo getParmInfo()
 {
   return PARM_INFO;
 }

 public PropertyInfo getParmInfoByName( String name )
   {
     PropertyInfo info = null;
     if ( name.equalsIgnoreCase( "name" ) )
       {
         info = PROPERTY_INFO_Name;
       }
     else if ( name.equalsIgnoreCase( "value" ) )
       {
         info = PROPERTY_INFO_Value;
       }
     else if ( name.equalsIgnoreCase( "isPath" ) )
       {
         info = PROPERTY_INFO_IsPath;
       }

     if ( info == null )
       {
         info = super.getParmInfoByName( name );
       }
     return info;
   }

 public boolean isStandardStyle()
  {
   return true;
  }


 /**
  * @return the ParmObject associated with the named repeating contained ParmObjects.
  */
 public com.selverix.d2e.parm.ParmHandler getParmObjectByName( String name )
  {
   com.selverix.d2e.parm.ParmHandler parmObject = null;
   // There are no contained objects of its own, so this always delegates.
   if ( parmObject == null )
    {
     parmObject = super.getParmObjectByName( name );
    }

   return parmObject;
  }


 /**
  * Apply the named ParmObject.<P>
  * @param parmObject the ParmObject having the same type that the named get method returns.
  * @exception ParmException if your object is wrong for any reason.
  */
 public void applyParmObjectByName( String name, com.selverix.d2e.parm.ParmHandler parmObject )
   throws com.selverix.d2e.parm.ParmException
  {
   super.applyParmObjectByName( name, parmObject );
  }

 /**
  * Node name used by toWriter when the caller passes none.
  */
 public String getParmDefaultNode()
 {
   return "JobVariable";
 }

 /**
  * Use this method to save the job var resolver.
  * @param jvr is the variable resolver for your job.
  */
 public void setPoJobVarResolver( JobVarResolver jvr )
  {
   super.setPoJobVarResolver( jvr );
  }

}
