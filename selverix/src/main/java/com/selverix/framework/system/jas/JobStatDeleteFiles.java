/*
 * Quartz job that prunes per-day stats folders under the system's stats directory. Its inputs come
 * from the job data map: a time gate, a retention period in days and the system. It first clears
 * the folder named for the cut-off day, then scans every Day_ folder and clears each one whose day
 * begins before the cut-off. For each folder, deleteProcess removes the stats files and then the
 * folder, logging each outcome.
 */
package com.selverix.framework.system.jas;

import com.selverix.framework.system.ISystem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class JobStatDeleteFiles implements Job {

	private SimpleDateFormat m_dirNameFormat = null;
	private ISystem m_system;

	public void execute(JobExecutionContext context) throws JobExecutionException {

		Date date = new Date();

		// The stored value is turned into text and parsed, so it may be held as any type whose
		// string form is a whole number.
		long timeToDeleteFiles = new Long(context.getJobDetail().getJobDataMap().get("m_timeToDeleteFiles") + "")
				.longValue();
		// Nothing is deleted until the current time is past this gate.
		if (timeToDeleteFiles >= date.getTime())
			return;

		String dayLive = context.getJobDetail().getJobDataMap().get("daysToLive") + "";
		// 24L makes the product long, so large day counts don't overflow int; daysToLive 7 moves
		// the cut-off back 604,800,000 ms.
		long deleteDateTime = date.getTime() - Integer.parseInt(dayLive) * 24L * 60 * 60 * 1000;
		date = new Date(deleteDateTime);
		// Set before any deleteProcess call, which logs through this system.
		m_system = (ISystem) context.getJobDetail().getJobDataMap().get("m_system");
		String statsFileDir = m_system.getStatsDirectoryPath();
		m_dirNameFormat = new SimpleDateFormat("'Day_'yyyyMMdd");
		String dirName = m_dirNameFormat.format(date);
		File dayDirFile = new File(statsFileDir, dirName);

		deleteProcess(dayDirFile);

		File statFolderList = new File(statsFileDir);
		File[] folderList = statFolderList.listFiles();
		if (folderList == null)
			return;

		// Remove every day folder older than the cut-off date
		for (int i = 0; i < folderList.length; i++) {
			String folderName = folderList[i].getName();
			if (folderName.startsWith("Day_")) {
				// Reads the yyyyMMdd digits after the four-character Day_ prefix, matching the
				// format used above.
				int year = Integer.parseInt(folderName.substring(4, 8));
				int month = Integer.parseInt(folderName.substring(8, 10));
				int day = Integer.parseInt(folderName.substring(10, 12));

				Date beforeDate = new GregorianCalendar(year, month - 1, day, 0, 0).getTime();
				if (beforeDate.getTime() < date.getTime()) {
					File folderToBeDelete = new File(statsFileDir, folderName);
					deleteProcess(folderToBeDelete);
				}
			}
		}

	}

	private void deleteProcess(File deleteFilePath) {
		File[] listOfFiles = deleteFilePath.listFiles();

		if (listOfFiles == null) {

			JobAuditServiceMessages.issueJobAuditError(m_system.getLogger(),
					"Deleting job stats folder '" + deleteFilePath.getPath() + "' does not exist.");
			return;
		}

		for (int i = 0; i < listOfFiles.length; i++) {
			if (listOfFiles[i].getName().endsWith("stats")) {
				boolean res = listOfFiles[i].delete();
				if (res) {

					JobAuditServiceMessages.issueJobAuditStatsFile(m_system.getLogger(), listOfFiles[i].getName());

				} else {

					JobAuditServiceMessages.issueJobAuditError(m_system.getLogger(),
							"Failed to remove stats file '" + listOfFiles[i].getName() + "'");
				}
			}
		}

		// File.delete only removes an empty folder, so any file not ending in stats leaves the
		// folder in place and logs an error.
		boolean fres = deleteFilePath.delete();
		if (fres) {

			JobAuditServiceMessages.issueJobAuditStatsFolder(m_system.getLogger(), deleteFilePath.getPath());

		} else {

			JobAuditServiceMessages.issueJobAuditError(m_system.getLogger(),
					"Failed to remove stats folder '" + deleteFilePath.getPath() + "'");
		}
	}

}
