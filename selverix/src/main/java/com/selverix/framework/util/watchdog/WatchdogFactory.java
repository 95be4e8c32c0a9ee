package com.selverix.framework.util.watchdog;

/**
 * Factory zum Erstellen von Watchdogs
 */

public interface WatchdogFactory {

    /**
     * Erzeugt einen Watchdog für das Objekt
     *
     * @param theTarget Der Watchdog-Target
     * @return Ein Watchdog
     */
    public Watchdog getWatchdog(WatchdogTarget theTarget);
}
