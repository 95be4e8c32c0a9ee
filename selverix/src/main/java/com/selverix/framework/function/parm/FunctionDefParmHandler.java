/*
 * Holds an ordered list of FunctionParm objects in a Vector and exposes it to the ParmHandler
 * framework as the property "function", matched without regard to case. The name-based lookups
 * handle "function" here and pass every other name to the superclass. Each added function, and
 * each held function when the resolver changes, gets this object's job variable resolver. toWriter
 * writes an element holding the primitives first and then an array of "function" objects. clone
 * deep-copies the list, and equals compares it in order through Vector.equals.
 */
package com.selverix.framework.function.parm;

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
import java.util.Iterator;
import java.util.Vector;

/**
 * Specifies function list.
 */
public abstract class FunctionDefParmHandler extends ParmHandler implements IHasPreferredDefaults {
  private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.function.parm.FunctionDefParmHandler.init");
  private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.function.parm.FunctionDefParmHandler.setParmByName");
  private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.function.parm.FunctionDefParmHandler.writeXml");
  private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.function.parm.FunctionDefParmHandler.toString");
  private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.function.parm.FunctionDefParmHandler.clone");
  private static final DebugContext m_dcGetFunctionCount = Debug.getDC("com.selverix.framework.function.parm.FunctionDefParmHandler.getFunctionCount");
  private static final DebugContext m_dcGetFunction = Debug.getDC("com.selverix.framework.function.parm.FunctionDefParmHandler.getFunction");
  private static final DebugContext m_dcAddFunction = Debug.getDC("com.selverix.framework.function.parm.FunctionDefParmHandler.addFunction");
  private static final DebugContext m_dcRemoveFunction = Debug.getDC("com.selverix.framework.function.parm.FunctionDefParmHandler.removeFunction");
  private static final DebugContext m_dcRemoveAllFunction = Debug.getDC("com.selverix.framework.function.parm.FunctionDefParmHandler.removeAllFunction");

  /**
   * The tips are set before the element starts and are set again after each nested function, so a
   * nested object cannot leave its own tips in effect for the rest of this element.
   */
  private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

  /**
   * Starts with an empty function list; privateInit only clears the Vector.
   */
  public FunctionDefParmHandler() {
    boolean usePreferredDefaults = false;
    privateInit(usePreferredDefaults);
  }

  @Override
  public void init() {
    DebugContext dc = m_dcInit;
    dc.entry();

    // We are going to init anyway. But we know defaults are not preffered
    boolean usePreferredDefaults = false;
    // The list is cleared before the superclass init runs.
    privateInit(usePreferredDefaults);
    super.init();
    dc.exit();
  }

  @Override
  public void init(boolean usePreferredDefaults) {
    DebugContext dc = m_dcInit;
    dc.entry();

    privateInit(usePreferredDefaults);
    try {
      super.init(usePreferredDefaults);
    }
    catch (Exception e) {
      super.init();
    }

    if (usePreferredDefaults) {
      privateInit(usePreferredDefaults);
    }
    dc.exit();
  }

  /**
   * Only functions whose handlesPreferredDefaults returns true are reinitialized with preferred
   * defaults; the others keep their state. Any exception from the superclass preferred-default
   * init is swallowed.
   */
  protected void initPreferredDefaults() {
    if (getFunctionCount() != 0) {
      for (int i = 0; i < getFunctionCount(); i++) {
        if (getFunction(i).handlesPreferredDefaults()) {
          getFunction(i).init(true);
        }
      }
    }
    try {
      super.init(true);
    }
    catch (Exception e) {
    }
  }

  /**
   * Only empties the function list.
   */
  private void privateInit(boolean usePreferredDefaults) {
    m_functionVector.clear();
  }

  @Override
  public void setParmByName(String name, String value) throws ParmException {
    DebugContext dc = m_dcSetParmByName;
    dc.entry();
    // The name and value are logged only when level 5 is enabled, which avoids building the string
    // otherwise. Functions are not set here; they arrive through applyParmObjectByName.
    if (dc.isEnabled(5)) {
      dc.log(5, "name=" + name + " : value=" + value);
    }
    super.setParmByName(name, value);
    dc.exit();
  }

  /**
   * Writes this object as an element named nodeNameOrNull, or the default
   * node name if that is null or empty.
   * Use: {@link IParmObjectWriter#wantsDefaults}, {@link IParmObjectWriter#wantsDefaultObjects}
   *
   * @param writer
   * @param includeClass
   * @param nodeNameOrNull
   * @throws IOException
   */
  public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException {
    String nodeName;
    // For example, a call with null or "" writes the element as "FunctionDef".
    if (nodeNameOrNull != null && nodeNameOrNull.length() != 0) {
      nodeName = nodeNameOrNull;
    }
    else {
      nodeName = getParmDefaultNode();
    }
    writer.setWritingTips(WRITING_TIPS);
    if (includeClass) {
      // The runtime class name is written, so a call on a FunctionDefParm records that subclass
      // rather than this handler.
      writer.startElement(nodeName, this.getClass().getName());
    }
    else {
      writer.startElement(nodeName);
    }
    // Primitives must be written before the objects, and endElement must come after both.
    writePrimatives(writer);
    writeObjects(writer);
    writer.endElement(nodeName);
  }

  @Override
  protected void writePrimatives(IParmObjectWriter writer) throws IOException {
    writer.wantsDefaults();
    super.writePrimatives(writer);
  }

  @Override
  protected void writeObjects(IParmObjectWriter writer) throws IOException {
    Iterator iter;
    boolean writePoClass = false;

    writer.wantsDefaultObjects();

    iter = m_functionVector.iterator();
    // The flag is true only when FunctionParm has resolved subtypes; it is passed to each
    // writeObject call for the elements.
    writePoClass = resolveSubTypes("com.selverix.framework.function.parm.FunctionParm") != null;

    // The array is sized from the same Vector that the iterator walks, and each element is written
    // under the name "function".
    writer.beginArray(getFunctionCount());
    while (iter.hasNext()) {
      writeObject(writer, (FunctionParm) iter.next(), writePoClass, "function");
      // Restore the tips after writing each nested object.
      writer.setWritingTips(WRITING_TIPS);
    }
    writer.endArray();
    super.writeObjects(writer);
  }

  @Override
  public boolean isDefault() {
    // Any function at all makes this object non-default; with zero functions, the superclass
    // decides.
    if (getFunctionCount() > 0) {
      return false;
    }
    return super.isDefault();
  }

  @Override
  public boolean equals(Object anotherObject) {
    if (anotherObject == null) {
      return false;
    }
    if (!(anotherObject instanceof FunctionDefParmHandler)) {
      return false;
    }
    FunctionDefParmHandler obj = (FunctionDefParmHandler) anotherObject;

    // Equal means the same number of functions, pairwise equal in the same order, and also equal
    // by the superclass rules.
    if (!m_functionVector.equals(obj.m_functionVector)) {
      return false;
    }
    return super.equals(anotherObject);
  }

  public String toReportString(int indent) {
    // Convenience form that builds the report in a new buffer and returns it as a String.
    return toReportString(indent, new StringBuffer()).toString();
  }

  @Override
  public StringBuffer toReportString(int indent, StringBuffer sb) {
    DebugContext dc = m_dcToString;
    dc.entry();

    // For example, two functions at indent 2 give "Function[0]..." at indent 2 with the first
    // report at indent 6, a line separator, then "Function[1]..." and the second report at indent
    // 6. The superclass report is appended after either case.
    if (getFunctionCount() == 0) {
      fillWithIndentation(sb, indent);
      sb.append("Function...0 items.");
    }
    else {
      for (int i = 0; i < getFunctionCount(); i++) {
        if (i != 0) {
          sb.append(LINE_SEPARATOR);
        }
        fillWithIndentation(sb, indent);
        sb.append("Function[").append(i).append("]...").append(LINE_SEPARATOR);
        getFunction(i).toReportString(indent + 4, sb);
      }
    }
    super.toReportString(indent, sb);
    dc.exit();
    return sb;
  }

  @Override
  public Object clone()
    throws CloneNotSupportedException {
    DebugContext dc = m_dcClone;
    dc.entry();

    // super.clone leaves the clone sharing this Vector. Replacing it with a new Vector of cloned
    // elements keeps changes to the clone's list or functions from reaching the original.
    FunctionDefParmHandler clone = (FunctionDefParmHandler) super.clone();
    // clone-- repeated property
    clone.m_functionVector = new Vector();
    for (int i = 0; i < m_functionVector.size(); i++) {
      clone.m_functionVector.addElement(((FunctionParm) m_functionVector.elementAt(i)).clone());
    }

    dc.exit();
    return clone;
  }

  /**
   * Describes the Function object property with FunctionParm and its resolved subtypes. It is
   * returned by getParmInfoByName and listed by FunctionDefParmInfo.
   */
  static final PropertyInfo PROPERTY_INFO_Function = PropertyInfo.newObject("Function", 1, "com.selverix.framework.function.parm.FunctionParm", resolveSubTypes("com.selverix.framework.function.parm.FunctionParm"),
    "A list of the the functions.");

  /* Function */
  protected Vector m_functionVector = new Vector();

  public int getFunctionCount() {
    DebugContext dc = m_dcGetFunctionCount;
    dc.entry();
    int size = m_functionVector.size();
    dc.exit(size);
    return size;
  }

  /**
   * Returns the stored element itself; an index outside 0 to size-1 throws
   * ArrayIndexOutOfBoundsException.
   */
  public FunctionParm getFunction(int index) {
    DebugContext dc = m_dcGetFunction;
    dc.entry();
    FunctionParm value = (FunctionParm) m_functionVector.elementAt(index);
    dc.exit(value);
    return value;
  }

  /**
   * A function gets the resolver current at the time it is added; later changes reach it through
   * setPoJobVarResolver. A null element throws before anything is added.
   */
  public void addFunction(FunctionParm newElement)
    throws ParmException {
    DebugContext dc = m_dcAddFunction;
    dc.entry();
    // Setting up for variable resolution.
    newElement.setPoJobVarResolver(getPoJobVarResolver());

    m_functionVector.addElement(newElement);
    dc.exit();
  }

  public void removeFunction(int index) {
    DebugContext dc = m_dcRemoveFunction;
    dc.entry();

    // Later elements shift down by one, so indexes held by callers past this point become stale.
    m_functionVector.removeElementAt(index);
    dc.exit();
  }

  public void removeAllFunction() {
    DebugContext dc = m_dcRemoveAllFunction;
    dc.entry();

    m_functionVector.removeAllElements();
    dc.exit();
  }

  @Override
  public Object getParmByName(String name) {
    Object rc = null;
    if (name.equalsIgnoreCase("function")) {
      // Returns the Vector field itself, so a caller that changes it changes this object's list.
      rc = m_functionVector;
    }
    if (rc == null) {
      rc = super.getParmByName(name);
    }
    return rc;
  }

  /**
   * Unlike getParmByName, there is no superclass fallback, so any other name gives null.
   */
  public Object getUnresolvedValueByName(String name) {
    Object rc = null;
    if (name.equalsIgnoreCase("function")) {
      rc = m_functionVector;
    }
    return rc;
  }

  /**
   * Must stay declared below PROPERTY_INFO_Function. Creating this object loads
   * FunctionDefParmInfo, whose property array reads that field during this class's own static
   * initialization.
   */
  public static final FunctionDefParmInfo PARM_INFO = new FunctionDefParmInfo();

  @Override
  public IParmInfo getParmInfo() {
    return PARM_INFO;
  }

  @Override
  public PropertyInfo getParmInfoByName(String name) {
    PropertyInfo info = null;
    if (name.equalsIgnoreCase("function")) {
      info = PROPERTY_INFO_Function;
    }
    if (info == null) {
      info = super.getParmInfoByName(name);
    }
    return info;
  }

  public boolean isStandardStyle() {
    return true; // all times true
  }

  @Override
  public ParmHandler getParmObjectByName(String name) {
    ParmHandler parmObject = null;
    if (name.equalsIgnoreCase("function")) {
      // Returns a new FunctionParm that is already wired to the resolver but is not yet in the
      // list. It is only added when it is passed back to applyParmObjectByName.
      parmObject = new FunctionParm();
      parmObject.setPoJobVarResolver(getPoJobVarResolver());
    }
    if (parmObject == null) {
      parmObject = super.getParmObjectByName(name);
    }
    return parmObject;
  }

  @Override
  public void applyParmObjectByName(String name, ParmHandler parmObject)
    throws ParmException {
    if (name.equalsIgnoreCase("function")) {
      // Goes through addFunction so the element gets the resolver; an object that is not a
      // FunctionParm throws ClassCastException.
      addFunction((FunctionParm) parmObject);
    }
    else {
      super.applyParmObjectByName(name, parmObject);
    }
  }

  public String getParmDefaultNode() {
    // Element name used by toWriter when no node name is given.
    return "FunctionDef";
  }

  @Override
  public void setPoJobVarResolver(JobVarResolver jvr) {
    // Sets the resolver on this object first, then on every held function, so they match what
    // addFunction would assign.
    super.setPoJobVarResolver(jvr);
    for (int i = 0; i < m_functionVector.size(); i++) {
      getFunction(i).setPoJobVarResolver(jvr);
    }
  }
}
