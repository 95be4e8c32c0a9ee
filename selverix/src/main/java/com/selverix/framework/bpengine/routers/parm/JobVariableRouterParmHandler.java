package com.selverix.framework.bpengine.routers.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Routes based on job variables.  For each condition, if a job variable test is true,
 * then route to the specified output.
 *
 */

public abstract class JobVariableRouterParmHandler extends ParmHandler implements IHasPreferredDefaults {

    // Class name
    private final static String m_className = "com.selverix.framework.bpengine.routers.parm.JobVariableRouterParmHandler";

    // Debug contexts
    private final static DebugContext m_dcInit             = Debug.getDC (m_className + ".init");
    private final static DebugContext m_dcSetParmByName    = Debug.getDC (m_className + ".setParmByName");
    private final static DebugContext m_dcWriteXml         = Debug.getDC (m_className + ".writeXml");
    private final static DebugContext m_dcToString         = Debug.getDC (m_className + ".toString");
    private final static DebugContext m_dcClone            = Debug.getDC (m_className + ".clone");

    private final static DebugContext m_dcGetConditionCount     = Debug.getDC (m_className + ".getConditionCount");
    private final static DebugContext m_dcGetCondition          = Debug.getDC (m_className + ".getCondition");
    private final static DebugContext m_dcAddCondition          = Debug.getDC (m_className + ".addCondition");
    private final static DebugContext m_dcRemoveCondition       = Debug.getDC (m_className + ".removeCondition");
    private final static DebugContext m_dcRemoveAllCondition    = Debug.getDC (m_className + ".removeAllCondition");

    /**
     * Tips for writing the parameters
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;


    /**
     * Constructor 
     */
    public JobVariableRouterParmHandler () {
        boolean fUsePreferredDefaults = false;
        privateInit ( fUsePreferredDefaults );
    }

    /**
     * Initializes instances attributes to default values.
     */
    public void init () {
        DebugContext dc = m_dcInit;
        dc.entry ();

        boolean fUsePreferredDefaults = false;
        privateInit ( fUsePreferredDefaults );

        super.init ();

        dc.exit ();
    }

    /**
     * Initializes instances attributes to default or saved preferred default values.
     * 
     * @param  fUsePreferredDefaults  true if using saved preferred defaults
     */
    public void init ( boolean fUsePreferredDefaults ) {
        DebugContext dc = m_dcInit;
        dc.entry ();

        privateInit ( fUsePreferredDefaults );

        // Any exception from loading preferred defaults in the superclass is swallowed, and the
        // plain defaults are applied instead.
        try {
            super.init ( fUsePreferredDefaults );
        }
        catch ( Exception e ) {
            super.init ();
        }

        // The condition list is cleared again after the superclass step, so this method always
        // returns with no conditions, even if that step added some.
        if  ( fUsePreferredDefaults ) privateInit ( fUsePreferredDefaults );

        dc.exit ();
    }


    /**
     * Initialize preferred defaults.
     */
    protected void initPreferredDefaults () {
        if  ( getConditionCount () != 0 ) {
            for  ( int i = 0; i < getConditionCount (); i++ ) {
                // Only conditions that handle preferred defaults are reinitialized; the others
                // keep their current values.
                if ( getCondition (i).handlesPreferredDefaults() ) getCondition (i).init ( true );
            }
        }

        try {
            // Failures are ignored, so preferred defaults are best effort.
            super.init ( true );
        }
        catch ( Exception e ) { }
    }

    /**
     * Initializes instances attributes to default values.
     *
     * @param  fUsePreferredDefaults  true if using saved preferred defaults
     */
    private void privateInit ( boolean fUsePreferredDefaults ) {

        // Emptying the vector is the whole reset; the field initializer guarantees it is never
        // null here.
        m_conditionVector.clear ();

    }


    /**
     * Sets a parameter by name
     *
     * @param   name   The name of the parameter
     * @param   value  The String representation of the VALUE
     *
     * @exception  ParmException
     */
    public  void  setParmByName ( String name , String value ) throws  ParmException {
        DebugContext dc = m_dcSetParmByName;
        dc.entry ();

        // The level check avoids building the log string when level 5 is off.
        if ( dc.isEnabled (5) ) dc.log ( 5 , "name=" + name + " : value=" + value );

        super.setParmByName ( name , value );

        dc.exit ();
    }


    /*
     * Writes parms to the writer.
     *
     * @param  writer         An IParmObjectWriter representing a document in progress
     * @param  writeParmClass true if the class name should be written.
     * @param  nodeName       The root XML node name.  If null or empty, getParmDefaultNode() is used.
     */
	public  void  toWriter ( com.selverix.framework.util.parmobject.IParmObjectWriter writer , boolean writeParmClass , String nodeName )
      throws IOException {

        // Determine which node name to use
        // -------------------------------------------------------------------
        if  ( (nodeName == null) || (nodeName.length() == 0) ) nodeName = getParmDefaultNode ();

        // The tips are set before the element starts so its attributes go on many lines.
        writer.setWritingTips(WRITING_TIPS);  // wants attributes on multiple line
        if  ( writeParmClass ) {
            writer.startElement ( nodeName , this.getClass().getName() );
        } else {
            writer.startElement ( nodeName );
        }

        // Write primative and Object members
        writePrimatives ( writer );
        // Primitives go first, then condition elements; this order gives the element's attributes
        // before its children.
        writeObjects ( writer );

        writer.endElement ( nodeName );
    } // end - toWriter


    /**
     * Writes primitive members to the specified writer.
     *
     * @param  writer  IParmObjectWriter representing a document in progress
     *
     * @exception java.io.IOException  Indicates an I/O error occurred
     */
    @Override
	protected void writePrimatives ( com.selverix.framework.util.parmobject.IParmObjectWriter writer )
      throws IOException {
        // Called before the superclass writes, so it covers every primitive written below.
        writer.wantsDefaults ();
        super.writePrimatives ( writer );
    }


    /**
     * Writes Object members to the specified writer.
     *
     * @param  writer  IParmObjectWriter representing a document in progress
     *
     * @exception java.io.IOException  Indicates an I/O error occurred
     */
    @Override
	protected void writeObjects ( com.selverix.framework.util.parmobject.IParmObjectWriter writer )
      throws IOException {

        // Write Conditions
        boolean writePoClass = false;
        writer.wantsDefaultObjects();
        Iterator iter = m_conditionVector.iterator();
        // The class name is written per condition only when RouterParm has registered subtypes, so
        // a reader can tell which subtype to build.
        writePoClass = ( resolveSubTypes ( "com.selverix.framework.bpengine.routers.parm.RouterParm" ) != null ? true : false );
        // The declared array length comes from the same vector being iterated, so it matches the
        // number of elements written.
        writer.beginArray ( getConditionCount () );
        while ( iter.hasNext() ) {
            writeObject ( writer , (RouterParm) iter.next () , writePoClass , "condition" );
            // The tips are restored after each condition in case writing that element changed
            // them.
            writer.setWritingTips(WRITING_TIPS);
        }
        writer.endArray ();

        // Inherited objects follow the condition array.
        super.writeObjects ( writer );
    }

    /**
     * Determines if all parameters can be resolved when a job runs.
     * Returns false if parameter resolves to a constant.
     * Returns true if parameter resolves to a parmhandler based on a variable.
     *
     * @return  true if parameter is resolvable;  false otherwise
     *
     */
    @SuppressWarnings("unused")
	@Override
	public boolean isResolvable()
    {
        // Call isResolvable for first PoParmHandler returning
        // true
        boolean myResult = false;

        // Iterate all PoParmHandler members
        // Continue to look for a result of true since an empty
        // loop should return false
        Iterator iter = m_conditionVector.iterator();
        while ( iter.hasNext() ) {
            // The result is true as soon as any condition is resolvable; an empty list gives
            // false, and the superclass is not consulted.
            myResult = myResult || ((RouterParm) iter.next ()).isResolvable();
            if  ( myResult == true )
                break;
        }
        if ( myResult == true )
            return (myResult);

        // Didn't find a PoParmHandler that returns true.
        return  ( false );
    }   // end - isResolvable


    /**
     * Determines if the parm object is the default.
     *
     * @return  true if instance is identical to a new instance of JobVariableRouterParmHandler;  false otherwise
     */
    @Override
	public boolean isDefault ()
    {
        // Check PoParmHandler members
        if ( getConditionCount() > 0 )
            return (false);

        // Any condition at all makes the object non-default.
        return ( super.isDefault() );
    }

    /**
     * Determines if the object is the same as another object.
     *
     * @param   anotherObject  Another object to compare against.
     *
     * @return  true if the objects are the same;  false otherwise
     */
    @Override
    public boolean equals ( Object anotherObject )
    {
        if ( anotherObject == null )
            return (false);

        // Make sure the object is the same type
        if ( !(anotherObject instanceof JobVariableRouterParmHandler) )
            return (false);

        // OK.  Compare the value of each attribute
        JobVariableRouterParmHandler  obj  =
            (JobVariableRouterParmHandler) anotherObject;

        // Vector.equals compares the conditions pairwise in order, so the same conditions in a
        // different order are not equal.
        if ( !(m_conditionVector.equals (obj.m_conditionVector)) ) return (false);


        return super.equals ( anotherObject );
    }

    /**
     * Returns report info.
     *
     * @param   indentSize  Indentation size in spaces.
     *
     * @return  Report info.
     */
	public String  toReportString ( int indentSize )
    {
        // A fresh buffer is used, so each call returns only this object's report.
        return ( toReportString ( indentSize , new StringBuffer () ).toString () );
    }

    /**
     * Returns report info.  Appends to the string buffer provided by the caller.
     *
     * @param   indentSize  Indentation size in spaces.
     * @param   sb          Persistent StringBuffer
     *
     * @return  Report info.
     */
    @Override
	public StringBuffer  toReportString ( int indentSize , StringBuffer sb )
    {
        DebugContext dc = m_dcToString;
        dc.entry ();

        // Write JobVariableRouterParmHandler info
        if  ( getConditionCount () == 0 ) {
            fillWithIndentation ( sb , indentSize );
            sb.append ( "Condition...0 items." );
        } else {
            for (int i=0; i<getConditionCount(); i++) {
                // A separator goes between entries, not before the first one.
                if (i != 0) sb.append (LINE_SEPARATOR);
                fillWithIndentation ( sb , indentSize );
                sb.append ( "Condition[" ).append ( i ).append ( "]..." );
                sb.append (LINE_SEPARATOR);
                // Each condition is nested four spaces deeper than its heading.
                getCondition (i).toReportString ( indentSize + 4 , sb );
            }
        }
        // Write inherited info
        super.toReportString ( indentSize , sb );

        dc.exit ();
        return ( sb );
    }


    /**
     * Returns a copy of current JobVariableRouterParmHandler.
     *
     * @return  clone of JobVariableRouterParmHandler
     *
     * @exception CloneNotSupportedException (declared in interface)
     */
    @Override
    public Object clone ()  throws CloneNotSupportedException
    {
        DebugContext dc = m_dcClone;
        dc.entry ();

        JobVariableRouterParmHandler clone = (JobVariableRouterParmHandler)super.clone ();

        // A new vector of cloned conditions replaces the one copied by super.clone, which the
        // original still uses; without it, the two objects would share and change the same list.
        clone.m_conditionVector = new Vector();
        for ( int i=0; i<m_conditionVector.size(); i++) clone.m_conditionVector.addElement ( ((RouterParm) m_conditionVector.elementAt (i)).clone () );

        dc.exit ();
        return ( clone );
    }


    /** <B><I>Code Assistant parameter for "condition"</I></B> */
    final static PropertyInfo PROPERTY_INFO_Condition = PropertyInfo.newObject ( "Condition", 1,
                 "com.selverix.framework.bpengine.routers.parm.RouterParm",
                 resolveSubTypes("com.selverix.framework.bpengine.routers.parm.RouterParm"),
                 "Designates a list of conditions to compare the values of specific variables against " +
                 "with each condition corresponding to a particular output or route." );

    /** Contains "condition" parameter value */
    protected Vector m_conditionVector = new Vector();

    /** <B><I>Code Assistant method for getting "condition" size.</I></B> */
    public int getConditionCount () {
        DebugContext dc = m_dcGetConditionCount;
        dc.entry ();
        int size = m_conditionVector.size();
        dc.exit (size);
        return (size);
    }

    /** <B><I>Code Assistant method for getting the condition element.</I></B> */
    public RouterParm getCondition ( int index ) {
        DebugContext dc = m_dcGetCondition;
        dc.entry ();
        // An index outside 0..size-1 throws ArrayIndexOutOfBoundsException.
        RouterParm value = (RouterParm) m_conditionVector.elementAt ( index );
        dc.exit ( value );
        return (value);
    }

    /** <B><I>Code Assistant method for adding a condition element.</I></B> */
    public void addCondition ( RouterParm newElement ) throws ParmException {
        DebugContext dc = m_dcAddCondition;
        dc.entry ();
        // A condition gets this object's current resolver when it is added; later changes reach it
        // through setPoJobVarResolver. A null element throws NullPointerException here before
        // anything is added.
        newElement.setPoJobVarResolver (getPoJobVarResolver ());
        m_conditionVector.addElement ( newElement );
        dc.exit ();
    }

    /** Removes the condition element. */
    public void removeCondition ( int index ) {
        DebugContext dc = m_dcRemoveCondition;
        dc.entry ();
        m_conditionVector.removeElementAt (index);
        dc.exit ();
    }

    /** Removes all condition elements. */
    public void removeAllCondition () {
        DebugContext dc = m_dcRemoveAllCondition;
        dc.entry ();
        m_conditionVector.removeAllElements ();
        dc.exit ();
    }


    /**
     * Gets the value of any member that is part of this parm object.
     *
     * @param  name  The name of the member
     *
     * @return  value of any member that is part of this parm object.
     */
    @Override
    public Object getParmByName ( String name ) {
        Object rc = null;
        // Matching is case-insensitive. The live vector is returned, so callers who change it
        // change this object.
        if (  name.equalsIgnoreCase ( "condition" )  )  rc = m_conditionVector;

        if  ( rc == null )            rc = super.getParmByName ( name );

        return ( rc );
    }   // end - getParmByName


    /**
     * Gets the unresolved value of any member that is part of this parm object.
     *
     * @param  name  The name of the member
     *
     * @return  unresolved value of any member that is part of this parm object.
     */
    public Object getUnresolvedValueByName ( String name )
    {
        Object rc = null;

        if  ( name.equalsIgnoreCase ( "condition" ) )           rc = m_conditionVector;

        return ( rc );
    }   // end - getUnresolvedValueByName


    /** <B><I>Code Assistant parameter information</I></B> */
    public static final JobVariableRouterParmInfo PARM_INFO = new JobVariableRouterParmInfo ();

    /**
     * Gets an instance of IParmInfo which contains extensive information about the parameters
     * belonging to this object.
     *
     * @return  the IParmInfo instance
     */
    @Override
	public IParmInfo getParmInfo ()
    {
        return ( PARM_INFO );
    }   // end - getParmInfo


    /**
     * Gets extensive information about one of the parameters
     * belonging to this object.
     *
     * @param  name  the name of the parameter for which to obtain meta data
     *
     * @return  the PropertyInfo instance
     */
    @Override
    public PropertyInfo getParmInfoByName ( String name )
    {
        PropertyInfo info = null;

        if  ( name.equalsIgnoreCase ( "condition" ) )           info = PROPERTY_INFO_Condition;

        if  ( info == null )  info = super.getParmInfoByName ( name );

        return ( info );
    }   // end - getParmInfoByName


    /**
     * Determines if the parm object uses a standard signature.
     *
     * @return  true if the parm object uses an original vpo standard signature;  false otherwise
     */
    public boolean isStandardStyle ()
    {
        return ( true );
    }


    /**
     * Gets a member that is a ParmHandler-derived object.
     *
     * @param  name  name the name of the member object
     *
     * @return  the member object
     */
    @Override
    public ParmHandler getParmObjectByName ( String name )
    {
        ParmHandler parmObject = null;

        // A new empty RouterParm that shares this resolver is handed out to be filled;
        // applyParmObjectByName then appends it.
        if  ( name.equalsIgnoreCase ( "condition" ) )  { parmObject = new com.selverix.framework.bpengine.routers.parm.RouterParm ();
                                                         parmObject.setPoJobVarResolver (getPoJobVarResolver ()); }

        if  ( parmObject == null )  parmObject = super.getParmObjectByName ( name );

        return (  parmObject );
    }   // end - getParmObjectByName


    /**
     * Applies a member that is a ParmHandler-derived object.
     *
     * @param  name        the name of the member object
     * @param  parmObject  the member object
     *
     * @exception  ParmException 
     */
    @Override
    public void applyParmObjectByName ( String name , ParmHandler parmObject ) throws ParmException
    {
        // Each "condition" appends, so repeated elements build the list in the order they arrive.
        if  ( name.equalsIgnoreCase ( "condition" ) )           addCondition ( (com.selverix.framework.bpengine.routers.parm.RouterParm) parmObject );

        else
        if  ( parmObject == null )  super.applyParmObjectByName ( name , null );

        else  super.applyParmObjectByName ( name , parmObject );
    }   // end - applyParmObjectByName 



    /**
     * Gets the default name for this element type.<BR>
     * This is used for top level XML writing purposes.
     *
     * @return  default name for this element type
     */
    public String getParmDefaultNode ()
    {
        // toWriter uses this name when the caller passes a null or empty node name.
        return ( "JobVariableRouter" );
    }   // end - getParmDefaultNode


    /**
     * Associates a JobVarResolver with this object and all its conditions.<BR>
     * Whenever a parameter contains a job variable, the job variable should be
     * resolved at run time.
     *
     * @param  jvr  a JobVarResolver with this object
     */
    @Override
    public void setPoJobVarResolver ( JobVarResolver jvr )
    {
        super.setPoJobVarResolver ( jvr );

        // Conditions already in the list get the new resolver; addCondition covers conditions
        // added later.
        for  ( int i = 0;  i < m_conditionVector.size(); i++ ) getCondition (i).setPoJobVarResolver ( jvr );
    }   // end - setPoJobVarResolver

}
