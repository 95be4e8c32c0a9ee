package com.selverix.framework.repository.migration;

import com.selverix.framework.repository.RepositoryException;
import com.selverix.framework.repository.exception.IRepoErrorCode;
import com.selverix.registry.Log;
import com.selverix.registry.RegistrySession;
import com.selverix.registry.configuration.RegistryConfiguration;
import com.selverix.registry.infomodel.Classification;
import com.selverix.registry.infomodel.ExtrinsicObject;
import com.selverix.registry.infomodel.RIMType;
import com.selverix.registry.webclient.utils.RegistryClientUtil;
import com.selverix.uuid.registry.UUID;
import com.selverix.xml.registry.DOMUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Import handler for ExtrinsicObjects listed in solution.resources.xml and for the content entries
 * that go with them. The work runs in three calls. parse fills the object store. validate may
 * return early to ask the user for more parameters. handleImport submits.
 */
public class ImportResourcesHandler extends ImportHandler {

   List m_contentList;
   Collection m_objectTypes;
   /**
    * Maps an ExtrinsicObject ID to the name of its content entry. validateContent rebuilds it and
    * handleImport reads it, so validation must succeed before import.
    */
   Map m_contentMap;
   RegistryConfiguration rConfig = RegistryConfiguration.getInstance();
   
   public ImportResourcesHandler() {   
      m_contentMap = new HashMap();
      m_contentList = new ArrayList();
   }

   /** Handles extracting any objects found in the solution.resources.xml file and the content from the
    * contained entries.
    */
   @Override
   public void parse(Map entries, Map parameters, ObjectStore objectStore, RegistrySession regSession) throws RepositoryException {
      // Objects come only from solution.resources.xml. Every other non-reserved entry is loaded as
      // content, even when that file is absent.
      Log.println("====== ImportExtrinsicObjectsHandler: starting parsing", 70);
      try {
         // load the objecttypes
         loadObjectTypes(regSession);

         // look for and handle the solution.resources.xml file
         InputStream is = null;
         // The entry may be a byte array or an open stream. Any other value, including a missing
         // entry, skips object parsing without error.
         Object entry = entries.get("solution.resources.xml");

         if (entry instanceof byte[]) {
            byte[] content = (byte[])entry;

            // load content into an input stream
            is = new ByteArrayInputStream(content);
         } else if(entry instanceof InputStream) {
            is = (InputStream)entry;
         }

         if (is != null) {
            try {
            Document doc = DOMUtils.buildDocument(is);

            Element extrinsicObjects = doc.getDocumentElement();
            NodeList nl = extrinsicObjects.getChildNodes();

            for (int i = 0; i < nl.getLength(); i++) {
               Node node = nl.item(i);

               // The tag match ignores case. Other child elements and text nodes are passed over.
               if ((node instanceof Element) && (((Element)node).getTagName().equalsIgnoreCase("ExtrinsicObject"))) {
                  ExtrinsicObject obj = new ExtrinsicObject((Element)node);
                  
                  Log.println("Found Extrinsic Object " + obj.getID(), 70);

                  // Objects are keyed by ID, so a later element with the same ID replaces an
                  // earlier one.
                  objectStore.put("ExtrinsicObject", obj.getID(), obj);
               }
            }
            } finally {
               is.close();
            }
         }

         // add the content
         addContent(entries, objectStore);
      } catch(Exception e) {
         // RepositoryExceptions pass through unchanged. Every other failure, XML parse errors
         // included, is wrapped as "0058".
         if(e instanceof RepositoryException) {
            throw (RepositoryException)e;
         }
         throw new RepositoryException(IRepoErrorCode.IMPORT_SOLUTION_INTERNAL_ERROR, e);
      }
      Log.println("====== ImportExtrinsicObjectsHandler: finished parsing", 70);
   }

   /** Handles validation of the ExtrinsicOjects, classification, and its associated content.
    */
   @Override
   public int validate(ObjectStore objectStore, Map parameters, RegistrySession regSession) throws RepositoryException {
      // Returns 0 when everything is ready. Otherwise it returns a code naming the parameter to
      // ask the user for: 4 for an object type, 3 for a classification node, 1 for default
      // metadata. It relies on m_objectTypes, which parse loads.
      int status;
      Log.println("====== ImportExtrinsicObjectsHandler: starting validation", 70);

      // New objects go here first and are copied into objectStore only when the whole validation
      // returns 0. An early return therefore leaves no partial additions in the store when
      // validation runs again with the user's answer.
      ObjectStore tempObjectStore = new ObjectStore();

      if (objectStore.containsType("ExtrinsicObject")) {
         // map of the extrinsic objects
         Map extObjMap = objectStore.get("ExtrinsicObject");
         Iterator it = extObjMap.values().iterator();

         nextExtObject:
         while (it.hasNext()) {
            ExtrinsicObject extObj = (ExtrinsicObject)it.next();
            
            // An unknown object type is replaced in place by the RequireObjectType parameter.
            // Without that parameter the method stops with 4.
            Log.println("Validating object " + extObj.getID(), 70);

            // Validate Extrinsic Object

            // Check for ObjectType
            if (!(m_objectTypes.contains(extObj.getObjectType()))) {
               Log.print("ExtrinsicObject of a non-existant type found: ", 70);
               // check to see if is has a default object type
               if (!parameters.containsKey("RequireObjectType")) {
                  Log.println("returning to ask user to provide a default type", 70);
                  return 4;
               } else {
                  Log.println("changing to default type '" + (String)parameters.get("RequireObjectType"), 70);
                  extObj.setObjectType((String)parameters.get("RequireObjectType"));
               }
            }

            // Check for Classification
            Log.print("Checking for a classification: ", 70);
            // One stored Classification of this ID is enough. The labelled continue then skips the
            // default-classification step for this object.
            if (objectStore.containsType("Classification")) {
               Iterator classIt = objectStore.get("Classification").values().iterator();

               while (classIt.hasNext()) {
                  Classification classification = (Classification)classIt.next();

                  if (classification.getClassifiedObjectID().equals(extObj.getID())) {
                     Log.println("Classification found", 70);
                     // go check the next extrinsic object
                     continue nextExtObject;
                  }
               }
            }
            // Without a RequireClassificationNode parameter the whole validation stops with 3,
            // even if later objects are already classified.
            Log.println("No classification found", 70);
            // check to see if is has a default classification node
            if (!parameters.containsKey("RequireClassificationNode")) {
               Log.println("****** Returning to ask the user to provide a default ClassificationNode", 70);
               return 3;
            }
            Log.println("Classifying under the default ClassificationNode", 70);
            Classification classification = new Classification(extObj.getID(), (String)parameters.get("RequireClassificationNode"));

            Log.println("Adding Classification to the temporary object store", 70);
            tempObjectStore.put("Classification", classification.getID(), classification);
         }
      }

      // validate the content
      if ((status = validateContent(objectStore, parameters, tempObjectStore)) != 0) {
         return status;
      }

      Log.println("Copying all objects in the temporary object store into the regular object store", 70);
      objectStore.putAll(tempObjectStore);

      Log.println("====== ImportExtrinsicObjectsHandler: finished validating", 70);
      return 0;
   }

   /**
    * For each content entry, checks its size against the configured upload limit. It then links
    * the entry to the ExtrinsicObject stored under "urn:uuid:" plus a UUID found in the entry
    * name. If there is no such object, it builds a new one from user-supplied defaults. Return
    * codes mean the same as in validate.
    */
   public int validateContent(ObjectStore objectStore, Map parameters, ObjectStore tempObjectStore) throws RepositoryException {

      int status = 0;

      // This is null when parse loaded no content; then nothing is checked and m_contentMap is
      // left as it was. Otherwise m_contentMap is rebuilt, so links from an earlier round that
      // returned early do not linger.
      Map content = objectStore.get("Content");

      // if we have no content nothing to validate
      if (content != null) {
         // make a new map linking metadata ids to content names
         m_contentMap = new HashMap();

         String name;

         // iterate through the keys
         for (Iterator it = content.keySet().iterator(); it.hasNext(); ) {
            // get the name of the content
            name = (String)it.next();
            
            Log.println("Validating content " + name, 70);
            // ensure the size is less than the maxfilesize
            Object entry = content.get(name);

            // get the size of the content
            try {
               // A String entry is a path to a temporary file, and an InputStream is measured
               // directly. Other entry types skip the size check. The size used is whatever
               // available() reports.
               if (entry instanceof String) {

                  // ensure file exists
                  File tmpFile = new File((String)entry);

                  // A missing file gives "0061" and content over the limit gives "0062" with name,
                  // size and limit. I/O errors while checking become "0063".
                  if (!tmpFile.exists()) throw new RepositoryException(IRepoErrorCode.IMPORT_SOLUTION_VALIDATION_NO_CONTENT_ERROR, null, null);

                  // get the input stream to it
                  FileInputStream fis = new FileInputStream(tmpFile);

                  try {
                     // get the availble size
                     int size = fis.available();
                     if (size > rConfig.getMaxUploadSize()) {
                        Log.println("Content size " + fis.available() + " is too big max is " + rConfig.getMaxUploadSize(), 70);
                        throw new RepositoryException(IRepoErrorCode.IMPORT_SOLUTION_VALIDATION_SIZE_ERROR,new String[] { name, String.valueOf(size), String.valueOf(rConfig.getMaxUploadSize()) });
                     }
                  } finally {
                     fis.close();
                  }
               } else if (entry instanceof InputStream) {

                  // get the availble size
                  int size = ((InputStream)entry).available();
                  if (size > rConfig.getMaxUploadSize()) {
                     Log.println("Content size " + size + " is too big max is " + rConfig.getMaxUploadSize(), 70);
                     throw new RepositoryException(IRepoErrorCode.IMPORT_SOLUTION_VALIDATION_SIZE_ERROR,new String[] { name, String.valueOf(size),  String.valueOf(rConfig.getMaxUploadSize())});
                  }
               }
               Log.println("Content size is ok...", 70);
            } catch (IOException ioe) {
               throw new RepositoryException(IRepoErrorCode.IMPORT_SOLUTION_VALIDATION_CONTENT_IO_ERROR, ioe);
            }

            // check to see if this is uuid filename
            String uuid = findUUID(name);

            ExtrinsicObject extObj;

            // A match needs both a UUID in the name and an ExtrinsicObject stored under
            // "urn:uuid:" plus that UUID.
            if ((uuid != null) && (objectStore.contains("ExtrinsicObject", "urn:uuid:" + uuid))) {
               extObj = (ExtrinsicObject)objectStore.get("ExtrinsicObject", "urn:uuid:" + uuid);

               Log.println("Metadata found id('" + extObj.getID() + "')", 70);

               // check if it has an objecttype
               if (!(m_objectTypes.contains(extObj.getObjectType()))) {
                  Log.print("ExtrinsicObject of a non-existant type found: ", 70);
                  // check to see if is has a default object type
                  if (!parameters.containsKey("RequireObjectType")) {
                     Log.println("****** Returning to ask the user to provide a default object type", 70);
                     return 4;
                  } else {
                     Log.println("Setting to default object type '" + (String)parameters.get("RequireObjectType") + "'", 70);
                     extObj.setObjectType((String)parameters.get("RequireObjectType"));
                  }
               }

               // link the extobj and the content on the uuid
               Log.println("Linking metadata '" + uuid + "' with content '" + name + "'", 70);
               m_contentMap.put(extObj.getID(), name);

               // check to see if the content is classified
               boolean classified = false;
               Log.print("Checking for a Classification: ", 70);

               // make a map with all classifications
               Map classifications = new HashMap();

               // Classifications from both stores count, so one created earlier in this validation
               // round is found too.
               if (objectStore.containsType("Classification")) {
                  classifications.putAll(objectStore.get("Classification"));
               }

               if (tempObjectStore.containsType("Classification")) {
                  classifications.putAll(tempObjectStore.get("Classification"));
               }

               Iterator classificationIt = classifications.values().iterator();

               while (classificationIt.hasNext()) {
                  Classification classification = (Classification)classificationIt.next();

                  if (classification.getClassifiedObjectID().equals("urn:uuid:" + uuid)) {
                     Log.println("Classification found", 70);
                     classified = true;
                     break;
                  }
               }

               if (!classified) {
                  // check to see if is has a default classification node
                  if (parameters.get("RequireClassificationNode") == null) {
                     Log.println("None found", 70);
                     Log.println("****** Returning to ask the user to provide a ClassificationNode to classify under", 70);
                     return 3;
                  } else {
                     Log.println("None found - Creating a Classification from the user provided ClassificationNode", 70);
                     Classification classification =  new Classification(uuid, (String)parameters.get("RequireClassificationNode"));

                     Log.println("Adding Classification to the temporary object store", 70);
                     tempObjectStore.put("Classification", classification.getID(), classification);
                  }
               }
            } else {
               // Content with no matching metadata needs at least a "mimetype" parameter,
               // otherwise the method returns 1.
               Log.println("No metadata found", 70);
               // check to see if we have default values for creating an ExtrinsicObject objects

               if (!parameters.containsKey("mimetype")) {

                  Log.println("****** Returning to ask user to provide default metadata values", 70);
                  return 1;
               } else {
                  Log.println("Creating ExtrinsicObject from default metadata values provided by user", 70);

                  // When the name holds a UUID, the new object takes that ID and no Classification
                  // is created for it here. Without a UUID, a default classification node is
                  // required.
                  if ((uuid == null) && (!parameters.containsKey("RequireClassificationNode"))) {
                     // since there was no uuid in the content name we will have to create a new ExtrinsicObject as well as a Classification so that we will be able to find
                     // the content and Extrinsic object. Therefore we will have to ask for a classification in this case
                     Log.println("****** Returning to ask user for a default ClassificationNode to classify the object under", 70);
                     return 3;
                  }

                  String description = (String)parameters.get("description");
                  String mimetype = (String)parameters.get("mimetype");
                  String objecttype = (String)parameters.get("objecttype");

                  String extObjName = name;

                  // guess a mime type from the file extension
                  int end = name.lastIndexOf('.');

                  // Example: "C:\docs\report.final.pdf" gives extension ".pdf" and base
                  // "C:\docs\report.final". The separator steps below cut the base to
                  // "report.final". The extension keeps its dot.
                  if (end != -1) {
                     extObjName = name.substring(0, end);
                     String extension = name.substring(end);

                     // A known extension overrides the mimetype parameter with the matching key
                     // from RegistryClientUtil.extensions.
                     if (RegistryClientUtil.extensions.containsValue(extension)) {
                        mimetype = (String)RegistryClientUtil.extensions.getKey(extension);
                     }
                  }

                  int start = extObjName.lastIndexOf('/');

                  if (start != -1) {
                     extObjName = extObjName.substring(start + 1);
                  }

                  start = extObjName.lastIndexOf('\\');

                  if (start != -1) {
                     extObjName = extObjName.substring(start + 1);
                  }

                  // Names are cut to their first 32 characters.
                  if (extObjName.length() > 32) {
                     extObjName = extObjName.substring(0, 32);
                  }

                  // create the extrinsic object
                  extObj = new ExtrinsicObject(extObjName, description, mimetype, objecttype);

                  if (uuid != null) {
                     extObj.setID("urn:uuid:" + uuid);
                  }

                  Classification classification = new Classification(extObj.getID(), (String)parameters.get("RequireClassificationNode"));

                  // add ExtrinsicObject to the temporary objectStore to submit later once we are sure that no more dialog calls will be required
                  Log.println("Adding metadata " + extObj.getID() + " to temporary object store", 70);
                  // Like everything created during validation, this object reaches objectStore
                  // only through the copy at the end of validate.
                  tempObjectStore.put("ExtrinsicObject", extObj.getID(), extObj);

                  if (uuid == null) {
                     tempObjectStore.put("Classification", classification.getID(), classification);
                     Log.println("Adding classification " + classification.getID() + " to temporary object store", 70);
                  }

                  Log.println("Creating link between metadata and content", 70);
                  m_contentMap.put(extObj.getID(), name);
                  uuid = extObj.getID();
               }
            }
         }
      }
      return status;
   }

   /** Handles submitting the objects and the associated content.
    */
   @Override
   public void handleImport(ObjectStore objectStore, ImportSubmitter submitter) throws RepositoryException {
      // Objects whose content is a URL are added without content. Every other object must have a
      // link in m_contentMap, or the import fails with "0065".
      Log.println("====== ImportExtrinsicObjectsHandler: starting submitting", 70);

      Map objects = new HashMap();

      if (objectStore.containsType("ExtrinsicObject")) {

         objects.putAll(objectStore.get("ExtrinsicObject"));

         Iterator it = objects.values().iterator();

         while (it.hasNext()) {
            ExtrinsicObject obj = (ExtrinsicObject)it.next();

            // content given by a url needs no uploaded content
            if (obj.contentIsURL()) {
               Log.println("Submiting ExtrinsicObject " + obj.getID(), 70);

               submitter.addExtrinsicObject(obj);
            } else {

               String name = (String)m_contentMap.get(obj.getID());

               if (name == null) {
                  throw new RepositoryException(IRepoErrorCode.IMPORT_SOLUTION_NO_METADATA_ERROR, null, null);
               }

               Log.println("Submiting ExtrinsicObject " + obj.getID(), 70);

               InputStream is = null;

               try {
                  Object entry = objectStore.get("Content", name);

                  // Each object with content is submitted right after being added. A temporary
                  // file is then deleted, falling back to deletion at JVM exit.
                  if (entry instanceof String) {
                     File tmpFile = new File((String)entry);

                     if (!tmpFile.exists()) {
                        throw new RepositoryException(IRepoErrorCode.IMPORT_SOLUTION_VALIDATION_NO_CONTENT_ERROR, null, null);
                     }

                     is = new FileInputStream(tmpFile);

                     submitter.addExtrinsicObject(obj, is);
                     submitter.submitObjects();
                     is.close();
                     is = null;
   
                     // delete the file because we no longer need it
                     if (!tmpFile.delete()) {
                        // could not be deleted now so try add it to be deleted on exit
                        tmpFile.deleteOnExit();
                     }
                  } else if (entry instanceof InputStream) {
                     is = (InputStream)entry;

                     submitter.addExtrinsicObject(obj, is);
                     submitter.submitObjects();
                  } else if (entry instanceof byte[]) {
                     is = new ByteArrayInputStream((byte[])entry);

                     submitter.addExtrinsicObject(obj, is);
                     submitter.submitObjects();
                  }
               } catch(IOException ioe) {
                  throw new  RepositoryException(IRepoErrorCode.IMPORT_SOLUTION_LOAD_CONTENT_IO_ERROR, ioe);
               } finally {
                  // This close runs for streams taken from the store, and for temporary-file
                  // streams when submitting fails. A failing close is also reported as "0064".
                  if (is != null) {
                     try {
                        is.close();
                     } catch (IOException e) {
                        throw new  RepositoryException(IRepoErrorCode.IMPORT_SOLUTION_LOAD_CONTENT_IO_ERROR, e);
                     }
                  }
               }
            }
         }
      }

      Log.println("====== ImportExtrinsicObjectsHandler: finished importing", 70);
   }

   /**
    * Every entry not in reservedFileNames becomes content under its entry name, with its stored
    * value (path, byte array or stream) kept as is.
    */
   void addContent(Map entries, ObjectStore objectStore) {
      Log.println("====== ImportExtrinsicObjectsHandler: loading content files", 70);

      String name;
      for (Iterator it = entries.keySet().iterator(); it.hasNext(); ) {
         name = (String)it.next();

         // ignore system files
         if (reservedFileNames.contains(name)) {
            continue;
         }

         Log.println("Loading " + name, 70);
         objectStore.put("Content", name, entries.get(name));
      }
      Log.println("====== ImportExtrinsicObjectsHandler: finished loading content files", 70);
   }

   // method to find the uuid and match content files to Extrinsic Objects
   void buildContentMap(Map entries, ObjectStore objectStore) {
      // Names holding a UUID are keyed by the bare UUID, without the "urn:uuid:" prefix. Names
      // without one go to m_contentList.
      Log.println("====== ImportExtrinsicObjectsHandler: searching for uuids in content filenames", 70);
      
      String name;
      for (Iterator it = entries.keySet().iterator(); it.hasNext(); ) {
         name = (String)it.next();

         // ignore system files
         if (reservedFileNames.contains(name)) {
            continue;
         }

         String uuid = findUUID(name);

         if (uuid == null) {
            Log.println("No UUID found in '" + name + "'", 70);
            // add the content to the content list
            m_contentList.add(name);
         } else {
            Log.println("UUID '" + uuid + "' found in '" + name + "'", 70);

            m_contentMap.put(uuid, name);
         }
      }
   }

   /**
    * Looks for a 36-character UUID ending at the first '.' of the name, or at the end when there
    * is no dot. Example: "docs/" followed by a 36-character UUID and ".txt" has its first dot at
    * index 41, so characters 5 to 40 are tested. The result has no "urn:uuid:" prefix.
    */
   String findUUID(String text) {
      // uuids are in the format: 00000000-0000-0000-0000-000000000000

      // search for the uuid at the end of the filename excluding extension

      // if it is smaller than 36 characters... it can't be a uuid
      if (text.length() < 36) return null;

      // the uuid ends at the first '.', or at the end of the string if there is none
      int end = text.indexOf('.');

      // A dot before index 36 leaves no room for 36 characters before it, so any name with an
      // early dot, such as a leading "./", gets null.
      if ((end < 36) && (end != -1)) return null;
      if (end == -1) end = text.length();

      // take the 36 characters before the end
      String uuid = text.substring(end - 36, end);

      // check to see if we have a well formated uuid
      if (UUID.isValidUUID("urn:uuid:" + uuid)) {
         return uuid;
      }
      return null;
   }

   /**
    * Only visible object types are accepted. The list is rebuilt on every parse.
    */
   void loadObjectTypes(RegistrySession regSession) {
      Log.println("====== ImportExtrinsicObjectsHandler: loading object types", 70);

      List typeList = regSession.getDAOContainer().getRIMTypeListDAO("ObjectType").findAll();

      Iterator it = typeList.iterator();

      m_objectTypes = new ArrayList();

      while (it.hasNext()) {
         RIMType rimType = (RIMType)it.next();
         
         if (rimType.isVisible()) {
            Log.println("Loading " + rimType.getName(), 70);
            m_objectTypes.add(rimType.getName());
         }
      }
   }
}
