/*
 * Writes finished job tickets as CSV lines into hourly stats files grouped in day directories, and
 * reads those files back to build filtered, paged record sets. init reads the job audit settings,
 * sets up a log4j logger named JobAuditService, schedules a nightly Quartz job that deletes old
 * files, and creates the current hour file; write does nothing until init has set the started
 * flag. Each write first rolls to a new Hour_HH.stats file if the hour checkpoint has passed,
 * attaches one file appender per hour file, then logs the job's stats and, optionally, its
 * process-flow history. Queries walk the day directories and hour files, match each CSV row
 * against the filters with AND or OR logic, and either count the rows or collect them. stop shuts
 * down the delete scheduler and closes and removes the appenders.
 */
package com.selverix.framework.system.jas;

import au.com.bytecode.opencsv.CSVParser;
import au.com.bytecode.opencsv.CSVReader;

import com.selverix.framework.GenericMessages;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.logging.SelverixLog4jLogger;
import com.selverix.framework.logging.parm.LevelEnum;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.parm.SystemParm;
import com.selverix.framework.system.transaction.ProcessInfo;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.quartz.CronTrigger;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerFactory;
import org.quartz.impl.StdSchedulerFactory;

public class LogJobAudit {
	private ISystem m_system;
	private String m_statsFileDir;
	private SelverixLog4jLogger m_statsLogger;
	private CSVReader m_recordParser;
	/**
	 * Name of the log4j logger that every stats line goes through; appenders are attached to this
	 * logger.
	 */
	private String m_targetId = "JobAuditService";
	private String m_level = LevelEnum.INFO.toString();
	/**
	 * Each stats line is the log time as MMddHHmmss, a comma, then the CSV message.
	 */
	private String m_pattern = "%d{MMddHHmmss},%m%n";
	public static final char DEFAULT_DELIMITER = ',';
	private boolean m_additivity = false;
	private boolean m_timerCanceled = false;
	private SimpleDateFormat m_dirNameFormat = null;
	private SimpleDateFormat m_fileNameFormat = null;
	/**
	 * Epoch milliseconds of the next hour boundary; initDir rolls to a new hour file once the
	 * current time passes it.
	 */
	private long m_timeCheckPoint = 0;
	/**
	 * End of the last day files are kept, handed to the delete job through its data map.
	 */
	private long m_timeToDeleteFiles = 0;
	/**
	 * Current hour file; its absolute path doubles as the name of the appender that writes to it.
	 */
	private File m_hourFile = null;
	private boolean m_humanReadableStats;
	private boolean m_isStarted = false;
	private int m_dayToLive;
	private boolean m_historyEnabled = false;

	public LogJobAudit() {
	}
	
	/**
	 * Private Quartz scheduler for the delete job, created only when days to live is not zero.
	 */
	Scheduler m_Scheduler;

	/**
	 * Order matters: m_system and the delete time must be set before setDeleteScheduler reads
	 * them, and both date formats must exist before createTimeStamp formats names.
	 */
	public void init(ISystem system) {
		int daysToLive = ( (SystemParm) system.getComponentParameters()).getJobAuditService().getDaysToLive();
		m_dayToLive=daysToLive;
		m_humanReadableStats = ( (SystemParm) system.getComponentParameters()).
			getJobAuditService().
			getCreateHumanReadable();
		m_historyEnabled = ( (SystemParm) system.getComponentParameters()).
			getJobAuditService().
			getHistory();
		m_system = system;
		m_statsFileDir = system.getStatsDirectoryPath();
		m_statsLogger = new SelverixLog4jLogger(Logger.getLogger(m_targetId));
		
		m_statsLogger.setAppenderLoop(true);
		// Start of the current hour; createTimeStamp below moves it one hour ahead.
		m_timeCheckPoint = getHourCheckPoint(0);
		
		Calendar calendar = (Calendar)Calendar.getInstance().clone();
		// Delete time is 23:59:59 on the day daysToLive - 1 days from today; with 3 days on the
		// 10th it is the 12th. Calendar is lenient, so a day past month end rolls into the next
		// month.
		calendar.set(Calendar.DATE, calendar.get(Calendar.DATE)+daysToLive-1);
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 0);
		
		m_timeToDeleteFiles = calendar.getTimeInMillis();
		setDeleteScheduler();
		m_fileNameFormat = new SimpleDateFormat(
				"'Hour_'HH'.stats'");
		m_dirNameFormat = new SimpleDateFormat("'Day_'yyyyMMdd");
		
		// Creates today's Day_yyyyMMdd directory and the Hour_HH.stats file and sets the next hour
		// checkpoint.
		createTimeStamp();
		
		m_isStarted = true;
	}

	public void stop() {
		//Be sure delete scheduler gets shutdown
		try{
			m_Scheduler.shutdown();
		}catch(Exception e){
			System.out.println("Stop delete stat file scheduler failed.");
		}
		// Sets the cancel flag under the object's lock.
		synchronized (this) {
			m_timerCanceled = true;
		}

		// Closing each appender releases its open stats file before it is detached from the
		// logger.
		Enumeration appendersEnum = m_statsLogger.getLogger().getAllAppenders();
		while (appendersEnum.hasMoreElements()) {
			Appender appender = (Appender) appendersEnum.nextElement();
			appender.close();
			m_statsLogger.getLogger().removeAppender(appender);
		}
		try {
			if (m_recordParser != null) {
				m_recordParser.close();
			}
		} catch (IOException ioe) {
			m_system.getLogger().log(ioe);
		}
	}

	public boolean isStarted() {
		return m_isStarted;
	}

	/**
	 * Only runs after init; the hour rollover must happen before the appender is added so the line
	 * lands in the current hour's file.
	 */
	public void write(JobTicket jobTicket) {
		if(m_isStarted) {
			String logFileDir = initDir();
			addFileAppender(logFileDir);
			writeJobStats(jobTicket);
		}
	}
	public RecordSet buildRecordSet(RecordSetFilter[] filters) {
		// Defaults to AND logic, so a row must pass every filter.
		return buildRecordSet(filters,'A');
	}

	/**
	 * Control filters are consumed here: G page size, H start row, L max rows, D aggregate
	 * function, K aggregate field, W group-by (repeatable). Every other filter is encoded into the
	 * record set id as field~opt~exp joined by ^; for filters S = DONE and C = x the id is
	 * S~=~DONE^C~=~x. The full filter array still goes to buildNewRecordSet.
	 */
	public RecordSet buildRecordSet(RecordSetFilter[] filters, char andor) {
		// With no G filter the page has no size limit; with no L filter maxRows stays 0, meaning
		// the total is counted.
		int pageSize = Integer.MAX_VALUE;
		int startRow = 0;
		int maxRows = 0;
		String aggregateFunction = null;
		String aggregateField = null;
		List groupBy = new ArrayList();
		String recsetId = "";
		for(int i = 0; i < filters.length; i++){
			RecordSetFilter filter = filters[i];
			if(filter.getField() == 'G'){
				pageSize = Integer.parseInt(filter.getExp());
			}else if(filter.getField() == 'H'){
				startRow = Integer.parseInt(filter.getExp());
			}else if(filter.getField() == 'L'){
				maxRows = Integer.parseInt(filter.getExp());
			}else if(filter.getField() == 'D'){
				aggregateFunction = filter.getExp();
			}else if(filter.getField() == 'K'){
				aggregateField = filter.getExp();
			}else if(filter.getField() == 'W'){
				groupBy.add(filter.getExp());
			}else {
				recsetId += (String.valueOf(filter.getField()).trim() + "~" + filter.getOpt() + "~" + filter.getExp().trim() + "^");
			}
		}

		// strip the trailing "^"
		if (recsetId.lastIndexOf("^") >= 0) {
			recsetId = recsetId.substring(0, recsetId.lastIndexOf("^"));
		}

		return buildNewRecordSet(filters,recsetId,andor,startRow,pageSize,maxRows, aggregateFunction,aggregateField,groupBy);
	}
	/**
	 * Truncates the current time to the hour and adds the offset; at 14:37:12 with 3600000 it
	 * returns 15:00:00.000.
	 */
	private long getHourCheckPoint(long milliSec) {
		Calendar calendar =	(Calendar)Calendar.getInstance().clone();
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis()+ milliSec;
	}
	/**
	 * Hour file names repeat every day, so they are kept apart by the dated directory they live
	 * in.
	 */
	private void createTimeStamp(){
		Date date = new Date();
		// Next rollover happens at the start of the following hour.
		m_timeCheckPoint = getHourCheckPoint(3600000);
		String dirName = m_dirNameFormat.format(date);
		String fileName = m_fileNameFormat.format(date);
		File dayDirFile = new File(m_statsFileDir, dirName);
		if (!dayDirFile.exists())
			dayDirFile.mkdirs();
		String oldFileName = null;
		// Keeps the previous path because the previous appender is looked up by that path.
		if(m_hourFile != null) {
			oldFileName = m_hourFile.getAbsolutePath();
		}
		m_hourFile = new File(dayDirFile, fileName);
		try {
			// The old appender is closed only when a new file is created; if the hour file already
			// exists, nothing else changes.
			if (!m_hourFile.exists()) {
				//create new stats file
				m_hourFile.createNewFile();
				// clean up appenders that connect to low numbered hour files
				// e.g. file Hour_00 is created, but the appender for file Hour_23 is still open.
				if(oldFileName != null) {
					Logger logger = m_statsLogger.getLogger();
					// Lookup by path works because addFileAppender names every appender after the
					// file it writes.
					Appender app = logger.getAppender(oldFileName);
					if(app != null) {
						app.close();
						logger.removeAppender(app);
					}
				}
			}
		} catch (IOException ioe) {
			// A failed create is logged, not thrown, so writing continues with the path set above.
			JobAuditServiceMessages.issueJobAuditError(m_system.getLogger(),
					"Failed to create status file '" + fileName + "'", ioe);
		}
	}
	/**
	 * Only 'B' filters supply the time range; a start without an end uses the current time as the
	 * end.
	 */
	private String[] optimizeQuery(RecordSetFilter[] filters,String[] subDirs){
		//returns only the day directories inside the filtered time range, or null if there is no such range
		String[] result = null;
		long start = -1;
		long end = -1;
		for (int x=0;x<filters.length;x++){
			RecordSetFilter filter = filters[x];
			if (filter.getField()=='B'){
				if(( filter.getOpt()==">=" ) || (filter.getOpt()==">")){
					start=Long.valueOf(filter.getExp()).longValue();
				}
				if( (filter.getOpt()=="<=") || (filter.getOpt()=="<")){
					end=Long.valueOf(filter.getExp()).longValue();
				}
			}
		}
		if ((start>0)&&(end==-1)){
			end=System.currentTimeMillis();
		}
		ArrayList list = new ArrayList();
		
		// Day directories are kept when their parsed date lies between midnight of the start day
		// and the end time; with no positive start and end the result stays null and callers scan
		// every subdirectory.
		if (start>0 && end >0){
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(start);
			cal.set(Calendar.HOUR_OF_DAY,0);
			cal.set(Calendar.MINUTE,0);
			cal.set(Calendar.SECOND,0);
			cal.set(Calendar.MILLISECOND,0);
			Date startDate = cal.getTime();
			m_dirNameFormat.format(startDate);
			
			Date endDate = new Date (end);
			m_dirNameFormat.format(endDate);
			
			try{
				for (int x=0;x<subDirs.length;x++){
					String dir = subDirs[x];
					// Entries not named Day_ are left out of the narrowed list.
					if (dir.toLowerCase().startsWith("day_")){
						Date date = m_dirNameFormat.parse(dir);
						if(date.compareTo(startDate)>=0 && date.compareTo(endDate)<=0){
							list.add(dir);
						}
					}
				}
				result=new String[list.size()];
				result= (String[])list.toArray(result);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * Counts matching rows with the same scan rules as buildNewRecordSet, without storing them;
	 * used to report a total when paging starts at the first row.
	 */
	private int queryRowCount(RecordSetFilter filters[], String recsetId, char andor) throws RuntimeException {
		int result = 0;
		RecordSet records = null;
		File statsFile = null;
		FileReader reader = null;
		records = new RecordSet(recsetId, andor);
		if(checkUpperTimeRange(filters) != null) {
			records.setUpperTimeRange(checkUpperTimeRange(filters));
		}

		//checks and goes to only pertinent directories
		File statsDir = new File(m_statsFileDir);

		if ( statsDir.exists() && statsDir.isDirectory() ) {

			
			String[] subDirs = statsDir.list();
			// A non-null result replaces the full directory listing, restricting the scan to day
			// directories in range.
			String[] dirs = optimizeQuery(filters,subDirs);
			if (dirs!=null){
				subDirs=dirs;
			}
			for (int i = 0; i < subDirs.length; i++) {
				String subDir = subDirs[i];
				File dayDir = new File(statsDir, subDir);
				if(dayDir.isDirectory()) {
					String[] files = dayDir.list();
					// Every file in a day directory is read, whatever its name.
					for (int j = 0; j < files.length; j++) {
						String hourFile = files[j];
						statsFile = new File(m_statsFileDir + File.separator + subDir + File.separator + hourFile);
							try{
								reader = new FileReader(statsFile);
								// Comma-separated, default quote character, and no escape
								// character.
								CSVReader m_recordParser = new CSVReader(reader, DEFAULT_DELIMITER, CSVParser.DEFAULT_QUOTE_CHARACTER, CSVParser.NULL_CHARACTER);
								synchronized(m_recordParser) {
									String[] t;
									while((t = m_recordParser.readNext()) != null){
										//just overwrite in case there is an instance inconsistency
										t[JobStats.FIELD_NODE] = m_system.getSystemId();
										boolean match = true;
										try{
											// AND: the first rejecting filter ends the check with
											// no match. OR: the loop stops at the first accepting
											// filter; otherwise match holds the last filter's
											// result. With no filters, every row matches.
											for(int k = 0; k < filters.length; k++){
												int index = RecordSetComparator.resolveCompExpIndex(filters[k].getField());
												String fieldValue=t[index];
												if (andor=='A'){
													  if(! filters[k].accept(t[index])){
												           match = false;
														   break;
												     }
											    } else if (andor=='O'){
											    	// a record matches when one of the filters accepts it
											    	match = filters[k].accept(t[index]);
											    	if(match) {
											    		break;
											    	}
											    }
									        }
									        if(match){
									            // check if this is a very old record.  which would be bad
												if (t.length == SelverixJobAuditService.MIN_JOBSTATS_NUM || t.length == SelverixJobAuditService.MAX_JOBSTATS_NUM){
													result++;
												}else{
												    GenericMessages.issueWarning(m_system.getLogger(), "Building job record set error: bad job stats record read and skipped");									
												}
									        }
										}catch(Exception e){
											GenericMessages.issueWarning(m_system.getLogger(), 
											                             "Building job record set error: bad job stats record read and skipped");
										}
								    }
							    }
								// end synchronize m_recordParser
									
							}catch(IOException ioe){
								// An I/O failure is logged and rethrown, ending the whole query;
								// the finally block still closes the reader.
								JobAuditServiceMessages.issueJobAuditError(m_system.getLogger(), "Failed to retrieve stats records", ioe);
								throw new RuntimeException("Failed to retrieve stats records: " + ioe.toString());
							}finally{
								try{if(reader != null){reader.close();}}catch(IOException e){e.printStackTrace();}
							}
					}
				}
			}
		}
		return result;
		
	}
	/**
	 * maxRowTotal is the L value if positive; otherwise, when startRow is 0, it is the full match
	 * count (250 matching rows give 250); otherwise -1, meaning unknown and unlimited.
	 */
	private RecordSet buildNewRecordSet(RecordSetFilter filters[], String recsetId, char andor,int startRow,int pageSize,int maxRows, String aggregateFunction,String aggregateField,List groupBy) throws RuntimeException {

		int maxRowTotal = -1;
		if (maxRows > 0){
			// if set by parmeter
			maxRowTotal = maxRows;
		}else if (startRow == 0){
			// users are doing paging only check total count if trying to sart from head.
			maxRowTotal = queryRowCount(filters, recsetId, andor);
		
		}
		GenericMessages.issueDebug(m_system.getLogger(), "stastRow=" + startRow);
		GenericMessages.issueDebug(m_system.getLogger(), "maxRows=" + maxRows);
		GenericMessages.issueDebug(m_system.getLogger(), "maxRowTotal=" + maxRowTotal);
		
		// cursor is the zero-based index of the current matching row across all files read.
		int cursor = -1;
		RecordSet records = null;
		File statsFile = null;
		FileReader reader = null;
		records = new RecordSet(recsetId, andor);
		records.setAggregateFunction(aggregateFunction,aggregateField,groupBy);
		if(checkUpperTimeRange(filters) != null) {
			records.setUpperTimeRange(checkUpperTimeRange(filters));
		}

		//checks and goes to only pertinent directories
		File statsDir = new File(m_statsFileDir);

		// A count of 0 skips the scan, returning an empty set.
		if ( maxRowTotal!=0 &&(statsDir.exists() && statsDir.isDirectory() )) {
			
			
			String[] subDirs = statsDir.list();
			String[] dirs = optimizeQuery(filters,subDirs);
			if (dirs!=null){
				subDirs=dirs;
			}
			for (int i = 0; i < subDirs.length; i++) {
				String subDir = subDirs[i];
				File dayDir = new File(statsDir, subDir);
				if(dayDir.isDirectory()) {
					String[] files = dayDir.list();
					boolean loop = true;
					for(int j = 0; loop && j < files.length; j++) {
						String hourFile = files[j];
						statsFile = new File(m_statsFileDir + File.separator + subDir + File.separator + hourFile);
							try{
								reader = new FileReader(statsFile);
								CSVReader m_recordParser = new CSVReader(reader, DEFAULT_DELIMITER, CSVParser.DEFAULT_QUOTE_CHARACTER, CSVParser.NULL_CHARACTER);
								synchronized(m_recordParser) {
									String[] t;
									// Reading stops as soon as the page is full.
									while(records.getRecords().size() < pageSize && ((t = m_recordParser.readNext()) != null)){
										//just overwrite in case there is an instance inconsistency
										t[JobStats.FIELD_NODE] = m_system.getSystemId();
										boolean match = true;
										try{
											for(int k = 0; k < filters.length; k++){
												int index = RecordSetComparator.resolveCompExpIndex(filters[k].getField());
												String fieldValue=t[index];
												if (andor=='A'){
													  if(! filters[k].accept(t[index])){
												           match = false;
														   break;
												     }
											    } else if (andor=='O'){
											    	// a record matches when one of the filters accepts it
											    	match = filters[k].accept(t[index]);
											    	if(match) {
											    		break;
											    	}
											    }
									        }
									        if(match){
												 // check if this is a very old reconrd.  which would be bad
												  if(++cursor >= maxRowTotal && maxRowTotal != -1) {
													loop = false;
													break;
												}
												if (t.length == SelverixJobAuditService.MIN_JOBSTATS_NUM || t.length == SelverixJobAuditService.MAX_JOBSTATS_NUM){
													// Matches before startRow are skipped; with startRow
													// 20 and page size 10, matches 20 to 29 are added.
													if (cursor>=startRow){
														// A ~ user field, as logProcessInfo writes, is
														// returned as empty.
														if ("~".equals(t[JobStats.FIELD_USERFIELD])){
															t[JobStats.FIELD_USERFIELD]="";
														}
														records.addRecords(t);
													}
												}else{
												  GenericMessages.issueWarning(m_system.getLogger(), "Building job record set error: bad job stats record read and skipped");									
												}
									        }
										}catch(Exception e){
											GenericMessages.issueWarning(m_system.getLogger(),  "Building job record set error: bad job stats record read and skipped");
										}
								    }
							    }
								// end synchronize m_recordParser
								if(loop) {
									// Moves on to the next hour file only while the page still has
									// room.
									loop = records.getRecords().size() < pageSize;
								}
								
							}catch(IOException ioe){
								JobAuditServiceMessages.issueJobAuditError(m_system.getLogger(), "Failed to retrieve stats records", ioe);
								throw new RuntimeException("Failed to retrieve stats records: " + ioe.toString());
							}finally{
								try{if(reader != null){reader.close();}}catch(IOException e){e.printStackTrace();}
							}

							
					}
				}
			}
		}
		// The counted or given total is reported; otherwise maxRows is passed through, which here
		// is not positive.
		if (maxRowTotal!=-1){
			records.setMaxRows(maxRowTotal);
		}else{
			records.setMaxRows(maxRows);
		}
		return records;
		
	}
	private RecordSet buildNewRecordSet(RecordSetFilter filters[], String recsetId, char andor) throws RuntimeException {

		RecordSet records = null;
		File statsFile = null;
		FileReader reader = null;
		records = new RecordSet(recsetId, andor);
		if(checkUpperTimeRange(filters) != null) {
			records.setUpperTimeRange(checkUpperTimeRange(filters));
		}

		//checks and goes to only pertinent directories
		File statsDir = new File(m_statsFileDir);

		if ( statsDir.exists() && statsDir.isDirectory() ) {

			
			String[] subDirs = statsDir.list();
			String[] dirs = optimizeQuery(filters,subDirs);
			if (dirs!=null){
				subDirs=dirs;
			}
			for (int i = 0; i < subDirs.length; i++) {
				String subDir = subDirs[i];
				File dayDir = new File(statsDir, subDir);
				if(dayDir.isDirectory()) {
					String[] files = dayDir.list();
					for (int j = 0; j < files.length; j++) {
						String hourFile = files[j];
						statsFile = new File(m_statsFileDir + File.separator + subDir + File.separator + hourFile);
							try{
								reader = new FileReader(statsFile);
								CSVReader m_recordParser = new CSVReader(reader, DEFAULT_DELIMITER, CSVParser.DEFAULT_QUOTE_CHARACTER, CSVParser.NULL_CHARACTER);
								synchronized(m_recordParser) {
									String[] t;
									while((t = m_recordParser.readNext()) != null){
										//just overwrite in case there is an instance inconsistency
										t[JobStats.FIELD_NODE] = m_system.getSystemId();
										boolean match = true;
										try{
											for(int k = 0; k < filters.length; k++){
												int index = RecordSetComparator.resolveCompExpIndex(filters[k].getField());
												String fieldValue=t[index];
												if (andor=='A'){
													  if(! filters[k].accept(t[index])){
												           match = false;
														   break;
												     }
											    } else if (andor=='O'){
											    	// a record matches when one of the filters accepts it
											    	match = filters[k].accept(t[index]);
											    	if(match) {
											    		break;
											    	}
											    }
									        }
									        if(match){
									            // check if this is a very old reconrd.  which would be bad
												if (t.length == SelverixJobAuditService.MIN_JOBSTATS_NUM || t.length == SelverixJobAuditService.MAX_JOBSTATS_NUM){
												   records.addRecords(t);
												}else{
												    GenericMessages.issueWarning(m_system.getLogger(), "Building job record set error: bad job stats record read and skipped");									
												}
									        }
										}catch(Exception e){
											GenericMessages.issueWarning(m_system.getLogger(), 
											                             "Building job record set error: bad job stats record read and skipped");
										}
								    }
							    }
								// end synchronize m_recordParser
									
							}catch(IOException ioe){
								JobAuditServiceMessages.issueJobAuditError(m_system.getLogger(), "Failed to retrieve stats records", ioe);
								throw new RuntimeException("Failed to retrieve stats records: " + ioe.toString());
							}finally{
								try{if(reader != null){reader.close();}}catch(IOException e){e.printStackTrace();}
							}
					}
				}
			}
		}
		return records;
		
	}


	/**
	 * Returns the expression of the first 'F' filter, or null when there is none.
	 */
	private String checkUpperTimeRange(RecordSetFilter filters[]) {
		for(int i = 0; i < filters.length; i++) {
			if(filters[i].getField() == 'F') {
				return filters[i].getExp();
			}
		}
		return null;
	}

	/**
	 * Adds at most one appender per hour file, keyed by its path; append mode lets an existing
	 * file keep growing after a restart. Additivity false keeps stats lines out of parent loggers'
	 * appenders.
	 */
	private void addFileAppender(String fileName) {
		Logger logger = m_statsLogger.getLogger();
		if (logger.getAppender(fileName) == null) {
			try {
				logger.setLevel(Level.toLevel(m_level));
				logger.setAdditivity(m_additivity);
				PatternLayout logLayout =
					new PatternLayout(m_pattern);
				FileAppender fileAppender = new FileAppender(logLayout,
					fileName, true);
				fileAppender.setName(fileName);
				logger.addAppender(fileAppender);
			} catch (Exception e) {
				// Failures are logged rather than thrown, so a write call does not fail because of
				// them.
				JobAuditServiceMessages.issueJobAuditError(m_system.getLogger(),
					"Failed to create status file '" + fileName + "'", e);
			}
		}
	}

	/**
	 * Rolls to a new hour file once the current time is past the checkpoint, then returns the
	 * current file's path.
	 */
	private String initDir() {
		// check if the time has passed the hour boundary.
		// if so, create new hour file which has a file name Hour_HH.stats
		if(System.currentTimeMillis()-m_timeCheckPoint > 0) {
			createTimeStamp();
		}
		return m_hourFile.getAbsolutePath();
	}
	private String buildTimeString(Date date) {
		SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		return timeFormat.format(date);
	}	

	/**
	 * The job's own record is always written first; the history entries follow only when history
	 * is enabled and the ticket has one.
	 */
	private void writeJobStats(JobTicket jobTicket){
		logJobStats(new JobStats(jobTicket));
		List history = jobTicket.getProcessFlowHistory();
		if (m_historyEnabled && history!=null){
			for (int x=0;x<history.size();x++){
				ProcessInfo pi = (ProcessInfo)history.get(x);
		        logProcessInfo(jobTicket.getComponentName(),pi,jobTicket);
			}
		}
	}
	
	/**
	 * Only process-flow entries are written, each as a 16-field row. The run time fills both time
	 * fields, status is FINISHED or ERRORED, and the last field is a ~ placeholder. Child entries
	 * are written recursively with this entry's external name as their parent.
	 */
	private void logProcessInfo(String parentConfig,
	                            ProcessInfo processInfo,
	                            JobTicket jobTicket){
		if(processInfo.isProcessFlow()){
			String method = processInfo.getExternalName();
			String[] stats = 
			new String[] { "", 
					processInfo.getProcessName(), 
					processInfo.getExternalName(), 
					jobTicket.getJobTicketId(), 
					String.valueOf(jobTicket.getStartedDate().getTime()),
					String.valueOf(jobTicket.getFinishedDate().getTime()), 
					"", 
					"", 
					String.valueOf(processInfo.getRunTime()),
					String.valueOf(processInfo.getRunTime()), 
					"", 
					"", 
					parentConfig, 
					processInfo.isCompleted() ? "FINISHED" : "ERRORED", 
					"",
					 "~" };
				JobStats js = new JobStats(stats);
			logJobStats (js);
			List list = processInfo.getProcessList();
			// Each child entry is passed through the same check, so nested flows are written depth
			// first.
			for (int x=0;x<list.size();x++){
				ProcessInfo pi = (ProcessInfo)list.get(x);
				logProcessInfo(method,pi,jobTicket);
			}
		}
	}
	
	/**
	 * The CSV line goes to the stats logger along with the current hour file path; a readable copy
	 * also goes to the system log when enabled.
	 */
	private void logJobStats(JobStats js){
		String fileName = m_hourFile.getAbsolutePath();
		m_statsLogger.log(js.toCsvString(), fileName);
		if (this.m_humanReadableStats) {
			m_system.getLogger().log(js.toString());
		}
	}
	private String getSubTime(String s, String head,String tail){
		if (tail!=null){
		   return s.substring(s.lastIndexOf(head) + 1, s.lastIndexOf(tail));
		}else{
			return s.substring(s.lastIndexOf(head) + 1);
		}
	}
	
	private void setDeleteScheduler() {
		String jobDetailName = "JobStatDeleteFolders";
		String jobGroupName = "JobStatDeleteFoldersGroup";
		String trigerName = "JobStatTriger";
		String trigerGroup = "JobstatTriggerGroup";
		// A days-to-live of 0 turns off the delete job.
		if(m_dayToLive != 0){
			try{
				// A scheduler of its own, so that stop() does not shut down the system's job
				// scheduler, which StdSchedulerFactory's default instance would be.
				Properties props = new Properties();
				props.setProperty(StdSchedulerFactory.PROP_SCHED_INSTANCE_NAME, "JobStatDeleteScheduler");
				props.setProperty(StdSchedulerFactory.PROP_SCHED_SKIP_UPDATE_CHECK, "true");
				props.setProperty(StdSchedulerFactory.PROP_THREAD_POOL_CLASS, "org.quartz.simpl.SimpleThreadPool");
				// One worker thread is enough for the single nightly delete job.
				props.setProperty("org.quartz.threadPool.threadCount", "1");
				SchedulerFactory sf = new StdSchedulerFactory(props);
				m_Scheduler	= sf.getScheduler();
				m_Scheduler.start();
				// If the delete job is already registered in its group, it is not scheduled a
				// second time.
				String[] jobNames = m_Scheduler.getJobNames(jobGroupName);
				if(jobNames != null){
					for(int i = 0; i < jobNames.length; i ++)
					{
						if(jobDetailName.equals(jobNames[i])){
							return;
						}
					}
				}
				//Specify parameters to pass
				JobDataMap map = new JobDataMap();
				// The delete job gets the days to live, the system, and the delete time through
				// its data map.
				map.put("daysToLive",m_dayToLive);
				map.put("m_system",m_system);
				map.put("m_timeToDeleteFiles",m_timeToDeleteFiles);
				
				JobDetail jd= new JobDetail(jobDetailName, jobGroupName, JobStatDeleteFiles.class);
				jd.setJobDataMap(map);
				CronTrigger ct = null;
				//Build cron trigger
				ct = new CronTrigger(trigerName, trigerGroup, "59 59 23 * * ?");
				m_Scheduler.scheduleJob(jd, ct);
				ct.getNextFireTime();
			}catch(Exception e){
				// Scheduling errors are logged with the full stack trace and not thrown, so init
				// goes on.
				m_system.getLogger().log("Scheduling for file stat management failed.\n" + getStackTrace(e));
			}
		}else{
			GenericMessages.issueDebug(m_system.getLogger(),"Skip file stat delete scheduling.");
		}
	}
	
	/**
	 * Captures the printed stack trace as a string for the system log.
	 */
	private String getStackTrace(Throwable t) {
		  StringWriter sw = new StringWriter();
		  PrintWriter pw = new PrintWriter(sw, true);
		  t.printStackTrace(pw);
		  pw.flush();
		  sw.flush();
		  return sw.toString();
	}
}
