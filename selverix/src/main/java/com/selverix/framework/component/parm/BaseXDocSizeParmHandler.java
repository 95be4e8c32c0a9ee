/*
 * Provides the shared parameter-handler base for the sized-buffer parms. It declares no properties
 * of its own and passes most calls on to ParmHandler. Subclasses such as
 * CompressThresholdParmHandler handle their own fields first and then call these methods through
 * super, so init, writing, equality, reporting and name lookups pass through here on their way to
 * ParmHandler. isResolvable and getUnresolvedValueByName give fixed answers, so a subclass's own
 * properties decide those results. toWriter opens one element, lets writePrimatives and
 * writeObjects fill it, then closes it.
 */
package com.selverix.framework.component.parm;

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

/**
 * Abstract, so it is used only through subclasses; it implements IHasPreferredDefaults but has no
 * properties of its own with preferred values to set.
 */
public abstract class BaseXDocSizeParmHandler extends ParmHandler implements IHasPreferredDefaults {

// Class Constants
	// DebugContexts
	private static final DebugContext m_dcInit          = Debug.getDC( "com.selverix.framework.component.parm.BaseXDocSizeParmHandler.init");
	private static final DebugContext m_dcSetParmByName = Debug.getDC( "com.selverix.framework.component.parm.BaseXDocSizeParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml      = Debug.getDC( "com.selverix.framework.component.parm.BaseXDocSizeParmHandler.writeXml");
	private static final DebugContext m_dcToString      = Debug.getDC( "com.selverix.framework.component.parm.BaseXDocSizeParmHandler.toString");
	private static final DebugContext m_dcClone         = Debug.getDC( "com.selverix.framework.component.parm.BaseXDocSizeParmHandler.clone");

	// Writing Tips
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

// Constructors
	public BaseXDocSizeParmHandler() {
        // privateInit is private, so this call reaches the empty version in this class and never a
        // subclass's privateInit.
        boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults); }

// Utility Methods
	public void init() {
		DebugContext dc = m_dcInit;
		dc.entry();
        boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
		super.init();
		dc.exit();
	}

    /**
     * Initializes this level, then the superclass, and falls back to plain init() if the
     * preferred-defaults init throws.
     */
    public void init(boolean usePreferredDefaults) {
    	DebugContext dc = m_dcInit;
    	dc.entry();

    	privateInit(usePreferredDefaults);
            try {
        	    super.init(usePreferredDefaults);
            } catch (Exception e) {
                super.init();
            }
    	// Running privateInit again after the superclass pass puts preferred values back if that
    	// pass reset them.
    	if (usePreferredDefaults) privateInit(usePreferredDefaults);

    	dc.exit();
    }

    /**
     * Any exception from super.init(true) is discarded, leaving whatever state that call reached
     * before it failed.
     */
    protected void initPreferredDefaults() {
        // TODO: Must change in subclasses to get preferred default behavior working

    	try {
	        super.init(true);
        } catch (Exception e) {
        }
    }

      /**
       * Empty because this class declares no properties; each subclass has its own private version
       * for its fields.
       */
      private void privateInit(boolean usePreferredDefaults) {
        
          /* Parms that have preferred default values should be initialized here.
             For each parm check if it is default handler. If so then call it's init with usePreferredDefaults set
             otherwise just call init() which will initalize the parm to standard defaults.
          */
    }

	/**
	 * The message string is built only when level 5 is enabled; every name goes to ParmHandler
	 * because this class has nothing to parse.
	 */
	public void setParmByName(String name, String value)throws ParmException  { 
		DebugContext dc = m_dcSetParmByName;
		dc.entry();
		if (dc.isEnabled(5)) 
			dc.log(5, "name="+name+" : value="+value);

		super.setParmByName(name, value);
		dc.exit(); 
	}

	public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException {
		String nodeName;
		
		// A null or empty node name falls back to getParmDefaultNode, which gives "BaseXDocSize"
		// here or a subclass's override.
		if (nodeNameOrNull == null || nodeNameOrNull.length() == 0) nodeName = getParmDefaultNode();
		else nodeName = nodeNameOrNull;
		
		writer.setWritingTips(WRITING_TIPS);
		// getClass() gives the runtime class, so a CompressThresholdParm writes its own class name
		// rather than this one's.
		if (includeClass) writer.startElement(nodeName,this.getClass().getName());
		else writer.startElement(nodeName);

		writePrimatives(writer);
		writeObjects(writer);
		
		writer.endElement(nodeName);
	}

	protected void writePrimatives(IParmObjectWriter writer) throws IOException {
		// The wantsDefaults answer is not used because this class has no attributes of its own to
		// write.
		writer.wantsDefaults();
		super.writePrimatives(writer);
	}

	protected void writeObjects(IParmObjectWriter writer) throws IOException {
		writer.wantsDefaultObjects();
		super.writeObjects(writer);
	}

	/**
	 * Always false, so a subclass reports resolvable only when one of its own properties is.
	 */
	public boolean isResolvable() {
		boolean myResult = false;
		
		return (myResult);
	}

	public boolean isDefault() {
		return (super.isDefault());
	}

	public boolean equals(Object anotherObject) {
		if (anotherObject == null) return (false);
		// Non-handlers are rejected here; there are no fields to compare before ParmHandler's
		// comparison.
		if (!(anotherObject instanceof BaseXDocSizeParmHandler)) return (false);
		
		BaseXDocSizeParmHandler obj = (BaseXDocSizeParmHandler)anotherObject;
		
		return super.equals(anotherObject);
	}

	public String toReportString(int indent) {
		return toReportString(indent,new StringBuffer()).toString();
	}

	public StringBuffer toReportString(int indent,StringBuffer sb) {
		DebugContext dc = m_dcToString;
		dc.entry();
	
		super.toReportString(indent,sb);
		
		dc.exit();
		return (sb);
	}

	/**
	 * A plain super.clone() is enough because this class holds no per-instance property items;
	 * subclasses replace their own items after calling this.
	 */
	public Object clone() throws CloneNotSupportedException { 
		DebugContext dc = m_dcClone;
		dc.entry();

		BaseXDocSizeParmHandler clone = null;

		clone = (BaseXDocSizeParmHandler)super.clone();

		dc.exit();
		return (clone); 
	}

	public Object getParmByName(String name) {

		Object rc = null;
	
		if (rc == null) rc = super.getParmByName(name);
	
		return (rc);
	}

	/**
	 * Always null, so a subclass that falls through to this for an unknown name returns null.
	 */
	public Object getUnresolvedValueByName(String name) {

		Object rc = null;

		return (rc);
	}

	/**
	 * One shared instance for every handler of this class; its property list is empty.
	 */
	public static final BaseXDocSizeParmInfo PARM_INFO = new BaseXDocSizeParmInfo();
    public IParmInfo getParmInfo() { return PARM_INFO; }

    public com.selverix.d2e.parm.PropertyInfo getParmInfoByName(String name) {
    	com.selverix.d2e.parm.PropertyInfo info = null;
    	
    	if (info == null) info = super.getParmInfoByName(name);
    	return (info);
    }

	public boolean isStandardStyle() { return (true); }

	public ParmHandler getParmObjectByName(String name) {
		ParmHandler parmObject = null;

		if (parmObject == null) parmObject = super.getParmObjectByName(name);
				
		return (parmObject);
	}

	public void applyParmObjectByName(String name,ParmHandler parmObject)throws ParmException { 
		super.applyParmObjectByName(name,parmObject);
	}
	
    /**
     * Used by toWriter whenever no node name is passed.
     */
    public String getParmDefaultNode() { return "BaseXDocSize"; }

    public void setPoJobVarResolver(JobVarResolver jvr){
      super.setPoJobVarResolver(jvr);
    }

}
