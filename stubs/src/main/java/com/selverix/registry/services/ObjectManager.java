package com.selverix.registry.services;

import com.selverix.registry.RegistryException;
import com.selverix.registry.RegistrySession;
import com.selverix.registry.auth.AccessControlPolicy;
import com.selverix.registry.binding.dom.RegistryDomBindingMessage;
import com.selverix.registry.dao.ContentDAO;
import com.selverix.registry.dao.DAOContainer;
import com.selverix.registry.dao.RegistryObjectDAO;
import com.selverix.registry.infomodel.AuditableEvent;
import com.selverix.registry.infomodel.AuditableEventEnum;
import com.selverix.registry.infomodel.ExtrinsicObject;
import com.selverix.registry.infomodel.RegistryEntry;
import com.selverix.registry.infomodel.RegistryObject;
import com.selverix.registry.infomodel.Slot;
import com.selverix.registry.infomodel.User;
import com.selverix.uuid.registry.UUID;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the registry library that cannot be had: carries out submit, update, approve and
 * remove requests in the session's transaction.
 * <p>
 * Versioning: a new extrinsic object starts at 1.0 with user version "1.0", status "Submitted"
 * and RIM object type "Unknown" unless the request says otherwise. Updating one keeps its id for
 * the latest version: the former version is first copied under a new id with its slots, content
 * and policy, and a "Versioned" event links the latest version (registryObject) to the copy
 * (updatedEntry); then the minor version (or, for a major update, the major version) goes up and
 * the request's attributes, slots and content replace the old ones. The user version is left for
 * the caller to move.
 */
public class ObjectManager
{
	/**
	 * Attributes an update request does not change.
	 */
	private static final List KEPT_ON_UPDATE = Arrays.asList(new String[] { "majorVersion", "minorVersion", "userVersion", "status", "lockedBy",
			"lockedAt" });

	private RegistrySession m_session;

	public ObjectManager(RegistrySession session)
	{
		m_session = session;
	}

	/**
	 * Stores new objects with their content, each with the policy the session's policy manager
	 * makes for it.
	 */
	public RegistryMessage submitObjects(RegistryMessage request) throws RegistryException
	{
		RegistryDomBindingMessage message = (RegistryDomBindingMessage) request;
		DAOContainer dc = m_session.getDAOContainer();
		try
		{
			for (Iterator it = message.getRegistryObjects().iterator(); it.hasNext();)
			{
				RegistryObject obj = (RegistryObject) it.next();
				if (obj instanceof RegistryEntry && ((RegistryEntry) obj).getStatus() == null)
					((RegistryEntry) obj).setStatus("Submitted");
				if (obj instanceof ExtrinsicObject)
				{
					ExtrinsicObject eo = (ExtrinsicObject) obj;
					eo.setAttribute("majorVersion", String.valueOf(eo.getMajorVersion()));
					eo.setAttribute("minorVersion", String.valueOf(eo.getMinorVersion()));
					if (eo.getUserVersion().trim().length() == 0)
						eo.setUserVersion(eo.getMajorVersion() + "." + eo.getMinorVersion());
					if (eo.getObjectType() == null || eo.getObjectType().length() == 0)
						eo.setObjectType(ExtrinsicObject.DEFAULT_OBJECT_TYPE);
				}
				obj.setSession(m_session);
				dc.getRegistryObjectDAO().insert(obj);
				byte[] content = message.getAttachmentContent(obj.getID());
				if (content != null)
					dc.getContentDAO().store(obj.getID(), content);
				m_session.getPolicyManager().createPolicy(obj);
			}
			return RegistryDomBindingMessage.response("Success");
		}
		catch (IOException e)
		{
			throw new RegistryException("Cannot read submitted content", e);
		}
		catch (RuntimeException e)
		{
			throw new RegistryException("Submitting registry objects failed", e);
		}
	}

	public RegistryMessage updateObjects(RegistryMessage request) throws RegistryException
	{
		return update((RegistryDomBindingMessage) request, false);
	}

	public RegistryMessage updateObjectsMajorVersion(RegistryMessage request) throws RegistryException
	{
		return update((RegistryDomBindingMessage) request, true);
	}

	/**
	 * Sets the status of registry entries to "Approved".
	 */
	public RegistryMessage approveObjects(RegistryMessage request) throws RegistryException
	{
		RegistryObjectDAO dao = m_session.getDAOContainer().getRegistryObjectDAO();
		try
		{
			for (Iterator it = ((RegistryDomBindingMessage) request).getObjectRefs().iterator(); it.hasNext();)
			{
				RegistryObject obj = dao.findByID((String) it.next());
				if (obj instanceof RegistryEntry)
				{
					((RegistryEntry) obj).setStatus("Approved");
					dao.update(obj);
				}
			}
			return RegistryDomBindingMessage.response("Success");
		}
		catch (RuntimeException e)
		{
			throw new RegistryException("Approving registry objects failed", e);
		}
	}

	/**
	 * Removes the objects with all that refers to them and their former versions.
	 */
	public RegistryMessage removeObjects(RegistryMessage request) throws RegistryException
	{
		RegistryObjectDAO dao = m_session.getDAOContainer().getRegistryObjectDAO();
		try
		{
			HashSet removed = new HashSet();
			for (Iterator it = ((RegistryDomBindingMessage) request).getObjectRefs().iterator(); it.hasNext();)
				dao.remove((String) it.next(), removed);
			return RegistryDomBindingMessage.response("Success");
		}
		catch (RuntimeException e)
		{
			throw new RegistryException("Removing registry objects failed", e);
		}
	}

	private RegistryMessage update(RegistryDomBindingMessage message, boolean major) throws RegistryException
	{
		DAOContainer dc = m_session.getDAOContainer();
		RegistryObjectDAO dao = dc.getRegistryObjectDAO();
		try
		{
			for (Iterator it = message.getRegistryObjects().iterator(); it.hasNext();)
			{
				RegistryObject obj = (RegistryObject) it.next();
				RegistryObject stored = dao.findByID(obj.getID());
				if (stored == null)
					throw new RegistryException("Registry object " + obj.getID() + " is not stored");
				if (stored instanceof ExtrinsicObject)
				{
					newVersion((ExtrinsicObject) stored, obj, message.getAttachmentContent(obj.getID()), major);
				}
				else
				{
					// an update leaves a user's approval as it was
					if (obj instanceof User)
						obj.setAttribute("isApproved", stored.getAttribute("isApproved"));
					dao.update(obj);
				}
			}
			return RegistryDomBindingMessage.response("Success");
		}
		catch (IOException e)
		{
			throw new RegistryException("Cannot read updated content", e);
		}
		catch (RuntimeException e)
		{
			throw new RegistryException("Updating registry objects failed", e);
		}
	}

	private void newVersion(ExtrinsicObject latest, RegistryObject request, byte[] content, boolean major) throws IOException
	{
		DAOContainer dc = m_session.getDAOContainer();
		RegistryObjectDAO dao = dc.getRegistryObjectDAO();
		ContentDAO contentDAO = dc.getContentDAO();

		// keep the former version under a new id
		RegistryObject former = RegistryObject.newInstance("ExtrinsicObject");
		former.setID(UUID.newId());
		former.getAttributes().putAll(latest.getAttributes());
		for (Iterator it = latest.getSlots().iterator(); it.hasNext();)
		{
			Slot slot = (Slot) it.next();
			Slot copy = new Slot(slot.getName(), slot.getSlotType());
			copy.setValues(slot.getValues());
			former.addSlot(copy);
		}
		dao.insert(former);
		InputStream oldContent = contentDAO.findByID(latest.getID());
		if (oldContent != null)
			contentDAO.store(former.getID(), oldContent.readAllBytes());
		AccessControlPolicy policy = new AccessControlPolicy(former.getID());
		AccessControlPolicy.copyRulesWithID(policy, dc.getPolicyDAO().findByID(latest.getID()));
		dc.getPolicyDAO().insert(policy);
		AuditableEvent event = new AuditableEvent((m_session.getUser() == null) ? null : m_session.getUser().getID(), AuditableEventEnum.VERSIONED,
				latest.getID());
		event.setAttribute("updatedEntry", former.getID());
		dao.insert(event);

		// the latest version takes the request's changes and the next version number
		for (Iterator it = request.getAttributes().entrySet().iterator(); it.hasNext();)
		{
			Map.Entry e = (Map.Entry) it.next();
			if (!KEPT_ON_UPDATE.contains(e.getKey()))
				latest.setAttribute((String) e.getKey(), (String) e.getValue());
		}
		if (!request.getSlots().isEmpty())
		{
			latest.removeSlots(latest.getSlots());
			latest.addSlots(request.getSlots());
		}
		latest.setAttribute("majorVersion", String.valueOf(major ? latest.getMajorVersion() + 1 : latest.getMajorVersion()));
		latest.setAttribute("minorVersion", String.valueOf(major ? 0 : latest.getMinorVersion() + 1));
		dao.update(latest);
		if (content != null)
			contentDAO.store(latest.getID(), content);
	}
}
