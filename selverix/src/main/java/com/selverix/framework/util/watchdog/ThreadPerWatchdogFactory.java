package com.selverix.framework.util.watchdog;

/**
 * Erstellt für jedes zu überwachende Objekt einen eigenen Watchdog.
 * Wichtig: Wenn der Watchdog dieses Objekt verwaltet, <b>muss</b> dispose() vor dem Wegwerfen des Objekts
 * aufgerufen werden.
 */

public class ThreadPerWatchdogFactory implements WatchdogFactory {

    /**
     * Fixed at construction; every watchdog from this factory gets this same timeout, with no
     * check for zero or negative values.
     */
    private long timeout = 0;

    /**
     * Erzeugt eine neue Factory
     *
     * @param timeout Default-Timeout für die Watchdogs
     */
    public ThreadPerWatchdogFactory(long timeout) {
        this.timeout = timeout;
    }

    /**
     * Erzeugt einen Watchdog für das angegebene Objekt
     *
     * @param theTarget Das zu überwachende Objekt
     * @return Ein Watchdog
     */
    @Override
    public Watchdog getWatchdog(WatchdogTarget theTarget) {
        // A new watchdog on every call, never shared between targets, so each one needs its own
        // dispose().
        return new InaccurateTimeoutWatchdog(timeout,theTarget);
    }

}
