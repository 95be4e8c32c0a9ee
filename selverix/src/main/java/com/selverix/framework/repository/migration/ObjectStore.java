/*
 * Keeps objects in two levels, first by type name and then by key, creating a type's inner map on
 * its first put. Lookups either name a type or scan every type for a key, and bulk merges either
 * add into an existing inner map or adopt the given map as that type's map.
 */
package com.selverix.framework.repository.migration;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ObjectStore
{
	public final static String TYPE_CONTENT = "Content";
	
	// Map<String,Map<String,Object>>
	Map objects = new HashMap();
	
	public ObjectStore() {}
	
	public Object get(String type, String key)
	{
		if (objects.containsKey(type))
		{
			Map typeObjects = (Map) objects.get(type);
			return typeObjects.get(key);
		}
		else
		{
			return null;
		}
	}
	
	public boolean containsKey(String key) {
		Iterator it = objects.values().iterator();
		while (it.hasNext()) {
			Map map = (Map)it.next();
			if (map.containsKey(key))
				return true;
		}
		
		return false;
	}
	
	public boolean contains(String type, String key)
	{
		Map typeObjects = (Map) objects.get(type);
		if (typeObjects == null)
			return false;
		else
			return typeObjects.containsKey(key);
	}
	
	public boolean containsType(String type)
	{
		return objects.containsKey(type);
	}
	
	public Map get(String type)
	{
		return (Map) objects.get(type);
	}
	
	/**
	 * Returns the value from the first type map that holds the key; when several types share a
	 * key, which one wins depends on HashMap iteration order.
	 */
	public Object find(String key) {
		Iterator it = objects.values().iterator();
		while (it.hasNext()) {
			Map map = (Map)it.next();
			if (map.containsKey(key))
				return map.get(key);
		}
		
		return null;
	}
	public Set typeSet()
	{
		return objects.keySet();
	}
	
	public void put(String type, String key, Object object)
	{
		Map map = (Map) objects.get(type);
		if (map == null)
		{
			map = new HashMap();
			objects.put(type, map);
		}
		map.put(key, object);
	}
	
	/**
	 * For a new type the caller's map becomes the stored map itself, so later puts for that type
	 * also change the caller's map; for an existing type the caller's entries overwrite equal
	 * keys.
	 */
	public void putAll(String type, Map map)
	{
		if (containsType(type))
		{
			Map dst = get(type);
			dst.putAll(map);
			objects.put(type, dst);
		}
		else
		{
			objects.put(type, map);
		}
	}

	public void putAll(ObjectStore store) {
		Iterator it = store.typeSet().iterator();
		while (it.hasNext()) {
			String key = (String)it.next();
			Map src = store.get(key);
			putAll(key, src);
		}
	}
	
	public void remove(String type, String key)
	{
		Map map = (Map) objects.get(type);
		if (map != null)
			map.remove(key);
	}
	
	/**
	 * Empties the type's map but keeps the type, so containsType still returns true afterwards.
	 */
	public void clear(String type)
	{
		Map map = (Map) objects.get(type);
		if (map != null)
			map.clear();
	}
}
