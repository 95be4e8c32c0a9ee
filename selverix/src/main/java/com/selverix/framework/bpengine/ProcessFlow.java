/*
 * Runs a configured chain of child processes as one component. configureParameters stores the flow
 * parameters, and buildProcessArray loads one child component per configured process.
 * performProcess then walks from the starting process, or resumes at the last history entry,
 * following each child's returned output index until a process with no outputs ends the walk.
 * Around each child call, redoMapsAndCallProcess temporarily renames input XDocs, result XDocs and
 * job variables on the shared job ticket and puts them back afterwards. A ProcessInfo history
 * list, borrowed from the job ticket or a parent flow, records each step and is trimmed by
 * addHistory according to LOOP_LIMIT.
 */
package com.selverix.framework.bpengine;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.framework.GenericMessages;
import com.selverix.framework.bpengine.exceptions.AbortBPEngineRuntimeException;
import com.selverix.framework.bpengine.parm.BPConditionParm;
import com.selverix.framework.bpengine.parm.DestinationEnum;
import com.selverix.framework.bpengine.parm.GenericProcessParm;
import com.selverix.framework.bpengine.parm.InputMappingParm;
import com.selverix.framework.bpengine.parm.MapToUseEnum;
import com.selverix.framework.bpengine.parm.OnErrorOptsEnum;
import com.selverix.framework.bpengine.parm.PersistModeEnum;
import com.selverix.framework.bpengine.parm.ProcessFlowParm;
import com.selverix.framework.bpengine.parm.ProcessParm;
import com.selverix.framework.bpengine.parm.ResultMappingParm;
import com.selverix.framework.bpengine.parm.VarMappingParm;
import com.selverix.framework.component.BaseComponent;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.component.JobVarDef;
import com.selverix.framework.component.RunnableJobState;
import com.selverix.framework.component.SourceResultDef;
import com.selverix.framework.component.XDoc;
import com.selverix.framework.component.parm.MappedCompressThresholdParm;
import com.selverix.framework.component.parm.MappedInputParm;
import com.selverix.framework.component.parm.MappedResultParm;
import com.selverix.framework.component.parm.MappedSpillThresholdParm;
import com.selverix.framework.component.parm.XDocResultParm;
import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.pool.IReusable;
import com.selverix.framework.system.transaction.ProcessInfo;
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.jobstate.JobState;
import com.selverix.framework.util.jobstate.JobStateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * The flow is itself an IProcess, so one flow can be a child of another. redoMapsAndCallProcess
 * and parseProcessList detect that case and pass the current ProcessInfo down as the nested flow's
 * ancestor.
 */
public class ProcessFlow extends BaseComponent implements IProcess {

    /**
     * getFlowTypeFor compares against these instances with ==, so the flow types it produces are
     * always one of these four objects, not equal copies.
     */
    public static FlowType FLOW_TYPE_TWIG = new FlowType("Twig"); //Indicates process flow is a stright line
    public static FlowType FLOW_TYPE_BRANCH = new FlowType("Branch"); //Indicates process flow contains a branch
    public static FlowType FLOW_TYPE_NETWORK = new FlowType("Network"); //Indicates process flow contains a loop
    public static FlowType FLOW_TYPE_BROKEN = new FlowType("Broken"); //Indicates Process flow contains some kind of error

    /**
     * Static, so every flow shares it, and each constructor may overwrite it from the
     * processinfo.loop system property. A negative value keeps no history. Zero keeps all history.
     * A positive N trims the oldest entries once process index 0 has been recorded more than N
     * times (see addHistory).
     */
    public static int LOOP_LIMIT = 1;

    /**
     * Set only by configureParameters and null after construction, so every method that reads the
     * process list needs configuration first.
     */
    private ProcessFlowParm m_parms;

    /**
     * Built in the same order as the process list in m_parms, so an index from
     * getProcessListIndexFor addresses both. It is filled lazily by buildProcessArray and kept
     * across runs.
     */
    private IProcess[] m_allProcesses;
    /**
     * ProcessInfo entries of the current run, borrowed from the job ticket or the ancestor. The
     * finally block of performProcess(ProcessInfo) clears it, so it is valid only during a run.
     */
    private List m_history;
    /**
     * Names of children that have been run since initialize; a repeat run of a name gets a fresh
     * JobVarResolver. It is created only in initialize, so initialize must run before a non-flow
     * child is called.
     */
    private List m_processNames;
    /**
     * Parent ProcessInfo when this flow runs nested; each new ProcessInfo is created with it as
     * ancestor.
     */
    private ProcessInfo m_ancestor;

    //Debug Support
    private boolean m_pause;
    /**
     * Counts history entries added for process index 0. addHistory uses it to decide when to trim,
     * and it stays on the instance between runs.
     */
    private int m_loopCount;

    /**
     * The RunnableJobState placed on the current thread around each child call in
     * redoMapsAndCallProcess.
     */
    private RunnableJobState jobState;

    /* (non-Javadoc)
     * @see BaseComponent ("BaseComponent")#configureParameters(com.selverix.d2e.parm.ParmHandler)
     */
    public void configureParameters(ParmHandler po) {
        // The base class handles its own parameters first; the cast then requires the handler to
        // be a ProcessFlowParm, or a ClassCastException is thrown.
        super.configureParameters(po);
        m_parms = (ProcessFlowParm) po;

        // getFlowType reads m_parms, so this call must follow the assignment above; its result is
        // not kept.
        getFlowType();
    }

    public ProcessFlow() {
        try {
            // A set property replaces the shared static limit for all instances. A non-numeric
            // value throws NumberFormatException, which is printed, and the limit keeps its
            // earlier value.
            if (System.getProperty("processinfo.loop") != null) {
                if (LOOP_LIMIT != Integer.parseInt(System.getProperty("processinfo.loop"))) {
                    LOOP_LIMIT = Integer.parseInt(System.getProperty("processinfo.loop"));
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        m_parms = null;

        m_allProcesses = null;
        m_history = null;
        m_processNames = null;
        m_ancestor = null;

        m_pause = false;
        m_loopCount = 0;

        jobState = null;
    }

    // Returns the flow type of this process flow; the flow is not analysed here, so this is always FLOW_TYPE_TWIG.
    public FlowType getFlowType() {
        FlowType rc = FLOW_TYPE_TWIG;

        // m_parms must already be set; calling this before configureParameters throws
        // NullPointerException here.
        String startingProcess = m_parms.getStartingProcessName();
        int numProcesses = m_parms.getProcessListSize();
        ArrayList list = new ArrayList(numProcesses);

        return rc;
    }

    /*This is a recursive method which detects the type of the process flow (Twig, Brach, Broken or network). If a process
     outputs to a process already on the current path, then it is a network.
     The startingProcess is the start of the flow to check, list holds the current path and rc is the flow type found so far.*/
    private FlowType getFlowTypeFor(String startingProcess, ArrayList list, FlowType rc) {
        // The starting length is recorded so that the names this call appends can be removed
        // before returning, which lets sibling branches share one path list.
        int initialListCount = list.size();
        ProcessParm pp;

        // An empty process name ends the walk, matching how performProcess treats an empty next
        // name.
        while (startingProcess.length() > 0) {
            pp = m_parms.getProcessList(startingProcess);
            // A name with no configured process means the path leads nowhere, so the whole flow is
            // reported broken.
            if (pp == null) {
                rc = FLOW_TYPE_BROKEN;
                break;
            }

            list.add(startingProcess);
            int options = pp.getOutputCount();
            // A process with no outputs is treated as broken here.
            if (options == 0) {
                rc = FLOW_TYPE_BROKEN;
                break;
            }

            // With several outputs, each one is explored by recursion. An output already on the
            // current path marks a network, and the first broken result stops the remaining
            // outputs.
            if (options > 1) {
                //Found branch
                if (rc == FLOW_TYPE_TWIG) {
                    rc = FLOW_TYPE_BRANCH;
                }

                for (int i=0; i < options; i++) {
                    String nextProc = pp.getOutput(i);
                    if (list.contains(nextProc)) {
                        rc = FLOW_TYPE_NETWORK;
                    } else {
                        rc = getFlowTypeFor(nextProc, list, rc);
                        if (rc == FLOW_TYPE_BROKEN) {
                            break;
                        }
                    }
                }
                // The recursive calls have already covered everything past this branch, so the
                // iterative walk stops here.
                break;
            } else {
                // A single output is followed in place. For example, with A→B→A, the path grows to
                // [A, B], and then A is found in it, so the result is NETWORK.
                startingProcess = pp.getOutput(0);
                if (list.contains(startingProcess)) {
                    //We have a loop
                    rc = FLOW_TYPE_NETWORK;
                    break;
                }
            }
        }

        //restore the list passed in
        for (int i=list.size(); i > initialListCount; i--) {
            list.remove(i-1);
        }
        return rc;
    }

    /**
     * A flow exposes exactly one output, named "default", and offers no way to add or remove
     * outputs.
     */
    public int getNumberOfOutput() {
        return 1;
    }

    public String getOutputName(int index) {
        return "default";
    }

    public boolean canCreateNewOutput() {
        return false;
    }

    public boolean removeOutput(int index) {
        return false;
    }

    public boolean canRemoveOutput(int index) {
        return false;
    }

    /* (non-Javadoc)
     * @see IProcess("IProcess")#performProcess()
     */
    public int performProcess() {
        //Store the history.
        List list = getJobTicket().getProcessFlowHistory();
        // The history lives on the job ticket, so it outlasts this call and lets a later run
        // resume. It is created and stored there on the first run.
        if (list == null) {
            list = new ArrayList();
            getJobTicket().setProcessFlowHistory(list);
        }
        m_history = list;
        // A null ancestor marks a top-level run; the history set just above is what the run will
        // use.
        return performProcess(null);
    }

    public int performProcess(ProcessInfo ancestor) {
        if (getJobTicket().isDebugMode()) {
            issueEvent(PROCESSFLOW_START_EVENT, this);
        }

        // A nested run records into the ancestor's own process list instead, replacing anything
        // performProcess() set.
        if (ancestor != null) {
            m_ancestor = ancestor;
            m_history = ancestor.getProcessList();
        }

        try
        {
            // Children are loaded on the first run only; later runs just rebind the job ticket.
            buildProcessArray();
        } catch (Throwable e) {
            // Clearing the array makes the next run rebuild every child from scratch after a
            // failed build.
            m_allProcesses = null;
            BPEngineMessages.issueAbortBPEngineError(getLogger(),"Exception when building process flow \"" + getComponentName() + "\". Process flow is aborted.", e);
            getJobTicket().setFailureMessage(ExceptionUtil.getFullString(e));
            getJobTicket().setStatus('E');
            throw new AbortBPEngineRuntimeException("Exception when building process flow \"" + getComponentName() + "\". Process flow is aborted.", e);
        }

        String procName = "";
        //Need to check if this is the a resume condition.  First Find whats the last thing that was run.
        ProcessInfo runningProcess = null;
        // An empty history means a fresh start at the configured starting process. Its ProcessInfo
        // is marked as starting, and it gets the GenericProcess target or external location as its
        // external name.
        if (m_history.size() == 0) {
            procName = m_parms.getStartingProcessName();
            int curIndex = getProcessIndexByName(procName);
            String className = m_allProcesses[curIndex].getClass().getName();

            runningProcess = new ProcessInfo(m_ancestor, procName, className);
            runningProcess.setStarting();

            if (m_allProcesses[curIndex] instanceof GenericProcess) {
                runningProcess.setExternalName(((GenericProcessParm)m_allProcesses[curIndex].getComponentParameters()).getWhatToRun());
            } else if (m_allProcesses[curIndex].getComponentParameters().isExternal()) {
                runningProcess.setExternalName(m_allProcesses[curIndex].getComponentParameters().getPoExternalLocation());
            }
            addHistory(runningProcess, curIndex);
        } else {
            // Otherwise this is a resume: the last recorded entry is run again, and its existing
            // ProcessInfo is reused instead of adding a new one.
            int lastIndex = m_history.size() - 1;
            runningProcess = (ProcessInfo) m_history.get(lastIndex);
            procName = runningProcess.getProcessName();
        }

        // Declared outside the loop so both catch blocks can compute the failing step's run time.
        long startTime = 0;

        try
        {
            while (procName.length() > 0) {
                int curIndex = getProcessIndexByName(procName);
                ProcessParm procParm = m_parms.getProcessListForIndex(curIndex);
                IProcess proc = m_allProcesses[curIndex];

                if (getJobTicket().isDebugMode()) {
                    issueEvent(PROCESSFLOW_PROCESS_STARTING_EVENT, this);
                    checkForPause();
                }

                startTime = System.currentTimeMillis();
                // The child's return value is the index of the output to follow next.
                int next = redoMapsAndCallProcess(proc, procParm, runningProcess);
                long endTime = System.currentTimeMillis();
                runningProcess.setCompleted();
                runningProcess.setRunTime(endTime-startTime);
                m_jobTicket.logMaps(1);
                if (GenericMessages.testInfo(getLogger())) {
                    GenericMessages.issueInfo(getLogger(), "Process <" + procName + "> has finished. Run time: " + Long.toString(endTime-startTime) + "ms.");
                }

                String callerName = procName;
                // A process with no outputs ends the flow; otherwise the returned index picks the
                // next process name.
                if (procParm.getOutputCount() == 0) {
                    procName = "";
                } else {
                    procName = procParm.getOutput(next);
                }

                if (procName.length() > 0) {
                    // This overload's error names the process whose output points at an unknown
                    // process, not the missing target.
                    int nextIndex = getProcessIndexByName(procName, callerName);
                    String className = m_allProcesses[nextIndex].getClass().getName();

                    runningProcess = new ProcessInfo(m_ancestor, procName, className);

                    if (m_allProcesses[nextIndex] instanceof GenericProcess) {
                        runningProcess.setExternalName(((GenericProcessParm)m_allProcesses[nextIndex].getComponentParameters()).getWhatToRun());
                    } else if (m_allProcesses[nextIndex].getComponentParameters().isExternal()) {
                        runningProcess.setExternalName(m_allProcesses[nextIndex].getComponentParameters().getPoExternalLocation());
                    }
                    // The next step is added to history before it runs. A checkpoint taken below
                    // therefore already lists it last, and a resume from that checkpoint starts
                    // with it.
                    addHistory(runningProcess, nextIndex);
                }

                // A DEFAULT persist mode checkpoints only when the transaction manager is in
                // within-job mode, and WITHINJOB checkpoints whenever the manager is enabled. Any
                // other mode takes no checkpoint here.
                if ((getSystem().getTransactionManager().isWithinJobMode() &&
                     m_parms.getPersistMode().equals(PersistModeEnum.DEFAULT)) ||
                    (getSystem().getTransactionManager().isEnable() &&
                     m_parms.getPersistMode().equals(PersistModeEnum.WITHINJOB))) {
                  getSystem().getTransactionManager().checkPointTransaction(getJobTicket());
                }

            }
        } catch (AbortBPEngineRuntimeException ae) {
            // An abort sets status 'A' if the ticket's abort flag is set, or 'E' otherwise. It is
            // not logged when a debug session was canceled.
            long endTime = System.currentTimeMillis();
            runningProcess.setRunTime(endTime-startTime);
            getJobTicket().setFailureMessage(ExceptionUtil.getFullString(ae));
            if (getJobTicket().isAbortFlagSet()) {
                getJobTicket().setStatus('A');
            } else {
                getJobTicket().setStatus('E');
            }
            if (!isCanceled()) {
                BPEngineMessages.issueAbortBPEngineError(getLogger(),"Exception when running process \"" + procName + "\". ", ae);
            }
            // Only a nested flow rethrows; the flow that is the job's own component swallows the
            // abort and returns 0.
            if (!getComponentName().equals(getJobTicket().getComponentName())) {
                throw new AbortBPEngineRuntimeException("Process flow \"" + getComponentName() + "\" is aborted.", ae);
            }
        } catch (Throwable e) {
            long endTime = System.currentTimeMillis();
            runningProcess.setRunTime(endTime-startTime);
            // An ArrayIndexOutOfBoundsException is reported as a missing 'failure' output
            // connection on the process that just ran.
            if (e instanceof ArrayIndexOutOfBoundsException) {
                GenericMessages.issueError(getLogger(),"Error, component \""+procName+"\""
                                           +
                                           " does not have a output connection for 'failure'.  "+
                                           "Update the process flow to correct this error.\n ", e);
            }
            else {
                GenericMessages.issueError(getLogger(), "Exception when running process \"" + procName + "\". ", e);
            }
            // Marking the job as errored is optional here, unlike the abort path, which always
            // sets a status.
            if (m_parms.getMarkJobAsErrored()) {
                getJobTicket().setFailureMessage(ExceptionUtil.getFullString(e));
                getJobTicket().setStatus('E');
            }
            // With the ABORT option, a nested flow rethrows as an abort, while the top-level flow
            // logs the error and returns 0.
            if (m_parms.getOnErrorOpts().equals(OnErrorOptsEnum.ABORT)) {
                if (!getComponentName().equals(getJobTicket().getComponentName())) {
                    throw new AbortBPEngineRuntimeException("Process flow \"" + getComponentName() + "\" is aborted.", e);
                }
            } else {
                // Otherwise the configured error process, if named, runs once on its own. Its
                // outputs are not followed, it is recorded in history marked onError, and any
                // failure in it becomes an abort.
                String name = m_parms.getErrorProcessName();
                if (name.length() > 0) {
                    //need to run the process defined to handle errors:
                    int errIndex = getProcessIndexByName(m_parms.getErrorProcessName());

                    IProcess proc = m_allProcesses[errIndex];
                    String className = proc.getClass().getName();
                    runningProcess = new ProcessInfo(m_ancestor, name, className);
                    runningProcess.setOnError();
                    if (proc instanceof GenericProcess) {
                        runningProcess.setExternalName(((GenericProcessParm)proc.getComponentParameters()).getWhatToRun());
                    } else if (proc.getComponentParameters().isExternal()) {
                        runningProcess.setExternalName(proc.getComponentParameters().getPoExternalLocation());
                    }
                    addHistory(runningProcess, errIndex);

                    try {
                        if (getJobTicket().isDebugMode()) {
                            issueEvent(PROCESSFLOW_PROCESS_STARTING_EVENT, this);
                            checkForPause();
                        }

                        startTime = System.currentTimeMillis();
                        // A nested flow used as the error process is given the error ProcessInfo
                        // as its ancestor.
                        if (proc instanceof ProcessFlow) {
                            ((ProcessFlow)proc).performProcess(runningProcess);
                        } else {
                            proc.performProcess();
                        }
                        endTime = System.currentTimeMillis();
                        runningProcess.setCompleted();
                        runningProcess.setRunTime(endTime-startTime);
                    } catch (Throwable ex) {
                        endTime = System.currentTimeMillis();
                        runningProcess.setRunTime(endTime-startTime);
                        throw new AbortBPEngineRuntimeException("Process flow \"" + getComponentName() + "\" is aborted.", ex);
                    }
                }
                // With RETHROW, a nested flow rethrows a RuntimeException as it is and wraps any
                // other Throwable. The top-level flow, and any other option, falls through and
                // returns 0.
                if (m_parms.getOnErrorOpts().equals(OnErrorOptsEnum.RETHROW)) {
                    if (!getComponentName().equals(getJobTicket().getComponentName())) {
                        if (e instanceof RuntimeException) {
                            throw (RuntimeException)e;
                        }
                        throw new GenericRuntimeException("Exception when running process \"" + procName + "\".", e);
                    }
                }
            }
        } finally {
            // The borrowed history and ancestor are released after every run. A direct call with a
            // null ancestor therefore relies on performProcess() having set m_history again, or
            // m_history.size() throws NullPointerException.
            m_history = null;
            m_ancestor = null;
            if (getJobTicket().isDebugMode()) {
                issueEvent(PROCESSFLOW_END_EVENT, this);
            }
        }
        // This is the only return, so a parent flow always follows output 0 of a nested flow.
        return 0;
    }

    //This method is performed before and after each process
    private int redoMapsAndCallProcess(IProcess proc, ProcessParm procParm, ProcessInfo runningProcess) {
      //Need to create any mappings described in the procParm
      int impCount = procParm.getInputMappingsCount();
      // The ...ToRemove lists collect names set on the ticket only for this call. The ...ToAdd
      // maps collect entries to put back once the child returns.
      ArrayList impToRemove = null;
      HashMap impToAdd = null;
      JobTicket jt = getJobTicket();

      if (impCount > 0) {
        for (int i=0; i < impCount; i++) {
          InputMappingParm imp = procParm.getInputMappings(i);
          String name = imp.getName();
          String nameToUse = imp.getNameToUse();
          MapToUseEnum mapToUse = imp.getMapToUse();
          //This is to get the input xdoc parameters for the current process flow.
          MappedInputParm mappedInput = imp.getXDocProperties().getInputBuffer();
          // A mapping with equal names that reads the input map changes nothing, so it is skipped.
          if ( !name.equals(nameToUse) || (mapToUse != MapToUseEnum.INPUTMAP)) {
            XDoc xdoc;
            if (mapToUse == MapToUseEnum.INPUTMAP) {
              xdoc = jt.getInputXDocFor(nameToUse);
              // An input missing under nameToUse is looked up in the result map instead.
              if (xdoc == null) {
                //This is odd condition, but can occur
                //We'll look at results for the mapping
                impToAdd = lazyCreate(impToAdd);
                // The source name is looked up in the result map instead.
                xdoc = jt.getResultXDocFor(nameToUse);
              }
            } else { //RESULTMAP
              xdoc = jt.getResultXDocFor(nameToUse);
            }

            // The current input under name is saved for restoring, name is queued for removal, and
            // the source XDoc is installed under name. For example, mapping "in" to "orders" shows
            // the child the "orders" XDoc as "in"; afterwards "in" is removed and its previous
            // XDoc, if any, is put back.
            if (xdoc != null) {
              if (jt.getInputXDocFor(name) != null) {
                impToAdd = lazyCreate(impToAdd);
                impToAdd.put(name, jt.getInputXDocFor(name));
              }

              impToRemove = lazyCreate(impToRemove);
              impToRemove.add(name);

              jt.putInputMap(name, xdoc);
              if (mappedInput.getOverrideSystem()) {
                // The size override changes the source XDoc itself, not a copy made for this call.
                xdoc.setInputBufferSize(mappedInput.getActualSize());
              }
            }
          }
        }
      }

      int rmCount = procParm.getResultMappingsCount();
      ArrayList rmToRemove = null;
      HashMap rmToAdd = null;
      HashMap rmToSynch = null;
      HashMap imToSynch = null;
      if (rmCount > 0) {
        for (int i=0; i < rmCount; i++) {
          ResultMappingParm rmp = procParm.getResultMappings(i);
          String name = rmp.getName();
          String nameToUse = rmp.getNameToUse();
          DestinationEnum mapToUse = rmp.getDestination();
          XDocResultParm xdocResult = rmp.getXDocProperties();
          MappedResultParm mappedResult = xdocResult.getResultBuffer();
          MappedSpillThresholdParm mappedSpill = xdocResult.getSpillThreshold();
          MappedCompressThresholdParm mappedCompress = xdocResult.getCompressThreshold();

          XDoc xdoc = null;
          // For the result map, the XDoc under nameToUse is reused unless it is missing or already
          // readable, in which case a fresh XDoc is made. An empty nameToUse with no existing
          // result skips the mapping.
          if (mapToUse == DestinationEnum.RESULTMAP) {
            xdoc = jt.getResultXDocFor(nameToUse);
            if ((xdoc == null || xdoc.isReadyForRead()) && nameToUse.length() > 0) {
              //create the result dynamically, provided the input is not going to be modified
              //nameToUse not blank is a sign, even though the xdoc == null, that the result was
              //previously used in the flow and has been garbagecollected.  This check of having
              //no name in "nameToUse" will prevent us from creating a new xdoc for this mapping
              xdoc = new XDoc();
            }
            if (xdoc == null) {
              //no result to map, skip this mapping
              continue;
            }

            // With equal names, the XDoc is stored directly, and nothing is queued for restoring.
            if (name.equals(nameToUse)) {
              jt.putResultMap(nameToUse, xdoc);
            } else {
              // The previous result under name is saved, and the child writes into name. rmToSynch
              // records name→nameToUse, so after the call whatever the child left under name is
              // published under nameToUse. For example, mapping "out" to "report" leaves "report"
              // holding the child's output, while "out" goes back to its old XDoc or is removed.
              XDoc xdoc2 = jt.getResultXDocFor(name);
              rmToAdd = lazyCreate(rmToAdd);
              if (xdoc2 != null) {
                rmToAdd.put(name, xdoc2);
              }
              jt.putResultMap(name, xdoc);
              rmToAdd.put(nameToUse, xdoc);

              rmToSynch = lazyCreate(rmToSynch);
              rmToSynch.put(name, nameToUse);

              rmToRemove = lazyCreate(rmToRemove);
              rmToRemove.add(name);
            }
          } else {
            // Here the child's result becomes an input under nameToUse after the call. imToSynch
            // records the pair so that the XDoc the child finally leaves in the result map is the
            // one published.
            xdoc = jt.getInputXDocFor(nameToUse);
            if (xdoc == null || xdoc.isReadyForRead()) {
              //create the result dynamically, provided the input is not going to be modified
              xdoc = new XDoc();
            }
            XDoc xdoc2 = jt.getResultXDocFor(name);
            if (xdoc2 != null) {
              rmToAdd = lazyCreate(rmToAdd);
              rmToAdd.put(name, xdoc2);
            }
            jt.putResultMap(name, xdoc);
            impToAdd = lazyCreate(impToAdd);
            impToAdd.put(nameToUse, xdoc);

            imToSynch = lazyCreate(imToSynch);
            imToSynch.put(name, nameToUse);

            rmToRemove = lazyCreate(rmToRemove);
            rmToRemove.add(name);
          }

          // The overrides apply to whichever XDoc the child will write into, whether reused or
          // newly made.
          if (mappedResult.getOverrideSystem()) {
            xdoc.setResultBufferSize(mappedResult.getActualSize());
          }

          if (mappedSpill.getOverrideSystem()) {
            xdoc.setSpillThreshold(mappedSpill.getActualSize());
          }

          if (mappedCompress.getOverrideSystem()) {
            xdoc.setCompressThreshold(mappedCompress.getActualSize());
          }
        }
      }

      // A renamed job variable takes its value from the ticket or, failing that, from the "engine"
      // scope of the resolver. It is set under name for this call and afterwards removed, not
      // restored to any earlier value.
      int vmpCount = procParm.getVarMappingsCount();
      ArrayList vmpToRemove = null;
      if (vmpCount > 0) {
        for (int i=0; i< vmpCount; i++) {
          VarMappingParm vmp = procParm.getVarMappings(i);
          String name = vmp.getName();
          String nameToUse = vmp.getNameToUse();
          if (!name.equals(nameToUse)) {
            Object jobVar = jt.getJobVarAsObject(nameToUse);
            if (jobVar == null) {
              jobVar = jt.getJobVarResolver().getValue("engine",nameToUse);
            }

            if (jobVar != null) {
              //A job var went from one name to another
              jt.setJobVar(name, jobVar);
              vmpToRemove = lazyCreate(vmpToRemove);
              vmpToRemove.add(name);
            }
          }
        }
      }

      // The ticket's abort flag is checked after the mappings are set up and just before the child
      // runs.
      if (jt.isAbortFlagSet()) {
        throw new AbortBPEngineRuntimeException("Abort requested on job.  Process flow is aborted.");
      }

      //Make sure a job state is set for this thread
      int rc;
      // A RunnableJobState already on the thread is reused; otherwise a new one bound to this
      // ticket is installed.
      JobState js = JobStateUtil.peekJobState();
      if (js instanceof RunnableJobState) {
          jobState = (RunnableJobState) js;
      } else {
          jobState =  new RunnableJobState(jt.getJobTicketId());
          jobState.setJobTicket(jt);
          JobStateUtil.setJobState(jobState);
      }
      if (proc instanceof ProcessFlow) {
        rc = ((ProcessFlow)proc).performProcess(runningProcess);
      } else {
          //set job var resolver
          String procName = procParm.getName();
          // A child running again under the same name gets a fresh JobVarResolver over the current
          // job variables, and so does a GenericProcess's wrapped runnable. On its first run the
          // name is only recorded.
          if (m_processNames.contains(procName)) {
              ParmHandler parm = proc.getComponentParameters();
              JobVarResolver newResolver = new JobVarResolver((Properties)jt.getAllJobVars());
              parm.setPoJobVarResolver(newResolver);

              if (proc instanceof GenericProcess) {
                if(((GenericProcess)proc).m_runable != null) {
                  ParmHandler runnableParm = ((GenericProcess)proc).m_runable.getComponentParameters();
                  if(runnableParm != null) {
                    runnableParm.setPoJobVarResolver(newResolver);
                  }
                }
              }

          } else
          {
              m_processNames.add(procName);
          }
          rc = proc.performProcess();
      }
      // The thread's job state is cleared after the child returns, even when it was already
      // present before the call.
      JobStateUtil.setJobState(null);

      Map map = jt.getInputMap();
      // Restoring happens while holding the ticket's input map monitor. imToSynch entries exist
      // only together with impToAdd, so impToAdd is non-null in this loop.
      synchronized (map) {
        if (imToSynch != null) {
          Map resultMap = jt.getResultMap();
          Iterator i = imToSynch.keySet().iterator();
          Object k,v,doc;
          while (i.hasNext()) {
            k = i.next();
            v = imToSynch.get(k);
            doc = resultMap.get(k);
            // For each name→nameToUse pair, the XDoc the child left under name in the result map
            // replaces the one queued for nameToUse.
            if (doc != impToAdd.get(v)) {
              impToAdd.put(v, doc);
            }
          }
        }

        // Temporary names are removed before the saved entries are put back, so a saved entry wins
        // when both refer to the same name.
        if (impToRemove != null) {
          for (int i=0; i < impToRemove.size(); i++) {
            map.remove((String)impToRemove.get(i));
          }
        }

        if (impToAdd != null) {
          map.putAll(impToAdd);
        }
      }

      map = jt.getResultMap();
      synchronized (map) {
        // rmToSynch and rmToAdd are created in the same branch, so rmToAdd is non-null whenever
        // this loop runs; the child's final XDoc under name is published under nameToUse.
        if (rmToSynch != null) {
          Iterator i = rmToSynch.keySet().iterator();
          Object k,v,doc;
          while (i.hasNext()) {
            k = i.next();
            v = rmToSynch.get(k);
            doc = map.get(k);
            if (doc != rmToAdd.get(v)) {
              rmToAdd.put(v, doc);
            }
          }
        }

        if (rmToRemove != null) {
          for (int i=0; i < rmToRemove.size(); i++) {
            map.remove((String)rmToRemove.get(i));
          }
        }

        if (rmToAdd != null) {
          map.putAll(rmToAdd);
        }
      }

      // Only the temporary variable names are removed; variables set by the child under other
      // names stay.
      map = jt.getAllJobVars();
      synchronized (map) {
        if (vmpToRemove != null) {
          for (int i=0; i < vmpToRemove.size(); i++) {
            map.remove((String)vmpToRemove.get(i));
          }
        }
      }

      // The child's output index, which performProcess uses to choose the next process.
      return rc;
    }

    /**
     * Returns the given map, or a new one when it is null; callers must keep the returned
     * reference.
     */
    private HashMap lazyCreate(HashMap map) {
        if (map == null) {
            map = new HashMap();
        }

        return map;
    }

    /**
     * Same as the map version, for lists.
     */
    private ArrayList lazyCreate(ArrayList list) {
        if (list == null) {
            list = new ArrayList();
        }

      return list;
    }

    /**
     * An unknown name throws a RuntimeException; inside the run loop this reaches the general
     * Throwable handler.
     */
    private int getProcessIndexByName(String name) {
        int rc = m_parms.getProcessListIndexFor(name);
        if (rc < 0) {
            throw new RuntimeException("The '" + name + "' process was not found: ");
        }
        return rc;
    }

    /**
     * Used when following an output, so the message blames the calling process for the dangling
     * connection.
     */
    private int getProcessIndexByName(String name, String callerName) {
        int rc = m_parms.getProcessListIndexFor(name);
        if (rc < 0) {
            throw new RuntimeException("The process '" + callerName + "' is not connected to another process. ");
        }
        return rc;
    }

    /* (non-Javadoc)
     * @see IProcess("IProcess")#initialize()
     */
    public void initialize() {
      // This must run before performProcess calls a non-flow child, since redoMapsAndCallProcess
      // reads this list.
      m_processNames = new ArrayList();
    }

    /* (non-Javadoc)
     * @see IProcess("IProcess")#runComponent()
     */
    public void runComponent() {
      // The ticket is validated before the flow runs as a top-level run with no ancestor.
      m_jobTicket.validateForRunning();
      performProcess();
    }

    private void buildProcessArray() {
        // The children are loaded once per instance; later calls only give every child the current
        // job ticket.
        if (m_allProcesses == null) {
            m_allProcesses = new IProcess[m_parms.getProcessListSize()];
            for (int i=0; i < m_allProcesses.length; i++) {
                ParmHandler po = m_parms.getProcessListForIndex(i).getParms();
                boolean internal = false;
                String configName = "";
                // The config name comes from the external location, or else from a
                // GenericProcess's target. Otherwise it is this flow's component name plus "/"
                // plus the process name, each cut at its last dot. For example, "orders.flow" and
                // "load.step" give "orders/load".
                if (po.canBeExternal() && po.getPoExternalLocation() != null) {
                    configName = po.getPoExternalLocation();
                } else if (po instanceof GenericProcessParm) {
                    String whatToRun = ((GenericProcessParm)po).getWhatToRun();
                    if (whatToRun.length() > 0) {
                        configName = whatToRun;
                    }
                } else {
                    configName = getComponentName();
                    internal = true;
                }
                int lastDot = configName.lastIndexOf('.');
                if (lastDot > -1) {
                    configName = configName.substring(0,lastDot);
                }
                if (internal) {
                    String processName = m_parms.getProcessListForIndex(i).getName();
                    lastDot = processName.lastIndexOf('.');
                    if (lastDot > -1) {
                        processName = processName.substring(0,lastDot);
                    }
                    configName += "/" + processName;
                }

                IProcess proc = (IProcess)getSystem().loadComponent(po, configName,getLogger());
                // Every child shares this flow's job ticket, which is how the mappings in
                // redoMapsAndCallProcess reach it.
                proc.setJobTicket(getJobTicket());
                m_allProcesses[i] = proc;
            }
        } else {
            for (int i=0; i < m_allProcesses.length; i++) {
                //Set the job ticket on all processes
                if (m_allProcesses[i] != null) {
                    m_allProcesses[i].setJobTicket(getJobTicket());
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see BaseComponent ("BaseComponent")#jobHasEnded()
     */
    public void jobHasEnded() {
        // Each loaded child is told the job ended before this flow, and then the thread's job
        // state is cleared.
        for (int i=0; m_allProcesses != null && i < m_allProcesses.length; i++) {
            if (m_allProcesses[i] != null) {
                m_allProcesses[i].jobHasEnded();
            }
        }
        super.jobHasEnded();
        JobStateUtil.setJobState(null);
        jobState = null;
    }

    /* (non-Javadoc)
     * @see BaseComponent ("BaseComponent")#getCreatedResults()
     */
    public SourceResultDef[] getCreatedResults() {
        return new SourceResultDef[] {
            new SourceResultDef("", "to be filled in", true, true)
        };
    }

    /* (non-Javadoc)
     * @see BaseComponent ("BaseComponent")#getRequiredJobVars()
     */
    public JobVarDef[] getRequiredJobVars() {
        return JobVarDef.EMPTY_ARRAY;
    }

    /* (non-Javadoc)
     * @see BaseComponent ("BaseComponent")#getRequiredSources()
     */
    public SourceResultDef[] getRequiredSources() {
        return new SourceResultDef[] {
            new SourceResultDef("", "to be filled in", true, true)
        };
    }

    public BPConditionParm createNewOutput() {
        return null;
    }

    public BPConditionParm getOutputCondition(int index) {
        return null;
    }

    /**
     * Null until the first run builds the array; the array itself is returned, not a copy.
     */
    public IProcess[] getAllProcesses() {
      return m_allProcesses;
    }

    public List getProcessFlowStructure() {
        return getProcessFlowStructure(null);
    }

    /**
     * Describes the flow without running it. The starting process comes first, marked as starting,
     * followed by every other process in list order, with the error process marked onError. Any
     * exception ends the scan and returns whatever was collected.
     */
    private List getProcessFlowStructure(ProcessInfo processInfo) {
        List flow = new ArrayList();

        try {
            //Search for all based on start component name
            String startingProcess = m_parms.getStartingProcessName();
            //Search for onError process
            String onErrorProcess = m_parms.getErrorProcessName();

            ProcessParm procParms = m_parms.getProcessList(startingProcess);

            ProcessInfo running = new ProcessInfo();
            running.setAncestor(processInfo);

            IProcess proc = parseProcessList(procParms,running);

            running.setStarting();
            flow.add(running);

            for(int i=0; i<m_parms.getProcessListSize(); i++) {
                procParms = m_parms.getProcessListForIndex(i);

                String name = procParms.getName();
                if(!name.equals(startingProcess)) {
                    running = new ProcessInfo();
                    running.setAncestor(processInfo);
                    proc = parseProcessList(procParms,running);

                    if(name.equals(onErrorProcess)) {
                        running.setOnError();
                    }

                    flow.add(running);
                }
            }
        } catch (Exception e) {
        }
        return flow;
    }

    private IProcess parseProcessList(ProcessParm procParms, ProcessInfo running) {
        ParmHandler po = procParms.getParms();
        String name = procParms.getName();

        IProcess proc = null;
        // Loaded children are reused when available; otherwise a component is loaded from the
        // parameters alone, without a config name or job ticket.
        if (m_allProcesses != null) {
            proc = m_allProcesses[getProcessIndexByName(name)];
        } else {
            proc = (IProcess)getSystem().loadComponent(po);
        }
        String className = proc.getClass().getName();

        running.setProcessName(name);
        running.setClassName(className);

        for (int i=0; i < procParms.getOutputCount(); i++) {
            running.getOutputList().add(procParms.getOutput(i));
        }

        running.getPropertyMap().putAll(resolveProperties(po));

        if (proc instanceof GenericProcess) {
            running.setExternalName(((GenericProcessParm)proc.getComponentParameters()).getWhatToRun());
        } else if (proc.getComponentParameters().isExternal()) {
            running.setExternalName(proc.getComponentParameters().getPoExternalLocation());
        }

        // A nested flow is described recursively, with this entry as the ancestor of its entries.
        if (proc instanceof ProcessFlow) {
            List subList = ((ProcessFlow)proc).getProcessFlowStructure(running);
            running.setProcessList(subList);
        }
        return proc;
    }

    /**
     * Turns a parameter handler into plain collections. Nested handlers become maps, a HashArray
     * becomes a LinkedHashMap in index order, and a List becomes a Vector. Inside those two, only
     * handler elements are converted further. A null handler gives an empty map.
     */
    public static Map resolveProperties(ParmHandler po) {
        Map properties = new HashMap();
        if (po != null) {
            PropertyInfo[] info = po.getParmInfo().getProperties();
            for (int i=0; i < info.length; i++) {
                String key = info[i].getName();
                Object value = po.getParmByName(key);
                if (value instanceof ParmHandler) {
                    value = resolveProperties((ParmHandler)value);
                } else if (value instanceof HashArray) {
                    HashArray tmp = (HashArray)value;
                    value = new LinkedHashMap();
                    for (int x=0; x<tmp.size(); x++) {
                        Object tmpKey = tmp.getKeyFor(x);
                        Object tmpValue = tmp.get(tmpKey);
                        if (tmpValue instanceof ParmHandler) {
                            tmpValue = resolveProperties((ParmHandler)tmpValue);
                        }
                        ((Map)value).put(tmpKey, tmpValue);
                    }
                } else if (value instanceof List) {
                    List tmp = (List)value;
                    value = new Vector();
                    for (int x=0; x<tmp.size(); x++) {
                        Object tmpValue = tmp.get(x);
                        if (tmpValue instanceof ParmHandler) {
                            tmpValue = resolveProperties((ParmHandler)tmpValue);
                        }
                        ((List)value).add(tmpValue);
                    }
                }
                properties.put(key, value);
            }
        }
        return properties;
    }

    //Debug/Test stuff
    public synchronized void pause() {
        // Takes effect at the next checkForPause, which runs only in debug mode before each
        // process.
        m_pause = true;
    }

    public synchronized void resume() {
        if (m_pause) {
            m_pause = false;
            // notify wakes one thread waiting in checkForPause.
            notify();
        }
    }

    public synchronized void cancel() {
        // The cancel flag is set on the ticket before any pause is released, so the woken thread
        // sees it and aborts.
        getJobTicket().isDebugCanceled(true);
        if (m_pause) {
            m_pause = false;
            notify();
        }
    }

    public boolean isCanceled() {
        return getJobTicket().isDebugCanceled();
    }

    /**
     * This blocks until resume or cancel clears m_pause; an interrupt counts as a cancel. A cancel
     * then aborts the run.
     */
    private synchronized void checkForPause() {
        while (m_pause) {
            try {
                wait();
            } catch (InterruptedException e) {
                getJobTicket().isDebugCanceled(true);
                break;
            }
        }
        // A cancel aborts even when the flow was never paused.
        if(isCanceled()) {
            throw new AbortBPEngineRuntimeException("Debug session is aborted.");
        }
    }
    /**
     * Null outside a run, because performProcess clears the history when it ends.
     */
    public List getProcesInfo() {
      return m_history;
    }

    public void reset() {
      // Only children that implement IReusable are reset; the loaded array is kept for the next
      // run.
      if (m_allProcesses != null) {
        for (int i=0; i < m_allProcesses.length; i++) {
          if (m_allProcesses[i] instanceof IReusable) {
            ((IReusable)m_allProcesses[i]).reset();
          }
        }
        GenericMessages.issueDebug(m_logger,"Process flow " + m_componentName + " was reset.");
      }
    }

    private void addHistory(ProcessInfo info, int index) {
        // Once process index 0 has been added more than LOOP_LIMIT times, the oldest LOOP_LIMIT ×
        // processCount entries are dropped. For example, with a limit of 1 and three processes,
        // the third visit to index 0 finds a count of 2, removes three entries and resets the
        // count to 1; adding that entry then raises it to 2.
        if (LOOP_LIMIT < 0) {
            //This will be the condition where no history for the process is kept
            return;
        }

        if (LOOP_LIMIT > 0 && m_loopCount > LOOP_LIMIT && index == 0) {
            int del  = LOOP_LIMIT * m_allProcesses.length;
            for (int i=0; i < del && m_history.size() > 0; i++) {
                m_history.remove(0);
            }
            m_loopCount = 1;
        }
        m_history.add(info); //just add history, don't check for failure

        if (index == 0) {
            m_loopCount++;
        }
    }

    /**
     * Flow types compare equal by their description text.
     */
    public static class FlowType {
        private final String m_desc;

        FlowType(String s) {
            m_desc = s;
        }

        public String toString() {
            return m_desc;
        }

        public boolean equals(Object o) {
            return o instanceof FlowType && m_desc.equals(((FlowType) o).m_desc);
        }

        public int hashCode() {
            return m_desc.hashCode();
        }
    }

}
