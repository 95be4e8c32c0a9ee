/*
 * Holds one named string variable as two PropertyItemString items, Name and Value, bound to this
 * handler and exposed through the ParmHandler framework by case-insensitive property names.
 * Strings set by name are parsed into the items, and toWriter emits them as name and value
 * attributes of a JobVar element. Equality, default, resolvable and report checks combine both
 * items before any parent check. The name also serves as the key, so getKey, setKey and the Po
 * variants read and write the Name item, while object lookups and object writing pass straight to
 * the parent.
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
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

// JobVarParm ()   
public abstract class JobVarParmHandler extends ParmHandler 
                                          implements IHasPreferredDefaults {
    // Get Debug Context(s)
    private static final DebugContext      m_dcInit = 
                                                         Debug.getDC ("com.selverix.framework.system.parm.JobVarParmHandler.init");
    private static final DebugContext      m_dcSetParmByName = 
                                                         Debug.getDC ("com.selverix.framework.system.parm.JobVarParmHandler.setParmByName");
    private static final DebugContext      m_dcWriteXml = 
                                                         Debug.getDC ("com.selverix.framework.system.parm.JobVarParmHandler.writeXml");
       
     
    private static final DebugContext      m_dcToString = Debug.getDC ("com.selverix.framework.system.parm.JobVarParmHandler.toString");
    private static final DebugContext      m_dcClone = Debug.getDC ("com.selverix.framework.system.parm.JobVarParmHandler.clone");
    
    // Local Constants
    private static final WritingTips        WRITING_TIPS 
                                                = WritingTips.ATTS_ON_MANY_LINES;
    // Constructor
    public JobVarParmHandler () { 
        // Field initializers for m_name and m_value run before this body, so privateInit can
        // initialise both items here.
        boolean lv_usePreferredDefaults = false; 
        privateInit (lv_usePreferredDefaults);    
    } // ctor() 
    
    public void init() {
        DebugContext lf_dc = m_dcInit;
        lf_dc.entry();
        boolean lv_usePreferredDefaults = false; 
        privateInit(lv_usePreferredDefaults);
        super.init();  
        lf_dc.exit();
    }
    
    /**
     * Resets both items, then runs the parent's init with the switch, falling back to the plain
     * parent init if that throws any Exception. With the switch on, the items are reset a second
     * time after the parent has run.
     */
    public void init( boolean usePreferredDefaultsSw ) {
        DebugContext lf_dc = m_dcInit;
        lf_dc.entry();
        privateInit (usePreferredDefaultsSw);
        try {
          super.init( usePreferredDefaultsSw ); 
        } catch (Exception ex) {
          super.init(); 
        }
        
        if ( usePreferredDefaultsSw ) {
            privateInit (usePreferredDefaultsSw);
        } // if
        
        lf_dc.exit();
    
    } // init()
    
    /**
     * Only the items that handle preferred defaults get init(true), and the others keep their
     * values. An exception from the parent's init(true) is ignored.
     */
    protected void initPreferredDefaults () {
         
        if ( m_name.handlesPreferredDefaults() ) {
        	m_name.init( true );
        }
         
        if ( m_value.handlesPreferredDefaults() ) {
        	m_value.init( true );
        }
         
        try {
          super.init( true );
        } catch (Exception e) {
        }
    }
      
    /**
     * Items without preferred-default support ignore the switch and get a plain init, so the
     * switch only reaches items that can use it.
     */
    private void privateInit (boolean usePreferredDefaultsSw) {
        // local child elements
    	if ( m_name.handlesPreferredDefaults() ) {
            m_name.init(usePreferredDefaultsSw);
        } else {
            m_name.init(); 
        } // if
        
        if ( m_value.handlesPreferredDefaults() ) {
            m_value.init(usePreferredDefaultsSw);
        } else {
            m_value.init(); 
        } // if        
    } // privateInit
    
    
    public void setParmByName (String parmName, String valueToSet)
                      throws ParmException {
        DebugContext lf_dc = m_dcSetParmByName;
        lf_dc.entry();
        
        if (lf_dc.isEnabled (5)) {
            lf_dc.log (5, "name=" + parmName + " : " +
                                      "value=" + valueToSet);
        } // if
        
        // Name and Value match in any case and are parsed from text, so setParmByName("value",
        // "x") calls parseValue("x"); every other name is handled by the parent.
        if (parmName.equalsIgnoreCase("Name")) {
            parseName (valueToSet);
        } else  if (parmName.equalsIgnoreCase("Value")) {
            parseValue (valueToSet);
        } else {
            super.setParmByName(parmName, valueToSet);
        } // if
        
        lf_dc.exit();
    } // setParmByName (String, String)
    
   
    
    /**
     * Opens one element, named by elemName or by getParmDefaultNode when elemName is null or
     * empty, optionally carrying the class name. The attributes are written before any child
     * objects, and the same name closes the element.
     */
    public void toWriter( IParmObjectWriter writer
                                       , boolean writeClassName
                                       , String             elemName    
                                       ) 
                                       throws java.io.IOException {
       
        String name;                                           
        if ((elemName == null) || (elemName.length() == 0)) {
            name = getParmDefaultNode();
        } else {
            name = elemName;
        } // if
         
        writer.setWritingTips(WRITING_TIPS);
        if ( writeClassName ) {
          writer.startElement(name, this.getClass().getName());
        } else {
          writer.startElement(name);
        }       
              
        writePrimatives ( writer );  
       
        writeObjects ( writer);  
        
        writer.endElement(name);
    } // toWriter ()
    
    protected void writePrimatives ( IParmObjectWriter writer) 
                                         throws java.io.IOException {
                                             
        // An attribute is skipped only when the writer does not want defaults, the item is not
        // resolvable and the item still holds its default. For example, with Name set to A, Value
        // left at its default and no defaults wanted, only name=A is written.
        boolean wantsDefaults = writer.wantsDefaults();
                                             
          //Write Primitives
        if (wantsDefaults || m_name.isResolvable()
            || (!isNameDefaultValue())) {
            // The unresolved text is written, not the resolved value.
            writer.writePrimativeAsAttribute( "name", m_name.getUnresolvedValue() );
        } // if   
        
        if (wantsDefaults || m_value.isResolvable()
            || (!isValueDefaultValue())) {
            writer.writePrimativeAsAttribute( "value", m_value.getUnresolvedValue() );
        } // if         
        super.writePrimatives( writer );
        
    }
    
    
    protected void writeObjects  ( IParmObjectWriter writer) 
                                   throws java.io.IOException {
        // There are no child objects of its own; only the parent's objects are written.
        writer.wantsDefaultObjects();
        super.writeObjects( writer ); 
    }
    
    
    // isResolvable
    public boolean isResolvable () {
        // True as soon as either item is resolvable; the parent is not consulted here.
        if (m_name.isResolvable()) {
        	return true;
        } // if
        if (m_value.isResolvable()) {
        	return true;
        } // if
        
        return false;
    } // isResolvable
    
    
    // isDefaultValue
    public boolean isDefault() {

        // Default only when Name, Value and the parent are all default; the first non-default part
        // ends the check.
        if (! isNameDefaultValue()) {
            return false;
        } // if
        if (! isValueDefaultValue()) {
            return false;
        } // if
        
        
        // check the parent
        if (!super.isDefault()) {
        	return false;
		}
        
        
        return true;
        
    } // isDefaultValue
    
    
    
    // equals
    public boolean equals(Object anotherObject) {
        if (anotherObject == null) {
            return false;
        } else if (!(anotherObject instanceof JobVarParmHandler)) {
            return false;
        } // if
        
        JobVarParmHandler obj = (JobVarParmHandler)anotherObject;
        
        // Items are compared first, then the parent; a null anotherObject or any other type gives
        // false.
        if (!(this.m_name.equals(obj.m_name))) {
            return false;
        }
        if (!(this.m_value.equals(obj.m_value))) {
            return false;
        }
        
        return super.equals(obj);
    } // equals
    
    public String toReportString(int indentAmount) {
        return toReportString (indentAmount, new StringBuffer()).toString();    
    } // toReportString (int)
    
    public StringBuffer toReportString(int indentAmount, StringBuffer mySB) {
        DebugContext lf_dc = m_dcToString;
        lf_dc.entry();
        
        // Name
        {
            // Name and Value each fill their own indented text. A separator follows Name only, and
            // the parent's report follows Value directly.
            m_name.fillReportBuffer(mySB, indentAmount);
            mySB.append (LINE_SEPARATOR);
        }
        // Value
             {
            m_value.fillReportBuffer(mySB, indentAmount);
        }
        
        super.toReportString(indentAmount, mySB);
        lf_dc.exit();
        return mySB;
    } // toString
    
    
    // clone
    public Object clone() throws CloneNotSupportedException {
        DebugContext lf_dc = m_dcClone;
        lf_dc.entry();
        
        JobVarParmHandler clone = 
            (JobVarParmHandler)super.clone();
      
        // Each item is cloned with the new handler as its owner, so the copies belong to the clone
        // and do not share items with the original.
        clone.m_name = (PropertyItemString)m_name.clone(clone);
        clone.m_value = (PropertyItemString)m_value.clone(clone);
       
        lf_dc.exit();
        
        return clone;
    } // clone
    
    
	/**
	 * Describes the Name property; getParmInfoByName returns it and JobVarParmInfo lists it.
	 */
	static final PropertyInfoString PROPERTY_INFO_Name 
	    = new PropertyInfoString ( "Name"
	                             , 0
	                             , ""
	                             , ""
	                             , StringTypeEnum.ANY
	                             , "");
	                             
	/**
	 * Created with this handler as its owner during field initialization, before any constructor
	 * body runs.
	 */
	protected PropertyItemString m_name = new PropertyItemString(this, JobVarParmHandler.PROPERTY_INFO_Name);
	
	// getName
	public String getName() {
		return m_name.getValue();
	}
	
	// setName
	public void setName(String  value) throws ParmException {
	    m_name.setValue(value);
	}
	
	// parseName
	protected void parseName(String value) throws ParmException {
	    m_name.parse (value);
	}
	
	 // isNameDefaultValue
	public boolean isNameDefaultValue() { 
	    return m_name.isDefaultValue();
	}
	 
	/**
	 * The key is the name itself: setKey("HOST") followed by getName() gives HOST, and getKey goes
	 * through getPoKey to the same Name item.
	 */
	public String getKey() {
		return getPoKey();
	}
	
	 
	public void setKey(String key) throws ParmException {
	    setPoKey(key);
	}
			
	public String getPoKey() {
		return getName();
	}
	 
	public void setPoKey(String key) throws ParmException {
		setName(key);
	}
	     
	    
	/**
	 * Describes the Value property; its arguments match Name's apart from the name.
	 */
	static final PropertyInfoString PROPERTY_INFO_Value 
	    = new PropertyInfoString ( "Value"
	                             , 0
	                             , ""
	                             , ""
	                             , StringTypeEnum.ANY
	                             , "");
	                             
	protected PropertyItemString m_value = new PropertyItemString(this, JobVarParmHandler.PROPERTY_INFO_Value);
	
	// getValue
	public String getValue() {
		return m_value.getValue();
	}
	
	// setValue
	public void setValue(String  value) throws ParmException {
	    m_value.setValue(value);
	}
	
	// parseValue
	protected void parseValue(String value) throws ParmException {
	    m_value.parse (value);
	}
	
	 // isValueDefaultValue
	public boolean isValueDefaultValue() { 
	    return m_value.isDefaultValue();
	}
	 
	   
	   
	// getParm ()
    public Object getParmByName (String  name) {
        Object myResult = null;
        
       
        if (name.equalsIgnoreCase("Name")) {
            // getParmByName returns the items' values as strings, while getUnresolvedValueByName
            // returns their unresolved form.
            myResult = m_name.getValueAsString();
        } else if  (name.equalsIgnoreCase("Value")) {
            myResult = m_value.getValueAsString();
        }   
       
        if (myResult == null) {
          myResult = super.getParmByName(name);
        }
        
        return myResult;
    } // getParm (String)
    
    // getParmAsUnesolved ()
    public Object getUnresolvedValueByName (String  name) {
        Object myResult = null;
        
         // Names other than Name and Value give null here; they are not passed to the parent.
         if (name.equalsIgnoreCase("Name")) {
                myResult = m_name.getUnresolvedValue();
        }
        else  if (name.equalsIgnoreCase("Value")) {
                myResult = m_value.getUnresolvedValue();
        }
        
        
        return myResult;
    } // getUnresolvedValueByName (String)
      


/**
 * Declared after both property infos, so in textual static initialization order they are set
 * before JobVarParmInfo builds its array from them.
 */
public static final JobVarParmInfo PARM_INFO
    = new JobVarParmInfo();
    
public  IParmInfo getParmInfo() {
    return PARM_INFO;
} // getParmInfo()

// getParmInfoByName
    
    public PropertyInfo getParmInfoByName(String  name) {
        PropertyInfo myResult = null;
        
       // Name and Value match in any case; anything else goes to the parent.
       if (name.equalsIgnoreCase("Name")) {
            myResult = PROPERTY_INFO_Name;  
        } 
        else if (name.equalsIgnoreCase("Value")) {
            myResult = PROPERTY_INFO_Value;  
        }
               
        if (myResult == null) {
            myResult = super.getParmInfoByName(name);
        }
        return myResult;
    } // getParmInfoByName (String)
    
    public boolean isStandardStyle () {
        return true;
    } // isStandardStyle
    
    /**
     * Always the parent's answer, since this handler has no child object properties.
     */
    public ParmHandler getParmObjectByName(String  name) {
        ParmHandler myResult = null;
        
        if (myResult == null) {
          myResult = super.getParmObjectByName(name);
        }
        return myResult;
    }
    
    public void applyParmObjectByName(String  name, ParmHandler  parmObjectToSet) throws ParmException {
       
       super.applyParmObjectByName(name, parmObjectToSet );
    }
        
    /**
     * Element name that toWriter uses when no elemName is given.
     */
    public String getParmDefaultNode() {
        return "JobVar";
    }


	/**
	 * There are no child parms to pass the resolver on to, so only the parent receives it.
	 */
	public void setPoJobVarResolver(JobVarResolver jobVarResolver) {
	    super.setPoJobVarResolver(jobVarResolver);
	}
    
 
}  // JobVarParmHandler
