/*
 * Exports a labeled solution by finding the associations named by the label and collecting the
 * source of the first one plus the target of each. It passes that list to every export handler in
 * the chain, all writing into one ExportFileWriter. The export fails unless the writer reports at
 * least one exported entry, and the writer is closed only on success.
 */
package com.selverix.framework.repository.migration;

import com.selverix.framework.repository.RepositoryException;
import com.selverix.framework.repository.exception.IRepoErrorCode;
import com.selverix.registry.RegistrySession;
import com.selverix.registry.dao.RegistryObjectDAO;
import com.selverix.registry.infomodel.Association;
import com.selverix.registry.infomodel.RegistryEntry;
import com.selverix.registry.infomodel.RegistryObject;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the entry point class for export utility.
 */
public class RepositoryExporter {

	private ExportFileWriter m_exportFileWriter;
	private RegistrySession m_session;
	private ExportHandler m_exportHandlerChain;
	
	/**
	 * Constructor.
	 * 
	 * @param regSession
	 *            RegistrySession instance to use for this export.
	 * @param fileWriter
	 *            writer receiving the exported entries.
	 */
	public RepositoryExporter(RegistrySession regSession, ExportFileWriter fileWriter)
	{
		m_session = regSession;
		m_exportFileWriter = fileWriter;
	}
	
	/**
	 * Performs export.
	 * 
	 * @throws RepositoryException
	 *             If the solution cannot be found, nothing was exported, or any other error occurs.
	 */
	public void export(String solutionLabel)
			throws RepositoryException {
		m_session.getDAOContainer();

		try
		{
			RegistryObject solutionNode;
			RegistryObjectDAO objDAO = m_session.getDAOContainer().getRegistryObjectDAO();
			// Associations carry the label as their name, so an empty result means the label is
			// unknown.
			List associations = objDAO.findAllByName(solutionLabel, "Association");
			if (associations.size()==0)
				throw new RepositoryException(IRepoErrorCode.NO_LABELEDSOLUTION_EXIST, new String[]{solutionLabel});
			else
				solutionNode = ((Association)associations.get(0)).getSourceObject();
			if (solutionNode == null)
				throw new RepositoryException(IRepoErrorCode.NO_LABELEDSOLUTION_EXIST, new String[]{solutionLabel});
			
			List objects = new ArrayList();
			// The list starts with the solution node, then holds one resource per association;
			// three associations give four objects.
			objects.add(solutionNode);
			for (int j = 0; j < associations.size(); j++)
			{
				RegistryEntry resource = (RegistryEntry) ((Association)associations.get(j)).getTargetObject();
				objects.add(resource);
			}

			ExportHandler currentHandler = m_exportHandlerChain;
			// Walks the chain from its head through getSuccessor until that returns null.
			while (currentHandler != null)
			{
				currentHandler.handleExport(m_exportFileWriter, objects, m_session);
				currentHandler = currentHandler.getSuccessor();
			}

			if (m_exportFileWriter.getExported() == 0)
				throw new RepositoryException(IRepoErrorCode.EXPORT_NONE_ERROR, null, null);
			else
				m_exportFileWriter.close();
		}
		catch (Exception e)
		{
			// Every exception, including the RepositoryExceptions thrown above, is rethrown
			// wrapped in a new RepositoryException.
			throw new RepositoryException(e);
		}
	}
	
	public void addExportHandler(ExportHandler exportHandler)
	{
		if (m_exportHandlerChain == null)
			m_exportHandlerChain = exportHandler;
		else
			m_exportHandlerChain.setSuccessor(exportHandler);
	}
}
