/*
 * Exports ExtrinsicObjects from the list in two parts that the constructor flags switch on.
 * Metadata goes as XML elements, with some attributes stripped, into solution.resources.xml.
 * Content stored in the registry, rather than given as a URL, goes as one separate entry per
 * object. The entry is named from the object's name, a hyphen, the value part of its ID, and an
 * extension taken from its mime type. IDs are recorded only when metadata is exported, and the
 * metadata file is written only if it holds at least one element.
 */
package com.selverix.framework.repository.migration;

import com.selverix.framework.repository.RepositoryException;
import com.selverix.framework.repository.exception.IRepoErrorCode;
import com.selverix.registry.RegistrySession;
import com.selverix.registry.dao.ContentDAO;
import com.selverix.registry.dao.DAOContainer;
import com.selverix.registry.infomodel.ExtrinsicObject;
import com.selverix.registry.infomodel.RegistryObject;
import com.selverix.uuid.registry.UUID;
import com.selverix.xml.registry.DOMUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ExportResourcesHandler extends ExportHandler {
	public static final String EXTRINSIC_OBJECT_FILENAME = "solution.resources.xml";
	/**
	 * Holds the IDs whose metadata was already exported, so that a repeated ID in one call is
	 * skipped. It is recreated on every handleExport call.
	 */
	List m_exported;
	
	private boolean m_exportContent;
	private boolean m_exportMetadata;

	/**
	 * Maps a mime type to a file extension, for example application/pdf to .pdf. An unlisted type
	 * gets no extension.
	 */
	private static Map m_extensions;          // List used to translate mimetypes to file extensions
	
	static {
		m_extensions = null;
		// setup the list of extensions
		m_extensions = new HashMap();
		m_extensions.put("application/msword",".doc");
		m_extensions.put("application/pdf",".pdf");
		m_extensions.put("application/postscript",".ps");
		m_extensions.put("application/rtf",".rtf");
		m_extensions.put("application/x-msexcel",".xls");
		m_extensions.put("application/x-mspowerpoint",".ppt");
		m_extensions.put("application/zip",".zip");
		m_extensions.put("application/x-visio",".vsd");
		m_extensions.put("multipart/x-gzip",".gz");
		m_extensions.put("multipart/x-zip",".zip");
		m_extensions.put("text/html",".html");
		m_extensions.put("text/plain",".txt");
		m_extensions.put("text/tag-separated-values",".tsv");
		m_extensions.put("text/xml", ".xml");
		m_extensions.put("text/xsl",".xsl");
		m_extensions.put("application/xml-dtd",".dtd");
	}
	
	public ExportResourcesHandler(boolean exportContent, boolean exportMetadata) {
		m_exportContent = exportContent;
		m_exportMetadata = exportMetadata;
	}

	public void handleExport(ExportFileWriter fileWriter, List objects, RegistrySession regSession) throws RepositoryException {
		// With both flags off, nothing is read or written.
		if (!m_exportContent && !m_exportMetadata) {
			return;
		}
		m_exported = new ArrayList();

		DAOContainer daoContainer = regSession.getDAOContainer();
		ContentDAO contentDAO = daoContainer.getContentDAO();
		
		Document doc = DOMUtils.newDocument();
		Element extrinsicObjects = doc.createElement("ExtrinsicObjects");
        doc.appendChild(extrinsicObjects);
		int counter = 0;

		try {
			Iterator it = objects.iterator();
	        while (it.hasNext()) {
	         	RegistryObject obj = (RegistryObject) it.next();
	         	if (obj instanceof ExtrinsicObject) {
	         	 	ExtrinsicObject extObj = (ExtrinsicObject) obj;
	         	 	extObj.getSlotsAsXMLElements();

	         	 	if (!m_exported.contains(obj.getID())) {
	         	 		if (m_exportMetadata) {
	         	 			// importNode makes a deep copy owned by doc, which is required before
	         	 			// appending a node from another document. The removals below change
	         	 			// only that copy.
	         	 			Element extrinsicElement = (Element) doc.importNode(extObj.asXML(), true);
	         	 			
	         	 			extrinsicElement.removeAttribute("hasForm");
	         	 			extrinsicElement.removeAttribute("lockedAt");
	         	 			extrinsicElement.removeAttribute("lockedBy");
	         	 			extrinsicElement.removeAttribute("isUpdate");
	         	 			extrinsicElement.removeAttribute("status");
	         	 			
	         	 			extrinsicObjects.appendChild(extrinsicElement);
							m_exported.add(extObj.getID());
							counter++;
	         	 		}
	         	 		// URL-based content has no stored stream, so only the metadata of such
	         	 		// objects is exported.
	         	 		if (!extObj.contentIsURL()&&m_exportContent) {
	         	 			InputStream in = contentDAO.findByID(obj.getID());
	         	 			String name = removeNonAlphaNumeric(extObj.getName());
	         	 			// A name "Q3 Report (final)" with mime type application/pdf becomes
	         	 			// "Q3Reportfinal", then a hyphen and the ID's value part, then ".pdf".
	         	 			name = name + "-" + UUID.valuePart(obj.getID());
	         	 			String mimeType = extObj.getMimeType();
	         	 			// A null mime type, like an unknown one, leaves the name without an
	         	 			// extension.
	         	 			if (mimeType != null) {
			         	 		String type = (String)m_extensions.get(mimeType);
			                    if(type == null) {
			                        name = name +"";
			                    } else {
			                        name = name + type ;
			                    }
	         	 			}
	                 		fileWriter.build(in, name);
	         	 		}
	         	 	}
	         	}
	        }
			// No metadata file is written when only content was exported or no object qualified.
			if (counter>0) {
				fileWriter.build(DOMUtils.makeString(doc).getBytes("UTF-8"), EXTRINSIC_OBJECT_FILENAME);
			}
		} catch (IOException ioe) {
			throw new RepositoryException(IRepoErrorCode.EXPORT_RESOURCE_IO_ERROR, ioe);
		}

	}

	/**
	 * Keeps only characters for which Character.isLetterOrDigit is true. "Q3 Report (final)" gives
	 * "Q3Reportfinal", and a name made only of symbols gives an empty string. A null text throws
	 * NullPointerException at text.length().
	 */
	static String removeNonAlphaNumeric(String text) {
		StringBuffer buf = new StringBuffer();
		for (int i=0;i<text.length();i++) {
			char c = text.charAt(i);
			if (Character.isLetterOrDigit(c)) {
				buf.append(c);
			}
		}
		return buf.toString();
	}
}
