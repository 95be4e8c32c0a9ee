package com.selverix.registry.infomodel;

import com.selverix.registry.RegistrySession;
import com.selverix.registry.auth.AccessControlPolicy;
import com.selverix.registry.auth.RegistryPolicy;
import com.selverix.uuid.registry.UUID;
import com.selverix.xml.registry.DOMUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the registry library that cannot be had: the base of all registry objects. An
 * object is an id, its XML attributes (name, description, version, parent...) and its slots; the
 * registry DAOs store it in the REGISTRYOBJECT and SLOT tables, the attribute names being the
 * column names. Objects referred to by id are read through the session that loaded the object,
 * or else through the session bound to the thread.
 */
public class RegistryObject
{
	/**
	 * Descriptions of the RIM object types, read from RIMTypes.properties.
	 */
	public static Map objTypeDescriptions = RIMType.descriptions("ObjectType");

	private String m_id;
	protected Map m_attributes = new LinkedHashMap();
	protected List m_slots = new ArrayList();
	private RegistrySession m_session;

	/**
	 * An empty object, filled by the DAO that loads it.
	 */
	protected RegistryObject()
	{
	}

	/**
	 * A new object with a new urn:uuid id.
	 */
	protected RegistryObject(String name, String description)
	{
		m_id = UUID.newId();
		setAttribute("name", name);
		setAttribute("description", description);
	}

	/**
	 * An object read from its XML form: the id attribute (a new id when it has none), the other
	 * attributes and the Slot children.
	 */
	protected RegistryObject(Element element)
	{
		m_id = element.getAttribute("id");
		if (m_id.length() == 0)
			m_id = UUID.newId();
		for (int i = 0; i < element.getAttributes().getLength(); i++)
		{
			Node attr = element.getAttributes().item(i);
			if (!attr.getNodeName().equals("id"))
				m_attributes.put(attr.getNodeName(), attr.getNodeValue());
		}
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
		{
			if (children.item(i) instanceof Element && ((Element) children.item(i)).getTagName().equals("Slot"))
			{
				Element slotEle = (Element) children.item(i);
				Slot slot = new Slot(slotEle.getAttribute("name"), slotEle.getAttribute("slotType"));
				NodeList values = slotEle.getElementsByTagName("Value");
				for (int j = 0; j < values.getLength(); j++)
					slot.getValues().add(values.item(j).getTextContent());
				m_slots.add(slot);
			}
		}
	}

	/**
	 * An empty object of the given type (the class's simple name), for the DAOs.
	 */
	public static RegistryObject newInstance(String type)
	{
		if (type.equals("ExtrinsicObject"))
			return new ExtrinsicObject();
		if (type.equals("ClassificationScheme"))
			return new ClassificationScheme();
		if (type.equals("ClassificationNode"))
			return new ClassificationNode();
		if (type.equals("Classification"))
			return new Classification();
		if (type.equals("Association"))
			return new Association();
		if (type.equals("AuditableEvent"))
			return new AuditableEvent();
		if (type.equals("Organization"))
			return new Organization();
		if (type.equals("User"))
			return new User();
		return new RegistryObject();
	}

	public String getID()
	{
		return m_id;
	}

	public void setID(String id)
	{
		m_id = id;
	}

	public String getName()
	{
		return getAttribute("name");
	}

	public String getDescription()
	{
		return getAttribute("description");
	}

	public String getAttribute(String name)
	{
		return (String) m_attributes.get(name);
	}

	/**
	 * A null value removes the attribute.
	 */
	public void setAttribute(String name, String value)
	{
		if (value == null)
			m_attributes.remove(name);
		else
			m_attributes.put(name, value);
	}

	/**
	 * The attributes as stored, without the id.
	 */
	public Map getAttributes()
	{
		return m_attributes;
	}

	public Slot getSlot(String name)
	{
		for (Iterator it = m_slots.iterator(); it.hasNext();)
		{
			Slot slot = (Slot) it.next();
			if (slot.getName().equals(name))
				return slot;
		}
		return null;
	}

	public Collection getSlots()
	{
		return m_slots;
	}

	public void addSlot(Slot slot)
	{
		m_slots.add(slot);
	}

	public void addSlots(Collection slots)
	{
		m_slots.addAll(slots);
	}

	public void removeSlot(Slot slot)
	{
		m_slots.remove(slot);
	}

	public void removeSlots(Collection slots)
	{
		m_slots.removeAll(new ArrayList(slots));
	}

	/**
	 * The stored access control policy of this object (empty when none was stored).
	 */
	public AccessControlPolicy getPolicy()
	{
		return session().getDAOContainer().getPolicyDAO().findByID(m_id);
	}

	/**
	 * The slots as Slot/ValueList/Value elements.
	 */
	public List getSlotsAsXMLElements()
	{
		Document doc = DOMUtils.newDocument();
		List result = new ArrayList();
		for (Iterator it = m_slots.iterator(); it.hasNext();)
		{
			Slot slot = (Slot) it.next();
			Element slotEle = doc.createElement("Slot");
			slotEle.setAttribute("name", slot.getName());
			slotEle.setAttribute("slotType", slot.getSlotType() == null ? "" : slot.getSlotType());
			Element valueList = DOMUtils.addChildElement(slotEle, "ValueList");
			for (Iterator v = slot.getValues().iterator(); v.hasNext();)
				DOMUtils.addChildText(DOMUtils.addChildElement(valueList, "Value"), (String) v.next());
			result.add(slotEle);
		}
		return result;
	}

	/**
	 * The XML form read back by the Element constructors: the type's name as tag, the id and
	 * attributes, the slots as children.
	 */
	public Element asXML()
	{
		Document doc = DOMUtils.newDocument();
		Element element = doc.createElement(getClass().getSimpleName());
		doc.appendChild(element);
		element.setAttribute("id", m_id);
		for (Iterator it = m_attributes.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry e = (Map.Entry) it.next();
			element.setAttribute((String) e.getKey(), (String) e.getValue());
		}
		for (Iterator it = getSlotsAsXMLElements().iterator(); it.hasNext();)
			DOMUtils.appendChild(element, (Element) it.next());
		return element;
	}

	/**
	 * Remembers the session that loaded this object, for the objects it refers to.
	 */
	public void setSession(RegistrySession session)
	{
		m_session = session;
	}

	protected RegistrySession session()
	{
		return (m_session != null) ? m_session : RegistryPolicy.getRegistrySession();
	}

	/**
	 * The object with the given id, or null.
	 */
	protected RegistryObject findObject(String id)
	{
		return (id == null) ? null : session().getDAOContainer().getRegistryObjectDAO().findByID(id);
	}
}
