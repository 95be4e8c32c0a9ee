package com.selverix.framework.bpengine;

import com.selverix.framework.bpengine.parm.BPConditionParm;
import com.selverix.framework.component.IRunableComponent;

/**
 * A Process is a special type of Component. Unlike regular Components which
 * transform Job Data according to their embedded algorithms ("do this"),
 * a Process describes ("what's next?") the satisfactory path 
 * ("when Job Data is like this, do that", "when Job Data is like this, do this").
 * 
 *
 */
public interface IProcess extends IRunableComponent
{
    /**
     * Outputs are addressed by index. canCreateNewOutput and canRemoveOutput tell whether
     * createNewOutput and removeOutput may be used.
     */
    public int getNumberOfOutput();
    public String getOutputName(int index);
    public boolean canCreateNewOutput();
    public boolean removeOutput(int index);
    public boolean canRemoveOutput(int index);
    public BPConditionParm createNewOutput();
    public BPConditionParm getOutputCondition(int index);
    public int performProcess();
}
