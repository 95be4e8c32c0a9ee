package com.selverix.framework.system.jobmanagement.queue.parm;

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
* <code>ConnectionFactoryParmHandler</code> 
*   - This class is not intended to be populated
*     directly by a user rather it is the base class 
*     for users to extend.
* @iwContentBody
*/

abstract public class ConnectionFactoryParmHandler extends ParmHandler implements IHasPreferredDefaults
{
	
	/**
	 * One debug context per traced method, looked up once per class.
	 */
	private static final DebugContext m_dcInit            = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ConnectionFactoryParmHandler.init");
	
	private static final DebugContext m_dcSetParmByName   = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ConnectionFactoryParmHandler.setParmByName");			

    private static final DebugContext m_dcWriteXml        = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ConnectionFactoryParmHandler.writeXml");			

	private static final DebugContext m_dcToString        = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ConnectionFactoryParmHandler.toString");			
	
	private static final DebugContext m_dcClone           = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ConnectionFactoryParmHandler.clone");			

  
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	
  /**
  * ConnectionFactoryParmHandler
  */
  public ConnectionFactoryParmHandler()
  {
    boolean usePreferredDefaults = false;
 
    // Properties are initialised without preferred defaults when the handler is constructed.
    privateInit( usePreferredDefaults );
  }
      
 

	/**
	* Base class init() method overridden.
	*/
	public void init()
	{
		DebugContext dc = m_dcInit;
	
		dc.entry();
	
		boolean usePreferredDefaults = false;
 
		// Own properties are initialised before the superclass ones.
		privateInit( usePreferredDefaults );
		
		super.init();
	
		dc.exit();
	}
 

 
	/**
	* Base class init() method overridden.
	*/
	public void init(boolean usePreferredDefaults )
	{
		DebugContext dc = m_dcInit;
	
		dc.entry();
	
		// First call our own init..
		privateInit( usePreferredDefaults );
		
		// then call super to include any 
		// inherited classes
		try
		{
			// If the superclass rejects the preferred-defaults init, the plain init is used
			// instead.
			super.init(usePreferredDefaults);
		}
		catch( Exception e )
		{
			// Error calling the super type with preference so
			// we won't have any preferred defaults
			super.init();
		}
		
		if( usePreferredDefaults )
		{
			// Re-apply our preferred defaults after the super type init
			privateInit( usePreferredDefaults );
		}
    	
		dc.exit();
	}


	
	/**
	* Applies the preferred defaults to the properties that handle them.
	*/
	protected void initPreferredDefaults()
	{
		// Only properties that support preferred defaults are touched. Failures from the
		// superclass init are ignored.
		if( m_lookupName.handlesPreferredDefaults() )
			m_lookupName.init( true );
	      
		if( m_user.handlesPreferredDefaults() )
			m_user.init( true );
	      
		if( m_password.handlesPreferredDefaults() )
			m_password.init( true );
	
		try
		{
			super.init(true);
		}
		catch( Exception e ) { }
	}
	 
	
	/**
	* A private init method used by the
	* constructor and the init methods
	*/
	private void privateInit( boolean usePreferredDefaults )
	{
		// Properties that do not handle preferred defaults always get the plain init, whatever the
		// flag.
		if( m_lookupName.handlesPreferredDefaults() )
			m_lookupName.init( usePreferredDefaults );
		else
			m_lookupName.init();
		if( m_user.handlesPreferredDefaults() )
			m_user.init( usePreferredDefaults );
		else
			m_user.init();
		if( m_password.handlesPreferredDefaults() )
			m_password.init( usePreferredDefaults );
		else
			m_password.init();
	}

  		
	/**
	* Given a property name and a value in String
	* format, this method will find the correct 
	* property to set and will parse the value
	* into it.
	*/
	public void setParmByName( String name, String value ) throws ParmException
	{
		// Names are matched case-insensitively, so "lookupname" and "LookupName" both work.
		// Unknown names go to the superclass.
		DebugContext dc = m_dcSetParmByName;
		
		dc.entry();

		if( dc.isEnabled( 5 ) )
			dc.log( 5, "name=" + name + " : value=" + value ); 

		// Check the our properties.
		if( name.equalsIgnoreCase( "LookupName" ) )
			parseLookupName( value );
		else if( name.equalsIgnoreCase( "User" ) )
			parseUser( value );
		else if( name.equalsIgnoreCase( "Password" ) )
			parsePassword( value );
		else
			super.setParmByName( name, value ); // Didn't find one of our properties
	
		dc.exit();
	}

/**
* Write this object to the passed writer. If the passed node
* name is null or empty, then use the Parameter Object default
* node name.
*
* If includeClassInNode = true, place the name of this
* class in the start element.
*/
public void toWriter( IParmObjectWriter writer, boolean includeClassInNode, String nodeNameOrNull ) throws IOException
	{
	String nodeName;
	
	// A null or empty node name falls back to "ConnectionFactory".
	if( ( nodeNameOrNull == null ) || ( nodeNameOrNull.length() == 0 ) )
		nodeName = getParmDefaultNode();
	else
		nodeName = nodeNameOrNull;
	
	// Writing tips are set before the start element so they apply to the whole node.
	writer.setWritingTips( WRITING_TIPS );

    if( includeClassInNode )
		writer.startElement(  nodeName, getClass().getName() );
	else
		writer.startElement( nodeName );
		
	// Attributes are written before any nested objects.
	writePrimatives( writer );
	writeObjects( writer );
	
	writer.endElement( nodeName );
}

	protected void writePrimatives( IParmObjectWriter writer ) throws IOException
	{
		boolean wantsDefaults = writer.wantsDefaults();
		
		// An attribute is written when defaults are wanted, when the value still holds a
		// resolvable reference, or when it differs from the default. The unresolved value is
		// written so references survive a round trip.
		if( wantsDefaults || m_lookupName.isResolvable() || !isLookupNameDefaultValue() )
			writer.writePrimativeAsAttribute("lookupName", m_lookupName.getUnresolvedValue() );
		if( wantsDefaults || m_user.isResolvable() || !isUserDefaultValue() )
			writer.writePrimativeAsAttribute("user", m_user.getUnresolvedValue() );
		// The password is written through protectString. parsePassword reverses this with
		// unprotectString when it is read back.
		if( wantsDefaults || m_password.isResolvable() || !isPasswordDefaultValue() )
			writer.writePrimativeAsAttribute("password", protectString( m_password.getUnresolvedValue() ) );
		
		super.writePrimatives( writer );			
	}	
	
	protected void writeObjects( IParmObjectWriter writer ) throws IOException
	{
		// This handler has no nested objects of its own.
		super.writeObjects( writer );
	}
	

		
	/**
	* Returns true if "this" parm handler is resolvable. This
	* includes determining if any properties within the parm
	* handler is "resolvable".
	*/
	public boolean isResolvable()
	{
		// True as soon as any one of the three properties is resolvable.
		if( m_lookupName.isResolvable() )
			return( true );
		if( m_user.isResolvable() )
			return( true );
		if( m_password.isResolvable() )
			return( true );
	   	return( false );
	}

	
	/**
	* Returns false if any of the properties are non default
       */
      	public boolean isDefault() 
      	{
	  // Any non-default property makes the whole handler non-default before the superclass is
	  // consulted.
	  if( isLookupNameDefaultValue() == false )
 	      	return( false );
	  if( isUserDefaultValue() == false )
 	      	return( false );
	  if( isPasswordDefaultValue() == false )
 	      	return( false );
	  
	  	return( super.isDefault() );		
	}
      	

	/**
	* equals() 
	* will return true if each of the objs properties are equal.
	* <br>
	*/
	public boolean equals( Object anotherObject ) 
	{
	  if( anotherObject == null )
	    return( false );
      
	  if( ( anotherObject instanceof ConnectionFactoryParmHandler ) == false )
	    return( false );
      
	  ConnectionFactoryParmHandler obj = (ConnectionFactoryParmHandler) anotherObject;
      
	  // All three properties must match before the superclass comparison runs.
	  if( m_lookupName.equals( obj.m_lookupName ) == false )
	    return( false );
	  if( m_user.equals( obj.m_user ) == false )
	    return( false );
	  if( m_password.equals( obj.m_password ) == false )
	    return( false );

	  return( super.equals( anotherObject ) );		
        }
      
    public String toReportString( int indent )
	{
		return( toReportString( indent, new StringBuffer() ).toString() );
	}

    public StringBuffer toReportString( int indent, StringBuffer sb )
	{
		DebugContext dc = m_dcToString;
	
		dc.entry();
	
		// Each property is followed by a line separator except the last, which the superclass
		// output follows directly.
		m_lookupName.fillReportBuffer(sb,indent);
		sb.append(LINE_SEPARATOR);
		m_user.fillReportBuffer(sb,indent);
		sb.append(LINE_SEPARATOR);
		m_password.fillReportBuffer(sb,indent);

		super.toReportString( indent, sb );
	
		dc.exit();
	
		return( sb );
	}
      
	/**
	* clone the object
	*/
	public Object clone() throws CloneNotSupportedException
	{
		DebugContext dc = m_dcClone;
	
		dc.entry();
      
		// Get the super to set all of our value to a clone.
		ConnectionFactoryParmHandler clone = (ConnectionFactoryParmHandler) super.clone();

		// Clone all of our properties
		clone.m_lookupName = (PropertyItemString) m_lookupName.clone( clone );
		// Each property item is cloned with the new object as its owner, so it does not point back
		// to the original.
		clone.m_user = (PropertyItemString) m_user.clone( clone );
		clone.m_password = (PropertyItemString) m_password.clone( clone );
		   
		dc.exit();
      
		return( clone );
	}

	// -----------------------------------------------------------------------------
	// Define Prop: LookupName
	// -----------------------------------------------------------------------------
	static final PropertyInfoString PROPERTY_INFO_LookupName = 
		new PropertyInfoString( "LookupName", 0,
               			"",
               			"Specifies the Connection Factory name in the JNDI tree to connect to.",
               			StringTypeEnum.ANY,
               			"" );

    protected PropertyItemString m_lookupName = new PropertyItemString( this, PROPERTY_INFO_LookupName ); 
	
	public String getLookupName( )
	{ 
		return m_lookupName.getValue();
	}		

	public void setLookupName( String value ) throws ParmException
	{
		m_lookupName.setValue( value );
	}		

	protected void parseLookupName( String value ) throws ParmException
	{
		m_lookupName.parse( value );
	}		

	public boolean isLookupNameDefaultValue()
	{
		return( m_lookupName.isDefaultValue() );
	}

	// -----------------------------------------------------------------------------
	// Define Prop: User
	// -----------------------------------------------------------------------------
	static final PropertyInfoString PROPERTY_INFO_User = 
		new PropertyInfoString( "User", 0,
               			"",
               			"Specifies the login user name.",
               			StringTypeEnum.ANY,
               			"" );

    protected PropertyItemString m_user = new PropertyItemString( this, PROPERTY_INFO_User ); 
	
	public String getUser( )
	{ 
		return m_user.getValue();
	}		

	public void setUser( String value ) throws ParmException
	{
		m_user.setValue( value );
	}		

	protected void parseUser( String value ) throws ParmException
	{
		m_user.parse( value );
	}		

	public boolean isUserDefaultValue()
	{
		return( m_user.isDefaultValue() );
	}

	// -----------------------------------------------------------------------------
	// Define Prop: Password
	// -----------------------------------------------------------------------------
	static final PropertyInfoString PROPERTY_INFO_Password = 
		new PropertyInfoString( "Password", 0,
               			"",
               			"Specifies the login password.",
               			StringTypeEnum.PASSWORD,
               			"" );

    protected PropertyItemString m_password = new PropertyItemString( this, PROPERTY_INFO_Password ); 
	
	public String getPassword( )
	{ 
		return m_password.getValue();
	}		

	public void setPassword( String value ) throws ParmException
	{
		m_password.setValue( value );
	}		

	protected void parsePassword( String value ) throws ParmException
	{
          	// The stored form is unprotected before parsing, mirroring the protectString call used
          	// when writing.
          	value = unprotectString( value );
          	m_password.parse( value );
	}		

	public boolean isPasswordDefaultValue()
	{
		return( m_password.isDefaultValue() );
	}

  
	/**
	* Returns a value given the property
	* name.
	*/
	public Object getParmByName( String name )
	{
		Object rc = null;
	
		// A matching name whose string value is null also falls through to the superclass.
		if (name.equalsIgnoreCase("lookupName"))
			rc = m_lookupName.getValueAsString();
		else if ( name.equalsIgnoreCase("user"))
			rc = m_user.getValueAsString();
		else if ( name.equalsIgnoreCase("password"))
			rc = m_password.getValueAsString();

		if ( rc == null )
			rc = super.getParmByName( name );
		
		return( rc);
	}


	
	/**
	* getUnresolvedValueByName: given a field name, return
	*  the corresponding field's UnresolvedValue.
	* @param name - the name of the field to search for
	* @return Object - the value of the field
	*/

	public Object getUnresolvedValueByName(String name)
	  {
	    Object rc = null;
	  
	    // Unknown names return null here and are not passed to the superclass.
	    if (name.equalsIgnoreCase("lookupName"))
	      rc = m_lookupName.getUnresolvedValue();
	    else if (name.equalsIgnoreCase("user"))
	      rc = m_user.getUnresolvedValue();
	    else if (name.equalsIgnoreCase("password"))
	      rc = m_password.getUnresolvedValue();
	    
	    return (rc);
	  }

    
    	/**
    	 * One shared info instance is returned for every handler.
    	 */
    	public static final ConnectionFactoryParmInfo PARM_INFO = new ConnectionFactoryParmInfo();
        
	/**
	* Return the type of Parm Object we are
	*/
	public IParmInfo getParmInfo()
	{
		return( PARM_INFO );
	}


	public PropertyInfo getParmInfoByName( String name )
	{
		PropertyInfo info = null;
               
	        if( name.equalsIgnoreCase( "lookupName" ) )
			info = PROPERTY_INFO_LookupName;
		else if( name.equalsIgnoreCase( "user" ) )
			info = PROPERTY_INFO_User;
		else if( name.equalsIgnoreCase( "password" ) )
			info = PROPERTY_INFO_Password;

		if( info == null )
		{
			info = super.getParmInfoByName( name );
		}

	   	return( info );
	}

		
	/**
	* Method isStandardStyle
	* Tells whether the object has standard attributes.
	*/
	public boolean isStandardStyle()
	{
		return( true );
	}
			
	public ParmHandler getParmObjectByName( String name )
	{
		ParmHandler parmObject = null;
	
		// No nested parm objects are defined here, so every lookup goes to the superclass.
		if( parmObject == null )
		{                      
			parmObject = super.getParmObjectByName( name );
		}              

		return( parmObject );
	}	

	public void applyParmObjectByName( String name, ParmHandler parmObject) throws ParmException 
	{
		super.applyParmObjectByName( name, parmObject );	
	}			 

	/**
	* Method getParmDefaultNode - get the default node name used when
	* reading or writing the xml for this.
	*/
	public String getParmDefaultNode()
	{
		return( "ConnectionFactory" );
	}			
		
	/**
	* Method setPoJobVarResolver - set the job variable resolver.
	*/
	public void setPoJobVarResolver(JobVarResolver jvr)
       	{
		super.setPoJobVarResolver(jvr );
	}			
	
}
