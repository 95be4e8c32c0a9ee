/*
 * Declares a repository resource that carries major and minor version strings, a path, an id, its
 * owning solution, a version comment, an availability date and a settable content stream, plus
 * state constants.
 */
package com.selverix.framework.repository;

import com.selverix.framework.filesystem.IResourceObject;

import java.io.InputStream;

public interface IVersionedResource extends IResourceObject {

	/**
	 * The non-zero states are distinct powers of two, so they can be OR-ed together; for example,
	 * CHECKED_OUT | LOCKED gives 0x0C.
	 */
	static final public int DEFAULT_STATE    = 0x0;
	static final public int WORKING          = 0x01;
	static final public int NEEDS_UPDATE     = 0x02;
	static final public int CHECKED_OUT      = 0x04;
	static final public int LOCKED           = 0x08;
	
	public String getMajorVersion();
	
	public void setMajorVersion(String madjorVersion);
	
	public String getMinorVersion();
	
	public void setMinorVersion(String minorVersion);
	
	public String getPath();
	
	public void setPath(String path);
	
	public String getId();
	
	public void setId(String id);
	
	public Solution getSolution();
	
	public void setSolution(Solution solution);
    
    public String getVersionComment();
    
    public void setVersionComment(String comment);
    
    /**
     * Sets an inputstream for this resource. 
     * 
     * @param iStream the InputStream to set
     */
    public void setInputStream(InputStream iStream);
    
    public String getAvailabilityDate();
}
