/*
 * Holds the parameters of a service node: one config-file string property and an ordered, keyed
 * collection of job-variable objects, layered over a parent handler that owns every other
 * property. Initialization resets the config file, to its preferred default where it supports one,
 * and always empties the job variables. Name-based lookups, setters and object factories match
 * "configFile" and "jobVariables" case-insensitively and pass any other name to the parent. Output
 * writes the config file as an attribute and the job variables as an array, then lets the parent
 * write its own part. The resolver held by this handler is pushed into each job variable when that
 * variable is added and again whenever the resolver is replaced.
 */
package com.selverix.framework.system.parm;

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
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

public abstract class ServiceParmHandler extends ParmHandler
       implements IHasPreferredDefaults
{
    /**
     * Create an object initialized without preferred defaults.
     */
    public ServiceParmHandler()
    {
        // Field initializers run once super() returns, so m_configFile and the job-variable
        // collection exist before privateInit touches them.
        super();
        privateInit(false);
    }

    //------------------------------- init() 
    public void init()
    {
        m_dcInit.entry();
        // Own fields are reset before the parent's init runs.
        privateInit(false);
        super.init();
        m_dcInit.exit();
    }

    /**
     * Initialize to the given preferredDefault states.
     * @param usePreferredDefaults If true, then the preferredDefaults are
     *   applied. Otherwise, a standard init() is performed.
     */
    public void init(boolean usePreferredDefaults)
    {
        m_dcInit.entry();
        privateInit(usePreferredDefaults);
        // If the parent's preferred-default init throws, a plain init is done instead, so this
        // method never lets that exception out.
        try {
            super.init(usePreferredDefaults);
        }
        catch (Exception e) {
            super.init();
        }
        // reinitialize our own variables, overriding anything in super.init()
        if (usePreferredDefaults) {
            privateInit(usePreferredDefaults);
        }
        m_dcInit.exit();
    }

    /**
     * Unlike privateInit, this leaves the job-variable collection in place and only reapplies
     * preferred defaults to members that report handling them; members that don't are left
     * untouched.
     */
    protected void initPreferredDefaults()
    {
        if (m_configFile.handlesPreferredDefaults()) {
            m_configFile.init(true);
        }
        if (this.getJobVariablesSize() != 0) {
            // Each job variable is reinitialized in place, in index order, rather than being
            // removed.
            for (int ii=0; ii<this.getJobVariablesSize(); ii++) {
                if (this.getJobVariablesForIndex(ii).handlesPreferredDefaults()) {
                    this.getJobVariablesForIndex(ii).init(true);
                }
            }
        }
        // Any failure in the parent's preferred-default init is swallowed, so the members above
        // keep their new values even if it fails.
        try {
            super.init(true);
        }
        catch (Exception e) {
            // ignored
        }
    }

    private void privateInit(boolean usePreferredDefaults)
    {
        // The job variables are emptied whatever the flag, since they have no preferred values.
        if (m_configFile.handlesPreferredDefaults()) {
            m_configFile.init(usePreferredDefaults);
        } else {
            m_configFile.init();
        }
        m_jobVariablesHashArray.clear(); // no preferred values
    }
    //------------------------------- end init()

    //------------------------------- setParmByName()
    /**
     * Sets a property from its name and string value.
     */
    public void setParmByName(String name
                            , String value)
    throws ParmException
    {
        m_dcSetParmByName.entry();
        if (m_dcSetParmByName.isEnabled(5)){
            m_dcSetParmByName.log(5, "name="+name+" : value="+value);
        }

        // Config-file text goes through parse rather than setValue; any other name, matched or
        // not, is left to the parent, which may throw ParmException. A null name throws
        // NullPointerException here.
        if (name.equalsIgnoreCase("ConfigFile")) {
            parseConfigFile(value);
        }
        else {
            super.setParmByName(name, value);
        }
        m_dcSetParmByName.exit();
    }

    //------------------------------- writeXml()
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    public void toWriter(IParmObjectWriter writer
                       , boolean includeClass
                       , String nodeNameOrNull)
    throws IOException	
    {
        String nodeName;
        // A null or empty node name falls back to getParmDefaultNode, which gives "Service" unless
        // a subclass overrides it.
        if (nodeNameOrNull == null || nodeNameOrNull.length() == 0) {
            nodeName = getParmDefaultNode();
        } 
        else {
            nodeName = nodeNameOrNull;
        }

        writer.setWritingTips(WRITING_TIPS);

        // With includeClass the runtime class name is recorded, so a subclass instance is written
        // under its own class name.
        if (includeClass) {
            writer.startElement(nodeName, this.getClass().getName());
        }
        else {
            writer.startElement(nodeName);
        }

        // Primitives go first because they are written as attributes of the element just opened;
        // nested objects follow.
        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(nodeName);
    }

    protected void writePrimatives(IParmObjectWriter writer)
    throws IOException
    {
		// decide if writeDefault or not
		boolean wantsDefaults = writer.wantsDefaults();
		// The attribute is skipped only when the writer doesn't want defaults, the value is not
		// resolvable and it still equals its default; otherwise the unresolved form is written.
		if (wantsDefaults
			 || m_configFile.isResolvable()
			 || ! isConfigFileDefaultValue() )
		{
			writer.writePrimativeAsAttribute("configFile", m_configFile.getUnresolvedValue());
		}
       super.writePrimatives(writer);
    }

    protected void writeObjects(IParmObjectWriter writer)
    throws IOException
    {
        Iterator iter;
        boolean writePoClass = false;

        writer.wantsDefaultObjects();

        iter = m_jobVariablesHashArray.iterator();
        // True when resolveSubTypes finds anything for JobVariableParm; writeObject is then told
        // to record each element's class.
        writePoClass = resolveSubTypes("com.selverix.framework.system.parm.JobVariableParm") == null ? false : true;

        // The array is written even when empty: a count of zero gives an empty begin/end pair.
        writer.beginArray(this.getJobVariablesSize());

        while (iter.hasNext()){
            writeObject(writer
            			   , (JobVariableParm)iter.next()
            			   , writePoClass
            			   , "jobVariables");
            // Tips are set again after each element so that later elements and the parent's output
            // use this handler's tips, not those left by the nested write.
            writer.setWritingTips(WRITING_TIPS);
            
        }
        writer.endArray();

        super.writeObjects(writer);
    }


    /**
     * True if the config file or any one job variable is resolvable; the loop stops at the first
     * hit. The parent's properties are not consulted.
     */
    public boolean isResolvable()
    {
        boolean myResult = false;
        if (m_configFile.isResolvable()) {
            return true;
        }

        {
            Iterator iter = m_jobVariablesHashArray.iterator();
            while (iter.hasNext()){
                myResult = myResult || ((JobVariableParm)iter.next()).isResolvable();
                if (myResult) { break; }
            }
            if (myResult) { return myResult; }
        }
        
        return false;
    }

    public boolean isDefault()
    {
       // A config file changed from its default, or any job variable at all, makes this
       // non-default before the parent is asked.
       if (! isConfigFileDefaultValue() ) {
           return false;
       }
       if (getJobVariablesSize() > 0) { return false; } // there is at least one element
        return super.isDefault();
    }

    
    public boolean equals(Object anotherObject)
    {
        if (anotherObject == null) { return false; }
        if (! (anotherObject instanceof ServiceParmHandler)) { return false; }
        ServiceParmHandler obj = (ServiceParmHandler)anotherObject;

        // Both sides must match on the config-file item and on the whole job-variable collection,
        // compared by HashArray.equals, before the parent's comparison decides.
        if (! m_configFile.equals(obj.m_configFile)) { return false; }
        
        if (! this.m_jobVariablesHashArray.equals(obj.m_jobVariablesHashArray)) { return false; }
        return super.equals(anotherObject);
    }

    //------------------------------- toString()
    public String toReportString(int indent)
    {
        // Builds the report in a fresh buffer and returns it as a string.
        return toReportString(indent, new StringBuffer()).toString();
    }

    public StringBuffer toReportString(int indent, StringBuffer sb)
    {
        m_dcToString.entry();
        // Layout: the config-file line, then either a "0 items" line or, per variable, a header
        // with its key followed by that variable's report indented four more; at indent 2 the
        // nested report starts at indent 6.
        m_configFile.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        if (getJobVariablesSize() == 0){
            fillWithIndentation(sb
                               , indent); sb.append("JobVariables... 0 items.");
        } else {
            for (int ii = 0; ii < getJobVariablesSize(); ii++){
                // The separator goes only between items, so the first header directly follows the
                // config-file line.
                if (ii != 0) {sb.append(LINE_SEPARATOR); }
                fillWithIndentation(sb
                                   , indent); sb.append("JobVariables[");
                sb.append(this.m_jobVariablesHashArray.getKeyFor(ii)); sb.append("]...");
                sb.append(LINE_SEPARATOR);
                getJobVariablesForIndex(ii).toReportString(indent+4, sb);
            }
        }
    
        // The parent's report is appended right after, with no separator added here.
        super.toReportString(indent, sb);
    
        m_dcToString.exit();
        return sb;
    }


    //------------------------------- clone()
    public Object clone()
    throws CloneNotSupportedException
    {
        m_dcClone.entry();
        // super.clone copies field references, so both fields are replaced below to keep the copy
        // from sharing them with this object.
        ServiceParmHandler clone = (ServiceParmHandler)super.clone();
        // The config-file item is cloned with the copy as its owner.
        clone.m_configFile = (PropertyItemString)m_configFile.clone(clone);
        clone.m_jobVariablesHashArray = new HashArray();
        {
            Enumeration keys = m_jobVariablesHashArray.keys();
            while (keys.hasMoreElements()){
                String key = (String)keys.nextElement();
                // Each job variable is cloned and stored under the same key in the new collection.
                clone.m_jobVariablesHashArray.put( key , ((JobVariableParm)m_jobVariablesHashArray.get( key )).clone());
            }
        }
    
        m_dcClone.exit();
        return clone;
    }
    
    // begin Property - ConfigFile
    static final PropertyInfoString PROPERTY_INFO_ConfigFile
        = new PropertyInfoString("ConfigFile"
         ,0
         ,""
         ,""
         ,StringTypeEnum.ANY
         ,""
         );
    
    /**
     * The config-file item, owned by this handler and described by PROPERTY_INFO_ConfigFile.
     */
    protected PropertyItemString m_configFile = new PropertyItemString(this,PROPERTY_INFO_ConfigFile);
    
    public String getConfigFile() { 
        return m_configFile.getValue();
    }
    /**
     * Typed setter, also reached through setPoKey; setParmByName uses parseConfigFile instead.
     */
    public void setConfigFile(String value)
    throws ParmException
    {   // no reinit!  
        m_configFile.setValue(value);
    }
    
    protected void parseConfigFile(String value)
    throws ParmException
    {   // no reinit!  
        m_configFile.parse(value);
    }
    
    public boolean isConfigFileDefaultValue() {
        return m_configFile.isDefaultValue();
    }
    // end Property - ConfigFile
    public String getKey()
    {
    	// The key of this handler is its config-file value, so setting the key overwrites the
    	// config file.
    	return getPoKey();
    }
    
    public void setKey(String key)
    throws ParmException
    {
    	setPoKey(key);
    }
    
    public String getPoKey()
    {
    	return getConfigFile();
    }
    
    public void setPoKey(String key)
    throws ParmException
    {
    	setConfigFile(key);
    }

    // begin Property - JobVariables
    static final PropertyInfo PROPERTY_INFO_JobVariables
        =  PropertyInfo.newObject("JobVariables"
         ,2
         ,"com.selverix.framework.system.parm.JobVariableParm"
         ,resolveSubTypes("com.selverix.framework.system.parm.JobVariableParm")
         ,""
         );
    
    /**
     * Job variables stored under each element's getPoKey, reachable both by key and by index.
     */
    protected HashArray m_jobVariablesHashArray = new HashArray();
    
    public int getJobVariablesSize(){
        m_dcGetJobVariablesSize.entry();
        int size = m_jobVariablesHashArray.size();
        m_dcGetJobVariablesSize.exit(size);
        return size;
    }
    
    public Enumeration getJobVariablesKeys(){
        m_dcGetJobVariablesKeys.entry();
        m_dcGetJobVariablesKeys.exit();
        return m_jobVariablesHashArray.keys(); // will contain keys in proper order
    }
    
    public Iterator getJobVariablesElements(){
        return m_jobVariablesHashArray.elements(); // will contain elements in proper order
    }
    
    public Object getJobVariablesKeyFor(int index){
        return m_jobVariablesHashArray.getKeyFor(index);
    }
    
    public int getJobVariablesIndexFor(Object key){
        return m_jobVariablesHashArray.getIndexFor(key);
    }
    
    public JobVariableParm getJobVariablesForIndex(int index){
        m_dcGetJobVariables.entry();
        JobVariableParm value = (JobVariableParm)m_jobVariablesHashArray.get(index);
        m_dcGetJobVariables.exit(value);
    	return value;
    }
    
    /**
     * The element receives this handler's resolver before insertion, and its own getPoKey supplies
     * the key. A null element throws NullPointerException.
     */
    public void putJobVariablesForIndex(JobVariableParm newElement, int newIndex)
    throws ParmException
    {
        m_dcPutJobVariables.entry();
    	newElement.setPoJobVarResolver(this.getPoJobVarResolver());
        m_jobVariablesHashArray.put( newElement.getPoKey(), newElement, newIndex );
        m_dcPutJobVariables.exit();
    }
    
    /**
     * Removes by position; removeJobVariables removes by key.
     */
    public void removeJobVariablesForIndex(int index){
        m_dcRemoveJobVariables.entry();
        m_jobVariablesHashArray.remove( index );
        m_dcRemoveJobVariables.exit();
    }

    public JobVariableParm getJobVariables(String key){
        m_dcGetJobVariables.entry();
        JobVariableParm value = (JobVariableParm)m_jobVariablesHashArray.get( key );
        m_dcGetJobVariables.exit(value);
        return value;
    }
    
    /**
     * Same as putJobVariablesForIndex but with no position given.
     */
    public void putJobVariables( JobVariableParm newElement )
    throws ParmException
    {
        m_dcPutJobVariables.entry();
    	newElement.setPoJobVarResolver(this.getPoJobVarResolver());
        m_jobVariablesHashArray.put( newElement.getPoKey(), newElement );
        m_dcPutJobVariables.exit();
    }
    
    public void removeJobVariables(String key){
        m_dcRemoveJobVariables.entry();
        m_jobVariablesHashArray.remove( key );
        m_dcRemoveJobVariables.exit();
    }

    public void clearJobVariables(){
        m_dcClearJobVariables.entry();
        m_jobVariablesHashArray.clear();
        m_dcClearJobVariables.exit();
    }
    // end Property - JobVariables
    
    public Object getParmByName(String name)
    {
        Object rc = null;
        if ( name.equalsIgnoreCase("configFile") )
        {
            // If the config file's string value is null, the name falls through to the parent
            // below.
            rc = m_configFile.getValueAsString();
        }
        else
        if ( name.equalsIgnoreCase("jobVariables") )
        {
            // The collection itself is returned, so changes made through it change this handler.
            rc = m_jobVariablesHashArray;
        }
        if (rc == null) {
            rc = super.getParmByName(name);
        }
        return rc;
    }
    
    public Object getUnresolvedValueByName(String name)
    {
        // Unlike getParmByName there is no fallback to the parent: any other name gives null.
        Object rc = null;
        if ( name.equalsIgnoreCase("configFile") )
        {
            rc = m_configFile.getUnresolvedValue();
        }
        else
        if ( name.equalsIgnoreCase("jobVariables") )
        {
            rc = m_jobVariablesHashArray;
        }
        return rc;
    }
    
    /**
     * One shared description object serves every instance.
     */
    public static final ServiceParmInfo PARM_INFO = new ServiceParmInfo();
    
    public IParmInfo getParmInfo(){
        return PARM_INFO;
    }
    
    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info = null;
        
        if ( name.equalsIgnoreCase("configFile") )
        {
            // Names are matched case-insensitively; unmatched ones go to the parent.
            info = PROPERTY_INFO_ConfigFile;
        }
        else
        if ( name.equalsIgnoreCase("jobVariables") )
        {
            info = PROPERTY_INFO_JobVariables;
        }
        if (info == null) {
            info = super.getParmInfoByName(name);
        }
        return info;
    }
    
    public boolean isStandardStyle()
    {
        return true;
    }
    
    public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler parmObject = null;
        // Creates an empty job variable already carrying this resolver; applyParmObjectByName
        // later stores a filled one through putJobVariables.
        if ( name.equalsIgnoreCase("jobVariables") )
        {
            parmObject = new JobVariableParm();
            parmObject.setPoJobVarResolver(this.getPoJobVarResolver());
        }
        if (parmObject == null) {
            parmObject = super.getParmObjectByName(name);
        }
        return parmObject;
    }
    
    public void applyParmObjectByName(String name, ParmHandler parmObject)
    throws ParmException
    {
        if ( name.equalsIgnoreCase("jobVariables") )
        {
            // A parm object that is not a JobVariableParm throws ClassCastException here.
            putJobVariables( (JobVariableParm) parmObject );
        }
        else
        {
            super.applyParmObjectByName(name, parmObject);
        }
    }

    public String getParmDefaultNode()
    {
        return "Service";
    }

    /**
     * Variables already held get the new resolver here; ones added later get it in the put
     * methods.
     */
    public void setPoJobVarResolver(JobVarResolver jvr)
    {
        super.setPoJobVarResolver(jvr);
        for (int ii = 0; ii < m_jobVariablesHashArray.size(); ii++) {
            getJobVariablesForIndex(ii).setPoJobVarResolver(jvr);
        }
    }

    //------------------------------- static vars
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.parm.ServiceParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.ServiceParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.ServiceParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.parm.ServiceParmHandler.toString");
    private static final DebugContext m_dcClone =  Debug.getDC("com.selverix.framework.system.parm.ServiceParmHandler.clone");
    
    /**
     * Each context is looked up once by its dotted name; the matching methods trace entry and exit
     * through it.
     */
    private static final DebugContext m_dcGetJobVariablesSize = Debug.getDC("com.selverix.framework.system.parm.ServiceParmHandler.getJobVariablesSize");
    private static final DebugContext m_dcGetJobVariablesKeys = Debug.getDC("com.selverix.framework.system.parm.ServiceParmHandler.getJobVariablesKeys");
    private static final DebugContext m_dcGetJobVariables = Debug.getDC("com.selverix.framework.system.parm.ServiceParmHandler.getJobVariables");
    private static final DebugContext m_dcPutJobVariables = Debug.getDC("com.selverix.framework.system.parm.ServiceParmHandler.putJobVariables");
    private static final DebugContext m_dcRemoveJobVariables = Debug.getDC("com.selverix.framework.system.parm.ServiceParmHandler.removeJobVariables");
    private static final DebugContext m_dcClearJobVariables = Debug.getDC("com.selverix.framework.system.parm.ServiceParmHandler.clearJobVariables");
    
}
