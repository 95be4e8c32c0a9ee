package com.selverix.framework.bpengine.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoString;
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

//------------------------------------------------------------------------------
/**
 *  Actual parm support for Process class. <br />
 *
 * @see com.selverix.framework.bpengine.parm.Process com.selverix.framework.bpengine.parm.Process
 *
 **/
//------------------------------------------------------------------------------
@SuppressWarnings("unchecked")
public abstract class ProcessParmHandler extends ParmHandler implements IHasPreferredDefaults
{
    //--------------------------------------------------------------------------
    /**
     *	create a default instance.
     **/
    //--------------------------------------------------------------------------
    public ProcessParmHandler()
    {
        super();
        boolean usePreferredDefaults = false;
        // Field initialisers run before this line, so m_name and m_output already exist here.
        // m_parms is still null, so only name and output get reset.
        privateInit(usePreferredDefaults);
    }

    //------------------------------------------------------------------------------
    /**
     *	call init with usePreferredDefaults = false.
     **/
    //------------------------------------------------------------------------------
    public void init()
    {
        m_dcInit.entry();
        boolean usePreferredDefaults = false;
        privateInit( usePreferredDefaults );
        super.init();
        m_dcInit.exit();
    }	// end of init()

    //------------------------------------------------------------------------------
    /**
     *  set each property to it's default value. If usePreferredDefaults is true,
     *  then call init on parm object with same parm passed.
     *
     *  @param usePreferredDefaults <code>boolean</code>
     **/
    //------------------------------------------------------------------------------
    public void init( boolean usePreferredDefaults )
    {
        m_dcInit.entry();
        privateInit(usePreferredDefaults);

        // now call parent's init( boolean ) method
        try
        {
            // The parent may not support the preferred-defaults variant. Any exception here falls
            // back to the plain init() at line 80 so that initialisation still completes.
            super.init( usePreferredDefaults );
        }
        catch (Exception e)
        {
            super.init();
        }

        // re-apply our own defaults after the parent's init
        if( usePreferredDefaults ) privateInit(usePreferredDefaults);

        m_dcInit.exit();
    } // end of init( boolean )

    //------------------------------------------------------------------------------
    /**
     * 	handle preferred defaults setup by calling init(true)
     *
     * 	@see com.selverix.d2e.parm.IHasPreferredDefaults com.selverix.d2e.parm.IHasPreferredDefaults
     **/
    //------------------------------------------------------------------------------
    protected void initPreferredDefaults()
    {
        /////////////////////////
        // 1.	Do name
        if( m_name.handlesPreferredDefaults())
            m_name.init( true );

        // 3.	Do parms
        if( (m_parms != null)  && getParms().handlesPreferredDefaults() ) // check if has a parm to set
            getParms().init(true);

        // 5.	Do output property
        if( m_output.handlesPreferredDefaults() )
            m_output.init(true);

        // 7.	do resultMappings collection
        if( getResultMappingsCount() != 0 )
        {
            // The count is read on every pass, so the loop follows the current size of the
            // collection.
            for( int x=0; x<getResultMappingsCount(); x++ )
            {
                if( getResultMappings(x).handlesPreferredDefaults() )
                    getResultMappings(x).init( true );
            }
        }

        // 9.	do inputMappings collection
        if( getInputMappingsCount() != 0 )
        {
            for( int y=0; y<getInputMappingsCount(); y++ )
            {
                if( getInputMappings(y).handlesPreferredDefaults() )
                    getInputMappings(y).init( true );
            }
        }


        // 11.	do varMappings collection
        if( getVarMappingsCount() != 0 )
        {
            for( int z=0; z<getVarMappingsCount(); z++ )
            {
                if( getVarMappings(z).handlesPreferredDefaults() )
                    getVarMappings(z).init( true );
            }
        }

        /////////////////////////
        // 12.	call super handler method, ignoring any failure.
        try
        {
            // Any failure in the parent's preferred-default setup is swallowed, so this method
            // never throws because of its ancestor.
            super.init(true);
        }
        catch( Exception e )
        {
        }

    }	// end of initPreferredDefaults()


    //------------------------------------------------------------------------------
    /**
     *	called by init overrides. Centralizing init and clone operations here allows us
     *  to have to only write & save one version and it is used by all constructs
     *  and reconstruct methods
     *
     *  @param usePreferredDefaults <code>boolean</code>
     **/
    //------------------------------------------------------------------------------
    private void privateInit( boolean usePreferredDefaults )
    {
        // 1.	init name to default value
        if( m_name.handlesPreferredDefaults() )
            m_name.init(usePreferredDefaults);
        else
            m_name.init();

        // 3.	init parm to default value
        if( m_parms != null )
        {
            // The existing parms object is kept and only re-initialised. The collections below are
            // cleared instead, so after init the object holds no result, input or var mappings.
            if( m_parms.handlesPreferredDefaults() )
                m_parms.init( usePreferredDefaults );
            else
                m_parms.init();
        }

        // 5.	init output property
        if( m_output.handlesPreferredDefaults() )
            m_output.init(usePreferredDefaults);
        else
            m_output.init();

        // 7.	empty resultMappings collection
        m_resultMappingsVector.clear();

        // 9.	empty inputMappings collection
        m_inputMappingsVector.clear();

        // 11.	empty varMappings collection
        m_varMappingsVector.clear();
    }	//end of privateInit()

    //------------------------------------------------------------------------------
    /**
     *	Generic method to set parms given name/value pairs. This allows for
     *  finding just the right object method to call, without requiring the
     *  generation of onerror handlers
     *  @param name <code>String</code>
     *  <br /> name of property
     *  @param value <code>String</code>
     *  <br /> value to set
     * @exception com.selverix.d2e.parm.ParmException error during set
     * @see com.selverix.d2e.parm.ParmException com.selverix.d2e.parm.ParmException
     **/
    //------------------------------------------------------------------------------
    public void setParmByName( String name, String value ) throws ParmException
    {
        m_dcSetParmByName.entry();
        // The message is built only when level 5 is enabled, so the concatenation costs nothing
        // otherwise.
        if( m_dcSetParmByName.isEnabled( 5 ) )
            m_dcSetParmByName.log( 5, "name="+name+" : value="+value );

        // The alias is mapped before matching, so "result" reaches the parent as "resultMappings".
        // Only Name and Output are parsed here; every other property is handled by the parent.
        name = fixAlias(name);

        if( name.equalsIgnoreCase("Name") )
        {
            parseName( value );
        }
        else if( name.equalsIgnoreCase("Output") )
        {
            parseOutput( value );
        }
        else
            super.setParmByName( name, value );

        m_dcSetParmByName.exit();
    }

    //------------------------------------------------------------------------------
    /**
     *	write this parm object into a compatible stream
     *  @param writer <code>IParmObjectWriter</code>
     *  <br /> writer object
     *  @param includeClass <code>boolean</code>
     *  <br /> true if class name should be included, most likely not, especially
     *  			for single standalone parm objects.
     *  @param nodeNameOrNull <code>String</code>
     *  <br /> node name to use, if not null or empty. Otherwise the value of
     *  			getParmDefaultNode() is used.
     *
     *  @exception java.io.IOException if something goes wrong
     *
     *  @see com.selverix.framework.util.parmobject.IParmObjectWriter com.selverix.framework.util.parmobject.IParmObjectWriter
     *
     **/
    //------------------------------------------------------------------------------
    public void toWriter( IParmObjectWriter writer,
        boolean includeClass,
        String nodeNameOrNull ) throws IOException
    {

        String nodeName;

        // A null or empty node name falls back to getParmDefaultNode, which is "Process" unless a
        // subclass overrides it.
        if( nodeNameOrNull == null || nodeNameOrNull.length() == 0 )
            nodeName = getParmDefaultNode();
        else
            nodeName = nodeNameOrNull;

        // special case....
        writer.setWritingTips( WRITING_TIPS );

        // The runtime class is written, so a subclass instance is recorded under its own class
        // name.
        if( includeClass )
            writer.startElement( nodeName, this.getClass().getName() );
        else
            writer.startElement( nodeName );

        // Primitives are written before objects so that every attribute is emitted on the start
        // element before any sub-element begins.
        writePrimatives( writer );
        writeObjects( writer );

        writer.endElement( nodeName );
    }

    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    //------------------------------------------------------------------------------
    /**
     *	write primatives only. Does not write any sub-elements or objects.
     *  @param writer <code>IParmObjectWriter</code>
     *  <br /> writer object to use
     *
     *  @exception java.io.IOException if something goes wrong
     **/
    //------------------------------------------------------------------------------
    protected void writePrimatives( IParmObjectWriter writer ) throws IOException
    {
        boolean wantsDefaults = writer.wantsDefaults();

        // The name attribute is written when the writer wants defaults, when the value holds a job
        // var reference, or when it differs from its default. The unresolved value is written so
        // job var references survive a save and reload. With none of these true, the attribute is
        // left out.
        if( wantsDefaults || m_name.isResolvable() || !isNameDefaultValue() )
            writer.writePrimativeAsAttribute( "name", m_name.getUnresolvedValue() );
        super.writePrimatives( writer );
    }



    //------------------------------------------------------------------------------
    /**
     *	write objects and subelements. No primatives are written.
     *  We save our parm object setting (parms, etc) and our collections
     *  into parm save objects.
     *
     *  @param writer <code>IParmObjectWriter</code>
     *  <br /> writer to use
     *
     *  @exception java.io.IOException if problems with the output stream
     **/
    //------------------------------------------------------------------------------
    protected void writeObjects( IParmObjectWriter writer ) throws IOException
    {
        Iterator iter;
        boolean wantsDefaultObjects, writePoClass;

        wantsDefaultObjects = writer.wantsDefaultObjects();

        if( m_parms != null )
        {
            // The class name is always written for parms because the property is typed only as
            // ParmHandler. The class name lets a reader tell which concrete handler to rebuild.
            writeObject( writer, getParms(), true, "parms" );
            // Writing tips are shared state on the writer, and writing a nested object can change
            // them. They are re-applied after every nested object so that later siblings are
            // written the same way as this object.
            writer.setWritingTips( WRITING_TIPS );
        }

        int size = getOutputCount();
        // The array is always opened and closed, even when empty. Each output value is written
        // unresolved as CDATA, one element per entry.
        writer.beginArray( size );
        for( int x=0; x<size; x++ )
        {
            writer.writePrimativeAsCData("output", m_output.getUnresolvedValue(x));
        }
        writer.endArray();

        iter = m_resultMappingsVector.iterator();
        // The class name of each result mapping is written only when subtypes of ResultMappingParm
        // are registered. Otherwise every element is known to be exactly ResultMappingParm, and
        // the name would be redundant.
        writePoClass =
            resolveSubTypes("com.selverix.framework.bpengine.parm.ResultMappingParm") != null;
        writer.beginArray( getResultMappingsCount() );
        while( iter.hasNext() )
        {
            writeObject( writer,
                (ResultMappingParm)iter.next(),
                writePoClass, "resultMappings" );
            writer.setWritingTips( WRITING_TIPS );
        }
        writer.endArray();

        iter = m_inputMappingsVector.iterator();
        // The same subtype rule applies to input mappings: the class name is written only when
        // InputMappingParm has registered subtypes.
        writePoClass =
            resolveSubTypes("com.selverix.framework.bpengine.parm.InputMappingParm") != null;
        writer.beginArray( getInputMappingsCount() );
        while( iter.hasNext() )
        {
            writeObject( writer,
                (InputMappingParm)iter.next(),
                writePoClass, "inputMappings" );
            writer.setWritingTips( WRITING_TIPS );
        }
        writer.endArray();

        iter = m_varMappingsVector.iterator();
        // The same subtype rule applies to var mappings: the class name is written only when
        // VarMappingParm has registered subtypes.
        writePoClass =
            resolveSubTypes("com.selverix.framework.bpengine.parm.VarMappingParm") != null;
        writer.beginArray( getVarMappingsCount() );
        while( iter.hasNext() )
        {
            writeObject( writer,
                (VarMappingParm)iter.next(),
                writePoClass, "varMappings" );
            writer.setWritingTips( WRITING_TIPS );
        }
        writer.endArray();

        super.writeObjects( writer );
    }


    //------------------------------------------------------------------------------
    /**
     *	returns true if all properties are set to default values
     *  @return     <code>boolean</code>
     *              <br /> true if everything up to and including the current instance is default
     **/
    //------------------------------------------------------------------------------
    public boolean isDefault()
    {
        if( isNameDefaultValue() == false )
            // we are not going to throw a parm exception yet. using this
            // level method to evaluate the default (or not) value of given
            // parm item value. later we can throw exceptions if things are bad.
            return false;

        // Any parms object counts as a change from the default, even one whose own values are all
        // defaults.
        if( m_parms != null )
            return false;

        if( getOutputCount() > 0 )
            return false;

        if( getResultMappingsCount() > 0 )
            return false;

        if( getInputMappingsCount() > 0 )
            return false;

        // Only when every property here is at its default does the parent decide.
        if( getVarMappingsCount() > 0 )
            return false;

        // now check our ancestor(s)
        return super.isDefault();

    }

    //------------------------------------------------------------------------------
    /**
     *	returns true if object passed has the same property values.
     *  @param anotherObject <code>Object</code>
     *  <br /> object to compare
     *  @return     <code>boolean</code>
     *              <br /> true if both objects are equal
     * @see #equals(Object)
     **/
    //------------------------------------------------------------------------------
    public boolean equals(Object anotherObject)
    {
        if( anotherObject == null )
            return false;

        // must be same class type
        if( !(anotherObject instanceof ProcessParmHandler) )
            return false;

        // Any ProcessParmHandler subclass passes the type check. The parent's equals decides any
        // further differences at line 443.
        ProcessParmHandler	obj = (ProcessParmHandler) anotherObject;

        if( !m_name.equals( obj.m_name ) )
            return false;
        // The comparison is null-safe. Two null parms count as equal, and null never equals a
        // non-null object.
        if( m_parms == null ? obj.m_parms != null : !m_parms.equals( obj.m_parms ) )
            return false;
        if( !m_output.equals( obj.m_output ) )
            return false;
        // Vector equality compares elements pairwise in order, so the same mappings in a different
        // order are not equal.
        if( !m_resultMappingsVector.equals( obj.m_resultMappingsVector ) )
            return false;
        if( !m_inputMappingsVector.equals( obj.m_inputMappingsVector ) )
            return false;
        if( !m_varMappingsVector.equals( obj.m_varMappingsVector ) )
            return false;

        return super.equals( anotherObject );
    }

    //------------------------------------------------------------------------------
    /**
     *	construct a string to allow viewing contents in a pleasing way
     *  @param indent <code>int</code>
     *  <br /> indent or not
     *  @return <code>String</code>
     *  <br /> the formatted and ready to spit out string.
     * @see #toReportString(int) com.selverix.d2e.parm.ParmHandler.toReportString(int)
     **/
    //------------------------------------------------------------------------------
    public String toReportString(int indent)
    {
        // A new buffer is used, so each call returns only this object's report.
        return toReportString( indent, new StringBuffer() ).toString();
    }

    //------------------------------------------------------------------------------
    /**
     *	construct a string to allow viewing contents in a pleasing way
     *  @param indent <code>int</code>
     *  <br /> whether to indent or not. indentation is still in terms of chars.
     *  @param sb <code>StringBuffer</code>
     *  <br /> buffer to attach values to
     *  @return <code>StringBuffer</code>
     *  <br /> the formatted and ready to spit out string.
     **/
    //------------------------------------------------------------------------------
    public StringBuffer toReportString( int indent, StringBuffer sb )
    {
        m_dcToString.entry();

        m_name.fillReportBuffer( sb, indent );
        sb.append(LINE_SEPARATOR);

        // Parms and the collection headers are indented here, and their contents are indented four
        // characters further.
        fillWithIndentation( sb, indent );
        if( m_parms != null )
        {
            sb.append("Parms...");
            sb.append(LINE_SEPARATOR);
            // Nested objects append into the same buffer, indented four more characters.
            getParms().toReportString( indent+4, sb );
        }
        else
            sb.append("Parms = null");
        sb.append(LINE_SEPARATOR);

        m_output.fillReportBuffer( sb, indent );
        sb.append(LINE_SEPARATOR);

        // An empty collection still prints a header line with "0 items".
        if( getResultMappingsCount() == 0 )
        {
            fillWithIndentation( sb, indent );
            sb.append("ResultMappings...0 items.");
        }
        else
        {
            for( int x=0; x<getResultMappingsCount(); x++ )
            {
                // A separator goes between items, not before the first one. The separator after
                // the last item comes at line 512.
                if( x != 0 )
                    sb.append(LINE_SEPARATOR);
                fillWithIndentation( sb, indent );
                sb.append("ResultMappings[");
                sb.append(x);
                sb.append("]...");
                sb.append(LINE_SEPARATOR);
                getResultMappings(x).toReportString( indent+4, sb );
            }
        }
        sb.append(LINE_SEPARATOR);

        if( getInputMappingsCount() == 0 )
        {
            fillWithIndentation( sb, indent );
            sb.append("InputMappings...0 items.");
        }
        else
        {
            for( int x=0; x<getInputMappingsCount(); x++ )
            {
                if( x != 0 )
                    sb.append(LINE_SEPARATOR);
                fillWithIndentation( sb, indent );
                sb.append("InputMappings[");
                sb.append(x);
                sb.append("]...");
                sb.append(LINE_SEPARATOR);
                getInputMappings(x).toReportString( indent+4, sb );
            }
        }
        sb.append(LINE_SEPARATOR);

        if( getVarMappingsCount() == 0 )
        {
            fillWithIndentation( sb, indent );
            sb.append("VarMappings...0 items.");
        }
        else
        {
            for( int x=0; x<getVarMappingsCount(); x++ )
            {
                if( x != 0 )
                    sb.append(LINE_SEPARATOR);
                fillWithIndentation( sb, indent );
                sb.append("VarMappings[");
                sb.append(x);
                sb.append("]...");
                sb.append(LINE_SEPARATOR);
                getVarMappings(x).toReportString( indent+4, sb );
            }
        }
        // The parent's lines are appended after this object's own properties.
        super.toReportString( indent, sb );

        m_dcToString.exit();
        return sb;
    }	// end of toReportString( int, StringBuffer )

    //------------------------------------------------------------------------------
    /**
     *	create a deep clone of ourself.
     *
     *  @return <code>Object</code> deep clone
     * @exception java.lang.CloneNotSupportedException if problem with clone
     **/
    //------------------------------------------------------------------------------
    public Object clone() throws CloneNotSupportedException
    {
        m_dcClone.entry();
        ProcessParmHandler	obj;
        // The parent's clone copies every field by reference. Each field below must be replaced,
        // or the clone and the original would share the same property items and the same lists.
        obj = (ProcessParmHandler) super.clone();  // this gets Object clone and casts results

        // now deep clone our properties and collections
        obj.m_name = (PropertyItemString)  m_name.clone( obj );
        if( m_parms != null )
            obj.m_parms = (ParmHandler) m_parms.clone();
        obj.m_output = (PropertyItemStringVector) m_output.clone(obj);

        // A new Vector is required here; reusing the copied reference would make add and remove on
        // either object affect both.
        obj.m_resultMappingsVector = new Vector();

        for( int x=0; x<m_resultMappingsVector.size(); x++ )
        {
            obj.m_resultMappingsVector.addElement(
                ((ResultMappingParm)m_resultMappingsVector.elementAt(x)).clone() );
        }

        obj.m_inputMappingsVector = new Vector();
        for( int x=0; x<m_inputMappingsVector.size(); x++ )
        {
            obj.m_inputMappingsVector.addElement(
                ((InputMappingParm)m_inputMappingsVector.elementAt(x)).clone() );
        }

        obj.m_varMappingsVector = new Vector();
        for( int x=0; x<m_varMappingsVector.size(); x++ )
        {
            obj.m_varMappingsVector.addElement(
                ((VarMappingParm)m_varMappingsVector.elementAt(x)).clone() );
        }

        // give it to who ever called us
        m_dcClone.exit();
        return obj;
    }

    //------------------------------------------------------------------------------
    /**
     *	Process name.
     *
     **/
    //------------------------------------------------------------------------------
    static final PropertyInfoString PROPERTY_INFO_Name
            = new PropertyInfoString( "Name", 0, "", "Process name.", StringTypeEnum.ANY, "" );
    /**
     * The item is created with this object as its owner. clone rebinds it to the copy.
     */
    protected PropertyItemString m_name = new PropertyItemString( this, PROPERTY_INFO_Name  );

    //------------------------------------------------------------------------------
    /**
     *	form the value w/job var's resolved
     *
     *  @return <code>String</code>
     *  <br /> property value/object value w/job var's resolved
     **/
    //------------------------------------------------------------------------------
    public String getName()
    {
        // Job vars are resolved here. Writers use the unresolved value instead.
        return m_name.getValue();
    }

    //------------------------------------------------------------------------------
    /**
     *	set the name from a string.
     *
     *	@param	value	<code>String</code>
     *			<br /> the value for the object
     *
     *	@exception com.selverix.d2e.parm.ParmException if format of string is wrong
     **/
    //------------------------------------------------------------------------------
    public void setName( String value ) throws ParmException
    {
        m_name.setValue(value);
    }

    //------------------------------------------------------------------------------
    /**
     *	parse the name from a string. Object-less property
     *
     *	@param	value	<code>String</code>
     *			<br /> the value for the object
     *
     *	@exception com.selverix.d2e.parm.ParmException if format of string is wrong
     **/
    //------------------------------------------------------------------------------
    protected void parseName( String value ) throws ParmException
    {
        // Used by setParmByName for "Name". Format errors raise ParmException.
        m_name.parse(value);
    }

    //------------------------------------------------------------------------------
    /**
     *	is the value default.
     *
     *
     *	@return <code>boolean</code>
     *			<br /> true if value was not set/not default value.
     **/
    //------------------------------------------------------------------------------
    public boolean isNameDefaultValue()
    {
        return m_name.isDefaultValue();
    }

    //----------------------------------------------------------------------
    /**
     *	Name of this poCollection's key. Overriding method from poCollection class. <br />
     * Set to this property's value
     *
     *  @return <code>String</code>
     *  <br /> poKey value
     * @see #getPoKey() com.selverix.d2e.parm.IKeyedPoObject.getPoKey()
     **/
    //---------------------------------------------------------------------
    public String getKey()
    {
        // The key is the process name, reached through getPoKey.
        return getPoKey();
    }

    //----------------------------------------------------------------------
    /**
     *	Name of this poCollection's key. Overriding method from poCollection class. <br />
     * Set to this property's value
     *
     * @param key <code>String</code>
     * <br /> poKey value to set
     *
     * @exception com.selverix.d2e.parm.ParmException if error making key
     * @see #setPoKey(String) com.selverix.d2e.parm.IKeyedPoObject.setPoKey(String)
     **/
    //---------------------------------------------------------------------
    public void setKey(String key) throws ParmException
    {
        setPoKey( key );
    }

    //----------------------------------------------------------------------
    /**
     *	Name of this poCollection's key. Overriding method from poCollection class. <br />
     * Set to this property's value
     *
     *  @return <code>String</code>
     *  <br /> poKey value
     * @see #getKey()
     **/
    //---------------------------------------------------------------------
    public String getPoKey()
    {
        // The key is the resolved name, so two processes whose names resolve to the same text
        // share a key.
        return getName();
    }

    //----------------------------------------------------------------------
    /**
     *	Name of this poCollection's key. Overriding method from poCollection class. <br />
     * Set to this property's value
     *
     * @param key <code>String</code>
     * <br /> poKey value to set
     *
     * @exception com.selverix.d2e.parm.ParmException if error making key
     * @see #setKey(String)
     **/
    //---------------------------------------------------------------------
    public void setPoKey(String key) throws ParmException
    {
        // Setting the key sets the name, so the two can never differ.
        setName( key );
    }

    //------------------------------------------------------------------------------
    // Parms PROPERTY
    //------------------------------------------------------------------------------
    /**
     *            Process parameters.
     **/
    //------------------------------------------------------------------------------
    static final PropertyInfo PROPERTY_INFO_Parms
            = PropertyInfo.newObject( "Parms", 0, "ParmHandler", "Process parameters." ); // can be null
    /**
     * Null means no parms. Every use in this class checks for null first, and isDefault treats any
     * non-null value as a change.
     */
    protected ParmHandler m_parms = null;

    //------------------------------------------------------------------------------
    /**
     *	form the parms object value
     *
     *  @return <code>ParmHandler</code>
     *  <br /> parm object value
     **/
    //------------------------------------------------------------------------------
    public ParmHandler getParms()
    {
        m_dcGetParms.entry();
        ParmHandler value = m_parms;
        m_dcGetParms.exit(value);
        return value;
    }



    //------------------------------------------------------------------------------
    /**
     *	set our object value
     *	@param	value	<code>ParmHandler</code>
     *			<br /> the value for the object
     **/
    //------------------------------------------------------------------------------
    public void setParms( ParmHandler value )
    {
        m_dcSetParms.entry();
        // Null is accepted and means "no parms". A new object takes this handler's current
        // resolver so its job vars resolve the same way.
        m_parms = value;

        // set its job var resolver to our own
        if( m_parms != null )
            m_parms.setPoJobVarResolver( getPoJobVarResolver() );

        m_dcSetParms.exit(value);
    }

    //------------------------------------------------------------------------------
    // Output PROPERTY
    //------------------------------------------------------------------------------
    /**
     *		 The name of the next executing process. There is no further processes if value is empty.
     **/
    //------------------------------------------------------------------------------
    static final PropertyInfoString PROPERTY_INFO_Output
            = new PropertyInfoString( "Output", 1, "", "The name of the next executing process. There is no further processes if value is empty.", StringTypeEnum.ANY, "" ); // can be 1 or more
    protected PropertyItemStringVector m_output = new PropertyItemStringVector( this, PROPERTY_INFO_Output );

    //------------------------------------------------------------------------------
    /**
     *	form the count umber of items in the object.
     *
     *  @return <code>int</code>
     *  <br /> count of items in array
     **/
    //------------------------------------------------------------------------------
    public int getOutputCount()
    {
        return m_output.size();
    }

    //------------------------------------------------------------------------------
    /**
     *	get a specific item and from the objects
     *
     *
     *	@return <code>String</code>
     *	@param index <code>int</code>
     *	<br /> item zero based index
     *
     **/
    //------------------------------------------------------------------------------
    public String getOutput( int index  )
    {
        return m_output.get( index );
    }

    //------------------------------------------------------------------------------
    /**
     *	add a new item. <br />
     *  Job vars are resolved upon this op.
     *	@param newElement	<code>String</code>
     *			<br /> object to add
     * @exception com.selverix.d2e.parm.ParmException if format of string is wrong
     **/
    //------------------------------------------------------------------------------
    public void addOutput( String newElement )
            throws ParmException
    {
        // Adds an output entry with job vars resolved.
        m_output.add(newElement);
    }

    //------------------------------------------------------------------------------
    /**
     *	modify an existing item.
     *  @param index <code>int</code>
     *  <br /> index of apParm to change
     *
     *	@param newElement	<code>String</code>
     *			<br /> object to add
     *
     * @exception com.selverix.d2e.parm.ParmException if format of string is wrong
     **/
    //------------------------------------------------------------------------------
    public void modifyOutput( int index, String newElement )
            throws ParmException
    {
        m_output.modify(index, newElement);
    }
    //------------------------------------------------------------------------------
    /**
     *	modify an existing item. <br />
     *	Job vars are NOT resolved upon this op.
     *  @param index <code>int</code>
     *  <br /> index of apParm to change
     *
     *	@param newElement	<code>String</code>
     *			<br /> object to add
     *
     * @exception com.selverix.d2e.parm.ParmException if format of string is wrong
     **/
    //------------------------------------------------------------------------------
    public void modifyAsIsOutput( int index, String newElement )
            throws ParmException
    {
        // Unlike modifyOutput, this stores the value without resolving job vars.
        m_output.modifyAsIs(index, newElement);
    }


    //------------------------------------------------------------------------------
    /**
     *	remove an existing item.
     *
     *  @param index <code>int</code>
     *  <br /> index of apParm to remove
     **/
    //------------------------------------------------------------------------------
    public void removeOutput( int index )
    {
        m_output.remove( index );
    }

    //------------------------------------------------------------------------------
    /**
     *	remove all items.
     *
     **/
    //------------------------------------------------------------------------------
    public void removeAllOutput( )
    {
        m_output.removeAll( );
    }

    //------------------------------------------------------------------------------
    /**
     *	parse the object from a string.
     *
     *	@param	value	<code>String</code>
     *			<br /> the value for the object
     *
     *	@exception com.selverix.d2e.parm.ParmException if format of string is wrong
     **/
    //------------------------------------------------------------------------------
    protected void parseOutput( String value ) throws ParmException
    {
        // Used by setParmByName for "Output". Format errors raise ParmException.
        m_output.parse( value );
    }

    //------------------------------------------------------------------------------
    // ResultMappings PROPERTY
    //------------------------------------------------------------------------------
    /**
     *            Controls what output the process will create, and what name will be used.
     **/
    //------------------------------------------------------------------------------
    static final PropertyInfo PROPERTY_INFO_ResultMappings
            = PropertyInfo.newObject( "ResultMappings", 1, "com.selverix.framework.bpengine.parm.ResultMappingParm",
            resolveSubTypes("com.selverix.framework.bpengine.parm.ResultMappingParm"), "Controls what output the process will create, and what name will be used." ); // can be 1 or more
    /**
     * The list holds only ResultMappingParm elements. The getters, clone and writeObjects cast
     * each element to that type.
     */
    protected Vector m_resultMappingsVector = new Vector();

    //------------------------------------------------------------------------------
    /**
     *	form the count umber of items in the object.
     *
     *  @return <code>int</code>
     *  <br /> count of items in array
     **/
    //------------------------------------------------------------------------------
    public int getResultMappingsCount()
    {
        m_dcGetResultMappingsCount.entry();
        int size = m_resultMappingsVector.size();
        m_dcGetResultMappingsCount.exit(size);
        return size;
    }

    //------------------------------------------------------------------------------
    /**
     *	get a specific item and from the objects
     *
     *
     *	@return <code>ResultMappingParm</code>
     *	@param index <code>int</code>
     *	<br /> item zero based index
     *
     **/
    //------------------------------------------------------------------------------
    public ResultMappingParm getResultMappings( int index  )
    {
        m_dcGetResultMappings.entry();
        // An index outside 0..count-1 throws ArrayIndexOutOfBoundsException.
        ResultMappingParm value = (ResultMappingParm) m_resultMappingsVector.elementAt(index);
        m_dcGetResultMappings.exit(value);
        return value;
    }

    //------------------------------------------------------------------------------
    /**
     *	add a new item. <br />
     *  the new item gets this object's poJobVarResolver.
     *
     *	@param newElement	<code>ResultMappingParm</code>
     *			<br /> object to add
     *
     * @exception ParmException if error adding
     **/
    //------------------------------------------------------------------------------
    public void addResultMappings( ResultMappingParm newElement ) throws ParmException
    {
        m_dcAddResultMappings.entry();
        // The resolver is assigned before the element is stored, so a stored mapping never lacks
        // one. A null element throws NullPointerException and nothing is added.
        newElement.setPoJobVarResolver(getPoJobVarResolver());
        m_resultMappingsVector.addElement(newElement);
        m_dcAddResultMappings.exit();
    }

    //------------------------------------------------------------------------------
    /**
     *	remove an existing item.
     *
     *  @param index <code>int</code>
     *  <br /> index of apParm to remove
     **/
    //------------------------------------------------------------------------------
    public void removeResultMappings( int index )
    {
        m_dcRemoveResultMappings.entry();
        // Later elements shift down by one. For example, removing index 1 from three items makes
        // the old index 2 become index 1. An index outside 0..count-1 throws
        // ArrayIndexOutOfBoundsException.
        m_resultMappingsVector.removeElementAt( index );
        m_dcRemoveResultMappings.exit();
    }

    //------------------------------------------------------------------------------
    /**
     *	remove all items.
     *
     **/
    //------------------------------------------------------------------------------
    public void removeAllResultMappings( )
    {
        m_dcRemoveAllResultMappings.entry();
        // Clears the list without touching the removed elements.
        m_resultMappingsVector.removeAllElements( );
        m_dcRemoveAllResultMappings.exit();
    }

    //------------------------------------------------------------------------------
    // InputMappings PROPERTY
    //------------------------------------------------------------------------------
    /**
     *            Controls what input source is used for a given named input.
     **/
    //------------------------------------------------------------------------------
    static final PropertyInfo PROPERTY_INFO_InputMappings
            = PropertyInfo.newObject( "InputMappings", 1, "com.selverix.framework.bpengine.parm.InputMappingParm",
            resolveSubTypes("com.selverix.framework.bpengine.parm.InputMappingParm"), "Controls what input source is used for a given named input." ); // can be 1 or more
    /**
     * The list holds only InputMappingParm elements, and every reader casts to that type.
     */
    protected Vector m_inputMappingsVector = new Vector();

    //------------------------------------------------------------------------------
    /**
     *	form the count umber of items in the object.
     *
     *  @return <code>int</code>
     *  <br /> count of items in array
     **/
    //------------------------------------------------------------------------------
    public int getInputMappingsCount()
    {
        m_dcGetInputMappingsCount.entry();
        int size = m_inputMappingsVector.size();
        m_dcGetInputMappingsCount.exit(size);
        return size;
    }

    //------------------------------------------------------------------------------
    /**
     *	get a specific item and from the objects
     *
     *
     *	@return <code>InputMappingParm</code>
     *	@param index <code>int</code>
     *	<br /> item zero based index
     *
     **/
    //------------------------------------------------------------------------------
    public InputMappingParm getInputMappings( int index  )
    {
        m_dcGetInputMappings.entry();
        InputMappingParm value = (InputMappingParm) m_inputMappingsVector.elementAt(index);
        m_dcGetInputMappings.exit(value);
        return value;
    }

    //------------------------------------------------------------------------------
    /**
     *	add a new item. <br />
     *  the new item gets this object's poJobVarResolver.
     *
     *	@param newElement	<code>InputMappingParm</code>
     *			<br /> object to add
     *
     * @exception ParmException if error adding
     **/
    //------------------------------------------------------------------------------
    public void addInputMappings( InputMappingParm newElement ) throws ParmException
    {
        m_dcAddInputMappings.entry();
        // Same rule as for result mappings: the resolver is assigned first, and a null element
        // adds nothing.
        newElement.setPoJobVarResolver(getPoJobVarResolver());
        m_inputMappingsVector.addElement(newElement);
        m_dcAddInputMappings.exit();
    }

    //------------------------------------------------------------------------------
    /**
     *	remove an existing item.
     *
     *  @param index <code>int</code>
     *  <br /> index of apParm to remove
     **/
    //------------------------------------------------------------------------------
    public void removeInputMappings( int index )
    {
        m_dcRemoveInputMappings.entry();
        m_inputMappingsVector.removeElementAt( index );
        m_dcRemoveInputMappings.exit();
    }

    //------------------------------------------------------------------------------
    /**
     *	remove all items.
     *
     **/
    //------------------------------------------------------------------------------
    public void removeAllInputMappings( )
    {
        m_dcRemoveAllInputMappings.entry();
        // Clears the list without touching the removed elements.
        m_inputMappingsVector.removeAllElements( );
        m_dcRemoveAllInputMappings.exit();
    }

    //------------------------------------------------------------------------------
    // VarMappings PROPERTY
    //------------------------------------------------------------------------------
    /**
     *            Controls what variable to really use in a process.
     **/
    //------------------------------------------------------------------------------
    static final PropertyInfo PROPERTY_INFO_VarMappings
            = PropertyInfo.newObject( "VarMappings", 1, "com.selverix.framework.bpengine.parm.VarMappingParm",
            resolveSubTypes("com.selverix.framework.bpengine.parm.VarMappingParm"), "Controls what variable to really use in a process." ); // can be 1 or more
    /**
     * The list holds only VarMappingParm elements, and every reader casts to that type.
     */
    protected Vector m_varMappingsVector = new Vector();

    //------------------------------------------------------------------------------
    /**
     *	form the count umber of items in the object.
     *
     *  @return <code>int</code>
     *  <br /> count of items in array
     **/
    //------------------------------------------------------------------------------
    public int getVarMappingsCount()
    {
        m_dcGetVarMappingsCount.entry();
        int size = m_varMappingsVector.size();
        m_dcGetVarMappingsCount.exit(size);
        return size;
    }

    //------------------------------------------------------------------------------
    /**
     *	get a specific item and from the objects
     *
     *
     *	@return <code>VarMappingParm</code>
     *	@param index <code>int</code>
     *	<br /> item zero based index
     *
     **/
    //------------------------------------------------------------------------------
    public VarMappingParm getVarMappings( int index  )
    {
        m_dcGetVarMappings.entry();
        VarMappingParm value = (VarMappingParm) m_varMappingsVector.elementAt(index);
        m_dcGetVarMappings.exit(value);
        return value;
    }

    //------------------------------------------------------------------------------
    /**
     *	add a new item. <br />
     *  the new item gets this object's poJobVarResolver.
     *
     *	@param newElement	<code>VarMappingParm</code>
     *			<br /> object to add
     *
     * @exception ParmException if error adding
     **/
    //------------------------------------------------------------------------------
    public void addVarMappings( VarMappingParm newElement ) throws ParmException
    {
        m_dcAddVarMappings.entry();
        // Same rule as for result mappings: the resolver is assigned first, and a null element
        // adds nothing.
        newElement.setPoJobVarResolver(getPoJobVarResolver());
        m_varMappingsVector.addElement(newElement);
        m_dcAddVarMappings.exit();
    }

    //------------------------------------------------------------------------------
    /**
     *	remove an existing item.
     *
     *  @param index <code>int</code>
     *  <br /> index of apParm to remove
     **/
    //------------------------------------------------------------------------------
    public void removeVarMappings( int index )
    {
        m_dcRemoveVarMappings.entry();
        m_varMappingsVector.removeElementAt( index );
        m_dcRemoveVarMappings.exit();
    }

    //------------------------------------------------------------------------------
    /**
     *	remove all items.
     *
     **/
    //------------------------------------------------------------------------------
    public void removeAllVarMappings( )
    {
        m_dcRemoveAllVarMappings.entry();
        // Clears the list without touching the removed elements.
        m_varMappingsVector.removeAllElements( );
        m_dcRemoveAllVarMappings.exit();
    }

    //------------------------------------------------------------------------------
    /**
     *	get a given parm object/value. Has method "key" matching to fast way of
     *    directly calling 'get' method for heavy operations like getting
     * 	every property as a 'save parm object'
     *  @param name <code>String</code>
     *  <br /> name of property, case insensitive
     *  @return     <code>Object</code>
     *              <br /> object to be placed like Objects.add(result);
     **/
    //------------------------------------------------------------------------------
    public Object getParmByName(String name)
    {
        // 1.	lets try us first.
        Object rc = null; // assume it's not coming

        name = fixAlias(name);
        if ( name.equalsIgnoreCase( "name" ) ) // we do this first (before super)
            rc = m_name.getValueAsString();
        else if ( name.equalsIgnoreCase( "parms" ) ) // we do this first (before super)
            rc = m_parms;
        else if ( name.equalsIgnoreCase( "output" ) )
        {
            rc = m_output.getValuesAsVector();
        }
        else if ( name.equalsIgnoreCase( "resultMappings" ) )
        {
            // The live collection is returned, not a copy. Elements a caller adds through it skip
            // the job var resolver assignment done by the add methods.
            rc = m_resultMappingsVector;
        }
        else if ( name.equalsIgnoreCase( "inputMappings" ) )
        {
            rc = m_inputMappingsVector;
        }
        else if ( name.equalsIgnoreCase( "varMappings" ) )
        {
            rc = m_varMappingsVector;
        }

        // Null from the checks above means "not ours", so a null m_parms under the name "parms" is
        // also passed on to the parent.
        if( rc == null ) /////////// still nothing found, lets try out ancestors
            rc = super.getParmByName(name);

        return rc;
    }

    //------------------------------------------------------------------------------
    /**
     *	get a given parm object/value. They are placed into the Collection
     *  so it it easier to write out w/o resolving job vars
     *
     *	@param name <code>String</code>
     *	<br /> name of property, case insensitive
     *
     *	@return     <code>Object</code>
     *              <br /> object to be placed like Objects.add(result);
     **/
    //------------------------------------------------------------------------------
    public Object getUnresolvedValueByName( String name )
    {
        // 1.	lets try us first.
        Object rc = null; // assume it's not coming

        // Unlike getParmByName, names are not passed through fixAlias and unknown names are not
        // passed to the parent. "result" and any unknown name return null here.
        if ( name.equalsIgnoreCase( "name" ) )
            rc = m_name.getUnresolvedValue();
        else if ( name.equalsIgnoreCase( "parms" ) )
            rc = m_parms;
        else if ( name.equalsIgnoreCase( "output" ) )
        {
            rc = m_output.getUnresolvedValuesAsVector();
        }
        else if ( name.equalsIgnoreCase( "resultMappings" ) )
        {
            rc = m_resultMappingsVector;
        }
        else if ( name.equalsIgnoreCase( "inputMappings" ) )
        {
            rc = m_inputMappingsVector;
        }
        else if ( name.equalsIgnoreCase( "varMappings" ) )
        {
            rc = m_varMappingsVector;
        }
        return rc;
    }

    //------------------------------------------------------------------------------
    /**
     *	form the gloabl object instance.
     *
     *	@return <code>IParmInfo</code>
     *  <br /> instance of global parminfo
     **/
    //------------------------------------------------------------------------------
    public static final ProcessParmInfo PARM_INFO = new ProcessParmInfo();
    public IParmInfo getParmInfo()
    {
        // All instances share one static info object.
        return PARM_INFO;
    }


    //------------------------------------------------------------------------------
    /**
     *	map an alias property name to its real name
     **/
    //------------------------------------------------------------------------------
    private final String  fixAlias( String oldName )
    {
        String newName = oldName;
        // "result" is the only alias, matched in any case. For example, "RESULT" becomes
        // "resultMappings", and every other name is returned unchanged. A null name throws
        // NullPointerException.
        if( oldName.equalsIgnoreCase("result") )
        {
            newName = "resultMappings";
        }
        return newName;
    }

    //------------------------------------------------------------------------------
    /**
     *	returns static description to a property by it's name.
     *  @param name <code>String</code>
     *  <br /> name of property, case insensitive
     *  @return     <code>PropertyInfo</code>
     **/
    //------------------------------------------------------------------------------
    public PropertyInfo getParmInfoByName( String name )
    {
        // Aliases are mapped first, so "result" returns the result mappings info. Unknown names go
        // to the parent.
        name = fixAlias(name);
        PropertyInfo info = null;
        if( name.equalsIgnoreCase("name" ) )
            info = PROPERTY_INFO_Name;
        else if( name.equalsIgnoreCase("parms" ) )
            info = PROPERTY_INFO_Parms;
        else if( name.equalsIgnoreCase("output" ) )
            info = PROPERTY_INFO_Output;
        else if( name.equalsIgnoreCase("resultMappings" ) )
            info = PROPERTY_INFO_ResultMappings;
        else if( name.equalsIgnoreCase("inputMappings" ) )
            info = PROPERTY_INFO_InputMappings;
        else if( name.equalsIgnoreCase("varMappings" ) )
            info = PROPERTY_INFO_VarMappings;

        if( info == null ) /////////// still nothing found, lets try out ancestors
            info = super.getParmInfoByName(name);

        return info;
    }// end of getParmInfoByName( String );

    // object style
    //------------------------------------------------------------------------------
    /**
     *	returns true if style object property is unique to this object
     *
     *  @return     <code>boolean</code>
     * 				<br /> true = all properties are unique to this object,
     * 				and it can take advantage of some writeXml features for
     * 				saving space and time when writing xml. False means
     * 				it has a mixture of styles.
     **/
    //------------------------------------------------------------------------------
    public boolean isStandardStyle()
    {
        // All properties use the standard style, so the writer may use its compact form.
        return true;
    }

    //------------------------------------------------------------------------------
    /**
     *	This parmHandler lookup one of it's ParmHandler properties by it's name.
     *  For collection properties a new, empty item is returned. Unknown names
     *  are passed to the super-class.
     *
     * @param name <code>String</code>
     *	<br /> name of property, case insensitive.
     *
     * @return <code>ParmHandler</code>
     **/
    //------------------------------------------------------------------------------
    public ParmHandler getParmObjectByName( String name )
    {
        ParmHandler parmObject = null;

        name = fixAlias( name );

        // "parms" returns the existing object, and a null object is passed on to the parent. Each
        // collection name returns a new, empty item that already has this object's resolver. That
        // item is not stored until it is passed back through applyParmObjectByName.
        if( name.equalsIgnoreCase( "parms") )
        {
            parmObject = m_parms;
        }
        else if( name.equalsIgnoreCase( "resultMappings" ) )
        {
            parmObject = new ResultMappingParm();
            parmObject.setPoJobVarResolver( getPoJobVarResolver() );
        }
        else if( name.equalsIgnoreCase( "inputMappings" ) )
        {
            parmObject = new InputMappingParm();
            parmObject.setPoJobVarResolver( getPoJobVarResolver() );
        }
        else if( name.equalsIgnoreCase( "varMappings" ) )
        {
            parmObject = new VarMappingParm();
            parmObject.setPoJobVarResolver( getPoJobVarResolver() );
        }

        if( parmObject == null ) // ask super-class
            parmObject = super.getParmObjectByName( name );

        return parmObject;
    } // end of getParmObjectByName( String );

    //------------------------------------------------------------------------------
    /**
     *	generic tell a parentHandler to add parmObject to object <br />
     *  per it's internal mechanism. Unknown names are passed to the
     *  super-class.
     *
     *
     *  @param name <code>String</code>
     *  <br /> formed from element name/object property name. Case insensitive.
     *
     *  @param parmObject <code>ParmHandler</code>
     *  <br /> object to add
     *
     *  @exception com.selverix.d2e.parm.ParmException if problem in adding object.
     * @see "com.selverix.d2e.parm.IParmInfo.getParmInfoByName( String )"
     **/
    //------------------------------------------------------------------------------
    public void applyParmObjectByName( String name, ParmHandler parmObject )
            throws ParmException
    {
        name = fixAlias(name);
        // "parms" replaces the current object and may set it to null. Each mapping name appends
        // instead. An object of the wrong type for its name fails with a ClassCastException.
        if( name.equalsIgnoreCase( "parms" ) )
            setParms( parmObject );
        else if( name.equalsIgnoreCase( "resultMappings" ) )
            addResultMappings((ResultMappingParm)parmObject );
        else if( name.equalsIgnoreCase( "inputMappings" ) )
            addInputMappings((InputMappingParm)parmObject );
        else if( name.equalsIgnoreCase( "varMappings" ) )
            addVarMappings((VarMappingParm)parmObject );
        else
            super.applyParmObjectByName( name, parmObject ); // ask ancestor and hope for best

    } // end of applyParmObjectByName( String, ParmHandler)


    //------------------------------------------------------------------------------
    /**
     *	default node to use when writing *this* object type out.
     *
     *  It's used in toWriter calls when no node name is given.
     *
     *  @return     <code>String</code>
     **/
    //------------------------------------------------------------------------------
    public String getParmDefaultNode()
    {
        // Used as the element name when toWriter gets no node name.
        return "Process";
    }

    private String m_poExternalLocation = null;
    //------------------------------------------------------------------------------
    /**
     *	set this object's external location
     *
     *  A null or empty value clears the location.
     *
     *  This function is NOT implemented via attributes and does not use properties
     *
     *  @param	poExternalLocation <code>String</code>
     *  <br /> location. URL or file or ....
     **/
    //------------------------------------------------------------------------------
    public void setPoExternalLocation( String poExternalLocation )
    {
        // An empty string is stored as null, so isExternal needs only a null test. For example, ""
        // and null both give isExternal() == false.
        if( poExternalLocation == null
                || poExternalLocation.length() == 0 )
            m_poExternalLocation = null;
        else
            m_poExternalLocation = poExternalLocation;
    } // end of setPoExternalLocation(String)

    //------------------------------------------------------------------------------
    /**
     *	get this object's external location
     *
     *  This function is NOT meant to be implemented via attributes and does not use properties
     *
     *  @return <code>String</code>
     *  <br /> location. URL or file or ...., or null if not set
     **/
    //------------------------------------------------------------------------------
    public String getPoExternalLocation()
    {
        return m_poExternalLocation;
    } // end of getPoExternalLocation()

    //------------------------------------------------------------------------------
    /**
     *	this object can be external
     *
     *  @return boolean
     **/
    //------------------------------------------------------------------------------
    public boolean canBeExternal()
    {
        // Processes may always be stored externally; whether one is depends on isExternal.
        return true;
    }

    //------------------------------------------------------------------------------
    /**
     *	are we an external parm, i.e. is an external location set.
     *
     *  Normally returns false.  <br />
     *  <i> Do use setPoExternalLocation(String) </i>
     *
     *  @return <code>boolean</code>
     *  <br />
     **/
    //------------------------------------------------------------------------------
    public boolean isExternal()
    {
        // External exactly when a non-empty location has been set.
        return ( m_poExternalLocation != null );
    }

    //------------------------------------------------------------------------------
    /**
     *	set JobvarResolver to use on job var's in values
     *
     *  @param jvr <code>JobVarReolosver</code>
     *  <br /> resolver to set onto our property items/objecs/objects.
     **/
    //------------------------------------------------------------------------------
    public void setPoJobVarResolver( JobVarResolver jvr )
    {
        // The parent's resolver is set first. Then the parms object and every mapping already held
        // get the same resolver, so every job var in the tree resolves against it.
        super.setPoJobVarResolver(jvr);

        // now contained objects
        if( m_parms != null )
            m_parms.setPoJobVarResolver( jvr );

        for( int x=0; x<m_resultMappingsVector.size(); x++ ) // elements are objects
            getResultMappings(x).setPoJobVarResolver( jvr );
        for( int x=0; x<m_inputMappingsVector.size(); x++ ) // elements are objects
            getInputMappings(x).setPoJobVarResolver( jvr );
        for( int x=0; x<m_varMappingsVector.size(); x++ ) // elements are objects
            getVarMappings(x).setPoJobVarResolver( jvr );

    } // end of setPoJobVarResolver( JobVarResolver )

    //------------------------------------------------------------------------------
    // CLASS DEBUGGING OPTIONS
    //------------------------------------------------------------------------------
    private static final DebugContext   m_dcInit
            = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.init" );
    /**
     * Each debug context is named after the method it traces, so its logging can be switched on
     * separately.
     */
    private static final DebugContext   m_dcSetParmByName
            = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.setParmByName" );
    private static final DebugContext   m_dcWriteXml
            = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.writeXml" );
    private static final DebugContext   m_dcToString
            = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.toString" );
    private static final DebugContext   m_dcClone
            = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.clone" );

    private static final DebugContext   m_dcGetParms
            = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.getParms" );
    private static final DebugContext   m_dcSetParms
            = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.setParms" );

    private static final DebugContext   m_dcGetResultMappingsCount
            = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.getResultMappingsCount" );
    private static final DebugContext   m_dcGetResultMappings
            = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.getResultMappings" );
    private static final DebugContext   m_dcAddResultMappings
            = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.addResultMappings" );
    private static final DebugContext   m_dcRemoveResultMappings
            = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.removeResultMappings" );
    private static final DebugContext   m_dcRemoveAllResultMappings
            = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.removeAllResultMappings" );

    private static final DebugContext   m_dcGetInputMappingsCount
            = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.getInputMappingsCount" );
    private static final DebugContext   m_dcGetInputMappings
            = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.getInputMappings" );
    private static final DebugContext   m_dcAddInputMappings
            = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.addInputMappings" );
    private static final DebugContext   m_dcRemoveInputMappings
            = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.removeInputMappings" );
    private static final DebugContext   m_dcRemoveAllInputMappings
            = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.removeAllInputMappings" );

    private static final DebugContext   m_dcGetVarMappingsCount
            = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.getVarMappingsCount" );
    private static final DebugContext   m_dcGetVarMappings
            = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.getVarMappings" );
    private static final DebugContext   m_dcAddVarMappings
            = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.addVarMappings" );
    private static final DebugContext   m_dcRemoveVarMappings
            = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.removeVarMappings" );
    private static final DebugContext   m_dcRemoveAllVarMappings
            = Debug.getDC("com.selverix.framework.bpengine.parm.ProcessParmHandler.removeAllVarMappings" );


} // end of ProcessParmHandler class
