package com.selverix.framework.component;

/**
 * The component calls these while holding its observer list lock, so they should return quickly.
 */
public interface IComponentObserver {

    /**
     * Callback method for the component. 
     */
    public void statusHasChanged(ComponentStatus status);

    /**
     * Here we have the event with the event code and the traget.
     * @param eventCode the event code
     * @param obj the event object
     */
    public void issueEvent(EventCode eventCode, Object obj);
}
