package com.selverix.framework.repository.migration;

import com.selverix.framework.repository.RepositoryException;
import com.selverix.registry.RegistrySession;

import java.util.List;

/**
 * Attach handlers together in a chain to process the exporting of all the data.
 */
public abstract class ExportHandler {
	private ExportHandler m_successor;

	/**
	 * Walks down the chain to append at the end. Recursion stops at the handler itself or at a link
	 * that already holds it, so adding one twice does not duplicate it.
	 */
	public void setSuccessor(ExportHandler exportHandler) {
		if (exportHandler == this) {
			return;
		}
		if (m_successor == null) {
			m_successor = exportHandler;
		} else {
			if (m_successor != exportHandler) {
				m_successor.setSuccessor(exportHandler);
			}
		}
	}
	
	public ExportHandler getSuccessor() {
		return m_successor;
	}
	
	public abstract void handleExport(ExportFileWriter fileWriter, List objects, RegistrySession regSession) throws RepositoryException;
	
}
