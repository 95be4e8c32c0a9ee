/*
 * Keeps a router condition's two ordered lists, function parms and job-variable parms, alongside
 * the condition parms inherited from BPConditionParm, and exposes them to the generic parm
 * machinery by name. A reader creates an empty element with getParmObjectByName, fills it, and
 * hands it back through applyParmObjectByName. That call appends it through addFunction or
 * addJobVar, which give the element this handler's current job-var resolver. Writing, reporting,
 * equality, cloning and resolvability each handle the function list first, then the job-var list,
 * and only then defer to the super class. The init variants empty both lists rather than refilling
 * them.
 */
package com.selverix.framework.bpengine.routers.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.bpengine.parm.BPConditionParm;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public abstract class RouterParmHandler extends BPConditionParm implements IHasPreferredDefaults {

	// Debug setup.
	private static final DebugContext
		m_dcInit = Debug.getDC(
				"com.selverix.framework.bpengine.routers.parm.RouterParmHandler.init"),
		m_dcSetParmByName = Debug.getDC(
				"com.selverix.framework.bpengine.routers.parm.RouterParmHandler.setParmByName"),
		m_dcWriteXml = Debug.getDC(
				"com.selverix.framework.bpengine.routers.parm.RouterParmHandler.writeXml"),
		m_dcToString = Debug.getDC(
				"com.selverix.framework.bpengine.routers.parm.RouterParmHandler.toString"),
		m_dcClone = Debug.getDC(
				"com.selverix.framework.bpengine.routers.parm.RouterParmHandler.clone"),
		m_dcGetFunctionCount = Debug.getDC(
				"com.selverix.framework.bpengine.routers.parm.RouterParmHandler.getFunctionCount"),
		m_dcGetFunction = Debug.getDC(
				"com.selverix.framework.bpengine.routers.parm.RouterParmHandler.getFunction"),
		m_dcAddFunction = Debug.getDC(
				"com.selverix.framework.bpengine.routers.parm.RouterParmHandler.addFunction"),
		m_dcRemoveFunction = Debug.getDC(
				"com.selverix.framework.bpengine.routers.parm.RouterParmHandler.removeFunction"),
		m_dcRemoveAllFunction = Debug.getDC(
				"com.selverix.framework.bpengine.routers.parm.RouterParmHandler.removeAllFunction"),
		m_dcGetJobVarCount = Debug.getDC(
				"com.selverix.framework.bpengine.routers.parm.RouterParmHandler.getJobVarCount"),
		m_dcGetJobVar = Debug.getDC(
				"com.selverix.framework.bpengine.routers.parm.RouterParmHandler.getJobVar"),
		m_dcAddJobVar = Debug.getDC(
				"com.selverix.framework.bpengine.routers.parm.RouterParmHandler.addJobVar"),
		m_dcRemoveJobVar = Debug.getDC(
				"com.selverix.framework.bpengine.routers.parm.RouterParmHandler.removeJobVar"),
		m_dcRemoveAllJobVar = Debug.getDC(
				"com.selverix.framework.bpengine.routers.parm.RouterParmHandler.removeAllJobVar");

	/** Constant for XML writing methods indicating that
	 *  the XML attributes should be written on separate lines. */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
	
	/** Default constructor. */
	public RouterParmHandler() {
		// Instance field initializers have already created both vectors when this body runs, so
		// this call only empties them.
		privateInit(false);
	}
		
	public void init() {
		m_dcInit.entry();
		// The lists are emptied before the super class reinitialises its own parms, and nothing
		// refills them, so after init both counts are zero.
		privateInit(false);
		super.init();
		m_dcInit.exit();
	}

	
	//Interface-specific
	protected void initPreferredDefaults() {
		// initialize any contained elements that handle preferred defaults
		if (getFunctionCount()!=0) { // if there is anything in the vector
	    	// The count is re-read on every pass, and each getter call logs through its debug
	    	// context. Only elements that report handlesPreferredDefaults are reinitialised; the
	    	// others keep their values.
	    	for (int i=0; i<getFunctionCount(); i++) {
	    		if (getFunction(i).handlesPreferredDefaults())
	    			getFunction(i).init(true);
			} // end for
		}
		
		if (getJobVarCount()!=0) { // if there is anything in the vector
	    	for (int i=0; i<getJobVarCount(); i++) {
	    		if (getJobVar(i).handlesPreferredDefaults())
	    			getJobVar(i).init(true);
			} // end for
		}
	
		// An exception from the super class is swallowed, so the list elements may already be
		// reset while inherited parms keep their old values.
		try{
			super.init(true);
		}catch (Exception e){
			// cannot recover from here
		}
	}
	//Interface-specific
	public void init(boolean preferredDefaults) {
		m_dcInit.entry();
		privateInit(preferredDefaults);
		// If the super class cannot initialise with the requested mode, it falls back to its plain
		// init.
		try {
			super.init(preferredDefaults);	
		} catch(Exception e) {
			// fall back to the plain initialization
			super.init();
		}
		// With preferred defaults the lists are cleared a second time after the super class has
		// run, so they end empty whatever that initialisation did.
		if ( preferredDefaults )
			privateInit(preferredDefaults);
		
		m_dcInit.exit();
	}
	
	/**
	 * Empties both lists; it touches neither the resolver nor any inherited parm.
	 */
	private void privateInit(boolean preferredDefaults) {
		//	cleanup the vectors
		m_functionVector.clear();
		m_jobVarVector.clear();
	}
	
	public void setParmByName(String name, String value) throws ParmException {
		m_dcSetParmByName.entry();
		// The level check keeps the message string from being built when level 5 logging is off.
		if (m_dcSetParmByName.isEnabled(5)) {
			m_dcSetParmByName.log(5, "name=" + name + " : value=" + value);
		}
		// No list names are handled here; every name, including "function" and "jobVar", goes to
		// the super class.
		super.setParmByName(name, value);
		m_dcSetParmByName.exit();
	}
	


	/**
	 * A null or empty node name falls back to getParmDefaultNode, so toWriter(w, false, "") opens
	 * a "Router" element.
	 */
	public void toWriter(IParmObjectWriter debugWriter, boolean includeClass, String nodeNameOrNull) throws IOException {
		String nodeName; // format each object to a node
	
		// Can specify a specific tag.  Else, use a default tag.
		if (nodeNameOrNull==null || nodeNameOrNull.length()==0) {
			nodeName = getParmDefaultNode(); // custom tag
		}
		else {
			nodeName = nodeNameOrNull; // specified tag
		}
		
		// Tips are set before the element is opened, so they apply to its own attributes.
		debugWriter.setWritingTips(WRITING_TIPS);
	
		// The class name is the runtime subclass, because this class is abstract.
		if (includeClass)
			debugWriter.startElement(nodeName,this.getClass().getName());
		else
			debugWriter.startElement(nodeName);
			
		// Primitives are written before nested objects, and the element is closed only after both.
		writePrimatives(debugWriter);
		writeObjects(debugWriter);
	
		debugWriter.endElement(nodeName);
	}

	//Interface-specific
	protected void writePrimatives(IParmObjectWriter debugWriter) throws IOException {
		debugWriter.wantsDefaults();
		super.writePrimatives(debugWriter);
	}
	
	//Interface-specific
	protected void writeObjects(IParmObjectWriter debugWriter) throws IOException {
		debugWriter.wantsDefaultObjects();
		Iterator it; 
		
		it = m_functionVector.iterator();
		// Each function element carries its class name only when resolveSubTypes returns non-null
		// for the element type.
		boolean functionIncludeClass = resolveSubTypes("com.selverix.framework.bpengine.routers.parm.FunctionParm")!=null?true:false;
		// The size is announced up front; an empty list still writes an empty array.
		debugWriter.beginArray(getFunctionCount());
		while( it.hasNext() ) {
			writeObject(debugWriter, (FunctionParm)it.next(), functionIncludeClass, "function");
			// Tips are restored after every element, so a setting left by a nested element does
			// not carry over to the next element or to the job-var array.
			debugWriter.setWritingTips(WRITING_TIPS);
		}
		debugWriter.endArray();
		
		it = m_jobVarVector.iterator();
		boolean jobVarIncludeClass = resolveSubTypes("com.selverix.framework.bpengine.routers.parm.JobVarParm")!=null?true:false;
		debugWriter.beginArray(getJobVarCount());
		while( it.hasNext() ) {
			writeObject(debugWriter, (JobVarParm)it.next(), jobVarIncludeClass, "jobVar");
			debugWriter.setWritingTips(WRITING_TIPS);
		}
		debugWriter.endArray();
		
		// Inherited objects come after both arrays.
		super.writeObjects(debugWriter);
	}
	

	/**
	 * True as soon as any function, then any job var, is resolvable; the super class is asked only
	 * when every element says no.
	 */
	public boolean isResolvable() {
		boolean myResult = false;
	
		Iterator it;
	
		it = m_functionVector.iterator();
		while( it.hasNext() ) {
			myResult = myResult || ((FunctionParm)it.next()).isResolvable();
			if (myResult)
				break;
		}
	
		if (myResult) {
			return myResult; // short circuit
		}
	
		it = m_jobVarVector.iterator();
		while( it.hasNext() ) {
			myResult = myResult || ((JobVarParm)it.next()).isResolvable();
			if (myResult)
				break;
		}
		
		if (myResult) {
			return myResult; // short circuit
		}
	
		// Reached only when no element was resolvable, so the result is the super class's answer.
		return myResult || super.isResolvable();
	}
	/**
	 * A handler holding even one function or job var is never default, whatever its inherited
	 * parms say.
	 */
	public boolean isDefault() {
		
		// Non-empty lists are never default
		if (getFunctionCount()>0) return false;
		if (getJobVarCount()>0) return false;
	
		// return default value of super
		return super.isDefault();
	}

	public boolean equals(Object anotherObject) {
	
		if (anotherObject==null) {
			return false;
		}
	
		if (!(anotherObject instanceof RouterParmHandler)) {
			return false;
		}
		RouterParmHandler myObject =  (RouterParmHandler)anotherObject;
	
		// Vector.equals compares elements pairwise in order, so the same functions in a different
		// order make the handlers unequal.
		if (!m_functionVector.equals(myObject.m_functionVector)) {
			return false;
		}
	
		if (!m_jobVarVector.equals(myObject.m_jobVarVector)) {
			return false;
		}
	
		// Lists match, so the inherited parms decide.
		return super.equals(anotherObject);
	}

	
	/**
	 * Returns a String that represents a report view of this object.
	 * @param initialIndent the offset to begin aligning output for this string.
	 * @return the report string.
	 */
	public String toReportString(int initialIndent) {
		// A fresh buffer is used, so the string holds only this object's report.
		return toReportString(initialIndent, new StringBuffer()).toString();
	}
	
	/**
	 * Returns a StringBuffer object that represents a report view of this object.
	 * @param initialIndent the offset to begin aligning output for this string.
	 * @param buffer An existing StringBuffer to append the result to.
	 * @return a StringBuffer with the result appended.
	 */
	public StringBuffer toReportString(int initialIndent, StringBuffer buffer) {
		m_dcToString.entry();
		
		// Output this class's lists: an empty marker for an empty list,
		// else the report of every element, then the super class's parms.
		
		if ( getFunctionCount()==0 ) {
			// For example, indent 2 with no functions gives two spaces followed by "Function...0
			// items." if fillWithIndentation pads with spaces.
			fillWithIndentation(buffer, initialIndent);
			buffer.append("Function...0 items.");
		}
		else {
			for( int i=0; i < getFunctionCount() ; i++ ) {
				// Separators go between items, not before the first. With two functions,
				// "Function[0]..." is followed by a line break, the element report at indent 6, a
				// break, then "Function[1]...".
				if (i!=0) buffer.append(LINE_SEPARATOR);
				fillWithIndentation(buffer, initialIndent);
				buffer.append("Function[");
				buffer.append(i);
				buffer.append("]...");
				buffer.append(LINE_SEPARATOR);
				
					getFunction(i).toReportString(initialIndent+4, buffer);
				
			}
		}
		// This separator is always written, so the job-var section starts on a new line even after
		// an empty function list.
		buffer.append(LINE_SEPARATOR);
		if ( getJobVarCount()==0 ) {
			fillWithIndentation(buffer, initialIndent);
			buffer.append("JobVar...0 items.");
		}
		else {
			for( int i=0; i < getJobVarCount() ; i++ ) {
				if (i!=0) buffer.append(LINE_SEPARATOR);
				fillWithIndentation(buffer, initialIndent);
				buffer.append("JobVar[");
				buffer.append(i);
				buffer.append("]...");
				buffer.append(LINE_SEPARATOR);
				
					// Job-var reports are nested four columns deeper than their headers, like the
					// function reports.
					getJobVar(i).toReportString(initialIndent+4, buffer);
				
			}
		}
		
		// Invoke super
	    super.toReportString(initialIndent, buffer);
	
	    // return contents of buffer
	    m_dcToString.exit();
		return buffer;
	}
	
	public Object clone() throws CloneNotSupportedException {
		m_dcClone.entry();
		
		RouterParmHandler clone = 
			(RouterParmHandler)super.clone();
		// Fresh vectors are built and every element is cloned, so adding or removing elements in
		// the copy leaves the original's lists untouched.
		clone.m_functionVector = new Vector();
		for (int i=0; i < m_functionVector.size(); i++) {
			clone.m_functionVector.addElement(((FunctionParm)m_functionVector.elementAt(i)).clone());
		}
		clone.m_jobVarVector = new Vector();
		for (int i=0; i < m_jobVarVector.size(); i++) {
			clone.m_jobVarVector.addElement(((JobVarParm)m_jobVarVector.elementAt(i)).clone());
		}
	
		m_dcClone.exit();
		return clone;
	}

	
	//List: "Function" - element type: "com.selverix.framework.bpengine.routers.parm.FunctionParm"
	static final PropertyInfo PROPERTY_INFO_Function = 
		PropertyInfo.newObject(
			"Function", 
			1, 
			"com.selverix.framework.bpengine.routers.parm.FunctionParm", 
			resolveSubTypes("com.selverix.framework.bpengine.routers.parm.FunctionParm"), 
			"Contains a list of functions to determine the results for output." );
	
	// list members
	protected Vector m_functionVector = new Vector();
	
	public int getFunctionCount() {
		m_dcGetFunctionCount.entry();
		int size = m_functionVector.size();
		m_dcGetFunctionCount.exit(size);
		return size;
	}
	/**
	 * An index outside 0..count-1 makes Vector.elementAt throw ArrayIndexOutOfBoundsException.
	 */
	public FunctionParm getFunction(int index) {
		m_dcGetFunction.entry();
		FunctionParm value = (FunctionParm)m_functionVector.elementAt(index);
		m_dcGetFunction.exit(value);
		return value;
	}
	public void addFunction(FunctionParm newElement) throws ParmException {
		m_dcAddFunction.entry();
		// A null element fails here before anything is added. The resolver is the one current at
		// add time; a later setPoJobVarResolver updates it. Duplicates are accepted.
		newElement.setPoJobVarResolver(getPoJobVarResolver());
		
		m_functionVector.addElement(newElement);
		m_dcAddFunction.exit();
	}
	public void removeFunction(int index) {
		m_dcRemoveFunction.entry();
		// Later elements shift down by one, so indices held by callers move.
		m_functionVector.removeElementAt(index);
		m_dcRemoveFunction.exit();
	}
	public void removeAllFunction() {
		m_dcRemoveAllFunction.entry();
		m_functionVector.removeAllElements();
		m_dcRemoveAllFunction.exit();
	}
	
	//List: "JobVar" - element type: "com.selverix.framework.bpengine.routers.parm.JobVarParm"
	static final PropertyInfo PROPERTY_INFO_JobVar = 
		PropertyInfo.newObject(
			"JobVar", 
			1, 
			"com.selverix.framework.bpengine.routers.parm.JobVarParm", 
			resolveSubTypes("com.selverix.framework.bpengine.routers.parm.JobVarParm"), 
			"Contains a list of job variables and their values, which may include another expression." );
	
	// list members
	protected Vector m_jobVarVector = new Vector();
	
	public int getJobVarCount() {
		m_dcGetJobVarCount.entry();
		int size = m_jobVarVector.size();
		m_dcGetJobVarCount.exit(size);
		return size;
	}
	/**
	 * Same index rule as getFunction.
	 */
	public JobVarParm getJobVar(int index) {
		m_dcGetJobVar.entry();
		JobVarParm value = (JobVarParm)m_jobVarVector.elementAt(index);
		m_dcGetJobVar.exit(value);
		return value;
	}
	public void addJobVar(JobVarParm newElement) throws ParmException {
		m_dcAddJobVar.entry();
		// Same as addFunction: a null element fails before the add, and the current resolver is
		// handed on.
		newElement.setPoJobVarResolver(getPoJobVarResolver());
		
		m_jobVarVector.addElement(newElement);
		m_dcAddJobVar.exit();
	}
	/**
	 * Later job vars shift down by one.
	 */
	public void removeJobVar(int index) {
		m_dcRemoveJobVar.entry();
		m_jobVarVector.removeElementAt(index);
		m_dcRemoveJobVar.exit();
	}
	public void removeAllJobVar() {
		m_dcRemoveAllJobVar.entry();
		m_jobVarVector.removeAllElements();
		m_dcRemoveAllJobVar.exit();
	}
	
	/** returns the list Vector for list parms, else the super class's value **/
	public Object getParmByName(String name) {
		// Matching ignores case, and the live vector is returned, so a caller that changes it
		// changes this handler.
		Object rc = null;
		if (name.equalsIgnoreCase("function")) {
			rc = m_functionVector;
		}
		else if (name.equalsIgnoreCase("jobVar")) {
			rc = m_jobVarVector;
		}
	
		// Any other name is looked up by the super class.
		if (rc == null)
			rc = super.getParmByName(name);
	
		return rc;
	}
	
	/**
	 * Lists have no separate unresolved form, so the same live vectors are returned as by
	 * getParmByName.
	 */
	public Object getUnresolvedValueByName(String name) {
		Object rc = null;
		if (name.equalsIgnoreCase("function")) {
			rc = m_functionVector;
		}
		else if (name.equalsIgnoreCase("jobVar")) {
			rc = m_jobVarVector;
		}
	
		if (rc == null)
			rc = super.getUnresolvedValueByName(name);
	
		return rc;
	}
	
	/**
	 * A single shared description whose property array puts the inherited properties before
	 * Function and JobVar.
	 */
	public static final RouterParmInfo PARM_INFO = new RouterParmInfo();
	public IParmInfo getParmInfo() {
		return PARM_INFO;
	}
	/**
	 * "FUNCTION" or "jobvar" match too, because the comparison ignores case.
	 */
	public PropertyInfo getParmInfoByName(String name) {
		PropertyInfo info = null;
		if (name.equalsIgnoreCase("function")) {
			info = PROPERTY_INFO_Function;
		}
		else if (name.equalsIgnoreCase("jobVar")) {
			info = PROPERTY_INFO_JobVar;
		}			
	
		if (info==null) info = super.getParmInfoByName(name);
	
		return info;
	}
	public boolean isStandardStyle() {
		return true;
	}
	/**
	 * Returns a new, empty element carrying the current resolver; it is not stored until
	 * applyParmObjectByName adds it.
	 */
	public ParmHandler getParmObjectByName(String name) {
		ParmHandler parmObject = null;
	
		if (name.equalsIgnoreCase("function")) {
			parmObject = new FunctionParm();
			parmObject.setPoJobVarResolver(getPoJobVarResolver());
		}
		else if (name.equalsIgnoreCase("jobVar")) {
			parmObject = new JobVarParm();
			parmObject.setPoJobVarResolver(getPoJobVarResolver());
		}
	
		if (parmObject==null)
			parmObject = super.getParmObjectByName(name);
	
		return parmObject;
	}
	
	/**
	 * An object of the wrong element type makes the cast throw ClassCastException before anything
	 * is added.
	 */
	public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException {
	
		if (name.equalsIgnoreCase("function")) {
			addFunction((FunctionParm)parmObject);
		}
		else if (name.equalsIgnoreCase("jobVar")) {
			addJobVar((JobVarParm)parmObject);
		}
		else
			super.applyParmObjectByName(name, parmObject);
	
	}
	/**
	 * Node name used by toWriter when the caller gives none.
	 */
	public String getParmDefaultNode() {
		return "Router";
	}
	/* (non-Javadoc)
	 * @see com.selverix.d2e.parm.ParmHandler#setPoJobVarResolver(com.selverix.framework.util.JobVarResolver)
	 */
	public void setPoJobVarResolver(JobVarResolver jvr) {
		// The super class gets the resolver first, then every current element in both lists, so
		// elements added earlier follow the new resolver too.
		super.setPoJobVarResolver(jvr);
		for (int i=0; i<m_functionVector.size(); i++)
			getFunction(i).setPoJobVarResolver(jvr);
		for (int i=0; i<m_jobVarVector.size(); i++)
			getJobVar(i).setPoJobVarResolver(jvr);
	}
	
	
}
