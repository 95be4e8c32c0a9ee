/*
 * Holds the parameters of a process flow: two process names, an error-handling option, a flag for
 * marking the job as errored, a persistence mode and a keyed, ordered list of ProcessParm entries.
 * Scalar properties live in PropertyItem objects that parse text, track defaults and produce
 * report lines. setParmByName, getParmByName and getParmInfoByName map property names to those
 * items ignoring case, and send unknown names to ParmHandler. toWriter serialises attributes
 * through writePrimatives, then the process list through writeObjects, and each override ends by
 * calling the super class so inherited fields follow. The job variable resolver is given to each
 * ProcessParm as it is added, and again to every entry whenever setPoJobVarResolver is called.
 */
package com.selverix.framework.bpengine.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.parm.PropertyItemPrimitive;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

public abstract
class ProcessFlowParmHandler extends ParmHandler implements IHasPreferredDefaults
{
   /**
    * One debug context per traced method; getProcessListForIndex and getProcessList share
    * m_dcGetProcessList, and both put methods share m_dcPutProcessList.
    */
   private static final DebugContext m_dcInit = Debug.getDC( "com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.init" );
   private static final DebugContext m_dcSetParmByName = Debug.getDC( "com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.setParmByName" );
   private static final DebugContext m_dcWriteXml = Debug.getDC( "com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.writeXml" );
   private static final DebugContext m_dcToString = Debug.getDC( "com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.toString" );
   private static final DebugContext m_dcClone = Debug.getDC( "com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.clone" );
   private static final DebugContext m_dcGetProcessListSize = Debug.getDC( "com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.getProcessListSize" );
   private static final DebugContext m_dcGetProcessListKeys = Debug.getDC( "com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.getProcessListKeys" );
   private static final DebugContext m_dcGetProcessList = Debug.getDC( "com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.getProcessList" );
   private static final DebugContext m_dcPutProcessList = Debug.getDC( "com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.putProcessList" );
   private static final DebugContext m_dcRemoveProcessList = Debug.getDC( "com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.removeProcessList" );
   private static final DebugContext m_dcClearProcessList = Debug.getDC( "com.selverix.framework.bpengine.parm.ProcessFlowParmHandler.clearProcessList" );
   
   /**
    * Applied when toWriter starts this node and applied again after each nested ProcessParm is
    * written, so the attributes of this node and its array keep these tips.
    */
   private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
   /**
    * Field initializers run before this body, so every property item and the process list already
    * exist when privateInit resets them. Unlike init(), this path does not call super.init().
    */
   public
   ProcessFlowParmHandler()
   {
      // explicitly initialize to false.  This means when property values are initialized in
      // privateInit, the internal defaults are used rather than the preferred ones.
      boolean usePreferredDefaults = false;
      privateInit( usePreferredDefaults );
   }
   
   /**
    * privateInit runs before super.init(), so whatever the super class sets up is not undone by
    * the property reset here.
    */
   public
   void init()
   {
      DebugContext dc = m_dcInit;
      dc.entry();
      // default to not using preferred defaults
      // this also initializes all object properties to their internal default values.
      boolean usePreferredDefaults = false;
      privateInit( usePreferredDefaults );
      // The framework also requires some ParmHandler-level initialization, we get that initialization by doing so here
      super.init();
      dc.exit();
   }
   
   /**
    * Resets the properties to preferred or internal defaults, then initializes the super class,
    * trying init(boolean) and dropping to init() if that throws. With preferred defaults
    * requested, privateInit runs a second time, which also clears the process list again.
    */
   public
   void init( boolean usePreferredDefaults )
   {
      DebugContext dc = m_dcInit;
      dc.entry();
      // this also initializes all object properties to their preferred default values if this data definition
      // has preferred defaults, otherwise the properties are initialized to their internal defaults.
      privateInit( usePreferredDefaults );
      
      // in case a super class does not implement init(boolean), we must call this version
      try
      {
         super.init( usePreferredDefaults );
      }
      catch( Exception e )
      {
         // fall back to the plain initialization of the super class
         super.init();
      }
     
      // apply the preferred defaults again after the super class initialization
      if( usePreferredDefaults )
      {
         privateInit( usePreferredDefaults );
      }
      dc.exit();
   }
   
   /**
    * Switches to preferred values only those properties, including each process list entry, that
    * handle preferred defaults; unlike privateInit it leaves the other properties alone and does
    * not clear the list.
    */
   protected
   void initPreferredDefaults()
   {
      if( m_startingProcessName.handlesPreferredDefaults() )
      {
         m_startingProcessName.init( true );
      }
      if( m_errorProcessName.handlesPreferredDefaults() )
      {
         m_errorProcessName.init( true );
      }
      if( m_onErrorOpts.handlesPreferredDefaults() )
      {
         m_onErrorOpts.init( true );
      }
      if( m_markJobAsErrored.handlesPreferredDefaults() )
      {
         m_markJobAsErrored.init( true );
      }
      if( m_persistMode.handlesPreferredDefaults() )
      {
         m_persistMode.init( true );
      }
      // With an empty list nothing is visited; otherwise each entry is fetched by position from
      // the HashArray and checked on its own.
      if( getProcessListSize() != 0 )
      {
         for( int i = 0; i < getProcessListSize(); i++ )
         {
            if( getProcessListForIndex( i ).handlesPreferredDefaults() )
            {
               getProcessListForIndex( i ).init( true );
            }
         }
      }
      // Any exception from super.init(true) is discarded, so the property changes made above stay
      // in place either way.
      try
      {
         super.init( true );
      }
      catch( Exception e )
      {
      }
   }
   
   /**
    * Items that handle preferred defaults get init(boolean) with the caller's flag; the others get
    * plain init() whatever the flag. For example, with usePreferredDefaults true, an item that
    * does not handle preferred defaults still ends at its internal default.
    */
   private
   void privateInit( boolean usePreferredDefaults )
   {
      if( m_startingProcessName.handlesPreferredDefaults() )
      {
         m_startingProcessName.init( usePreferredDefaults );
      }
      else
      {
         m_startingProcessName.init();
      }
      if( m_errorProcessName.handlesPreferredDefaults() )
      {
         m_errorProcessName.init( usePreferredDefaults );
      }
      else
      {
         m_errorProcessName.init();
      }
      if( m_onErrorOpts.handlesPreferredDefaults() )
      {
         m_onErrorOpts.init( usePreferredDefaults );
      }
      else
      {
         m_onErrorOpts.init();
      }
      if( m_markJobAsErrored.handlesPreferredDefaults() )
      {
         m_markJobAsErrored.init( usePreferredDefaults );
      }
      else
      {
         m_markJobAsErrored.init();
      }
      if( m_persistMode.handlesPreferredDefaults() )
      {
         m_persistMode.init( usePreferredDefaults );
      }
      else
      {
         m_persistMode.init();
      }
      
      // The process list is emptied on every call, so the constructor and both init methods start
      // with no processes.
      m_processListHashArray.clear();
   }
   
   /**
    * Values arrive as text and go through each item's parse method rather than setValue, so enum
    * names and boolean text are converted by the item and may raise ParmException. Matching
    * ignores case; for example "persistmode" reaches parsePersistMode.
    */
   public
   void setParmByName( String name, String value ) throws ParmException
   {
      DebugContext dc = m_dcSetParmByName;
      dc.entry();
      // The name and value are only joined into a log line when level 5 is enabled, so disabled
      // tracing costs no string building.
      if( dc.isEnabled( 5 ) )
      {
         dc.log( 5, "name=" + name + " : value=" + value );
      }
      // names matching no property of this parm handler are dispatched to the super class
      if( name.equalsIgnoreCase( "StartingProcessName" ) )
      {
         parseStartingProcessName( value );
      }
      else if( name.equalsIgnoreCase( "ErrorProcessName" ) )
      {
         parseErrorProcessName( value );
      }
      else if( name.equalsIgnoreCase( "OnErrorOpts" ) )
      {
         parseOnErrorOpts( value );
      }
      else if( name.equalsIgnoreCase( "MarkJobAsErrored" ) )
      {
         parseMarkJobAsErrored( value );
      }
      else if( name.equalsIgnoreCase( "PersistMode" ) )
      {
         parsePersistMode( value );
      }
      else
      {
         super.setParmByName( name, value );
      }
      dc.exit();
   }
   
   // this main entry point writes both attributes and elements
   public
   void toWriter( IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull ) throws IOException
   {
      // A null or empty node name falls back to getParmDefaultNode, which gives "ProcessFlow"
      // unless a subclass overrides it.
      String nodeName;
      if( ( nodeNameOrNull != null ) && ( nodeNameOrNull.length() != 0 ) )
      {
         nodeName = nodeNameOrNull;
      }
      else
      {
         nodeName = getParmDefaultNode();
      }
      
      writer.setWritingTips( WRITING_TIPS );
      // With includeClass the element also carries the runtime class name; since this class is
      // abstract, that is always the concrete subclass.
      if( includeClass )
      {
         writer.startElement( nodeName, getClass().getName() );
      }
      else
      {
         writer.startElement( nodeName );
      }
      // Attributes are written before the process list and any super class objects, all inside the
      // element started above.
      writePrimatives( writer );
      writeObjects( writer );
      writer.endElement( nodeName );
   }
   
   /**
    * Each property is written when the writer wants defaults, when the item holds a resolvable
    * value, or when its value differs from the default. For example, persistMode at DEFAULT with
    * nothing resolvable is left out unless defaults are wanted, while a resolvable persistMode is
    * always written.
    */
   protected
   void writePrimatives( IParmObjectWriter writer ) throws IOException
   {
      boolean wantsDefaults = writer.wantsDefaults();
      if( wantsDefaults || m_startingProcessName.isResolvable() || !isStartingProcessNameDefaultValue() )
      {
         // getUnresolvedValue is used rather than getValue, so whatever the item holds before
         // resolution is what gets serialised.
         writer.writePrimativeAsAttribute( "startingProcessName", m_startingProcessName.getUnresolvedValue() );
      }
      if( wantsDefaults || m_errorProcessName.isResolvable() || !isErrorProcessNameDefaultValue() )
      {
         writer.writePrimativeAsAttribute( "errorProcessName", m_errorProcessName.getUnresolvedValue() );
      }
      if( wantsDefaults || m_onErrorOpts.isResolvable() || !isOnErrorOptsDefaultValue() )
      {
         writer.writePrimativeAsAttribute( "onErrorOpts", m_onErrorOpts.getUnresolvedValue() );
      }
      if( wantsDefaults || m_markJobAsErrored.isResolvable() || !isMarkJobAsErroredDefaultValue() )
      {
         writer.writePrimativeAsAttribute( "markJobAsErrored", m_markJobAsErrored.getUnresolvedValue() );
      }
      if( wantsDefaults || m_persistMode.isResolvable() || !isPersistModeDefaultValue() )
      {
         writer.writePrimativeAsAttribute( "persistMode", m_persistMode.getUnresolvedValue() );
      }
      // write the base class's 'primatives'
      super.writePrimatives( writer );
   }
   
   /**
    * Writes the process list as an array of ProcessParm elements, each under the node name
    * "processList", followed by the super class's objects. writePoClass is true when
    * resolveSubTypes finds subtypes of ProcessParm, and it is passed to every writeObject call.
    */
   protected
   void writeObjects( IParmObjectWriter writer ) throws IOException
   {
      boolean writePoClass = false;
      writer.wantsDefaultObjects();

      // run through the collection and write each ParmHandler
      Iterator iter = m_processListHashArray.iterator();
      writePoClass = ( resolveSubTypes( "com.selverix.framework.bpengine.parm.ProcessParm" ) != null );
      
      // write how many in this collection
      writer.beginArray( getProcessListSize() );
      while( iter.hasNext() )
      {
         writeObject( writer, (ProcessParm)iter.next(), writePoClass, "processList" );
         writer.setWritingTips( WRITING_TIPS ); // restore the writing tips after writeObject()
      }
      writer.endArray();
      
      // write the base class's 'objects'
      super.writeObjects( writer );
   }
   
   /**
    * Returns false as soon as any property differs from its default or the process list has any
    * entry; only when all checks pass does the super class decide.
    */
   public
   boolean isDefault()
   {
      if( !isStartingProcessNameDefaultValue() )
      {
         return( false );
      }
      if( !isErrorProcessNameDefaultValue() )
      {
         return( false );
      }
      if( !isOnErrorOptsDefaultValue() )
      {
         return( false );
      }
      if( !isMarkJobAsErroredDefaultValue() )
      {
         return( false );
      }
      if( !isPersistModeDefaultValue() )
      {
         return( false );
      }
      if( getProcessListSize() > 0 )
      {
         return( false );
      }
      return( super.isDefault() );
   }
   
   /**
    * Equality needs all five property items, the process list HashArray and the super class state
    * to compare equal; beyond being a ProcessFlowParmHandler, the argument's subclass is not
    * checked.
    */
   public
   boolean equals( Object anotherObject )
   {
      if( anotherObject == null )
      {
         return( false );
      }
      if( !( anotherObject instanceof ProcessFlowParmHandler ) )
      {
         return( false );
      }
      ProcessFlowParmHandler obj = (ProcessFlowParmHandler)anotherObject;
      
      if( !m_startingProcessName.equals( obj.m_startingProcessName ) )
      {
         return( false );
      }
      if( !m_errorProcessName.equals( obj.m_errorProcessName ) )
      {
         return( false );
      }
      if( !m_onErrorOpts.equals( obj.m_onErrorOpts ) )
      {
         return( false );
      }
      if( !m_markJobAsErrored.equals( obj.m_markJobAsErrored ) )
      {
         return( false );
      }
      if( !m_persistMode.equals( obj.m_persistMode ) )
      {
         return( false );
      }
      if( !m_processListHashArray.equals( obj.m_processListHashArray ) )
      {
         return( false );
      }
      return( super.equals( anotherObject ) );
   }
   
   public
   String toReportString( int level )
   {
      return( toReportString( level, new StringBuffer() ).toString() );
   }
   
   /**
    * Appends one line per property at the given level, then the process list: a single
    * "ProcessList... 0 items." line when empty, otherwise a "ProcessList[key]..." header per entry
    * followed by that entry's own report four levels deeper. For example, at level 2 an entry
    * keyed "A" gets its header at level 2 and its fields at level 6.
    */
   public
   StringBuffer toReportString( int level, StringBuffer sb )
   {
      DebugContext dc = m_dcToString;
      dc.entry();
      m_startingProcessName.fillReportBuffer( sb, level );
      sb.append( LINE_SEPARATOR );
      m_errorProcessName.fillReportBuffer( sb, level );
      sb.append( LINE_SEPARATOR );
      m_onErrorOpts.fillReportBuffer( sb, level );
      sb.append( LINE_SEPARATOR );
      m_markJobAsErrored.fillReportBuffer( sb, level );
      sb.append( LINE_SEPARATOR );
      m_persistMode.fillReportBuffer( sb, level );
      sb.append( LINE_SEPARATOR );
      if( getProcessListSize() == 0 )
      {
         fillWithIndentation( sb, level );
         sb.append( "ProcessList... 0 items." );
      }
      else
      {
         for( int i = 0;i < getProcessListSize(); i++ )
         {
            // Separators go between entries but not before the first, because the property section
            // already ended with one.
            if( i != 0 )
            {
               sb.append( LINE_SEPARATOR );
            }
            fillWithIndentation( sb, level );sb.append( "ProcessList[" );sb.append( m_processListHashArray.getKeyFor( i ) );
            sb.append( "]..." );
            sb.append( LINE_SEPARATOR );
            getProcessListForIndex( i ).toReportString(level + 4, sb );
         }
      }
      
      // also, output any fields in the base class.
      super.toReportString( level, sb );
      dc.exit();
      return( sb );
   }
   
   /**
    * Each property item is replaced by a clone owned by the new handler, and the process list by a
    * new HashArray holding a clone of each ProcessParm under the same key, so edits made through
    * the copy's items or list do not reach this object's.
    */
   public
   Object clone() throws CloneNotSupportedException
   {
      DebugContext dc = m_dcClone;
      dc.entry();
      ProcessFlowParmHandler clone = (ProcessFlowParmHandler)super.clone();

      clone.m_startingProcessName = (PropertyItemString)m_startingProcessName.clone( clone );
      clone.m_errorProcessName = (PropertyItemString)m_errorProcessName.clone( clone );
      clone.m_onErrorOpts = (PropertyItemEnum_OnErrorOpts)m_onErrorOpts.clone( clone );
      clone.m_markJobAsErrored = (PropertyItemBoolean)m_markJobAsErrored.clone( clone );
      clone.m_persistMode = (PropertyItemEnum_PersistMode)m_persistMode.clone( clone );

      clone.m_processListHashArray = new HashArray();
      // Entries are copied by enumerating the keys and looking each one up, so the copy's
      // insertion order follows the key enumeration.
      for( Enumeration keys = m_processListHashArray.keys();keys.hasMoreElements(); )
      {
         String key = (String)keys.nextElement();
         clone.m_processListHashArray.put( key, ( (ProcessParm)m_processListHashArray.get( key ) ).clone() );
      }
      dc.exit();
      return( clone );
   }
   
   // PropertyInfo and PropertyItem subclasses for each property defined in the data definition
   
   static final PropertyInfoString PROPERTY_INFO_StartingProcessName = new PropertyInfoString("StartingProcessName",
      0, "",
      "The first starting process in the process flow.",
      StringTypeEnum.ANY, "" );
   /**
    * String item for the starting process name, described by PROPERTY_INFO_StartingProcessName and
    * owned by this handler; clone gives the copy its own item.
    */
   protected PropertyItemString m_startingProcessName = new PropertyItemString( this,
      ProcessFlowParmHandler.PROPERTY_INFO_StartingProcessName );
   public
   String getStartingProcessName()
   {
      String value = m_startingProcessName.getValue();
      return( value );
   }
   public
   void setStartingProcessName( String value ) throws ParmException
   {
      m_startingProcessName.setValue( value );
   }
   /**
    * parse takes the raw text used by setParmByName, while setStartingProcessName stores a value
    * given by code.
    */
   protected
   void parseStartingProcessName( String value ) throws ParmException
   {
      m_startingProcessName.parse( value );
   }
   public
   boolean isStartingProcessNameDefaultValue()
   {
      return( m_startingProcessName.isDefaultValue() );
   }
   
   static final PropertyInfoString PROPERTY_INFO_ErrorProcessName = new PropertyInfoString("ErrorProcessName",
      0, "",
      "Process catching and processing errored processes.",
      StringTypeEnum.ANY, "" );
   /**
    * String item for the error process name; it follows the same getter, setter, parse and default
    * pattern as the starting process name.
    */
   protected PropertyItemString m_errorProcessName = new PropertyItemString( this,
      ProcessFlowParmHandler.PROPERTY_INFO_ErrorProcessName );
   public
   String getErrorProcessName()
   {
      String value = m_errorProcessName.getValue();
      return( value );
   }
   public
   void setErrorProcessName( String value ) throws ParmException
   {
      m_errorProcessName.setValue( value );
   }
   protected
   void parseErrorProcessName( String value ) throws ParmException
   {
      m_errorProcessName.parse( value );
   }
   public
   boolean isErrorProcessNameDefaultValue()
   {
      return( m_errorProcessName.isDefaultValue() );
   }
   
   /**
    * Allowed values are "rethrow", "continue" and "abort", with "rethrow" as the default, matching
    * the RETHROW value the item below starts with and treats as default.
    */
   static final PropertyInfo     PROPERTY_INFO_OnErrorOpts = PropertyInfo.newEnum( "OnErrorOpts",
      0, new String[]{ "rethrow", "continue", "abort" }, "com.selverix.framework.bpengine.parm.OnErrorOptsEnum", "rethrow",
      "This option tells the process flow engine how to behave in the case of an error.", "rethrow" );
   protected PropertyItemEnum_OnErrorOpts m_onErrorOpts = new PropertyItemEnum_OnErrorOpts( this,
      ProcessFlowParmHandler.PROPERTY_INFO_OnErrorOpts );
   public
   OnErrorOptsEnum getOnErrorOpts()
   {
      OnErrorOptsEnum value = m_onErrorOpts.getValue();
      return( value );
   }
   public
   void setOnErrorOpts( OnErrorOptsEnum value ) throws ParmException
   {
      m_onErrorOpts.setValue( value );
   }
   protected
   void parseOnErrorOpts( String value ) throws ParmException
   {
      m_onErrorOpts.parse( value );
   }
   /**
    * Enum items answer through isDefault, which reads the value and compares it to RETHROW,
    * whereas the string and boolean items use isDefaultValue.
    */
   public
   boolean isOnErrorOptsDefaultValue()
   {
      return( m_onErrorOpts.isDefault() );
   }
   /**
    * Property item for OnErrorOpts holding an OnErrorOptsEnum beside the super class's
    * m_resolvable. getValue calls resolveAndParse before returning m_value, and
    * parseResolvedString is where text becomes an OnErrorOptsEnum; setValue and both init methods
    * clear m_resolvable.
    */
   private class PropertyItemEnum_OnErrorOpts extends PropertyItemPrimitive
   {
      private OnErrorOptsEnum m_value = OnErrorOptsEnum.RETHROW;
      PropertyItemEnum_OnErrorOpts( ParmHandler handler, PropertyInfo info )
      {
         super( handler, info );
      }
      public
      void init()
      {
         super.m_resolvable = null;
         m_value = OnErrorOptsEnum.RETHROW;
      }
      /**
       * Both branches assign RETHROW, so the flag does not change the result for this property.
       */
      public
      void init( boolean usePreferredDefaults )
      {
         super.m_resolvable = null;
         if( usePreferredDefaults )
         {
            m_value = OnErrorOptsEnum.RETHROW;
         }
         else
         {
            m_value = OnErrorOptsEnum.RETHROW;
         }
      }
      public
      boolean isDefault()
      {
         boolean rc = getValue() == OnErrorOptsEnum.RETHROW;
         return( rc );
      }
      protected
      void parseResolvedString( String value ) throws ParmException
      {
         m_value = OnErrorOptsEnum.parseString( value );
      }
      public
      OnErrorOptsEnum getValue()
      {
         resolveAndParse();
         return( m_value );
      }
      /**
       * While a resolvable is held, its string form is reported rather than m_value, so
       * getParmByName shows what was given instead of the parsed enum.
       */
      public
      String getValueAsString()
      {
         String rc;
         if( super.m_resolvable != null )
         {
            rc = super.m_resolvable.toString();
         }
         else
         {
            rc = m_value.toString();
         }
         return( rc );
      }
      /**
       * Clearing m_resolvable here means getValueAsString reports the value just set.
       */
      public
      void setValue( OnErrorOptsEnum value )
      {
         super.m_resolvable = null;
         m_value = value;
      }
      public
      boolean equals( Object o )
      {
         boolean rc = false;
         if( o instanceof PropertyItemEnum_OnErrorOpts )
         {
            PropertyItemEnum_OnErrorOpts obj = (PropertyItemEnum_OnErrorOpts)o;
            rc = ( obj.getValue() == this.getValue() ) || ( m_value != null && obj.m_value != null
                 && m_value.equals( obj.m_value.toString() ) );
         }
         return( rc );
      }
   }

   static final PropertyInfoBoolean PROPERTY_INFO_MarkJobAsErrored = new PropertyInfoBoolean("MarkJobAsErrored",
      0, "true",
      "This tells the process flow engine to mark the job as ERRORED.",
      true, "true", true );
   /**
    * Boolean item described by PROPERTY_INFO_MarkJobAsErrored; its getter returns a primitive
    * boolean from the item's value.
    */
   protected PropertyItemBoolean m_markJobAsErrored = new PropertyItemBoolean( this,
      ProcessFlowParmHandler.PROPERTY_INFO_MarkJobAsErrored );
   public
   boolean getMarkJobAsErrored()
   {
      boolean value = m_markJobAsErrored.getValue();
      return( value );
   }
   public
   void setMarkJobAsErrored( boolean value ) throws ParmException
   {
      m_markJobAsErrored.setValue( value );
   }
   protected
   void parseMarkJobAsErrored( String value ) throws ParmException
   {
      m_markJobAsErrored.parse( value );
   }
   public
   boolean isMarkJobAsErroredDefaultValue()
   {
      return( m_markJobAsErrored.isDefaultValue() );
   }
   
   /**
    * Allowed values are "Default", "WithinJob" and "StartOfJob"; the item below starts at
    * PersistModeEnum.DEFAULT and tests against it.
    */
   static final PropertyInfo     PROPERTY_INFO_PersistMode = PropertyInfo.newEnum( "PersistMode",
      0, new String[]{ "Default", "WithinJob", "StartOfJob" }, "com.selverix.framework.bpengine.parm.PersistModeEnum", "Default",
      "Specifies a level of transaction persistance for this process flow. The level 'Default' means the level specified in system config.", "Default" );
   protected PropertyItemEnum_PersistMode m_persistMode = new PropertyItemEnum_PersistMode( this,
      ProcessFlowParmHandler.PROPERTY_INFO_PersistMode );
   public
   PersistModeEnum getPersistMode()
   {
      PersistModeEnum value = m_persistMode.getValue();
      return( value );
   }
   public
   void setPersistMode( PersistModeEnum value ) throws ParmException
   {
      m_persistMode.setValue( value );
   }
   protected
   void parsePersistMode( String value ) throws ParmException
   {
      m_persistMode.parse( value );
   }
   public
   boolean isPersistModeDefaultValue()
   {
      return( m_persistMode.isDefault() );
   }
   /**
    * Same structure as the OnErrorOpts item, with PersistModeEnum and DEFAULT in place of
    * OnErrorOptsEnum and RETHROW.
    */
   private class PropertyItemEnum_PersistMode extends PropertyItemPrimitive
   {
      private PersistModeEnum m_value = PersistModeEnum.DEFAULT;
      PropertyItemEnum_PersistMode( ParmHandler handler, PropertyInfo info )
      {
         super( handler, info );
      }
      public
      void init()
      {
         super.m_resolvable = null;
         m_value = PersistModeEnum.DEFAULT;
      }
      public
      void init( boolean usePreferredDefaults )
      {
         super.m_resolvable = null;
         if( usePreferredDefaults )
         {
            m_value = PersistModeEnum.DEFAULT;
         }
         else
         {
            m_value = PersistModeEnum.DEFAULT;
         }
      }
      public
      boolean isDefault()
      {
         boolean rc = getValue() == PersistModeEnum.DEFAULT;
         return( rc );
      }
      protected
      void parseResolvedString( String value ) throws ParmException
      {
         m_value = PersistModeEnum.parseString( value );
      }
      public
      PersistModeEnum getValue()
      {
         resolveAndParse();
         return( m_value );
      }
      public
      String getValueAsString()
      {
         String rc;
         if( super.m_resolvable != null )
         {
            rc = super.m_resolvable.toString();
         }
         else
         {
            rc = m_value.toString();
         }
         return( rc );
      }
      /**
       * Clearing m_resolvable means getValueAsString reports this value instead of any held
       * resolvable text.
       */
      public
      void setValue( PersistModeEnum value )
      {
         super.m_resolvable = null;
         m_value = value;
      }
      public
      boolean equals( Object o )
      {
         boolean rc = false;
         if( o instanceof PropertyItemEnum_PersistMode )
         {
            PropertyItemEnum_PersistMode obj = (PropertyItemEnum_PersistMode)o;
            rc = ( obj.getValue() == this.getValue() ) || ( m_value != null && obj.m_value != null
                 && m_value.equals( obj.m_value.toString() ) );
         }
         return( rc );
      }
   }

   /**
    * Object property for the process list; its element type is ProcessParm and the subtype list
    * comes from resolveSubTypes, computed once when the class is loaded.
    */
   static final PropertyInfo     PROPERTY_INFO_ProcessList = PropertyInfo.newObject( "ProcessList",
      2, "com.selverix.framework.bpengine.parm.ProcessParm",
      resolveSubTypes( "com.selverix.framework.bpengine.parm.ProcessParm" ),
      "Contains 1 or more processes for execution." );
   /**
    * Keyed, ordered collection of ProcessParm reachable both by key and by position; the
    * index-based methods below and the report and preferred-default loops rely on that order.
    */
   protected HashArray m_processListHashArray = new HashArray();
   public
   int getProcessListSize()
   {
      DebugContext dc = m_dcGetProcessListSize;
      dc.entry();
      int size = m_processListHashArray.size();
      dc.exit( size );
      return( size );
   }
   /**
    * Returns an enumeration straight from the HashArray; the debug exit is logged before the
    * enumeration is created.
    */
   public
   Enumeration getProcessListKeys()
   {
      DebugContext dc = m_dcGetProcessListKeys;
      dc.entry();
      dc.exit();
      return( m_processListHashArray.keys() );
   }
   public
   Iterator getProcessListElements()
   {
      return( m_processListHashArray.elements() );
   }
   /**
    * Translate between a position and its key in the same HashArray, so callers can move between
    * the keyed and indexed methods.
    */
   public
   Object getProcessListKeyFor( int index )
   {
      Object key = m_processListHashArray.getKeyFor( index );
      return( key );
   }
   public
   int getProcessListIndexFor( Object key )
   {
      int index = m_processListHashArray.getIndexFor( key );
      return( index );
   }
   public
   ProcessParm getProcessListForIndex( int index )
   {
      DebugContext dc = m_dcGetProcessList;
      dc.entry();
      ProcessParm value = (ProcessParm)m_processListHashArray.get( index );
      dc.exit( value );
      return( value );
   }
   /**
    * Inserts at the given position under the element's own getPoKey, after handing it this
    * handler's resolver so it shares the resolver its owner uses.
    */
   public
   void putProcessListForIndex( ProcessParm newElement, int newIndex ) throws ParmException
   {
      DebugContext dc = m_dcPutProcessList;
      dc.entry();
      newElement.setPoJobVarResolver( getPoJobVarResolver() );
      m_processListHashArray.put( newElement.getPoKey(), newElement, newIndex );
      dc.exit();
   }
   public
   void removeProcessListForIndex( int index )
   {
      DebugContext dc = m_dcRemoveProcessList;
      dc.entry();
      m_processListHashArray.remove( index );
      dc.exit();
   }
   public
   ProcessParm getProcessList( String key )
   {
      DebugContext dc = m_dcGetProcessList;
      dc.entry();
      ProcessParm value = (ProcessParm)m_processListHashArray.get( key );
      dc.exit( value );
      return( value );
   }
   /**
    * Adds under getPoKey after setting the resolver, which keeps new entries in line with what
    * setPoJobVarResolver gives existing ones.
    */
   public
   void putProcessList( ProcessParm newElement ) throws ParmException
   {
      DebugContext dc = m_dcPutProcessList;
      dc.entry();
      newElement.setPoJobVarResolver( getPoJobVarResolver() );
      m_processListHashArray.put( newElement.getPoKey(), newElement );
      dc.exit();
   }
   public
   void removeProcessList( String key )
   {
      DebugContext dc = m_dcRemoveProcessList;
      dc.entry();
      m_processListHashArray.remove( key );
      dc.exit();
   }
   public
   void clearProcessList()
   {
      DebugContext dc = m_dcClearProcessList;
      dc.entry();
      m_processListHashArray.clear();
      dc.exit();
   }

  // getters obtain the value as a string, or the hash array for the object property
  public
  Object getParmByName( String name )
  {
     // Returns string forms for scalar properties and, for "processList", the HashArray itself, so
     // changes through that reference change this handler's list. Any null result, including a
     // matched property whose string form is null, sends the name on to the super class.
     Object rc = null;
     if( name.equalsIgnoreCase( "startingProcessName" ) )
     {
        rc = m_startingProcessName.getValueAsString();
     }
     else if( name.equalsIgnoreCase( "errorProcessName" ) )
     {
        rc = m_errorProcessName.getValueAsString();
     }
     else if( name.equalsIgnoreCase( "onErrorOpts" ) )
     {
        rc = m_onErrorOpts.getValueAsString();
     }
     else if( name.equalsIgnoreCase( "markJobAsErrored" ) )
     {
        rc = m_markJobAsErrored.getValueAsString();
     }
     else if( name.equalsIgnoreCase( "persistMode" ) )
     {
        rc = m_persistMode.getValueAsString();
     }
     else if( name.equalsIgnoreCase( "processList" ) )
     {
        rc = m_processListHashArray;
     }
     // fall back to the super class when no property matches
     if( rc == null )
     {
        rc = super.getParmByName( name );
     }
    return( rc );
  }
  
  // getters obtain the raw value allowing a resolvable object's primitive parm type
  // to be gotten by the caller analogous to getParmByName()
  public
  Object getUnresolvedValueByName( String name )
  {
     // Unlike getParmByName, an unmatched name yields null here without asking the super class.
     Object rc = null;
     if( name.equalsIgnoreCase( "startingProcessName" ) )
     {
        rc = m_startingProcessName.getUnresolvedValue();
     }
     else if( name.equalsIgnoreCase( "errorProcessName" ) )
     {
        rc = m_errorProcessName.getUnresolvedValue();
     }
     else if( name.equalsIgnoreCase( "onErrorOpts" ) )
     {
        rc = m_onErrorOpts.getUnresolvedValue();
     }
     else if( name.equalsIgnoreCase( "markJobAsErrored" ) )
     {
        rc = m_markJobAsErrored.getUnresolvedValue();
     }
     else if( name.equalsIgnoreCase( "persistMode" ) )
     {
        rc = m_persistMode.getUnresolvedValue();
     }
     else if( name.equalsIgnoreCase( "processList" ) )
     {
        rc = m_processListHashArray;
     }
    return( rc );
  }
   
   /**
    * One description object shared by every instance and returned by getParmInfo.
    */
   public static final ProcessFlowParmInfo PARM_INFO = new ProcessFlowParmInfo();
   
   public
   IParmInfo getParmInfo()
   {
      return( PARM_INFO );
   }
   
   /**
    * Maps a name, ignoring case, to the static PropertyInfo of that property; unknown names go to
    * the super class, so "StartingProcessName" and "startingprocessname" both find the same entry.
    */
   public
   PropertyInfo getParmInfoByName( String name )
   {
      PropertyInfo info = null;
      if( name.equalsIgnoreCase( "startingProcessName" ) )
      {
         info = PROPERTY_INFO_StartingProcessName;
      }
      else if( name.equalsIgnoreCase( "errorProcessName" ) )
      {
         info = PROPERTY_INFO_ErrorProcessName;
      }
      else if( name.equalsIgnoreCase( "onErrorOpts" ) )
      {
         info = PROPERTY_INFO_OnErrorOpts;
      }
      else if( name.equalsIgnoreCase( "markJobAsErrored" ) )
      {
         info = PROPERTY_INFO_MarkJobAsErrored;
      }
      else if( name.equalsIgnoreCase( "persistMode" ) )
      {
         info = PROPERTY_INFO_PersistMode;
      }
      else if( name.equalsIgnoreCase( "processList" ) )
      {
         info = PROPERTY_INFO_ProcessList;
      }
      if( info == null )
      {
         info = super.getParmInfoByName( name );
      }
      return( info );
   }
   
   public
   boolean isStandardStyle()
   {
      return( true );
   }
   
   /**
    * Builds a fresh ProcessParm for "processList" carrying this handler's resolver; it joins the
    * list only when passed back through applyParmObjectByName.
    */
   public
   ParmHandler getParmObjectByName( String name )
   {
      ParmHandler parmObject = null;
      if( name.equalsIgnoreCase( "processList" ) )
      {
         parmObject = new ProcessParm();
         parmObject.setPoJobVarResolver( this.getPoJobVarResolver() );
      }
      if( parmObject == null )
      {
         parmObject = super.getParmObjectByName( name );
      }
      return( parmObject );
   }
   
   /**
    * A "processList" object is added under its own key through putProcessList, which also sets its
    * resolver; other names go to the super class.
    */
   public
   void applyParmObjectByName( String name, ParmHandler parmObject ) throws ParmException
   {
      if( name.equalsIgnoreCase( "processList" ) )
      {
         putProcessList( (ProcessParm)parmObject );
      }
      else
      {
         super.applyParmObjectByName( name, parmObject );
      }
   }


   /**
    * Node name toWriter uses when the caller gives none.
    */
   public
   String getParmDefaultNode()
   {
      return( "ProcessFlow" );
   }

  //#region for external parms interface
  private String m_poExternalLocation = null;
  public
  boolean isExternal()
  {
    return( m_poExternalLocation != null );
  }
  public
  boolean canBeExternal()
  {
    return( true );
  }
  /**
   * Null and empty strings both clear the location, so isExternal is true only for a non-empty
   * location.
   */
  public
  void setPoExternalLocation( String location )
  {
    if( ( location == null ) || ( location.length() == 0 ) )
    {
      m_poExternalLocation = null;
    }
    else
    {
      m_poExternalLocation = location;
    }
  }
  
  public
  String getPoExternalLocation()
  {
    return( m_poExternalLocation );
  }
  //#endregion

   public
   void setPoJobVarResolver( JobVarResolver jvr )
   {
      // The resolver reaches the super class and every entry now in the list; entries added later
      // receive it from the put methods instead.
      super.setPoJobVarResolver( jvr );
      for( int i = 0; i < m_processListHashArray.size(); i++ )
      {
         getProcessListForIndex( i ).setPoJobVarResolver( jvr );
      }
   }
}
