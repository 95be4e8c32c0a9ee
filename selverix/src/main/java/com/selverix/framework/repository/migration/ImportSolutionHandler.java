package com.selverix.framework.repository.migration;

import com.selverix.framework.repository.RepositoryException;
import com.selverix.framework.repository.exception.IRepoErrorCode;
import com.selverix.registry.Log;
import com.selverix.registry.RegistryException;
import com.selverix.registry.RegistrySession;
import com.selverix.registry.dao.DAOContainer;
import com.selverix.registry.dao.RegistryObjectDAO;
import com.selverix.registry.infomodel.ClassificationNode;
import com.selverix.registry.infomodel.RegistryObject;
import com.selverix.xml.registry.DOMUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Import handler for ClassificationNodes listed in solution.structure.xml. All nodes are placed
 * under one parent: the node given by the RequireParentNode parameter, or the node named "Local"
 * when that parameter is absent.
 */
public class ImportSolutionHandler extends ImportHandler {

   String m_paramParentId;
   RegistryObject m_paramParent;
   String m_defaultScheme = "Default";
   String m_defaultParentSolution = "Local";

   @Override
   public void parse(Map entries, Map parameters, ObjectStore objectStore, RegistrySession regSession) throws RepositoryException {
      Log.println("====== ImportSchemeHandler: starting parsing", 70);
      // I/O, XML and registry failures all become "0058". Any other exception propagates
      // unwrapped.
      try {
         
         InputStream is = null;

         // get the content of the structure file
         Object entry = entries.get("solution.structure.xml");

         // Entries are handled as in the resources file: a byte array or a stream is parsed, and
         // anything else skips parsing.
         if (entry instanceof byte[]) {
            byte[] content = (byte[])entry;

            // load content into an input stream
            is = new ByteArrayInputStream(content);
         } else if(entry instanceof InputStream) {
            is = (InputStream)entry;
         }

         // if there is content for the structure
         if (is != null) {
            try {
            // build a dom document
            Document doc = DOMUtils.buildDocument(is);

            Element schemeEle = doc.getDocumentElement();

            // get all the child nodes, these should be classification nodes and such
            NodeList nl = schemeEle.getChildNodes();

            // loops through the childnodes
            for (int i = 0; i < nl.getLength(); i++) {
               // check to see if this is an element
               Node node = nl.item(i);

               if (node instanceof Element) {
                  Element ele = (Element)node;
                  String tagName = ele.getTagName();
                  String name = ele.getAttribute("name");
                  String description = ele.getAttribute("description");
                  String id = ele.getAttribute("id");

                  // Only elements tagged exactly "ClassificationNode", with matching case, are
                  // stored. Other elements are logged and skipped.
                  Log.println("Found " + tagName + " " + id, 70);

                  // check to see if it is a classification node
                  if (tagName.equals("ClassificationNode")) {
                     String parent = ele.getAttribute("parent");
                     String code = ele.getAttribute("code");

                     // create the new ClassificationNode
                     ClassificationNode classificationNode = new ClassificationNode(ele);

                     if (code != null && code.length() > 0) {
                        classificationNode.setCode(code);
                     }

                     if (id != null && id.length() > 0) {
                        classificationNode.setID(id);
                     }

                     // Nodes are stored by ID, so a repeated ID keeps only the last element.
                     objectStore.put("ClassificationNode", classificationNode.getID(), classificationNode);
                  }
               }
            }
            } finally {
               is.close();
            }
         }
      } catch (IOException ioe) {
         throw new RepositoryException(IRepoErrorCode.IMPORT_SOLUTION_INTERNAL_ERROR, ioe);
      } catch (SAXException sxe) {
         throw new RepositoryException(IRepoErrorCode.IMPORT_SOLUTION_INTERNAL_ERROR, sxe);
      } catch (RegistryException re) {
         throw new RepositoryException(IRepoErrorCode.IMPORT_SOLUTION_INTERNAL_ERROR, re);
      }
      Log.println("====== ImportSchemeHandler: finished parsing", 70);
   }

   @Override
   public int validate(ObjectStore objectStore, Map parameters, RegistrySession regSession) throws RepositoryException {
      Log.println("====== ImportSchemeHandler: starting validation", 70);

      // A null value means no parent was chosen. Once the first node resolves its parent, this
      // field holds that parent's ID, so later nodes look the parent up by ID.
      m_paramParentId = (String)parameters.get("RequireParentNode");

      // make a map of all objects to check for validity
      Map objects = new HashMap();

      if (objectStore.containsType("ClassificationNode")) {
         objects.putAll(objectStore.get("ClassificationNode"));
      }

      Iterator it = objects.values().iterator();

      while (it.hasNext()) {
         RegistryObject object = (RegistryObject)it.next();

         if (object instanceof ClassificationNode) {
            Log.println("Validating ClassificationNode " + object.getID(), 70);

            ClassificationNode node = (ClassificationNode)object;

            Log.print("Searching for parent: ", 70);

            DAOContainer container = regSession.getDAOContainer();

            RegistryObjectDAO regObjDao = container.getRegistryObjectDAO();

            String schemeId = null;

            // if the user has not selected a parent, look up the default parent
            if (m_paramParentId == null) {
               m_paramParent = regObjDao.findByName(m_defaultParentSolution, "ClassificationNode");
            } else {
               // the object must already exist
               m_paramParent = regObjDao.findByID(m_paramParentId);
            }

            // Validation ends with "0066" when neither lookup finds a parent.
            if (m_paramParent == null) throw new RepositoryException(IRepoErrorCode.IMPORT_SOLUTION_VALIDATION_NO_PARENT_SOLUTION_ERROR, new String[] { m_defaultParentSolution});

            // set the parentid of the object incase it was the default
            m_paramParentId = m_paramParent.getID();
            // This overwrites any parent given in the file, so every imported node sits directly
            // under the chosen parent.
            node.setAttribute("parent", m_paramParentId);

            // see if the parent has a scheme assigned to it allready
            schemeId = ((ClassificationNode)m_paramParent).getSchemeID();

            // A parent without a scheme falls back to the scheme named "Default". If that is
            // missing too, the method returns 2 to ask the user for another parent node.
            if (schemeId == null) {
               Log.print("Attempting to find schemeId:", 70);

               // try the default scheme
               RegistryObjectDAO objectDAO = regSession.getDAOContainer().getRegistryObjectDAO();
               RegistryObject scheme = objectDAO.findByName(m_defaultScheme, "ClassificationScheme");

               if (scheme != null) {
                  schemeId = scheme.getID();
               }

               if (schemeId == null) {
                  Log.println("No schemeId found", 70);
                  Log.println("****** Returning to ask user for default parent node", 70);
                  return 2;
               }
            }

            Log.println("Setting schemeId to " + schemeId, 70);

            // add the classification scheme to the ClassificationNode
            node.setSchemeID(schemeId);
         }
      }

      Log.println("====== ImportSchemeHandler: finished validation", 70);
      return 0;
   }

   @Override
   public void handleImport(ObjectStore objectStore, ImportSubmitter submitter) throws RepositoryException {
      Log.println("====== ImportSchemeHandler: starting submitting", 70);

      // make a map of all  objects
      Map objects = new HashMap();

      // Schemes and nodes share one map keyed by ID, and all are added before a single
      // submitObjects call.
      if (objectStore.containsType("ClassificationScheme")) {
         objects.putAll(objectStore.get("ClassificationScheme"));
      }

      if (objectStore.containsType("ClassificationNode")) {
         objects.putAll(objectStore.get("ClassificationNode"));
      }
      
      // order the objects
      List orderedObjects = orderObjects(objects);

      Iterator it = orderedObjects.iterator();
      while (it.hasNext()) {
         RegistryObject object = (RegistryObject)it.next();

         Log.println("Submitting " + object.getID(), 70);

         submitter.addClassificationNode((ClassificationNode)object);
      }
      submitter.submitObjects();
      Log.println("====== ImportSchemeHandler: finished submitting", 70);
   }

   /** Takes a map of ClassificationNode objects and returns a list where if their parents are in the list,
    * they will occur after their parents. */
   List orderObjects(Map objects) {
      // create a new list to order them into
      List orderedList = new ArrayList();

      // we need to keep track of the last size because we could get stuck in an infinite loop
      int lastSize = -1;

      // While there are objects left.
      while (objects.size() > 0) {
         // Each pass moves every node whose parent is already placed into the list, right after
         // that parent. A pass that moves nothing ends the loop, so it cannot spin forever.
         lastSize = objects.size();

         // iterate through the objects left in the map
         Iterator objIt = objects.values().iterator();

         while (objIt.hasNext()) {
            Object object = objIt.next();

            if (object instanceof ClassificationNode) {
               ClassificationNode node = (ClassificationNode)object;

               for (int i = 0; i < orderedList.size(); i++) {
                  RegistryObject regObj = (RegistryObject)orderedList.get(i);

                  // Parent IDs are compared ignoring case.
                  if (regObj.getID().toLowerCase().equals(node.getParentID().toLowerCase())) {
                     orderedList.add(i + 1, object);
                     objIt.remove();
                     break;
                  }
               }
            }
         }
         // check to see if we have removed any elements
         if (lastSize == objects.size()) {
            // could not remove any so break out and submit everything in what order is left in the list
            break;
         }
      }
      // add the rest of the objects to the end of the list
      Iterator objIt = objects.values().iterator();

      // Nodes whose parent was never placed are appended in the map's iteration order, which
      // HashMap leaves undefined.
      while (objIt.hasNext()) {
         orderedList.add(objIt.next());
         objIt.remove();
      }
      return orderedList;
   }
}
