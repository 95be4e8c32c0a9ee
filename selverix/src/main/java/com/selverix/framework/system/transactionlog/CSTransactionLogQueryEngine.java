/*
 * Answers usage queries from two kinds of log. The first is the yearly CSV summary files written
 * by the active DocPagesSummaryRecorder. The second is the per-day transaction files kept in
 * YYYYMM folders under the CSTransactionRecorder's log directory. getDocPagesSummary picks the
 * yearly files that cover the range and passes them to loadCsvFiles, which folds in-range "H" rows
 * into totals keyed by period. Those totals are then copied into DocPagesSummary objects.
 * checkSummaryDocUsageTracking reads the same files only until it finds a row in range, while
 * checkUsageTracking counts matching transaction file names month by month through getFiles and
 * its name filter.
 */
package com.selverix.framework.system.transactionlog;

import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.util.ModifiableInt;
import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.util.SplitHelper;
import com.selverix.framework.util.xlog.impl.CSTransactionRecorder;
import com.selverix.framework.util.xlog.impl.DocPagesSummaryRecorder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CSTransactionLogQueryEngine implements ITransactionLogQueryEngine {

	/**
	 * Created on the first getInstance call; later calls return it and ignore their system
	 * argument.
	 */
	private static ITransactionLogQueryEngine instance;
	private ISystem m_system;
	/**
	 * Shared formatter, so each use sits in a block synchronized on it; its eight digits parse to
	 * a long such as 20140911, whose numeric order matches date order.
	 */
	private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");
	
	public static ITransactionLogQueryEngine getInstance(ISystem system) {
		if(instance == null) {
			instance = new CSTransactionLogQueryEngine(system);
		}
		return instance;
	}
	
	private CSTransactionLogQueryEngine(ISystem system) {
		m_system = system;
	}
	
	/**
	 * Returns null when no summary recorder is active. Otherwise returns one entry per period, in
	 * the order the periods first appear in the files. Any failure is rethrown as
	 * SelverixRuntimeException.
	 */
	@Override
	public DocPagesSummary[] getDocPagesSummary(Date s_date, Date e_date, int interval) {
		
		DocPagesSummary[] result = null;
		try {
			DocPagesSummaryRecorder recorder = DocPagesSummaryRecorder.getActiveInstance();
			if(recorder == null)
				return result;
			Calendar cal = Calendar.getInstance();
			cal.setTime(s_date);
			int s_year = cal.get(Calendar.YEAR);
			
			cal.setTime(e_date);
			int e_year = cal.get(Calendar.YEAR);
			
			// One slot per calendar year from start to end; a year whose file doesn't exist keeps
			// a null slot, which loadCsvFiles skips.
			String[] fileNames = new String[(e_year-s_year)+1];
			int i = 0;
			for(int year=s_year;year<e_year+1;year++) {
				File file = recorder.getFileForYear(year);
				if(file.exists())
					fileNames[i] = file.getAbsolutePath();
				i++;
			}
			
			String s_format = null;
			String e_format = null;
			synchronized (DATE_FORMAT) {
				s_format = DATE_FORMAT.format(s_date);
				e_format = DATE_FORMAT.format(e_date);
			}
			
			// Both bounds are whole days and inclusive, compared against the first eight
			// characters of each row's timestamp.
			Map<Long,ModifiableInt[]> summary = loadCsvFiles(fileNames, Long.parseLong(s_format), Long.parseLong(e_format), interval);
			Iterator<Long> iter = summary.keySet().iterator();
			result = new DocPagesSummary[summary.size()];
			i = 0;
			while(iter.hasNext()) {
				Long dt = iter.next();
				// Slots hold docs parsed, pages parsed, docs generated, pages generated and job
				// count, in that order.
				ModifiableInt[] totals = summary.get(dt);
				DocPagesSummary record = new DocPagesSummary();
				
				record.setDocParsed(totals[0].m_i);
				record.setPagesParsed(totals[1].m_i);
				record.setDocsGen(totals[2].m_i);
				record.setPagesGen(totals[3].m_i);
				record.setJobCount(totals[4].m_i);
				record.setPeriod(String.valueOf(dt));
				result[i] = record;
				
				i++;
			}
		} catch(Exception e) {
			throw new SelverixRuntimeException(e, "Failed to query DocPageSummary log.");
		}

		return result;
	}

	/**
	 * Reads each non-null path and sums the counts of "H" rows dated within [s_date, e_date] into
	 * a map from period key to five totals. Column 2 is the timestamp and columns 3 to 7 are the
	 * counts. Rows are handled one behind: a row's counts stay pending until a row with a
	 * different timestamp, or the end of the file, arrives. As a result, consecutive rows with the
	 * same timestamp contribute only the last one's counts. Pending state starts fresh for each
	 * file, but keys shared between files add into the same totals.
	 */
	public Map<Long,ModifiableInt[]> loadCsvFiles(String[] files, long s_date, long e_date, int interval) throws Exception {
		
		Map<Long,ModifiableInt[]> result = new LinkedHashMap<Long,ModifiableInt[]>();

		// Number of leading timestamp characters that form the period key; 11 is kept for
		// INTERVAL_HOUR and any other value. A timestamp starting 20140911-14 gives 2014091114 for
		// hours once the dash is dropped, 20140911 for days, 201409 for months and 2014 for years.
		int len = 11;
		if(interval == ITransactionLogQueryEngine.INTERVAL_DAY) {
			len = 8;
		} 
		if(interval == ITransactionLogQueryEngine.INTERVAL_MONTH) {
			len = 6;
		}
		if(interval == ITransactionLogQueryEngine.INTERVAL_YEAR) {
			len = 4;
		}

		
		for(int i=0;i<files.length;i++) {
			String file = files[i];
			if(file != null) {
				BufferedReader reader = new BufferedReader(new FileReader(file));
				try {
					String sCurrentLine=null;
					
					ArrayList<String> list = new ArrayList<String>(8);
					SplitHelper splitter = new SplitHelper(list);
					boolean firstRec = true;
					
					String pdt = null;
					int docsParsed = 0;
					int pagesParsed = 0;
					int docsGen = 0;
					int pagesGen = 0;
					int jobCount = 0;
					
				   	while ((sCurrentLine = reader.readLine()) != null) {

				   		if(sCurrentLine.startsWith("H")) {
				   			ArrayList<String> values = splitter.split(sCurrentLine,',');
				   			
				   			String dt = values.get(2);
				   			long date = Long.parseLong(dt.substring(0,8));
				   			if(date >= s_date && date <= e_date) {
				   				// The first in-range row only becomes pending, as there is nothing
				   				// earlier to flush.
				   				if(firstRec) {
				   					pdt = dt;
				   					docsParsed = Integer.parseInt(values.get(3));
						   			pagesParsed = Integer.parseInt(values.get(4));
						   			docsGen = Integer.parseInt(values.get(5));
						   			pagesGen = Integer.parseInt(values.get(6));
						   			jobCount = Integer.parseInt(values.get(7));
				   					firstRec = false;
				   					continue;
				   				}
				   				
				   				// Timestamp changed, so the pending row is added to its period
				   				// bucket before the current row replaces it; with an unchanged
				   				// timestamp the pending counts are overwritten, not added.
				   				if(pdt != null && !pdt.equals(dt)) {
				   					
				   					long pdate = 0;
				   					if(interval == ITransactionLogQueryEngine.INTERVAL_HOUR) {
				   						pdate = Long.parseLong(pdt.substring(0,len).replaceFirst("-",""));	
				   					} else {
				   						pdate = Long.parseLong(pdt.substring(0,len));
				   					}
				   					// Buckets are created lazily with five zeroed counters and
				   					// inserted once, so the LinkedHashMap keeps the order in which
				   					// periods first appear.
				   					ModifiableInt[] stats = result.get(pdate);
				   					if(stats == null) {
				   						stats = new ModifiableInt[5];
						   				stats[0] = new ModifiableInt(0);
						   				stats[1] = new ModifiableInt(0);
						   				stats[2] = new ModifiableInt(0);
						   				stats[3] = new ModifiableInt(0);
						   				stats[4] = new ModifiableInt(0);
						   				result.put(pdate,stats);
				   					}
				   					stats[0].m_i = stats[0].m_i + docsParsed;
				   					stats[1].m_i = stats[1].m_i + pagesParsed;
				   					stats[2].m_i = stats[2].m_i + docsGen;
				   					stats[3].m_i = stats[3].m_i + pagesGen;
				   					stats[4].m_i = stats[4].m_i + jobCount;
				   				}
				   				
				   				docsParsed = Integer.parseInt(values.get(3));
				   				pagesParsed = Integer.parseInt(values.get(4));
				   				docsGen = Integer.parseInt(values.get(5));
				   				pagesGen = Integer.parseInt(values.get(6));
				   				jobCount = Integer.parseInt(values.get(7));
				   				pdt = dt;
				   			}
				   		}
				   	}
				   	// Flushes the file's last pending row; pdt stays null when no row was in
				   	// range, so nothing is added.
				   	if(pdt != null) {
				   		long pdate = 0;
						if(interval == ITransactionLogQueryEngine.INTERVAL_HOUR) {
		   					pdate = Long.parseLong(pdt.substring(0,len).replaceFirst("-",""));	
		   				} else {
		   					pdate = Long.parseLong(pdt.substring(0,len));
		   				}
	   					ModifiableInt[] stats = result.get(pdate);
	   					if(stats == null) {
	   						stats = new ModifiableInt[5];
			   				stats[0] = new ModifiableInt(0);
			   				stats[1] = new ModifiableInt(0);
			   				stats[2] = new ModifiableInt(0);
			   				stats[3] = new ModifiableInt(0);
			   				stats[4] = new ModifiableInt(0);
			   				result.put(pdate,stats);
	   					}
	   					stats[0].m_i = stats[0].m_i + docsParsed;
	   					stats[1].m_i = stats[1].m_i + pagesParsed;
	   					stats[2].m_i = stats[2].m_i + docsGen;
	   					stats[3].m_i = stats[3].m_i + pagesGen;
	   					stats[4].m_i = stats[4].m_i + jobCount;
	   				}
				} finally {
					reader.close();
				}
			}

		}
		return result;
	}
	
	/**
	 * Returns true once any transaction file exists for a day in the range. It scans month folders
	 * from the start and stops at the first month with a match. Throws if the transaction recorder
	 * is not active. Returns false when the base directory or its transactions folder is missing,
	 * or when the start year is after the end year.
	 */
	@Override
	public boolean checkUsageTracking(Date s_date, Date e_date) {

		boolean result = false;
		CSTransactionRecorder csRecorder = (CSTransactionRecorder)CSTransactionRecorder.getInstance();
		if(!csRecorder.isActive())
			throw new GenericRuntimeException("CS Transaction recorder not active.");
		
		if(csRecorder.getBaseLogDir().exists()) {
			File baseDir = csRecorder.getBaseLogDir();
			File transDir = new File(baseDir,"transactions");
			if(!transDir.exists())
				return false;
			
			Calendar cal = Calendar.getInstance();
			cal.setTime(s_date);
			int s_year = cal.get(Calendar.YEAR);
			int s_month = cal.get(Calendar.MONTH) + 1;
			int s_day = cal.get(Calendar.DAY_OF_MONTH);
						
			cal.setTime(e_date);
			int e_year = cal.get(Calendar.YEAR);
			int e_month = cal.get(Calendar.MONTH) + 1;
			int e_day = cal.get(Calendar.DAY_OF_MONTH);
			
			int size = 0;
			// getFiles modes: sign 0 counts files from the given day on, sign 1 counts files up to
			// it, and day 0 counts the whole month.
			if(s_year == e_year) {
				for(int month=s_month;month<e_month+1;month++) {
					if(s_month == month) {
						size = getFiles(transDir,s_year,month,s_day,0);
						// in a one-month range, less the files after the end day
						if(e_month == month) size -= getFiles(transDir,s_year,month,e_day+1,0);
					} else if(e_month == month) {
						size = getFiles(transDir,s_year,month,e_day,1);
					} else {
						size = getFiles(transDir,s_year,month,0,-1);
					}
					if(size > 0) break;
				}
			} else if(s_year < e_year) {
				for(int year=s_year;year<e_year+1;year++) {
					if(s_year == year) {
						// The start year runs from the start month to December, middle years take
						// all twelve months, and the end year runs from January to the end month.
						for(int month=s_month;month<12+1;month++) {
							if(s_month == month) {
								size = getFiles(transDir,s_year,month,s_day,0);
							} else {
								size = getFiles(transDir,s_year,month,0,-1);
							}
							if(size > 0) break;
						}	
					} else if(e_year == year) {
						for(int month=1;month<e_month+1;month++) {
							if(e_month == month) {
								size = getFiles(transDir,e_year,month,e_day,1);	
							} else {
								size = getFiles(transDir,e_year,month,0,-1);
							}
							if(size > 0) break;
						}
					} else {
						for(int month=1;month<12+1;month++) {
							size = getFiles(transDir,year,month,0,-1);
							if(size > 0) break;
						}
					}
					// Leaves the year loop as soon as an inner month loop has found files.
					if(size > 0) break;
				}
			}

			if(size > 0) 
				result = true;
		}
	
		return result;
	}

	/**
	 * Returns true at the first "H" row whose yyyyMMdd date falls within the inclusive range,
	 * reading the yearly files in year order. Returns false when no summary recorder is active, no
	 * file exists or no row matches. The finally block closes the reader even on the early return.
	 */
	public boolean checkSummaryDocUsageTracking(Date start, Date end) throws Exception {
		
		DocPagesSummaryRecorder recorder = DocPagesSummaryRecorder.getActiveInstance();
		if(recorder == null)
			return false;
		
		long s_date = 0;
		long e_date = 0;
		
		synchronized (DATE_FORMAT) {
			String s_format = DATE_FORMAT.format(start);
			s_date = Long.parseLong(s_format);
			String e_format = DATE_FORMAT.format(end);
			e_date = Long.parseLong(e_format);
		}
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(start);
		int s_year = cal.get(Calendar.YEAR);
		
		cal.setTime(end);
		int e_year = cal.get(Calendar.YEAR);
		
		for(int year=s_year;year<e_year+1;year++) {
			File file = recorder.getFileForYear(year);
			if(file.exists()) {
				BufferedReader reader = new BufferedReader(new FileReader(file));
				try {
					String sCurrentLine=null;
							
					ArrayList<String> list = new ArrayList<String>(8);
					SplitHelper splitter = new SplitHelper(list);
					
					while ((sCurrentLine = reader.readLine()) != null) {
						if(sCurrentLine.startsWith("H")) {
				   			ArrayList<String> values = splitter.split(sCurrentLine,',');
				   			
				   			String dt = values.get(2);
				   			long date = Long.parseLong(dt.substring(0,8));
				   			if(date >= s_date && date <= e_date) {
				   				return true;
				   			}
						}
					}
				} finally {
					reader.close();
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Counts files in the transDir/YYYYMM folder whose names start with CS_Transactions_YYYYMM and
	 * pass the day filter; year 2014 with month 9 gives folder 201409. Returns 0 when the folder
	 * doesn't exist or can't be listed.
	 */
	private int getFiles(File transDir, int year, int month, int day, int sign) {

		int size = 0;
		StringBuilder sb = new StringBuilder(100);
		sb.append(year);
		if(month < 10) sb.append('0');
		sb.append(month);

		File file = new File(transDir, sb.toString()); //format: YYYYMM
		if(file.exists()) {
			sb.insert(0, "CS_Transactions_"); //format: CS_Transactions_YYYYMM

			String fileNameFilter = sb.toString();
			String[] list = file.list(new TransactionFileFilter(fileNameFilter,day,sign));
			if(list != null) size = list.length;
		}
		return size;
	}
	
	/**
	 * Accepts names that start with the prefix. When m_day is positive, it also reads the two
	 * characters after the prefix as the day of month and applies the bound chosen by m_sign. With
	 * prefix CS_Transactions_201409 and m_day 11, a name with day digits 15 passes for sign 0 and
	 * fails for sign 1.
	 */
	private class TransactionFileFilter implements FilenameFilter {

		private String m_filter; 
		private int m_day;
		private int m_sign;
		
		TransactionFileFilter(String filter, int day, int sign) {
			m_filter = filter;
			m_day = day;
			m_sign = sign;
		}
		
		@Override
		public boolean accept(File dir, String name) {
			boolean result = name.startsWith(m_filter);
			if(result && m_day>0) {
				// the two day digits follow directly after the prefix
				String substr = name.substring(m_filter.length(),m_filter.length()+2);
				int day = Integer.parseInt(substr);
				if(day < m_day && m_sign==0) //0-start
					result = false;
				if(day > m_day && m_sign==1) //1-end
					result = false;
			}
			return result;
		}
	}
	
	/**
	 * Manual run against a local log folder. Each recorder is initialised before the query that
	 * reads it.
	 */
	public static void main(String[] args) throws Exception {
		
		File root = new File("C:/MKS_Data/selverix-core/mimicInstall/InitialFiles/common/output/logs");
		
		Calendar cal = Calendar.getInstance();
		// Calendar.set with six fields leaves the milliseconds taken from the current time.
		cal.set(2014,Calendar.SEPTEMBER,11,0,0,0);
		Date start = cal.getTime();
		
		Calendar cal1 = Calendar.getInstance();
		cal1.set(2014,Calendar.DECEMBER, 31,0,0,0);
		Date end = cal1.getTime();
		
		// The engine is built with no system object.
		ITransactionLogQueryEngine inst = CSTransactionLogQueryEngine.getInstance(null);
		CSTransactionRecorder.initInstance(root, "", null);
		inst.checkUsageTracking(start, end);
		
		DocPagesSummaryRecorder.initActiveInstance(root, "", null);
		((CSTransactionLogQueryEngine)inst).checkSummaryDocUsageTracking(start, end);
		inst.getDocPagesSummary(start, end, INTERVAL_MONTH);
		
	}	
}
