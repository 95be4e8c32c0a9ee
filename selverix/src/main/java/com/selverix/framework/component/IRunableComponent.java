package com.selverix.framework.component;

/**
 * BasePausableComponent.run calls runComponent repeatedly. Each call should do a bounded piece of
 * work and return, so that pause and cancel can take effect. A component with no definitions can
 * return an empty array, such as JobVarDef.EMPTY_ARRAY.
 */
public interface IRunableComponent extends IComponent {
    
    /**
     * Implements the runable/thread interface.
     */
    void runComponent();

    /**
     * The subclass of a Component should define the required job vars, such that
     * validation of the job definition may take place. 
     * 
     * @return An array of defined job var. References (names) which must be 
     * defined (or have at least the same name) in the job definiton
     */
    JobVarDef[] getRequiredJobVars();
    
    /**
     * The subclass of a Component should define the required job sources, such that
     * validation of the job definition may take place. 
     * 
     * @return An array of defined source result references (names) which 
     * must be defined (or have at least the same name) in the job definiton
     */
    SourceResultDef[] getRequiredSources();
    
    /**
     * The subclass of a Component should define the job results, such that
     * validation of the job definition may take place. 
     * 
     * @return An array of defined results references (names) which must be 
     * defined (and be at least the same name) in the job definition
     */
    SourceResultDef[] getCreatedResults();

}
