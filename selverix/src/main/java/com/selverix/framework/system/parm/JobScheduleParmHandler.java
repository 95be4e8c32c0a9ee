/*
 * Keeps an ordered list of ScheduledJobParm jobs and exposes it to the ParmHandler framework as
 * the property Job, matched without regard to case. Jobs enter in two ways: through addJob, or
 * through getParmObjectByName, which builds an empty job, followed by applyParmObjectByName, which
 * stores it. Both paths, and setPoJobVarResolver, give each job this handler's JobVarResolver.
 * toWriter emits a JobSchedule element whose children are the jobs, each written as a job element.
 * The report, equality, default and resolvable checks consult the same vector before deferring to
 * the parent.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

// JobScheduleParm (scheduledJobParm *)   
public abstract class JobScheduleParmHandler extends ParmHandler 
                                           implements IHasPreferredDefaults {


    // Get Debug Context(s)
    private static final DebugContext      m_dcInit = 
                                                         Debug.getDC ("com.selverix.framework.system.parm.JobScheduleParmHandler.init");
    private static final DebugContext      m_dcSetParmByName = 
                                                         Debug.getDC ("com.selverix.framework.system.parm.JobScheduleParmHandler.setParmByName");
    private static final DebugContext      m_dcWriteXml = 
                                                         Debug.getDC ("com.selverix.framework.system.parm.JobScheduleParmHandler.writeXml");
    private static final DebugContext      m_dcToString = 
                                                         Debug.getDC ("com.selverix.framework.system.parm.JobScheduleParmHandler.toString");
    private static final DebugContext      m_dcClone = 
                                                         Debug.getDC ("com.selverix.framework.system.parm.JobScheduleParmHandler.clone");
    private static final DebugContext      m_dcGetJobCount = 
                                                         Debug.getDC ("com.selverix.framework.system.parm.JobScheduleParmHandler.getJobCount");
    private static final DebugContext      m_dcGetJob = 
                                                         Debug.getDC ("com.selverix.framework.system.parm.JobScheduleParmHandler.getJob");
    private static final DebugContext      m_dcAddJob = 
                                                         Debug.getDC ("com.selverix.framework.system.parm.JobScheduleParmHandler.addJob");
    private static final DebugContext      m_dcRemoveJob = 
                                                         Debug.getDC ("com.selverix.framework.system.parm.JobScheduleParmHandler.removeJob");
    private static final DebugContext      m_dcRemoveAllJob = 
                                                         Debug.getDC ("com.selverix.framework.system.parm.JobScheduleParmHandler.removeAllJob");
    
    // Local Constants
    private static final WritingTips        WRITING_TIPS 
                                                = WritingTips.ATTS_ON_MANY_LINES;
    // Constructor
    public JobScheduleParmHandler () { 
        // Field initializers, including m_jobVector, run before this body, so privateInit finds a
        // vector to clear.
        boolean lv_usePreferredDefaults = false; 
        privateInit (lv_usePreferredDefaults);    
    } // ctor() 
    
    /**
     * Resets to the plain state: the job list is emptied before the parent's own init runs, so no
     * jobs survive a re-init.
     */
    public void init() {
        DebugContext lf_dc = m_dcInit;
        lf_dc.entry();
        boolean lv_usePreferredDefaults = false; 
        privateInit(lv_usePreferredDefaults);
        super.init();  
        lf_dc.exit();
    }
    
    /**
     * Empties the job list, then asks the parent for the requested defaults. If the parent's
     * init(boolean) throws any Exception, the plain parent init is used instead, so that step
     * never makes this call fail. With the switch on, the list is emptied again after the parent
     * has run, so the handler ends with no jobs either way.
     */
    public void init( boolean usePreferredDefaultsSw ) {
        DebugContext lf_dc = m_dcInit;
        lf_dc.entry();
        privateInit (usePreferredDefaultsSw);
        try {
          super.init( usePreferredDefaultsSw ); 
        } catch (Exception ex) {
          super.init(); 
        }
        
        if ( usePreferredDefaultsSw ) {
            privateInit (usePreferredDefaultsSw);
        } // if
        
        lf_dc.exit();
    
    } // init()
    
    /**
     * Re-applies preferred defaults to each existing job that handles them, keeping the jobs, and
     * then to the parent; an exception from the parent's init(true) is ignored.
     */
    protected void initPreferredDefaults () {
 
        if (getJobCount()!= 0) {
            for (int i = 0; i < getJobCount(); i++) {
                if ( getJob(i).handlesPreferredDefaults() ) 
                getJob(i).init( true );
            }
        }         
         
        try {
          super.init( true );
        } catch (Exception e) {
        }
    }
      
    /**
     * The switch is not used here: the only local state is the job list, which is always cleared.
     */
    private void privateInit (boolean usePreferredDefaultsSw) {
        

        m_jobVector.clear();
    } // privateInit
    
    
    public void setParmByName (String parmName, String valueToSet)
                      throws ParmException {
        DebugContext lf_dc = m_dcSetParmByName;
        lf_dc.entry();
        
        // The isEnabled check keeps the log string from being built when level 5 is off.
        if (lf_dc.isEnabled (5)) {
            lf_dc.log (5, "name=" + parmName + " : " +
                                      "value=" + valueToSet);
        } // if
        
        // This handler has no primitive properties of its own, so every name goes to the parent;
        // jobs arrive as objects, not as strings.
        super.setParmByName(parmName, valueToSet);
        
        lf_dc.exit();
    } // setParmByName (String, String)
        
    /**
     * Opens one element, named by elemName or by getParmDefaultNode when elemName is null or
     * empty, optionally carrying the concrete class name. It then writes the parent's primitives
     * before the job children and closes the same element.
     */
    public void toWriter(IParmObjectWriter writer, boolean writeClassName, String elemName) throws IOException {
        String name;
        if ((elemName == null) || (elemName.length() == 0)) {
            name = getParmDefaultNode();
        } else {
            name = elemName;
        }
        
        // Tips are set before the element opens, so its attributes follow ATTS_ON_MANY_LINES.
        writer.setWritingTips(WRITING_TIPS);
        if (writeClassName) {
            writer.startElement(name, this.getClass().getName());
        } else {
            writer.startElement(name);
        }
        
        writePrimatives (writer);
        
        //Now continue with child elements
        writeObjects(writer);
        
        writer.endElement(name);
    }

    /**
     * Contributes no attributes of its own; the parent writes its primitives.
     */
    protected void writePrimatives(IParmObjectWriter writer)
            throws IOException {
        
        writer.wantsDefaults();
        super.writePrimatives(writer);
    }

    protected void writeObjects(IParmObjectWriter writer) throws IOException {
        Iterator iter;
        
        boolean writePoClass = false;
        ScheduledJobParm po;
        writer.wantsDefaultObjects();
        //Add child elements last
        iter = m_jobVector.iterator();
        // Class names are written with each job only when resolveSubTypes returns a non-null
        // result for ScheduledJobParm.
        writePoClass = (resolveSubTypes ("com.selverix.framework.system.parm.ScheduledJobParm") != null);
        // The array is sized from the job count before any job is written and is closed after the
        // last one, even when the list is empty.
        writer.beginArray(getJobCount());
        while (iter.hasNext()) {
            po = (ScheduledJobParm)iter.next();
            writeObject(writer,po, writePoClass, "job");
            // Writing a child may set other tips, so this handler's tips are restored after each
            // job, before the next job or the parent's objects are written.
            writer.setWritingTips(WRITING_TIPS);
        } // while
        writer.endArray();
        // The parent's child objects come after all jobs.
        super.writeObjects(writer);
    }


    // isResolvable
    public boolean isResolvable () {
        // The result is true as soon as any job is resolvable. Otherwise the parent's own state
        // decides.
        boolean myResult = false;
        Iterator               lv_iter;
        
        
        
        lv_iter = m_jobVector.iterator();
        while (lv_iter.hasNext()){
            myResult = myResult || ((ScheduledJobParm)lv_iter.next()).isResolvable();
            if (myResult) {
            	return myResult;
            }
        }
        	
    
        
        if (myResult) {
            return myResult;
        } // if
        return super.isResolvable();
    } // isResolvable
    
    
    // isDefaultValue
    public boolean isDefault() {
        boolean myResult = false;
        
        // Any stored job makes the handler non-default, whatever the parent says; with no jobs,
        // the parent's isDefault decides. For example, one job gives false even when the parent is
        // default.
        if (getJobCount() > 0) {
            return false;
        } // if
        
        
        if (myResult) {
            return myResult;
        } // if
        
        // check the parent
        if (super.isDefault()) {
        	myResult = true;
		} else {
        	myResult = false;
		}
        
        
        
        return myResult;
    } // isDefaultValue
    
    
    /**
     * Raw Vector of ScheduledJobParm in insertion order, indexed by getJob and removeJob.
     * getParmByName hands out this same vector, so changes made through it show up here.
     */
    protected Vector m_jobVector = new Vector();
	    // getJobCount
	    public int getJobCount() {
	        DebugContext lf_dc = m_dcGetJobCount;
	        lf_dc.entry();
	        
	        int myResult = m_jobVector.size();
	        
	        lf_dc.exit (myResult);
	        
	        return myResult;
	    }
	    
	    // getJob
	    public ScheduledJobParm getJob(int  index) {
	        DebugContext lf_dc = m_dcGetJob;
	        lf_dc.entry();
	        
	        // An index outside 0..size-1 makes Vector.elementAt throw
	        // ArrayIndexOutOfBoundsException.
	        ScheduledJobParm myResult = (ScheduledJobParm)m_jobVector.elementAt (index);
	        
	        lf_dc.exit (myResult);
	        
	        return myResult;
	    }
	    
	    // addJob
	    public void addJob(ScheduledJobParm  newElement) throws ParmException  {
	        DebugContext lf_dc = m_dcAddJob;
	        lf_dc.entry();
	        
	        // The resolver is set before storing, so each job added here shares the handler's
	        // resolver. A null job fails here with NullPointerException and is not added.
	        newElement.setPoJobVarResolver(this.getPoJobVarResolver());
	        m_jobVector.addElement(newElement);
	        
	        lf_dc.exit();
	    }
	    
	    // removeJob
	    public void removeJob(int  index) {
	        DebugContext lf_dc = m_dcRemoveJob;
	        lf_dc.entry();
	        
	        // Later jobs shift down by one: with three jobs, removing index 0 makes the old index
	        // 1 the new index 0.
	        m_jobVector.removeElementAt (index);
	        
	        lf_dc.exit();
	    }
	    
	    // removeAllJob
	    public void removeAllJob() {
	        DebugContext lf_dc = m_dcRemoveAllJob;
	        lf_dc.entry();
	        
	        m_jobVector.removeAllElements();
	        
	        lf_dc.exit();
	    } 
	
	// equals
	public boolean equals(Object anotherObject) {
	    if (anotherObject == null) {
	        return false;
	    } else if (!(anotherObject instanceof JobScheduleParmHandler)) {
	        return false;
	    } // if
	        
	    boolean myResult = true;
	    
	    JobScheduleParmHandler obj = 
	        (JobScheduleParmHandler)anotherObject;
	    
	    if (myResult) { 
	        // Vector.equals compares element by element in order, so the same jobs in a different
	        // order are not equal.
	        if (!(this.m_jobVector.equals(obj.m_jobVector))) {
	            myResult = false;
	        } // if
	    } // if
	 
	    if (myResult) {
	        // The parent is only consulted when the job lists match.
	        myResult = super.equals(obj);
	    } // if
	    
	    return myResult;
	} // equals
	
	// toReportString
	public String toReportString(int indentAmount) {
	    return toReportString (indentAmount, new StringBuffer()).toString();    
	} // toReportString (int)
	
	public StringBuffer toReportString(int indentAmount, StringBuffer mySB) {
	    DebugContext lf_dc = m_dcToString;
        lf_dc.entry();
        
        // An empty list still produces one indented line, so the report shows the property.
        if (getJobCount() == 0) {
            fillWithIndentation (mySB, indentAmount);
            mySB.append ("Job...0 items.");
        } else {
            for (int i = 0;
                 (i < getJobCount());
                 i++) {
                
                // The separator goes between job blocks, not before the first. With two jobs at
                // indent 2, the output is the Job[0] header at indent 2, the first job's report at
                // indent 6, a line break, then the Job[1] header and the second job's report.
                if (i != 0) {
                    mySB.append (LINE_SEPARATOR);
                } // if
                fillWithIndentation (mySB, indentAmount);
                mySB.append ("Job[");
                mySB.append (i);
                mySB.append ("]...");
                
                mySB.append (LINE_SEPARATOR);
                getJob(i).toReportString (indentAmount + 4, mySB);
            } // for
        } // if

	    
	    // The parent's report is appended directly after the last job's text, with no separator
	    // added here.
	    super.toReportString(indentAmount, mySB);
	    lf_dc.exit();
	    return mySB;
	} // toString
	
	
	// clone
	public Object clone() throws CloneNotSupportedException {
	    DebugContext lf_dc = m_dcClone;
	    lf_dc.entry();
	    
	    JobScheduleParmHandler clone = 
	        (JobScheduleParmHandler)super.clone();
	    
	    // super.clone copies the vector reference, so a new vector is needed; without it, adding
	    // or removing jobs on the clone would change the original. Each job is cloned as well, so
	    // the two handlers share no job objects.
	    clone.m_jobVector = new Vector();
	    for (int i = 0;
	         i < this.m_jobVector.size();
	         i++) {
	        clone.m_jobVector.addElement(((ScheduledJobParm)this.m_jobVector.elementAt(i)).clone());
	    } // for
	    
	    lf_dc.exit();
	    
	    return clone;
	} // clone
	
	
/**
 * Describes the Job property; getParmInfoByName returns it and JobScheduleParmInfo lists it.
 */
static final PropertyInfo PROPERTY_INFO_Job
    = PropertyInfo.newObject ("Job",
                              1,
                              "com.selverix.framework.system.parm.ScheduledJobParm",
                              resolveSubTypes("com.selverix.framework.system.parm.ScheduledJobParm"),
                              "Specifies schedule for a job.");
  
 
    
	   
    /**
     * For the name Job in any case, creates a fresh empty job that already carries this handler's
     * resolver. It is not stored; applyParmObjectByName with the same name is what adds it. Other
     * names go to the parent, and a null name throws NullPointerException.
     */
    public ParmHandler getParmObjectByName(String  name) {
        ParmHandler myResult = null;
        
        // case is ignored here
        if (name.equalsIgnoreCase("Job")) {
            myResult = new ScheduledJobParm();
            myResult.setPoJobVarResolver(this.getPoJobVarResolver());
        }
        
        if (myResult == null) {
          myResult = super.getParmObjectByName(name);
        }
        return myResult;
    }
    
    public void applyParmObjectByName(String  name, ParmHandler  parmObjectToSet) throws ParmException {
        if (name.equalsIgnoreCase("Job")) {
            // A parm object that is not a ScheduledJobParm causes a ClassCastException here.
            this.addJob((ScheduledJobParm)parmObjectToSet);
        } else {
            super.applyParmObjectByName(name, parmObjectToSet);
        }
    }        
    // getParm ()
    public Object getParmByName(String  name) {
        Object myResult = null;
        
        // Returns the live job vector, not a copy, for job in any case.
        if (name.equalsIgnoreCase("job")) {
            myResult = m_jobVector;
        } 
        
        if (myResult == null) {
          myResult = super.getParmByName(name);
        }
        
        return myResult;
    } // getParm (String)
    
    // getParmAsUnesolved ()
    public Object getUnresolvedValueByName(String  name) {
        Object myResult = null;        
        
         // Only "job" is answered here, and every other name is passed to the parent.
         if (name.equalsIgnoreCase("job")) {
                myResult = m_jobVector;
        }
        
        if (myResult == null) {
          myResult = super.getUnresolvedValueByName(name);
        }
        
        return myResult;
    } // getUnresolvedValueByName (String)
      


/**
 * Declared after PROPERTY_INFO_Job because static fields initialize in textual order. When this
 * handler class initializes first, the Job property therefore exists before JobScheduleParmInfo
 * builds its property array from it.
 */
public static final JobScheduleParmInfo PARM_INFO
    = new JobScheduleParmInfo();
    
public  IParmInfo getParmInfo() {
    return PARM_INFO;
} // getParmInfo()

// getParmInfoByName
    
    public PropertyInfo getParmInfoByName(String  name) {
        PropertyInfo myResult = null;
        
       // Job is matched without regard to case; unknown names are answered by the parent.
       if (name.equalsIgnoreCase("Job")) {
            myResult = PROPERTY_INFO_Job;  
        }
        
        if (myResult == null) {
            myResult = super.getParmInfoByName(name);
        }
        return myResult;
    } // getParmInfoByName (String)
public boolean isStandardStyle () {
        return true;
    } // isStandardStyle

    /**
     * Element name that toWriter uses when no elemName is given.
     */
    public String getParmDefaultNode() {
        return "JobSchedule";
    }


    /**
     * Pushes the resolver to the parent and to every current job; jobs added later through addJob
     * receive it there.
     */
    public void setPoJobVarResolver(JobVarResolver jobVarResolver) {
	super.setPoJobVarResolver(jobVarResolver);
	for (int i = 0; i < m_jobVector.size(); i++) {
	    getJob(i).setPoJobVarResolver(jobVarResolver);
	}
    }
 
} // JobSchedule
