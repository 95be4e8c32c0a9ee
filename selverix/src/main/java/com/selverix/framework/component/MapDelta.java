/*
 * Logs a map's entries and, on later calls, what changed since the previous snapshot. reset(Map,
 * ...) logs every entry in sorted key order at info or debug level and stores the sorted keys.
 * delta then walks the current sorted keys and that stored array side by side, logging added keys,
 * removed keys, and XDoc values whose read or modified flags were set, and stores the new keys.
 * Both methods lock on the map. Both reuse one StringBuilder, which is cleared after every
 * message.
 */
package com.selverix.framework.component;

import com.selverix.framework.GenericMessages;
import com.selverix.framework.util.message.ISelverixLogger;

import java.util.Arrays;
import java.util.Map;

public class MapDelta
{
	/**
	 * Shared message buffer. debug and info empty it after each message, so each appended line
	 * becomes exactly one log entry.
	 */
	StringBuilder			m_sb		= new StringBuilder(500);
	/**
	 * Sorted keys from the last reset or delta call. It starts empty, so a first delta reports
	 * every key as ADDED.
	 */
	Object[]				m_prevKeys	= new Object[0];

	public void reset()
	{
		// forget the previous keys so the next delta does not report every old key as removed
		m_prevKeys = new Object[0];
	}

	public void reset(Map map, String name, String prefix, ISelverixLogger logger, boolean isInfo)
	{
		synchronized (map)
		{
			StringBuilder sb = m_sb;
			sb.setLength(0);
			Object[] keys = map.keySet().toArray();
			// Sorting is what lets delta merge this array with the next snapshot in one pass, so
			// keys must be mutually Comparable.
			Arrays.sort(keys);
			// For a map named jobs with three keys, this gives "Map jobs[] contains 3 entries."
			// after the prefix.
			sb.append(prefix).append("Map ").append(name).append("[] contains ").append(keys.length).append(" entries.");
			if (keys.length > 0)
				sb.append("  They are listed in the following messages for this job.");
			log(isInfo, sb, logger);
			for (int i = 0; i < keys.length; i++)
			{
				Object k = keys[i];
				Object v = map.get(k);
				sb.append(name).append('[').append(k.toString()).append("] ").append(toString(v));
				log(isInfo, sb, logger);
			}
			// Becomes the baseline the next delta compares against.
			m_prevKeys = keys;
		}
	}

	/**
	 * Just provides a listing of new keys, removed keys and keys representing modified XDocs
	 */
	@SuppressWarnings("unchecked")
	public void delta(Map map, String name, ISelverixLogger logger)
	{
		synchronized (map)
		{
			StringBuilder sb = m_sb;
			sb.setLength(0);
			Object[] keys = map.keySet().toArray();
			Arrays.sort(keys);
			Object[] prev = m_prevKeys;
			// kIndex walks the current keys and pIndex walks the previous ones. Each step advances
			// one or both of them.
			int kIndex = 0, pIndex = 0, oldLen = sb.length();
			// walk the sorted current and previous key lists side by side
			while (kIndex < keys.length || pIndex < prev.length)
			{
				// obtain the keys from current key list and/or previous key list
				Comparable k = null, p = null;
				Object v = null;
				if (kIndex < keys.length)
				{
					k = (Comparable) keys[kIndex];
					// Null keys are skipped on both sides rather than compared.
					if (k == null)
					{
						kIndex++;
						continue;
					}
					v = map.get(k);
				}
				if (pIndex < prev.length)
				{
					p = (Comparable) prev[pIndex];
					if (p == null)
					{
						pIndex++;
						continue;
					}
				}
				int comp;
				// compare keys to figure out whether the current or the previous key comes next
				if (k == null)
					comp = 1;
				else if (p == null)
					comp = -1;
				else
					comp = k.compareTo(p);
				// Example: current [a, c] and previous [a, b]. First a matches a, so only its XDoc
				// flags are checked. Next c is greater than b, so b is REMOVED. Then c is ADDED
				// once the previous list runs out.
				if (comp == 0)
				{
					String s = toStringIfModified(v);
					if (s != null)
					{
						sb.append(name).append('[').append(k).append("] ").append(s);
						debug(sb, logger);
					}
					kIndex++;
					pIndex++;
				}
				else if (comp < 0)
				{
					sb.append(name).append('[').append(k).append("] ADDED : ").append(toString(v));
					// Clearing both flags on a new XDoc means the next delta reports only reads or
					// writes that happen after this one.
					if (v instanceof XDoc)
					{
						XDoc xdoc = (XDoc) v;
						xdoc.resetHasBeenModified();
						xdoc.resetHasBeenRead();
					}
					debug(sb, logger);
					kIndex++;
				}
				else
				{
					sb.append(name).append('[').append(p).append("] REMOVED");
					debug(sb, logger);
					pIndex++;
				}
			}
			m_prevKeys = keys;
		}
	}

	private String toString(Object o)
	{
		if (o instanceof XDoc)
		{
			XDoc xdoc = (XDoc) o;
			return xdoc.toOneLineStatus();
		}
		return o == null ? "null" : o.toString();
	}

	private String toStringIfModified(Object o)
	{
		if (o instanceof XDoc)
		{
			XDoc xdoc = (XDoc) o;
			// Both resets run, without short-circuiting, so both flags are cleared on every call.
			// The result is null when neither flag was set.
			boolean r = xdoc.resetHasBeenRead(), m = xdoc.resetHasBeenModified();
			String s = null;
			if (r || m)
				s = xdoc.toOneLineStatus();
			if (r)
			{
				if (m)
					s = "Accessed and modified: " + s;
				else
					s = "Accessed: " + s;
			}
			else if (m)
				s = "Modifiied: " + s;
			return s;
		}
		return null;
	}

	private void debug(StringBuilder sb, ISelverixLogger logger)
	{
		GenericMessages.issueDebug(logger, sb.toString());
		sb.setLength(0);
	}

	private void info(StringBuilder sb, ISelverixLogger logger)
	{
		GenericMessages.issueInfo(logger, sb.toString());
		sb.setLength(0);
	}

	private void log(boolean isInfo, StringBuilder sb, ISelverixLogger logger)
	{
		if (isInfo)
			info(sb, logger);
		else
			debug(sb, logger);
	}
}
