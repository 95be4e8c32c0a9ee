package com.selverix.framework.component;

/**
 * Receives the ticket itself, and the current status is read from it.
 */
public interface IJobTicketListener {

    /**
     * Callback method for the jobticket, invoked when the status of the
     * given job ticket has changed.
     */
    public void statusHasChanged(JobTicket jobTicket);

}
