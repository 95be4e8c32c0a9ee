/*
 * Flattens the classification schemes and nodes found in the list into one Scheme XML document,
 * written as solution.structure.xml. Each scheme becomes a ClassificationScheme element with id,
 * name, description and its slots as children. Each node becomes a ClassificationNode element with
 * the same data plus its parent ID. All elements are siblings in list order, so the tree survives
 * only through the parent attributes. Other object types are ignored, and nothing is written if no
 * scheme or node was found.
 */
package com.selverix.framework.repository.migration;

import com.selverix.framework.repository.RepositoryException;
import com.selverix.framework.repository.exception.IRepoErrorCode;
import com.selverix.registry.RegistrySession;
import com.selverix.registry.infomodel.ClassificationNode;
import com.selverix.registry.infomodel.ClassificationScheme;
import com.selverix.registry.infomodel.RegistryObject;
import com.selverix.xml.registry.DOMUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Export model solutions - classification node and trees.
 */
public class ExportSolutionHandler extends ExportHandler {
	/**
	 * Same name as ImportHandler.IMPORT_SCHEME_FILE, so an export can be read back by name.
	 */
	public static final String SCHEME_FILENAME = "solution.structure.xml";
	public static final String ELEM_SCHEME = "Scheme";
	public static final String ELEM_CLASSIFICATION_NODE = "ClassificationNode";
	public static final String ELEM_CLASSIFICATION_SCHEME = "ClassificationScheme";
	public static final String ATTR_ID = "id";
	public static final String ATTR_NAME = "name";
	public static final String ATTR_DESCRIPTION = "description";
	public static final String ATTR_CODE = "code";
	public static final String ATTR_PARENT = "parent";

	public void handleExport(ExportFileWriter fileWriter, List objects, RegistrySession regSession) throws RepositoryException {
		Document doc = DOMUtils.newDocument();
		Element scheme = doc.createElement(ELEM_SCHEME);
		doc.appendChild(scheme);

		Iterator it = objects.iterator();
		int counter = 0;
		while (it.hasNext()) {
			RegistryObject regObj = (RegistryObject) it.next();
			if (regObj instanceof ClassificationScheme) {
				Element classificationScheme = doc.createElement(ELEM_CLASSIFICATION_SCHEME);
				classificationScheme.setAttribute(ATTR_ID, regObj.getID());
				classificationScheme.setAttribute(ATTR_NAME, regObj.getName());
				classificationScheme.setAttribute(ATTR_DESCRIPTION, regObj.getDescription());
				// Slots are copied in as child elements, so a scheme's custom properties travel
				// with it.
				List slots = regObj.getSlotsAsXMLElements();
				for (int i = 0; i < slots.size(); i++) {
					Element el = (Element) slots.get(i);
					DOMUtils.appendChild(classificationScheme, el);
				}
				scheme.appendChild(classificationScheme);
				counter++;
			} else if (regObj instanceof ClassificationNode) {
				ClassificationNode node = (ClassificationNode) regObj;

				Element classificationNode = doc.createElement(ELEM_CLASSIFICATION_NODE);
				classificationNode.setAttribute(ATTR_ID, regObj.getID());
				classificationNode.setAttribute(ATTR_NAME, regObj.getName());
				classificationNode.setAttribute(ATTR_DESCRIPTION, regObj.getDescription());
				// The parent ID is the only link between the flat sibling elements that keeps the
				// hierarchy recoverable.
				classificationNode.setAttribute(ATTR_PARENT, node.getParentID());
				List slots = regObj.getSlotsAsXMLElements();
				for (int i = 0; i < slots.size(); i++) {
					Element el = (Element) slots.get(i);
					DOMUtils.appendChild(classificationNode, el);
				}
				scheme.appendChild(classificationNode);
				counter++;
			}
		}

		try {
			// Counts schemes and nodes together, so a single element of either kind is enough to
			// write the file.
			if (counter > 0) {
				fileWriter.build(DOMUtils.makeString(doc).getBytes("UTF-8"), SCHEME_FILENAME);
			}

		} catch (IOException ioe) {
			// Failures while serializing or writing are wrapped with the solution I/O error code.
			throw new RepositoryException(IRepoErrorCode.EXPORT_SOLUTION_IO_ERROR, ioe);
		}
	}

}
