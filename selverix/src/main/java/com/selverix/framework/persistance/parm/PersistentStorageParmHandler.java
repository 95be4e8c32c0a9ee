/*
 * Holds the settings of a persistent storage as typed property items and nested parm objects, and
 * moves them between name/value parsing, attribute-style writing, text reports, equality and
 * cloning. Text values arrive through setParmByName, which dispatches on a case-insensitive name
 * to a parse method per item. Nested objects arrive through getParmObjectByName followed by
 * applyParmObjectByName. toWriter writes attributes first through writePrimatives, then nested
 * objects and arrays through writeObjects, and each of these ends with the superclass's part. A
 * JobVarResolver set on the handler is pushed down to the connection and to each hibernate
 * property, both when it is set and when an object is added.
 */
package com.selverix.framework.persistance.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.parm.PropertyItemPrimitive;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parm.PropertyItemStringVector;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Framework for Parm documents.
 * @see ParmHandler.
 */
public abstract class PersistentStorageParmHandler extends ParmHandler
        implements IHasPreferredDefaults {
    // Debug Context allocation
    private static final DebugContext m_dcInit = Debug.getDC( "com.selverix.framework.persistance.parm.PersistentStorageParmHandler.init" );

    /**
     * Each debug context is looked up once when the class loads and is shared by all instances;
     * the methods that use one call entry and exit on it around their work, and some also pass
     * their result to exit.
     */
    private static final DebugContext m_dcSetParmByName =
            Debug.getDC( "com.selverix.framework.persistance.parm.PersistentStorageParmHandler.setParmByName" );
    private static final DebugContext m_dcWriteXml = Debug.getDC( "com.selverix.framework.persistance.parm.PersistentStorageParmHandler.writeXml" );
    private static final DebugContext m_dcToString = Debug.getDC( "com.selverix.framework.persistance.parm.PersistentStorageParmHandler.toString" );
    private static final DebugContext m_dcClone = Debug.getDC( "com.selverix.framework.persistance.parm.PersistentStorageParmHandler.clone" );
    private static final DebugContext m_dcGetConnection = Debug.getDC( "com.selverix.framework.persistance.parm.PersistentStorageParmHandler.getConnection" );
    private static final DebugContext m_dcSetConnection = Debug.getDC( "com.selverix.framework.persistance.parm.PersistentStorageParmHandler.setConnection" );

    private static final DebugContext m_dcGetHibernatePropertiesCount =
            Debug.getDC( "com.selverix.framework.persistance.parm.PersistentStorageParmHandler.getHibernatePropertiesCount" );
    private static final DebugContext m_dcGetHibernateProperties = Debug.getDC( "com.selverix.framework.persistance.parm.PersistentStorageParmHandler.getHibernateProperties" );

    private static final DebugContext m_dcAddHibernateProperties = Debug.getDC( "com.selverix.framework.persistance.parm.PersistentStorageParmHandler.addHibernateProperties" );
    private static final DebugContext m_dcRemoveHibernateProperties =
            Debug.getDC( "com.selverix.framework.persistance.parm.PersistentStorageParmHandler.removeHibernateProperties" );
    private static final DebugContext m_dcRemoveAllHibernateProperties =
            Debug.getDC( "com.selverix.framework.persistance.parm.PersistentStorageParmHandler.removeAllHibernateProperties" );
    /**
     * Set on the writer at the start of toWriter and again after each nested object is written, so
     * this handler's own output goes back to attributes on many lines whatever tips the nested
     * write used.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Field initializers have already created every item by the time this runs; the item is reset
     * to its plain default, not its preferred one. Superclass state is left to the superclass
     * constructor.
     */
    public PersistentStorageParmHandler() {
        privateInit( false );
    }

    /**
     * Init should be used for init all parm variables to its 0 defaults. All implemented init() in sub-classes should also call super.init().
     */
    public void init() {
        // Local items are reset before the superclass resets its own. The hibernate property list
        // is emptied, but an existing connection object is kept and only re-initialised.
        DebugContext dc = m_dcInit;
        dc.entry();
        privateInit( false );
        super.init();
        dc.exit();
    }

    /**
     * When usePreferredDefaults is true, the local items are initialised twice, once before and
     * once after the superclass init, so they end on their preferred defaults whatever the
     * superclass init did to them. With false, a single pass is made.
     */
    public void init( boolean usePreferredDefaults ) {
        DebugContext dc = m_dcInit;
        dc.entry();

        privateInit( usePreferredDefaults );

        // If the superclass's preferred-defaults init throws, the exception is swallowed and the
        // plain superclass init runs instead, so the caller never sees it.
        try {
            super.init( usePreferredDefaults );
        } catch( Exception e ) {
            super.init();
        }

        if( usePreferredDefaults == true ) {
            privateInit( usePreferredDefaults );
        }
        dc.exit();
    }

    /**
     * Unlike privateInit, this touches only items whose handlesPreferredDefaults is true; every
     * other item keeps its current value. Hibernate properties are kept rather than cleared, and
     * each one that supports it is switched to preferred defaults. The connection is reached
     * through getConnection, so each check also passes through its debug context.
     */
    protected void initPreferredDefaults() {
        if( m_persistentStorageName.handlesPreferredDefaults() ) {
            m_persistentStorageName.init( true );
        }
        if( m_enabled.handlesPreferredDefaults() ) {
            m_enabled.init( true );
        }
        if( m_numberOfTries.handlesPreferredDefaults() ) {
            m_numberOfTries.init( true );
        }
        if( m_timeBetweenRetries.handlesPreferredDefaults() ) {
            m_timeBetweenRetries.init( true );
        }
        if( m_testCheckOutConnection.handlesPreferredDefaults() ) {
            m_testCheckOutConnection.init( true );
        }
        // setConnection accepts null, so the connection is only touched when one is present.
        if( ( null != m_connection ) && getConnection().handlesPreferredDefaults() ) {
            getConnection().init( true );
        }
        if( m_sqlDialect.handlesPreferredDefaults() ) {
            m_sqlDialect.init( true );
        }
        if( getHibernatePropertiesCount() != 0 ) {
            // With zero properties the loop body never runs; the count is read again on each pass.
            for( int i = 0; i < getHibernatePropertiesCount(); i++ ) {
                if( getHibernateProperties( i ).handlesPreferredDefaults() ) {
                    getHibernateProperties( i ).init( true );
                }
            }
        }
        if( m_mappingResources.handlesPreferredDefaults() ) {
            m_mappingResources.init( true );
        }

        try {
            // The superclass preferred-defaults init runs last, and any exception it throws is
            // discarded, so it cannot make this method fail.
            super.init( true );
        } catch( Exception e ) {
        }
    }

    /**
     * Each item that supports preferred defaults gets init(usePreferredDefaults), and the rest get
     * their plain init. With false, every item therefore ends on its plain default, whichever
     * method it went through.
     */
    private void privateInit( boolean usePreferredDefaults ) {
        if( m_persistentStorageName.handlesPreferredDefaults() ) {
            m_persistentStorageName.init( usePreferredDefaults );
        } else {
            m_persistentStorageName.init();
        }
        if( m_enabled.handlesPreferredDefaults() ) {
            m_enabled.init( usePreferredDefaults );
        } else {
            m_enabled.init();
        }
        if( m_numberOfTries.handlesPreferredDefaults() ) {
            m_numberOfTries.init( usePreferredDefaults );
        } else {
            m_numberOfTries.init();
        }
        if( m_timeBetweenRetries.handlesPreferredDefaults() ) {
            m_timeBetweenRetries.init( usePreferredDefaults );
        } else {
            m_timeBetweenRetries.init();
        }
        if( m_testCheckOutConnection.handlesPreferredDefaults() ) {
            m_testCheckOutConnection.init( usePreferredDefaults );
        } else {
            m_testCheckOutConnection.init();
        }
        // A connection replaced by null through setConnection stays null; there is nothing to
        // reset.
        if( null != m_connection ) {
            if( m_connection.handlesPreferredDefaults() ) {
                m_connection.init( usePreferredDefaults );
            } else {
                m_connection.init();
            }
        }
        if( m_sqlDialect.handlesPreferredDefaults() ) {
            m_sqlDialect.init( usePreferredDefaults );
        } else {
            m_sqlDialect.init();
        }

        // Resetting the hibernate properties means emptying the list. The PropertyParm objects
        // that were in it are dropped without being reinitialised.
        m_hibernatePropertiesVector.clear();
        if( m_mappingResources.handlesPreferredDefaults() ) {
            m_mappingResources.init( usePreferredDefaults );
        } else {
            m_mappingResources.init();
        }
    }

    /**
     * Matching is case-insensitive, so "enabled" and "ENABLED" both reach parseEnabled. Any
     * ParmException raised while parsing passes straight to the caller.
     */
    public void setParmByName( String name, String value )
            throws ParmException {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();

        // Logged only at level 5; the string concatenation is skipped when that level is off.
        if( dc.isEnabled( 5 ) ) {
            dc.log( 5, "name=" + name + " : value=" + value );
        }

        if( name.equalsIgnoreCase( "PersistentStorageName" ) ) {
            parsePersistentStorageName( value );
        } else if( name.equalsIgnoreCase( "Enabled" ) ) {
            parseEnabled( value );
        } else if( name.equalsIgnoreCase( "NumberOftry" ) ) {
            // NumberOftry and TimeBetweenRetry have no field in this class. Their parse methods
            // convert the text to an int and hand it to abstract setters that a subclass supplies.
            parseNumberOftry( value );
        } else if( name.equalsIgnoreCase( "NumberOfTries" ) ) {
            parseNumberOfTries( value );
        } else if( name.equalsIgnoreCase( "TimeBetweenRetry" ) ) {
            parseTimeBetweenRetry( value );
        } else if( name.equalsIgnoreCase( "TimeBetweenRetries" ) ) {
            parseTimeBetweenRetries( value );
        } else if( name.equalsIgnoreCase( "TestCheckOutConnection" ) ) {
            parseTestCheckOutConnection( value );
        } else if( name.equalsIgnoreCase( "Url" ) ) {
            // These connection parms are accepted and ignored here.
        } else if( name.equalsIgnoreCase( "UserName" ) ) {
        } else if( name.equalsIgnoreCase( "Password" ) ) {
        } else if( name.equalsIgnoreCase( "JdbcDriver" ) ) {
        } else if( name.equalsIgnoreCase( "PropertyFile" ) ) {
        } else if( name.equalsIgnoreCase( "SqlDialect" ) ) {
            parseSqlDialect( value );
        } else if( name.equalsIgnoreCase( "MappingResources" ) ) {
            parseMappingResources( value );
        } else {
            // Names not listed above, including the object parms Connection and
            // HibernateProperties, are passed to the superclass unchanged.
            super.setParmByName( name, value );
        }

        dc.exit();
    }

    /**
     * Produces one element for this handler: attributes from writePrimatives, then nested objects
     * and arrays from writeObjects, then the closing tag. A null or empty node name falls back to
     * getParmDefaultNode, which returns "PersistentStorage" unless a subclass overrides it. With
     * includeClass, the runtime class name is passed to startElement along with the node name, so
     * a subclass instance is recorded as its own class.
     */
    public void toWriter( IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull )
            throws IOException {
        String nodeName;
        if( ( nodeNameOrNull == null ) || ( nodeNameOrNull.length() == 0 ) ) {
            nodeName = getParmDefaultNode();
        } else {
            nodeName = nodeNameOrNull;
        }

        // Tips are set before the start tag so that they apply to this element's own attributes.
        writer.setWritingTips( WRITING_TIPS );

        if( includeClass ) {
            writer.startElement( nodeName, this.getClass().getName() );
        } else {
            writer.startElement( nodeName );
        }

        // Primitives are written as attributes, so they must come before the child objects that
        // writeObjects adds.
        writePrimatives( writer );

        writeObjects( writer );

        writer.endElement( nodeName );
    }

    /**
     * An attribute is written when the writer wants defaults, when the item is resolvable, or when
     * its value differs from the default. The unresolved form is written rather than the resolved
     * value. For example, with defaults off, enabled left at false and numberOfTries set to 3,
     * only numberOfTries is written. The superclass primitives follow.
     */
    protected void writePrimatives( IParmObjectWriter writer )
            throws IOException {
        boolean wantsDefaults = writer.wantsDefaults();

        if( ( wantsDefaults ) || ( m_persistentStorageName.isResolvable() ) || !isPersistentStorageNameDefaultValue() ) {
            writer.writePrimativeAsAttribute( "persistentStorageName", m_persistentStorageName.getUnresolvedValue() );
        }
        if( ( wantsDefaults ) || ( m_enabled.isResolvable() ) || !isEnabledDefaultValue() ) {
            writer.writePrimativeAsAttribute( "enabled", m_enabled.getUnresolvedValue() );
        }
        if( ( wantsDefaults ) || ( m_numberOfTries.isResolvable() ) || !isNumberOfTriesDefaultValue() ) {
            writer.writePrimativeAsAttribute( "numberOfTries", m_numberOfTries.getUnresolvedValue() );
        }
        if( ( wantsDefaults ) || ( m_timeBetweenRetries.isResolvable() ) || !isTimeBetweenRetriesDefaultValue() ) {
            writer.writePrimativeAsAttribute( "timeBetweenRetries", m_timeBetweenRetries.getUnresolvedValue() );
        }
        if( ( wantsDefaults ) || ( m_testCheckOutConnection.isResolvable() ) || !isTestCheckOutConnectionDefaultValue() ) {
            writer.writePrimativeAsAttribute( "testCheckOutConnection", m_testCheckOutConnection.getUnresolvedValue() );
        }
        if( ( wantsDefaults ) || ( m_sqlDialect.isResolvable() ) || !isSqlDialectDefaultValue() ) {
            writer.writePrimativeAsAttribute( "sqlDialect", m_sqlDialect.getUnresolvedValue() );
        }

        super.writePrimatives( writer );
    }

    /**
     * Writes the connection as a nested object, then the hibernate properties and the mapping
     * resources as arrays, then the superclass objects. Both arrays are always begun and ended, so
     * an empty list is written with a size of zero.
     */
    protected void writeObjects( IParmObjectWriter writer )
            throws IOException {
        boolean writePoClass = false;
        boolean wantsDefaultObjects = writer.wantsDefaultObjects();

        // Write Connection.
        if( null != m_connection ) {
            // When resolveSubTypes finds subtypes of ConnectionParm, writePoClass is passed to
            // writeObject so the class is recorded. In that case the connection is written even
            // when it holds only defaults.
            writePoClass = resolveSubTypes( "com.selverix.framework.persistance.parm.ConnectionParm" ) != null;
            if( ( writePoClass ) || ( wantsDefaultObjects ) || ( getConnection().isResolvable() ) || !getConnection().isDefault() ) {
                writeObject( writer, getConnection(), writePoClass, "connection" );
                // Restores this handler's tips after the nested write.
                writer.setWritingTips( WRITING_TIPS );
            }
        }

        // Write HibernateProperties
        Iterator iter = m_hibernatePropertiesVector.iterator();
        // The same subtype test, made here for PropertyParm, decides once for all properties
        // whether their class is written.
        writePoClass = resolveSubTypes( "com.selverix.framework.persistance.parm.PropertyParm" ) != null;

        // Unlike the connection, every property in the list is written, with no default or
        // resolvable check.
        writer.beginArray( getHibernatePropertiesCount() );
        while( iter.hasNext() ) {
            writeObject( writer, (PropertyParm)iter.next(), writePoClass, "hibernateProperties" );
            writer.setWritingTips( WRITING_TIPS );
        }
        writer.endArray();

        // Write MappingResources.
        int size = getMappingResourcesCount();

        // Each resource goes out as CDATA in its unresolved form, under the same element name, in
        // list order.
        writer.beginArray( size );
        for( int i = 0; i < size; i++ ) {
            writer.writePrimativeAsCData( "mappingResources", m_mappingResources.getUnresolvedValue( i ) );
        }
        writer.endArray();
        super.writeObjects( writer );
    }

    /**
     * Returns true as soon as any local item, the connection, a hibernate property or a
     * mapping-resource entry reports resolvable, and stops checking at the first hit. The
     * superclass is not consulted.
     */
    public boolean isResolvable() {
        boolean myResult = false;

        if( m_persistentStorageName.isResolvable() ) {
            return true;
        }
        if( m_enabled.isResolvable() ) {
            return true;
        }
        if( m_numberOfTries.isResolvable() ) {
            return true;
        }
        if( m_timeBetweenRetries.isResolvable() ) {
            return true;
        }
        if( m_testCheckOutConnection.isResolvable() ) {
            return true;
        }
        if( m_sqlDialect.isResolvable() ) {
            return true;
        }
        if( ( null != m_connection ) && getConnection().isResolvable() ) {
            return true;
        }
        // myResult is still false on entry to this loop, because every earlier hit has already
        // returned, so each OR reduces to the current element's own result.
        Iterator iter = m_hibernatePropertiesVector.iterator();
        while( iter.hasNext() ) {
            myResult = myResult || ( (PropertyParm)iter.next() ).isResolvable();
            if( myResult ) {
                break;
            }
        }
        if( myResult ) {
            return myResult;
        }
        int size = getMappingResourcesCount();

        for( int i = 0; i < size; i++ ) {
            myResult = myResult || m_mappingResources.isResolvable( i );
            if( myResult ) {
                break;
            }
        }
        if( myResult ) {
            return myResult;
        }
        return false;
    }

    /**
     * Any entry at all in the hibernate property list or the mapping resources makes the handler
     * non-default, whatever the entry's values. A null connection counts as default. The
     * superclass is asked only when every local check passes.
     */
    public boolean isDefault() {
        if( !isPersistentStorageNameDefaultValue() ) {
            return false;
        }
        if( !isEnabledDefaultValue() ) {
            return false;
        }
        if( !isNumberOfTriesDefaultValue() ) {
            return false;
        }
        if( !isTimeBetweenRetriesDefaultValue() ) {
            return false;
        }
        if( !isTestCheckOutConnectionDefaultValue() ) {
            return false;
        }
        if( !isSqlDialectDefaultValue() ) {
            return false;
        }
        if( ( null != m_connection ) && ( !getConnection().isDefault() ) ) {
            return false;
        }
        if( getHibernatePropertiesCount() > 0 ) {
            return false;
        }
        if( getMappingResourcesCount() > 0 ) {
            return false;
        }

        return super.isDefault();
    }

    /**
     * Compares field by field using each item's equals, then defers to the superclass. Any
     * PersistentStorageParmHandler passes the type check, including an instance of a different
     * subclass.
     */
    public boolean equals( Object anotherObject ) {
        if( anotherObject == null ) {
            return false;
        }
        if( !( anotherObject instanceof PersistentStorageParmHandler ) ) {
            return false;
        }
        PersistentStorageParmHandler obj = (PersistentStorageParmHandler)anotherObject;

        if( !m_persistentStorageName.equals( obj.m_persistentStorageName ) ) {
            return false;
        }
        if( !m_enabled.equals( obj.m_enabled ) ) {
            return false;
        }
        if( !m_numberOfTries.equals( obj.m_numberOfTries ) ) {
            return false;
        }
        if( !m_timeBetweenRetries.equals( obj.m_timeBetweenRetries ) ) {
            return false;
        }
        if( !m_testCheckOutConnection.equals( obj.m_testCheckOutConnection ) ) {
            return false;
        }
        // Two null connections match; a null on only one side makes the handlers unequal.
        if( ( null == m_connection ) ? ( null != obj.m_connection ) : !m_connection.equals( obj.m_connection ) ) {
            return false;
        }
        if( !m_sqlDialect.equals( obj.m_sqlDialect ) ) {
            return false;
        }

        // Vector equality compares the properties pairwise in order, so the same entries in a
        // different order are unequal.
        if( !m_hibernatePropertiesVector.equals( obj.m_hibernatePropertiesVector ) ) {
            return false;
        }

        if( !m_mappingResources.equals( obj.m_mappingResources ) ) {
            return false;
        }

        return super.equals( anotherObject );
    }

    /**
     * Convenience form that starts from a new, empty buffer and returns its text.
     */
    public String toReportString( int indent ) {
        return toReportString( indent, new StringBuffer() ).toString();
    }

    /**
     * Appends one line per simple item at the given indent, with the connection and each hibernate
     * property nested four columns deeper, then the mapping resources and the superclass report.
     * Returns the same buffer it was given, so calls can be chained.
     */
    public StringBuffer toReportString( int indent, StringBuffer sb ) {
        DebugContext dc = m_dcToString;
        dc.entry();

        m_persistentStorageName.fillReportBuffer( sb, indent );
        sb.append( LINE_SEPARATOR );

        m_enabled.fillReportBuffer( sb, indent );
        sb.append( LINE_SEPARATOR );

        m_numberOfTries.fillReportBuffer( sb, indent );
        sb.append( LINE_SEPARATOR );

        m_timeBetweenRetries.fillReportBuffer( sb, indent );
        sb.append( LINE_SEPARATOR );

        m_testCheckOutConnection.fillReportBuffer( sb, indent );
        sb.append( LINE_SEPARATOR );

        // The indentation is written before the branch so that both the "Connection..." heading
        // and the null line line up with the other items.
        fillWithIndentation( sb, indent );
        if( null != m_connection ) {
            sb.append( "Connection..." );
            sb.append( LINE_SEPARATOR );
            getConnection().toReportString( indent + 4, sb );
        } else {
            sb.append( "Connection = null" );
        }

        sb.append( LINE_SEPARATOR );
        m_sqlDialect.fillReportBuffer( sb, indent );
        sb.append( LINE_SEPARATOR );

        // An empty list still gets a heading line, so the report shows the count of zero.
        if( getHibernatePropertiesCount() == 0 ) {
            fillWithIndentation( sb, indent );
            sb.append( "HibernateProperties...0 items." );
        } else {
            for( int i = 0; i < getHibernatePropertiesCount(); i++ ) {
                // Separators go only between entries; the line break after the last entry is
                // appended after the loop.
                if( i != 0 ) {
                    sb.append( LINE_SEPARATOR );
                }
                fillWithIndentation( sb, indent );
                sb.append( "HibernateProperties[" );
                sb.append( i );
                sb.append( "]..." );
                sb.append( LINE_SEPARATOR );
                getHibernateProperties( i ).toReportString( indent + 4, sb );
            }
        }

        sb.append( LINE_SEPARATOR );
        m_mappingResources.fillReportBuffer( sb, indent );

        super.toReportString( indent, sb );

        dc.exit();
        return sb;
    }

    /**
     * Each property item is cloned with the new handler as its owner. The connection and every
     * hibernate property are cloned as well, so the clone gets its own copies of them. A null
     * connection is left as the superclass clone set it.
     */
    public Object clone()
            throws java.lang.CloneNotSupportedException {
        DebugContext dc = m_dcClone;
        dc.entry();

        PersistentStorageParmHandler clone = (PersistentStorageParmHandler)super.clone();

        clone.m_persistentStorageName = (PropertyItemString)m_persistentStorageName.clone( clone );
        clone.m_enabled = (PropertyItemBoolean)m_enabled.clone( clone );
        clone.m_numberOfTries = (PropertyItemInt)m_numberOfTries.clone( clone );
        clone.m_timeBetweenRetries = (PropertyItemInt)m_timeBetweenRetries.clone( clone );
        clone.m_testCheckOutConnection = (PropertyItemBoolean)m_testCheckOutConnection.clone( clone );
        if( null != m_connection ) {
            clone.m_connection = (ConnectionParm)m_connection.clone();
        }
        clone.m_sqlDialect = (PropertyItemEnum_SqlDialect)m_sqlDialect.clone( clone );

        // A new Vector is built so that the clone's list is its own; the cloned PropertyParm
        // objects are added in the same order as the originals.
        clone.m_hibernatePropertiesVector = new Vector();
        for( int i = 0; i < m_hibernatePropertiesVector.size(); i++ ) {
            clone.m_hibernatePropertiesVector.addElement( ( (PropertyParm)m_hibernatePropertiesVector.elementAt( i ) ).clone() );
        }

        clone.m_mappingResources = (PropertyItemStringVector)m_mappingResources.clone( clone );

        dc.exit();
        return clone;
    }

    /**
     * The default is the empty string. This name also serves as the handler's key through getPoKey
     * and setPoKey.
     */
    static final PropertyInfoString PROPERTY_INFO_PersistentStorageName = new PropertyInfoString( "PersistentStorageName", 0, "",
            "Specifies the name of the persistence storage.", StringTypeEnum.ANY, "" );
    protected PropertyItemString m_persistentStorageName = new PropertyItemString( this, PROPERTY_INFO_PersistentStorageName );

    public String getPersistentStorageName() {
        return m_persistentStorageName.getValue();
    }

    public void setPersistentStorageName( String value )
            throws ParmException {
        m_persistentStorageName.setValue( value );
    }

    protected void parsePersistentStorageName( String value )
            throws ParmException {
        m_persistentStorageName.parse( value );
    }

    public boolean isPersistentStorageNameDefaultValue() {
        return m_persistentStorageName.isDefaultValue();
    }

    /**
     * Same as getPoKey().
     */
    public String getKey() {
        return getPoKey();
    }

    /**
     * Same as setPoKey().
     */
    public void setKey( String key )
            throws ParmException {
        setPoKey( key );
    }

    /**
     * The key is the persistent storage name.
     */
    public String getPoKey() {
        return getPersistentStorageName();
    }

    /**
     * Sets the persistent storage name as key.
     */
    public void setPoKey( String key )
            throws ParmException {
        setPersistentStorageName( key );
    }

    /**
     * Enabled defaults to false, so a newly built handler is disabled until the value is set.
     */
    static final PropertyInfoBoolean PROPERTY_INFO_Enabled = new PropertyInfoBoolean( "Enabled", 0, "false", "Specifies whether storage is enabled or not.", false,
            "false", false );
    protected PropertyItemBoolean m_enabled = new PropertyItemBoolean( this, PROPERTY_INFO_Enabled );

    public boolean getEnabled() {
        return m_enabled.getValue();
    }

    public void setEnabled( boolean value )
            throws ParmException {
        m_enabled.setValue( value );
    }

    protected void parseEnabled( String value )
            throws ParmException {
        m_enabled.parse( value );
    }

    public boolean isEnabledDefaultValue() {
        return m_enabled.isDefaultValue();
    }

    /**
     * A subclass decides where a NumberOftry value goes; no field in this class stores it.
     */
    public abstract void setNumberOftry( int value )
            throws ParmException;

    /**
     * getParmInfoByName returns this info for "numberOftry", even though no item here holds the
     * value.
     */
    static final PropertyInfoInt PROPERTY_INFO_NumberOftry = new PropertyInfoInt( "NumberOftry", 0, "1", "Number of tries to get the valid connection.", 1, 1,
            Integer.MAX_VALUE, "1", 1 );

    /**
     * An IntegerParser failure becomes an INVALID_INT ParmException that names NumberOftry and the
     * bad text. A ParmException from the subclass setter passes through unchanged.
     */
    protected void parseNumberOftry( String value )
            throws ParmException {
        try {
            setNumberOftry( IntegerParser.parseInt( value ) );
        } catch( NumberFormatException nfe ) {
            throw new ParmException( new ParmMessage( ParmMessageID.INVALID_INT, "NumberOftry", value ) );
        }
    }

    static final PropertyInfoInt PROPERTY_INFO_NumberOfTries = new PropertyInfoInt( "NumberOfTries", 0, "1", "Number of tries to get the valid connection.", 1, 1,
            Integer.MAX_VALUE, "1", 1 );
    protected PropertyItemInt m_numberOfTries = new PropertyItemInt( this, PROPERTY_INFO_NumberOfTries );

    public int getNumberOfTries() {
        return m_numberOfTries.getValue();
    }

    public void setNumberOfTries( int value )
            throws ParmException {
        m_numberOfTries.setValue( value );
    }

    protected void parseNumberOfTries( String value )
            throws ParmException {
        m_numberOfTries.parse( value );
    }

    public boolean isNumberOfTriesDefaultValue() {
        return m_numberOfTries.isDefaultValue();
    }

    /**
     * As with NumberOftry, the subclass supplies the storage for this value.
     */
    public abstract void setTimeBetweenRetry( int value )
            throws ParmException;

    static final PropertyInfoInt PROPERTY_INFO_TimeBetweenRetry = new PropertyInfoInt( "TimeBetweenRetry", 0, "500", "Determin the time between each try (Millisecond).", 500,
            1, Integer.MAX_VALUE, "500", 500 );

    /**
     * Same conversion as parseNumberOftry, with TimeBetweenRetry as the name reported in the
     * exception.
     */
    protected void parseTimeBetweenRetry( String value )
            throws ParmException {
        try {
            setTimeBetweenRetry( IntegerParser.parseInt( value ) );
        } catch( NumberFormatException nfe ) {
            throw new ParmException( new ParmMessage( ParmMessageID.INVALID_INT, "TimeBetweenRetry", value ) );
        }
    }

    static final PropertyInfoInt PROPERTY_INFO_TimeBetweenRetries = new PropertyInfoInt( "TimeBetweenRetries", 0, "500", "Determin the time between each try (Millisecond).",
            500, 1, Integer.MAX_VALUE, "500", 500 );
    protected PropertyItemInt m_timeBetweenRetries = new PropertyItemInt( this, PROPERTY_INFO_TimeBetweenRetries );

    public int getTimeBetweenRetries() {
        return m_timeBetweenRetries.getValue();
    }

    public void setTimeBetweenRetries( int value )
            throws ParmException {
        m_timeBetweenRetries.setValue( value );
    }

    protected void parseTimeBetweenRetries( String value )
            throws ParmException {
        m_timeBetweenRetries.parse( value );
    }

    public boolean isTimeBetweenRetriesDefaultValue() {
        return m_timeBetweenRetries.isDefaultValue();
    }

    static final PropertyInfoBoolean PROPERTY_INFO_TestCheckOutConnection = new PropertyInfoBoolean( "TestCheckOutConnection", 0, "false",
            "Check connection validity. ** This feature is very expensive. If set to true, an operation will be performed at every connection checkout to verify that the connection is valid",
            false, "false", false );
    protected PropertyItemBoolean m_testCheckOutConnection = new PropertyItemBoolean( this, PROPERTY_INFO_TestCheckOutConnection );

    public boolean getTestCheckOutConnection() {
        return m_testCheckOutConnection.getValue();
    }

    public void setTestCheckOutConnection( boolean value )
            throws ParmException {
        m_testCheckOutConnection.setValue( value );
    }

    protected void parseTestCheckOutConnection( String value )
            throws ParmException {
        m_testCheckOutConnection.parse( value );
    }

    public boolean isTestCheckOutConnectionDefaultValue() {
        return m_testCheckOutConnection.isDefaultValue();
    }

    /**
     * The subtype lookup runs once when the class loads; writeObjects makes the same
     * resolveSubTypes call again each time it writes.
     */
    static final PropertyInfo PROPERTY_INFO_Connection = PropertyInfo.newObject( "Connection", 0, "com.selverix.framework.persistance.parm.ConnectionParm",
            resolveSubTypes( "com.selverix.framework.persistance.parm.ConnectionParm" ), "Specifies type of database connection." );
    /**
     * Every handler starts with its own ConnectionParm, but setConnection can replace it with
     * null, so code in this class checks for null before using it.
     */
    protected ConnectionParm m_connection = new ConnectionParm();

    public ConnectionParm getConnection() {
        DebugContext dc = m_dcGetConnection;
        dc.entry();
        ConnectionParm value = m_connection;
        dc.exit( value );
        return value;
    }

    /**
     * Stores the reference as given and hands it this handler's current JobVarResolver, so its
     * values resolve against the same resolver. Null is allowed; later code then treats the
     * connection as absent.
     */
    public void setConnection( ConnectionParm value ) {
        DebugContext dc = m_dcSetConnection;
        dc.entry();
        m_connection = value;
        if( null != m_connection ) {
            m_connection.setPoJobVarResolver( getPoJobVarResolver() );
        }
        dc.exit( value );
    }

    /**
     * Url, UserName, Password, JdbcDriver and PropertyFile exist here only as infos returned by
     * getParmInfoByName; no item in this class stores their values.
     */
    static final PropertyInfoString PROPERTY_INFO_Url = new PropertyInfoString( "Url", 0, "", "Specifies JDBC URL.", StringTypeEnum.ANY, "" );

    static final PropertyInfoString PROPERTY_INFO_UserName = new PropertyInfoString( "UserName", 0, "sa", "Specifies database user.", StringTypeEnum.ANY, "sa" );

    static final PropertyInfoString PROPERTY_INFO_Password = new PropertyInfoString( "Password", 0, "", "Database login password to use.", StringTypeEnum.PASSWORD, "" );

    static final PropertyInfoString PROPERTY_INFO_JdbcDriver = new PropertyInfoString( "JdbcDriver", 0, "org.hsqldb.jdbcDriver", "Specifies JDBC driver.",
            StringTypeEnum.ANY, "org.hsqldb.jdbcDriver" );

    static final PropertyInfoString PROPERTY_INFO_PropertyFile = new PropertyInfoString( "PropertyFile", 0, "",
            "Specifies location of Hibernate xml property file relatively to System mount point. Should be used to override default values.", StringTypeEnum.ANY, "" );

    /**
     * Lists the names offered for SqlDialect, tied to SqlDialectEnum, with the first name in the
     * list as the default.
     */
    static final PropertyInfo PROPERTY_INFO_SqlDialect = PropertyInfo.newEnum( "SqlDialect", 0, new String[] { "HypersonicSQL", "DB2", "DB2-AS400", "DB2-OS390",
            "Oracle", "MsSQL", "MySQL", "MySQL-InnoDB", "MySQL-ISAM", "PostgreSQL", "Sybase", "SybaseAnywhere", "SAP-DB", "Informix", "Ingres", "Progress", "MckoiSQL",
            "Interbase", "Pointbase", "FrontBase", "Firebird" }, "com.selverix.framework.persistance.parm.SqlDialectEnum", "HypersonicSQL",
            "Specifies SQL dialect used by a Persistent Storage Manager.", "HypersonicSQL" );
    protected PropertyItemEnum_SqlDialect m_sqlDialect = new PropertyItemEnum_SqlDialect( this, PROPERTY_INFO_SqlDialect );

    public SqlDialectEnum getSqlDialect() {
        return m_sqlDialect.getValue();
    }

    public void setSqlDialect( SqlDialectEnum value )
            throws ParmException {
        m_sqlDialect.setValue( value );
    }

    protected void parseSqlDialect( String value )
            throws ParmException {
        m_sqlDialect.parse( value );
    }

    /**
     * Uses the item's own isDefault, which compares the resolved value with HYPERSONICSQL, rather
     * than the isDefaultValue that the other items use.
     */
    public boolean isSqlDialectDefaultValue() {
        return m_sqlDialect.isDefault();
    }

    /**
     * Enum-valued item for the SQL dialect, holding a SqlDialectEnum. The superclass field
     * m_resolvable keeps any unresolved text. getValue calls resolveAndParse before returning, and
     * parseResolvedString turns resolved text into an enum through SqlDialectEnum.parseString.
     */
    protected class PropertyItemEnum_SqlDialect extends PropertyItemPrimitive {
        private SqlDialectEnum m_value = SqlDialectEnum.HYPERSONICSQL;

        PropertyItemEnum_SqlDialect( ParmHandler handler, PropertyInfo info ) {
            super( handler, info );
        }

        /**
         * Clears any pending unresolved text so that the default is what getValue returns.
         */
        public void init() {
            super.m_resolvable = null;
            m_value = SqlDialectEnum.HYPERSONICSQL;
        }

        /**
         * Either flag gives HYPERSONICSQL, so the preferred and plain defaults are the same for
         * this item.
         */
        public void init( boolean usePreferredDefaults ) {
            super.m_resolvable = null;

            if( usePreferredDefaults == true ) {
                m_value = SqlDialectEnum.HYPERSONICSQL;
            } else {
                m_value = SqlDialectEnum.HYPERSONICSQL;
            }
        }

        /**
         * Goes through getValue, so an expression that resolves to the default dialect also counts
         * as default.
         */
        public boolean isDefault() {
            boolean rc;

            rc = ( getValue() == SqlDialectEnum.HYPERSONICSQL );
            return rc;
        }

        protected void parseResolvedString( String value )
                throws ParmException {
            m_value = SqlDialectEnum.parseString( value );
        }

        public SqlDialectEnum getValue() {
            resolveAndParse();
            return m_value;
        }

        /**
         * Returns the unresolved text when there is one, otherwise the enum's string, without
         * triggering resolution.
         */
        public String getValueAsString() {
            String rc;

            if( super.m_resolvable != null ) {
                rc = super.m_resolvable.toString();
            } else {
                rc = m_value.toString();
            }
            return rc;
        }

        /**
         * Dropping the unresolved text means that getValue returns this value rather than parsing
         * old text.
         */
        public void setValue( SqlDialectEnum value ) {
            super.m_resolvable = null;
            m_value = value;
        }

        /**
         * Both sides are resolved through getValue before the identity comparison. Any object that
         * is not of this item type is unequal.
         */
        public boolean equals( Object o ) {
            boolean rc;

            rc = false;
            if( o instanceof PropertyItemEnum_SqlDialect ) {
                PropertyItemEnum_SqlDialect item = (PropertyItemEnum_SqlDialect)o;
                rc = ( item.getValue() == getValue() ) || ( m_value != null && item.m_value != null
                        && m_value.equals( item.m_value.toString() ) );
            }
            return rc;
        }
    }

    /**
     * Hibernate properties are a list of PropertyParm objects kept in a raw Vector;
     * getParmObjectByName creates a new one for each entry a reader supplies.
     */
    static final PropertyInfo PROPERTY_INFO_HibernateProperties = PropertyInfo.newObject( "HibernateProperties", 1, "com.selverix.framework.persistance.parm.PropertyParm",
            resolveSubTypes( "com.selverix.framework.persistance.parm.PropertyParm" ), "Specifies addition Hibernate properties. Should be used to override default values." );
    protected Vector m_hibernatePropertiesVector = new Vector();

    public int getHibernatePropertiesCount() {
        DebugContext dc = m_dcGetHibernatePropertiesCount;
        dc.entry();
        int size = m_hibernatePropertiesVector.size();
        dc.exit( size );
        return size;
    }

    /**
     * An index outside 0 to count-1 makes Vector.elementAt throw ArrayIndexOutOfBoundsException.
     */
    public PropertyParm getHibernateProperties( int index ) {
        DebugContext dc = m_dcGetHibernateProperties;
        dc.entry();
        PropertyParm value = (PropertyParm)m_hibernatePropertiesVector.elementAt( index );
        dc.exit( value );
        return value;
    }

    /**
     * The element is given this handler's resolver before it joins the list; a null newElement
     * throws NullPointerException before anything is added. Duplicates are kept.
     */
    public void addHibernateProperties( PropertyParm newElement )
            throws ParmException {
        DebugContext dc = m_dcAddHibernateProperties;
        dc.entry();
        newElement.setPoJobVarResolver( getPoJobVarResolver() );
        m_hibernatePropertiesVector.addElement( newElement );
        dc.exit();
    }

    /**
     * Entries after the removed one shift down by one index.
     */
    public void removeHibernateProperties( int index ) {
        DebugContext dc = m_dcRemoveHibernateProperties;
        dc.entry();
        m_hibernatePropertiesVector.removeElementAt( index );
        dc.exit();
    }

    public void removeAllHibernateProperties() {
        DebugContext dc = m_dcRemoveAllHibernateProperties;
        dc.entry();
        m_hibernatePropertiesVector.removeAllElements();
        dc.exit();
    }

    static final PropertyInfoString PROPERTY_INFO_MappingResources = new PropertyInfoString( "MappingResources", 1, "",
            "Specifies Hibernate XML mapping documents. Mapping files must be in the classpath.", StringTypeEnum.ANY, "" );
    /**
     * Multi-valued string item; its entries keep their order in writing and reporting.
     */
    protected PropertyItemStringVector m_mappingResources = new PropertyItemStringVector( this, PROPERTY_INFO_MappingResources );

    public int getMappingResourcesCount() {
        return m_mappingResources.size();
    }

    public String getMappingResources( int index ) {
        return m_mappingResources.get( index );
    }

    public void addMappingResources( String newElement )
            throws ParmException {
        m_mappingResources.add( newElement );
    }

    public void modifyMappingResources( int index, String newElement )
            throws ParmException {
        m_mappingResources.modify( index, newElement );
    }

    public void modifyAsIsMappingResources( int index, String newElement )
            throws ParmException {
        m_mappingResources.modifyAsIs( index, newElement );
    }

    public void removeMappingResources( int index ) {
        m_mappingResources.remove( index );
    }

    public void removeAllMappingResources() {
        m_mappingResources.removeAll();
    }

    protected void parseMappingResources( String value )
            throws ParmException {
        m_mappingResources.parse( value );
    }

    /**
     * Returns Parm by its name.
     * @param name Parm name.
     * @return Value of the parm: a string for primitives, otherwise the object or vector.
     */
    public Object getParmByName( String name ) {
        // Primitives come back as strings from getValueAsString. For "connection" and
        // "hibernateProperties" the live objects are returned, so changes made through them affect
        // this handler. A null result, including a null connection or an unknown name, defers to
        // the superclass.
        Object rc = null;
        if( name.equalsIgnoreCase( "persistentStorageName" ) ) {
            rc = m_persistentStorageName.getValueAsString();
        } else if( name.equalsIgnoreCase( "enabled" ) ) {
            rc = m_enabled.getValueAsString();
        } else if( name.equalsIgnoreCase( "numberOfTries" ) ) {
            rc = m_numberOfTries.getValueAsString();
        } else if( name.equalsIgnoreCase( "timeBetweenRetries" ) ) {
            rc = m_timeBetweenRetries.getValueAsString();
        } else if( name.equalsIgnoreCase( "testCheckOutConnection" ) ) {
            rc = m_testCheckOutConnection.getValueAsString();
        } else if( name.equalsIgnoreCase( "connection" ) ) {
            rc = m_connection;
        } else if( name.equalsIgnoreCase( "sqlDialect" ) ) {
            rc = m_sqlDialect.getValueAsString();
        } else if( name.equalsIgnoreCase( "hibernateProperties" ) ) {
            rc = m_hibernatePropertiesVector;
        } else if( name.equalsIgnoreCase( "mappingResources" ) ) {
            rc = m_mappingResources.getValuesAsVector();
        }
        if( rc == null ) {
            rc = super.getParmByName( name );
        }
        return rc;
    }

    public Object getUnresolvedValueByName( String name ) {
        // Unlike getParmByName, this has no superclass fallback, so an unknown name returns null.
        Object rc = null;
        if( name.equalsIgnoreCase( "persistentStorageName" ) ) {
            rc = m_persistentStorageName.getUnresolvedValue();
        } else if( name.equalsIgnoreCase( "enabled" ) ) {
            rc = m_enabled.getUnresolvedValue();
        } else if( name.equalsIgnoreCase( "numberOfTries" ) ) {
            rc = m_numberOfTries.getUnresolvedValue();
        } else if( name.equalsIgnoreCase( "timeBetweenRetries" ) ) {
            rc = m_timeBetweenRetries.getUnresolvedValue();
        } else if( name.equalsIgnoreCase( "testCheckOutConnection" ) ) {
            rc = m_testCheckOutConnection.getUnresolvedValue();
        } else if( name.equalsIgnoreCase( "connection" ) ) {
            rc = m_connection;
        } else if( name.equalsIgnoreCase( "sqlDialect" ) ) {
            rc = m_sqlDialect.getUnresolvedValue();
        } else if( name.equalsIgnoreCase( "hibernateProperties" ) ) {
            rc = m_hibernatePropertiesVector;
        } else if( name.equalsIgnoreCase( "mappingResources" ) ) {
            rc = m_mappingResources.getUnresolvedValuesAsVector();
        }
        return rc;
    }

    /**
     * One info object shared by every instance and returned by getParmInfo.
     */
    public static final PersistentStorageParmInfo PARM_INFO = new PersistentStorageParmInfo();

    /**
     * Returns parm info.
     * @return Handler ParmInfo.
     */
    public IParmInfo getParmInfo() {
        return PARM_INFO;
    }

    /**
     * Returns parm info for a particular parm this includes help strings etc.
     * @param name Parm name.
     * @return Property info of the parm.
     */
    public PropertyInfo getParmInfoByName( String name ) {
        // Knows more names than getParmByName, including the connection fields that are accepted
        // and dropped and the singular retry names. Unknown names go to the superclass.
        PropertyInfo info = null;
        if( name.equalsIgnoreCase( "persistentStorageName" ) ) {
            info = PersistentStorageParmHandler.PROPERTY_INFO_PersistentStorageName;
        } else if( name.equalsIgnoreCase( "enabled" ) ) {
            info = PersistentStorageParmHandler.PROPERTY_INFO_Enabled;
        } else if( name.equalsIgnoreCase( "numberOftry" ) ) {
            info = PersistentStorageParmHandler.PROPERTY_INFO_NumberOftry;
        } else if( name.equalsIgnoreCase( "numberOfTries" ) ) {
            info = PersistentStorageParmHandler.PROPERTY_INFO_NumberOfTries;
        } else if( name.equalsIgnoreCase( "timeBetweenRetry" ) ) {
            info = PersistentStorageParmHandler.PROPERTY_INFO_TimeBetweenRetry;
        } else if( name.equalsIgnoreCase( "timeBetweenRetries" ) ) {
            info = PersistentStorageParmHandler.PROPERTY_INFO_TimeBetweenRetries;
        } else if( name.equalsIgnoreCase( "testCheckOutConnection" ) ) {
            info = PersistentStorageParmHandler.PROPERTY_INFO_TestCheckOutConnection;
        } else if( name.equalsIgnoreCase( "connection" ) ) {
            info = PersistentStorageParmHandler.PROPERTY_INFO_Connection;
        } else if( name.equalsIgnoreCase( "url" ) ) {
            info = PersistentStorageParmHandler.PROPERTY_INFO_Url;
        } else if( name.equalsIgnoreCase( "userName" ) ) {
            info = PersistentStorageParmHandler.PROPERTY_INFO_UserName;
        } else if( name.equalsIgnoreCase( "password" ) ) {
            info = PersistentStorageParmHandler.PROPERTY_INFO_Password;
        } else if( name.equalsIgnoreCase( "jdbcDriver" ) ) {
            info = PersistentStorageParmHandler.PROPERTY_INFO_JdbcDriver;
        } else if( name.equalsIgnoreCase( "propertyFile" ) ) {
            info = PersistentStorageParmHandler.PROPERTY_INFO_PropertyFile;
        } else if( name.equalsIgnoreCase( "sqlDialect" ) ) {
            info = PersistentStorageParmHandler.PROPERTY_INFO_SqlDialect;
        } else if( name.equalsIgnoreCase( "hibernateProperties" ) ) {
            info = PersistentStorageParmHandler.PROPERTY_INFO_HibernateProperties;
        } else if( name.equalsIgnoreCase( "mappingResources" ) ) {
            info = PersistentStorageParmHandler.PROPERTY_INFO_MappingResources;
        }
        if( info == null ) {
            info = super.getParmInfoByName( name );
        }
        return info;
    }

    /**
     * Returns flag indicating whether all parms and parm objects of a handler were declared with standard style or not.
     * @return Standard style flag, always true here.
     */
    public boolean isStandardStyle() {
        return true;
    }

    /**
     * Returns ParmHandler object by its name.
     * @param name Parm name.
     * @return ParmHandler that can be used as a sub-handler for this Parm.
     */
    public ParmHandler getParmObjectByName( String name ) {
        // For "connection" the existing object is returned, so a reader fills it in place. For
        // "hibernateProperties" each call creates a new PropertyParm with this handler's resolver,
        // which joins the list only when applyParmObjectByName adds it.
        ParmHandler parmObject = null;
        if( name.equalsIgnoreCase( "connection" ) ) {
            parmObject = m_connection;
        } else if( name.equalsIgnoreCase( "hibernateProperties" ) ) {
            parmObject = new PropertyParm();
            parmObject.setPoJobVarResolver( getPoJobVarResolver() );
        }
        if( parmObject == null ) {
            parmObject = super.getParmObjectByName( name );
        }
        return parmObject;
    }

    /**
     * Applies an object to this parm handler.
     * @param name Parm name.
     * @param parmObject ParmHandler used as a sub-handler for this Parm.
     * @exception ParmException Thrown if error occur during processing.
     */
    public void applyParmObjectByName( String name, ParmHandler parmObject )
            throws ParmException {
        // "connection" replaces the reference, while "hibernateProperties" appends, so applying
        // that name twice adds two entries. An object of the wrong type throws ClassCastException.
        if( name.equalsIgnoreCase( "connection" ) ) {
            setConnection( (ConnectionParm)parmObject );
        } else if( name.equalsIgnoreCase( "hibernateProperties" ) ) {
            addHibernateProperties( (PropertyParm)parmObject );
        } else {
            super.applyParmObjectByName( name, parmObject );
        }
    }

    /**
     * Used by toWriter when no node name is given.
     */
    public String getParmDefaultNode() {
        return "PersistentStorage";
    }

    /**
     * Passes the resolver to the connection and to every hibernate property present now;
     * properties added later get it from addHibernateProperties instead.
     */
    public void setPoJobVarResolver( JobVarResolver jvr ) {
        super.setPoJobVarResolver( jvr );
        if( m_connection != null ) {
            m_connection.setPoJobVarResolver( jvr );
        }
        for( int i = 0; i < m_hibernatePropertiesVector.size(); i++ ) {
            getHibernateProperties( i ).setPoJobVarResolver( jvr );
        }
    }

}
