package com.selverix.framework.repository.migration;

import com.selverix.framework.repository.RepositoryException;
import com.selverix.framework.repository.exception.IRepoErrorCode;
import com.selverix.registry.RegistrySession;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The <code>RepositoryImporter</code> is responsible for importing
 * RegistryObjects from another source (either a repository or a solution
 * distribution file) into a repository.
 */
public class RepositoryImporter {
	ImportFileReader m_importFileReader;
	ImportHandler m_importHandlerChain;
	Map m_parameters;
    RegistrySession m_session;
    ImportSubmitter m_regObjSubmitter;
    ObjectStore m_objectStore;
    
	/**
	 * Constructor.
	 * 
	 * @param importFileReader
	 *            reader for the solution distribution file.
	 * @param regSession
	 *            RegistrySession instance to use for this session.
	 * @param eraseExtraResources
	 *            whether existing resources missing from the import are deleted.
	 */
	public RepositoryImporter(ImportFileReader importFileReader, RegistrySession regSession, boolean eraseExtraResources)
	{
		m_importFileReader = importFileReader;
		m_parameters = new HashMap();
		m_session = regSession;
		m_objectStore = new ObjectStore();
		// Initial submitter; importSolution replaces it with one using the erase flag it is given.
		m_regObjSubmitter = new ImportSubmitter(regSession, eraseExtraResources);
    }
	
	public void addImportHandler(ImportHandler importHandler)
	{
		if (m_importHandlerChain == null)
			m_importHandlerChain = importHandler;
		else
			m_importHandlerChain.setSuccessor(importHandler);
	}
	
	/**
	 * Loads solution scheme which represent solution objects to be imported.
	 * 
	 * @param in
	 *            InputStream to read solution scheme.
	 * @throws IOException
	 *             Wraps IOExceptions done during reading solution XML stream.
	 */
	public void setScheme(InputStream in) throws IOException, RepositoryException {
		// An empty stream gives error 0069. Otherwise every handler parses the entries, in chain
		// order, into the shared parameters and object store.
		m_importFileReader.parse(in);
		
		if ( m_importFileReader.getEntries().size() == 0 ) {
            throw new RepositoryException(IRepoErrorCode.IMPORT_EMPTY_STREAM_ERROR, null, null);
        }
		
		ImportHandler currentHandler = m_importHandlerChain;
		while (currentHandler != null)
		{
			currentHandler.parse(m_importFileReader.getEntries(), m_parameters, m_objectStore, m_session);
			currentHandler = currentHandler.getSuccessor();
		}
    }
	
	/**
	 * Loads solution scheme which represent solution objects to be imported.
	 * 
	 * @param fileName
	 *            name of the file to read solution scheme from.
	 * @throws IOException
	 *             Wraps IOExceptions done during reading solution file.
	 */
	public void setScheme(String fileName) throws IOException, RepositoryException {
		// Same as the stream variant, but an empty file gives error 0068.
		m_importFileReader.parse(fileName);
			
		if ( m_importFileReader.getEntries().size() == 0 ) {
	        throw new RepositoryException(IRepoErrorCode.IMPORT_EMPTY_ZIP_ERROR, null, null);
	    }
		
		ImportHandler currentHandler = m_importHandlerChain;
		while (currentHandler != null)
		{
			currentHandler.parse(m_importFileReader.getEntries(), m_parameters, m_objectStore, m_session);
			currentHandler = currentHandler.getSuccessor();
		}
    }

	/**
	 * Imports RegistryObjects into repository.
	 * 
	 * @return the first non-zero validation result, or 0 once the import is done.
	 * @throws RepositoryException
	 *             Wraps Exceptions during submission objects into repository.
	 */
	public int importSolution(boolean eraseExtraResources) throws RepositoryException {
		
		// Every handler validates before any handler imports, so a non-zero result returns before
		// anything is queued or sent. Handlers then import in chain order, which decides the order
		// objects reach the submitter. flush sends the last batch and any deletions, and 0 is
		// returned.
		int result = 0;
		ImportHandler currentHandler = m_importHandlerChain;
		while (currentHandler != null)
		{
			result = currentHandler.validate(m_objectStore, m_parameters, m_session);
			if (result != 0)
				return result;
			currentHandler = currentHandler.getSuccessor();
		}
		
		m_regObjSubmitter = new ImportSubmitter(m_session, eraseExtraResources);
		currentHandler = m_importHandlerChain;
		while (currentHandler != null)
		{
			currentHandler.handleImport(m_objectStore, m_regObjSubmitter);
			currentHandler = currentHandler.getSuccessor();
		}
		m_regObjSubmitter.flush();
		
		return result;
	}
	
	/**
	 * The same map is passed to parse and validate, so a parameter must be set before the call
	 * that reads it.
	 */
	public void setParameter(String name, String value)
	{
		m_parameters.put(name, value);
	}
}
