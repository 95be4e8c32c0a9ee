package com.selverix.framework.logging.parm;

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

import java.util.Iterator;
import java.util.Vector;

/**
  * Log Category configuration....
  *
  * Custom code belongs in CategoriesParm.java.
  */
public abstract class CategoriesParmHandler extends ParmHandler implements IHasPreferredDefaults {

    /**
     * Return that this class is located in its standard source directory.
     */
	public boolean isStandardStyle() {
        return true;
    }

    /** Default constructor */
    public CategoriesParmHandler() {
        // A new handler starts with an empty category list.
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }

    /**
     * Calls the ParmObject's default init behavior. The category list is cleared
     * before the super class is initialized.
     */
    @Override
    public void init() {
        // The list is cleared before super.init so that no categories from earlier use survive
        // re-initialisation.
        m_dcInit.entry();
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
        super.init();
        m_dcInit.exit();
    }

    /**
     * Initializes this parm, optionally using the preferred defaults.
     * The category list is cleared, then the super class is initialized.
     */
    @Override
	public void init(boolean usePreferredDefaults) {
        m_dcInit.entry();
        privateInit(usePreferredDefaults);
        // If the preferred-defaults init throws, the plain init runs instead and the exception is
        // dropped.
        try {
            /* Fall back to the plain init if the preferred init fails. */
            super.init(usePreferredDefaults);
        } catch (java.lang.Exception ex) {
            super.init();
        }
        // The list is cleared again after super.init(true), so any categories added during that
        // call are discarded.
        if (usePreferredDefaults) {
            /* Done again after super(true) is called. */
            privateInit(usePreferredDefaults);
        }
        m_dcInit.exit();
    }

    /**
     * Initializes every category that handles preferred defaults with its
     * preferred defaults, then the super class.
     */
    protected void initPreferredDefaults() {
        // getCategoryCount is re-read on each pass, and an empty list skips the loop. Only
        // categories that handle preferred defaults are re-initialised.
        if (getCategoryCount()!=0) {
            for (int i = 0; i < getCategoryCount(); i++) {
                if (getCategory(i).handlesPreferredDefaults()) {
                    getCategory(i).init(true);
                }
            }
        }
        try {
            super.init(true);
        } catch (java.lang.Exception ex) {
            // Best effort only; failures are ignored.
        }
    }

    /**
     * Common init method: clears the category list.
     */
    private void privateInit( boolean usePreferredDefaults ) {
        // The flag is not used; every path only clears the list.
        m_categoryVector.clear();
    }

    /**
     * Test if this object is equals to another object
     */
    @Override
    public boolean equals(Object anotherObject) {
        if (anotherObject == null) {
            return false;
        }
        if (!(anotherObject instanceof CategoriesParmHandler)) {
            return false;
        }
        CategoriesParmHandler obj = (CategoriesParmHandler) anotherObject;

        // Vector equality compares the categories pairwise in order, so the same categories in
        // another order are not equal.
        if ( ! this.m_categoryVector.equals( obj.m_categoryVector ) ) {
            return false;
        }
        return super.equals(anotherObject);
    }

    /**
     * Return a String representation of this CategoriesParmHandler and it's
     * members.
     * 
     * @param indent The number of spaces to indent(The default is 0).
     * @return a String representation of this CategoriesParmHandler and it's
     * members.
     */
    public String toReportString(int indent) {
        return this.toReportString(indent, new StringBuffer())
                   .toString();
    }

    private static final DebugContext m_dcInit = Debug.getDC(CategoriesParmHandler.class.getName() + ".init");
    private static final DebugContext m_dcToString = Debug.getDC(CategoriesParmHandler.class.getName() + ".toString");
    /**
     * Return a StringBuffer containing a String representation of this
     * CategoriesParmHandler and it's members.
     * 
     * @param indent The number of spaces to indent(The default is 0).
     * @param sb The StringBuffer to add this CategoriesParmHandler's string representation to.
     * @return the same StringBuffer instance that's given for sb.
     */
    @Override
    public StringBuffer toReportString(int indent, StringBuffer sb) {
        m_dcToString.entry();
        // An empty list prints one line. Otherwise each category gets a header, and its own report
        // is indented 4 more. With indent 2, "Category[0]..." starts at column 2 and its content
        // starts at column 6.
        if (getCategoryCount()==0) {
            fillWithIndentation(sb, indent);
            sb.append("Category...0 items.");
        } else {
            for (int i = 0; i < this.getCategoryCount(); i++) {
                if (i!=0) {
                    sb.append(LINE_SEPARATOR);
                }
                fillWithIndentation(sb, indent);
                sb.append("Category[");
                sb.append(i);
                sb.append("]...");
                sb.append(LINE_SEPARATOR);
                this.getCategory(i).toReportString(indent+4, sb);
            }
        }
        // The super class report is appended after the categories, using the same indent.
        super.toReportString(indent, sb);
        m_dcToString.exit();
        return sb;
    }

    private static final DebugContext m_dcSetParmByName = Debug.getDC(CategoriesParmHandler.class.getName() + ".setParmByName");
    /**
     * @see com.selverix.d2e.parm.ParmHandler#setParmByName(String, String)
     * Set the value of the specified instance variable of this object
     * with the specified value.
     *
     * @param name the name of the property to set
     * @param value the string representation of the property value to set
     */
    @Override
    public void setParmByName( String name, String value ) throws ParmException {
        m_dcSetParmByName.entry();
        if (m_dcSetParmByName.isEnabled(5)) {
            m_dcSetParmByName.log(5, "name=" + name + " : value=" + value);
        }
        super.setParmByName( name, value );
        m_dcSetParmByName.exit();
    }

    private static final DebugContext m_dcWriteXml = Debug.getDC(CategoriesParmHandler.class.getName() + ".writeXml");

    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Write this object into the given writer
     *
     * @param writer The parm writer
     * @param includeClass true if the class attribute should be included
     * @param nodeNameOrNull the node name, or null or empty for the default node name
     * @exception java.io.IOException Thrown if the writer has a problem
     */
    public void toWriter( IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull ) throws java.io.IOException {
        // A null or empty name falls back to "Categories".
        String nodeName = ( nodeNameOrNull == null || nodeNameOrNull.length() == 0 ) ? getParmDefaultNode() : nodeNameOrNull;
        writer.setWritingTips( WRITING_TIPS );
        if ( includeClass ) {
            writer.startElement( nodeName, getClass().getName() );
        } else {
            writer.startElement( nodeName );
        }
        writePrimatives( writer );
        writeObjects( writer );
        writer.endElement( nodeName );
    }

    /**
     * Write primitives this object into the given writer
     *
     * @param writer The parm writer
     * @exception java.io.IOException Thrown if the writer has a problem
     */
    @Override
    protected void writePrimatives( IParmObjectWriter writer ) throws java.io.IOException {
        // This asks the writer for default values too before the inherited primitives are written.
        writer.wantsDefaults();
        super.writePrimatives( writer );
    }

    /**
     * Write my object members into the given writer
     *
     * @param writer The parm writer and reader
     * @exception java.io.IOException Thrown if the writer or reader has a problem
     */
    @Override
    protected void writeObjects( IParmObjectWriter writer ) throws java.io.IOException {
        Iterator iter;
        boolean writePoClass = false;
        CategoryParm obj;
        
        /* The po class attribute is written only when sub types of CategoryParm exist. */
        writer.wantsDefaultObjects();
        {
            iter = m_categoryVector.iterator();
            writePoClass = CategoriesParmHandler.resolveSubTypes("com.selverix.framework.logging.parm.CategoryParm")!=null;
            // The array length is the current count, and categories are written in list order.
            writer.beginArray( this.getCategoryCount() );
            while (iter.hasNext()) {
                obj = (CategoryParm) iter.next();
                writeObject( writer, obj, writePoClass, "category" );
                // This object's writing tips are restored after each child, so the next element is
                // written with them.
                writer.setWritingTips( WRITING_TIPS );
            }
            writer.endArray();
        }

        super.writeObjects( writer );
    }

    /**
     * Return true if all data members are set to their default values.
     * @return true if all data members are set to their default values.
     */
    @Override
    public boolean isDefault() {
        // Any category at all makes this object non-default, whatever the categories hold.
        if ( this.getCategoryCount()>0 ) {
            return false;
        }
        return super.isDefault();
    }

    /**
     * Clone this object. The clone is a deep copy of the original object. All
     * objects it contains are cloned as well.
     * 
     * @return a deep copy of the original object
     * @throws CloneNotSupportedException if the clone fails.
     */
    private static final DebugContext m_dcClone = Debug.getDC(CategoriesParmHandler.class.getName() + ".clone");
    @Override
    public Object clone() throws CloneNotSupportedException {
        m_dcClone.entry();
        // super.clone shares the list, so the clone gets a new Vector and a clone of each
        // category. Changes to either copy then stay separate.
        CategoriesParmHandler clone = (CategoriesParmHandler) super.clone();
        clone.m_categoryVector  = new Vector();
        for (int i=0; i < m_categoryVector.size(); i++) {
            clone.m_categoryVector.addElement(((CategoryParm) m_categoryVector.elementAt(i)).clone());
        }
        m_dcClone.exit();
        return clone;
    }

    /**
     * resolveSubTypes runs once, when the class is initialised.
     */
    static final PropertyInfo PROPERTY_INFO_Category 
        = PropertyInfo
            .newObject(
                 /*       name: */ "Category"
                 /* length class: */ , 1
                 /* parm object:*/ , CategoryParm.class.getName()
                 /* poObjClass: */ , CategoriesParmHandler.resolveSubTypes("com.selverix.framework.logging.parm.CategoryParm")
                 /*description: */ , "The category log configuration."
            );
    /** The configured categories (CategoryParm elements). */
    protected Vector m_categoryVector
        = new Vector();

    /**
     * Get the number of category elements.
     */
    private static final DebugContext m_dcGetCategoryCount = Debug.getDC(CategoriesParmHandler.class.getName() + ".getCategoryCount");
    public int getCategoryCount() {
        m_dcGetCategoryCount.entry();
        int size = m_categoryVector.size();
        m_dcGetCategoryCount.exit(size);
        return size;
    }

    /**
     * Get the requested element of category.
     *
     * @param index the index of element
     */
    private static final DebugContext m_dcGetCategory = Debug.getDC(CategoriesParmHandler.class.getName() + ".getCategory");
    public CategoryParm getCategory(int index) {
        m_dcGetCategory.entry();
        // An index outside 0..count-1 throws ArrayIndexOutOfBoundsException.
        CategoryParm value = (CategoryParm) m_categoryVector.elementAt(index);
        m_dcGetCategory.exit(value);
        return value;
    }

    /**
     * Add a new element to category.
     *
     * @param newElement the new element of this category
     */
    private static final DebugContext m_dcAddCategory = Debug.getDC(CategoriesParmHandler.class.getName() + ".addCategory");
    public void addCategory(CategoryParm newElement) throws ParmException {
        m_dcAddCategory.entry();
        // The new category takes this object's job var resolver. A null element throws before
        // anything is added. Adding the same element twice stores it twice.
        newElement.setPoJobVarResolver(getPoJobVarResolver());
        m_categoryVector.addElement(newElement);
        m_dcAddCategory.exit();
    }

    /**
     * Remove the requested element of category.
     *
     * @param index the index of element
     */
    private static final DebugContext m_dcRemoveCategory = Debug.getDC(CategoriesParmHandler.class.getName() + ".removeCategory");
    public void removeCategory(int index) {
        m_dcRemoveCategory.entry();
        // Later categories shift down one index. An index outside the list throws
        // ArrayIndexOutOfBoundsException.
        m_categoryVector.removeElementAt(index);
        m_dcRemoveCategory.exit();
    }

    /**
     * Removes all elements of category.
     * (clears the vector, setting its size to zero)
     */
    private static final DebugContext m_dcRemoveAllCategory = Debug.getDC(CategoriesParmHandler.class.getName() + ".removeAllCategory");
    public void removeAllCategory() {
        m_dcRemoveAllCategory.entry();
        m_categoryVector.removeAllElements();
        m_dcRemoveAllCategory.exit();
    }

    /**
     * Get the property value by name.
     */
    @Override
    public Object getParmByName( String name ) {
        Object rc = null;
        // The name match ignores case. The live list itself is returned, so changes made by the
        // caller change this object. A null name throws NullPointerException.
        if (name.equalsIgnoreCase("category")) {
            rc = m_categoryVector;
        }
        return (rc!=null)?rc:super.getParmByName( name );
    }

    /**
     * Get the unresolved value by name.
     * @param name The property name
     * @return The category vector for "category", otherwise null
     */
    public Object getUnresolvedValueByName( String name ) {
        // Unlike getParmByName, there is no super fallback; other names give null.
        Object rc = null;
        if (name.equalsIgnoreCase("category")) {
            rc = m_categoryVector;
        }
        return rc;
    }

    public static final CategoriesParmInfo PARM_INFO 
        = new CategoriesParmInfo();

    /**
     * Return my IParmInfo
     * @return my IParmInfo
     */
    @Override
    public IParmInfo getParmInfo() {
        return PARM_INFO;
    }

    /** Get the property info by name */
    @Override
    public PropertyInfo getParmInfoByName( String name ) {
        PropertyInfo info = null;
        if (name.equalsIgnoreCase("category")) {
            info = PROPERTY_INFO_Category;
        }
        return (info!=null)?info:super.getParmInfoByName( name );
    }

    @Override
    public ParmHandler getParmObjectByName( String name ) {
        ParmHandler parmObject = null;
        if (name.equalsIgnoreCase("category")) {
            // The new category gets the resolver but is not stored here. It joins the list only
            // through applyParmObjectByName.
            parmObject = new CategoryParm();
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        }
        return (parmObject!=null)?parmObject:super.getParmObjectByName( name );
    }

    @Override
    public void applyParmObjectByName( String name,  ParmHandler parmObject ) throws ParmException {
        if (name.equalsIgnoreCase("category")) {
            // An object that is not a CategoryParm throws ClassCastException here.
            addCategory((CategoryParm) parmObject);
        } else {
            /* use my super chain to apply my parm object */
            super.applyParmObjectByName( name, parmObject );
        }
    }

    /**
     * Returns the default XML node name that this parm object uses when
     * written to and read from a parm file or stream.
     */
    public String getParmDefaultNode() {
        return "Categories";
    }

    /**
     * Set my job var resolver.
     * @param jvr My job var resolver.
     */
    @Override
    public void setPoJobVarResolver( JobVarResolver jvr ) {
        // Categories already in the list get the new resolver. Categories added later get it in
        // addCategory.
        super.setPoJobVarResolver( jvr );
        for (int i=0; i < this.m_categoryVector.size(); i++) {
            getCategory(i).setPoJobVarResolver(jvr);
        }
    }

}
