/*
 * Holds job-manager settings: an integer limit on concurrent jobs and four child parameter objects
 * (queued-job checks, heap-usage checks, job profiling, external queue manager), built on
 * ParmHandler. Init, name-based lookup and assignment, writing to an IParmObjectWriter, equality,
 * default and resolvable checks, report text and cloning each handle the integer first, then each
 * non-null child in the same fixed order, and pass anything else to the superclass. Any child may
 * be replaced or set to null through its setter, and a null child is skipped everywhere. Each
 * setter hands the current job var resolver to the new child, and setPoJobVarResolver pushes a new
 * resolver down to all non-null children.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueManagerParm;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Objects;

public abstract class JobManagerParmHandler extends ParmHandler implements IHasPreferredDefaults
{
   /**
    * One debug context per traced method; both init overloads share m_dcInit, so their entries and
    * exits show under the same name.
    */
   private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.parm.JobManagerParmHandler.init");
   private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.JobManagerParmHandler.setParmByName");
   private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.JobManagerParmHandler.writeXml");
   private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.parm.JobManagerParmHandler.toString");
   private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.parm.JobManagerParmHandler.clone");

   private static final DebugContext m_dcGetCheckQueuedJobs = Debug.getDC("com.selverix.framework.system.parm.JobManagerParmHandler.getCheckQueuedJobs");
   private static final DebugContext m_dcSetCheckQueuedJobs = Debug.getDC("com.selverix.framework.system.parm.JobManagerParmHandler.setCheckQueuedJobs");
   private static final DebugContext m_dcGetCheckHeapUsage = Debug.getDC("com.selverix.framework.system.parm.JobManagerParmHandler.getCheckHeapUsage");
   private static final DebugContext m_dcSetCheckHeapUsage = Debug.getDC("com.selverix.framework.system.parm.JobManagerParmHandler.setCheckHeapUsage");
   private static final DebugContext m_dcGetJobProfiling = Debug.getDC("com.selverix.framework.system.parm.JobManagerParmHandler.getJobProfiling");
   private static final DebugContext m_dcSetJobProfiling = Debug.getDC("com.selverix.framework.system.parm.JobManagerParmHandler.setJobProfiling");
   private static final DebugContext m_dcGetExternalQueueManager = Debug.getDC("com.selverix.framework.system.parm.JobManagerParmHandler.getExternalQueueManager");
   private static final DebugContext m_dcSetExternalQueueManager = Debug.getDC("com.selverix.framework.system.parm.JobManagerParmHandler.setExternalQueueManager");

   /**
    * Set when this node starts and set again after every child object is written, so the rest of
    * this node is written with these tips whatever the child's own writing set.
    */
   private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

   //--------------------------------------------------------------------------
   public JobManagerParmHandler()
   {
      super();

      // Field initializers have run by this point, so all four children exist and get standard
      // (not preferred) defaults.
      boolean usePreferredDefaults = false;
      privateInit(usePreferredDefaults);
   }
   //--------------------------------------------------------------------------
   public void init()
   {
      DebugContext dc = m_dcInit;
      dc.entry();
      // Own items are reset before the superclass so that both parts end up with standard
      // defaults.
      boolean usePreferredDefaults = false;
      privateInit(usePreferredDefaults);
      super.init();
      dc.exit();
  }
  //--------------------------------------------------------------------------
  public void init(boolean usePreferredDefaults)
  {
      DebugContext dc = m_dcInit;
      dc.entry();
      // Own items are set first, then the superclass. If the superclass's flagged init throws, the
      // plain init is used instead, so a failure there still leaves the handler initialized.
      privateInit(usePreferredDefaults);

      try
      {
         super.init(usePreferredDefaults);
      }
      catch(Exception e)
      {
         super.init();
      }
      // With preferred defaults the own items are initialized a second time, so their preferred
      // values are the last ones applied, after whatever the superclass init did.
      if(usePreferredDefaults)
      {
         privateInit(usePreferredDefaults);
      }

      dc.exit();
  }
  //--------------------------------------------------------------------------
  protected void initPreferredDefaults()
  {
     // Unlike privateInit, only items that handle preferred defaults are touched here; the others
     // keep their current values. m_maxConcurrentJobs needs no null check because it is only ever
     // assigned a PropertyItemInt.
     if(m_maxConcurrentJobs.handlesPreferredDefaults())
     {
        m_maxConcurrentJobs.init(true);
     }

      // The field is null-checked before the getter is used; both refer to the same object.
      if((m_checkQueuedJobs != null) && (getCheckQueuedJobs().handlesPreferredDefaults()))
      {
         getCheckQueuedJobs().init(true);
      }

      if((m_checkHeapUsage != null) && (getCheckHeapUsage().handlesPreferredDefaults()))
      {
         getCheckHeapUsage().init(true);
      }

      if((m_jobProfiling != null) && (getJobProfiling().handlesPreferredDefaults()))
      {
         getJobProfiling().init(true);
      }

      if((m_externalQueueManager != null) && (getExternalQueueManager().handlesPreferredDefaults()))
      {
         getExternalQueueManager().init(true);
      }

     try
     {
        // Any exception from the superclass's preferred init is ignored, so the children keep the
        // preferred values set above.
        super.init(true);
     }
     catch(Exception e){}
  }
   //--------------------------------------------------------------------------
  private void privateInit(boolean usePreferredDefaults)
  {
     // For each item, init(flag) is used only when the item handles preferred defaults; otherwise
     // plain init() runs and the flag has no effect on that item. Children that are null are
     // skipped and stay null.
     if(m_maxConcurrentJobs.handlesPreferredDefaults())
     {
        m_maxConcurrentJobs.init(usePreferredDefaults);
     }
     else
     {
        m_maxConcurrentJobs.init();
     }

     if(m_checkQueuedJobs != null)
     {
        if(m_checkQueuedJobs.handlesPreferredDefaults())
        {
           m_checkQueuedJobs.init(usePreferredDefaults);
        }
        else
        {
           m_checkQueuedJobs.init();
        }
     }

     if(m_checkHeapUsage != null)
     {
        if(m_checkHeapUsage.handlesPreferredDefaults())
        {
           m_checkHeapUsage.init(usePreferredDefaults);
        }
        else
        {
           m_checkHeapUsage.init();
        }
     }

     if(m_jobProfiling != null)
     {
        if(m_jobProfiling.handlesPreferredDefaults())
        {
           m_jobProfiling.init(usePreferredDefaults);
        }
        else
        {
           m_jobProfiling.init();
        }
     }

     if(m_externalQueueManager != null)
     {
        if(m_externalQueueManager.handlesPreferredDefaults())
        {
           m_externalQueueManager.init(usePreferredDefaults);
        }
        else
        {
           m_externalQueueManager.init();
        }
     }
  }
   //--------------------------------------------------------------------------
   public void setParmByName(String name, String value)
   throws ParmException
   {
      DebugContext dc = m_dcSetParmByName;
      dc.entry();
      // The guard means the name/value string is only built when level 5 is enabled.
      if(dc.isEnabled(5))
      {
         dc.log(5, "name=" + name + " : value=" + value);
      }

      // Only MaxConcurrentJobs is parsed here, and the name is matched case-insensitively. Every
      // other name, including the four child object names, goes to the superclass; child objects
      // are assigned through applyParmObjectByName instead.
      if(name.equalsIgnoreCase("MaxConcurrentJobs"))
      {
         parseMaxConcurrentJobs(value);
      }
      else
      {
         super.setParmByName(name, value);
      }
      dc.exit();
   }
   //--------------------------------------------------------------------------
   public void toWriter
   (IParmObjectWriter writer,
    boolean includeClass,
    String nodeNameOrNull)
   throws java.io.IOException
   {
      String nodeName;
      // A null or empty node name falls back to getParmDefaultNode, which is "JobManager".
      if (nodeNameOrNull != null && nodeNameOrNull.length() != 0)
      {
         nodeName = nodeNameOrNull;
      }
      else
      {
         nodeName = getParmDefaultNode();
      }
      writer.setWritingTips(WRITING_TIPS);
      if (includeClass)
      {
         // The class name comes from getClass(), so a subclass instance records its own runtime
         // class rather than this one.
         writer.startElement(nodeName, getClass().getName());
      }
      else
      {
         writer.startElement(nodeName);
      }

      // Attributes are written first, then nested objects, and the element is closed with the same
      // name it was opened with.
      writePrimatives(writer);
      writeObjects(writer);

      writer.endElement(nodeName);
   }
   //--------------------------------------------------------------------------
   protected void writePrimatives(IParmObjectWriter writer)
   throws IOException
   {
      boolean wantsDefaults = writer.wantsDefaults();

      // The attribute is skipped only when the writer does not want defaults, the value is not
      // resolvable and the value equals its default. The unresolved value is written, so any
      // unresolved form is kept in the output rather than the resolved int.
      if ((wantsDefaults) ||
         (m_maxConcurrentJobs.isResolvable()) ||
         (isMaxConcurrentJobsDefaultValue() == false))
      {
         writer.writePrimativeAsAttribute("maxConcurrentJobs", m_maxConcurrentJobs.getUnresolvedValue());
      }

      // Superclass attributes follow this class's own attribute.
      super.writePrimatives(writer);
   }
   //--------------------------------------------------------------------------
   protected void writeObjects(IParmObjectWriter writer)
   throws IOException
   {
      boolean writePoClass = false;
      boolean wantsDefaultObjects = writer.wantsDefaultObjects();

      if (m_checkQueuedJobs != null)
      {
         // A non-null result from resolveSubTypes for the declared type makes the child be written
         // with its class name, and it is then always written, even when it holds only defaults.
         // writePoClass is recomputed for each child, so one child's result never carries over to
         // the next.
         writePoClass = resolveSubTypes("com.selverix.framework.system.parm.CheckQueuedJobsParm") != null;

         // Example: with no subtypes, a writer that does not want default objects, and a child
         // that is neither resolvable nor changed, nothing is written for checkQueuedJobs;
         // changing any of its values makes isDefault false and the element is written.
         if ((writePoClass) ||
             (wantsDefaultObjects) ||
             (getCheckQueuedJobs().isResolvable()) ||
             (getCheckQueuedJobs().isDefault() == false))
         {
            writeObject(writer, getCheckQueuedJobs(), writePoClass, "checkQueuedJobs");
            writer.setWritingTips(WRITING_TIPS);
         }
      }

      if (m_checkHeapUsage != null)
      {
         // Same rule as for checkQueuedJobs, applied to the heap-usage child.
         writePoClass = resolveSubTypes("com.selverix.framework.system.parm.CheckHeapUsageParm") != null;
         
         if ((writePoClass) ||
             (wantsDefaultObjects) ||
             (getCheckHeapUsage().isResolvable()) ||
             (getCheckHeapUsage().isDefault() == false))
         {
            writeObject(writer, getCheckHeapUsage(), writePoClass, "checkHeapUsage");
            writer.setWritingTips(WRITING_TIPS);
         }
      }

      if (m_jobProfiling != null)
      {
         // Same rule, applied to the job-profiling child.
         writePoClass = resolveSubTypes("com.selverix.framework.system.parm.JobProfilingParm") != null;
         
         if ((writePoClass) ||
             (wantsDefaultObjects) ||
             (getJobProfiling().isResolvable()) ||
             (getJobProfiling().isDefault() == false))
         {
            writeObject(writer, getJobProfiling(), writePoClass, "jobProfiling");
            writer.setWritingTips(WRITING_TIPS);
         }
      }

      if (m_externalQueueManager != null)
      {
         // Same rule, applied to the external queue manager child.
         writePoClass = resolveSubTypes("com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueManagerParm") != null;
         
         if ((writePoClass) ||
             (wantsDefaultObjects) ||
             (getExternalQueueManager().isResolvable()) ||
             (getExternalQueueManager().isDefault() == false))
         {
            writeObject(writer, getExternalQueueManager(), writePoClass, "externalQueueManager");
            writer.setWritingTips(WRITING_TIPS);
         }
      }

      // Superclass objects are written after the four children.
      super.writeObjects(writer);
   }
   //--------------------------------------------------------------------------
   public boolean isResolvable()
   {
      // Returns true as soon as the integer or any non-null child reports itself resolvable; a
      // null child counts as not resolvable.
      if (m_maxConcurrentJobs.isResolvable())
      {
         return true;
      }

      if((m_checkQueuedJobs != null) && (getCheckQueuedJobs().isResolvable()))
      {
         return true;
      }

      if((m_checkHeapUsage != null) && (getCheckHeapUsage().isResolvable()))
      {
         return true;
      }

      if((m_jobProfiling != null) && (getJobProfiling().isResolvable()))
      {
         return true;
      }

      if((m_externalQueueManager != null) && (getExternalQueueManager().isResolvable()))
      {
         return true;
      }

      return false;
   }
   //--------------------------------------------------------------------------
  public boolean isDefault()
  {
     // All own items must be default and the superclass must agree. A null child does not make
     // this false: it is treated as default.
     if (isMaxConcurrentJobsDefaultValue() == false)
     {
        return false;
     }

      if((m_checkQueuedJobs != null) && (getCheckQueuedJobs().isDefault() == false))
      {
         return false;
      }

      if((m_checkHeapUsage != null) && (getCheckHeapUsage().isDefault() == false))
      {
         return false;
      }

      if((m_jobProfiling != null) && (getJobProfiling().isDefault() == false))
      {
         return false;
      }

      if((m_externalQueueManager != null) && (getExternalQueueManager().isDefault() == false))
      {
         return false;
      }

     return super.isDefault();
  }
   //--------------------------------------------------------------------------
   public boolean equals(Object anotherObject)
   {
      // The instanceof test lets subclass instances compare equal to this class.
      if (anotherObject == null)
      {
         return false;
      }
      if (anotherObject instanceof JobManagerParmHandler == false)
      {
         return false;
      }
      JobManagerParmHandler obj = (JobManagerParmHandler)anotherObject;

      // The integer item is compared first and needs no null check, since it is only ever assigned
      // a PropertyItemInt.
      if(m_maxConcurrentJobs.equals(obj.m_maxConcurrentJobs) == false)
      {
         return false;
      }

      // child parm objects may be set to null
      if(Objects.equals(m_checkQueuedJobs, obj.m_checkQueuedJobs) == false)
      {
         return false;
      }

      if(Objects.equals(m_checkHeapUsage, obj.m_checkHeapUsage) == false)
      {
         return false;
      }

      if(Objects.equals(m_jobProfiling, obj.m_jobProfiling) == false)
      {
         return false;
      }

      if(Objects.equals(m_externalQueueManager, obj.m_externalQueueManager) == false)
      {
         return false;
      }

      // Own items must all match before the superclass comparison runs.
      return super.equals(anotherObject);
   }
   //--------------------------------------------------------------------------
   public String toReportString(int indent)
   {
      // Builds a fresh buffer and delegates to the buffer-filling overload.
      return toReportString(indent, new StringBuffer()).toString();
   }
   //--------------------------------------------------------------------------
   public StringBuffer toReportString(int indent, StringBuffer sb)
   {
      DebugContext dc = m_dcToString;
      dc.entry();

      // Layout: the integer line, then for each child either a "Name..." header followed by its
      // own report indented 4 further (indent 2 gives 6), or "Name = null". Each section is
      // followed by a line separator and the current indentation.
      m_maxConcurrentJobs.fillReportBuffer(sb, indent);
      sb.append(LINE_SEPARATOR);
      fillWithIndentation(sb, indent);

      if(m_checkQueuedJobs != null)
      {
         sb.append("CheckQueuedJobs...");
         sb.append(LINE_SEPARATOR);
         getCheckQueuedJobs().toReportString(indent + 4, sb);
      }
      else
      {
         sb.append("CheckQueuedJobs = null");
      }
      sb.append(LINE_SEPARATOR);
      fillWithIndentation(sb, indent);

      if(m_checkHeapUsage != null)
      {
         sb.append("CheckHeapUsage...");
         sb.append(LINE_SEPARATOR);
         getCheckHeapUsage().toReportString(indent + 4, sb);
      }
      else
      {
         sb.append("CheckHeapUsage = null");
      }
      sb.append(LINE_SEPARATOR);
      fillWithIndentation(sb, indent);

      if(m_jobProfiling != null)
      {
         sb.append("JobProfiling...");
         sb.append(LINE_SEPARATOR);
         getJobProfiling().toReportString(indent + 4, sb);
      }
      else
      {
         sb.append("JobProfiling = null");
      }
      sb.append(LINE_SEPARATOR);
      fillWithIndentation(sb, indent);

      if(m_externalQueueManager != null)
      {
         sb.append("ExternalQueueManager...");
         sb.append(LINE_SEPARATOR);
         getExternalQueueManager().toReportString(indent + 4, sb);
      }
      else
      {
         sb.append("ExternalQueueManager = null");
      }

      // Superclass report text is appended to the same buffer, after the ExternalQueueManager
      // section.
      super.toReportString(indent, sb);
      dc.exit();
      return sb;
   }
   //--------------------------------------------------------------------------
   public Object clone()
   throws CloneNotSupportedException
   {
      DebugContext dc = m_dcClone;
      dc.entry();

      // Each own item is then replaced by its own clone, so the copy and this object do not share
      // the integer item or the child objects.
      JobManagerParmHandler clone = (JobManagerParmHandler)super.clone();
      // The integer item is cloned with the new handler passed in, because each PropertyItemInt is
      // built with its owning handler (see its field initializer).
      clone.m_maxConcurrentJobs = (PropertyItemInt)m_maxConcurrentJobs.clone(clone);

      // Null children are not cloned; the copy keeps whatever super.clone gave it for that field.
      if(m_checkQueuedJobs != null)
      {
         clone.m_checkQueuedJobs = (CheckQueuedJobsParm)m_checkQueuedJobs.clone();
      }
      if(m_checkHeapUsage != null)
      {
         clone.m_checkHeapUsage = (CheckHeapUsageParm)m_checkHeapUsage.clone();
      }
      if(m_jobProfiling != null)
      {
         clone.m_jobProfiling = (JobProfilingParm)m_jobProfiling.clone();
      }
      if(m_externalQueueManager != null)
      {
         clone.m_externalQueueManager = (ExternalQueueManagerParm)m_externalQueueManager.clone();
      }
      dc.exit();
      return clone;
   }
   //--------------------------------------------------------------------------
   //=========================================================================
   // maxConcurrentJobs
   //=========================================================================
   final static PropertyInfoInt PROPERTY_INFO_MaxConcurrentJobs =
      new PropertyInfoInt("MaxConcurrentJobs",
                          0,
                          "5",
                          "The number of concurrent jobs that can be processed at one time.",
                          5,
                          1,
                          Integer.MAX_VALUE,
                          "5",
                          5);

   /**
    * Owned by this handler and described by PROPERTY_INFO_MaxConcurrentJobs. It is never null, so
    * no method checks it.
    */
   protected PropertyItemInt m_maxConcurrentJobs = new PropertyItemInt(this, PROPERTY_INFO_MaxConcurrentJobs);

   public int getMaxConcurrentJobs()
   {
      // Uses getValue, while toWriter and getUnresolvedValueByName use the unresolved form.
      return m_maxConcurrentJobs.getValue();
   }

   public void setMaxConcurrentJobs(int value)
   throws ParmException
   {
      // May throw ParmException; the check is done inside PropertyItemInt.
      m_maxConcurrentJobs.setValue(value);
   }

   protected void parseMaxConcurrentJobs(String value)
   throws ParmException
   {
      // Called by setParmByName for the MaxConcurrentJobs name with the raw string value.
      m_maxConcurrentJobs.parse(value);
   }
   public boolean isMaxConcurrentJobsDefaultValue()
   {
      // Decides whether writePrimatives may omit the attribute and whether isDefault can be true.
      return m_maxConcurrentJobs.isDefaultValue();
   }
   //=========================================================================
   // checkQueuedJobs
   //=========================================================================
   final static PropertyInfo PROPERTY_INFO_CheckQueuedJobs =
      PropertyInfo.newObject(
         "CheckQueuedJobs",
         0,
         "com.selverix.framework.system.parm.CheckQueuedJobsParm",
         resolveSubTypes("com.selverix.framework.system.parm.CheckQueuedJobsParm"),
         "Options to control job submission to internal queue based on the number of queued jobs.");
    /**
     * Created eagerly, so it is non-null until a null is passed to the setter. No resolver is set
     * here; one arrives through setPoJobVarResolver.
     */
    protected CheckQueuedJobsParm m_checkQueuedJobs = new CheckQueuedJobsParm();

    public CheckQueuedJobsParm getCheckQueuedJobs()
    {
      DebugContext dc = m_dcGetCheckQueuedJobs;
      dc.entry();
      // Returns the live child rather than a copy, so changes made by the caller affect this
      // handler.
      CheckQueuedJobsParm value = m_checkQueuedJobs;
      dc.exit(value);
      return value;
    }

    public void setCheckQueuedJobs(CheckQueuedJobsParm value)
    {
      DebugContext dc = m_dcSetCheckQueuedJobs;
      dc.entry();
      // Null is accepted and removes the child from init, writing, equality, default checks and
      // reporting. A non-null child gets this handler's current resolver, so its job variables
      // resolve the same way as the parent's.
      m_checkQueuedJobs = value;
      if(m_checkQueuedJobs != null)
      {
         m_checkQueuedJobs.setPoJobVarResolver(getPoJobVarResolver());
      }
      dc.exit(value);
    }

   //=========================================================================
   // checkHeapUsage
   //=========================================================================
   final static PropertyInfo PROPERTY_INFO_CheckHeapUsage =
      PropertyInfo.newObject(
         "CheckHeapUsage",
         0,
         "com.selverix.framework.system.parm.CheckHeapUsageParm",
         resolveSubTypes("com.selverix.framework.system.parm.CheckHeapUsageParm"),
         "Options to control job submission based on heap usage.");
    /**
     * Same eager creation and null rules as m_checkQueuedJobs.
     */
    protected CheckHeapUsageParm m_checkHeapUsage = new CheckHeapUsageParm();

    public CheckHeapUsageParm getCheckHeapUsage()
    {
      DebugContext dc = m_dcGetCheckHeapUsage;
      dc.entry();
      CheckHeapUsageParm value = m_checkHeapUsage;
      dc.exit(value);
      return value;
    }

    public void setCheckHeapUsage(CheckHeapUsageParm value)
    {
      DebugContext dc = m_dcSetCheckHeapUsage;
      dc.entry();
      // Same rules as setCheckQueuedJobs: null removes the child, and non-null gets the current
      // resolver.
      m_checkHeapUsage = value;
      if(m_checkHeapUsage != null)
      {
         m_checkHeapUsage.setPoJobVarResolver(getPoJobVarResolver());
      }
      dc.exit(value);
    }

   //=========================================================================
   // jobProfiling
   //=========================================================================
   final static PropertyInfo PROPERTY_INFO_JobProfiling =
      PropertyInfo.newObject(
         "JobProfiling",
         0,
         "com.selverix.framework.system.parm.JobProfilingParm",
         resolveSubTypes("com.selverix.framework.system.parm.JobProfilingParm"),
         "Options to profile job heap usage and determine job settings.");
    /**
     * Same eager creation and null rules as m_checkQueuedJobs.
     */
    protected JobProfilingParm m_jobProfiling = new JobProfilingParm();

    public JobProfilingParm getJobProfiling()
    {
      DebugContext dc = m_dcGetJobProfiling;
      dc.entry();
      JobProfilingParm value = m_jobProfiling;
      dc.exit(value);
      return value;
    }

    public void setJobProfiling(JobProfilingParm value)
    {
      DebugContext dc = m_dcSetJobProfiling;
      dc.entry();
      // Same rules as setCheckQueuedJobs.
      m_jobProfiling = value;
      if(m_jobProfiling != null)
      {
         m_jobProfiling.setPoJobVarResolver(getPoJobVarResolver());
      }
      dc.exit(value);
    }

   //=========================================================================
   // externalQueueManager
   //=========================================================================
   final static PropertyInfo PROPERTY_INFO_ExternalQueueManager =
      PropertyInfo.newObject(
         "ExternalQueueManager",
         0,
         "com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueManagerParm",
         resolveSubTypes("com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueManagerParm"),
         "Specifies a list of external queues. Only one queue is active at any given time.");
    /**
     * Same eager creation and null rules as m_checkQueuedJobs.
     */
    protected ExternalQueueManagerParm m_externalQueueManager = new ExternalQueueManagerParm();

    public ExternalQueueManagerParm getExternalQueueManager()
    {
      DebugContext dc = m_dcGetExternalQueueManager;
      dc.entry();
      ExternalQueueManagerParm value = m_externalQueueManager;
      dc.exit(value);
      return value;
    }

    public void setExternalQueueManager(ExternalQueueManagerParm value)
    {
      DebugContext dc = m_dcSetExternalQueueManager;
      dc.entry();
      // Same rules as setCheckQueuedJobs.
      m_externalQueueManager = value;
      if(m_externalQueueManager != null)
      {
         m_externalQueueManager.setPoJobVarResolver(getPoJobVarResolver());
      }
      dc.exit(value);
    }

   //=========================================================================
   // Standard Methods
   //=========================================================================
   public Object getParmByName(String name)
   {
      // The integer is returned as a string, and children as their objects. Names are matched
      // case-insensitively. A null child leaves rc null, so that name also falls through to the
      // superclass lookup, as does any unknown name.
      Object rc = null;

      if (name.equalsIgnoreCase("maxConcurrentJobs"))
      {
         rc = m_maxConcurrentJobs.getValueAsString();
      }
      else if (name.equalsIgnoreCase("checkQueuedJobs"))
      {
         rc = m_checkQueuedJobs;
      }
      else if (name.equalsIgnoreCase("checkHeapUsage"))
      {
         rc = m_checkHeapUsage;
      }
      else if (name.equalsIgnoreCase("jobProfiling"))
      {
         rc = m_jobProfiling;
      }
      else if (name.equalsIgnoreCase("externalQueueManager"))
      {
         rc = m_externalQueueManager;
      }

      if (rc == null)
      {
         rc = super.getParmByName(name);
      }
      return rc;
   }

   public Object getUnresolvedValueByName(String name)
   {
      // Unlike getParmByName, there is no superclass fallback: unknown names and null children
      // both return null. The integer is returned in its unresolved form.
      Object rc = null;

      if (name.equalsIgnoreCase("maxConcurrentJobs"))
      {
         rc = m_maxConcurrentJobs.getUnresolvedValue();
      }
      else if (name.equalsIgnoreCase("checkQueuedJobs"))
      {
         rc = m_checkQueuedJobs;
      }
      else if (name.equalsIgnoreCase("checkHeapUsage"))
      {
         rc = m_checkHeapUsage;
      }
      else if (name.equalsIgnoreCase("jobProfiling"))
      {
         rc = m_jobProfiling;
      }
      else if (name.equalsIgnoreCase("externalQueueManager"))
      {
         rc = m_externalQueueManager;
      }

      return rc;
   }

   //=========================================================================
   //=========================================================================
   //=========================================================================
   public static final JobManagerParmInfo PARM_INFO = new JobManagerParmInfo();

   public IParmInfo getParmInfo()
   {
      // Returns the one static PARM_INFO instance, shared by all handlers of this class.
      return PARM_INFO;
   }
   //=========================================================================
   public PropertyInfo getParmInfoByName(String name)
   {
      // Returns the static metadata for each own item; names are matched case-insensitively, and
      // any other name is looked up in the superclass.
      PropertyInfo info = null;

      if (name.equalsIgnoreCase("maxConcurrentJobs"))
      {
         info = PROPERTY_INFO_MaxConcurrentJobs;
      }
      else if (name.equalsIgnoreCase("checkQueuedJobs"))
      {
         info = PROPERTY_INFO_CheckQueuedJobs;
      }
      else if (name.equalsIgnoreCase("checkHeapUsage"))
      {
         info = PROPERTY_INFO_CheckHeapUsage;
      }
      else if (name.equalsIgnoreCase("jobProfiling"))
      {
         info = PROPERTY_INFO_JobProfiling;
      }
      else if (name.equalsIgnoreCase("externalQueueManager"))
      {
         info = PROPERTY_INFO_ExternalQueueManager;
      }

      if (info == null)
      {
         info = super.getParmInfoByName(name);
      }
      return info;
   }
   //-------------------------------------------------------------------------
   public boolean isStandardStyle()
   {
      return true;
   }
   //=========================================================================
   // Standard Object Methods
   //=========================================================================
   public ParmHandler getParmObjectByName(String name)
   {
      // The integer is not a ParmHandler, so only the four child names are matched here. A null
      // child falls through to the superclass, as does any unknown name.
      ParmHandler parmObject = null;

      if (name.equalsIgnoreCase("checkQueuedJobs"))
      {
         parmObject = m_checkQueuedJobs;
      }
      else if (name.equalsIgnoreCase("checkHeapUsage"))
      {
         parmObject = m_checkHeapUsage;
      }
      else if (name.equalsIgnoreCase("jobProfiling"))
      {
         parmObject = m_jobProfiling;
      }
      else if (name.equalsIgnoreCase("externalQueueManager"))
      {
         parmObject = m_externalQueueManager;
      }

      if (parmObject == null)
      {
         parmObject = super.getParmObjectByName(name);
      }
      return parmObject;
   }

   public void applyParmObjectByName(String name, ParmHandler parmObject)
   throws ParmException
   {
      // The object is cast to the concrete child type, so an object of the wrong type throws
      // ClassCastException. A null passes the cast and clears that child through its setter.
      if (name.equalsIgnoreCase("checkQueuedJobs"))
      {
         setCheckQueuedJobs((CheckQueuedJobsParm)parmObject);
      }
      else if (name.equalsIgnoreCase("checkHeapUsage"))
      {
         setCheckHeapUsage((CheckHeapUsageParm)parmObject);
      }
      else if (name.equalsIgnoreCase("jobProfiling"))
      {
         setJobProfiling((JobProfilingParm)parmObject);
      }
      else if (name.equalsIgnoreCase("externalQueueManager"))
      {
         setExternalQueueManager((ExternalQueueManagerParm)parmObject);
      }
      else
      {
         super.applyParmObjectByName(name, parmObject);
      }
   }
   //--------------------------------------------------------------------------
   public String getParmDefaultNode()
   {
      // Used by toWriter when no node name is given.
      return "JobManager";
   }
   //--------------------------------------------------------------------------
   /**
    * Allow for child objects to use job var resolver of this object
    */
   public void setPoJobVarResolver(JobVarResolver jvr)
   {
      // The superclass gets the resolver first, then each non-null child. A child assigned later
      // gets it from its setter through getPoJobVarResolver.
      super.setPoJobVarResolver(jvr);

      if(m_checkQueuedJobs != null)
      {
        m_checkQueuedJobs.setPoJobVarResolver(jvr);
      }

      if(m_checkHeapUsage != null)
      {
        m_checkHeapUsage.setPoJobVarResolver(jvr);
      }

      if(m_jobProfiling != null)
      {
        m_jobProfiling.setPoJobVarResolver(jvr);
      }

      if(m_externalQueueManager != null)
      {
        m_externalQueueManager.setPoJobVarResolver(jvr);
      }
   }
}
