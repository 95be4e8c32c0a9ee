/*
 * Holds server settings: a server type string, a version string, a boolean for container security,
 * and a list of ParameterParm entries for web service properties. Simple values arrive by name
 * through setParmByName. Nested ParameterParm objects come from getParmObjectByName and are stored
 * through applyParmObjectByName. JNDI, EJB and JMS entries go to abstract add methods that
 * subclasses implement, while web service entries are kept here in a Vector. toWriter writes the
 * simple values as attributes and the web service list as an array, under a "ServerInfo" node
 * unless another name is given. The job variable resolver is passed on to each web service entry
 * when it is added and whenever the resolver changes.
 */
package com.selverix.j2ee.server.parm;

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
import com.selverix.d2e.system.parm.ParameterParm;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public abstract class ServerInfoParmHandler extends ParmHandler implements IHasPreferredDefaults { 

 // Static Fields

    private static final com.selverix.d2e.util.debug.DebugContext m_dcInit =
       Debug.getDC("com.selverix.j2ee.server.parm.ServerInfoParmHandler.init");
    private static final com.selverix.d2e.util.debug.DebugContext m_dcSetParmByName =
       Debug.getDC("com.selverix.j2ee.server.parm.ServerInfoParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml =
       Debug.getDC("com.selverix.j2ee.server.parm.ServerInfoParmHandler.writeXml");
    private static final DebugContext m_dcToString =
       Debug.getDC("com.selverix.j2ee.server.parm.ServerInfoParmHandler.toString");
    private static final DebugContext m_dcClone =
       Debug.getDC("com.selverix.j2ee.server.parm.ServerInfoParmHandler.clone");
    private static final DebugContext m_dcGetWebServicePropertiesCount =
       Debug.getDC("com.selverix.j2ee.server.parm.ServerInfoParmHandler.getWebServicePropertiesCount");
    private static final DebugContext m_dcGetWebServiceProperties =
       Debug.getDC("com.selverix.j2ee.server.parm.ServerInfoParmHandler.getWebServiceProperties");
    private static final DebugContext m_dcAddWebServiceProperties =
       Debug.getDC("com.selverix.j2ee.server.parm.ServerInfoParmHandler.addWebServiceProperties");
    private static final DebugContext m_dcRemoveWebServiceProperties =
       Debug.getDC("com.selverix.j2ee.server.parm.ServerInfoParmHandler.removeWebServiceProperties");
    private static final DebugContext m_dcRemoveAllWebServiceProperties =
       Debug.getDC("com.selverix.j2ee.server.parm.ServerInfoParmHandler.removeAllWebServiceProperties");

    /**
     * Set on the writer before this node starts and set again after each nested web service entry,
     * so this handler's layout still applies after a child has been written.
     */
    private static final com.selverix.framework.util.parmobject.WritingTips
       WRITING_TIPS = com.selverix.framework.util.parmobject.WritingTips.ATTS_ON_MANY_LINES;


 // Constructors

    public ServerInfoParmHandler ()
    {
       // Field initializers have already built the property items and the vector, so privateInit
       // can reset them here without null checks.
       boolean usePreferredDefaults = false;

       privateInit(usePreferredDefaults);
    }


    /**
     * Resets this class's fields to plain defaults and empties the web service list, then resets
     * the superclass state.
     */
    public void init()
    {
       DebugContext dc = m_dcInit;
       dc.entry();

       boolean usePreferredDefaults = false;

       privateInit(usePreferredDefaults);

       super.init();

       dc.exit();
    }


    public void init(boolean usePreferredDefaults)
    {
       DebugContext dc = m_dcInit;
       dc.entry();

       // Resets this class's fields first, so they are set even if the superclass init below
       // fails.
       privateInit(usePreferredDefaults);

       try
       {
          // If the superclass rejects the preferred-defaults init, it falls back to its plain init
          // instead of passing the exception on.
          super.init(usePreferredDefaults);
       }
       	   catch (Exception ex)
          {
             super.init();
          }

       // Resets this class's fields a second time after the superclass init, so they are the last
       // values set when preferred defaults are asked for.
       if (usePreferredDefaults)
       {
         privateInit(usePreferredDefaults);
       }
       dc.exit();
    }


    /**
     * Unlike privateInit, this leaves items that do not handle preferred defaults unchanged and
     * keeps the web service list, applying preferred defaults only to the entries that support
     * them; any exception from the superclass is swallowed.
     */
    protected void initPreferredDefaults()
    {
       if (m_serverType.handlesPreferredDefaults()) { m_serverType.init(true); }
       if (m_version.handlesPreferredDefaults()) { m_version.init(true); }
       if (getWebServicePropertiesCount() != 0)
       {
          for (int i=0; i<getWebServicePropertiesCount(); i++)
          {
             if (getWebServiceProperties(i).handlesPreferredDefaults()) { getWebServiceProperties(i).init(true);}
          }
       }
       if (m_useContainerSecurity.handlesPreferredDefaults()) { m_useContainerSecurity.init(true); }

       try
       {
          super.init(true);
       } catch (Exception ex)
         {
         }
    }


    /**
     * For each item, passes the flag only if the item handles preferred defaults, and otherwise
     * uses its plain init; the web service list is always emptied.
     */
    private void privateInit(boolean usePreferredDefaults)
    {
       if (m_serverType.handlesPreferredDefaults()) { m_serverType.init(usePreferredDefaults); }
                                               else { m_serverType.init(); }
       if (m_version.handlesPreferredDefaults()) { m_version.init(usePreferredDefaults); }
                                               else { m_version.init(); }
       m_webServicePropertiesVector.clear();
       if (m_useContainerSecurity.handlesPreferredDefaults()) { m_useContainerSecurity.init(usePreferredDefaults); }
                                               else { m_useContainerSecurity.init(); }
    }

 // Mutators

   public void setParmByName(String name, String value) throws ParmException {
      DebugContext dc = m_dcSetParmByName;
      dc.entry();

      if (dc.isEnabled(5)) dc.log(5, "name=" + name + " : value=" + value);

      // Names are matched ignoring case, so "servertype" with value "X" reaches parseServerType.
      // Any other name, including web service properties, goes to the superclass; nested entries
      // arrive through applyParmObjectByName instead.
      if (name.equalsIgnoreCase("ServerType")) {parseServerType(value);}
    else if (name.equalsIgnoreCase("Version")) {parseVersion(value);}
    else if (name.equalsIgnoreCase("UseContainerSecurity")) {parseUseContainerSecurity(value);}
    else                                       {super.setParmByName(name, value);}

      dc.exit();
   }


    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
       throws IOException
    {
       String nodeName;
       // A null or empty name falls back to getParmDefaultNode, which is "ServerInfo" unless a
       // subclass overrides it.
       if ( (nodeNameOrNull==null) || nodeNameOrNull.length()==0 ) { nodeName = getParmDefaultNode(); }
                                                              else { nodeName = nodeNameOrNull; }

       writer.setWritingTips(WRITING_TIPS);
       if (includeClass)
       {
          // getClass gives the runtime class, so a subclass instance writes its own class name.
          writer.startElement(nodeName, getClass().getName());
       } else
         {
            writer.startElement(nodeName);
         }

       // Attributes must be written before any nested element, so primitives come first, then the
       // array, then the closing element.
       writePrimatives(writer);
       writeObjects(writer);

       writer.endElement(nodeName);
    }


    protected void writePrimatives(IParmObjectWriter writer) throws IOException
    {
       boolean wantsDefaults = writer.wantsDefaults();

       // Each attribute is written if the writer wants defaults, if the item is resolvable, or if
       // it differs from its default. The unresolved value is written, not the resolved one from
       // getValue.
       if (wantsDefaults || m_serverType.isResolvable() || !isServerTypeDefaultValue())
       {writer.writePrimativeAsAttribute("serverType", m_serverType.getUnresolvedValue());}
       if (wantsDefaults || m_version.isResolvable() || !isVersionDefaultValue())
       {writer.writePrimativeAsAttribute("version", m_version.getUnresolvedValue());}
       if (wantsDefaults || m_useContainerSecurity.isResolvable() || !isUseContainerSecurityDefaultValue())
       {writer.writePrimativeAsAttribute("useContainerSecurity", m_useContainerSecurity.getUnresolvedValue());}

       // Superclass attributes follow this class's three attributes on the same element.
       super.writePrimatives(writer);
    }


    protected void writeObjects(IParmObjectWriter writer)  throws IOException
    {
       Iterator iter;
       boolean writePoClass = false;

       writer.wantsDefaultObjects();

       iter =m_webServicePropertiesVector.iterator();
       // The per-entry class-name flag is true when resolveSubTypes returns a non-null result for
       // ParameterParm.
       writePoClass = resolveSubTypes("com.selverix.d2e.system.parm.ParameterParm") != null;
       // The array is opened with the entry count even when the list is empty, so a count of 0
       // still produces an empty array.
       writer.beginArray(getWebServicePropertiesCount());
       while (iter.hasNext())
       {
          writeObject(writer, (ParameterParm)iter.next(), writePoClass, "webServiceProperties");
          writer.setWritingTips(WRITING_TIPS);
       }
       writer.endArray();

       super.writeObjects(writer);
    }


    /**
     * Returns true if any of the three items or any web service entry is resolvable, stopping at
     * the first resolvable entry; the superclass is not consulted.
     */
    public boolean isResolvable()
    {
       boolean myResult = false;
       Iterator iter;

       if (m_serverType.isResolvable()) return true;
       if (m_version.isResolvable()) return true;
       if (m_useContainerSecurity.isResolvable()) return true;

       iter = m_webServicePropertiesVector.iterator();
       while ((iter.hasNext()) && (!myResult))
       {
	  myResult = myResult || ((ParameterParm)iter.next()).isResolvable();
       }

       if (myResult) return myResult;

       return false;
    }


    public boolean isDefault()
    {
       if (!isServerTypeDefaultValue()) return false;
       if (!isVersionDefaultValue()) return false;
       if (!isUseContainerSecurityDefaultValue()) return false;
       // Any entry in the web service list makes the whole handler non-default, whatever the
       // entries hold.
       if (getWebServicePropertiesCount() > 0) return false;

       return super.isDefault();
    }


    public boolean equals(Object anotherObject)
    {
       if (anotherObject==null) return false;
       if (!(anotherObject instanceof ServerInfoParmHandler)) return false;

       ServerInfoParmHandler obj = (ServerInfoParmHandler) anotherObject;

       if (!m_serverType.equals(obj.m_serverType)) return false;
       if (!m_version.equals(obj.m_version)) return false;
       // Vector.equals compares the entries pairwise in order, so the same entries in a different
       // order are not equal.
       if (!m_webServicePropertiesVector.equals(obj.m_webServicePropertiesVector)) return false;
       if (!m_useContainerSecurity.equals(obj.m_useContainerSecurity)) return false;

       return super.equals(anotherObject);
    }


    public String toReportString(int indent)
    {
       return toReportString(indent, new StringBuffer()).toString();
    }


    /**
     * Fills the passed StringBuffer with the report that is usually returned
     * from the toReportString() method. Returns the passed buffer for convenience.
     */
    public StringBuffer toReportString(int indent, StringBuffer sb)
    {
       DebugContext dc = m_dcToString;
       dc.entry();

       m_serverType.fillReportBuffer(sb, indent);
       sb.append(LINE_SEPARATOR);
       m_version.fillReportBuffer(sb, indent);
       sb.append(LINE_SEPARATOR);

       // An empty list prints a single "WebServiceProperties...0 items." line at the current
       // indent.
       if (getWebServicePropertiesCount() == 0)
       {
          fillWithIndentation(sb, indent);
          sb.append("WebServiceProperties...0 items.");
       } else
       {
          for (int i=0; i<getWebServicePropertiesCount(); i++)
          {
             // A separator goes between entries only; the one before the first entry was already
             // added after the version line.
             if (i != 0) sb.append(LINE_SEPARATOR);

             fillWithIndentation(sb, indent);
             sb.append("WebServiceProperties[");
             sb.append(i);
             sb.append("]...");
             sb.append(LINE_SEPARATOR);
             // Each entry's report is nested 4 columns deeper, so with indent 2 the headers sit at
             // 2 and the entry's fields at 6.
             getWebServiceProperties(i).toReportString(indent+4, sb);
          }
       }
       sb.append(LINE_SEPARATOR);
       m_useContainerSecurity.fillReportBuffer(sb, indent);

       super.toReportString(indent, sb);

       dc.exit();
       return sb;
    }


    public Object clone() throws CloneNotSupportedException
    {
       DebugContext dc = m_dcClone;
       dc.entry();

       // super.clone copies fields shallowly, so the lines below replace each shared reference
       // with the clone's own copy.
       ServerInfoParmHandler clone = (ServerInfoParmHandler) super.clone();

       // Cloning with the new handler as owner ties the copied item to the clone rather than to
       // this object.
       clone.m_serverType = (PropertyItemString) m_serverType.clone(clone);
       clone.m_version = (PropertyItemString) m_version.clone(clone);
       // A new Vector with cloned entries keeps changes to one handler's list from showing up in
       // the other.
       clone.m_webServicePropertiesVector = new Vector();
       for (int i=0; i<m_webServicePropertiesVector.size(); i++)
       {
          clone.m_webServicePropertiesVector.addElement(((ParameterParm)m_webServicePropertiesVector.elementAt(i)).clone());
       }
       clone.m_useContainerSecurity = (PropertyItemBoolean) m_useContainerSecurity.clone(clone);

       dc.exit();
       return clone;
    }


 // Class Fields

    final static PropertyInfoString PROPERTY_INFO_ServerType =
       new PropertyInfoString("ServerType", 0, "",
                              "The server vendors name.", StringTypeEnum.ANY, ""); 

    /**
     * Owned by this handler and described by PROPERTY_INFO_ServerType; getParmByName, toWriter and
     * equals all read it.
     */
    protected PropertyItemString m_serverType= new PropertyItemString(this, PROPERTY_INFO_ServerType);

    public String getServerType()
    {
       // Returns the item's value, not the unresolved text that writePrimatives and
       // getUnresolvedValueByName use.
       return m_serverType.getValue();
    }
    public void setServerType(String value) throws ParmException
    {
       m_serverType.setValue(value);
    }

    /**
     * Takes the text form passed to setParmByName, while setServerType takes the value directly.
     */
    protected void parseServerType(String value) throws ParmException
    {
       m_serverType.parse(value);
    }

    public boolean isServerTypeDefaultValue() { return m_serverType.isDefaultValue(); }

    
    final static PropertyInfoString PROPERTY_INFO_Version =
       new PropertyInfoString("Version", 0, "",
                              "", StringTypeEnum.ANY, ""); 

    protected PropertyItemString m_version= new PropertyItemString(this, PROPERTY_INFO_Version);

    public String getVersion()
    {
       return m_version.getValue();
    }
    public void setVersion(String value) throws ParmException
    {
       m_version.setValue(value);
    }

    protected void parseVersion(String value) throws ParmException
    {
       m_version.parse(value);
    }

    public boolean isVersionDefaultValue() { return m_version.isDefaultValue(); }

    
    /**
     * applyParmObjectByName routes JNDI, EJB and JMS entries to these methods. This class does not
     * store, write, compare, clone or report those entries itself.
     */
    public abstract void addJndiProperties(ParameterParm newElement) throws ParmException;
    public abstract void addEjbProperties(ParameterParm newElement) throws ParmException;
    public abstract void addJmsProperties(ParameterParm newElement) throws ParmException;
 /**
  * Used only by getParmInfoByName; ServerInfoParmInfo lists WebServiceProperties from these four
  * but not the JNDI, EJB or JMS infos.
  */
 final static PropertyInfo PROPERTY_INFO_JndiProperties = 
       PropertyInfo.newObject("JndiProperties", 1, "com.selverix.d2e.system.parm.ParameterParm", resolveSubTypes("com.selverix.d2e.system.parm.ParameterParm"),
                              "Properties for JNDI lookups.");
 final static PropertyInfo PROPERTY_INFO_EjbProperties = 
       PropertyInfo.newObject("EjbProperties", 1, "com.selverix.d2e.system.parm.ParameterParm", resolveSubTypes("com.selverix.d2e.system.parm.ParameterParm"),
                              "Properties specific to EJBs.");
 final static PropertyInfo PROPERTY_INFO_JmsProperties = 
       PropertyInfo.newObject("JmsProperties", 1, "com.selverix.d2e.system.parm.ParameterParm", resolveSubTypes("com.selverix.d2e.system.parm.ParameterParm"),
                              "Properties specific to JMS.");
 final static PropertyInfo PROPERTY_INFO_WebServiceProperties = 
       PropertyInfo.newObject("WebServiceProperties", 1, "com.selverix.d2e.system.parm.ParameterParm", resolveSubTypes("com.selverix.d2e.system.parm.ParameterParm"),
                              "Properties specific to Webservices.");

    /**
     * Raw Vector of ParameterParm; every read casts, so any other element type would fail at the
     * first cast.
     */
    protected Vector m_webServicePropertiesVector = new Vector();


    public int getWebServicePropertiesCount()
    {
       DebugContext dc = m_dcGetWebServicePropertiesCount;
       dc.entry();

       int size = m_webServicePropertiesVector.size();

       dc.exit(size);
       return size;
    }

    public ParameterParm getWebServiceProperties(int index)
    {
       DebugContext dc = m_dcGetWebServiceProperties;
       dc.entry();

       // elementAt throws ArrayIndexOutOfBoundsException for an index below 0 or not less than the
       // count.
       ParameterParm value = (ParameterParm) m_webServicePropertiesVector.elementAt(index);

       dc.exit(value);
       return value;
    }

    public void addWebServiceProperties(ParameterParm newElement) throws ParmException
    {
       DebugContext dc = m_dcAddWebServiceProperties;
       dc.entry();

       // The entry takes this handler's current resolver before it is stored, so it resolves job
       // variables the same way. A null element throws here, and duplicates are accepted.
       newElement.setPoJobVarResolver(getPoJobVarResolver());
       m_webServicePropertiesVector.addElement(newElement);

       dc.exit();
    }

    public void removeWebServiceProperties(int index)
    {
       DebugContext dc = m_dcRemoveWebServiceProperties;
       dc.entry();

       // Later entries shift down by one, so their indices drop by one after the removal.
       m_webServicePropertiesVector.removeElementAt(index);

       dc.exit();
    }

    public void removeAllWebServiceProperties()
    {
       DebugContext dc = m_dcRemoveAllWebServiceProperties;
       dc.entry();

       m_webServicePropertiesVector.removeAllElements();

       dc.exit();
    }

    final static PropertyInfoBoolean PROPERTY_INFO_UseContainerSecurity =
          new PropertyInfoBoolean("UseContainerSecurity", 0, "false",
                                  "True if using container security for webapp/jobrunner authentication." , false, "false", false);
    /**
     * Described by PROPERTY_INFO_UseContainerSecurity, whose value starts as "false"; toWriter
     * writes it under the lowercase-first name "useContainerSecurity".
     */
    protected PropertyItemBoolean m_useContainerSecurity =
        new PropertyItemBoolean(this, PROPERTY_INFO_UseContainerSecurity);


    public boolean getUseContainerSecurity()
    {
       return m_useContainerSecurity.getValue(); 
    }
    public void setUseContainerSecurity(boolean value) throws ParmException 
    {
       m_useContainerSecurity.setValue(value); 
    }

    protected void parseUseContainerSecurity(String value) throws ParmException
    {
       m_useContainerSecurity.parse(value);
    }

    public boolean isUseContainerSecurityDefaultValue() { return m_useContainerSecurity.isDefaultValue(); }


 // Other Methods

   public Object getParmByName(String name) 
   {
      Object rc = null;
      // Names match ignoring case. Simple values return their string form, and
      // "webServiceProperties" returns the live vector itself, not a copy.
      if (name.equalsIgnoreCase("serverType"))
         {
            rc = m_serverType.getValueAsString();
         }
	else if (name.equalsIgnoreCase("version"))
         {
            rc = m_version.getValueAsString();
         }
	else if (name.equalsIgnoreCase("webServiceProperties"))
         {
            rc = m_webServicePropertiesVector;
         }
	else if (name.equalsIgnoreCase("useContainerSecurity"))
         {
            rc = m_useContainerSecurity.getValueAsString();
         }

      // The superclass is also asked when a matching item returns null from getValueAsString, not
      // only for unknown names.
      if (rc==null) { rc = super.getParmByName(name); }

      return rc;
   } 


   /**
    * Unlike getParmByName, there is no superclass fallback, so any name other than these four
    * returns null.
    */
   public Object getUnresolvedValueByName(String name)
   {
      Object rc = null;
      if (name.equalsIgnoreCase("serverType"))
         {
            rc = m_serverType.getUnresolvedValue();
         }
	else if (name.equalsIgnoreCase("version"))
         {
            rc = m_version.getUnresolvedValue();
         }
	else if (name.equalsIgnoreCase("webServiceProperties"))
         {
            rc = m_webServicePropertiesVector;
         }
	else if (name.equalsIgnoreCase("useContainerSecurity"))
         {
            rc = m_useContainerSecurity.getUnresolvedValue();
         }

      return rc;
   } 

   /**
    * One shared instance returned by every handler through getParmInfo.
    */
   public static final ServerInfoParmInfo PARM_INFO = new ServerInfoParmInfo();

   public IParmInfo getParmInfo()
   {
      return PARM_INFO;
   }

   public PropertyInfo getParmInfoByName(String name)
   {
      PropertyInfo info = null;
      // Also covers jndiProperties, ejbProperties and jmsProperties, which getParmByName does not
      // handle.
      if (name.equalsIgnoreCase("serverType")) 
         {
            info = PROPERTY_INFO_ServerType;
         }
        else if (name.equalsIgnoreCase("version")) 
         {
            info = PROPERTY_INFO_Version;
         }
        else if (name.equalsIgnoreCase("jndiProperties")) 
         {
            info = PROPERTY_INFO_JndiProperties;
         }
        else if (name.equalsIgnoreCase("ejbProperties")) 
         {
            info = PROPERTY_INFO_EjbProperties;
         }
        else if (name.equalsIgnoreCase("jmsProperties")) 
         {
            info = PROPERTY_INFO_JmsProperties;
         }
        else if (name.equalsIgnoreCase("webServiceProperties")) 
         {
            info = PROPERTY_INFO_WebServiceProperties;
         }
        else if (name.equalsIgnoreCase("useContainerSecurity")) 
         {
            info = PROPERTY_INFO_UseContainerSecurity;
         }

      if (info==null) { info = super.getParmInfoByName(name); }

      return info;
   }

   public boolean isStandardStyle()
   {
	return true;
   }

   public ParmHandler getParmObjectByName(String name)
   {
      ParmHandler parmObject = null;
      // Each call returns a new empty ParameterParm that already carries this handler's resolver;
      // names not listed here go to the superclass.
      if (name.equalsIgnoreCase("jndiProperties")) { parmObject = new ParameterParm(); parmObject.setPoJobVarResolver(getPoJobVarResolver()); }
      else if (name.equalsIgnoreCase("ejbProperties")) { parmObject = new ParameterParm(); parmObject.setPoJobVarResolver(getPoJobVarResolver()); }
      else if (name.equalsIgnoreCase("jmsProperties")) { parmObject = new ParameterParm(); parmObject.setPoJobVarResolver(getPoJobVarResolver()); }
      else if (name.equalsIgnoreCase("webServiceProperties")) { parmObject = new ParameterParm(); parmObject.setPoJobVarResolver(getPoJobVarResolver()); }


      if (parmObject==null) { parmObject = super.getParmObjectByName(name); }

      return parmObject;
   }

   public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
   {
      // The object is cast to ParameterParm, so any other type throws ClassCastException. Only web
      // service entries are stored in this class.
      if (name.equalsIgnoreCase("jndiProperties")) { addJndiProperties((ParameterParm) parmObject);  }
      else if (name.equalsIgnoreCase("ejbProperties")) { addEjbProperties((ParameterParm) parmObject);  }
      else if (name.equalsIgnoreCase("jmsProperties")) { addJmsProperties((ParameterParm) parmObject);  }
      else if (name.equalsIgnoreCase("webServiceProperties")) { addWebServiceProperties((ParameterParm) parmObject);  }
      else { super.applyParmObjectByName(name, parmObject);}

   }

   public String getParmDefaultNode()
   {
      return "ServerInfo";
   }

   
   public void setPoJobVarResolver(JobVarResolver jvr)
   {
      super.setPoJobVarResolver(jvr);
      // Existing entries get the new resolver here, and entries added later get it in
      // addWebServiceProperties, so all entries share the handler's resolver.
      for(int i=0; i<m_webServicePropertiesVector.size(); i++)
      {
         getWebServiceProperties(i).setPoJobVarResolver(jvr);
      }
   }

}
