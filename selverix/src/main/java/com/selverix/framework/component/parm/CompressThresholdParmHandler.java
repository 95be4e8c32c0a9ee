/*
 * Holds the compression threshold as an integer size and a unit, defaulting to 500 kilobytes, and
 * parses, writes, compares, reports, clones and looks up those two properties. Each override
 * handles Size and Unit first, matching names case-insensitively, then calls the same method on
 * BaseXDocSizeParmHandler through super, so these values come first in reports and written
 * attributes. privateInit resets both properties during construction and on init. getSize and
 * getUnit are what BaseXDocSizeParm.getActualSize reads to compute a byte count.
 */
package com.selverix.framework.component.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.parm.PropertyItemPrimitive;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * BaseXDocSizeParm does not override these methods, so super calls below land in
 * BaseXDocSizeParmHandler.
 */
public abstract class CompressThresholdParmHandler extends BaseXDocSizeParm implements IHasPreferredDefaults {

// Class Constants
	// DebugContexts
	private static final DebugContext m_dcInit          = Debug.getDC( "com.selverix.framework.component.parm.CompressThresholdParmHandler.init");
	private static final DebugContext m_dcSetParmByName = Debug.getDC( "com.selverix.framework.component.parm.CompressThresholdParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml      = Debug.getDC( "com.selverix.framework.component.parm.CompressThresholdParmHandler.writeXml");
	private static final DebugContext m_dcToString      = Debug.getDC( "com.selverix.framework.component.parm.CompressThresholdParmHandler.toString");
	private static final DebugContext m_dcClone         = Debug.getDC( "com.selverix.framework.component.parm.CompressThresholdParmHandler.clone");

	// Writing Tips
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

// Constructors
	public CompressThresholdParmHandler() {
        // The field initializers for m_size and m_unit run before this constructor body, so
        // privateInit finds both property items already created.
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
     * Sets size and unit first, then the base handler, and falls back to plain init() if the
     * preferred-defaults call throws.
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
    	// Repeating privateInit after the superclass pass makes size and unit end up with their
    	// preferred values.
    	if (usePreferredDefaults) privateInit(usePreferredDefaults);

    	dc.exit();
    }

    protected void initPreferredDefaults() {
        // A property is reset to its preferred value only if it says it handles preferred
        // defaults; an exception from the superclass init is ignored.
        if (m_size.handlesPreferredDefaults()) {
            m_size.init(true);
        }
        if (m_unit.handlesPreferredDefaults()) {
            m_unit.init(true);
        }

    	try {
	        super.init(true);
        } catch (Exception e) {
        }
    }

      private void privateInit(boolean usePreferredDefaults) {
        
          /* Parms that have preferred default values should be initialized here.
             For each parm check if it is default handler. If so then call it's init with usePreferredDefaults set
             otherwise just call init() which will initalize the parm to standard defaults.
          */
          if (m_size.handlesPreferredDefaults()) {
              // A property that handles preferred defaults is told which kind to use, and any
              // other property gets its standard init.
              m_size.init(usePreferredDefaults);
          } else {
              m_size.init();
          }
          if (m_unit.handlesPreferredDefaults()) {
              m_unit.init(usePreferredDefaults);
          } else {
              m_unit.init();
          }

    }

	public void setParmByName(String name, String value)throws ParmException  { 
		DebugContext dc = m_dcSetParmByName;
		dc.entry();
		if (dc.isEnabled(5)) 
			dc.log(5, "name="+name+" : value="+value);

		// Size and Unit text is parsed through parseSize and parseUnit, which can throw
		// ParmException for bad input; any other name goes to the base handler.
		if      (name.equalsIgnoreCase("Size")) parseSize(value);
		else if (name.equalsIgnoreCase("Unit")) parseUnit(value);
		else super.setParmByName(name, value);
		dc.exit(); 
	}

	public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException {
		String nodeName;
		
		// A null or empty node name falls back to "CompressThreshold".
		if (nodeNameOrNull == null || nodeNameOrNull.length() == 0) nodeName = getParmDefaultNode();
		else nodeName = nodeNameOrNull;
		
		writer.setWritingTips(WRITING_TIPS);
		if (includeClass) writer.startElement(nodeName,this.getClass().getName());
		else writer.startElement(nodeName);

		writePrimatives(writer);
		writeObjects(writer);
		
		writer.endElement(nodeName);
	}

	protected void writePrimatives(IParmObjectWriter writer) throws IOException {
		boolean wantsDefaults = writer.wantsDefaults();
		
		// An attribute is written when the writer wants defaults, when the value is resolvable, or
		// when it differs from its default. The unresolved value is written so text awaiting
		// resolution is kept as given. With a plain size of 500 in kilobytes and a writer that
		// skips defaults, neither attribute appears.
		if (wantsDefaults || m_size.isResolvable() || !isSizeDefaultValue()) writer.writePrimativeAsAttribute("size",m_size.getUnresolvedValue());
		if (wantsDefaults || m_unit.isResolvable() || !isUnitDefaultValue()) writer.writePrimativeAsAttribute("unit",m_unit.getUnresolvedValue());

		super.writePrimatives(writer);
	}

	protected void writeObjects(IParmObjectWriter writer) throws IOException {
		writer.wantsDefaultObjects();
		super.writeObjects(writer);
	}

	/**
	 * True as soon as either property is resolvable; otherwise the base answer, which is always
	 * false.
	 */
	public boolean isResolvable() {
		if (m_size.isResolvable()) return (true);
		if (m_unit.isResolvable()) return (true);

		return (super.isResolvable());
	}

	/**
	 * Both properties must hold their defaults (500 and kilobytes) before the base handler is
	 * asked.
	 */
	public boolean isDefault() {
		if (!isSizeDefaultValue()) return (false);
		if (!isUnitDefaultValue()) return (false);

		return (super.isDefault());
	}

	/**
	 * Compares size and unit item by item before the base comparison; an object that is not a
	 * CompressThresholdParmHandler is never equal.
	 */
	public boolean equals(Object anotherObject) {
		if (anotherObject == null) return (false);
		if (!(anotherObject instanceof CompressThresholdParmHandler)) return (false);
		
		CompressThresholdParmHandler obj = (CompressThresholdParmHandler)anotherObject;
		if (!m_size.equals(obj.m_size)) return (false);
		if (!m_unit.equals(obj.m_unit)) return (false);
		
		return super.equals(anotherObject);
	}

	public String toReportString(int indent) {
		return toReportString(indent,new StringBuffer()).toString();
	}

	public StringBuffer toReportString(int indent,StringBuffer sb) {
		DebugContext dc = m_dcToString;
		dc.entry();
	
		// Reports size, a line separator, then unit, with the base handler's report appended after
		// them.
		m_size.fillReportBuffer(sb,indent);
		sb.append(ParmHandler.LINE_SEPARATOR);
		m_unit.fillReportBuffer(sb,indent);
		
		super.toReportString(indent,sb);
		
		dc.exit();
		return (sb);
	}

	public Object clone() throws CloneNotSupportedException { 
		DebugContext dc = m_dcClone;
		dc.entry();

		CompressThresholdParmHandler clone = null;

		clone = (CompressThresholdParmHandler)super.clone();

		// Replaces the property items that super.clone() carried over with items made by
		// clone(clone), which are given the new handler, so the copy's properties are tied to it.
		clone.m_size = (PropertyItemInt)m_size.clone(clone);
		clone.m_unit = (PropertyItemEnum_Unit)m_unit.clone(clone);

		dc.exit();
		return (clone); 
	}

	public Object getParmByName(String name) {

		Object rc = null;
	
		// Size comes back in its string form and Unit as the text of its resolved enum; any other
		// name leaves rc null and goes on to the base handler.
		if (name.equalsIgnoreCase("size")) rc = m_size.getValueAsString();
		else if (name.equalsIgnoreCase("unit")) rc = m_unit.getValue().toString();
	
		if (rc == null) rc = super.getParmByName(name);
	
		return (rc);
	}

	public Object getUnresolvedValueByName(String name) {

		Object rc = null;

		// Returns the values before resolution; for an unknown name the base handler returns null.
		if (name.equalsIgnoreCase("size")) rc = m_size.getUnresolvedValue();
		else if (name.equalsIgnoreCase("unit")) rc = m_unit.getUnresolvedValue();
	
		if (rc == null) rc = super.getUnresolvedValueByName(name);
	
		return (rc);
	}

	/**
	 * Size property with 500 as its default in both text and number form and the int limits
	 * Integer.MIN_VALUE and Integer.MAX_VALUE. It is declared above PARM_INFO, so it is assigned
	 * before CompressThresholdParmInfo's static block reads it.
	 */
	static final PropertyInfoInt   PROPERTY_INFO_Size   = new PropertyInfoInt( "Size", 0, "500", "Compression threshold size.", 500, Integer.MIN_VALUE ,Integer.MAX_VALUE, "500", 500  );
	/**
	 * Unit property restricted to "bytes", "kilobytes" and "megabytes" and backed by UnitEnum,
	 * with kilobytes as the default.
	 */
	static final PropertyInfo      PROPERTY_INFO_Unit   = PropertyInfo.newEnum( "Unit", 0, new String[] {"bytes", "kilobytes", "megabytes"}, "com.selverix.framework.component.parm.UnitEnum", "kilobytes", "Unit to use when calculating compression threshold size.", "kilobytes" );

// Property Access Methods 

	protected PropertyItemInt   m_size  = new PropertyItemInt(this,PROPERTY_INFO_Size);
	/**
	 * getActualSize multiplies size by 1024 raised to the unit's id minus one; for example, size 2
	 * with a unit whose id is 2 gives 2 × 1024 = 2048 bytes.
	 */
	public int  getSize() { int value = m_size.getValue(); return value;}
	public void setSize(int value) throws ParmException {  m_size.setValue(value);}
	protected void  parseSize(String value)  throws ParmException { m_size.parse(value);}
	public boolean isSizeDefaultValue() { return m_size.isDefaultValue(); }
	protected PropertyItemEnum_Unit   m_unit  = new PropertyItemEnum_Unit(this,PROPERTY_INFO_Unit);
	public UnitEnum  getUnit() { UnitEnum value = m_unit.getValue(); return value;}
	public void setUnit(UnitEnum value) throws ParmException {  m_unit.setValue(value);}
	protected void  parseUnit(String value)  throws ParmException { m_unit.parse(value);}
	/**
	 * Uses the inner item's isDefault, which resolves the value before comparing it with
	 * KILOBYTES.
	 */
	public boolean isUnitDefaultValue() { return m_unit.isDefault(); }

  /**
   * Holds the unit as a UnitEnum, so the value can be compared by identity rather than as text.
   */
  protected class PropertyItemEnum_Unit extends PropertyItemPrimitive {

    private UnitEnum m_value = UnitEnum.KILOBYTES;

    PropertyItemEnum_Unit(ParmHandler handler,PropertyInfo info) { super(handler,info); }

    public void init() { m_resolvable = null; m_value = UnitEnum.KILOBYTES;}
    /**
     * Both branches set KILOBYTES, so the preferred and standard defaults for the unit are the
     * same.
     */
    public void init(boolean usePreferredDefaults) {
        m_resolvable = null; 

        if (usePreferredDefaults) {
            m_value = UnitEnum.KILOBYTES;
        } else {
            m_value = UnitEnum.KILOBYTES;
        }
    }

    /**
     * Calls getValue so any pending unresolved text is resolved before the comparison.
     */
    public boolean isDefault() { 
        return getValue() == (UnitEnum.KILOBYTES);
    }

    /**
     * Turns resolved text into a UnitEnum through UnitEnum.parseString.
     */
    protected void parseResolvedString(String value) throws ParmException { m_value = UnitEnum.parseString(value);}

    /**
     * resolveAndParse runs before every read, so callers see the parsed unit rather than stale
     * state.
     */
    public UnitEnum getValue() { 
      resolveAndParse();
      return m_value; 
    }

    /**
     * While unresolved text is pending, that text is returned instead of the enum's text.
     */
    public String getValueAsString() { 
      String rc;
      if (m_resolvable != null) {
        rc = m_resolvable.toString();
      } else {
        rc = m_value.toString();
      }
      return rc; 
    }

    /**
     * Clearing m_resolvable means getValueAsString reports the new enum rather than earlier
     * unresolved text.
     */
    public void setValue(UnitEnum value) { 
      m_resolvable = null;
      m_value = value; 
    }

    /**
     * Items match when their resolved units are the same enum constant.
     */
    public boolean equals(Object o) {
      boolean rc = false;

      if (o instanceof PropertyItemEnum_Unit) {
        PropertyItemEnum_Unit item = (PropertyItemEnum_Unit)o;

        rc = (item.getValue() == getValue()) || (m_value != null && item.m_value != null
            && m_value.equals(item.m_value.toString()));
      } 
      return rc;
    }
  }

	/**
	 * One shared info instance for all handlers of this class, returned by getParmInfo.
	 */
	public static final CompressThresholdParmInfo PARM_INFO = new CompressThresholdParmInfo();
    public IParmInfo getParmInfo() { return PARM_INFO; }

    public com.selverix.d2e.parm.PropertyInfo getParmInfoByName(String name) {
    	com.selverix.d2e.parm.PropertyInfo info = null;
    	
	// Size and Unit are matched case-insensitively; any other name is looked up by the base
	// handler.
	if (name.equalsIgnoreCase("Size")) info = PROPERTY_INFO_Size;
	else if (name.equalsIgnoreCase("Unit")) info = PROPERTY_INFO_Unit;
    	if (info == null) info = super.getParmInfoByName(name);
    	return (info);
    }

	public boolean isStandardStyle() { return (true); }

	/**
	 * This class has no child parm objects, so every name goes to the base handler.
	 */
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
    public String getParmDefaultNode() { return "CompressThreshold"; }

    public void setPoJobVarResolver(JobVarResolver jvr){
      super.setPoJobVarResolver(jvr);
    }

}
