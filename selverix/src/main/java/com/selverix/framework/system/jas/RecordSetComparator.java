package com.selverix.framework.system.jas;

import java.util.Comparator;

/**
 * Comparator used for sorting
 */
public class RecordSetComparator implements Comparator
{
	/**
	 * These letters are used in filters and sort criteria. resolveCompExpIndex maps each data
	 * letter to its position in a record array, from 0 to 18.
	 */
	public static final char ALIASNAME    = 'A';
	public static final char RUNABLENAME  = 'C';
	public static final char JOBID        = 'J';
	public static final char STARTTIME    = 'B';
	public static final char FINISHTIME   = 'F';
	public static final char QUEUETIME    = 'Q';
	public static final char SUSPENDTIME  = 'P';
	public static final char RUNTIME      = 'R';
	public static final char TOTALTIME    = 'T';
	public static final char INPUTSIZETOTAL = 'I';
	public static final char OUTPUTSIZETOTAL= 'O';
	public static final char INVOCATIONMETHOD = 'M';
	public static final char STATUS         = 'S';
	public static final char FAILMESSAGE    = 'E';
	public static final char WARNINGS       = 'X';
	public static final char ERRORS         = 'Y';
	public static final char FATALS         = 'Z';
	public static final char USERFIELD      = 'U';
	public static final char NODENAME       = 'N';
	public static final char PAGESIZE   = 'G';
	public static final char STARTROW   = 'H';
	public static final char LASTMAXROWS= 'L';
	public static final char AGGREGATEFUNCTION = 'D';
	public static final char AGGREGATEFIELD = 'K';
	public static final char ORDERBY = 'V';
	public static final char GROUPBY = 'W';
	
	private int[]  m_sortExpressions;
	private String m_delimiter;

	public RecordSetComparator(char[] sortExpressions, char delimiter)
	{
		m_sortExpressions = resolveCompExpIndex(sortExpressions);
		m_delimiter = String.valueOf(delimiter);
	}
	
	/**
	 * The order of compExps is kept, and that order sets the sort priority.
	 */
	public static int[] resolveCompExpIndex(char[] compExps)
	{
		int[] resolvedExp = new int[compExps.length];
		for (int i=0; i<compExps.length; i++)
			resolvedExp[i] = resolveCompExpIndex(compExps[i]);
		return resolvedExp;
	}
	
	/**
	 * Resolve what character stands for what field index of the array
	 * @param compExp the character is what we want
	 * @return index of what character stands for
	 */
	public static int resolveCompExpIndex (char compExp)
	{
		char[] compExps = new char[]{compExp};
		int index = 0;
		
		// Paging, aggregate, order-by and group-by letters, and any unknown letter, resolve to 0.
		// Sorting on them therefore sorts by node name.
		switch (compExp)
		{
			case AGGREGATEFUNCTION:
				break;
			case AGGREGATEFIELD:
				break;
			case ORDERBY: 
				break;
			case GROUPBY:
				break;				
			case PAGESIZE: 
				break;
			case STARTROW:
				break;
			case LASTMAXROWS:
				break;			
			case NODENAME:
				index = JobStats.FIELD_NODE;
				break;
			case USERFIELD:
				index = JobStats.FIELD_USERFIELD;
				break;			
			case ALIASNAME:
				index = JobStats.FIELD_ALIAS;
				break;
			case RUNABLENAME:
				index = JobStats.FIELD_COMPONENT;
				break;
			case JOBID:
				index = JobStats.FIELD_JOBID;
				break;
			case FAILMESSAGE:
				index = JobStats.FIELD_FAILUREMSG;
				break;
			case RUNTIME:
				index = JobStats.FIELD_RUNTIME;
				break;
			case QUEUETIME:
				index = JobStats.FIELD_QUEUETIME;
				break;
			case STARTTIME:
				index = JobStats.FIELD_STARTDATE;
				break;
			case FINISHTIME:
				index = JobStats.FIELD_FINISHDATE;
				break;
			case SUSPENDTIME:
				index = JobStats.FIELD_SUSPENDTIME;
				break;			
			case TOTALTIME:
				index = JobStats.FIELD_TOTALTIME;
				break;									
			case INPUTSIZETOTAL:
				index = JobStats.FIELD_INPUTSIZE; 
				break;
			case OUTPUTSIZETOTAL:
				index = JobStats.FIELD_OUTPUTSIZE;
				break;
			case INVOCATIONMETHOD:
				index = JobStats.FIELD_INVOKEMETHOD;
				break;				
			case STATUS:
				index = JobStats.FIELD_STATUS;
				break;
			case WARNINGS: 
				index = JobStats.FIELD_WARNINGNUMBER;
				break;							
			case ERRORS: 
				index = JobStats.FIELD_ERRORNUMBER;
				break;		
			case FATALS: 
				index = JobStats.FIELD_FATALNUMBER;
				break;				
			default:
				index = 0;									
		}
		
		return index;	
	}

	/**
	 * For dynamic query at all.  resolve which index stands for what letter
	 * @param index the field index of the record array
	 * @return the letter standing for the field, JOBID if unknown
	 */
	public static char resolveCompExp(int index)
	{
		// This is the inverse of resolveCompExpIndex for indices 0 to 18; any other index gives
		// JOBID.
		char exp = JOBID;
		
		switch (index)
		{
			case JobStats.FIELD_NODE:
				exp = NODENAME;
				break;
			case JobStats.FIELD_ALIAS:
				exp = ALIASNAME;
				break;
			case JobStats.FIELD_COMPONENT:
				exp = RUNABLENAME;
				break;
			case JobStats.FIELD_JOBID:
				exp = JOBID;
				break;
			case JobStats.FIELD_STARTDATE:
				exp = STARTTIME;
				break;
			case JobStats.FIELD_FINISHDATE:
				exp = FINISHTIME;
				break;
			case JobStats.FIELD_QUEUETIME:
				exp = QUEUETIME;
				break;
			case JobStats.FIELD_SUSPENDTIME:
				exp = SUSPENDTIME;
				break;
			case JobStats.FIELD_RUNTIME:
				exp = RUNTIME;
				break;
			case JobStats.FIELD_TOTALTIME:
				exp = TOTALTIME;
				break;
			case JobStats.FIELD_INPUTSIZE:
				exp = INPUTSIZETOTAL;
				break;
			case JobStats.FIELD_OUTPUTSIZE:
				exp = OUTPUTSIZETOTAL;
				break;
			case JobStats.FIELD_INVOKEMETHOD:
				exp = INVOCATIONMETHOD;
				break;
			case JobStats.FIELD_STATUS:
				exp = STATUS;
				break;
			case JobStats.FIELD_FAILUREMSG:
				exp = FAILMESSAGE;
				break;				
			case JobStats.FIELD_USERFIELD:
				exp = USERFIELD;
				break;
			case JobStats.FIELD_WARNINGNUMBER:
				exp = WARNINGS;
				break;
			case JobStats.FIELD_ERRORNUMBER:
				exp = ERRORS;
				break;
			case JobStats.FIELD_FATALNUMBER:
				exp = FATALS;
		}			
		return exp;
	}
	/**
	 * @see Comparator
	 */
	public int compare(Object one, Object two) 
	{
		// Both arguments must be String arrays long enough for every sort index, with no null at
		// those indices, or the cast, the index or the trim throws.
		String[] first  = (String[])one;
		String[] second = (String[])two;
		
		String r1  = null;
		String r2  = null; 
		// Earlier criteria take precedence and later ones only break ties. With no criteria every
		// pair compares equal, and Collections.sort, being stable, keeps the list order.
		int result  = 0;

		/**
		 * For each available expression, compare them together
		 * If we still have data, keep searching; 
		 *                       if we find unequal data pairs, return
		 * If we finished sort expression list, just return.
		 */
		for (int i=0; i<m_sortExpressions.length; i++)
		{	
			r1 = getRecordValue(first, m_sortExpressions[i]);
			r2 = getRecordValue(second,m_sortExpressions[i]);

			/**
			 * string comparison, numbers are zero padded first
			 */
			result = compareStringValue(r1, r2);			

			if (result != 0)
				break;
		}
		
		return result;
	}

	
	private String getRecordValue(String[] value, int index)
	{
		// Surrounding blanks are ignored, so " 12" and "12" compare equal.
		return value[index].trim();
	}
	
	/**
	 * Comparing string value - 
	 * most of them are commen string comparisions
	 * BUT when they are numbers, it's different
	 * This method uses the string compare method to compare strings
	 * but if they are numbers, it will pad zero in front of the shorter one
	 * before they are compared - to get more accuracy
	 * @param s1 the first value
	 * @param s2 the second value
	 * @return the result of comparing the (padded) strings
	 */
	private int compareStringValue(String s1, String s2)
	{
		// Padding applies only when both values start with a digit. "9" and "10" become "09" and
		// "10", so 9 sorts before 10, where plain compareTo would put "9" last. Values such as
		// "-5" or "abc" are compared as plain strings.
		
		/**
		 * first check if any number exists
		 * only place zeros when both strings start with numbers
		 */
		if (	s1.length() > 0 && 
				s2.length() > 0 &&
				Character.isDigit(s1.charAt(0)) &&				
				Character.isDigit(s2.charAt(0))
			)
		{	
			/**
			 * pad zeros onto the shorter
			 */
			if (s1.length() > s2.length())
			{
				// Copies the shorter value right-aligned behind leading '0's, so "7" padded to
				// length 3 gives "007".
				int i;
				byte[] shorterBytes = s2.getBytes();
				byte[] padded = new byte[s1.length()];

				for (i=0; i<s1.length() - s2.length(); i++)
					padded[i] = (byte)'0';
				for (int j=0; i<s1.length(); i++, j++)
					padded[i] = shorterBytes[j];
				s2 = new String(padded);
			}
			else if (s2.length() > s1.length())
			{
				int i;
				byte[] shorterBytes = s1.getBytes();
				byte[] padded = new byte[s2.length()];
				for (i=0; i<s2.length() - s1.length(); i++)
					padded[i] = (byte)'0';
				for (int j=0; i<s2.length(); i++, j++)
					padded[i] = shorterBytes[j];
				s1 = new String(padded);
			}
		}
		// The padded values are compared character by character. "1.5" against "10" pads "10" to
		// "010", so 1.5 sorts after 10.
		return s1.compareTo(s2);
	}
}
