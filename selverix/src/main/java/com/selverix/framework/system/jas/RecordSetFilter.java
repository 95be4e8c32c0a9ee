package com.selverix.framework.system.jas;

import java.io.Serializable;

/**
 * This class is a container for describing the information contained in each record.
 *  
 * The format is like this:<br>
 * &lt;field&gt; &lt;operation&gt; &lt;expression&gt;
 * <p>
 * And the relationship between expressions is AND or OR.
 * </p>
 * <p>
 * An example:<br/>
 * "I" ">=" 0   AND 
 * J like '7'     AND
 * </p> 
 * <p>
 * Some available filtering expressions:
 * <UL>
 * <LI>Q (QUEUETIME, relative time in seconds): =,&lt;,&lt;=,&gt;,&gt;=</LI>
 * <LI>B (STARTTIME) : =,&lt;,&lt;=,&gt;,&gt;=</LI>
 * <LI>F (FINISHTIME) : =,&lt;,&lt;=,&gt;,&gt;=</LI>
 * <LI>P (SUSPENDTIME) : =,&lt;,&lt;=,&gt;,&gt;=</LI>
 * <LI>I (INPUTSIZETOTAL, bytes) : =,&lt;,&lt;=,&gt;,&gt;=</LI>
 * <LI>O (OUTPUTSIZETOTAL, bytes) : =,&lt;,&lt;=,&gt;,&gt;=</LI>
 * <LI>R (RUNTIME, relative in seconds) : =,&lt;,&lt;=,&gt;,&gt;=</LI>
 * <LI>T (TOTALTIME, relative in seconds) : =,&lt;,&lt;=,&gt;,&gt;=</LI>
 * <LI>X (WARNING count): =,&lt;,&lt;=,&gt;,&gt;= </LI>
 * <LI>Y (ERROR count): =,&lt;,&lt;=,&gt;,&gt;= </LI>
 * <LI>Z (FATAL count): =,&lt;,&lt;=,&gt;,&gt;= </LI>
 * <LI>S (Process Status): =,!=,like </LI>
 * <LI>E (FAILMESSAGE): =,!=,like </LI>
 * <LI>U (USERFIELD): =,!=,like </LI>
 * <LI>D (For Aggregate Function)</LI>
 * <LI>K (For Aggregate Field)</LI>
 * <LI>V (For orderby field)</LI>
 * <LI>W (For groupby field)</LI>
 * <LI>H (For paging start position)</LI>
 * <LI>G (For paging number of record)</LI>
 * <LI>L (For last max rows)</LI>
 * <LI>C (RUNABLE NAME, case neglectable): =,!=,like </LI>
 * <LI>N (NODE NAME, case neglectable): =,!=,like </LI>
 * <LI>J (JOB ID): =,!=,like </LI>
 * <LI>A (ALIAS NAME): =,!=,like (case neglectable)</LI>
 * <LI>M (InvokeMethod): =,!=,like </LI>
 * </UL>
 * </p>
 */
public class RecordSetFilter implements Serializable
{
	/**
	 * Operators are matched with equals, so a lowercase "like" matches none of the branches in
	 * accept.
	 */
	public static final String gt  = ">";
	public static final String lt  = "<";
	public static final String eq  = "=";
	public static final String get = ">=";
	public static final String let = "<=";
	public static final String like = "LIKE";
	public static final String noeq = "!=";
	public static final String AGGREGATE_COUNT = "count";
	public static final String AGGREGATE_SUM = "sum";
	public static final String AGGREGATE_AVG = "avg";
	public static final String AGGREGATE_MIN = "min";
	public static final String AGGREGATE_MAX = "max";
	public static final String NULL_STRING = "~";
	
	private char   m_field;
	private String m_opt;
	private String m_exp;
	
	public RecordSetFilter()
	{
	}	
	
	public RecordSetFilter (char field, String opt, String exp)
	{
		this.m_field = field;
		this.m_opt   = opt;
		this.m_exp   = exp;
	}
	
	/**
	 * The array needs at least three elements and a non-empty first one. A null expression element
	 * becomes the text "null".
	 */
	public RecordSetFilter (String[] filterExp)
	{
		m_field = filterExp[0].charAt(0);
		m_opt   = filterExp[1]; 
		m_exp   = String.valueOf(filterExp[2]);
	}
	
	public void setField(char field)
	{
		m_field = field;
	}
	
	public char getField()
	{
		return m_field;
	}
	
	public void setOpt(String opt)
	{
		m_opt = opt;
	}
	
	public String getOpt()
	{
		return m_opt;
	}
	
	public void setExp(String exp)
	{
		m_exp = exp;
	}
	
	public String getExp()
	{
		return m_exp;
	}
	
	/**
	 * Decide if this filtering expression can be contained in the current resultset.
	 * More exactly,if the search parameter matches with the source string
	 */
	boolean accept (String value)
	{
		// value must not be null. Only NumberFormatException is caught, and it leaves the record
		// rejected.
		boolean accept = false;
		
		try
		{
			if	(
				m_field == RecordSetComparator.STARTROW || 
				m_field == RecordSetComparator.PAGESIZE ||
				m_field == RecordSetComparator.LASTMAXROWS ||				
				m_field == RecordSetComparator.AGGREGATEFUNCTION ||
				m_field == RecordSetComparator.AGGREGATEFIELD ||
				m_field == RecordSetComparator.ORDERBY ||
				m_field == RecordSetComparator.GROUPBY)
			{
				// These letters carry settings rather than record data, so they never reject a
				// record.
				accept = true;
			}			
			else if (!value.trim().equals(""))
			{
				// Equality is a case-insensitive exact text match for every field, numeric ones
				// too, so "010" does not equal "10".
				if (m_opt.equals(eq))
					accept = m_exp.compareToIgnoreCase(value) == 0;
				else if	(
						m_field == RecordSetComparator.FINISHTIME   ||
						m_field == RecordSetComparator.INPUTSIZETOTAL ||
						m_field == RecordSetComparator.OUTPUTSIZETOTAL ||
						m_field == RecordSetComparator.QUEUETIME    ||
						m_field == RecordSetComparator.RUNTIME      ||
						m_field == RecordSetComparator.STARTTIME    ||
						m_field == RecordSetComparator.SUSPENDTIME  ||
						m_field == RecordSetComparator.TOTALTIME    ||
						m_field == RecordSetComparator.WARNINGS   ||
						m_field == RecordSetComparator.ERRORS    ||
						m_field == RecordSetComparator.FATALS    
					)
				{
					// m_exp is the left operand here, so the operators read from the record's
					// side: "R < 60" accepts values below 60. Non-numeric text on either side
					// rejects the record. != and LIKE on these fields match no branch and reject.
					if (m_opt.equals(lt))
						accept = Long.valueOf(m_exp) >  Long.valueOf(value);
					else if (m_opt.equals(gt))
						accept = Long.valueOf(m_exp) <  Long.valueOf(value);
					else if (m_opt.equals(let))
						accept = Long.valueOf(m_exp) >=  Long.valueOf(value);	
					else if (m_opt.equals(get))
						accept = Long.valueOf(m_exp) <=  Long.valueOf(value);
				}
				else if (
						(
						m_field == RecordSetComparator.NODENAME     ||
						m_field == RecordSetComparator.ALIASNAME 	||
						m_field == RecordSetComparator.FAILMESSAGE  ||
						m_field == RecordSetComparator.INVOCATIONMETHOD ||
						m_field == RecordSetComparator.JOBID 	    ||
						m_field == RecordSetComparator.RUNABLENAME  ||
						m_field == RecordSetComparator.STATUS       ||
						m_field == RecordSetComparator.USERFIELD	
						)
						&& (
						m_opt.equals(like) ||
						m_opt.equals(noeq)
						)
					)
				{
					// A blank expression with LIKE or != accepts every text value. Otherwise both
					// compare case-insensitively, and LIKE is a plain substring test with no
					// wildcards.
					if (m_exp.trim().equals(""))
						accept = true;
					else if (m_opt.equals(noeq))
						accept = !(value.toLowerCase()).equals(m_exp.toLowerCase());
					else
						accept = (value.toLowerCase()).indexOf(m_exp.toLowerCase()) > -1;
				}
			}
			else
			{
				// For a blank value, = and LIKE accept only a blank expression and != accepts only
				// a non-blank one. Every other operator rejects.
				if (m_opt.equals(eq))
					accept = (m_exp.trim().equals(""));
				else if	( 
						(
						m_field == RecordSetComparator.NODENAME     ||
						m_field == RecordSetComparator.ALIASNAME 	||
						m_field == RecordSetComparator.FAILMESSAGE  ||
						m_field == RecordSetComparator.INVOCATIONMETHOD ||
						m_field == RecordSetComparator.JOBID 	    ||
						m_field == RecordSetComparator.RUNABLENAME  ||
						m_field == RecordSetComparator.STATUS       ||			
						m_field == RecordSetComparator.USERFIELD
						)
						&& (
						m_opt.equals(like) ||
						m_opt.equals(noeq)
						)
					)
				{
					if (m_opt.equals(noeq))
						accept = !(m_exp.trim()).equals(value.trim());
					else
						accept = (m_exp.trim().equals(""));
				}
			}
		}
		catch (NumberFormatException nfe)
		{}
		
		return accept;
	}		
}
