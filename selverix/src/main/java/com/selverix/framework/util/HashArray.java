package com.selverix.framework.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

/**
 * An ordered map whose entries can also be reached by position. Keys keep the order in which
 * they were first put.
 */
public class HashArray implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final ArrayList m_keys = new ArrayList();
	private final ArrayList m_values = new ArrayList();
	private final HashMap m_map = new HashMap();

	public HashArray()
	{
	}

	public int size()
	{
		return m_keys.size();
	}

	public Object get(int index)
	{
		return m_values.get(index);
	}

	public Object get(Object key)
	{
		return m_map.get(key);
	}

	/**
	 * Replaces the value of an existing key in place; otherwise appends.
	 */
	public void put(Object key, Object value)
	{
		int index = m_keys.indexOf(key);
		if (index >= 0)
			m_values.set(index, value);
		else
		{
			m_keys.add(key);
			m_values.add(value);
		}
		m_map.put(key, value);
	}

	/**
	 * Puts the entry at the given position, replacing the entry there; an index past the last
	 * entry appends. An entry of the same key elsewhere is removed.
	 */
	public void put(Object key, Object value, int index)
	{
		int old = m_keys.indexOf(key);
		if (old >= 0 && old != index)
		{
			remove(old);
			if (old < index)
				index--;
		}
		if (index >= m_keys.size())
		{
			m_keys.add(key);
			m_values.add(value);
		}
		else
		{
			m_map.remove(m_keys.get(index));
			m_keys.set(index, key);
			m_values.set(index, value);
		}
		m_map.put(key, value);
	}

	public Object remove(int index)
	{
		m_map.remove(m_keys.remove(index));
		return m_values.remove(index);
	}

	/**
	 * Removes the entry of the given key; returns its value, or null when there is none.
	 */
	public Object remove(Object key)
	{
		int index = m_keys.indexOf(key);
		return index >= 0 ? remove(index) : null;
	}

	public void clear()
	{
		m_keys.clear();
		m_values.clear();
		m_map.clear();
	}

	public Object getKeyFor(int index)
	{
		return m_keys.get(index);
	}

	/**
	 * The position of the key, or -1.
	 */
	public int getIndexFor(Object key)
	{
		return m_keys.indexOf(key);
	}

	public boolean containsKey(Object key)
	{
		return m_map.containsKey(key);
	}

	public Enumeration keys()
	{
		return Collections.enumeration(m_keys);
	}

	/**
	 * The values in order.
	 */
	public Iterator elements()
	{
		return m_values.iterator();
	}

	public Iterator iterator()
	{
		return m_values.iterator();
	}

	public Object[] toArray()
	{
		return m_values.toArray();
	}

	/**
	 * Equal when both hold equal keys and values in the same order.
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof HashArray))
			return false;
		HashArray other = (HashArray)o;
		return m_keys.equals(other.m_keys) && m_values.equals(other.m_values);
	}

	public int hashCode()
	{
		return 31 * m_keys.hashCode() + m_values.hashCode();
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer("{");
		for (int i = 0; i < m_keys.size(); i++)
			sb.append(i > 0 ? ", " : "").append(m_keys.get(i)).append('=').append(m_values.get(i));
		return sb.append('}').toString();
	}
}
