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

/**
* An abstract data definition for a component group.
*/
public abstract class ComponentGroupParmHandler
   extends ParmHandler 
   implements IHasPreferredDefaults {

  // Debug context instances
  private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.parm.ComponentGroupParmHandler.init");
  private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.ComponentGroupParmHandler.setParmByName");
  private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.ComponentGroupParmHandler.writeXml");
  private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.parm.ComponentGroupParmHandler.toString");
  private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.parm.ComponentGroupParmHandler.clone");
  private static final DebugContext m_dcGetComponentEntriesSize = Debug.getDC("com.selverix.framework.system.parm.ComponentGroupParmHandler.getComponentEntriesSize");
  private static final DebugContext m_dcGetComponentEntriesKeys = Debug.getDC("com.selverix.framework.system.parm.ComponentGroupParmHandler.getComponentEntriesKeys");
  private static final DebugContext m_dcGetComponentEntries = Debug.getDC("com.selverix.framework.system.parm.ComponentGroupParmHandler.getComponentEntries");
  private static final DebugContext m_dcPutComponentEntries = Debug.getDC("com.selverix.framework.system.parm.ComponentGroupParmHandler.putComponentEntries");
  private static final DebugContext m_dcRemoveComponentEntries = Debug.getDC("com.selverix.framework.system.parm.ComponentGroupParmHandler.removeComponentEntries");
  private static final DebugContext m_dcClearComponentEntries = Debug.getDC("com.selverix.framework.system.parm.ComponentGroupParmHandler.clearComponentEntries");
	/**
	* Default constructor for the ComponentGroupParmHandler class.
	*/
   public ComponentGroupParmHandler() {
      // Field initializers run before this body, so m_groupName and the entry list already exist
      // for privateInit.
      boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
	}

	/**
	* Re-initializes the ComponentGroupParmHandler class.
	*/
	public void init() {
		DebugContext dc = m_dcInit;
		dc.entry();
		
      boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
		// Group fields are reset before the superclass is reset.
		super.init();
		dc.exit();
	}
	
   public void init(boolean usePreferredDefaults) {
      DebugContext dc = m_dcInit;
      dc.entry();
      
      // Resets the group name and empties the entry list before the superclass resets its own
      // state.
      privateInit(usePreferredDefaults);     
      
      // If the superclass cannot apply preferred defaults, it falls back to a plain reset instead
      // of failing.
      try {
         super.init(usePreferredDefaults);
      } 
      catch (Exception e) {
         super.init();
      }
      
      // Runs again after the superclass init so the group name's preferred default and an empty
      // entry list are what remain.
      if (usePreferredDefaults)
         privateInit(usePreferredDefaults);
      
      dc.exit();
   }
   
   /**
    * Applies preferred defaults to the group name and to each existing entry, but only where that
    * item handles them. Entries are kept, not cleared.
    */
   protected void initPreferredDefaults() {
      if (m_groupName.handlesPreferredDefaults())
         m_groupName.init(true);
      
      if (getComponentEntriesSize() != 0) {
         for (int i = 0; i < getComponentEntriesSize(); i++) {
            if (getComponentEntriesForIndex(i).handlesPreferredDefaults())
               getComponentEntriesForIndex(i).init(true);
         }
      }

      try {
         super.init(true);
      } 
      catch (Exception e) {
      }
   }
	
	/**
	 * Shared by the constructor and both init methods. Every reset empties the entry list.
	 */
	private void privateInit(boolean usePreferredDefaults) {
      if (m_groupName.handlesPreferredDefaults())
         m_groupName.init(usePreferredDefaults);
      else
         m_groupName.init();
      m_componentEntriesHashArray.clear();
	}	 

 	/**
 	* Set a parameter by its name with a value. This facilitates architectures
 	* where the framework is not able to use auto-generated accessors with
 	* typed values. The implementation of this method is efficient as it does
 	* not require reflection.
 	*/	
	public void setParmByName(String name, String value)
		throws ParmException {
		DebugContext dc = m_dcSetParmByName;
		dc.entry();
		if (dc.isEnabled(5))
			dc.log(5,"name=" + name + " : value=" + value);
		
		// The name is matched ignoring case, and only the group name is handled here. Every other
		// name, including componentEntries, goes to the superclass.
		if (name.equalsIgnoreCase("GroupName")) {
			parseGroupName(value);
		} else
			super.setParmByName(name,value);      
		
		dc.exit();		
	}
	
	/**
	* Write this object to the writer, using the default node name if none is given.
	*/		
	public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
		throws IOException {
      String nodeName;
      
      // A null or empty node name falls back to "ComponentGroup".
      if ( (nodeNameOrNull == null) || (nodeNameOrNull.length() == 0) )
         nodeName = getParmDefaultNode();
      else
         nodeName = nodeNameOrNull;
      
		writer.setWritingTips(WRITING_TIPS);
		
      if ( includeClass )
         writer.startElement(nodeName,getClass().getName());
      else
         writer.startElement(nodeName);
		
		// Attributes are written before child elements, and both come before the closing element.
		writePrimatives(writer);
		writeObjects(writer);
			
		writer.endElement(nodeName);
	}
	
   private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	/**
	* Write primative values of this object to an output stream.
	*/
	protected void writePrimatives(IParmObjectWriter writer) 
		throws IOException {
      boolean wantsDefaults = writer.wantsDefaults();

      // The group name is skipped only when it is default, holds no substitutable value, and the
      // writer does not ask for defaults. The unresolved text is written so a job var reference is
      // kept as written.
      if (wantsDefaults || 
         m_groupName.isResolvable() ||
             ! isGroupNameDefaultValue())
			writer.writePrimativeAsAttribute("groupName",m_groupName.getUnresolvedValue());
      
 		super.writePrimatives(writer);
	}

	/**
	* Write object values of this object to an output stream.
	*/	
	protected void writeObjects(IParmObjectWriter writer) 
		throws IOException {
		boolean writePoClass = false;

		writer.wantsDefaultObjects();

		Iterator iter = null;
		// Start Array componentEntries
		iter = m_componentEntriesHashArray.iterator();
		// Each entry records its class only when ComponentLookupEntryParm has subtypes, so a
		// reader can rebuild the right type.
		writePoClass = resolveSubTypes("com.selverix.framework.system.parm.ComponentLookupEntryParm") != null;
		writer.beginArray(getComponentEntriesSize());
		// Start Writing Entries
		while (iter.hasNext()) {
			ComponentLookupEntryParm poObj = (ComponentLookupEntryParm)(iter.next());
			writeObject(writer,poObj,writePoClass,"componentEntries");
			// Restores this group's writing tips after each entry, since an entry may set its own
			// while it is written.
			writer.setWritingTips(WRITING_TIPS);
		}
		
		// End Array componentEntries
		writer.endArray();

 		super.writeObjects(writer);
	}

	/**
	 * Return true if this object has substitutable values, false if not.
	 * 
	 * An object is said to be substitutable if there is at least one property
	 * that has a substitutable value such as a job var reference. 
	 */
	public boolean isResolvable() {
		boolean myResult = false;

		// A substitutable group name is enough, so the entries are not checked.
		if (m_groupName.isResolvable())
			return true;

		Iterator iter = null;

		// Check all entries in the array.
		iter = m_componentEntriesHashArray.iterator();
		// Stops at the first substitutable entry. An empty list adds nothing.
		while (iter.hasNext()) {
			ComponentLookupEntryParm poObj = (ComponentLookupEntryParm)(iter.next());
			myResult = myResult || poObj.isResolvable();
			if (myResult)
				break;
		}
		
		if (myResult)
			return myResult;
		else
			return false;
	}
	
	/**
	* Return true if this object has all default values.
	*/
	public boolean isDefault() {
		if (! isGroupNameDefaultValue()) return false;
		// Any entry at all, even one with default values, makes the group non-default.
		if (getComponentEntriesSize() > 0) return false;
		return super.isDefault();
	}

	/**
	* Return true if this parameter object is equal to another.
	*/
	public boolean equals(Object anotherObject) {
		if (anotherObject == null) return false;
		if (! (anotherObject instanceof ComponentGroupParmHandler))
			return false;
		ComponentGroupParmHandler obj = (ComponentGroupParmHandler) anotherObject;
		
		// Entries are compared as whole collections, keys included. The superclass state must also
		// match.
		if (! m_groupName.equals(obj.m_groupName)) return false;
		if (! m_componentEntriesHashArray.equals(obj.m_componentEntriesHashArray)) return false;
		
		return super.equals(anotherObject);
	}
	
	/**
	* Returns a String representation of this object.
	*/
	public String toReportString(int indent) {
		return toReportString(indent,new StringBuffer()).toString();
   }
	
	/**
	* Returns a String representation of this object.
	*/
	public StringBuffer toReportString(int indent, StringBuffer sb) {
		DebugContext dc = m_dcToString;
		dc.entry();

		m_groupName.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		// An empty list prints "ComponentEntries... 0 items." Otherwise each entry prints as, for
		// example, "ComponentEntries[k]..." followed by its own report, indented 4 more.
		if ( getComponentEntriesSize() == 0 ) {
			fillWithIndentation(sb,indent);
			sb.append("ComponentEntries... 0 items.");
		}
		else
		for (int i = 0; i < getComponentEntriesSize(); i++) {
			if ( i != 0 )	sb.append(LINE_SEPARATOR);
			fillWithIndentation(sb,indent);
			sb.append("ComponentEntries");
			sb.append("[");
			Object key = m_componentEntriesHashArray.getKeyFor(i);
			sb.append(key);
			sb.append("]...");
			sb.append(LINE_SEPARATOR);
			getComponentEntriesForIndex(i).toReportString(indent + 4,sb);
		}
		
		
		super.toReportString(indent,sb);

		dc.exit();
		return sb;
   }
	
	/**
	 * Return a clone of this object.
	 */
	public Object clone()
		throws CloneNotSupportedException {
		DebugContext dc = m_dcClone;
		dc.entry();
		
		// The superclass clone copies field references, so the group name and entry list are
		// replaced below to avoid sharing them with the original.
		ComponentGroupParmHandler clone = (ComponentGroupParmHandler) super.clone();

		// The copied group name is tied to the clone as its owner.
		clone.m_groupName = (PropertyItemString)(m_groupName.clone(clone));

		clone.m_componentEntriesHashArray = new HashArray();
		Enumeration keys = m_componentEntriesHashArray.keys();
		String key;
		while (keys.hasMoreElements()) {
			key = (String)keys.nextElement();
			// Each entry is cloned under the same key.
			clone.m_componentEntriesHashArray.put(key,((ComponentLookupEntryParm)(m_componentEntriesHashArray.get(key))).clone());
		}
		
		dc.exit();
		return clone;
	}
	
	// Property Method groupName
	static final PropertyInfoString PROPERTY_INFO_GroupName = new PropertyInfoString("GroupName",0,"","Specifies the name of the component group.",StringTypeEnum.ANY,"");
   
	/**
	 * The property item is owned by this object and described by PROPERTY_INFO_GroupName.
	 */
	protected PropertyItemString m_groupName = new PropertyItemString(this,PROPERTY_INFO_GroupName);
   
	/**
	 * Get the groupName value.
	 */
   public String getGroupName() {   	
		return m_groupName.getValue();
   }

	/**
	 * Set the groupName value.
	 */   
   public void setGroupName(String value)
   	throws ParmException {
   	
   	m_groupName.setValue(value);
   }
   
   /**
    * Parse the groupName value.
    */
   protected void parseGroupName(String value)
   	throws ParmException {
   	
   	m_groupName.parse(value);
   }
   
   public boolean isGroupNameDefaultValue() {
      return m_groupName.isDefaultValue();
   }

   /**
	* Get Key for groupName value.
	*/
	public String getKey() {
		return getPoKey();
   }

   /**
	* Set Key for groupName value.
	*/
	public void setKey(String key)
	throws ParmException {
		setPoKey(key);
   }

   /**
	* Get Key for groupName value.
	*/
	public String getPoKey() {
		// The key of a group is its group name. Changing one changes the other.
		return getGroupName();
   }

   /**
	* Set Key for groupName value.
	*/
	public void setPoKey(String key)
	throws ParmException {
		setGroupName(key);
   }
	
	// Begin Object Properties
	// Property componentEntries componentEntries of ComponentLookupEntryParm
	static final PropertyInfo PROPERTY_INFO_ComponentEntries = PropertyInfo.newObject("ComponentEntries",2,"com.selverix.framework.system.parm.ComponentLookupEntryParm", resolveSubTypes("com.selverix.framework.system.parm.ComponentLookupEntryParm"), "Specifies component entry parameters.");
	/**
	 * Entries are reachable both by key and by index.
	 */
	protected HashArray m_componentEntriesHashArray = new HashArray();
	
	public int getComponentEntriesSize() {
		DebugContext dc = m_dcGetComponentEntriesSize;
		dc.entry();
		
		int size = m_componentEntriesHashArray.size();
		
		dc.exit(size);
		return size;
	}
	
	public Enumeration getComponentEntriesKeys() {
		DebugContext dc = m_dcGetComponentEntriesKeys;
		dc.entry();
		
		dc.exit();
		return m_componentEntriesHashArray.keys();
	}
	
	public Iterator getComponentEntriesElements() {
		return m_componentEntriesHashArray.elements();
	}
	
	public Object getComponentEntriesKeyFor(int index) {
		return m_componentEntriesHashArray.getKeyFor(index);
	}
	
	public int getComponentEntriesIndexFor(Object key) {
		return m_componentEntriesHashArray.getIndexFor(key);
	}

	public ComponentLookupEntryParm getComponentEntriesForIndex(int index) {
		DebugContext dc = m_dcGetComponentEntries;
		dc.entry();
		
		ComponentLookupEntryParm value = (ComponentLookupEntryParm)m_componentEntriesHashArray.get(index);
		
		dc.exit(value);
		return value;
	}
	
	/**
	 * The entry is stored under its own key at the given index, so that key must already be set.
	 */
	public void putComponentEntriesForIndex(ComponentLookupEntryParm newElement,int newIndex)
		throws ParmException {
		DebugContext dc = m_dcPutComponentEntries;
		dc.entry();
		
		// Pass on the job var resolver before storing the entry.
		newElement.setPoJobVarResolver(getPoJobVarResolver());		
		m_componentEntriesHashArray.put(newElement.getPoKey(),newElement,newIndex);
		
		dc.exit();
	}
	
	public void removeComponentEntriesForIndex(int index) {
		DebugContext dc = m_dcRemoveComponentEntries;
		dc.entry();
		
		m_componentEntriesHashArray.remove(index);
		
		dc.exit();
	}
	
	public ComponentLookupEntryParm getComponentEntries(String key) {
		DebugContext dc = m_dcGetComponentEntries;
		dc.entry();
		
		ComponentLookupEntryParm value = (ComponentLookupEntryParm)m_componentEntriesHashArray.get(key);
		
		dc.exit(value);
		return value;
	}
	
	/**
	 * The entry's own key decides where it is stored. It also takes the group's resolver.
	 */
	public void putComponentEntries(ComponentLookupEntryParm newElement)
		throws ParmException {		
		DebugContext dc = m_dcPutComponentEntries;
		dc.entry();

		// Pass on the job var resolver before storing the entry.
		newElement.setPoJobVarResolver(getPoJobVarResolver());		
		m_componentEntriesHashArray.put(newElement.getPoKey(),newElement);
		
		dc.exit();	
	}
	
	public void removeComponentEntries(String key) {
		DebugContext dc = m_dcRemoveComponentEntries;
		dc.entry();
		
		m_componentEntriesHashArray.remove(key);
		
		dc.exit();
	}
	
	public void clearComponentEntries() {
		DebugContext dc = m_dcClearComponentEntries;
		dc.entry();
		
		m_componentEntriesHashArray.clear();
		
		dc.exit();
	}

 	/**
 	* Get a parameter by its name as a Java object.
 	* This facilitates architectures
 	* where the framework is not able to use auto-generated accessors with
 	* typed values. The implementation of this method is efficient as it does
 	* not require reflection.
 	*/
 	public Object getParmByName(String name) {
 		Object rc = null;

		// The name is matched ignoring case. componentEntries returns the live list, so changes
		// through it affect this group. A null group name value also falls through to the
		// superclass.
		if (name.equalsIgnoreCase("groupName"))
			rc = m_groupName.getValueAsString();
		else if (name.equalsIgnoreCase("componentEntries"))
			rc = m_componentEntriesHashArray;

		if (rc == null)
			rc = super.getParmByName(name);
			
		return rc;
 	}

 	/**
 	* Get the unresolved value of a parameter by its name.
 	*/
 	public Object getUnresolvedValueByName(String name) {
 		Object rc = null;

		if (name.equalsIgnoreCase("groupName"))
			rc = m_groupName.getUnresolvedValue();
		else if (name.equalsIgnoreCase("componentEntries"))
			rc = m_componentEntriesHashArray;

		if (rc == null)
			rc = super.getUnresolvedValueByName(name);

		return rc;
 	}
 	
   /**
    * One shared info instance serves every group handler.
    */
   public static final ComponentGroupParmInfo PARM_INFO = new ComponentGroupParmInfo();

   public IParmInfo getParmInfo() {
      return PARM_INFO;
   }

   /**
    * Get the property info of a parameter by its name.
    */
   public PropertyInfo getParmInfoByName(String name) {
      PropertyInfo info = null;

		if (name.equalsIgnoreCase("groupName"))
			info = PROPERTY_INFO_GroupName;
		else if (name.equalsIgnoreCase("componentEntries"))
			info = PROPERTY_INFO_ComponentEntries;

      if (info == null)
        info = super.getParmInfoByName(name);

      return info;
   }
	/**
	* Returns true if this is a standard parameter object.
	* A parameter object is said to be "standard" if it behaves just like a standard Java Bean
	* as far as get and set accessors.
	*/
	public boolean isStandardStyle() { return true; }

   /**
    * Create a new parameter object for the property with the given name.
    */
   public ParmHandler getParmObjectByName(String name) {
      ParmHandler parmObject = null;

		// The new entry gets the group's resolver but is not added to the list.
		// applyParmObjectByName adds it.
		if (name.equalsIgnoreCase("componentEntries")) {					
			parmObject = new ComponentLookupEntryParm();
			parmObject.setPoJobVarResolver(getPoJobVarResolver());
		}
		
      if (parmObject == null)
         parmObject = super.getParmObjectByName(name);
      return parmObject;
   }

   /**
    * Set a parameter object by its name with a value. This facilitates architectures
    * where the framework needs for example to instantiate substitutable types.
    */
   public void applyParmObjectByName(String name, ParmHandler parmObject)
      throws com.selverix.d2e.parm.ParmException {
      // Adds the entry under its own key through putComponentEntries.
      if (name.equalsIgnoreCase("componentEntries"))
         putComponentEntries((ComponentLookupEntryParm)parmObject);
      else
        super.applyParmObjectByName(name,parmObject);
   }

	/**
	* Return the default node name to use if no node name is specified
	* when reading or writing this object.
	*/
	public String getParmDefaultNode() {
		return "ComponentGroup";
	}
  
   /**
    * Allow components to be resolvable within the parameter object.
    */
   public void setPoJobVarResolver(JobVarResolver jvr) {
      // The superclass is set first, then every entry already present. Entries added later get the
      // resolver when they are put.
      super.setPoJobVarResolver(jvr);
      
      // Ensure that children propagate resolvable characteristics as well.
      
		for (int i = 0; i < m_componentEntriesHashArray.size(); i++) {
			getComponentEntriesForIndex(i).setPoJobVarResolver(jvr);
		}


   }

}
