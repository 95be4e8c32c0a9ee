/*
 * Builds a fixed table, once at class load, mapping short ids to the reflected ClusterCache
 * methods they name, so code holding only an id can look up the Method to invoke. If any named
 * method is absent, class initialization fails with a RuntimeException wrapping the
 * NoSuchMethodException.
 */
package com.selverix.framework.system.cluster.replication;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * ClusterCache method factory.<p>
 * Maps method ids to the corresponding {@link ClusterCache} methods.
 *
 */
public class ClusterCacheMethodFactory {
	public static final short PUT = 1;
	public static final short PUT_ALL = 2;
	public static final short REMOVE = 3;
	public static final short CLEAR = 4;
	public static final short ISYSTEM = 5;
	public static final short SUBMIT = 6;
	public static final short SUBMIT_AND_LISTEN = 7;

	/**
	 * Keys are Short objects; the short constants autobox to equal keys, so put and get with the
	 * same constant match.
	 */
	protected static Map<Short,Method> methods;
	
	static {
		try {
			// Holds exactly seven entries, one for each id constant above.
			methods = new HashMap<Short,Method>(7);
			methods.put(PUT, ClusterCache.class.getMethod("_put", new Class[]{String.class, Serializable.class, Serializable.class}));
			methods.put(PUT_ALL, ClusterCache.class.getMethod("_putAll", new Class[]{String.class, Map.class}));
			methods.put(REMOVE, ClusterCache.class.getMethod("_remove", new Class[]{String.class, Serializable.class}));
			methods.put(CLEAR, ClusterCache.class.getMethod("_clear", new Class[]{String.class}));
			methods.put(ISYSTEM, ClusterCache.class.getMethod("_callISystem", new Class[]{String.class, Object[].class}));
			methods.put(SUBMIT, ClusterCache.class.getMethod("_submit", new Class[]{String.class, Object[].class}));
			methods.put(SUBMIT_AND_LISTEN, ClusterCache.class.getMethod("_submitAndListen", new Class[]{String.class, Object[].class}));
		}
		catch (NoSuchMethodException e) {
			throw new RuntimeException(e); // should never happen
		}
	}

	/**
	 * Returns null for an id with no entry, such as 0, 8 or null.
	 */
	public static Method get(Short id) {
		return methods.get(id);
	}
}
