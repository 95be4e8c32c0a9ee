package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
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
 * Parm handler for the ComponentLookup Parm Object, holding a list of component groups.
 */
public abstract class ComponentLookupParmHandler extends ParmHandler
        implements IHasPreferredDefaults {

    // logging and debugging
    private static final DebugContext m_dcInit = Debug
            .getDC("com.selverix.framework.system.parm.ComponentLookupParmHandler.init");

    private static final DebugContext m_dcSetParmByName = Debug
            .getDC("com.selverix.framework.system.parm.ComponentLookupParmHandler.setParmByName");

    private static final DebugContext m_dcWriteXml = Debug
            .getDC("com.selverix.framework.system.parm.ComponentLookupParmHandler.writeXml");

    private static final DebugContext m_dcToString = Debug
            .getDC("com.selverix.framework.system.parm.ComponentLookupParmHandler.toString");

    private static final DebugContext m_dcClone = Debug
            .getDC("com.selverix.framework.system.parm.ComponentLookupParmHandler.clone");

    // Start - HashArray Method DebugContext
    private static final DebugContext m_dcGetGroupsSize = Debug
            .getDC("com.selverix.framework.system.parm.ComponentLookupParmHandler.getGroupsSize");

    private static final DebugContext m_dcGetGroupsKeys = Debug
            .getDC("com.selverix.framework.system.parm.ComponentLookupParmHandler.getGroupsKeys");

    /**
     * Shared by getGroups and getGroupsForIndex, so a log entry does not show which lookup was
     * used.
     */
    private static final DebugContext m_dcGetGroups = Debug
            .getDC("com.selverix.framework.system.parm.ComponentLookupParmHandler.getGroups");

    private static final DebugContext m_dcPutGroups = Debug
            .getDC("com.selverix.framework.system.parm.ComponentLookupParmHandler.putGroups");

    private static final DebugContext m_dcRemoveGroups = Debug
            .getDC("com.selverix.framework.system.parm.ComponentLookupParmHandler.removeGroups");

    private static final DebugContext m_dcClearGroups = Debug
            .getDC("com.selverix.framework.system.parm.ComponentLookupParmHandler.clearGroups");

    // End - HashArray Method DebugContext

    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    // this is the constructor that performs general setup
    public ComponentLookupParmHandler() {
        // A new object starts with no groups.
        privateInit(false); // use preferred defaults
    }

    /**
     * Invokes super class init() passes onto children
     */
    public void init() {
        m_dcInit.entry();

        // Groups are cleared before the superclass init runs.
        privateInit(false); // use preferred defaults
        super.init();

        m_dcInit.exit();
    }

    /**
     * Invokes super class init(usePreferredDefaults) and passes onto children
     */
    public void init(boolean usePreferredDefaults) {
        m_dcInit.entry();

        privateInit(usePreferredDefaults);
        
        // If the superclass rejects the preferred-defaults init with any exception, the plain init
        // is used instead.
        try {
            super.init(usePreferredDefaults);
        } catch (Exception e) { // if preferred defaults not handled, call regular init
            super.init();
        }

        // Clears groups a second time, so any groups present after the superclass
        // preferred-defaults init are dropped.
        if (usePreferredDefaults) {
            privateInit(usePreferredDefaults);
        }

        m_dcInit.exit();
    }

    /**
     * Method initPreferredDefaults.
     */
    protected void initPreferredDefaults() {
        // Only groups that report handling preferred defaults are re-initialized with them. The
        // rest keep their current values.
        if (getGroupsSize() != 0) { // ignore if el length is blank
            for (int i = 0; i < getGroupsSize(); i++) {
                if (getGroupsForIndex(i).handlesPreferredDefaults()) {
                    getGroupsForIndex(i).init(true);
                }
            }
        }

        // Any exception from the superclass preferred-defaults init is discarded, so this method
        // never passes it on.
        try {
            super.init(true);
        } catch (Exception e) {
        }
    }

    /**
     * Perform the real init preserving overrides.
     * 
     * @param usePreferredDefaults Boolean to tell if CL should handle default
     *            values.
     */
    private void privateInit(boolean usePreferredDefaults) {

        // Both flag values do the same thing here: every group is removed.
        m_groupsHashArray.clear();
    }

    /**
     * Allows public setting and checking of Parm by name.
     * 
     * @param name The parm name.
     * @param value The value to set
     */
    public void setParmByName(String name, String value) throws ParmException {
        m_dcSetParmByName.entry();
        // The message string is only built when level 5 is enabled.
        if (m_dcSetParmByName.isEnabled(5)) {
            m_dcSetParmByName.log(5, "name=" + name
                    + " : value=" + value);
        }

        super.setParmByName(name, value);

        m_dcSetParmByName.exit();
    }

    /**
     * toWriter method.
     * 
     * @param writer The object writer (stream, xml, etc) to write to.
     * @param includeClass Boolean to indicate if the xml tag should include
     *            class.
     * @param nodeNameOrNull String to override default node name.
     */
    public void toWriter(IParmObjectWriter writer, boolean includeClass,
            String nodeNameOrNull) throws IOException {
        // A null or empty node name falls back to getParmDefaultNode(), which is
        // "ComponentLookup".
        String nodeName = null;

        // set nodeName
        if ((nodeNameOrNull != null) && (nodeNameOrNull.length() != 0)) {
            // if nodeNameOrNull was set, use it
            nodeName = nodeNameOrNull;
        } else {
            // use default
            nodeName = getParmDefaultNode();
        }

        writer.setWritingTips(WRITING_TIPS);

        // write the start tag
        if (includeClass) {
            // Writes the runtime class name, so a ComponentLookupParm instance is written under
            // that name rather than this handler's.
            writer.startElement(nodeName, getClass().getName());
        } else {
            writer.startElement(nodeName);
        }

        // write the primitives
        writePrimatives(writer);
        // write the objects
        writeObjects(writer);

        // write the end tag
        writer.endElement(nodeName);
    }

    /**
     * This method writes all primitives handled by this object using the passed
     * IParmObjectWriter.
     * 
     * @param writer The writer to use.
     * @throws IOException Throws any IOExceptions that may happen.
     */
    protected void writePrimatives(IParmObjectWriter writer) throws IOException {

        // Must come before the superclass writes, so attributes still at their default values are
        // written too.
        writer.wantsDefaults(); // make sure all primitive attributes get wrriten regardless

        super.writePrimatives(writer);

    }

    /**
     * Writes out the groups objects of this element using the passed
     * IParmObjectWriter.
     * 
     * @param writer The IParmObjectWriter to use to write out this elements PO's.
     */
    protected void writeObjects(IParmObjectWriter writer) throws IOException {
        boolean writePoClass = false;
        // Group elements are written even when they hold default values.
        writer.wantsDefaultObjects(); // always output object WDO elements

        //
        // handle groups
        //
        Iterator iter = m_groupsHashArray.iterator();
        // determine if class should be written
        writePoClass = resolveSubTypes("com.selverix.framework.system.parm.ComponentGroupParm") != null;
        // The declared array length is the group count, and the loop writes exactly one element
        // per group, so the two always match.
        writer.beginArray(getGroupsSize());
        while (iter.hasNext()) {
            // write object
            writeObject(writer, (ComponentGroupParm) iter.next(), writePoClass,
                    "groups");

            // Re-applies this object's tips after each group, so a tip set while writing a group
            // does not carry over to the next group or the end tag.
            writer.setWritingTips(WRITING_TIPS);
        }
        writer.endArray();

        // Superclass objects are written after the groups array and before the end tag.
        super.writeObjects(writer);
    }

    /**
     * See if this object is Resolvable yet.
     * 
     */
    public boolean isResolvable() {
        // is any one group resolvable
        boolean myResult = false;
        // Stops at the first resolvable group. With no groups the result is false.
        Iterator iter = m_groupsHashArray.iterator();
        while (iter.hasNext()) {
            myResult = myResult
                    || ((ComponentGroupParm) iter.next()).isResolvable();
            if (myResult) {
                break;
            }
        }
        if (myResult) {
            return myResult;
        } else {
            return false;
        }
    }

    /**
     * Check if this Parm is equal to the default.
     * 
     */
    public boolean isDefault() {
        // optimize for quickest check first
        if (getGroupsSize() > 0) {
            // Any group at all makes this non-default, without asking the superclass.
            return false;
        }

        return super.isDefault();
    }

    /**
     * Compare two instances of this parmobject for equality
     * 
     */
    public boolean equals(Object anotherObject) {
        // check for null
        if (anotherObject == null) {
            return false;
        }

        // check for the correct type
        if (!(anotherObject instanceof ComponentLookupParmHandler)) {
            return false;
        }

        // cast to correct type
        ComponentLookupParmHandler obj = (ComponentLookupParmHandler) anotherObject;

        // compare the array or ParmObjects
        if (!m_groupsHashArray.equals(obj.m_groupsHashArray)) {
            // Groups are compared first. The superclass then compares the remaining state.
            return false;
        }

        // let superclass handle
        return super.equals(anotherObject);
    }

    /**
     * toReportString method.
     * 
     */
    public String toReportString(int indent) {
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * toReportString method.
     * 
     */
    public StringBuffer toReportString(int indent, StringBuffer sb) {
        m_dcToString.entry();

        // log groups stuff
        if (getGroupsSize() == 0) {
            fillWithIndentation(sb, indent);
            sb.append("Groups... 0 items.");
        } else {
            for (int i = 0; i < getGroupsSize(); i++) {
                // The separator goes between entries, never before the first one.
                if (i != 0) {
                    // add a new line if not first one
                    sb.append(LINE_SEPARATOR);
                }
                fillWithIndentation(sb, indent);
                sb.append("Groups[");
                sb.append(m_groupsHashArray.getKeyFor(i));
                sb.append("]...");
                sb.append(LINE_SEPARATOR);
                // Each group's report is indented 4 more than its Groups[key] header. With indent
                // 2, the group body starts at 6.
                getGroupsForIndex(i).toReportString(indent + 4, sb);
            }
        }

        // log superclass stuff
        super.toReportString(indent, sb);

        m_dcToString.exit();

        return sb;
    }

    /**
     * Clones this object, deep copying the groups.
     * 
     */
    public Object clone() throws CloneNotSupportedException {
        m_dcClone.entry();

        // handled by base class
        ComponentLookupParmHandler clone = (ComponentLookupParmHandler) super.clone();

        // handle thyself
        //
        // do deep copy of m_groupsHashArray

        clone.m_groupsHashArray = new HashArray();
        // The fresh HashArray replaces whatever the superclass clone holds, so the two objects
        // never share the groups container. Each group is cloned and stored under its original
        // key.
        Enumeration keys = m_groupsHashArray.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            clone.m_groupsHashArray.put(key, ((ComponentGroupParm) m_groupsHashArray
                            .get(key)).clone() // cast
                    ); // put
        }

        m_dcClone.exit();

        return clone;
    }

    // define PropertyInfo for the Groups Parameter
    static final PropertyInfo PROPERTY_INFO_Groups = PropertyInfo.newObject(
            "Groups", 2,
            "com.selverix.framework.system.parm.ComponentGroupParm",
            resolveSubTypes("com.selverix.framework.system.parm.ComponentGroupParm"),
            "Specifies a list of component groups.");

    // Define HashArray to support Groups
    protected HashArray m_groupsHashArray = new HashArray();

    /**
     * getGroupsSize method.
     * 
     * @return Number of Groups objects entries.
     */
    public int getGroupsSize() {
        m_dcGetGroupsSize.entry();
        int size = m_groupsHashArray.size();
        m_dcGetGroupsSize.exit(size);

        // return
        return size;
    }

    /**
     * getGroupsKeys method.
     * 
     * @return Enumeration object for iteration of Keys.
     */
    public Enumeration getGroupsKeys() {
        m_dcGetGroupsKeys.entry();
        // Entry and exit are logged before the keys are fetched.
        m_dcGetGroupsKeys.exit();

        // return
        return m_groupsHashArray.keys();
    }

    /**
     * getGroupsElements method.
     * 
     * @return Iterator object for iteration of Groups elements.
     */
    public Iterator getGroupsElements() {

        // return
        return m_groupsHashArray.elements();
    }

    /**
     * getGroupsKeyFor method.
     * 
     * @param index The index to get key for.
     */
    public Object getGroupsKeyFor(int index) {

        // get the key
        return m_groupsHashArray.getKeyFor(index);
    }

    /**
     * getGroupsIndexFor method.
     * 
     * @param key The key to get index for.
     */
    public int getGroupsIndexFor(Object key) {

        // get the index
        return m_groupsHashArray.getIndexFor(key);
    }

    /**
     * getGroupsForIndex method.
     * 
     * @param index The index to retrieve.
     * @return The found Groups object.
     */
    public ComponentGroupParm getGroupsForIndex(int index) {
        m_dcGetGroups.entry();
        ComponentGroupParm value = (ComponentGroupParm) m_groupsHashArray.get(index);
        m_dcGetGroups.exit(value);

        // return
        return value;
    }

    /**
     * putGroupsForIndex method.
     * 
     * @param newElement The ComponentGroupParm object to put.
     * @param newIndex The index to put the new object at.
     */
    public void putGroupsForIndex(ComponentGroupParm newElement, int newIndex)
            throws ParmException {
        // Mutates the passed group: it takes this object's resolver before it is stored.
        m_dcPutGroups.entry();

        // maintain job vars
        newElement.setPoJobVarResolver(getPoJobVarResolver());

        // get key for the newElement
        Object key = newElement.getPoKey();

        // The key comes from the group's own getPoKey(), not from the caller.
        m_groupsHashArray.put(key, newElement, newIndex);

        m_dcPutGroups.exit();
    }

    /**
     * removeGroupsForIndex method.
     * 
     * @param index The index to remove.
     */
    public void removeGroupsForIndex(int index) {
        m_dcRemoveGroups.entry();
        m_groupsHashArray.remove(index);
        m_dcRemoveGroups.exit();
    }

    /**
     * getGroups method.
     * 
     * @param key The key to retrieve.
     * @return The found Groups object.
     */
    public ComponentGroupParm getGroups(String key) {
        m_dcGetGroups.entry();
        ComponentGroupParm value = (ComponentGroupParm) m_groupsHashArray.get(key);
        m_dcGetGroups.exit(value);

        // return
        return value;
    }

    /**
     * putGroups method.
     * 
     * @param newElement The ComponentGroupParm object to put.
     */
    public void putGroups(ComponentGroupParm newElement) throws ParmException {
        // Mutates the passed group: it takes this object's resolver before it is stored.
        m_dcPutGroups.entry();

        // maintain job vars
        newElement.setPoJobVarResolver(getPoJobVarResolver());

        // get key for the newElement
        Object key = newElement.getPoKey();

        // do the put
        m_groupsHashArray.put(key, newElement);

        m_dcPutGroups.exit();
    }

    /**
     * removeGroups method.
     * 
     * @param key The key to remove.
     */
    public void removeGroups(String key) {
        m_dcRemoveGroups.entry();
        m_groupsHashArray.remove(key);
        m_dcRemoveGroups.exit();
    }

    /**
     * clearGroups method.
     */
    public void clearGroups() {
        m_dcClearGroups.entry();
        m_groupsHashArray.clear();
        m_dcClearGroups.exit();
    }

    // END - HashArray Specific Methods

    /**
     * This method returns the items by name.
     * 
     * @param name The name to retrieve.
     * @return The found object.
     */
    public Object getParmByName(String name) {
        // resolve by name
        Object rc = null;
        // The name match ignores case. This returns the live HashArray, so changes made through it
        // change this object's groups.
        if (name.equalsIgnoreCase("groups")) {
            rc = m_groupsHashArray;
        }

        // if it wasn't found, let super handle
        if (rc == null) {
            rc = super.getParmByName(name);
        }

        // return
        return rc;
    }

    /**
     * getUnresolvedValueByName method.
     * 
     * @param name The name to retrieve.
     * @return The found object's _anyparms storage hash array.
     */
    public Object getUnresolvedValueByName(String name) {
        // resolve by name
        Object rc = null;
        // Only "groups" is answered here. Every other name gives null, with no superclass
        // fallback.
        if (name.equalsIgnoreCase("groups")) {
            rc = m_groupsHashArray;
        }

        // return
        return rc;
    }

    //
    // start ParmHandler overrides
    //
    /** the static parm info object */
    public static final ComponentLookupParmInfo PARM_INFO = new ComponentLookupParmInfo();

    /**
     * Member Method (Overrides ParmHandler).  Returns the Parm Info Object for this ComponentLookup Parm Object.
     */
    public IParmInfo getParmInfo() {
        return PARM_INFO;
    }

    /**
     * Member Method (Overrides ParmHandler).  Returns the property info in the parmInfo for the name passed.
     */
    public PropertyInfo getParmInfoByName(String name) {
        // resolve by name
        PropertyInfo info = null;
        // The name match ignores case, so "Groups" and "GROUPS" both match.
        if (name.equalsIgnoreCase("groups")) {
            info = PROPERTY_INFO_Groups;
        }

        if (info == null) {
            // let super handle.
            info = super.getParmInfoByName(name);
        }

        // return
        return info;
    }

    /**
     * Indicates that this object uses the standard style handling of
     * ParmHandler.
     * 
     */
    public boolean isStandardStyle() {
        return true;
    }

    /**
     * This method returns the new Parm Object (_anyparms) by name.
     * 
     * @param name The name to retrieve.
     * @return The found object.
     */
    public ParmHandler getParmObjectByName(String name) {
        // resolve by name
        ParmHandler parmObject = null;
        if (name.equalsIgnoreCase("groups")) {
            // Returns a new, empty group that is not yet part of this object.
            // applyParmObjectByName adds it through putGroups.
            parmObject = new ComponentGroupParm();

            // maintain job vars
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        }

        if (parmObject == null) {
            // let super handle.
            parmObject = super.getParmObjectByName(name);
        }

        // return
        return parmObject;
    }

    /**
     * Member Method (Required by ParmHandler).  This method assigns a new value for the passed name of the Parm Object (_anyparms).
     */
    public void applyParmObjectByName(String name, ParmHandler parmObject)
            throws ParmException {
        if (name.equalsIgnoreCase("groups")) {
            // For "groups" the object must be a ComponentGroupParm, or the cast throws
            // ClassCastException.
            putGroups((ComponentGroupParm) parmObject);
        } else {
            super.applyParmObjectByName(name, parmObject);
        }

    }

    /**
     * Member Method (Required by ParmHandler).  Returns the default node value for this Parm Object.
     */
    public String getParmDefaultNode() {
        // Used by toWriter whenever no node name is given.
        return "ComponentLookup";
    }

    //
    // end ParmHandler overrides
    //

    /**
     * Sets a PoJobVarResolver on this object and all child elements.
     * 
     * @param jvr The PoJobVarResolver to use.
     */
    public void setPoJobVarResolver(JobVarResolver jvr) {

        // call the parent
        super.setPoJobVarResolver(jvr);

        // Now handle children element
        for (int i = 0; i < m_groupsHashArray.size(); i++) {
            // Pushes the new resolver to every existing group. Groups added later get it through
            // putGroups or putGroupsForIndex.
            getGroupsForIndex(i).setPoJobVarResolver(jvr);
        }
    }
}
