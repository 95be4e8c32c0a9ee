package com.selverix.framework.util.watchdog;

/**
 * Kontrakt für Objekte, die von einem Watchdog überwacht werden sollen
 */

public interface WatchdogTarget {
    /**
     * Wird vom Watchdog aufgerufen, wenn der Ablauf festgestellt wird.
     */
    public void execute();
}
