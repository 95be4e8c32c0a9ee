package com.selverix.framework.system.parm;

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
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

/**
  * Parm handler of a scheduled job with the properties Name, Description,
  * ConfigFile and Enable, the collection JobVariables of JobVarParm objects
  * and the single parm object Schedule of type CronExpressionParm.
  */
public abstract class ScheduledJobParmHandler extends ParmHandler implements
        IHasPreferredDefaults {
    
    /*
     * -------------------------------------------------------------------------
     * The following are : The Debug Contexts
     * -------------------------------------------------------------------------
     */
    private static final DebugContext m_dcInit = Debug
            .getDC(ScheduledJobParmHandler.class.getName() + '.'
                    + "init");
    
    private static final DebugContext m_dcSetParmByName = Debug
            .getDC(ScheduledJobParmHandler.class.getName() + '.'
                    + "setParmByName");
    
    private static final DebugContext m_dcWriteXml = Debug
            .getDC(ScheduledJobParmHandler.class.getName() + '.'
                    + "writeXml");
    
    private static final DebugContext m_dcToString = Debug
            .getDC(ScheduledJobParmHandler.class.getName() + '.'
                    + "toString");
    
    private static final DebugContext m_dcClone = Debug
            .getDC(ScheduledJobParmHandler.class.getName() + '.'
                    + "clone");
    
    private static final DebugContext m_dcGetJobVariablesSize = Debug
            .getDC(ScheduledJobParmHandler.class.getName() + '.'
                    + "getJobVariablesSize");
    
    private static final DebugContext m_dcGetJobVariablesKeys = Debug
            .getDC(ScheduledJobParmHandler.class.getName() + '.'
                    + "getJobVariablesKeys");
    
    private static final DebugContext m_dcGetJobVariables = Debug
            .getDC(ScheduledJobParmHandler.class.getName() + '.'
                    + "getJobVariables");
    
    private static final DebugContext m_dcPutJobVariables = Debug
            .getDC(ScheduledJobParmHandler.class.getName() + '.'
                    + "putJobVariables");
    
    private static final DebugContext m_dcRemoveJobVariables = Debug
            .getDC(ScheduledJobParmHandler.class.getName() + '.'
                    + "removeJobVariables");
    
    private static final DebugContext m_dcClearJobVariables = Debug
            .getDC(ScheduledJobParmHandler.class.getName() + '.'
                    + "clearJobVariables");
    
    private static final DebugContext m_dcGetSchedule = Debug
            .getDC(ScheduledJobParmHandler.class.getName() + '.'
                    + "getSchedule");
    
    private static final DebugContext m_dcSetSchedule = Debug
            .getDC(ScheduledJobParmHandler.class.getName() + '.'
                    + "setSchedule");
    
    /*
     * -------------------------------------------------------------------------
     * The following is : The Constructor
     * -------------------------------------------------------------------------
     */
    public ScheduledJobParmHandler() {
        // Field initialisers have run by this point, so every item exists before privateInit
        // touches it. Construction never applies preferred defaults.
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }
    
    @Override
    public void init() {
        DebugContext dc = m_dcInit;
        dc.entry();
        // The items are reset before the base class init runs.
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
        super.init();
        dc.exit();
    }
    
    
    @Override
    public void init(boolean usePreferredDefaults) {
        DebugContext dc = m_dcInit;
        dc.entry();
        privateInit(usePreferredDefaults);
        // If the base class cannot apply preferred defaults, it falls back to its plain init, so
        // the base part is always initialised even then.
        try {
        super.init(usePreferredDefaults);
        } catch (Exception e) {
            super.init();
        }

        // The items are initialised a second time after the base class so that their preferred
        // defaults are applied last and override whatever the base init assigned. Without
        // preferred defaults the first pass already matches the final state, so it is skipped.
        if (usePreferredDefaults) {
            privateInit(usePreferredDefaults);
        }
        dc.exit();
    } // end of init(usePreferredDefaults)
    
    /**
     * Allows applying any preferred default assignments again.
     */
    protected void initPreferredDefaults() {
        /*
         * Handle items 'simple', 'part of a collection' or 'subParmHandler'.
         */
        if (m_name.handlesPreferredDefaults()) {
            m_name.init(true);
        }
        if (m_description.handlesPreferredDefaults()) {
            m_description.init(true);
        }
        if (m_configFile.handlesPreferredDefaults()) {
            m_configFile.init(true);
        }
        if (m_enable.handlesPreferredDefaults()) {
            m_enable.init(true);
        }
        // The size is read again on each pass, and each variable's init(true) runs in place
        // without removing entries.
        if (getJobVariablesSize() != 0) {
            for (int i = 0; i < getJobVariablesSize(); i++) {
                if(getJobVariablesForIndex(i).handlesPreferredDefaults()) {
                    getJobVariablesForIndex(i).init(true);
                }
            }
        }
        // A null schedule is left as it is; no new one is created.
        if (m_schedule != null) {
            if (getSchedule().handlesPreferredDefaults()) {
                getSchedule().init(true);
            }
        }

        /*
         * Taken care of by base class.
         */
        try {
            // A failure while the base class applies its preferred defaults is ignored, so the
            // item defaults set above remain in effect.
            super.init(true);
        } catch (Exception e) {
            // Yes, ignore this exception.
        }
    } //end of initPreferredDefaults()

    /**
     * Shared by the constructor and both init methods. Each item uses its preferred-default init
     * only when it supports one; otherwise it gets the plain init. A null schedule is skipped
     * rather than recreated, so init never brings back a schedule that was set to null.
     */
    private void privateInit(boolean usePreferredDefaults) {
        /*
         * Prepare a place for every item to receive default assignments.
         */

        if (m_name.handlesPreferredDefaults()) {
            m_name.init(usePreferredDefaults);
        } else {
            m_name.init();
        }
        if (m_description.handlesPreferredDefaults()) {
            m_description.init(usePreferredDefaults);
        } else {
            m_description.init();
        }
        if (m_configFile.handlesPreferredDefaults()) {
            m_configFile.init(usePreferredDefaults);
        } else {
            m_configFile.init();
        }
        if (m_enable.handlesPreferredDefaults()) {
            m_enable.init(usePreferredDefaults);
        } else {
            m_enable.init();
        }
        // Re-initialising drops every job variable. The schedule keeps its instance and is only
        // reset.
        m_jobVariablesHashArray.clear();
        if (m_schedule != null) {
            if (m_schedule.handlesPreferredDefaults()) {
                m_schedule.init(usePreferredDefaults);
            } else {
                m_schedule.init();
            }
        }
    }

    /*
     * -------------------------------------------------------------------------
     * The following are : The Parm Methods
     * -------------------------------------------------------------------------
     */

    @Override
    public void setParmByName(String name, String value) throws ParmException {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + name + " : value=" + value);
        }
        // Matching is case-insensitive. JobVariables and Schedule are not matched here, so values
        // for them, and for any unknown name, go to the base class. A null name throws
        // NullPointerException.
        if (name.equalsIgnoreCase("Name")) {
            parseName(value);
        } else if (name.equalsIgnoreCase("Description")) {
            parseDescription(value);
        } else if (name.equalsIgnoreCase("ConfigFile")) {
            parseConfigFile(value);
        } else if (name.equalsIgnoreCase("Enable")) {
            parseEnable(value);
        } else {
            super.setParmByName(name, value);
        }
        dc.exit();
    }

    /**
     * gets the tip for writing containg item list on many lines as attributes
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Writes this element to a new provided writer.
     * 
     * @param writer
     *            The new specified parm object writer to write to.
     * @param includeClass
     *            Flag indicating whether element should indicate it's class.
     * @param nodeNameOrNull
     *            The name to use or null, if the default name is to be used.
     * @throws IOException
     */
    public void toWriter(IParmObjectWriter writer,
    		boolean includeClass, String nodeNameOrNull) throws IOException {
        // A null or empty node name both fall back to "ScheduledJob".
        String nodeName;
        if (nodeNameOrNull == null || nodeNameOrNull.length() == 0) {
            nodeName = getParmDefaultNode();
        } else {
            nodeName = nodeNameOrNull;
        }
        // The tips are set before startElement so they apply to this element's own attributes.
        writer.setWritingTips(WRITING_TIPS);
        if (includeClass) {
            writer.startElement(nodeName, this.getClass().getName());
        } else {
            writer.startElement(nodeName);
        }
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nodeName);
    }

    /**
     * Writes the attributes (fields) of the specified parm handler.
     * 
     * @param writer
     *            The new specified parm object writer to write to.
     * @throws IOException
     */
    @Override
    protected void writePrimatives(IParmObjectWriter writer) throws IOException {
        boolean wantsDefaults = writer.wantsDefaults();

        // Write the attributes found in the handler
        if (wantsDefaults || m_name.isResolvable()
                || !isNameDefaultValue()) {
            writer.writePrimativeAsAttribute("name", m_name.getUnresolvedValue());
        }
        if (wantsDefaults || m_description.isResolvable()
                || !isDescriptionDefaultValue()) {
            writer.writePrimativeAsAttribute("description", m_description.getUnresolvedValue());
        }
        if (wantsDefaults || m_configFile.isResolvable()
                || !isConfigFileDefaultValue()) {
            writer.writePrimativeAsAttribute("configFile", m_configFile.getUnresolvedValue());
        }
        if (wantsDefaults || m_enable.isResolvable()
                || !isEnableDefaultValue()) {
            writer.writePrimativeAsAttribute("enable", m_enable.getUnresolvedValue());
        }
        // Write the base class attributes.
        super.writePrimatives(writer);
    }

	/**
	 * Writes the objects of the parm handler.
	 * 
	 * @param writer The new specified parm object writer to write to.
	 * 
	 * @throws IOException
	 */
	@Override
	protected void writeObjects(IParmObjectWriter writer) throws IOException {
		boolean writePoClass = false;
		boolean wantsDefaultObjects = writer.wantsDefaultObjects();
		Iterator iter;
		iter = m_jobVariablesHashArray.iterator();
		// The class name is written with each element only when subtypes of JobVarParm are
		// registered, so a reader can rebuild the right subtype.
		writePoClass = (resolveSubTypes("com.selverix.framework.system.parm.JobVarParm") != null);
		// The array is always opened and closed, even with zero job variables, so an empty
		// collection is still written as an array.
		writer.beginArray(getJobVariablesSize());
		while (iter.hasNext()) {
			writeObject(writer, (JobVarParm) iter.next(), writePoClass, "jobVariables");
			// The writing tips are set again after each nested object, so the attributes of the
			// next element are laid out the same way whatever tips the nested write left behind.
			writer.setWritingTips(WRITING_TIPS);
		}
		writer.endArray();
		if (m_schedule != null) {
			writePoClass = (resolveSubTypes("com.selverix.framework.system.parm.CronExpressionParm") != null);
			// The schedule is written when its class must be recorded, when the writer asks for
			// default objects, or when it holds a resolvable or non-default value. An untouched
			// default schedule is omitted.
			if (writePoClass || wantsDefaultObjects || getSchedule().isResolvable() || !getSchedule().isDefault()) {
				writeObject(writer, getSchedule(), writePoClass, "schedule");
				writer.setWritingTips(WRITING_TIPS);
			}
		}
		// Write the attributes of the base class next.
		super.writeObjects(writer);
	}

    @Override
    public boolean isResolvable() {
        boolean myResult = false;
        if (m_name.isResolvable()) {
            return true;
        }
        if (m_description.isResolvable()) {
            return true;
        }
        if (m_configFile.isResolvable()) {
            return true;
        }
        if (m_enable.isResolvable()) {
            return true;
        }
        {
            // The loop stops at the first resolvable job variable; the remaining ones are not
            // checked.
            Iterator iter = m_jobVariablesHashArray.iterator();
            while (iter.hasNext()) {
                myResult = myResult
                        || ((JobVarParm) iter.next()).isResolvable();
                if (myResult) {
                    break;
                }
            }
            if (myResult) {
                return myResult;
            }
        }
        // A null schedule adds nothing to resolvability.
        if (m_schedule != null) {
            if (getSchedule().isResolvable()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * This method returns true if no fields were set.
     * 
     * @return boolean
     */
    @Override
    public boolean isDefault() {
        if (!isNameDefaultValue()) {
            return false;
        }
        if (!isDescriptionDefaultValue()) {
            return false;
        }
        if (!isConfigFileDefaultValue()) {
            return false;
        }
        if (!isEnableDefaultValue()) {
            return false;
        }
        // Any job variable at all makes the handler non-default, even if every variable holds only
        // defaults.
        if (getJobVariablesSize() > 0) {
            return false;
        }
        // A null schedule counts as default.
        if (m_schedule != null) {
            if (!getSchedule().isDefault()) {
                return false;
            }
        }
        return super.isDefault();
    }
    
    @Override
    public boolean equals(Object anotherObject) {
        if (anotherObject == null) {
            return false;
        }
        if (!(anotherObject instanceof ScheduledJobParmHandler)) {
            return false;
        }
        ScheduledJobParmHandler obj = (ScheduledJobParmHandler) anotherObject;
        if (!m_name.equals(obj.m_name)) {
            return false;
        }
        if (!m_description.equals(obj.m_description)) {
            return false;
        }
        if (!m_configFile.equals(obj.m_configFile)) {
            return false;
        }
        if (!m_enable.equals(obj.m_enable)) {
            return false;
        }
        // Job variables are compared through HashArray.equals, so the result depends on how that
        // class compares keys and order.
        if (!m_jobVariablesHashArray.equals(obj.m_jobVariablesHashArray)) {
            return false;
        }
        // Two null schedules are equal; a null and a non-null schedule are not.
        if (m_schedule == null ? obj.m_schedule != null : !m_schedule.equals(obj.m_schedule)) {
            return false;
        }
        // The base class is compared last, only after all fields of this class have matched.
        return super.equals(anotherObject);
    } // end of equals(anotherObject)
    
    /**
     * This method returns the Parm String rep.
     * 
     * @return java.lang.String
     */
    public String toReportString(int indent) {
        return toReportString(indent, new StringBuffer()).toString();
    }
    
    @Override
    public StringBuffer toReportString(int indent, StringBuffer sb) {
        DebugContext dc = m_dcToString;
        dc.entry();
        m_name.fillReportBuffer(sb, indent);
        sb.append(ParmHandler.LINE_SEPARATOR);
        m_description.fillReportBuffer(sb, indent);
        sb.append(ParmHandler.LINE_SEPARATOR);
        m_configFile.fillReportBuffer(sb, indent);
        sb.append(ParmHandler.LINE_SEPARATOR);
        m_enable.fillReportBuffer(sb, indent);
        sb.append(ParmHandler.LINE_SEPARATOR);
        // With no variables, a single indented line "JobVariables... 0 items." is written.
        // Otherwise each variable gets a header such as "JobVariables[key]..." followed by its own
        // report indented 4 more, for example 4 becomes 8.
        if (getJobVariablesSize() == 0) {
            fillWithIndentation(sb, indent);
            sb.append("JobVariables... 0 items.");
        } else {   
            for (int i = 0; i < getJobVariablesSize(); i++) {
                if (i != 0) {
                    sb.append(ParmHandler.LINE_SEPARATOR);
                }
                fillWithIndentation(sb, indent);
                sb.append("JobVariables[");
                sb.append(m_jobVariablesHashArray.getKeyFor(i));
                sb.append("]...").append(ParmHandler.LINE_SEPARATOR);
                getJobVariablesForIndex(i).toReportString(indent + 4, sb);
            }
        }
        // The schedule always starts on a new indented line, whether or not any job variables were
        // printed.
        sb.append(ParmHandler.LINE_SEPARATOR);
        fillWithIndentation(sb, indent);
        if (m_schedule != null) {
            sb.append("Schedule...").append(ParmHandler.LINE_SEPARATOR);
            getSchedule().toReportString(indent + 4, sb);
        } else {
            sb.append("Schedule = null");
        }
        // The base class report is appended directly after the schedule text, with no separator
        // added here.
        super.toReportString(indent, sb);
        dc.exit();
        return sb;
    } // end of toReportString for: ScheduledJob
    
    /**
     * Specification of clone according to "java.lang.Object.clone"
     * 
     * @return java.lang.Object
     * 
     * @exception java.lang.CloneNotSupportedException
     *                Standard Clone exception
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = m_dcClone;
        dc.entry();
        ScheduledJobParmHandler clone = (ScheduledJobParmHandler) super
                .clone();
        // Each property item is cloned with the new handler as owner. Without this, the clone's
        // items would still belong to the original, because super.clone copies field references
        // only.
        clone.m_name = (PropertyItemString) m_name.clone(clone);
        clone.m_description = (PropertyItemString) m_description
                .clone(clone);
        clone.m_configFile = (PropertyItemString) m_configFile
                .clone(clone);
        clone.m_enable = (PropertyItemBoolean) m_enable.clone(clone);
        //Clone items of Collection
        clone.m_jobVariablesHashArray = new HashArray();
        {
            Enumeration keys = m_jobVariablesHashArray.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                clone.m_jobVariablesHashArray.put(key,
                        ((JobVarParm) m_jobVariablesHashArray
                                .get(key)).clone());
            }
        }
        // When the schedule is null, the clone keeps the null reference copied by super.clone.
        if (m_schedule != null) {
            clone.m_schedule = (CronExpressionParm) m_schedule.clone();
        }
        dc.exit();
        return clone;
    } // end of clone()
    
    /*
     * -------------------------------------------------------------------------
     * The following are the : Properties defined for name
     * -------------------------------------------------------------------------
     */
    static final PropertyInfoString PROPERTY_INFO_Name = new PropertyInfoString(
            "Name", 0, "", "Unique name of the scheduled task.",
            StringTypeEnum.ANY, "");

    protected PropertyItemString m_name = new PropertyItemString(this,
            PROPERTY_INFO_Name);

    public String getName() {
        return m_name.getValue();
    }

    public void setName(String value) throws ParmException {
        m_name.setValue(value);
    }

    protected void parseName(String value) throws ParmException {
        m_name.parse(value);
    }

    public boolean isNameDefaultValue() {
        return m_name.isDefaultValue();
    }
    
    /*
     * -------------------------------------------------------------------------
     * The following are the : Properties defined for description
     * -------------------------------------------------------------------------
     */
    static final PropertyInfoString PROPERTY_INFO_Description = new PropertyInfoString(
            "Description", 0, "",
            "Describes the purpose of this scheduled task.",
            StringTypeEnum.ANY, "");

    protected PropertyItemString m_description = new PropertyItemString(this,
            PROPERTY_INFO_Description);

    public String getDescription() {
        return m_description.getValue();
    }

    public void setDescription(String value) throws ParmException {
        m_description.setValue(value);
    }

    protected void parseDescription(String value) throws ParmException {
        m_description.parse(value);
    }

    public boolean isDescriptionDefaultValue() {
        return m_description.isDefaultValue();
    }
    
    /*
     * -------------------------------------------------------------------------
     * The following are the : Properties defined for configFile
     * -------------------------------------------------------------------------
     */
    static final PropertyInfoString PROPERTY_INFO_ConfigFile = new PropertyInfoString(
            "ConfigFile", 0, "",
            "Specifies alias or component name for the job to be executed.",
            StringTypeEnum.ANY, "");

    protected PropertyItemString m_configFile = new PropertyItemString(
            this, PROPERTY_INFO_ConfigFile);

    public String getConfigFile() {
        return m_configFile.getValue();
    }

    public void setConfigFile(String value) throws ParmException {
        m_configFile.setValue(value);
    }

    protected void parseConfigFile(String value) throws ParmException {
        m_configFile.parse(value);
    }

    public boolean isConfigFileDefaultValue() {
        return m_configFile.isDefaultValue();
    }
    
    /*
     * -------------------------------------------------------------------------
     * The following are the : Properties defined for enable
     * -------------------------------------------------------------------------
     */
    static final PropertyInfoBoolean PROPERTY_INFO_Enable = new PropertyInfoBoolean(
            "Enable", 0, "true",
            "Specifies whether scheduled job turned on or off.", true,
            "true", true);

    /**
     * The default is true, so a job without an enable attribute counts as enabled.
     */
    protected PropertyItemBoolean m_enable = new PropertyItemBoolean(this,
            PROPERTY_INFO_Enable);

    public boolean getEnable() {
        return m_enable.getValue();
    }

    public void setEnable(boolean value) throws ParmException {
        m_enable.setValue(value);
    }

    protected void parseEnable(String value) throws ParmException {
        m_enable.parse(value);
    }

    public boolean isEnableDefaultValue() {
        return m_enable.isDefaultValue();
    }
    
    /*
     * -------------------------------------------------------------------------
     * The following are the : Properties defined for jobVariables
     * -------------------------------------------------------------------------
     */
    static final PropertyInfo PROPERTY_INFO_JobVariables = PropertyInfo
            .newObject("JobVariables", 2,
                    "com.selverix.framework.system.parm.JobVarParm",
                    resolveSubTypes("com.selverix.framework.system.parm.JobVarParm"), "");

    /**
     * Holds JobVarParm objects keyed by their getPoKey value, with both key and index access.
     */
    protected HashArray m_jobVariablesHashArray = new HashArray();

    public int getJobVariablesSize() {
        DebugContext dc = m_dcGetJobVariablesSize;
        dc.entry();
        int size = m_jobVariablesHashArray.size();
        dc.exit(size);
        return size;
    }

    /**
     * @return an Enumeration on the keys in this table
     */
    public Enumeration getJobVariablesKeys() {
        DebugContext dc = m_dcGetJobVariablesKeys;
        dc.entry();
        dc.exit();
        // The exit trace is logged before the enumeration is created, so it records no result.
        return m_jobVariablesHashArray.keys();
    }

    /**
     * @return an Iterator on the objects in this table
     */
    public Iterator getJobVariablesElements() {
        // Iterates over the live table held by this handler.
        return m_jobVariablesHashArray.elements();
    }

    /**
     * Returns the key object for the specified index.
     * 
     * @param index
     *            The index of the object whose key is to be returned.
     * @return The key object associated with the specified index.
     */
    public Object getJobVariablesKeyFor(int index) {
        return m_jobVariablesHashArray.getKeyFor(index);
    }

    /**
     * Returns the index for the specified key object.
     * 
     * @param key
     *            The key whose associated index is to be returned.
     * @return The index associated with the specified key object.
     */
    public int getJobVariablesIndexFor(Object key) {
        return m_jobVariablesHashArray.getIndexFor(key);
    }

    /**
     * Returns the job variable at the specified index.
     * 
     * @return JobVarParm
     * @param index
     *            The value index (0 .. size).
     */
    public JobVarParm getJobVariablesForIndex(int index) {
        DebugContext dc = m_dcGetJobVariables;
        dc.entry();
        // Lookup by position within the HashArray order, the same order used by
        // getJobVariablesKeyFor.
        JobVarParm value = (JobVarParm) m_jobVariablesHashArray.get(index);
        dc.exit(value);
        return value;
    }

    /**
     * Puts the parm value at the specified index.
     * 
     * @param newElement
     *            The new parm value to set.
     * @param newIndex
     *            The new value index (0 ... size)/
     */
    public void putJobVariablesForIndex(JobVarParm newElement, int newIndex)
            throws ParmException {
        DebugContext dc = m_dcPutJobVariables;
        dc.entry();
        // Propagate the PoJobVarResolver to the parm object.
        newElement.setPoJobVarResolver(getPoJobVarResolver());
        // The key is taken from the element itself through getPoKey, not from the caller.
        m_jobVariablesHashArray.put(newElement.getPoKey(), newElement,
                newIndex);
        dc.exit();
    }

    /**
     * Removes value for the specified index.
     * @param index
     *            The index.
     */
    public void removeJobVariablesForIndex(int index) {
        DebugContext dc = m_dcRemoveJobVariables;
        dc.entry();
        m_jobVariablesHashArray.remove(index);
        dc.exit();
    }

    /**
     * Returns the job variable stored under the specified key.
     * 
     * @return JobVarParm
     * @param key
     *            The value key.
     */
    public JobVarParm getJobVariables(String key) {
        DebugContext dc = m_dcGetJobVariables;
        dc.entry();
        JobVarParm value = (JobVarParm) m_jobVariablesHashArray.get(key);
        dc.exit(value);
        return value;
    }

    /**
     * Puts the parm value.
     * 
     * @param newElement
     *            The new parm value to set.
     */
    public void putJobVariables(JobVarParm newElement)
            throws ParmException {
        DebugContext dc = m_dcPutJobVariables;
        dc.entry();
        // Propagate the PoJobVarResolver to the parm object.
        newElement.setPoJobVarResolver(getPoJobVarResolver());
        m_jobVariablesHashArray
                .put(newElement.getPoKey(), newElement);
        dc.exit();
    }

    /**
     * Removes value for the specified name.
     * @param key
     *            The value key.
     */
    public void removeJobVariables(String key) {
        DebugContext dc = m_dcRemoveJobVariables;
        dc.entry();
        m_jobVariablesHashArray.remove(key);
        dc.exit();
    }

    /**
     * Clears all members of the collection.
     */
    public void clearJobVariables() {
        DebugContext dc = m_dcClearJobVariables;
        dc.entry();
        m_jobVariablesHashArray.clear();
        dc.exit();
    }
    
    /*
     * -------------------------------------------------------------------------
     * The following are the : Properties defined for schedule
     * -------------------------------------------------------------------------
     */
    static final PropertyInfo PROPERTY_INFO_Schedule = PropertyInfo
            .newObject(
                    "Schedule",
                    0,
                    "com.selverix.framework.system.parm.CronExpressionParm",
                    resolveSubTypes("com.selverix.framework.system.parm.CronExpressionParm"),
                    "Specifies an expression when to start the Job. Default value is: each day at 00.00.00 o'clock.");

    /**
     * A schedule exists from construction, so the null checks only matter after setSchedule(null).
     */
    protected CronExpressionParm m_schedule = new CronExpressionParm();

    public CronExpressionParm getSchedule() {
        DebugContext dc = m_dcGetSchedule;
        dc.entry();
        CronExpressionParm value = m_schedule;
        dc.exit(value);
        return value;
    }

    /**
     * Sets the object of the parmObject property.
     * 
     * @param value
     *            The new parmObject value.
     */
    public void setSchedule(CronExpressionParm value) {
        DebugContext dc = m_dcSetSchedule;
        dc.entry();
        // Null is accepted. Writing, reporting, isDefault, isResolvable, equals and clone all
        // handle a missing schedule.
        m_schedule = value;
        // Propagate the PoJobVarResolver to the parm object.
        if (m_schedule != null) {
            m_schedule.setPoJobVarResolver(getPoJobVarResolver());
        }
        dc.exit(value);
    }

    /*
     * -------------------------------------------------------------------------
     * The following are : Access to parameter items.
     * -------------------------------------------------------------------------
     */

    /**
     * This method returns the value of a parm property given the name of that
     * property.
     * 
     * @return java.lang.Object : for primitive types returns String
     * @param name
     *            java.lang.String : the name of a property given by it's name
     */
    @Override
    public Object getParmByName(String name) {
        // Simple properties return their resolved value as a String. JobVariables and Schedule
        // return the live objects, so changes made by the caller affect this handler.
        Object rc = null;
        if (name.equalsIgnoreCase("name")) {
            rc = m_name.getValueAsString();
        } else if (name.equalsIgnoreCase("description")) {
            rc = m_description.getValueAsString();
        } else if (name.equalsIgnoreCase("configFile")) {
            rc = m_configFile.getValueAsString();
        } else if (name.equalsIgnoreCase("enable")) {
            rc = m_enable.getValueAsString();
        } else if (name.equalsIgnoreCase("jobVariables")) {
            rc = m_jobVariablesHashArray;
        } else if (name.equalsIgnoreCase("schedule")) {
            rc = m_schedule;
        }
        // Unknown names, and a null schedule, fall through to the base class.
        if (rc == null) {
            rc = super.getParmByName(name);
        }
        return rc;
    }

    /**
     * This method returns the unresolved value of a parm property given the
     * name of that property.
     * 
     * @return java.lang.Object : for primitive types returns String
     * @param name
     *            java.lang.String : the name of a property given by it's name
     */
    public Object getUnresolvedValueByName(String name) {
        // Unlike getParmByName, unknown names are not passed to the base class; the result is then
        // null.
        Object rc = null;
        if (name.equalsIgnoreCase("name")) {
            rc = m_name.getUnresolvedValue();
        } else if (name.equalsIgnoreCase("description")) {
            rc = m_description.getUnresolvedValue();
        } else if (name.equalsIgnoreCase("configFile")) {
            rc = m_configFile.getUnresolvedValue();
        } else if (name.equalsIgnoreCase("enable")) {
            rc = m_enable.getUnresolvedValue();
        } else if (name.equalsIgnoreCase("jobVariables")) {
            rc = m_jobVariablesHashArray;
        } else if (name.equalsIgnoreCase("schedule")) {
            rc = m_schedule;
        }
        return rc;
    }

    /**
     * holds info about all properties
     */
    public static final ScheduledJobParmInfo PARM_INFO = new ScheduledJobParmInfo();

    /**
     * This method allows access to a static class/object of each
     * parmHandler type to provide additional info to this
     * object.
     * 
     * @return IParmInfo The static object that describes the
     *         properties and parm types of this ParmHandler
     */
    @Override
    public IParmInfo getParmInfo() {
        return PARM_INFO;
    }

    /**
     * This method returns information about a property
     * describing it.
     * 
     * @return com.selverix.d2e.parm.PropertyInfo
     * @param name
     *            java.lang.String
     */
    @Override
    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo info = null;
        if (name.equalsIgnoreCase("name")) {
            info = PROPERTY_INFO_Name;
        } else if (name.equalsIgnoreCase("description")) {
            info = PROPERTY_INFO_Description;
        } else if (name.equalsIgnoreCase("configFile")) {
            info = PROPERTY_INFO_ConfigFile;
        } else if (name.equalsIgnoreCase("enable")) {
            info = PROPERTY_INFO_Enable;
        } else if (name.equalsIgnoreCase("jobVariables")) {
            info = PROPERTY_INFO_JobVariables;
        } else if (name.equalsIgnoreCase("schedule")) {
            info = PROPERTY_INFO_Schedule;
        }
        // Names not listed here, including all base class properties, are looked up in the base
        // class.
        if (info == null) {
            info = super.getParmInfoByName(name);
        }
        return info;
    }
    
    /**
     * Always true for this handler.
     */
    public boolean isStandardStyle() {
        return true;
    }
    
    /**
     * Returns the associated parmObject. If the name is not handled here,
     * the base class is asked.
     * 
     * @return ParmHandler : the associated returned parmObject.
     * @param name
     *             java.lang.String : the name of the parmObject.
     */
    @Override
    public ParmHandler getParmObjectByName(String name) {
        ParmHandler parmObject = null;
        if (name.equalsIgnoreCase("jobVariables")) {
            // Each request returns a new, empty JobVarParm carrying this handler's resolver. It
            // joins the collection only when it is passed to applyParmObjectByName, which stores
            // it under its own key.
            parmObject = new JobVarParm();
            // Propagate the PoJobVarResolver to the new parm object.
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        } else if (name.equalsIgnoreCase("schedule")) {
            // The live schedule is returned for filling in place. When the schedule is null, the
            // base class is asked instead.
            parmObject = m_schedule;
        }
        if (parmObject == null) {
            parmObject = super.getParmObjectByName(name);
        }
        return parmObject;
    }
    
    /**
     * Applies the specified parmObject to the parmObject with
     * the specified name.
     * 
     * @param name
     *             java.lang.String : the name of the parmObject
     * @param parmObject
     *             ParmHandler : the parmObject
     */
    @Override
    public void applyParmObjectByName(String name, ParmHandler parmObject)
            throws ParmException {
        if (name.equalsIgnoreCase("jobVariables")) {
            // The cast throws ClassCastException if the object does not match the named property.
            putJobVariables((JobVarParm) parmObject);
        } else if (name.equalsIgnoreCase("schedule")) {
            setSchedule((CronExpressionParm) parmObject);
        } else {
            super.applyParmObjectByName(name, parmObject);
        }
    }
    
    /**
     * Returns the default Element name for this object.
     * 
     * @return java.lang.String : the default element name
     */
    public String getParmDefaultNode() {
        // Used by toWriter whenever no node name, or an empty one, is given.
        return "ScheduledJob";
    }
    
    /**
     * Sets the dynamic values resolver for this object.
     * 
     * @param jvr
     *            Is an implementation of interface JobVarResolver.
     */
    @Override
    public void setPoJobVarResolver(JobVarResolver jvr) {
        // The base class gets the resolver first, then every current job variable and the
        // schedule. Variables added later receive it through the put methods and
        // getParmObjectByName.
        super.setPoJobVarResolver(jvr);
        // Propagate the PoJobVarResolver to parm objects in collections
        for (int i = 0; i < m_jobVariablesHashArray.size(); i++) {
            getJobVariablesForIndex(i).setPoJobVarResolver(jvr);
        }
        // Propagate the PoJobVarResolver to single parm objects
        if (m_schedule != null) {
            m_schedule.setPoJobVarResolver(jvr);
        }
    }
    
}
