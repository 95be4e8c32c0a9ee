package com.selverix.framework.component;

/**
 * In BasePausableComponent, run loops over runComponent and a pause takes effect between calls.
 */
public interface IPausableComponent extends IComponent {

    /**
     * Pause, resume, cancel. The component must support this.
     */
    public void pause();
    public void resume();
    public void cancel();
    
    /**
     * Start the mechanism to handle the thread ...
     */
    public void run();
}
