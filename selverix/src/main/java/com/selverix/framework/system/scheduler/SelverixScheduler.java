package com.selverix.framework.system.scheduler;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.bpengine.IProcess;
import com.selverix.framework.bpengine.ProcessFlow;
import com.selverix.framework.bpengine.parm.GenericProcessParm;
import com.selverix.framework.bpengine.parm.ProcessFlowParm;
import com.selverix.framework.component.BaseServiceComponent;
import com.selverix.framework.component.IComponent;
import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.SystemMessages;
import com.selverix.framework.system.parm.CronExpressionParm;
import com.selverix.framework.system.parm.JobVarParm;
import com.selverix.framework.system.parm.ScheduledJobParm;
import com.selverix.framework.system.parm.ScheduledServiceParm;
import com.selverix.framework.system.parm.SystemParm;
import com.selverix.framework.system.parm.SystemScheduleParm;
import com.selverix.framework.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.quartz.CronTrigger;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.simpl.SimpleThreadPool;

/**
 *  The Selverix Scheduler is the "brain" behind the scheduling system. It relies
 *  on the open source Quartz scheduler (<a href="http://www.opensymphony.com/quartz/">
 *  http://www.opensymphony.com/quartz/</a>)&nbsp;, and handles the details required
 *  to make scheduling jobs and services manageable (e.g. it takes the cron expressions
 *  and converts them into to something usable by Quartz).
 */
public class SelverixScheduler extends BaseServiceComponent {
    /**
     *  The quartz scheduler implemenation. All calls to this scheduler are performed
     *  through the SelverixScheduler.
     *  @see org.quartz.Scheduler */
    private Scheduler m_scheduler = null;

    /**
     *  A reference to the framework system this scheduler is running under */
    private ISystem m_system = null;

    /**
     *  Counter used to generate names for scheduled jobs that have no name */
    private int m_jobCounter = 0;

    /**
     *  Counter used to generate names for scheduled services that have no name */
    private int m_serviceCounter = 0;

    /**
     *  Group of scheduled jobs and their triggers */
    public static final String JOB_GROUP = "job";

    /**
     *  Group of scheduled services */
    public static final String SERVICE_GROUP = "service";

    /**
     *  Trigger group that starts a service */
    public static final String START_SERVICE_GROUP = "start_trigger";

    /**
     *  Trigger group that stops a service */
    public static final String STOP_SERVICE_GROUP = "stop_trigger";

    /**
     *  Key of the job variables (a Properties of names and values) that are passed
     *  into the component's processing classes.
     *  @see org.quartz.JobDataMap */
    public static final String JOB_VARS = "jobVars";

    /**
     *  The name to the config script for the job/service. */
    public static final String CONFIG_NAME = "jobName";

    /**
     *  Group and key of ad hoc scheduled components. */
    public static final String AD_HOC = "adhoc";

    /**
     *  The reference to the system that the scheduler is running under. */
    public static final String SYSTEM = "system";

    /**
     *  The definition that was used to create this component */
    public static final String PARMDEF = "parmdef";

    /**
     *  Indicates the scheduled task is running */
    public static final String COMPONENT_STATUS = "status";

    /**
     *  @see com.selverix.framework.component.BaseServiceComponent#needsThread() */
    public boolean needsThread() {
        // Quartz runs the jobs on its own threads once started, so this component asks for no
        // thread of its own.
        return false;
    }

    /**
     *  @see com.selverix.framework.component.BaseServiceComponent#initialize() */
    public void initialize() {
        super.initialize();
        setClusterSingleton(true);
    }

    /**
     *  When the SelverixScheduler service is started, all jobs/services that are described
     *  in the system schedule are scheduled. This implementation uses the Quartz Scheduler
     *  as the actual "engine" for the scheduling. */
    public void startService() {
        try {
            m_system = getSystem();

            //Create the scheduler, one of its own: stopService shuts it down, which must not end
            //the scheduled work of others (RepositoryManager takes the factory's default one)...
            Properties props = new Properties();
            props.setProperty(StdSchedulerFactory.PROP_SCHED_INSTANCE_NAME, "JobScheduler");
            props.setProperty(StdSchedulerFactory.PROP_SCHED_SKIP_UPDATE_CHECK, "true");
            props.setProperty(StdSchedulerFactory.PROP_THREAD_POOL_CLASS, SimpleThreadPool.class.getName());
            props.setProperty("org.quartz.threadPool.threadCount", "10");
            SchedulerFactory sf = new StdSchedulerFactory(props);
            // A new scheduler is in standby. Jobs and triggers can be added now, but nothing fires
            // until start() below.
            m_scheduler = sf.getScheduler();

            //Get the system scheduler and load the jobs and services...
            SystemScheduleParm parms = ((SystemParm) (m_system.getComponentParameters())).getSystemSchedule();
            int jobCount = parms.getJobSchedule().getJobCount();
            int serviceCount = parms.getServiceSchedule().getServiceCount();

            // Each job is scheduled in its own try block, so one bad entry is logged with its
            // config file and the remaining jobs still load.
            for (int i = 0; i < jobCount; i++) {
                try {
                    scheduleJob(parms.getJobSchedule().getJob(i));
                } catch (Exception e) {
                    String config = parms.getJobSchedule().getJob(i).getConfigFile();
                    SystemMessages.issueSystemSchedulerTaskFailed(getLogger(), config, e.getLocalizedMessage());
                }
            }

            // Same for services, which are loaded after all jobs.
            for (int i = 0; i < serviceCount; i++) {
                try {
                    scheduleService(parms.getServiceSchedule().getService(i));
                } catch (Exception e) {
                    String config = parms.getServiceSchedule().getService(i).getConfigFile();
                    SystemMessages.issueSystemSchedulerTaskFailed(getLogger(), config, e.getLocalizedMessage());
                }
            }

            // Started only after every job and service has been added. An error outside the
            // per-task blocks skips this, and the status stays unset.
            m_scheduler.start();
            setStatus(true);
        } catch (Exception se) {
            SystemMessages.issueSystemSchedulerFailed(getLogger(), se.getLocalizedMessage());
        }
    }

    /**
     *  Shuts down the underlying scheduler, waiting for running jobs to complete. */
    public void stopService() {
        try {
            // true makes shutdown wait for executing jobs to finish.
            m_scheduler.shutdown(true);
        } catch (Exception e) {
            SystemMessages.issueSystemSchedulerFailed(getLogger(), e.getLocalizedMessage());
        } finally {
            // The status is cleared even when shutdown throws.
            setStatus(false);
        }
    }

    /**
     *  Schedules an ad hoc job with the given cron expression.
     *
     *  @param runnable An IComponent to run
     *  @param cron The cron expression that will be used for the trigger
     *  @throws java.lang.Exception Occurs if there is a problem scheduling the task. */
    public void scheduleAdhocJob(IComponent runnable, CronExpressionParm cron) throws Exception {
        //Create the Job Detail...
        String jobName = runnable.getAliasName();
        JobDetail job = new JobDetail(jobName, AD_HOC, AdhocScheduledTask.class);
        // Durable, so Quartz keeps the stored job after all its triggers are removed. Disabling
        // and later re-enabling rely on this.
        job.setDurability(true);

        JobDataMap data = job.getJobDataMap();
        data.put(AD_HOC, runnable);
        data.put(SYSTEM, m_system);

        // Locking the scheduler keeps adding a job and creating its trigger from interleaving with
        // other scheduling calls here.
        synchronized (m_scheduler) {
            m_scheduler.addJob(job, true);
            createAdhocJobTrigger(job, cron);
        }
    }

    /**
     *  Removes the given task from the adhoc group.
     *  @param runnable The task to remove
     *  @throws Exception Occurs if there is a problem removing the task */
    public void removeAdhocJob(IComponent runnable) throws Exception {
        // Quartz deleteJob removes the job together with its triggers.
        m_scheduler.deleteJob(runnable.getAliasName(), AD_HOC);
    }

    /**
     *  Schedules a job to be carried out.
     *
     *  @param parms The parms that defined the scheduled job
     *  @throws java.lang.Exception Occurs if there is a problem scheduling the task. */
    public void scheduleJob(ScheduledJobParm parms) throws Exception {
        String jobName = "";

        // getName() must not be null. An empty name gets a generated one, starting at
        // ScheduledJob_0 for the first unnamed job of this instance.
        if (parms.getName().length() != 0) {
            jobName = parms.getName();
        } else {
            // The lock covers only reading and incrementing the counter, so two unnamed jobs never
            // get the same number.
            synchronized (this) {
                jobName = "ScheduledJob_" + m_jobCounter;
                m_jobCounter++;
            }

            // The generated name is written back so that lookups by name in the system schedule,
            // as in removeScheduledComponent, can find this entry.
            parms.setName(jobName);
        }

        //Create the Job detail...
        JobDetail job = new JobDetail(jobName, JOB_GROUP, RunScheduledTask.class);
        // Durable, so a disabled job, which has no trigger, stays stored. It still appears in
        // listings and can be enabled again.
        job.setDurability(true);

        JobDataMap data = job.getJobDataMap();
        data.put(CONFIG_NAME, parms.getConfigFile());

        //Get the job vars and put them into the map
        Iterator jobVars = parms.getJobVariablesElements();
        Properties jobVarTable = new Properties();

        while (jobVars.hasNext()) {
            JobVarParm jobVar = (JobVarParm) jobVars.next();
            // A later variable with the same name overwrites an earlier one. Properties rejects a
            // null name or value.
            jobVarTable.put(jobVar.getName(), jobVar.getValue());
        }

        data.put(JOB_VARS, jobVarTable);
        // The parms object itself is stored. getScheduledComponents reads it back, and
        // setEnableStatus changes its enable value in place.
        data.put(PARMDEF, parms);
        data.put(SYSTEM, m_system);

        synchronized (m_scheduler) {
            m_scheduler.addJob(job, true);
            // A disabled job is still added to the scheduler but gets no trigger.
            if (parms.getEnable()) {
                createJobTrigger(job);
            }
        }
    }

    /**
     *  Schedules a service to be carried out.
     *
     *  @param parms The parms that defined the scheduled service
     *  @throws java.lang.Exception Occurs if there is a problem scheduling the task. */
    public void scheduleService(ScheduledServiceParm parms) throws Exception {
        String serviceName = "";

        if (parms.getName().length() != 0) {
            serviceName = parms.getName();
        } else {
            synchronized (this) {
                serviceName = "ScheduledService_" + m_serviceCounter;
                m_serviceCounter++;
            }

            // Written back so the service schedule entry carries the same name as the stored job.
            parms.setName(serviceName);
        }

        //Create the Job detail...
        JobDetail job = new JobDetail(serviceName, SERVICE_GROUP, RunScheduledTask.class);
        // Durable for the same reason as jobs: the service must survive having both its triggers
        // unscheduled.
        job.setDurability(true);

        JobDataMap data = job.getJobDataMap();
        data.put(CONFIG_NAME, parms.getConfigFile());

        //Get the job vars and put them into the map
        Iterator jobVars = parms.getJobVariablesElements();
        Properties jobVarTable = new Properties();

        while (jobVars.hasNext()) {
            JobVarParm jobVar = (JobVarParm) jobVars.next();
            jobVarTable.put(jobVar.getName(), jobVar.getValue());
        }

        data.put(JOB_VARS, jobVarTable);
        data.put(PARMDEF, parms);
        data.put(SYSTEM, m_system);

        synchronized (m_scheduler) {
            m_scheduler.addJob(job, true);
            if (parms.getEnable()) {
                createServiceTrigger(job);
            }
        }
    }

    /**
     *  Removes the scheduled component from the system schedule and from the scheduler.
     *
     *  @param taskName The name of the component, such as job1
     *  @param taskGroup the group the task is running in, such as job or service
     *  @throws java.lang.Exception Occurs if the job cannot be removed.
     *  @return true if the task was located and removed, otherwise false.
     */
    public synchronized boolean removeScheduledComponent(String taskName, String taskGroup) throws Exception {
        // The entry is first removed from the system schedule definition, then from the scheduler.
        // Only the first entry with a matching name is removed. Any group other than JOB_GROUP is
        // looked up in the service schedule.
        SystemParm systemParm = (SystemParm) m_system.getComponentParameters();

        if (taskGroup.equals(JOB_GROUP)) {
            int c = systemParm.getSystemSchedule().getJobSchedule().getJobCount();

            for (int i = 0; i < c; i++) {
                if (systemParm.getSystemSchedule().getJobSchedule().getJob(i).getName().equals(taskName)) {
                    systemParm.getSystemSchedule().getJobSchedule().removeJob(i);
                    break;
                }
            }
        } else {
            int c = systemParm.getSystemSchedule().getServiceSchedule().getServiceCount();

            for (int i = 0; i < c; i++) {
                if (systemParm.getSystemSchedule().getServiceSchedule().getService(i).getName().equals(taskName)) {
                    systemParm.getSystemSchedule().getServiceSchedule().removeService(i);
                    break;
                }
            }
        }

        // The return value reflects only the scheduler deletion. Quartz deleteJob also removes the
        // job's triggers, and returns false when no such job is stored.
        return m_scheduler.deleteJob(taskName, taskGroup);
    }

    /**
     *  Sets the state of the given component to enabled. It will be scheduled
     *  to run as normal.
     *  @param taskName The name of the task
     *  @param taskGroup The group the task is running under (job or service)
     *  @throws java.lang.Exception Occurs if the component does not exist, or if the component
     *  is already enabled */
    public void setScheduledComponentEnabled(String taskName, String taskGroup) throws Exception {
        setEnableStatus(taskName, taskGroup, true);
    }

    /**
     *  Sets the state of the given component to disabled. It will not be scheduled
     *  to run again.
     *  @param taskName The name of the task
     *  @param taskGroup The group the task is running under (job or service)
     *  @throws java.lang.Exception Occurs if the component does not exist, or if the component
     *  is already disabled */
    public void setScheduledComponentDisabled(String taskName, String taskGroup) throws Exception {
        setEnableStatus(taskName, taskGroup, false);
    }

    /**
     *  Gets the list of components managed by the Selverix Scheduler together with
     *  their next run.
     *
     *  @return a List of all the scheduled components.
     */
    public List<ScheduledTaskInfo> getScheduledComponents() {
        // With both dates null, each trigger contributes exactly one date, its next fire time.
        return getScheduledComponents(null, null);
    }

    /**
     *  Gets a list of all the scheduled components (jobs and services) that
     *  are intended to run between the two times given.
     *
     *  @param fromDate The starting date that runs should be returned for. A value of null
     *  will only return the next run of the component.
     *  @param toDate The ending date that runs should be returned for. A value of null
     *  will return only the first result past fromDate
     *  @return a List of all the running components. */
    public List<ScheduledTaskInfo> getScheduledComponents(Date fromDate, Date toDate) {
        //Return a list of TaskInformation classes...
        List<ScheduledTaskInfo> result = new ArrayList<ScheduledTaskInfo>();

        try {
            String[] groupNames = m_scheduler.getJobGroupNames();

            for (int i = 0; i < groupNames.length; i++) {
                // Only the job and service groups are listed. Ad hoc jobs and the "test" jobs from
                // calculateNextRun are left out.
                if (JOB_GROUP.equals(groupNames[i]) || SERVICE_GROUP.equals(groupNames[i])) {
                    //Get the jobs for this group...
                    String[] jobNames = m_scheduler.getJobNames(groupNames[i]);

                    for (int n = 0; n < jobNames.length; n++) {
                        //Get the job details for this job...
                        JobDetail jobDetail = m_scheduler.getJobDetail(jobNames[n], groupNames[i]);
                        String configName = jobDetail.getJobDataMap().getString(CONFIG_NAME);

                        //Create the info to return...
                        ScheduledTaskInfo taskInfo = new ScheduledTaskInfo(jobDetail.getName(), jobDetail.getGroup());
                        taskInfo.setConfigName(configName);

                        // The status is set where a service is obtained inside its run window and
                        // by RunScheduledTask. If it is absent, the task is reported as not running.
                        Boolean status = (Boolean) jobDetail.getJobDataMap().get(COMPONENT_STATUS);

                        if ((status != null) && status.booleanValue()) {
                            taskInfo.setRunning(true);
                        }

                        // The PARMDEF entry must match the group: ScheduledServiceParm for
                        // services, ScheduledJobParm for jobs.
                        if (jobDetail.getGroup().equals(SERVICE_GROUP)) {
                            ScheduledServiceParm parms = (ScheduledServiceParm) jobDetail.getJobDataMap()
                                                                                         .get(PARMDEF);
                            taskInfo.setDescriptor(parms.getDescription());
                            taskInfo.setEnabled(parms.getEnable());
                            taskInfo.addJobVars((Properties) jobDetail.getJobDataMap().get(JOB_VARS));
                            taskInfo.setStartCronExpression(getCronExpression(parms.getStartSchedule()));
                            taskInfo.setStopCronExpression(getCronExpression(parms.getStopSchedule()));
                        } else if (jobDetail.getGroup().equals(JOB_GROUP)) {
                            ScheduledJobParm parms = (ScheduledJobParm) jobDetail.getJobDataMap().get(PARMDEF);
                            taskInfo.setDescriptor(parms.getDescription());
                            taskInfo.setEnabled(parms.getEnable());
                            taskInfo.addJobVars((Properties) jobDetail.getJobDataMap().get(JOB_VARS));
                            taskInfo.setStartCronExpression(getCronExpression(parms.getSchedule()));
                        }

                        Trigger[] triggers = m_scheduler.getTriggersOfJob(jobDetail.getName(), jobDetail.getGroup());

                        //We only know about CronTriggers for this group, as this is the only one
                        //that can be made by the scheduler.
                        for (int t = 0; t < triggers.length; t++) {
                            CronTrigger tr = (CronTrigger) triggers[t];
                            List dates = getFireDates(tr, fromDate, toDate);

                            //Add the dates to the taskInfo parm...
                            if ((tr.getGroup().equals(JOB_GROUP)) ||
                                    (tr.getGroup().equals(START_SERVICE_GROUP))) {
                                //Start dates...
                                taskInfo.addStartDate(dates);
                            } else if (tr.getGroup().equals(STOP_SERVICE_GROUP)) {
                                taskInfo.addStoptDate(dates);
                            }
                        }

                        //Add the taskInfo to the results...
                        result.add(taskInfo);
                    }
                }
            }
        } catch (SchedulerException ex) {
            // A scheduler error ends the listing, and whatever tasks were gathered so far are
            // returned.
            ex.printStackTrace();
        }

        return result;
    }

    /**
     *  Used to similate cron triggers firing. Depending on the parms that are
     *  supplied, will return 1 or many fire dates. The results are returned in
     *  ascending order.
     *
     *  @param trigger The trigger to return the fire dates of
     *  @param fromDate The starting date to return dates from. If set to null,  the
     *  next fire time of the trigger is used as the first date.
     *  @param toDate The ending date to return dates to. If set to null, only the
     *  first fire date is returned.
     */
    private List getFireDates(CronTrigger trigger, Date fromDate, Date toDate) {
        List result = new ArrayList();

        //The rules here are thus:
        //  * If neither date is set, then just return the next run date.
        //  * If only fromDate is set, then return getFireTimeAfter(fromDate)
        //  * If only toDate is set, then return the results using the next fire time as the first fire date
        //  * If both are set, then get the run times that fall between there
        if ((fromDate == null) && (toDate == null)) {
            // The next fire time may be null when the trigger will not fire again, and it is added
            // as is.
            result.add(trigger.getNextFireTime());
        } else if ((fromDate == null) && (toDate != null)) {
            Date dt = trigger.getNextFireTime();

            // toDate is inclusive. For an hourly trigger with a next fire of 11:00 and a toDate of
            // 12:00, this returns 11:00 and 12:00.
            while ((dt != null) && (dt.getTime() <= toDate.getTime())) {
                result.add(dt);
                dt = trigger.getFireTimeAfter(dt);
            }
        } else if ((fromDate != null) && (toDate == null)) {
            // getFireTimeAfter is strictly after fromDate, so a fire time equal to fromDate is not
            // returned. An hourly trigger with a fromDate of 11:00 yields 12:00.
            Date dt = trigger.getFireTimeAfter(fromDate);
            result.add(dt);
        } else if ((fromDate != null) && (toDate != null)) {
            Date dt = trigger.getFireTimeAfter(fromDate);

            while ((dt != null) && (dt.getTime() <= toDate.getTime())) {
                result.add(dt);
                dt = trigger.getFireTimeAfter(dt);
            }
        }

        return result;
    }

    /**
     *  Sets the enabled status of a job and re-schedules the job as appropiate. */
    private synchronized void setEnableStatus(String taskName, String taskGroup, boolean enable)
        throws Exception {
        JobDetail jobDetail = m_scheduler.getJobDetail(taskName, taskGroup);
        ParmHandler parms = null;

        if (jobDetail != null) {
            // The stored definition is read back as a ParmHandler. Its enable value is the string
            // "true" or "false", compared with Boolean.toString.
            parms = (ParmHandler) jobDetail.getJobDataMap().get(PARMDEF);

            String param = (String) parms.getParmByName("enable");

            // Setting a task to the status it already has throws rather than adding a second
            // trigger or unscheduling again.
            if (param.equals(Boolean.toString(enable))) {
                throw new GenericRuntimeException("Scheduled task \"" + taskName +
                    "\" already has  the status \"" + enable + "\".");
            }

            parms.setParmByName("enable", Boolean.toString(enable));
            if (enable) {
                //Re-enabling occurs by simply adding a new trigger into the system
                //and allowing it to do it's thing. The configuration script will not
                //have to be changed or re-activated...
                if (taskGroup.equals(JOB_GROUP)) {
                    // Every group other than JOB_GROUP is handled as a service here.
                    createJobTrigger(jobDetail);
                } else {
                    createServiceTrigger(jobDetail);
                }
            } else {
                //Disabling occurs by unscheduling all associated triggers for the
                //given taskName. This will take the trigger out of the scheduler.
                Trigger[] triggers = m_scheduler.getTriggersOfJob(taskName, taskGroup);

                for (int i = 0; i < triggers.length; i++) {
                    // Only the triggers are removed. The durable job stays stored, so it can be
                    // found and re-enabled.
                    m_scheduler.unscheduleJob(triggers[i].getName(), triggers[i].getGroup());
                }
            }
        } else {
            // getJobDetail returns null for an unknown name and group pair.
            throw new GenericRuntimeException("Scheduled task \"" + taskName + "\" not found.");
        }
    }

    /**
     *  Creates the trigger for an ad hoc job. The job is added to the
     *  scheduler before the trigger is scheduled.
     *
     *  @param job The JobDetail to create the trigger for
     *  @param cron The cron expression that will be used for the trigger
     */
    private void createAdhocJobTrigger(JobDetail job, CronExpressionParm cron)
        throws Exception {
        // The job is added again with replace set, so the trigger always refers to a stored job.
        m_scheduler.addJob(job, true);

        String jobName = job.getName();
        String cronExpression = getCronExpression(cron);

        // The trigger is named after the job and sits in the adhoc group, giving one ad hoc
        // trigger per alias name.
        CronTrigger trigger = new CronTrigger(jobName, AD_HOC, jobName, AD_HOC, cronExpression);
        Date dt = m_scheduler.scheduleJob(trigger);
        SystemMessages.issueSystemScheduledTask(m_system.getLogger(),
            job.getFullName() + " AD_HOC_JOB=<" + jobName + ">", dt.toString(),
            trigger.getCronExpression());
    }

    /**
     *  Creates the trigger for scheduled jobs
     *
     *  @param job The JobDetail to create the trigger for
     */
    private void createJobTrigger(JobDetail job)
        throws Exception {
        m_scheduler.addJob(job, true);

        // The job trigger uses the job's own name in JOB_GROUP. Re-enabling can create it again
        // because disabling unscheduled the previous one.
        String triggerName = job.getName();
        ScheduledJobParm parms = (ScheduledJobParm) job.getJobDataMap().get(PARMDEF);
        String cronExpression = getCronExpression(parms.getSchedule());

        CronTrigger trigger = new CronTrigger(triggerName, JOB_GROUP, job.getName(), JOB_GROUP,
                cronExpression);
        Date dt = m_scheduler.scheduleJob(trigger);
        SystemMessages.issueSystemScheduledTask(m_system.getLogger(),
            job.getFullName() + " configFile=<" + parms.getConfigFile() + ">",
            dt.toString(), trigger.getCronExpression());
    }

    /**
     *  Starts/stops scheduled services based upon their schedules. Will also create the underlying
     *  component in cases where the start to go off is after the stop (this will occur if the service
     *  is created in-mid run time).
     *
     *  @param job The JobDetail to create the trigger for
     */
    private void createServiceTrigger(JobDetail job)
        throws Exception {
        //Create the start trigger for the service...
        String triggerName = job.getName() + "_start";
        ScheduledServiceParm parms = (ScheduledServiceParm) job.getJobDataMap().get(PARMDEF);
        // A service has two triggers, named <name>_start and <name>_stop, in separate trigger
        // groups. Both point at the same job in SERVICE_GROUP.
        String startCronExpression = getCronExpression(parms.getStartSchedule());
        CronTrigger trigger = new CronTrigger(triggerName, START_SERVICE_GROUP, job.getName(),
                SERVICE_GROUP, startCronExpression);

        Date firstStart = m_scheduler.scheduleJob(trigger);

        // The first fire time is only logged when present. It is also needed below to compare
        // start and stop.
        if (firstStart != null) {
            SystemMessages.issueSystemScheduledTask(m_system.getLogger(),
                job.getFullName() + " configFile=<" + parms.getConfigFile() + ">",
                firstStart.toString(), trigger.getCronExpression());
        }

        //Create the stop trigger for the service...
        String stopCronExpression = getCronExpression(parms.getStopSchedule());
        triggerName = job.getName() + "_stop";
        trigger = new CronTrigger(triggerName, STOP_SERVICE_GROUP, job.getName(), SERVICE_GROUP,
                stopCronExpression);

        Date firstStop = m_scheduler.scheduleJob(trigger);

        if (firstStop != null) {
            SystemMessages.issueSystemScheduledTask(m_system.getLogger(),
                job.getFullName() + " configFile=<" + parms.getConfigFile() + ">",
                firstStop.toString(), trigger.getCronExpression());
        }

        //If the next stop comes before the next start, the service is inside its run
        //window and must be obtained now; the component status is recorded in the job data.
        if ((firstStart != null) && (firstStop != null)) {
            // Example: the start cron fires daily at 08:00 and the stop cron daily at 18:00, and
            // the service is scheduled at 12:00. The first stop is 18:00 today and the first start
            // is 08:00 tomorrow. Stop comes first, so the service is inside its window and is
            // obtained immediately instead of waiting for tomorrow's start.
            if (firstStop.getTime() < firstStart.getTime()) {
                Map jobVars = (Map) job.getJobDataMap().get(JOB_VARS);
                // The job vars are the Properties stored under JOB_VARS by scheduleService, passed
                // on as a Map.
                m_system.obtainService(parms.getConfigFile(), jobVars);

                //Take care of any status; Quartz keeps a copy of the job, so it is stored again...
                job.getJobDataMap().put(COMPONENT_STATUS, new Boolean(true));
                m_scheduler.addJob(job, true);
            }
        }
    }

    /**
     *  Returns or simulates the next runtime of the component given its new cron expression. If a cron
     *  trigger is created, its next execution time will be returned.
     *  @param parm The cronExpressionParm to calculate the new date of
     *  @return the next run of the job defined by the cron expression */
    public Date calculateNextRun(CronExpressionParm parm) {
        Date result = null;

        try {
            //Create a dummy job to create the trigger from...
            JobDetail job = new JobDetail("test_" + System.currentTimeMillis(), "test",
                    RunScheduleTest.class);
            // The dummy job is named after the current millisecond and placed in the "test" group,
            // which listings skip.
            m_scheduler.addJob(job, true);

            try {
                job.getName();
                String cronExpression = getCronExpression(parm);

                //The startTrigger must have a unique name!
                CronTrigger trigger = new CronTrigger("startTrigger_" +
                        UUIDGenerator.getSharedInstance().nextUUID(), "test", job.getName(), "test",
                        cronExpression);
                // Scheduling the trigger is what produces its first fire time.
                result = m_scheduler.scheduleJob(trigger);

                //If the calculated time is within a second of the current time,
                //return the fire time after the system's current time plus one second...
                Date currDate = new Date();

                if ((currDate.getTime() - result.getTime()) < 1000) {
                    result = trigger.getFireTimeAfter(new Date(currDate.getTime() + 1000));
                }
            } finally {
                // The dummy job goes again, with its trigger, so it does not fire on in the scheduler.
                m_scheduler.deleteJob(job.getName(), "test");
            }
        } catch (Exception ex) {
            // Any failure is logged and null is returned.
            SystemMessages.issueSystemSchedulerFailed(getLogger(), ex.getLocalizedMessage());
        }

        return result;
    }

    /**
     *  Returns an array containing the config names of all the components that
     *  are currently scheduled under this system that directly or indirectly execute
     *  the given class. This method will look at directly scheduled components, and
     *  components that are executed from scheduled processflows.
     *  @param componentClass The exact classname of the component to look for, such as
     *  com.selverix.sales.product.ProductDataProcessor
     *  @return The config names of the scheduled tasks the component was found in. */
    public String[] getScheduledComponents(String componentClass) {
        //Walk through the list of scheduled tasks, and check if the
        //component matches that which we're looking for. If not, and it is
        //a processflow, then check to see if that processflow uses the component
        //in question...
        ArrayList<String> found = new ArrayList<String>();

        //Get the task information...
        List comps = getScheduledComponents();
        Iterator i = comps.iterator();
        ScheduledTaskInfo info;

        while (i.hasNext()) {
            info = (ScheduledTaskInfo) i.next();

            //Load the config file and examine it...
            String config = info.getConfigName();
            // Every scheduled task's config is loaded for the comparison. The class name must
            // match exactly, so subclasses are not counted.
            IComponent comp = m_system.loadComponent(config);

            if (comp.getClass().getName().equals(componentClass)) {
                found.add(config);
            } else if (comp instanceof ProcessFlow) {
                //Search it...
                IProcess child = findProcessInFlow((ProcessFlow) comp, componentClass);

                if (child != null) {
                    found.add(config);
                }
            }
        }

        String[] result = new String[found.size()];
        // The array is already the right size, so toArray fills and returns it.
        result = found.toArray(result);

        return result;
    }

    /**
     *  Recursively scans the processflow to see if it is using the componentClass.
     *  @param processFlow The processflow to check for the process.
     *  @param componentClass The classname to look for, such as com.selverix.sales.product.
     *  @return The component if found, otherwise null. */
    private IProcess findProcessInFlow(ProcessFlow processFlow, String componentClass) {
        IProcess result = null;
        ProcessFlowParm processFlowParm = (ProcessFlowParm) processFlow.getComponentParameters();

        for (int i = 0; i < processFlowParm.getProcessListSize(); i++) {
            //Get the parms of the process...
            ParmHandler po = processFlowParm.getProcessListForIndex(i).getParms();

            //Work out the config name: external location, whatToRun, or the
            //internal process of this component
            boolean internal = false;
            String configName = "";

            // The config name is chosen in this order: external location, then whatToRun of a
            // GenericProcessParm, else an internal process. An empty whatToRun leaves the config
            // name empty.
            if (po.canBeExternal() && (po.getPoExternalLocation() != null)) {
                configName = po.getPoExternalLocation();
            } else if (po instanceof GenericProcessParm) {
                //Use the whatToRun value...
                String whatToRun = ((GenericProcessParm) po).getWhatToRun();

                if (whatToRun.length() > 0) {
                    configName = whatToRun;
                }
            } else {
                configName = processFlow.getComponentName();
                internal = true;
            }

            //Strip off the extension and get what is left...
            int lastDot = configName.lastIndexOf('.');

            // Only the last extension is removed, so "a.b.xml" becomes "a.b".
            if (lastDot > -1) {
                configName = configName.substring(0, lastDot);
            }

            //If this is an internal process, then append '/name' to the
            //filename...
            if (internal) {
                String processName = processFlowParm.getProcessListForIndex(i).getName();
                lastDot = processName.lastIndexOf('.');

                if (lastDot > -1) {
                    processName = processName.substring(0, lastDot);
                }

                // An internal process is addressed as <name>/<process name>, both without
                // extensions. For example, "flow.xml" and "step1.xml" give "flow/step1".
                configName += ("/" + processName);
            }

            //Load the process...
            IProcess proc = (IProcess) getSystem().loadComponent(po, configName, getLogger());

            if (proc.getClass().getName().equals(componentClass)) {
                result = proc;
            } else if (proc instanceof ProcessFlow) {
                // Nested process flows are searched depth first. The first match found ends the
                // search.
                result = findProcessInFlow((ProcessFlow) proc, componentClass);
            }

            if (result != null) {
                break;
            }
        }

        return result;
    }

    /**
     *  Converts a cronExpressionParm class into a cron expression that is usable
     *  by Quartz */
    public static String getCronExpression(ParmHandler parm) {
        // Builds the seven Quartz fields in this order: seconds, minutes, hours, daysOfMonth,
        // month, daysOfWeek, year. For example, "0", "30", "8", "?", "*", "MON-FRI", "*" gives "0
        // 30 8 ? * MON-FRI *". Each named parm must hold a String, and each one is trimmed.
        return ((String) parm.getParmByName("seconds")).trim() + " " +
        ((String) parm.getParmByName("minutes")).trim() + " " +
        ((String) parm.getParmByName("hours")).trim() + " " +
        ((String) parm.getParmByName("daysOfMonth")).trim() + " " +
        ((String) parm.getParmByName("month")).trim() + " " +
        ((String) parm.getParmByName("daysOfWeek")).trim() + " " +
        ((String) parm.getParmByName("year")).trim();
    }

    /**
     *  Populates a cronExpressionParm class given a cron expression. If the
     *  cron expression has less than 7 fields, the returned expressionParm
     *  will not have a value set for the missing ones.
     *
     *  @param parm The cron expression parm
     *  @param cronExpression The string to parse
     */
    public static ParmHandler setCronExpression(ParmHandler parm, String cronExpression)
        throws Exception {
        // Splits on single spaces, so a double space yields an empty field and shifts the rest.
        // For example, "0  30 8" gives seconds "0", minutes "", hours "30", daysOfMonth "8".
        // Fields past the seventh are ignored. Fields missing from a short expression keep
        // whatever value the parm already held.
        String[] sub = cronExpression.split(" ");

        if (sub.length > 0) {
            parm.setParmByName("seconds", sub[0]);
        }

        if (sub.length > 1) {
            parm.setParmByName("minutes", sub[1]);
        }

        if (sub.length > 2) {
            parm.setParmByName("hours", sub[2]);
        }

        if (sub.length > 3) {
            parm.setParmByName("daysOfMonth", sub[3]);
        }

        if (sub.length > 4) {
            parm.setParmByName("month", sub[4]);
        }

        if (sub.length > 5) {
            parm.setParmByName("daysOfWeek", sub[5]);
        }

        if (sub.length > 6) {
            parm.setParmByName("year", sub[6]);
        }

        return parm;
    }

    /**
     *  Dummy job used by calculateNextRun. This job does nothing. */
    public static class RunScheduleTest implements Job {
        /**
         * Does nothing. It exists only so calculateNextRun has a job class to attach its trigger
         * to.
         */
        public void execute(JobExecutionContext context) throws JobExecutionException {
        }
    }
}
