package com.selverix.framework.util.watchdog;

/**
 * Kapselt einen Laufzeit-Watchdog
 */

public interface Watchdog {
    /**
     * Startet die Überwachung
     */
    public void start();

    /**
     * Setzt die Überwachung zurück
     */
    public void reset();

    /**
     * Stoppt die Überwachung
     */
    public void stop();

    /**
     * Beendet diesen Watchdog.
     */
    public void dispose();
}
