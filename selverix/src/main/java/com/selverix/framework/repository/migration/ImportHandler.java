package com.selverix.framework.repository.migration;

import com.selverix.framework.repository.RepositoryException;
import com.selverix.registry.RegistrySession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Chain of handlers that parse, validate and import the entries of an import file.
 */
public abstract class ImportHandler {
    public static final int REQUIRE_NOTHING = 0;
    public static final int REQUIRE_DEFAULT_EXTRINSIC = 1;
    public static final int REQUIRE_PARENT_NODE = 2;
    public static final int REQUIRE_CLASSIFICATION_NODE = 3;
    public static final int REQUIRE_DEFAULT_OBJECT_TYPE = 4;

    public static final String PARAM_DEFAULT_EXTRINSIC = "RequireExtrinsicData";
    public static final String PARAM_PARENT_NODE = "RequireParentNode";
    /**
     * ImportClassificationsHandler.validate compares this parameter's value with node IDs using
     * equals.
     */
    public static final String PARAM_CLASSIFICATION_NODE = "RequireClassificationNode";
    public static final String PARAM_NOTHING = "RequireNothing";
    public static final String PARAM_DEFAULT_OBJECT_TYPE = "RequireObjectType";

    public static final String PARAM_EXT_DESCRIPTION = "description";
    public static final String PARAM_EXT_MIMETYPE = "mimetype";
    public static final String PARAM_EXT_OBJECTTYPE = "objecttype";

    /**
     * These names equal the export handlers' file names, so an exported file set can be imported
     * without renaming.
     */
    public static final String IMPORT_EXTRINSIC_FILE = "solution.resources.xml";
    public static final String IMPORT_SCHEME_FILE = "solution.structure.xml";
    public static final String IMPORT_CLASSIFICATIONS_FILE = "solution.classifications.xml";

    /**
     * Filled once at class load with the three fixed handler file names.
     */
    public static List reservedFileNames = new ArrayList();
	private ImportHandler successor;

    // Initialise all the default files
    static {
        reservedFileNames.add(IMPORT_EXTRINSIC_FILE);
        reservedFileNames.add(IMPORT_SCHEME_FILE);
        reservedFileNames.add(IMPORT_CLASSIFICATIONS_FILE);
    }

	/**
	 * Append a handler to the end of the chain.
	 */
	public void setSuccessor(ImportHandler importHandler) {
		// Recursion stops at the handler itself or at the link that already holds it, so adding a
		// handler twice leaves the chain unchanged.
		if (importHandler == this) {
			return;
		}
		if (successor != null) {
			if (successor != importHandler) {
				successor.setSuccessor(importHandler);					
			}
		} else {
			successor = importHandler;
		}
	}
	/**
	 * Return the successor chain.
	 * 
	 * @see setSuccessor
	 */
	public ImportHandler getSuccessor() {
		return successor;
	}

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
	public abstract void parse(Map entries, Map parameters, ObjectStore objectStore, RegistrySession regSession) throws RepositoryException;

	/**
	 * Validation processor for collected objects and files.
	 * 
	 * @param objectStore is the temporary persistent store of object data extracted from the import file
	 * @param parameters is the list of context information suppiled with the import action
	 * @param regSession is the user context
	 * @return is the validation result
	 */
	public abstract int validate(ObjectStore objectStore, Map parameters, RegistrySession regSession) throws RepositoryException;

	/**
	 * Take the collection of stored objects and store them in the registry.
	 * 
	 * @param objectStore is the temporary persistent store of object data extracted from the import file
	 * @param submitter is the submission strategy to be used.  This is a wrapper around the registry data access objects.
	 */
	public abstract void handleImport(ObjectStore objectStore, ImportSubmitter submitter) throws RepositoryException;

}
