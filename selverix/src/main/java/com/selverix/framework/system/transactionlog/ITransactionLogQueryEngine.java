/*
 * Declares transaction-log queries: per-period document and page summaries at an interval given by
 * the INTERVAL codes, and a check for usage within a date range.
 */
package com.selverix.framework.system.transactionlog;

import java.util.Date;

public interface ITransactionLogQueryEngine {

	public static final int INTERVAL_HOUR = 0;
	public static final int INTERVAL_DAY = 1;
	public static final int INTERVAL_MONTH = 2;
	public static final int INTERVAL_YEAR = 3;
	
	public static final int SUMMARY_LOG_DOCPAGES = 0;
	
	public DocPagesSummary[] getDocPagesSummary(Date s_date, Date e_date, int interval);
	
	public boolean checkUsageTracking(Date s_date, Date e_date);
	
}
