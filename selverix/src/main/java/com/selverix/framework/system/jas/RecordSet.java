/*
 * RecordSet collects job stats records, each a String array, in a vector. With no aggregate
 * function set, addRecords appends each record as given. setAggregateFunction resolves the
 * aggregate field and group-by field names to record indexes through JobStatsRecord and creates
 * the group map. After that, addRecords hands each record to aggregate, which either stores it as
 * a new group's row or folds it into that group's existing row, so the function must be set before
 * records are added. Only the records, id, time range, and/or flag and max rows are serialized,
 * because the aggregate state is transient.
 */
package com.selverix.framework.system.jas;

import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.system.cluster.jas.JobStatsRecord;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Holds job stats records, each a String array.
 * When an aggregate function is set, added records are grouped
 * and folded into one record per group.
 */
public class RecordSet implements Serializable
{
	/**
	 * In aggregate mode each group's row is found by its position here, so removing or reordering
	 * rows while aggregating would point groups at the wrong rows.
	 */
	private Vector m_records = new Vector();
	private Object m_Id;
	private String m_upperTimeRange = null;
	private char m_andor = 'A';
	private int m_maxRows = 0;
	private transient String m_aggregateFunction;
	private transient int m_aggregateField;
	private transient int[] m_groupBy;
	/**
	 * Maps a group key to the row index as an Integer, or to an AgrValue when averaging.
	 */
	private transient Map m_aggregateMap;
	private transient StringBuilder m_groupByString;
	
	private static final String NO_GROUP = "ALL";
	
	public RecordSet()
	{
	}
	
	public RecordSet(Object Id, char andOr)
	{
		m_Id = Id;
		m_andor = andOr;
	}
	
	public RecordSet(Object Id)
	{
		m_Id = Id;
	}
	
	public char getAndOr()
	{
		return m_andor;
	}
	
	public String getUpperTimeRange()
	{
		return m_upperTimeRange;
	}
	
	public void setUpperTimeRange(String tr)
	{
		m_upperTimeRange = tr;
	}
	
	public Object getId()
	{
		return m_Id;
	}
	
	public List getRecords()
	{
		return m_records;
	}
	
	public String[] getRecord(int index)
	{
		return (String[])m_records.get(index);
	}
	
	public int getSize()
	{
		return m_records.size();
	}
	
	public void addRecords(String[] record)
	{
		if (m_aggregateFunction == null)
		{
			m_records.add(record);
		}
		else
			aggregate (record);
	}
	
	public void removeRecord(String[] record)
	{
		m_records.remove(record);
	}
	
	public void update(RecordSet rs)
	{
		// Afterwards both sets share the same vector, so changes through either are seen by the
		// other.
		m_records = (Vector)rs.getRecords();
	}

	public void setMaxRows (int rows)
	{
		m_maxRows = rows;
	}
	
	public int getMaxRows()
	{
		return m_maxRows;
	}
	
	public void setAggregateFunction(String aggregateFunction, String aggregateField, List groupBy)
	{
		// A null function keeps plain append mode and leaves any earlier aggregate settings
		// unchanged.
		if (aggregateFunction == null)
			return;

		
		m_aggregateFunction = aggregateFunction;
		int fldIndex = JobStatsRecord.resolveFieldByName(aggregateField);
		if (fldIndex == -1)
		{
			throw new GenericRuntimeException("Uknown aggregate field \"" + 
					aggregateField + "\" for \"" + aggregateFunction +"\".");
		}
		
		m_aggregateField = fldIndex;
		
		// With no group-by fields, aggregate builds the "ALL" key, so every record folds into a
		// single row.
		if (groupBy == null || groupBy.size() == 0)
		{
			m_groupBy = new int[0];
		}
		else
		{
			m_groupBy = new int[groupBy.size()];
			for (int i=0; i<m_groupBy.length; i++)
			{
				String field = (String)groupBy.get(i);
				int index = JobStatsRecord.resolveFieldByName(field);
				if (index == -1)
				{
					throw new GenericRuntimeException("Uknown field \"" + 
						field + "\" in Group By statement.");
				}
				m_groupBy[i] = index;
			}
		}
		
		m_aggregateMap = new HashMap();
		m_groupByString = new StringBuilder();		
	}
	
	
	/**
	 * The first record of a group is stored as the same array object and is later changed in
	 * place. For sum, min and max its own value is the starting total.
	 */
	private void aggregate(String[] record)
	{
		// The builder is reused across calls, so it is cleared before each key is built.
		if (m_groupByString.length() > 0)
			m_groupByString.setLength(0);
		
		// Each group value is prefixed with its length, so ["ab","c"] and ["a","bc"] get distinct
		// keys.
		for (int i=0; i<m_groupBy.length; i++)
		{
			int index = m_groupBy[i];
			String value = String.valueOf(record[index]);
			m_groupByString.append(value.length()).append(':').append(value);
		}
		
		// With no group fields the key is "ALL" and all records fold into one.
		if (m_groupByString.length() == 0)
			m_groupByString.append(NO_GROUP);
		
		String key = m_groupByString.toString();
		
		Object obj = m_aggregateMap.get(key);
		
		if (obj == null)
		{
			m_records.add(record);
			
			if (m_aggregateFunction.equalsIgnoreCase(RecordSetFilter.AGGREGATE_COUNT))
			{
				// Counting overwrites the field, so the first record of a group counts as 1
				// whatever it held.
				record[m_aggregateField] = "1";
				obj = new Integer(m_records.size() - 1);
			}	
			else if (m_aggregateFunction.equalsIgnoreCase(RecordSetFilter.AGGREGATE_AVG))
			{
				AgrValue val = new AgrValue(new Integer(m_records.size() - 1));
				// The first value seeds the running sum. The stored field already equals that
				// value divided by one, so it is not rewritten.
				val.getAverage(Long.valueOf(record[m_aggregateField]));
				obj = val;
			}
			else 
				obj = new Integer(m_records.size() - 1);
			
			m_aggregateMap.put(key, obj);
		}
		else
		{
			Integer index = null;
			if (obj instanceof AgrValue)
				index = ((AgrValue)obj).index;
			else
				index = (Integer)obj;
			String[] statRec = (String[])m_records.get(index);
			if (m_aggregateFunction.equalsIgnoreCase(RecordSetFilter.AGGREGATE_COUNT))
			{			
				// Three records with the same key leave "1", then "2", then "3" in the field.
				statRec[m_aggregateField] = Long.toString(Long.valueOf(statRec[m_aggregateField]) + 1);
			}
			else if (m_aggregateFunction.equalsIgnoreCase(RecordSetFilter.AGGREGATE_SUM))
			{
				statRec[m_aggregateField] = Long.toString(
					Long.valueOf(statRec[m_aggregateField]) + 
					Long.valueOf(record[m_aggregateField]));
			}
			else if (m_aggregateFunction.equalsIgnoreCase(RecordSetFilter.AGGREGATE_MIN))
			{
				statRec[m_aggregateField] = Long.toString(
					Math.min(
						Long.valueOf(statRec[m_aggregateField]), 
						Long.valueOf(record[m_aggregateField])));
			}
			else if (m_aggregateFunction.equalsIgnoreCase(RecordSetFilter.AGGREGATE_MAX))
			{
				statRec[m_aggregateField] = Long.toString(
					Math.max(
						Long.valueOf(statRec[m_aggregateField]), 
						Long.valueOf(record[m_aggregateField])));
			}
			else if (m_aggregateFunction.equalsIgnoreCase(RecordSetFilter.AGGREGATE_AVG))
			{
				// For example, values 10, 20 and 4 give 10, then 30/2=15, then 34/3=11, because
				// integer division truncates.
				statRec[m_aggregateField] = Long.toString(
					((AgrValue)obj).getAverage(Long.valueOf(record[m_aggregateField])));
			}
			
		}
	}
	
	private class AgrValue
	{
		long sum = 0;
		long count = 0;
		Integer index;
		
		AgrValue (Integer index)
		{
			this.index = index;
		}
		
		/**
		 * Adds the value to the running sum, increments the count, and returns the truncated mean
		 * of all values so far.
		 */
		long getAverage(long sum)
		{
			this.sum += sum; 
			count ++;
			return this.sum / count; 
		}
	}
}
