/*
 * Holds a map as two parallel arrays, with a key and its value sharing an index; fromMap fills
 * both arrays from a map and toMap rebuilds a HashMap from them.
 */
package com.selverix.framework.util;

import com.selverix.framework.exceptions.GenericRuntimeException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MapData implements Serializable {
	
	private String[] m_keys;
	
	private Object[] m_values;

	public String[] getKeys() {
		return m_keys;
	}
	
	public void setKeys(String[] keys) {
		m_keys = keys;
	}

	public Object[] getValues() {
		return m_values;
	}
	
	public void setValues(Object[] values) {
		m_values = values;
	}
	
	@SuppressWarnings("unchecked")
	public void fromMap(Map map) {
		if (map != null) {
			m_keys = new String[map.size()];
			m_values = new Object[map.size()];
			Iterator keys = map.keySet().iterator();
			String key;
			int index = 0;
			while (keys.hasNext()) {
				// Each key must be a String, or this cast throws ClassCastException.
				key = (String)keys.next();
				m_keys[index] = key;
				m_values[index] = map.get(key);
				index++;
			}
		}
	}
	
	public Map toMap() {
		Map map = new HashMap();
		if ((m_keys != null) && (m_values != null)) {
			// Arrays set separately through the setters can differ in length; if either one is
			// null, an empty map is returned instead.
			if (m_keys.length != m_values.length) {
				throw new GenericRuntimeException("Invalid MapData object.");
			}
			String key;
			Object value;
			for (int i = 0; i < m_keys.length; i++) {
				key = m_keys[i];
				value = m_values[i];
				map.put(key,value);
			}
		}
		return map;
	}

}
