package com.selverix.framework.system.jobmanagement.queue.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

//=========================================================================== 
// CLASS QueueDestinationParmHandler
//=========================================================================== 
public abstract class QueueDestinationParmHandler extends ParmHandler implements IHasPreferredDefaults {
//---------------------------------------------------------------------------
// Debug Contexts
//---------------------------------------------------------------------------
private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.QueueDestinationParmHandler.init");
private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.QueueDestinationParmHandler.setParmByName");
private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.QueueDestinationParmHandler.writeXml");
private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.QueueDestinationParmHandler.toString");
private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.QueueDestinationParmHandler.clone");
//---------------------------------------------------------------------------
// WRITING_TIPS: For writing xml  
//   Attributes are placed on multiple lines.
//---------------------------------------------------------------------------
private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

//---------------------------------------------------------------------------
// Constructors
//---------------------------------------------------------------------------
/**
 * Use init() method to allow retries
 */
public QueueDestinationParmHandler() {
	// Member initialisers have already built both property items by this point, so privateInit can
	// reset them; the constructor always uses plain defaults.
	boolean usePreferredDefaults = false;
  privateInit( usePreferredDefaults );
 }

//---------------------------------------------------------------------------
// method: init() - Note: If no debugging, this should be inlined!
//---------------------------------------------------------------------------
/** 
 * All parms are set to their default value
 * subobjects can be allocated and initialized 
 * but do not turn off parents 
 */
@Override
public void init(){
  m_dcInit.entry();
  //----------------------------------------
  // Init our Members for retries
  //----------------------------------------
	boolean usePreferredDefaults = false;
  // Our items are reset before the parent's, so a retry of init starts each item again from its
  // default.
  privateInit( usePreferredDefaults );
  //----------------------------------------
  // Initialize Parent members
  //----------------------------------------
  super.init();
  m_dcInit.exit();
 }  

//---------------------------------------------------------------------------
// method: init() - Note: If no debugging, this should be inlined!
//---------------------------------------------------------------------------
/** 
 * All parms are set to their default value
 * subobjects can be allocated and initialized 
 * but do not turn off parents 
 */
@Override
public void init(boolean usePreferredDefaults ){
  m_dcInit.entry();
  //----------------------------------------
  // Init our Members for retries
  //----------------------------------------
  privateInit( usePreferredDefaults );
  //----------------------------------------
  // Initialize Parent members
  // note: this needs to defend against a child not accepting preferred defaults
  //----------------------------------------
  try{
    // Parent items are asked for preferred defaults first; if any of them refuses by throwing, the
    // parent falls back to plain defaults rather than failing the whole init.
    super.init( usePreferredDefaults ); 
    }
  catch( Exception e ){
    super.init(); 
    }
  //-----------------------------------------------
  // if usePreferredDefaults, then all children
  // were asked to set their defaults without throwing
  // exceptions or generating lfs, if a child does
  // not accept preferred defaults, then its defaults
  // override and if there is something I can do about it
  // I try
  //-----------------------------------------------
  if( usePreferredDefaults ){
    // Our own items get preferred defaults a second time, after the parent, so that whatever the
    // parent init did to them, they end up with preferred values.
    privateInit( usePreferredDefaults );
    }
  m_dcInit.exit();
 }  

//---------------------------------------------------------------------------
// method: initPreferredDefaults()
//---------------------------------------------------------------------------
/** 
 * this method is useful for when properties are collections
 */
protected void initPreferredDefaults(){
  //---------------------------------------------------
  // Init our Member's members so setting parm wont fire
  // !!! Do not init our own values here, that belongs in init
  //---------------------------------------------------
  if( m_lookupName.handlesPreferredDefaults() )
    m_lookupName.init( true );
  // Only items that handle preferred defaults are touched; the others keep their current values,
  // and plain init is never called here.
  if( m_isDurable.handlesPreferredDefaults() )
    m_isDurable.init( true );
  //-----------------------------------------------
  // Initialize Parent members
  //  this needs to defend against a child not accepting preferred defaults
  //-----------------------------------------------
  try{
    // Any failure from the parent is dropped, so this method never throws; parent items may be
    // left partly initialised.
    super.init( true );
    }
  catch( Exception e ){
    // I am just trying, no failure here will be of any use
    }
 }

//---------------------------------------------------------------------------
// method: privateInit - Note: If no debugging, this should be inlined!
//---------------------------------------------------------------------------
/**
 * Init our members; this is called from more than one place, 
 * so a private init seems in order
 */
private void privateInit( boolean usePreferredDefaults ) {
	//----------------------------------------
	// init each PropertyItem, with preferred
	// defaults where the item handles them
	//----------------------------------------
	if( m_lookupName.handlesPreferredDefaults() )
		m_lookupName.init( usePreferredDefaults );
	else
		m_lookupName.init();
	// An item that does not handle preferred defaults always gets its plain default, whatever the
	// flag says.
	if( m_isDurable.handlesPreferredDefaults() )
		m_isDurable.init( usePreferredDefaults );
	else
		m_isDurable.init();
	}

//-------------------------------------------------------------------
// method: setParmByName
//-------------------------------------------------------------------
/**
 * A convenience method for setting parameters. Setting a parameter
 * may be done many different ways for a variety of contexts:
 * batchparms, command line, GUI, 
 * This is a string based approach with error handling for those who
 * do not want to bother doing their own error checking, but would rather
 * use exception handlers.
 * Care should be taken such that a statement like
 * setParm("FavoriteColor", "Blue") 
 * would pick the correct piece to set, for instance a parent calls
 * setParm( "RedType" , "40" );
 * and for the child,
 * setParm( "RedType" , "40");
 * would be bad, the parent should check for "PetCow.RedType"
 * @param name - the name of the parm
 * @param value - string representation of parm
 * @exception ParmException
 */
@Override
public void setParmByName( String name, String value
                         ) throws ParmException {
  // Names are matched case-insensitively, so "lookupname" and "LOOKUPNAME" both set the lookup
  // name; a null name throws before anything is set. Names not matched here go to the parent,
  // which may reject them with a ParmException.
  m_dcSetParmByName.entry();
  // The level check keeps the message string from being built when level 5 logging is off.
  if( m_dcSetParmByName.isEnabled( 5 ) )
  	m_dcSetParmByName.log( 5, "name=" + name + " : value=" + value );
  if( name.equalsIgnoreCase("LookupName") )
		parseLookupName( value );
	else if( name.equalsIgnoreCase("IsDurable") )
		parseIsDurable( value );
	else // Look for parent that may accept setting
    super.setParmByName( name, value );
  m_dcSetParmByName.exit();
  }  

//---------------------------------------------------------------------------
// Method: toWriter(IParmObjectWriter,boolean, String)
//---------------------------------------------------------------------------
/** 
 * write the xml form of this object 
 * the pattern is the entry point objects write themselves 
 * followed by writePrimatives and writeObjects
 * @param w IParmObjectWriter
 *          I am using a Streaming Write Model
 * @param includeClass - if true  put class name in xml
 *                       if false put element name in xml
 * @param n - the parm name to write out   
 * @exception IOException on stream write problems
 **/
public void toWriter( IParmObjectWriter w, boolean includeClass, String n )
                    throws IOException {
  //-------------------------------------------------
  // Set the nodeName to something 
  //-------------------------------------------------
  if( n == null || n.length()==0 )
    n = getParmDefaultNode();
  //-------------------------------------------------
  // Set our tips
  //-------------------------------------------------
  w.setWritingTips( WRITING_TIPS );
  //-------------------------------------------------
  // Write Parm Start
  //-------------------------------------------------
  if(includeClass)
    w.startElement( n, this.getClass().getName() );
  else
    w.startElement( n );
  //-------------------------------------------------
  // Write member parms
  //-------------------------------------------------
  writePrimatives(w);
  // Attributes are written before nested objects, so they sit on the start element that has just
  // been opened.
  writeObjects(w);
  //-------------------------------------------------
  // Write Parm End
  //-------------------------------------------------
  w.endElement( n );
 }  

//----------------------------------------------------------------------------
// writePrimatives( w, n ) 
//----------------------------------------------------------------------------
 /**
  * write out just the primatives
  * @param w IParmObjectWriter
  * @exception IOException on write error
  */
@Override
protected void writePrimatives( IParmObjectWriter w ) throws IOException {
	// A value is left out only when the writer does not want defaults, the item holds no
	// resolvable variable, and it is at its default. A resolvable item is always written, even at
	// its default, and in unresolved form, so its variable reference survives a read back.
	boolean includeInDefault = w.wantsDefaults();
	if( !includeInDefault 
		&& !m_lookupName.isResolvable() 
		&& isLookupNameDefaultValue() ) {
		// Skip this default
		}
	else
		w.writePrimativeAsAttribute( "lookupName", m_lookupName.getUnresolvedValue() );
	if( !includeInDefault 
		&& !m_isDurable.isResolvable() 
		&& isIsDurableDefaultValue() ) {
		// Skip this default
		}
	else
		w.writePrimativeAsAttribute( "isDurable", m_isDurable.getUnresolvedValue() );
	// Parent attributes come after ours on the same element.
	super.writePrimatives( w );
	}

//----------------------------------------------------------------------------
// writeObjects( w, n ) 
//----------------------------------------------------------------------------
 /**
  * write out only the objects (parms within parms)
  * @param w IParmObjectWriter
  */
@Override
protected void writeObjects( IParmObjectWriter w ) throws IOException {
	// This class has no nested parm objects of its own, so only the parent's are written.
	// no including classes for nested objects not yet
	// TBD handle how notifies should behave and how they should iterate
	super.writeObjects( w );
	}

//---------------------------------------------------------------------------
// isResolvable()
//---------------------------------------------------------------------------
/** 
 * @return true if any property is resolvable
 */
@Override
public boolean isResolvable(){
  // Only this class's two items are checked; parent properties are not consulted. The first
  // resolvable item returns true.
  boolean myResult = false;
  if( m_lookupName.isResolvable() )
     return true;
  if( m_isDurable.isResolvable() )
     return true;
  return myResult;
 }  

//---------------------------------------------------------------------------
// isDefault()
//---------------------------------------------------------------------------
/** 
 * @return true if all properties are default
 */
@Override
public boolean isDefault(){
  // True only if both our items and every parent property are at their defaults.
  if( !isLookupNameDefaultValue() ) 
    return false;
  if( !isIsDurableDefaultValue() ) 
    return false;
  return super.isDefault();
 }  
  
//---------------------------------------------------------------------------
// equals( Object aThat ) Equivalence relation.
//---------------------------------------------------------------------------
/**
 * Compare this object with another for equality
 */
@Override
public boolean equals(Object anotherObject) {
  // The instanceof test lets any subclass instance compare equal to this one. Our two items are
  // compared before the parent's state.
  if (anotherObject == null) return false;
  // check for like classes
  if ( !(anotherObject instanceof QueueDestinationParmHandler) ) return false;
  QueueDestinationParmHandler obj = (QueueDestinationParmHandler)anotherObject;
	if( !m_lookupName.equals( obj.m_lookupName ) )
		return false;
	if( !m_isDurable.equals( obj.m_isDurable ) )
		return false;
	return super.equals( anotherObject );  // now check parents
}
  
//---------------------------------------------------------------------------
// toReportString() 
//---------------------------------------------------------------------------
/**
 * write out the parameters and their values by 
 * default as a system.out text report
 */
public String toReportString( int indent ) {
  StringBuffer sb = new StringBuffer();
  sb = toReportString( indent, sb );
  return sb.toString();
}
  
//---------------------------------------------------------------------------
// toReportString(int,StringBuffer) 
//---------------------------------------------------------------------------
/**
 * write out the parameters and their values by 
 * default as a system.out text report
 */
@Override
public StringBuffer toReportString(int indent, StringBuffer sb) {
  m_dcToString.entry();
	// The line separator goes between our two items only; the parent report follows the second
	// item directly in the same buffer.
	m_lookupName.fillReportBuffer( sb, indent );
	sb.append( ParmHandler.LINE_SEPARATOR );
	m_isDurable.fillReportBuffer( sb, indent );
	super.toReportString( indent, sb );
  m_dcToString.exit();
  return sb;
}

//---------------------------------------------------------------------------
// clone
//---------------------------------------------------------------------------
/**
 * make a deep copy clone of of myself
 * @return Object an object that can be safely cast to my own class
 */
  @Override
public Object clone() throws CloneNotSupportedException {
  m_dcClone.entry();
  // super.clone copies only the item references. Each item is cloned again with the new object as
  // its owner; without this, the original and the clone would share items, and setting a value on
  // one would change the other.
  QueueDestinationParmHandler clone = (QueueDestinationParmHandler)super.clone();
	clone.m_lookupName  = (PropertyItemString)m_lookupName.clone(clone);
	clone.m_isDurable  = (PropertyItemBoolean)m_isDurable.clone(clone);
  m_dcClone.exit();
  return clone;
}  
  
//---------------------------------------------------------------------------
//---------------------------------------------------------------------------
// Properties
//---------------------------------------------------------------------------
//---------------------------------------------------------------------------

//=============================================
// LookupName
//=============================================
/** meta information */
static final  PropertyInfoString PROPERTY_INFO_LookupName 
  = new PropertyInfoString( "LookupName", 0, // property id
    "", // default
    "Specifies the destination name in the JNDI tree.", // description
    StringTypeEnum.ANY, "" );
/** accessor(Member) for value */
protected PropertyItemString m_lookupName
  = new PropertyItemString( this, PROPERTY_INFO_LookupName );
/** accessor(Value) for value */
public String getLookupName(){
  return m_lookupName.getValue();
 }  
/** accessor(Value) for value */
public void setLookupName(String value ) throws ParmException{
  m_lookupName.setValue( value );
 }  
/** bleed string through to setter */
protected void parseLookupName(String value ) throws ParmException{
  m_lookupName.parse(value);
 }  
/** accessor(Default) for value */
public boolean isLookupNameDefaultValue(){
    return m_lookupName.isDefaultValue();
 }  

/** ------------------------------------------------------------
*   method: getKey()
*------------------------------------------------------------------
* used to retrieve the key for this BusinessObject
*/
public String getKey(){
	// The business key is the lookup name; getKey, getPoKey and getLookupName all return the same
	// value.
	return getPoKey();
	}

/** ------------------------------------------------------------
*   method: setKey()
*------------------------------------------------------------------
* used to set the key for this BusinessObject
*/
public void setKey( String key ) throws com.selverix.d2e.parm.ParmException {
	setPoKey( key );
	}

/** ------------------------------------------------------------
*   method: getPoKey()
*------------------------------------------------------------------
* used to retrieve the key for this BusinessObject
*/
public String getPoKey(){
	return getLookupName();
	}

/** ------------------------------------------------------------
*   method: setPoKey()
*------------------------------------------------------------------
* used to set the key for this BusinessObject
*/
public void setPoKey( String key ) throws com.selverix.d2e.parm.ParmException {
	// Setting the key overwrites the lookup name and goes through its setter, so it can throw
	// ParmException like setLookupName.
	setLookupName( key );
	}

//=============================================
// IsDurable
//=============================================
/** meta information */
static final  PropertyInfoBoolean PROPERTY_INFO_IsDurable 
  = new PropertyInfoBoolean( "IsDurable", 0, // property id
    "false", // default
    "Specifies durable subscriber", // description
    false, "false", false );
/** accessor(Member) for value */
protected PropertyItemBoolean m_isDurable
  = new PropertyItemBoolean( this, PROPERTY_INFO_IsDurable );
/** accessor(Value) for value */
public boolean getIsDurable(){
  return m_isDurable.getValue();
 }  
/** accessor(Value) for value */
public void setIsDurable(boolean value ) throws ParmException{
  m_isDurable.setValue( value );
 }  
/** bleed string through to setter */
protected void parseIsDurable(String value ) throws ParmException{
  m_isDurable.parse(value);
 }  
/** accessor(Default) for value */
public boolean isIsDurableDefaultValue(){
    return m_isDurable.isDefaultValue();
 }  

//--------------------------------------------------------------------------
// ASSERTION METHODS
//   These methods manage information such as property attributes (such as
//   optionality) and are usually generated by the system designer
//--------------------------------------------------------------------------

//---------------------------------------------------------------------------
// getParmByName( name ) 
//---------------------------------------------------------------------------
 /**
  * Provide a way to retrieve parameters by name
  */
@Override
public Object getParmByName( String name ) {
  Object rc=null;
  if( name.equalsIgnoreCase("lookupName") )
    rc = m_lookupName.getValueAsString();
  else if( name.equalsIgnoreCase("isDurable") )
    rc = m_isDurable.getValueAsString();
  // The parent is also asked when our own item's string value is null, not only when the name is
  // unknown.
  if( rc==null )  // then give parent a chance
    rc = super.getParmByName(name);
  return rc;
 }  

//---------------------------------------------------------------------------
// getUnresolvedValueByName( name ) 
//---------------------------------------------------------------------------
 /**
  * Provide a way to retrieve parameter's definition without resolving variables
  * @param name of parm being fetched
  * @return string representation of unresolved value of the parameter
  */
public Object getUnresolvedValueByName( String name ) {
  // Unlike getParmByName, there is no parent fallback here: any name other than lookupName or
  // isDurable returns null.
  Object rc=null;
  if( name.equalsIgnoreCase("lookupName") )
    rc = m_lookupName.getUnresolvedValue();
  else if( name.equalsIgnoreCase("isDurable") )
    rc = m_isDurable.getUnresolvedValue();
  return rc;
 }  

//---------------------------------------------------------------------------
// metainfo related methods PARM_INFO
//---------------------------------------------------------------------------
 /**
  * makes specification information available at a static level
  * useful for comparrisons, debugging, or using metaparmobjects
  * and adding a small amount of overhead to the runtime
  */
public static final QueueDestinationParmInfo PARM_INFO
  = new QueueDestinationParmInfo();

/**
 * makes specification information available at a static level
 */
@Override
public IParmInfo getParmInfo(){
  return PARM_INFO;
 }  

/**
 * for GUI and other meta management
 */
@Override
public PropertyInfo getParmInfoByName( String name ){
  PropertyInfo info = null;
  if( name.equalsIgnoreCase("lookupName") )
    info = PROPERTY_INFO_LookupName;
  else if( name.equalsIgnoreCase("isDurable") )
    info = PROPERTY_INFO_IsDurable;
  // Unknown names fall through to the parent's property info, which may also return null.
  if( info==null )  // then give parent a chance
    info = super.getParmInfoByName(name);
  return info;
 }  


//--------------------------------------------------------------------------
// standard and alternate access methods
//--------------------------------------------------------------------------
/** 
 * This method is used to indicate an alternate accessor style (like Axis)
 * which is unusual.
 * The default is standard style. This method can be used to warn programmer
 * which accessor style is in use. 
 * @return boolean indicating standard or alternate style
 */
public boolean isStandardStyle(){
  return true;
}

//--------------------------------------------------------------------------
// OBJECT_PROPERTIES
//  This area should only contain complex property methods that return a 
//  simple javabeans that have their own DX_PROP objects within them.
//   (e.g. get<Property>,set<Property>,parse<Property>,isDefault) 
//   (e.g. <PropertyName> <PropertyName>Collection Addxxx
//--------------------------------------------------------------------------
/**
 * This method will be used by my methods to fetch javabeans
 * when possible.
 */
@Override
public ParmHandler getParmObjectByName( String name ) {
  // This class has no javabean properties, so lookup always goes to the parent.
  ParmHandler parmObject = null;
  // getting javabeans not handled yet
  if( parmObject == null ) // then give parent a chance
    parmObject = super.getParmObjectByName(name);
  return parmObject;
  }

/**
 * apply a ParmHandler on a property basis
 * @exception ParmException if name specified not known
 */
@Override
public void applyParmObjectByName( String n, ParmHandler p ) 
                           throws ParmException {
  // no object properties of our own, so let the parent handle it
  super.applyParmObjectByName( n, p );
  }

//-------------------------------------------------------------------
// getParmDefaultNode():  
//-------------------------------------------------------------------
/**
 * Used for writing parm xml when no node name is given.
 * @return String the default element name for this parm
 */
public String getParmDefaultNode(){
  // Element name toWriter uses when it is given a null or empty node name.
  return "QueueDestination";
}

	@Override
public void setPoJobVarResolver( JobVarResolver jvr ){
  super.setPoJobVarResolver( jvr );
  }



}
//=========================================================================== 
// End of CLASS
//===========================================================================
