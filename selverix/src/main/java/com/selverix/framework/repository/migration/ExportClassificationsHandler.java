/*
 * Builds one Classifications XML document that ties each ExtrinsicObject in the list to the latest
 * ClassificationNode before it, and writes it through the file writer. The list order therefore
 * sets the pairing: a node must come before the objects classified under it. Other object types
 * are ignored. The file is written only when at least one classification was made, and I/O
 * failures become a RepositoryException.
 */
package com.selverix.framework.repository.migration;

import com.selverix.framework.repository.RepositoryException;
import com.selverix.framework.repository.exception.IRepoErrorCode;
import com.selverix.registry.RegistrySession;
import com.selverix.registry.infomodel.ClassificationNode;
import com.selverix.registry.infomodel.ExtrinsicObject;
import com.selverix.registry.infomodel.RegistryObject;
import com.selverix.xml.registry.DOMUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Export model classifications.
 * Scans the registry model (classification node and classification hierarchy) and exports
 * the classification information.
 */
public class ExportClassificationsHandler extends ExportHandler {
	public static final String CLASSIFICATION_FILENAME = "solution.classifications.xml";

	public void handleExport(ExportFileWriter fileWriter, List objects, RegistrySession regSession) throws RepositoryException {
		Document doc = DOMUtils.newDocument();
		Element classifications = doc.createElement("Classifications");
		doc.appendChild(classifications);

		// Objects that come before any node keep this initial value as their classificationNode.
		String currentNodeId = "";
		int counter = 0;
		Iterator it = objects.iterator();
		while (it.hasNext()) {
			RegistryObject object = (RegistryObject) it.next();
			if (object instanceof ClassificationNode) {
				// This ID applies to every later object until the next node; for [N1, E1, E2, N2,
				// E3], E1 and E2 go to N1 and E3 goes to N2.
				currentNodeId = object.getID();
				continue;
			} else if (object instanceof ExtrinsicObject) {
				String objectId = object.getID();
				Element classification = doc.createElement("Classification");
				classification.setAttribute("classifiedObject", objectId);
				classification.setAttribute("classificationNode", currentNodeId);

				// Each slot of the object becomes a child element of its Classification entry.
				List slots = object.getSlotsAsXMLElements();
				for (int i = 0; i < slots.size(); i++) {
					Element el = (Element) slots.get(i);
					DOMUtils.appendChild(classification, el);
				}
				classifications.appendChild(classification);
				counter++;
			}
		}

		try {
			// With no classifications, no empty file is produced.
			if (counter > 0) {
				// getBytes can throw UnsupportedEncodingException, which is an IOException, so it
				// is caught and wrapped as well.
				fileWriter.build(DOMUtils.makeString(doc).getBytes("UTF-8"), CLASSIFICATION_FILENAME);
			}

		} catch (IOException ioe) {
			throw new RepositoryException(IRepoErrorCode.EXPORT_SOLUTION_IO_ERROR, ioe);
		}
	}

}
