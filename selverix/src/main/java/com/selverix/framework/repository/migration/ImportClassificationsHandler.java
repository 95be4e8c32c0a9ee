package com.selverix.framework.repository.migration;

import com.selverix.framework.repository.RepositoryException;
import com.selverix.framework.repository.exception.IRepoErrorCode;
import com.selverix.registry.Log;
import com.selverix.registry.RegistrySession;
import com.selverix.registry.infomodel.Classification;
import com.selverix.registry.infomodel.RegistryObject;
import com.selverix.xml.registry.DOMUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the classifications file into the object store, checks that each one points at imported
 * data, then submits them.
 */
public class ImportClassificationsHandler extends ImportHandler {

	/**
	 * Entry point for framework.
	 * This method is called for this importer to scan the list of
	 * file entries in the import file and extract the data.
	 * The objects are stored in the object store so that they can be
	 * validated in context with all other extracted data.
	 * 
	 * @param entries is the list of file entries as a Map (Key=Filename)
	 * @param parameters is the list of context information suppiled with the import action
	 * @param objectStore is the temporary persistent store of object data extracted from the import file
	 * @param regSession is the user context
	 */
	public void parse(Map entries, Map parameters, ObjectStore objectStore, RegistrySession regSession) throws RepositoryException {
		Log.println("====== ImportClassificationsHandler: starting parsing", 70);
		try {
			// The entry may be bytes or a stream. Any other type, or a missing file, leaves the
			// stream null and parsing is skipped without error.
			Object entry = entries.get(IMPORT_CLASSIFICATIONS_FILE);
			InputStream is = null;
			if (entry instanceof byte[]) {
				byte[] content = (byte[]) entry;
				is = new ByteArrayInputStream(content);
			} else if (entry instanceof InputStream) {
				is = (InputStream) entry;
			}
			if (is != null) {
				try {
				Document doc = DOMUtils.buildDocument(is);
				Element classifications = doc.getDocumentElement();
				// getElementsByTagName matches Classification elements at any depth, not only
				// direct children of the root.
				NodeList nl = classifications.getElementsByTagName("Classification");
				for (int i = 0; i < nl.getLength(); i++) {
					Element classificationEle = (Element) nl.item(i);
					Log.println("Classification found: ", 70);
					String objectId = classificationEle.getAttribute("classifiedObject");
					String nodeId = classificationEle.getAttribute("classificationNode");
					Log.println("Object '" + objectId + "' Node '" + nodeId + "'", 70);

					Classification classification = new Classification(classificationEle);
					// Stored under the type key "Classification", which validate and handleImport
					// read back.
					objectStore.put("Classification", classification.getID(), classification);
				}
				} finally {
					// This also closes a stream supplied through the entries map.
					is.close();
				}
			}

		} catch (Exception e) {
			// RepositoryExceptions pass through unchanged; any other failure, such as malformed
			// XML, is wrapped with code 0058.
			if (e instanceof RepositoryException) {
				throw (RepositoryException) e;
			} else {
				throw new RepositoryException(IRepoErrorCode.IMPORT_SOLUTION_INTERNAL_ERROR, e);
			}
		}
		Log.println("====== ImportClassificationsHandler: finished parsing.", 70);
	}

	/**
	 * Validation processor for collected objects and files.
	 * 
	 * @param objectStore is the temporary persistent store of object data extracted from the import file
	 * @param parameters is the list of context information suppiled with the import action
	 * @param regSession is the user context
	 * @return is the validation result
	 * 
	 * @see com.selverix.framework.repository.migration.ImportHandler#validate(com.selverix.framework.repository.migration.ObjectStore, java.util.Map, com.selverix.registry.RegistrySession)
	 */
	public int validate(ObjectStore objectStore, Map parameters, RegistrySession regSession) throws RepositoryException {
		Log.println("====== ImportClassificationsHandler: starting validation", 70);

		if (objectStore.containsType("Classification")) {
			Map objects = objectStore.get("Classification");
			Iterator it = objects.values().iterator();
			while (it.hasNext()) {
				Classification classification = (Classification) it.next();
				Log.println("Classification " + classification.getID() + ": node " + classification.getClassificationNodeID() + " object "
						+ classification.getClassifiedObjectID(), 70);
				// The classified object must be among the imported ExtrinsicObjects. Objects
				// already in the registry are not looked up here, so they fail with 0059.
				if (!objectStore.contains("ExtrinsicObject", classification.getClassifiedObjectID())) {
					throw new RepositoryException(IRepoErrorCode.IMPORT_SOLUTION_VALIDATION_NO_OBJECT_ERROR, new String[] { classification.getClassifiedObjectID() });
				} else if (!objectStore.contains("ClassificationNode", classification.getClassificationNodeID())) {
					// A node missing from the import is accepted only when it equals the
					// PARAM_CLASSIFICATION_NODE value; the equals test needs that value to be the
					// same ID type.
					if ((!parameters.containsKey(ImportHandler.PARAM_CLASSIFICATION_NODE)) || (!parameters.get(ImportHandler.PARAM_CLASSIFICATION_NODE).equals(classification.getClassificationNodeID()))) {
						throw new RepositoryException(IRepoErrorCode.IMPORT_SOLUTION_VALIDATION_NO_NODE_ERROR, new String[] { classification.getClassificationNodeID() });
					}
				}
			}
		}
		Log.println("====== ImportClassificationsHandler: finished validation", 70);
		// Always 0; failure is signalled only by exception, and the first bad classification stops
		// validation.
		return 0;
	}

	/**
	 * Take the collection of stored objects and store them in the registry.
	 * 
	 * @param objectStore is the temporary persistent store of object data extracted from the import file
	 * @param submitter is the submission strategy to be used.  This is a wrapper around the registry data access objects.
	 * 
	 * @see com.selverix.framework.repository.migration.ImportHandler#handleImport(com.selverix.framework.repository.migration.ObjectStore, com.selverix.framework.repository.migration.ImportSubmitter)
	 */
	public void handleImport(ObjectStore objectStore, ImportSubmitter submitter) throws RepositoryException {
		Log.println("====== ImportClassificationsHandler: starting import", 70);
		if (objectStore.containsType("Classification")) {
			Map objects = objectStore.get("Classification");
			Iterator it = objects.values().iterator();
			while (it.hasNext()) {
				RegistryObject object = (RegistryObject) it.next();
				Log.println("Submiting classification " + object.getID(), 70);
				submitter.addClassification((Classification) (Object) object);
			}
		}
		Log.println("====== ImportClassificationsHandler: finished import", 70);
	}

}
