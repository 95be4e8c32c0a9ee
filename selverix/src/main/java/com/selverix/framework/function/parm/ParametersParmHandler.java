/*
 * Keeps an ordered list of ParameterParm entries on top of the inherited parm-handler behaviour.
 * Every by-name lookup, creation or application call for the name "parameter", in any case, goes
 * to that list, and all other names go to the superclass. Entries come in through addParameter or
 * applyParmObjectByName, and each gets the handler's job variable resolver; setPoJobVarResolver
 * later pushes a new resolver to every entry. toWriter writes the inherited primitives, then the
 * list as an array of "parameter" elements, then the inherited objects, and equals, clone,
 * isDefault and toReportString also handle the list before deferring to the superclass.
 */
package com.selverix.framework.function.parm;

import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.WritingTips;

import java.util.Vector;

public abstract class ParametersParmHandler extends com.selverix.d2e.parm.ParmHandler implements com.selverix.d2e.parm.IHasPreferredDefaults{

	public ParametersParmHandler() {
		super();
		// privateInit only empties the parameter list, and its flag is not read, so a new handler
		// always starts with no entries.
		privateInit(false);
	}
	public void init() {
		m_dcInit.entry();

		privateInit(false);
		super.init();
		
		m_dcInit.exit();
	}
	/**
	 * The superclass's preferred-defaults init is tried first, and plain init is used if it
	 * throws; with the flag set the list is cleared once more afterwards, so it ends empty on both
	 * paths.
	 */
	public void init(boolean becomePreferredDefaults) {
		m_dcInit.entry();
		
		privateInit(becomePreferredDefaults);
		try {
			super.init(becomePreferredDefaults);
		} catch (Exception e) {
			super.init();
		}
		
		if (becomePreferredDefaults){
			privateInit(becomePreferredDefaults);
		}
		
		m_dcInit.exit();
	}
	/**
	 * Each existing entry whose handlesPreferredDefaults is true is re-initialised with
	 * init(true), then the superclass's init(true) runs and any exception from it is ignored.
	 */
	protected void initPreferredDefaults(){
		if (getParameterCount() != 0){
			for (int i=0; i < getParameterCount(); i++){
				if (getParameter(i).handlesPreferredDefaults()){
					getParameter(i).init(true);
				}
			}
		}
		try {
			super.init(true);
		} catch (Exception e) {}
	}
	private void privateInit(boolean becomePreferredDefaults) {
		m_parameterVector.clear();
	}
	/**
	 * Name and value are concatenated only when debug level 5 is enabled; the assignment itself is
	 * done by the superclass.
	 */
	public void setParmByName(String parmName, String value) throws com.selverix.d2e.parm.ParmException {
		m_dcSetParmByName.entry();
		if (m_dcSetParmByName.isEnabled(5)) {
			m_dcSetParmByName.log(5, "name=" + parmName + " : value=" + value);
		}
		super.setParmByName(parmName, value);
		m_dcSetParmByName.exit();
	}

	/**
	 * A null or empty parmName falls back to getParmDefaultNode, which is "Parameters"; the
	 * writing tips are set before startElement so the element's attributes use the multi-line
	 * layout.
	 */
	public void toWriter( com.selverix.framework.util.parmobject.IParmObjectWriter writer, boolean writeClassNameAttribute, String parmName) throws java.io.IOException {
		String nodeName;
		if (parmName == null || parmName.length() == 0)
			nodeName = getParmDefaultNode();
		else
			nodeName = parmName;

		writer.setWritingTips(WRITING_TIPS);
		if ( writeClassNameAttribute )
			writer.startElement( nodeName, getClass().getName() );
		else
			writer.startElement( nodeName );
			
		writePrimatives( writer );
		writeObjects( writer );

		writer.endElement( nodeName );
	}
	protected void writePrimatives( com.selverix.framework.util.parmobject.IParmObjectWriter writer ) throws java.io.IOException {
		writer.wantsDefaults();
		super.writePrimatives( writer );
	}
	/**
	 * Each entry is written as a "parameter" element inside an array sized by the current count,
	 * and the class name goes with each entry when resolveSubTypes returns non-null for
	 * ParameterParm; the tips are restored after each entry so the next one uses this handler's
	 * layout.
	 */
	protected void writeObjects( com.selverix.framework.util.parmobject.IParmObjectWriter writer ) throws java.io.IOException {
		boolean parmObjectsWriteClass = false;
		writer.wantsDefaultObjects();

		java.util.Iterator iterator = null;
		iterator = m_parameterVector.iterator();

		parmObjectsWriteClass = resolveSubTypes( "com.selverix.framework.function.parm.ParameterParm" ) != null;

		writer.beginArray( getParameterCount() );
		while ( iterator.hasNext() ) {
			writeObject( writer,(com.selverix.framework.function.parm.ParameterParm) iterator.next(), parmObjectsWriteClass, "parameter" );
			writer.setWritingTips(WRITING_TIPS);
		}
		writer.endArray();

		super.writeObjects( writer );
	}

	/**
	 * Any entry makes the handler non-default; only with an empty list does the superclass decide.
	 */
	public boolean isDefault(){
		if (getParameterCount() > 0) return false;
		return super.isDefault();
	}

	/**
	 * Vector.equals compares the lists element by element in order, so the same entries in another
	 * order are unequal; the inherited state is checked afterwards.
	 */
	public boolean equals(Object object) {
		if (object == null) return false;
		if ( !(object instanceof com.selverix.framework.function.parm.ParametersParmHandler ) ) {
			return false;
		}
		com.selverix.framework.function.parm.ParametersParmHandler anotherObject =(com.selverix.framework.function.parm.ParametersParmHandler) object;
	
		if (!m_parameterVector.equals(anotherObject.m_parameterVector)) return false;
	
		return super.equals(object);
	}

	public String toReportString(int indentCount){
		return toReportString( indentCount, new StringBuffer() ).toString();
	}
	/**
	 * With no entries a single "Parameter...0 items." line is written; otherwise each entry gets a
	 * "Parameter[i]..." header followed by its own report four columns deeper, so with indentCount
	 * 2 the headers sit at indent 2 and the entry bodies at 6. The superclass report is then
	 * appended to the same buffer.
	 */
	public StringBuffer toReportString(int indentCount, StringBuffer returnBuffer) {
		m_dcToString.entry();

		
		if ( getParameterCount() == 0 ) {
			fillWithIndentation(returnBuffer, indentCount);
			returnBuffer.append( "Parameter" );
			returnBuffer.append( "..." );
			returnBuffer.append( "0 items."  );
		}
		else {
			for ( int i = 0; i < getParameterCount(); i++ ) {
				if ( i != 0 ) {
					returnBuffer.append( LINE_SEPARATOR );
				}
				fillWithIndentation(returnBuffer, indentCount);
				returnBuffer.append( "Parameter" );
				returnBuffer.append( "[" );
				returnBuffer.append( i );
				returnBuffer.append( "]" );
				returnBuffer.append( "..." );
				returnBuffer.append( LINE_SEPARATOR );
				getParameter( i ).toReportString(indentCount + 4, returnBuffer );
			}
		}

		super.toReportString(indentCount, returnBuffer);

		m_dcToString.exit();
		return returnBuffer;
	}

	/**
	 * A new vector holding a clone of each entry replaces the one copied by super.clone, so
	 * adding, removing or changing entries in either object leaves the other untouched.
	 */
	public Object clone() throws CloneNotSupportedException {
		m_dcClone.entry();

		ParametersParmHandler clone = (ParametersParmHandler) super.clone();

		clone.m_parameterVector = new Vector();
		for ( int i=0; i < m_parameterVector.size(); i++ ) {
			clone.m_parameterVector.addElement( ( (ParameterParm) m_parameterVector.elementAt( i ) ).clone() );
		}

		m_dcClone.exit();
		return clone;
	}
	
	/**
	 * Property metadata for the list, and the only property that ParametersParmInfo publishes.
	 */
	final static com.selverix.d2e.parm.PropertyInfo PROPERTY_INFO_Parameter = com.selverix.d2e.parm.PropertyInfo.newObject( "Parameter",1, "com.selverix.framework.function.parm.ParameterParm",resolveSubTypes("com.selverix.framework.function.parm.ParameterParm"), "A list of the function parameters." );
	/**
	 * Holds ParameterParm objects; getParameter, writeObjects and clone cast each element to that
	 * type.
	 */
	protected Vector m_parameterVector = new Vector();
	public int getParameterCount() {
		m_dcGetParameterCount.entry();
		int returnValue = m_parameterVector.size() ;
		m_dcGetParameterCount.exit( returnValue );
		return returnValue;	
	}

	/**
	 * An index outside 0 to count minus one makes Vector.elementAt throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public ParameterParm getParameter( int index ){
		m_dcGetParameter.entry();
		ParameterParm returnValue = (ParameterParm) m_parameterVector.elementAt( index );
		m_dcGetParameter.exit( returnValue );
		return returnValue;	
	}

	/**
	 * The resolver is set on the entry before it is appended, and a null entry throws
	 * NullPointerException before the list changes; duplicates are accepted.
	 */
	public void addParameter( ParameterParm newElement ) throws com.selverix.d2e.parm.ParmException {
		m_dcAddParameter.entry();
		
		newElement.setPoJobVarResolver(getPoJobVarResolver());
		m_parameterVector.addElement( newElement );
		m_dcAddParameter.exit();
	}

	public void removeParameter( int index ){
		m_dcRemoveParameter.entry();

		m_parameterVector.removeElementAt( index );
		m_dcRemoveParameter.exit();
	}

	public void removeAllParameter(){
		m_dcRemoveAllParameter.entry();

		m_parameterVector.removeAllElements();
		m_dcRemoveAllParameter.exit();
	}
	
	/**
	 * Returns the live vector, so changes made by the caller change this handler; a null parmName
	 * throws NullPointerException.
	 */
	public Object getParmByName(String parmName) {
		Object rc = null;
		if (parmName.equalsIgnoreCase("parameter")) {
			rc = m_parameterVector;
		}
		if (rc == null) {
			rc = super.getParmByName(parmName);
		}
		return rc;
	}

	/**
	 * Unlike getParmByName, any other name returns null with no superclass fallback.
	 */
	public Object getUnresolvedValueByName( String parmName ) {
		Object rc = null;
		if (parmName.equalsIgnoreCase("parameter")) {
			rc = m_parameterVector;
		}
		return rc;
	}

	public final static ParametersParmInfo PARM_INFO = new ParametersParmInfo();
	
	public com.selverix.d2e.parm.IParmInfo getParmInfo() {
		return PARM_INFO;
	}
	
	public com.selverix.d2e.parm.PropertyInfo getParmInfoByName( String parmName ) {
		com.selverix.d2e.parm.PropertyInfo info = null;
		if( parmName.equalsIgnoreCase( "parameter" ) ){
			info = PROPERTY_INFO_Parameter;
		} 
		if (info == null) {
			info = super.getParmInfoByName(parmName);
		}
		return info;
	}
	public boolean isStandardStyle(){
		return true;
	}

	/**
	 * The new empty entry shares the handler's resolver but joins the list only when it is passed
	 * to applyParmObjectByName.
	 */
	public com.selverix.d2e.parm.ParmHandler  getParmObjectByName ( String parmName ) {
		com.selverix.d2e.parm.ParmHandler parmObject = null;
		if (parmName.equalsIgnoreCase("parameter") ) {
			parmObject = new com.selverix.framework.function.parm.ParameterParm();
			parmObject.setPoJobVarResolver(getPoJobVarResolver());
		}
		if (parmObject == null) {
			parmObject = super.getParmObjectByName(parmName);
		}
		return parmObject;
	}
	/**
	 * An object passed under "parameter" that is not a ParameterParm throws ClassCastException.
	 */
	public void applyParmObjectByName ( String parmName, com.selverix.d2e.parm.ParmHandler   parmObject ) throws com.selverix.d2e.parm.ParmException {
		if (parmName.equalsIgnoreCase( "parameter" ) ) {
			addParameter((com.selverix.framework.function.parm.ParameterParm) parmObject);
		} else {
			super.applyParmObjectByName(parmName, parmObject);
		}
	}
	public String getParmDefaultNode() {
		return "Parameters";
	}
	/**
	 * Entries present now get the new resolver; entries added later get it in addParameter.
	 */
	public void setPoJobVarResolver(JobVarResolver poJvr ) {
		super.setPoJobVarResolver(poJvr);
		for (int i = 0; i < m_parameterVector.size(); i ++) {
			getParameter(i).setPoJobVarResolver(poJvr);
		}
	}
	private static final com.selverix.d2e.util.debug.DebugContext m_dcInit = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.function.parm.ParametersParmHandler.init");
	private static final com.selverix.d2e.util.debug.DebugContext m_dcSetParmByName = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.function.parm.ParametersParmHandler.setParmByName");
	private static final com.selverix.d2e.util.debug.DebugContext m_dcWriteXml = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.function.parm.ParametersParmHandler.writeXml");
	private static final com.selverix.d2e.util.debug.DebugContext m_dcToString = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.function.parm.ParametersParmHandler.toString");
	private static final com.selverix.d2e.util.debug.DebugContext m_dcClone = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.function.parm.ParametersParmHandler.clone");
	private static final com.selverix.d2e.util.debug.DebugContext m_dcGetParameterCount = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.function.parm.ParametersParmHandler.getParameterCount");
	private static final com.selverix.d2e.util.debug.DebugContext m_dcGetParameter = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.function.parm.ParametersParmHandler.getParameter");
	private static final com.selverix.d2e.util.debug.DebugContext m_dcAddParameter = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.function.parm.ParametersParmHandler.addParameter");
	private static final com.selverix.d2e.util.debug.DebugContext m_dcRemoveParameter = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.function.parm.ParametersParmHandler.removeParameter");
	private static final com.selverix.d2e.util.debug.DebugContext m_dcRemoveAllParameter = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.function.parm.ParametersParmHandler.removeAllParameter");
	/**
	 * Multi-line attribute layout, re-applied after each child entry is written.
	 */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
}
