package com.selverix.framework.component;

import java.io.Serializable;

/**
 * This class is used to show a service objct definition. Basically this will
 * contain the job var name and description. 
 *
 */
public class JobVarDef implements Serializable {
    
    /**
     * A zero-length array shared by components that require no job vars.
     */
    public static final JobVarDef[] EMPTY_ARRAY = new JobVarDef[0];
	public static final int READ = 1;
	public static final int WRITE = 2;
	/**
	 * MODIFY equals READ | WRITE, since 1 | 2 = 3.
	 */
	public static final int MODIFY = 3;
	
	private final String m_name;
	private final String m_description;
	/**
	 * Not final, but set only by a constructor. It stays null with the three-argument constructor.
	 */
	private String m_value;
	
	private final int m_mode;
	
	public JobVarDef(String name, String description, int mode) {
		m_name = name;
		m_description = description;
		m_mode = mode;
	}

	public JobVarDef(String name, String description, String value, int mode) {
		m_name = name;
		m_value = value;
		m_description = description;
		m_mode = mode;
	}
	
	public String getName() {
		return m_name;
	}
	
	public String getDescription() {
		return m_description;
	}
    
    /**
     * Return a formatted string with all attributes of the def.
     */
    public String toString() {
        // The mode prints as its number and the value is left out, for example "name : desc : 1".
        return m_name + " : " + getDescription() + " : " + m_mode;
	}

	public String getValue() {
		return m_value;
	}
	
	public int getMode() {
		return m_mode;
	}
	
}
