/*
 * Holds the set of services to start automatically as a keyed, ordered collection of ServiceParm
 * objects, built on ParmHandler. Services are added through putService or putServiceForIndex, or
 * through applyParmObjectByName after getParmObjectByName has supplied a blank ServiceParm. Each
 * service is keyed by its own getPoKey and given this handler's job-variable resolver. Writing,
 * reporting, equality, cloning, default checks and resolvability each handle the collection first
 * and then defer to the superclass for its other properties. privateInit empties the collection,
 * so every init call discards all services.
 */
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
 * A set of services that are automatically started when the server is started.
 */
// ------------------------------------------------------------------------------
public abstract class ServiceAutoStartParmHandler
    extends ParmHandler
    implements IHasPreferredDefaults
{
    /**
     * One debug context per traced method. The get, put and remove operations share a context
     * between their by-key and by-index forms.
     */
    private static final DebugContext m_dcInit =
        Debug.getDC("com.selverix.framework.system.parm.ServiceAutoStartParmHandler.init");
    private static final DebugContext m_dcSetParmByName =
        Debug.getDC("com.selverix.framework.system.parm.ServiceAutoStartParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml =
        Debug.getDC("com.selverix.framework.system.parm.ServiceAutoStartParmHandler.writeXml");
    private static final DebugContext m_dcToString =
        Debug.getDC("com.selverix.framework.system.parm.ServiceAutoStartParmHandler.toString");
    private static final DebugContext m_dcClone =
        Debug.getDC("com.selverix.framework.system.parm.ServiceAutoStartParmHandler.clone");
    private static final DebugContext m_dcGetServiceSize =
        Debug.getDC("com.selverix.framework.system.parm.ServiceAutoStartParmHandler.getServiceSize");
    private static final DebugContext m_dcGetServiceKeys =
        Debug.getDC("com.selverix.framework.system.parm.ServiceAutoStartParmHandler.getServiceKeys");
    private static final DebugContext m_dcGetService =
        Debug.getDC("com.selverix.framework.system.parm.ServiceAutoStartParmHandler.getService");
    private static final DebugContext m_dcPutService =
        Debug.getDC("com.selverix.framework.system.parm.ServiceAutoStartParmHandler.putService");
    private static final DebugContext m_dcRemoveService =
        Debug.getDC("com.selverix.framework.system.parm.ServiceAutoStartParmHandler.removeService");
    private static final DebugContext m_dcClearService =
        Debug.getDC("com.selverix.framework.system.parm.ServiceAutoStartParmHandler.clearService");

    /**
     * Attribute layout set before this element is written. It is set again after each nested
     * service, because writing a service can change the writer's tips.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    // ------------------------------------------------------------------------------
    /**
     * @see java.lang.Object#Object()
     */
    public ServiceAutoStartParmHandler()
    {
        super();

        boolean usePreferredDefaults = false;

        // The constructor always passes false, so a new handler starts with an empty service
        // collection.
        privateInit(usePreferredDefaults);
    }

    // ------------------------------------------------------------------------------
    /**
     * @see com.selverix.d2e.parm.ParmHandler#init()
     */
    public void init()
    {
        DebugContext dc = m_dcInit;

        dc.entry();
        
        // Plain init never applies preferred defaults: it clears all services, then lets the
        // superclass reset its own properties.
        boolean usePreferredDefaults = false;

        privateInit(usePreferredDefaults);

        super.init();

        dc.exit();
    }

    // ------------------------------------------------------------------------------
    /**
     * @see com.selverix.d2e.parm.ParmHandler#init(boolean)
     */
    public void init(boolean usePreferredDefaults)
    {
        DebugContext dc = m_dcInit;

        dc.entry();
        
        // Services are cleared before the superclass init runs, so that init works on an empty
        // collection.
        privateInit(usePreferredDefaults);

        // Any exception from the preferred-defaults init, not only ParmException, triggers the
        // fallback to plain init.
        try
        {
            // call super init to allow preferred defaults to be set by sub objects.
            super.init(usePreferredDefaults);
        }
        catch (Exception ignore)
        {
            // If there were any problems during the init above then execute the regular one which will set it straight.
            super.init();
        }
        
        // With preferred defaults, the collection is cleared a second time after the superclass
        // init. Any services added during super.init(true) are therefore dropped.
        if (usePreferredDefaults)
        {
            privateInit(usePreferredDefaults);
        }
        
        dc.exit();
    }

    /**
     * Initialize any preferred defaults for this object and all sub-objects.
     */
    protected void initPreferredDefaults()
    {
        // Only services that report handlesPreferredDefaults are re-initialised with init(true).
        // getServiceSize is read again on every loop pass.
        if (getServiceSize() != 0)
        {
            for (int i = 0; i < getServiceSize(); i++)
            {
                if (getServiceForIndex(i).handlesPreferredDefaults())
                {
                    getServiceForIndex(i).init(true);
                }
            }
        }

        // Rest of the parms.
        try
        {
            // Exceptions here are swallowed with no fallback, unlike init(boolean), which falls
            // back to plain init.
            super.init(true);
        }
        catch (Exception ignore)
        {
            // Ignore Exceptions.
        }
    }

    // ------------------------------------------------------------------------------
    /**
     * @param usePreferredDefaults
     *            whether or not to initialize preferred defaults.
     */
    private void privateInit(boolean usePreferredDefaults)
    {
        // Initialize everything to defaults.
        m_serviceHashArray.clear();
    }

    // ------------------------------------------------------------------------------
    /**
     * @see com.selverix.d2e.parm.ParmHandler#setParmByName(java.lang.String, java.lang.String)
     */
    public void setParmByName(String name, String value) throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        // The log string is built only when level 5 is enabled, which avoids the concatenation
        // cost otherwise.
        if (dc.isEnabled(5))
            dc.log(5, "name=" + name + " : value=" + value);
        // No property name is handled locally. Services arrive as objects through
        // applyParmObjectByName, not as name and value strings.
        super.setParmByName(name, value);
        
        dc.exit();
    }

    // ------------------------------------------------------------------------------
    /**
     * @see com.selverix.d2e.parm.ParmHandler#toWriter(IParmObjectWriter, boolean, String)
     */
    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException
    {
        String nodeName;
        // Determine node name.
        if ((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0))
        {
            // A null or zero-length node name falls back to getParmDefaultNode, so the element is
            // named ServiceAutoStart.
            nodeName = getParmDefaultNode();
        }
        else
        {
            nodeName = nodeNameOrNull;
        }

        // set writing tips.
        writer.setWritingTips(WRITING_TIPS);

        if (includeClass)
        {
            // getClass returns the runtime class, so a subclass such as ServiceAutoStartParm
            // records its own class name, not this abstract class.
            writer.startElement(nodeName, getClass().getName());
        }
        else
        {
            writer.startElement(nodeName);
        }

        // Write all primitives.
        writePrimatives(writer);

        // write all objects.
        writeObjects(writer);

        // end.
        writer.endElement(nodeName);
    }

    // ------------------------------------------------------------------------------
    /**
     * @see com.selverix.d2e.parm.ParmHandler#writePrimatives(IParmObjectWriter)
     */
    protected void writePrimatives(IParmObjectWriter writer) throws IOException
    {
        writer.wantsDefaults();

        super.writePrimatives(writer);
    }

    // ------------------------------------------------------------------------------
    /**
     * @see com.selverix.d2e.parm.ParmHandler#writeObjects(IParmObjectWriter)
     */
    protected void writeObjects(IParmObjectWriter writer) throws IOException
    {
        Iterator iter;
        boolean writePoClass = false;
        writer.wantsDefaultObjects();

        iter = m_serviceHashArray.iterator();
        // Checked once for all services. If resolveSubTypes returns a non-null list, every service
        // element is written with its class name.
        writePoClass = (resolveSubTypes("com.selverix.framework.system.parm.ServiceParm") != null);

        // The array is opened with the current count. Each service is then written under the node
        // name service, in the order the collection's iterator yields them.
        writer.beginArray(getServiceSize());

        while (iter.hasNext())
        {
            this.writeObject(writer, (ServiceParm) iter.next(), writePoClass, "service");

            // restore the writing tips after writing the sub-object.
            writer.setWritingTips(WRITING_TIPS);
        }

        writer.endArray();

        super.writeObjects(writer);
    }

    // ------------------------------------------------------------------------------
    /**
     * @see com.selverix.d2e.parm.ParmHandler#isResolvable()
     */
    public boolean isResolvable()
    {
        // True as soon as one service is resolvable. Otherwise the superclass's own result is
        // returned.
        boolean myResult = false;
        Iterator iter;
        ServiceParm p;

        iter = m_serviceHashArray.iterator();
        while (iter.hasNext())
        {
            p = (ServiceParm) iter.next();

            myResult = myResult || p.isResolvable();

            if (myResult)
            {
                // If we determine that this is resolvable then it is sufficient to indicate this
                // object is resolvable.
                break;
            }
        }

        if (myResult)
        {
            return myResult;
        }

        // Reached when there are no services or none of them is resolvable.
        return super.isResolvable();
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#isDefault()
     */
    public boolean isDefault()
    {
        // Any stored service makes the handler non-default, whatever its superclass properties
        // hold. Only an empty collection defers to the superclass.
        if (this.getServiceSize() > 0)
        {
            return false;
        }

        return super.isDefault();
    }

    // ------------------------------------------------------------------------------
    /**
     * @see com.selverix.d2e.parm.ParmHandler#equals(Object)
     */
    public boolean equals(Object anotherObject)
    {
        if (anotherObject == null)
            return false;

        // The test is instanceof, not a class match, so a subclass instance can equal a plain
        // handler when the services and superclass state agree.
        if (!(anotherObject instanceof ServiceAutoStartParmHandler))
        {
            return false;
        }

        ServiceAutoStartParmHandler obj = (ServiceAutoStartParmHandler) anotherObject;

        // The service collections are compared through HashArray.equals first. The superclass
        // comparison runs only when they match.
        if (!m_serviceHashArray.equals(obj.m_serviceHashArray))
        {
            return false;
        }

        return super.equals(anotherObject);
    }

    // ------------------------------------------------------------------------------
    /**
     * @see com.selverix.d2e.parm.ParmHandler#toReportString(int)
     */
    public String toReportString(int indent)
    {
        return toReportString(indent, new StringBuffer()).toString();
    }

    // ------------------------------------------------------------------------------
    /**
     * @see com.selverix.d2e.parm.ParmHandler#toReportString(int, StringBuffer)
     */
    public StringBuffer toReportString(int indent, StringBuffer sb)
    {
        DebugContext dc = m_dcToString;
        dc.entry();

        // An empty collection still writes one indented summary line, so the report always
        // mentions the property.
        if (this.getServiceSize() == 0)
        {
            fillWithIndentation(sb, indent);
            sb.append("Service... 0 items.");
        }
        else
        {
            int i;

            for (i = 0; i < this.getServiceSize(); i++)
            {
                // A separator goes between entries, never before the first. Two services give:
                // header, nested report, separator, header, nested report.
                if (i != 0)
                    sb.append(LINE_SEPARATOR);

                fillWithIndentation(sb, indent);
                sb.append("Service[");

                // The header shows the service's key, not its position.
                sb.append(m_serviceHashArray.getKeyFor(i));

                sb.append("]...");
                sb.append(LINE_SEPARATOR);

                // Each service appends its own report to the same buffer, with the indent raised
                // by 4.
                this.getServiceForIndex(i).toReportString(indent + 4, sb);
            }
        }

        // Superclass properties are appended straight after the last service, with no separator
        // added here.
        super.toReportString(indent, sb);
        dc.exit();
        return sb;
    }

    // ------------------------------------------------------------------------------
    /**
     * @see java.lang.Object#clone()
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        DebugContext dc = m_dcClone;
        dc.entry();
        ServiceAutoStartParmHandler clone = (ServiceAutoStartParmHandler) super.clone();

        Enumeration keys;
        String key;

        // A fresh HashArray is assigned, so the clone does not write into this handler's
        // collection.
        clone.m_serviceHashArray = new HashArray();

        keys = m_serviceHashArray.keys();

        while (keys.hasMoreElements())
        {
            key = (String) keys.nextElement();

            // Each entry is stored under its existing key as that service's own clone result, not
            // as the original object.
            clone.m_serviceHashArray.put(key, ((ServiceParm) m_serviceHashArray.get(key)).clone());
        }
        dc.exit();
        return clone;

    }

    /**
     * Declares the Service object property, with ServiceParm as the default subtype and the valid
     * subtypes taken from resolveSubTypes. getParmInfoByName and ServiceAutoStartParmInfo both
     * hand out this same descriptor.
     */
    static final PropertyInfo PROPERTY_INFO_Service = PropertyInfo.newObject("Service" // name
            , 2 // occurs
            , "com.selverix.framework.system.parm.ServiceParm" // defaultSubType
            , resolveSubTypes("com.selverix.framework.system.parm.ServiceParm") // validSubTypes
            , "Specifies the service config file." // description
    );
    
    /**
     * Services are keyed by getPoKey and can also be reached by position. The field is protected,
     * so subclasses see it, and it is only reassigned, on the copy, in clone.
     */
    protected HashArray m_serviceHashArray = new HashArray();

    // ------------------------------------------------------------------------------
    public int getServiceSize()
    {
        DebugContext dc = m_dcGetServiceSize;
        dc.entry();
        int size = m_serviceHashArray.size();
        dc.exit(size);
        return size;
    }

    // ------------------------------------------------------------------------------
    public Enumeration getServiceKeys()
    {
        DebugContext dc = m_dcGetServiceKeys;
        dc.entry();
        dc.exit();
        // Exit is logged before the keys are fetched, so the trace carries no return value.
        return m_serviceHashArray.keys();
    }

    public Iterator getServiceElements()
    {
        return m_serviceHashArray.elements();
    }

    // ------------------------------------------------------------------------------
    public Object getServiceKeyFor(int index)
    {
        return m_serviceHashArray.getKeyFor(index);
    }

    // ------------------------------------------------------------------------------
    public int getServiceIndexFor(Object key)
    {
        return m_serviceHashArray.getIndexFor(key);
    }

    // ------------------------------------------------------------------------------
    public ServiceParm getServiceForIndex(int index)
    {
        DebugContext dc = m_dcGetService;
        dc.entry();
        // Lookup by position. The index and key accessors are two views of the same collection.
        ServiceParm value = (ServiceParm) m_serviceHashArray.get(index);
        dc.exit(value);
        return value;
    }

    // ------------------------------------------------------------------------------
    public void putServiceForIndex(ServiceParm newElement, int newIndex)
        throws ParmException
    {
        DebugContext dc = m_dcPutService;
        dc.entry();
        // Every service added gets the handler's current resolver object, so container and
        // services share one resolver.
        newElement.setPoJobVarResolver(getPoJobVarResolver());
        // The key is taken from the service itself, so callers supply only the position.
        m_serviceHashArray.put(newElement.getPoKey(), newElement, newIndex);
        dc.exit();
    }

    // ------------------------------------------------------------------------------
    public void removeServiceForIndex(int index)
    {
        DebugContext dc = m_dcRemoveService;
        dc.entry();
        m_serviceHashArray.remove(index);
        dc.exit();
    }

    // ------------------------------------------------------------------------------
    public ServiceParm getService(String key)
    {
        DebugContext dc = m_dcGetService;
        dc.entry();
        ServiceParm value = (ServiceParm) m_serviceHashArray.get(key);
        dc.exit(value);
        return value;
    }

    // ------------------------------------------------------------------------------
    public void putService(ServiceParm newElement)
        throws ParmException
    {
        DebugContext dc = m_dcPutService;
        dc.entry();
        newElement.setPoJobVarResolver(getPoJobVarResolver());
        m_serviceHashArray.put(newElement.getPoKey(), newElement);
        dc.exit();
    }

    // ------------------------------------------------------------------------------
    public void removeService(String key)
    {
        DebugContext dc = m_dcRemoveService;
        dc.entry();
        m_serviceHashArray.remove(key);
        dc.exit();
    }

    // ------------------------------------------------------------------------------
    public void clearService()
    {
        DebugContext dc = m_dcClearService;
        dc.entry();
        m_serviceHashArray.clear();
        dc.exit();
    }

    // ------------------------------------------------------------------------------
    /**
     * @see com.selverix.d2e.parm.ParmHandler#getParmByName(java.lang.String)
     */
    public Object getParmByName(String name)
    {
        Object rc = null;
        // Matching ignores case, so "Service" or "SERVICE" returns the collection field itself.
        // Any other name goes to the superclass.
        if (name.equalsIgnoreCase("service"))
        {
            rc = m_serviceHashArray;
        }

        if (rc == null)
        {
            rc = super.getParmByName(name);
        }

        return rc;
    }

    // ------------------------------------------------------------------------------
    /** Returns the raw value of the named parm without falling back to the superclass. */
    public Object getUnresolvedValueByName(String name)
    {
        // Unlike getParmByName, an unknown name gives null here instead of consulting the
        // superclass.
        Object rc = null;
        if (name.equalsIgnoreCase("service"))
        {
            rc = m_serviceHashArray;
        }
        return rc;
    }

    /**
     * Must stay declared after PROPERTY_INFO_Service. ServiceAutoStartParmInfo's static array
     * reads that field while this class is still initialising, and Java runs static initializers
     * in textual order.
     */
    public static final ServiceAutoStartParmInfo PARM_INFO = new ServiceAutoStartParmInfo();

    // ------------------------------------------------------------------------------
    /**
     * @see com.selverix.d2e.parm.ParmHandler#getParmInfo()
     */
    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }

    // ------------------------------------------------------------------------------
    /**
     * @see com.selverix.d2e.parm.ParmHandler#getParmInfoByName(java.lang.String)
     */
    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info = null;
        // Only service, ignoring case, is answered locally. Every other name goes to the
        // superclass.
        if (name.equalsIgnoreCase("service"))
        {
            info = PROPERTY_INFO_Service;
        }

        if (info == null)
        {
            info = super.getParmInfoByName(name);
        }

        return info;
    }

    public boolean isStandardStyle()
    {
        return true;
    }

    // ------------------------------------------------------------------------------
    /**
     * @see com.selverix.d2e.parm.ParmHandler#getParmObjectByName(java.lang.String)
     */
    public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler parmObject = null;
        if (name.equalsIgnoreCase("service"))
        {
            // The new ServiceParm carries this handler's resolver before anything is set on it.
            parmObject = new ServiceParm();
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        }

        if (parmObject == null)
        {
            parmObject = super.getParmObjectByName(name);
        }

        return parmObject;
    }

    // ------------------------------------------------------------------------------
    /**
     * @see com.selverix.d2e.parm.ParmHandler#applyParmObjectByName(java.lang.String, com.selverix.d2e.parm.ParmHandler) @throws
     *      ParmException
     */
    public void applyParmObjectByName(String name, ParmHandler parmObject)
        throws ParmException
    {
        if (name.equalsIgnoreCase("service"))
        {
            // Any object that is not a ServiceParm fails here with ClassCastException. putService
            // then stores it under its own key and gives it the resolver.
            putService((ServiceParm) parmObject);
        }
        else
        {
            super.applyParmObjectByName(name, parmObject);
        }
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#getParmDefaultNode()
     */
    public String getParmDefaultNode()
    {
        // Element name toWriter uses when it is given no node name.
        return "ServiceAutoStart";
    }

    public void setPoJobVarResolver(JobVarResolver jvr)
    {
        super.setPoJobVarResolver(jvr);
        // Passes the new resolver to every service already held. Services added later get it from
        // putService or putServiceForIndex.
        for (int i = 0; i < m_serviceHashArray.size(); i++)
            getServiceForIndex(i).setPoJobVarResolver(jvr);
    }
}
