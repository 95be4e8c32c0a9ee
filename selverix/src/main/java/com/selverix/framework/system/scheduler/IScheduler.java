/*
 * Declares what a scheduler offers: listing scheduled components, optionally within a date range,
 * and adding, removing, replacing, enabling or disabling one, addressed by name and type.
 */
package com.selverix.framework.system.scheduler;

import java.util.Date;
import java.util.List;

/**
 * This interface defines the form for all schedulers.
 *
 */

public interface IScheduler
{

	/**
	 * Job variable keys under which the scheduled task classes store the planned and actual fire
	 * times, as Long epoch milliseconds.
	 */
	public static String SCHEDULED_TIME = "scheduler.scheduledTime";
	public static String FIRE_TIME      = "scheduler.fireTime";

	public List getScheduledComponents();
	public List getScheduledComponents(Date start, Date stop);

	public void scheduleComponent(ScheduledTaskInfo taskInfo) throws Exception;

	public void unscheduleComponent(String name, String type) throws Exception;

	public void rescheduleComponent(String name, String type, ScheduledTaskInfo newTaskInfo) throws Exception;

	public void setScheduledComponentEnabled(String name, String type) throws Exception;
	public void setScheduledComponentDisabled(String name, String type) throws Exception;


}
