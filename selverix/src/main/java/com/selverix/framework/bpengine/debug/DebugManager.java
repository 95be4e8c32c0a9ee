package com.selverix.framework.bpengine.debug;

import com.selverix.framework.bpengine.ProcessFlow;
import com.selverix.framework.component.BaseComponent;
import com.selverix.framework.component.ComponentStatus;
import com.selverix.framework.component.EventCode;
import com.selverix.framework.component.IComponentObserver;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.transaction.ProcessInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
* This class is controls the actions of the debug command such as:
*    stepOver, stepInto, stepOut, cancel and continue
* BreakPoints can also be placed in the program that will stop the program
* while in debug mode.
*
*/
public class DebugManager implements IComponentObserver
{
    /**
     * The command letters only need to differ from one another. RUNNING_STATUS, by contrast, is
     * compared with the job ticket status.
     */
    private static char STEP_OVER = 'O';
    private static char STEP_INTO = 'I';
    private static char STEP_OUT = 'T';
    private static char CANCEL = 'C';
    private static char CONTINUE = 'N';
    private final static char RUNNING_STATUS = 'R';

    /**
     * Static, so breakpoints are shared by every DebugManager in the JVM. Entries have the form
     * "flow:process".
     */
    private static ArrayList m_breakPointStack = new ArrayList();

    private JobTicket m_jobTicket = null;
    private ArrayList m_allObservers = null;
    /**
     * m_debugCommand is the command last chosen. m_currentCommand is the one that governs now, and
     * it is CONTINUE while a flow is being stepped over or out of.
     */
    private char m_debugCommand;
    private char m_currentCommand;
    /**
     * Names the flow whose end restores the chosen command. It is empty when there is none.
     */
    private String m_returnProcessFlow = "";
    /**
     * Holds flows paused at a process. The next command releases all of them at once.
     */
    private Stack m_pausedProcessFlow = new Stack();

    /**
     * Insertion order matters, because restarting from a key drops every later checkpoint. Keys
     * have the form "flow:process$millis$".
     */
    Map m_callStack = new LinkedHashMap();

    ISystem m_system;

    /**
     * Constructor to create the debugger.
     * @param jt - the Job Ticket
     * @param system - the System
     */
    public DebugManager(JobTicket jt, ISystem system)
    {
        m_jobTicket = jt;
        m_system = system;
        // The observer is registered here so issueEvent sees events from the first submit.
        m_jobTicket.isDebugMode(true);
        m_jobTicket.addComponentObserver(this);
    }

    /**
     * This method kicks off the Job
     */
    public void debug()
    {
        m_debugCommand = CONTINUE;
        m_currentCommand = CONTINUE;
        m_system.submitJob(m_jobTicket);
    }

    /**
     * This method kicks off the Job where a specific Component should resume.
     * @param callStack - the name process flow branch to resume from
     * @param jt - JobTicket (optional)
     * @return JobTicket - the newly reconstructed Job Ticket.
     */
    public JobTicket debug(String callStack, JobTicket jt)
    {
        // Observers are taken before cancel() and the ticket swap, so they can be re-registered on
        // the restored ticket.
        List allObservers = m_jobTicket.getAllComponentObservers();

        //stops current job
        cancel();
        //start job after last save point
        synchronized (m_callStack) 
        {
            // Restores the checkpoint whose key equals callStack. When jt is null a new ticket is
            // built; otherwise jt is overwritten. If nothing matches and jt was given, jt is
            // submitted unchanged; if jt was null, the exception below is thrown.
            Iterator it = m_callStack.keySet().iterator();

            while (it.hasNext())
            {
                String key = (String) it.next();

                if (key.equals(callStack))
                {
                    if (jt == null)
                    {
                        jt = ((JobTicketBreakPointVars)m_callStack.get(callStack)).restoreFromCheckpoint();
                    }
                    else
                    {
                        jt = ((JobTicketBreakPointVars)m_callStack.get(callStack)).restoreFromCheckpoint(jt);
                    }

                    // Removing through the iterator lets later checkpoints be dropped without a
                    // ConcurrentModificationException. The matched checkpoint itself is kept.
                    while (it.hasNext())
                    {
                        it.next();
                        it.remove();
                    }

                    break;
                }
            }
        }

        if (jt != null)
        {
            m_jobTicket = jt;
            m_jobTicket.isDebugMode(true);
            Iterator i = allObservers.iterator();

            while (i.hasNext())
            {
                IComponentObserver observer = (IComponentObserver) i.next();
                m_jobTicket.addComponentObserver(observer);
            }

            // Stepping state is reset so the restarted job runs until a breakpoint.
            m_returnProcessFlow = "";
            m_pausedProcessFlow.clear();

            m_debugCommand = CONTINUE;
            m_currentCommand = CONTINUE;
            m_system.submitJob(m_jobTicket);

            return m_jobTicket;
        }
        else
        {
            throw new GenericRuntimeException("Debugger failed to restart. \""  + callStack + "\" not found.");
        }
    }

    /**
     * This method restarts the Job where a specific Component should resume
     * without constructing a new Job Ticket.
     * @param callStack - the name process flow branch to resume from
     * @return JobTicket- the newly reconstructed Job Ticket.
     */
    public JobTicket debug(String callStack)
    {
        return debug(callStack, null);
    }

    /**
     * Returns the current Job Ticket
     * @return JobTicket
     */
    public JobTicket getJobTicket()
    {
        return m_jobTicket;
    }

    /**
     * This method steps over one step in the debugger.
     */
    public void stepOver()
    {
        setDebugCommand(STEP_OVER);
    }

    /**
     * This method steps into one step in the debugger.
     */
    public void stepInto()
    {
        setDebugCommand(STEP_INTO);
    }

    /**
     * This method steps out one step in the debugger.
     */
    public void stepOut()
    {
        setDebugCommand(STEP_OUT);
    }

    /**
     * This method cancels the debugger.
     */
    public void cancel()
    {
        setDebugCommand(CANCEL);
    }

    /**
     * This method continues the debugger.
     */
    public void continueRun()
    {
        setDebugCommand(CONTINUE);
    }


    /**
     * This method does common cleanup when the debugging command changes.
     * @param cmd
     */
    private void setDebugCommand(char cmd)
    {
        m_debugCommand = cmd;
        m_currentCommand = cmd;

        // The stack is emptied either way, so each paused flow is cancelled or resumed exactly
        // once.
        if (cmd == CANCEL)
        {
            while (!m_pausedProcessFlow.empty())
            {
                ((ProcessFlow)m_pausedProcessFlow.pop()).cancel();
            }
        }
        else
        {
            while (!m_pausedProcessFlow.empty())
            {
                ((ProcessFlow)m_pausedProcessFlow.pop()).resume();
            }
        }
    }

    /**
     * Returns the saved Job Ticket checkpoints, keyed by the call stack entry.
     * @return the call stack map
     */
    public Map getCallStack()
    {
        // Returns the live map, not a copy.
        return m_callStack;
    }

    /**
     * This method is called when a Component event has occurred.
     * @param eventCode - the EventCode
     * @param obj - the current Component
     */
    public void issueEvent(EventCode eventCode, Object obj)
    {
        if (BaseComponent.PROCESSFLOW_START_EVENT.equals(eventCode) ||
            BaseComponent.PROCESSFLOW_END_EVENT.equals(eventCode) ||
            BaseComponent.PROCESSFLOW_PROCESS_STARTING_EVENT.equals(eventCode))
        {
            ProcessFlow processFlow = (ProcessFlow)obj;
            // External flows are named by their external location, others by component name. The
            // same name is used in checkpoint keys, breakpoints and m_returnProcessFlow.
            String extName = "";

            if (processFlow.getComponentParameters().isExternal())
            {
                extName = processFlow.getComponentParameters().getPoExternalLocation();
            }
            else
            {
                extName = processFlow.getComponentName();
            }

            if (BaseComponent.PROCESSFLOW_START_EVENT.equals(eventCode))
            {
                // Entering a flow while stepping over or out runs that flow freely until it ends.
                // The CONTINUE test keeps the outermost such flow recorded when nested flows
                // start.
                if ((m_debugCommand == STEP_OVER || m_debugCommand == STEP_OUT) && m_currentCommand != CONTINUE)
                {
                    m_currentCommand = CONTINUE;
                    m_returnProcessFlow = extName;
                }
            }
            else if (BaseComponent.PROCESSFLOW_END_EVENT.equals(eventCode))
            {
                // Either the flow being stepped over ended or the job's top-level flow did, so the
                // chosen command is restored.
                if (m_returnProcessFlow.equals(extName) || getJobTicket().getComponentName().equals(extName))
                {
                    m_currentCommand = m_debugCommand;
                    m_returnProcessFlow = "";

                    // getEventCode keeps PROCESSFLOW_END_EVENT only for the top-level flow, so
                    // observers hear only of that flow's normal end.
                    if (BaseComponent.PROCESSFLOW_END_EVENT.equals(getEventCode(eventCode, extName)) && !processFlow.isCanceled())
                    {
                        notifyObservers(getEventCode(eventCode, extName), getCallStack());
                    }
                }
                else
                {
                    // When stepping out of a nested flow, execution stops at the next process of
                    // the parent, as for a step over.
                    if (m_currentCommand == STEP_OUT)
                    {
                        m_debugCommand = STEP_OVER;
                        m_currentCommand = m_debugCommand;
                        notifyObservers(getEventCode(eventCode, extName), getCallStack());
                    }
                }
            }
            else
            {
                // Each process start pauses the flow first. Below, it is resumed unless execution
                // stops here.
                processFlow.pause();

                List processInfoList = processFlow.getProcesInfo();
                // The last entry is the process about to start, so the list must not be empty.
                int lastIndex = processInfoList.size() - 1;
                ProcessInfo info = (ProcessInfo)processInfoList.get(lastIndex);

                String name = info.getProcessName();
                // For example, flow "test" and process "p1" at 1000 ms give "test:p1$1000$". The
                // time keeps repeated visits apart. Two visits in the same millisecond share a
                // key, and the later checkpoint replaces the earlier one in its original position.
                String key = extName + ":" + name + "$" + System.currentTimeMillis() + "$";

                //save the JobTicket vars so it can be used to restart the program
                synchronized (m_callStack)
                {
                    m_callStack.put(key, JobTicketBreakPointVars.getInstance(m_jobTicket));
                }
                String breakPoint = extName + ":" + name;

                // Under CONTINUE, only a matching breakpoint stops the flow.
                if (m_currentCommand == CONTINUE && (m_breakPointStack == null || !m_breakPointStack.contains(breakPoint)))
                {
                    processFlow.resume();
                }
                else if (m_currentCommand == STEP_OUT)
                {
                    // Runs to the end of this flow, then stops at the next process as for a step
                    // over.
                    m_debugCommand = STEP_OVER;
                    m_currentCommand = CONTINUE;
                    m_returnProcessFlow = extName;
                    processFlow.resume();
                }
                else
                {
                    // The flow stays stopped here until the next command.
                    m_pausedProcessFlow.push(processFlow);
                    notifyObservers(getEventCode(eventCode, extName), m_callStack);
                }
            }
        }
    }

    public void statusHasChanged(ComponentStatus status)
    {
        //do nothing for now
    }

    private EventCode getEventCode(EventCode eventCode, String extName)
    {
        EventCode code = eventCode;

        // Events of any flow other than the job's top-level one are reported as subprocess-flow
        // events.
        if (!getJobTicket().getComponentName().equals(extName) && BaseComponent.PROCESSFLOW_START_EVENT.equals(eventCode))
        {
            code = BaseComponent.SUBPROCESSFLOW_START_EVENT;
        }

        if (!getJobTicket().getComponentName().equals(extName) && BaseComponent.PROCESSFLOW_END_EVENT.equals(eventCode))
        {
            code = BaseComponent.SUBPROCESSFLOW_END_EVENT;
        }

        return code;
    }

    /**
     * This method adds a breakPoint in the program such that when a process Flow
     * reaches it, the process flow pauses. Format of BreakPoint = ProcessFlowName:ProcessName
     * e.g. test:processName1
     * @param breakPoint
     */
    public static void addBreakPoint(String breakPoint)
    {
        // Null is ignored and duplicates are not added.
        if (breakPoint != null)
        {
            if (!m_breakPointStack.contains(breakPoint))
            {
                synchronized (m_breakPointStack)
                {
                    m_breakPointStack.add(breakPoint);
                }
            }
        }
    }

    /**
     * This method determines if a breakPoint in the program has already been
     * added.
     * Format of BreakPoint = ProcessFlowName:ProcessName
     * e.g. test:processName1
     * @param breakPoint
     * @return true if the breakPoint is in the list
     */
    public static boolean breakPointAlreadyAdded(String breakPoint)
    {
        return (m_breakPointStack.contains(breakPoint));
    }

    /**
     * This method removes a breakPoint in the program.
     * @param breakPoint
     */
    public static void removeBreakPoint(String breakPoint)
    {
        if (breakPoint != null)
        {
            if (m_breakPointStack != null)
            {
                synchronized (m_breakPointStack)
                {
                    m_breakPointStack.remove(breakPoint);
                }
            }
        }
    }

    /**
     * This method gets all the breakPoints in the program.
     * @return All Break Points
     */
    public static Collection getAllBreakPoints()
    {
        // Returns the live shared list, not a copy.
        return m_breakPointStack;
    }

    /**
     * This method removes all breakPoints.
     */
    public static void clearBreakPoints()
    {
        if (m_breakPointStack != null)
        {
            synchronized (m_breakPointStack)
            {
                m_breakPointStack.clear();
            }
        }
    }

    /**
     * Adds Debugger observers.
     * @param observer - the Debugger
     */
    public void addObserver(IComponentObserver observer)
    {
        // The list exists only after the first add. Until then, remove, clear and notify do
        // nothing.
        lazyCreateObserverVector();

        if (observer != null)
        {
            synchronized (m_allObservers)
            {
                m_allObservers.add(observer);
            }
        }
    }

    /**
     * Removes Debugger observers.
     * @param observer - the Debugger
     */
    public void removeObserver(IComponentObserver observer)
    {
        if (observer != null)
        {
            if (m_allObservers != null)
            {
                synchronized (m_allObservers)
                {
                    for (int i=0; i < m_allObservers.size(); i++)
                    {
                        // Observers are compared by identity, and only the first match is removed.
                        if (observer == m_allObservers.get(i))
                        {
                            m_allObservers.remove(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    public void clearObservers()
    {
        if (m_allObservers != null)
        {
            synchronized (m_allObservers)
            {
                m_allObservers.clear();
            }
        }
    }

    /**
     * Notifies subscribed Observers of current events.
     * @param eventCode
     * @param obj
     */
    public void notifyObservers(EventCode eventCode, Object obj)
    {
        if (m_allObservers != null)
        {
            synchronized (m_allObservers)
            {
                // Observers are called in order of addition while the list is locked.
                for (int i=0; i < m_allObservers.size() ; i++)
                {
                    IComponentObserver observer = (IComponentObserver) m_allObservers.get(i);
                    observer.issueEvent(eventCode, obj);
                }
            }
        }
    }

    private synchronized void lazyCreateObserverVector()
    {
        if (m_allObservers == null)
        {
            m_allObservers = new ArrayList();
        }
    }

    /**
    * This method determines if the debugger is currently running.
    * @return true if the debugger is running
    */
    public boolean isDebugging()
    {
        boolean result = false;

        if (getJobTicket() != null)
        {
            result = RUNNING_STATUS == getJobTicket().getStatus();
        }

        return result;
    }
}
