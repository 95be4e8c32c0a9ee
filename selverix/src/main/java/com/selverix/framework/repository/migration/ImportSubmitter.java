package com.selverix.framework.repository.migration;

import com.selverix.framework.repository.RepositoryException;
import com.selverix.registry.RegistryException;
import com.selverix.registry.RegistrySession;
import com.selverix.registry.dao.AuditableEventDAO;
import com.selverix.registry.dao.DAOContainer;
import com.selverix.registry.dao.RegistryEntryDAO;
import com.selverix.registry.dao.RegistryObjectDAO;
import com.selverix.registry.infomodel.AuditableEvent;
import com.selverix.registry.infomodel.Classification;
import com.selverix.registry.infomodel.ClassificationNode;
import com.selverix.registry.infomodel.ExtrinsicObject;
import com.selverix.registry.infomodel.RegistryEntry;
import com.selverix.registry.infomodel.RegistryObject;
import com.selverix.registry.services.ObjectManager;
import com.selverix.registry.services.ObjectManagerRequestFactory;
import com.selverix.registry.services.RegistryMessage;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Queues registry objects during an import and sends them in batches. Objects found in the
 * registry by name go to the update list, and the others go to the submit list. A batch is sent
 * each time the submit list reaches intervalSize, and whatever is left is sent on flush.
 */
public class ImportSubmitter
{
	public final static int DEFAULT_INTERVAL_SIZE = 20;
	
	/**
	 * Each object list has a content list of the same length. Entry i holds the content of object
	 * i, or null when there is none, so the two lists must always be added to and cleared
	 * together.
	 */
	List m_objectsToSubmit;
	List m_objectsToSubmitContent;
	List m_objectsToUpdate;
	List m_objectsToUpdateContent;
	/**
	 * Holds every ID queued by this submitter, and of classification nodes found in the registry,
	 * and is never cleared, so objectExists skips duplicates across batches and flushes.
	 */
	List m_submittedObjectIDs;
	/**
	 * IDs of extrinsic objects new to the registry; classifications of these objects are always
	 * accepted.
	 */
	List m_extraExtrinsicIDs;
	/**
	 * Objects classified under the preexisting classification node. Each one imported again is
	 * removed, and what is left is deleted by flush when m_eraseExtraResources is set.
	 */
	List m_extraExistExtrinsicIDs;
	RegistrySession m_session;
	int intervalSize;
	String m_targetClassificationNode;
	boolean m_addAllClassifications = false;
	boolean m_eraseExtraResources = false;
	
	ImportSubmitter(RegistrySession regSession, boolean eraseExtraResources)
	{
		this(regSession, eraseExtraResources, DEFAULT_INTERVAL_SIZE);
	}

	public ImportSubmitter(RegistrySession regSession, boolean eraseExtraResources, int intervalSize)
	{
		// A zero or negative size falls back to 20. The threshold is tested with ==, so a size of
		// 1 sends a batch after every new object.
		if (intervalSize > 0)
			this.intervalSize = intervalSize;
		else
			this.intervalSize = DEFAULT_INTERVAL_SIZE;
		
		m_eraseExtraResources = eraseExtraResources;
		m_objectsToSubmit = new ArrayList();
		m_objectsToSubmitContent = new ArrayList();
		m_objectsToUpdateContent = new ArrayList();
		m_objectsToUpdate = new ArrayList();
		m_submittedObjectIDs = new ArrayList();
		m_extraExtrinsicIDs = new ArrayList();
		m_extraExistExtrinsicIDs = new ArrayList();
		
		m_session = regSession;
	}
	
	public void addClassification(Classification classification)
		throws RepositoryException
	{
		// if the object already exists in the vector of objects, skip
		if (objectExists(classification.getID()))
			return;
		
		// A classification is kept only once a new classification node has been queued, or when it
		// classifies an extrinsic object new to this import.
		if (m_addAllClassifications || m_extraExtrinsicIDs.contains(classification.getClassifiedObjectID()))
		{
			// make sure to classify everything under the proper classification node
			if (!classification.getClassificationNodeID().equals(m_targetClassificationNode))
				classification.setAttribute("classificationNode", m_targetClassificationNode);
			
			// add the classification and consider as submitted
			m_objectsToSubmit.add(classification);
			m_objectsToSubmitContent.add(null);
			m_submittedObjectIDs.add(classification.getID());
			
			// if we reached the submit threshold, then register (and empty) the current vector
			if (m_objectsToSubmit.size() == intervalSize)
				submitObjects();
		}
	}
	
	/**
	 * Add classification nodes before classifications, because checkExist sets
	 * m_targetClassificationNode, which later classifications are compared against. Once a node
	 * new to the registry is queued, every later classification is accepted for the rest of this
	 * submitter's life.
	 */
	public void addClassificationNode(ClassificationNode node)
		throws RepositoryException
	{
		// if the object already exists in the vector of objects, skip
		if (objectExists(node.getID()))
			return;
		
		// check for this node to already exist in registry
		if (!checkExist(node))
		{
			// force our classification to behave
			m_addAllClassifications = true;
				
			// add the new node
		    m_objectsToSubmit.add(node);
		    m_objectsToSubmitContent.add(null);
		    m_submittedObjectIDs.add(node.getID());
		    
		    // if we reached the submit threshold, then register (and empty) the current vector
			if (m_objectsToSubmit.size() == intervalSize)
				submitObjects();
		}
		else
			m_submittedObjectIDs.add(node.getID());
	}
	
	/**
	 * checkExist may replace the object's ID with that of the latest version of the existing
	 * entry, so the ID recorded in m_submittedObjectIDs can differ from the one tested by
	 * objectExists.
	 */
	public void addExtrinsicObject(ExtrinsicObject extrinsicObject)
		throws RepositoryException
	{
		// if the object already exists in the vector of objects, skip
		if (objectExists(extrinsicObject.getID()))
			return;
	
		// check for this extrinsic object to already exist in registry
		if (checkExist(extrinsicObject))
		{
			// add the EO to the update vector
			m_objectsToUpdate.add(extrinsicObject);
			m_objectsToUpdateContent.add(null);
			// Keeps this object out of the deletion done by flush.
			if (m_eraseExtraResources)
				m_extraExistExtrinsicIDs.remove(extrinsicObject.getID());
		}
		else
		{
			// add the EO to the submit vector
			m_objectsToSubmit.add(extrinsicObject);
			m_objectsToSubmitContent.add(null);
			m_extraExtrinsicIDs.add(extrinsicObject.getID());
		}
		m_submittedObjectIDs.add(extrinsicObject.getID());
		
		// if we reached the submit threshold, then register (and empty) the current vector
		if (m_objectsToSubmit.size() == intervalSize)
			submitObjects();
	}
	
	public void addExtrinsicObject(ExtrinsicObject extrinsicObject, byte[]  content)
		throws RepositoryException
	{
		// if the object already exists in the vector of objects, skip
		if (objectExists(extrinsicObject.getID()))
			return;
		
		// check for this extrinsic object to already exist in registry
		if (checkExist(extrinsicObject))
		{
			// add the EO to the update vector
			m_objectsToUpdate.add(extrinsicObject);
			m_objectsToUpdateContent.add(content);
			if (m_eraseExtraResources)
				m_extraExistExtrinsicIDs.remove(extrinsicObject.getID());
		}
		else
		{
			// add the EO to the submit vector
			m_objectsToSubmit.add(extrinsicObject);
			m_objectsToSubmitContent.add(content);
			m_extraExtrinsicIDs.add(extrinsicObject.getID());
		}
		m_submittedObjectIDs.add(extrinsicObject.getID());
		
		// if we reached the submit threshold, then register (and empty) the current vector
		if (m_objectsToSubmit.size() == intervalSize)
			submitObjects();
	}
	
	public void addExtrinsicObject(ExtrinsicObject extrinsicObject, InputStream content)
		throws RepositoryException
	{
		// if the object already exists in the vector of objects, skip
		if (objectExists(extrinsicObject.getID()))
			return;
		
		// check for this extrinsic object to already exist in registry
		if (checkExist(extrinsicObject))
		{
			// add the EO to the update vector
			m_objectsToUpdate.add(extrinsicObject);
			m_objectsToUpdateContent.add(content);
			if (m_eraseExtraResources)
				m_extraExistExtrinsicIDs.remove(extrinsicObject.getID());
		}
		else
		{
			// add the EO to the submit vector
			m_objectsToSubmit.add(extrinsicObject);
			m_objectsToSubmitContent.add(content);
			m_extraExtrinsicIDs.add(extrinsicObject.getID());
		}
		m_submittedObjectIDs.add(extrinsicObject.getID());
		
		// if we reached the submit threshold, then register (and empty) the current vector
		if (m_objectsToSubmit.size() == intervalSize)
			submitObjects();
	}
	
	/**
	 * Checks only IDs queued through this submitter, not the registry.
	 */
	public boolean objectExists(String id)
	{
		return m_submittedObjectIDs.contains(id);
	}
	
	/**
	 * Remaining objects are sent before the deletion, so re-imported objects are created or
	 * updated first. The deletion list is cleared only after a successful remove. Once flush ends,
	 * classifications of earlier new extrinsic objects are accepted only while
	 * m_addAllClassifications is set.
	 */
	public void flush()
		throws RepositoryException
	{
		submitObjects();
		
		try
		{
			// if required, delete extra resources
			if (m_eraseExtraResources && m_extraExistExtrinsicIDs.size() > 0)
			{
				// build and send DeleteAll request
				RegistryMessage removeRequest = ObjectManagerRequestFactory.buildRemoveObjectsRequest(m_extraExistExtrinsicIDs, "DeleteAll");
				ObjectManager objMan = m_session.getObjectManager();
				objMan.removeObjects(removeRequest);
				m_extraExistExtrinsicIDs.clear();
			}
		}
		catch (RegistryException re)
		{
			throw new RepositoryException(re);
		}

		// we're done, so cleanup
		m_extraExtrinsicIDs.clear();
	}
	
	/**
	 * New objects are sent before updates, and queued updates go out whenever a submit batch
	 * fires. Each list is cleared only after its request succeeds, so on a RegistryException the
	 * objects stay queued and the next call sends them again.
	 */
	public void submitObjects()
		throws RepositoryException
	{
		try
		{
			// if necessary, submit new objects
			if (m_objectsToSubmit.size() > 0)
			{
				// build and send SubmitObjects request
				RegistryMessage submitRequest = ObjectManagerRequestFactory.buildSubmitObjectsRequest(m_objectsToSubmit, m_objectsToSubmitContent);
				ObjectManager objMan = m_session.getObjectManager();
				objMan.submitObjects(submitRequest);
				
				// clear our collections
				m_objectsToSubmit.clear();
				m_objectsToSubmitContent.clear();
			}
			
			// if necessary, update existing objects
			if (m_objectsToUpdate.size() > 0)
			{
				// build and send UpdateObjects request
				RegistryMessage updateRequest = ObjectManagerRequestFactory.buildUpdateObjectsRequest(m_objectsToUpdate, m_objectsToUpdateContent);
				ObjectManager objMan = m_session.getObjectManager();
				objMan.updateObjects(updateRequest);
				
				// clear our collections
				m_objectsToUpdate.clear();
				m_objectsToUpdateContent.clear();
			}
		}
		catch (RegistryException re)
		{
			throw new RepositoryException(re);
		}
	}
	
	/**
	 * Matches by name, not ID, and uses the object the DAO returns. It also rewrites an existing
	 * extrinsic object's ID, and for a classification node sets m_targetClassificationNode and
	 * collects candidates for deletion.
	 */
	boolean checkExist(RegistryObject registryObject)
		throws RepositoryException
	{
		boolean exist = false;
		
		// get the RegistryObjectDAO from the session
		DAOContainer container = m_session.getDAOContainer();
		RegistryObjectDAO regObjDao = container.getRegistryObjectDAO();
		
		// lookup existing object with the same name
		RegistryObject obj = regObjDao.findByName(registryObject.getName());
		exist = (obj != null);
		
		// if we have an extrinsic object, reset its ID to the latest version
		if (exist && registryObject instanceof ExtrinsicObject)
			registryObject.setID(getLatestVersionId(obj.getID()));
		
		// if we have a classification node, make sure to keep the ID of the top-most node so that
		// we can contain all classifications under this node. This is our way of making all
		// classifications behave, even in the case where a solution update only contains
		// new resources (and thus the imported classification node will have a different ID than
		// the one in the existing solution)
		if (registryObject instanceof ClassificationNode)
		{
			// if we have a preexisting classification node with the same name
			if (exist)
			{
				// keep the old ID for all classifications
				m_targetClassificationNode = obj.getID();
				
				// keep a list of all objects classified under this old CN, to be able to delete them all
				// if required (requires looking up all RO classified under this object)
				List objs = regObjDao.findByClassificationNode(obj.getID());
				for (int i=0; i < objs.size(); i++)
					m_extraExistExtrinsicIDs.add(((RegistryObject)objs.get(i)).getID());
			}
			else
			{
				// keep the ID of the imported CN for all classifications
				m_targetClassificationNode = registryObject.getID();
			}
		}
		
		return exist;
	}

    /**
     * Takes the entry of the first update event as the latest version, so the result depends on
     * the order in which the DAO returns events. Without events, the entry is looked up by the
     * given ID.
     */
    String getLatestVersionId(String extrinsicId)
    	throws RepositoryException
    {
		RegistryEntry latestVersion = null;
		try
		{
	    	// the latest version is the registry entry of the first update event found for this entry
			AuditableEventDAO dao = m_session.getDAOContainer().getAuditableEventDAO();
			List events = dao.findEventsByUpdatedEntry(extrinsicId);
			if(events.size() > 0){
	 			AuditableEvent event = (AuditableEvent) events.get(0);
				latestVersion = (RegistryEntry) event.getRegistryObject();
	        } else {
	        	// if no update events exist, look up the entry itself
	            RegistryEntryDAO entryDAO = m_session.getDAOContainer().getRegistryEntryDAO();
	            latestVersion = entryDAO.findByID(extrinsicId);
	        }
		}
		catch (RegistryException re)
		{
			throw new RepositoryException(re);
		}
		
		return latestVersion.getID(); 
	}
}
