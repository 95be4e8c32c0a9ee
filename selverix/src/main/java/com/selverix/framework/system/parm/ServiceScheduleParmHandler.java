package com.selverix.framework.system.parm;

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
 * Abstract parm handler that keeps an ordered list of ScheduledServiceParm "Service" sub-elements
 * on top of the properties of the super parm.
 */
public abstract class ServiceScheduleParmHandler extends ParmHandler implements IHasPreferredDefaults
{
	//The debug contexts for this class.
	private final static DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.parm.ServiceScheduleParmHandler.init");
	private final static DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.ServiceScheduleParmHandler.setParmByName");
	private final static DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.ServiceScheduleParmHandler.writeXml");
	private final static DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.parm.ServiceScheduleParmHandler.toString");
	private final static DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.parm.ServiceScheduleParmHandler.clone");
	private final static DebugContext m_dcGetServiceCount = Debug.getDC("com.selverix.framework.system.parm.ServiceScheduleParmHandler.getServiceCount");
	private final static DebugContext m_dcGetService = Debug.getDC("com.selverix.framework.system.parm.ServiceScheduleParmHandler.getService");
	private final static DebugContext m_dcAddService = Debug.getDC("com.selverix.framework.system.parm.ServiceScheduleParmHandler.addService");
	private final static DebugContext m_dcRemoveService = Debug.getDC("com.selverix.framework.system.parm.ServiceScheduleParmHandler.removeService");
	private final static DebugContext m_dcRemoveAllService = Debug.getDC("com.selverix.framework.system.parm.ServiceScheduleParmHandler.removeAllService");
	
	/**The writing tips for this class.  This single instance is static and final and is shared by all instances.
	 */
	private final static WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES; 
	
	/**
	 * Constructor for this class.
	 */
	public ServiceScheduleParmHandler()
	{
		super();
		// Field initializers run before this body, so the service vector already exists when
		// privateInit clears it.
		boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
	}
	
	
	/**
	 * @see com.selverix.d2e.parm.ParmHandler#init()
	 */
	public void init()
	{
		DebugContext dc = m_dcInit;
		dc.entry();
		
		boolean usePreferredDefaults = false;
		// The services are cleared before the super init runs.
		privateInit(usePreferredDefaults);
		super.init();
		
		dc.exit();
	}
	
	/**
	 * @see com.selverix.d2e.parm.IClearableParm#init(boolean)
	 * <br><br><b>IF YOU CUSTOMIZE THIS CODE:</b><pre>
	 * You should probably call this class's privateInit(boolean usePreferredDefaults) from 
	 * inside your own custom init(boolean usePreferredDefaults) before you execute any of 
	 * your own custom logic.
	 * </pre>
	 */
	public void init(boolean usePreferredDefaults)
	{
		DebugContext dc = m_dcInit;
		dc.entry();
		
		// The services are cleared before the super init. When usePreferredDefaults is true they
		// are cleared again afterwards, so the method returns with no services even if the super
		// init added some.
		privateInit(usePreferredDefaults);
		
		try 
		{
			super.init(usePreferredDefaults);
		}
		catch (Exception e) 
		{
			//Fall back to the plain init if the preferred one throws.
			super.init();
		}

		//Reapply this class's initialization after the super init when preferred defaults are used.
		if (usePreferredDefaults) privateInit(usePreferredDefaults);

		dc.exit();
	}

	/**
	 * Initializes the services that handle preferred defaults, then the super parm.
	 */
	protected void initPreferredDefaults()
	{
		// Services are initialized in place, not removed. Only those whose
		// handlesPreferredDefaults() is true get init(true).
		if (getServiceCount() != 0)
		{
			for (int i = 0; i < getServiceCount(); i++)
			{
				if (getService(i).handlesPreferredDefaults()) getService(i).init(true);
			}
		}

		try 
		{
			// Unlike init(boolean), there is no fallback to the plain init here.
			super.init(true);
		} catch (Exception e) 
		{
			//Exceptions from the super init are ignored.
		} 
	}
	
	/**
	 * This method is also called from the public implementations of the init() 
	 * and init(boolean usePreferredDefaults) methods.  Add logic here that 
	 * should occur for each of the init() methods.
	 * @param usePreferredDefaults
	 * @see init(boolean usePreferredDefaults)
	 */
	private void privateInit(boolean usePreferredDefaults)
	{
		// Every init path goes through here, so each one empties the service list.
		m_serviceVector.clear();
		
	}

	
	
	/**
	 * @see com.selverix.d2e.parm.ParmHandler#setParmByName(java.lang.String, java.lang.String)
	 */
	public void setParmByName(String name, String value) throws ParmException
	{
		DebugContext dc = m_dcSetParmByName;
		dc.entry();
		// Logged only at level 5. A null name or value shows as "null".
		if (dc.isEnabled(5))dc.log(5, "name="+name+" : "+"value="+value);
		
		super.setParmByName(name, value);
		
		dc.exit();
	}
	
	
	/**
	 * Writes this object to the object specified.
	 * @param writer the object implementing the com.selverix.framework.util.parmobject.IParmObjectWriter interface which will create this object
	 * @param includeClass whether the name of this object's class should be given to the object that implements the com.selverix.framework.util.parmobject.IParmObjectWriter interface
	 * @param nodeNameOrNull the name by which writer will identify this object if it takes things by name e.g. an XML node name; if null 
	 * or empty the default node name is used
	 * @throws IOException
	 */
	public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException
	{
		String nodeName;
		// A null or empty name falls back to getParmDefaultNode(), which is "ServiceSchedule".
		if ((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0)) nodeName = getParmDefaultNode();
		else nodeName = nodeNameOrNull;
		writer.setWritingTips(WRITING_TIPS);
		if (includeClass)writer.startElement(nodeName, this.getClass().getName());
		else writer.startElement(nodeName);
		
		//Add all the primitives and simple objects.
		writePrimatives(writer);
		
		//Add all the complex objects.
		writeObjects(writer);
		
		// Uses the same resolved nodeName as startElement, so the start and end of the element
		// match.
		writer.endElement(nodeName);
	}
	
	
	/**
	 * Writes the primative property values to the object specified.
	 * @param writer the object implementing the com.selverix.framework.util.parmobject.IParmObjectWriter interface which will create this object
	 */
	protected void writePrimatives(IParmObjectWriter writer) throws IOException
	{
		writer.wantsDefaults();

		//Write the properties inherited from the super parm.
		super.writePrimatives(writer);
	}
	
	
	/**
	 * Writes the object property values to the object specified.
	 * @param writer the object implementing the com.selverix.framework.util.parmobject.IParmObjectWriter interface which will create this object
	 * @throws IOException
	 */
	protected void writeObjects(IParmObjectWriter writer) throws IOException
	{
		//Write the objects in this class first.
		String subTypes;
		boolean writePoClass = false;
		writer.wantsDefaultObjects();
		Iterator iter = m_serviceVector.iterator();
		
		subTypes = resolveSubTypes("com.selverix.framework.system.parm.ScheduledServiceParm");
		// Each service carries its class name only when resolveSubTypes gives a non-null result
		// for the service type.
		writePoClass = (subTypes != null);
		
		writer.beginArray(getServiceCount());
		while (iter.hasNext()) 
		{
			writeObject(writer, (ScheduledServiceParm)iter.next(), writePoClass, "service");
			// Writing a service may leave its own tips on the shared writer, so this class's tips
			// are set again after each one.
			writer.setWritingTips(WRITING_TIPS);
		}

		writer.endArray();
		
		// Services are written before the objects of the super parm, which fixes their order in
		// the output.
		super.writeObjects(writer);
	}
	
	
	/**
	 * Indicates whether any service in this object is resolvable.
	 * @return whether this object is resolvable
	 */
	public boolean isResolvable()
	{
		// Stops at the first resolvable service. An empty list gives false, and the properties of
		// the super parm are not consulted.
		boolean myResult = false;
		Iterator iter = m_serviceVector.iterator();
		while (iter.hasNext())
		{
			myResult = myResult || ((ScheduledServiceParm) iter.next()).isResolvable();
			if (myResult) break;
		}
		
		if (myResult) return myResult;
		else return false;
	}

	
	
	/**
	 * @see com.selverix.d2e.util.comparison.Comparable#isDefault()
	 */
	public boolean isDefault()
	{
		//If the number of array or sub-element items is greater than 0, 
		//then this object is not default.
		if (getServiceCount() > 0) return false;

		// A single service is enough to make this object non-default.
		return super.isDefault();
	}

	/**
	 * @see com.selverix.d2e.util.comparison.Comparable#equals(java.lang.Object)
	 */
	public boolean equals(Object anotherObject)
	{
		if (anotherObject == null) return false;

		// The services are compared with Vector.equals, so order and count matter and each pair is
		// compared with the service's equals.
		if (!(anotherObject instanceof ServiceScheduleParmHandler)) return false;
		
		//Cast the other object into a ServiceScheduleParmHandler
		ServiceScheduleParmHandler obj = (ServiceScheduleParmHandler) anotherObject;

		//Are the services different?
		if (!m_serviceVector.equals(obj.m_serviceVector)) return false;

		return super.equals(anotherObject);
	}

	/**
	 * 
	 * @see com.selverix.d2e.util.comparison.IReportable#toReportString(int)
	 */
	public String toReportString(int indent)
	{
		return toReportString(indent, new StringBuffer()).toString();
	}

	/**
	 * 
	 * @see com.selverix.d2e.util.comparison.IReportable#toReportString(int, StringBuffer)
	 */
	public StringBuffer toReportString(int indent, StringBuffer sb)
	{
		DebugContext dc = m_dcToString;
		dc.entry();
		
		// An empty list still prints one line so the report shows the property.
		if (getServiceCount() == 0) 
		{
			fillWithIndentation(sb, indent);
			sb.append("Service...0 items.");
		}
		else
		{
			for (int i = 0; i < getServiceCount(); i++)
			{
				// The separator goes only between services, never before the first.
				if (i != 0) sb.append(LINE_SEPARATOR);
				fillWithIndentation(sb, indent);
				sb.append("Service[").append(i).append("]...").append(LINE_SEPARATOR);
				// Each service is indented 4 deeper. For example, indent 2 puts the service
				// details at 6.
				getService(i).toReportString(indent+4, sb);
			}
		}
		
		//Write the properties inherited from the super parm.
		super.toReportString(indent, sb);
		
		dc.exit();
		
		return sb;
	}
	
	/**
	 * Creates and returns a deep copy of this object.
	 * 
	 * @return The object that was cloned.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		DebugContext dc = m_dcClone;
		dc.entry();
		
		// super.clone copies the field reference, so a new vector of cloned services keeps the
		// clone and the original independent.
		ServiceScheduleParmHandler clone = (ServiceScheduleParmHandler) super.clone();
		//Give the clone its own copy.
		clone.m_serviceVector = new Vector();
		for (int i = 0; i < m_serviceVector.size(); i++)
		{
			clone.m_serviceVector.addElement(((ScheduledServiceParm)m_serviceVector.elementAt(i)).clone());
		}
		
		dc.exit();
		
		return clone;
	}

	/**
	 * The property info for this property.
	 */
	static final PropertyInfo PROPERTY_INFO_Service = PropertyInfo.newObject("Service", 1, "com.selverix.framework.system.parm.ScheduledServiceParm", resolveSubTypes("com.selverix.framework.system.parm.ScheduledServiceParm"), "Specifies schedule for a service.");

	//The following is a list describing all of the types of sub-elements this class has: 
    //Service
	protected Vector m_serviceVector = new Vector();

	/**
	 * Gets the Service sub-element count.
	 * @return the sub-element count
	 */
	public int getServiceCount()
	{
		DebugContext dc = m_dcGetServiceCount;
		dc.entry();
		
		int size = m_serviceVector.size();
		
		dc.exit(size);
		return size;
	}
	
	/**
	 * Gets the subelement with the given index.
	 * @param index the subelement index
	 * @return the subelement
	 */
	public ScheduledServiceParm getService(int index)
	{
		DebugContext dc = m_dcGetService;
		dc.entry();
		
		// An index outside 0 to count-1 throws ArrayIndexOutOfBoundsException.
		ScheduledServiceParm value = (ScheduledServiceParm) m_serviceVector.elementAt(index);
		
		dc.exit(value);
		return value;
	}

	/**
	 * Adds the subelement specified to this structure.
	 * @param newElement the subelement to add
	 * @throws ParmException
	 */
	public void addService(ScheduledServiceParm newElement) throws ParmException
	{
		DebugContext dc = m_dcAddService;
		dc.entry();
		
		// The service takes this handler's resolver, replacing its own. A null element fails here
		// before anything is added. Duplicates are allowed.
		newElement.setPoJobVarResolver(getPoJobVarResolver());

		m_serviceVector.addElement(newElement);
		
		dc.exit();
	}
	
	/**
	 * Removes from this object the subelement with the index specified.
	 * @param index the subelement index to remove
	 */
	public void removeService(int index)
	{
		DebugContext dc = m_dcRemoveService;
		dc.entry();
		
		// Later services shift down one index.
		m_serviceVector.removeElementAt(index);
		
		dc.exit();
	}

	/**
	 * Removes all subelements from this object.
	 */
	public void removeAllService()
	{
		DebugContext dc = m_dcRemoveAllService;
		dc.entry();
		
		m_serviceVector.removeAllElements();
		
		dc.exit();
	}
	/**
	 * @see com.selverix.d2e.parm.ParmHandler#getParmByName(java.lang.String)
	 */
	public Object getParmByName(String name)
	{
		Object rc = null;
		// The match ignores case, and the live vector is returned, so changes made through it
		// change this object.
		if (name.equalsIgnoreCase("service")) 
		{
		    rc = m_serviceVector;
		}
		
		if (rc == null) rc = super.getParmByName(name);
		
		return rc;
	}


	/**
	 * Unlike getParmByName, other names give null rather than the value from the super parm.
	 */
	public Object getUnresolvedValueByName(String name)
	{
		Object rc = null;
		if (name.equalsIgnoreCase("service")) 
		{
		    rc = m_serviceVector;
		}
		
		return rc;
	}
	
	
	public static final ServiceScheduleParmInfo PARM_INFO = new ServiceScheduleParmInfo();

	/**
	 * @see com.selverix.d2e.parm.ParmHandler#getParmInfo()
	 */
	public IParmInfo getParmInfo()
	{
		return PARM_INFO;
	}

	/**
	 * @see com.selverix.d2e.parm.ParmHandler#getParmInfoByName(java.lang.String)
	 */
	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo info = null;
		if (name.equalsIgnoreCase("service")) info = PROPERTY_INFO_Service;
		if (info == null) info = super.getParmInfoByName(name);
		return info;
	}
	
	
	/**
	 * @return true
	 * @see com.selverix.framework.util.parmobject.IParmObjectReader#isStandardStyle()
	 */
	public boolean isStandardStyle()
	{
		return true;
	}
	
	
	/**
	 * @see com.selverix.d2e.parm.ParmHandler#getParmObjectByName(java.lang.String)
	 */
	public ParmHandler getParmObjectByName(String name)
	{
		ParmHandler parmObject = null;
		if (name.equalsIgnoreCase("service")) 
		{
			// The new service is not added here. applyParmObjectByName adds it.
			parmObject = new ScheduledServiceParm();
			parmObject.setPoJobVarResolver(getPoJobVarResolver());
		}
		
		if (parmObject == null) parmObject = super.getParmObjectByName(name);
		
		return parmObject;
	}
	
	
	/**
	 * @see com.selverix.d2e.parm.ParmHandler#applyParmObjectByName(java.lang.String, com.selverix.d2e.parm.ParmHandler)
	 */
	public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
	{
		if (name.equalsIgnoreCase("service")) 
		{
		    // Anything but a ScheduledServiceParm throws ClassCastException.
		    addService(((ScheduledServiceParm)parmObject));
		}
		
		else super.applyParmObjectByName(name, parmObject);
	}
	

	/**
	 * The node name used when toWriter gets no name.
	 */
	public String getParmDefaultNode()
	{
		return "ServiceSchedule";
	}
	
	
	/**
	 * Sets the job var resolver on this parm and on all of its services.
	 * @param jvr
	 */
	public void setPoJobVarResolver(JobVarResolver jvr)
	{
		// Updates the services already held. Services added later get the resolver in addService.
		super.setPoJobVarResolver(jvr);
		
		for (int i = 0; i < m_serviceVector.size(); i++)
		{
			this.getService(i).setPoJobVarResolver(jvr);
		}
		
	}
	
	
}
