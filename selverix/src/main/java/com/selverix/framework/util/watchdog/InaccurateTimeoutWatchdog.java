package com.selverix.framework.util.watchdog;

/**
 * Ein Watchdog mit eigenem Thread: ist seit start() oder dem letzten reset() das Timeout
 * verstrichen, ruft er einmal execute() seines Targets auf und überwacht danach nicht mehr, bis
 * start() erneut aufgerufen wird.
 * Ungenau: reset() merkt sich nur die Zeit und weckt den Thread nicht, damit häufige Resets
 * billig bleiben; der Thread prüft die Zeit erst beim Aufwachen.
 * Der Thread läuft bis dispose().
 */

public class InaccurateTimeoutWatchdog implements Watchdog, Runnable {

    private long m_timeout;

    private WatchdogTarget m_target;

    /** Zeit (ms) von start() bzw. dem letzten reset() */
    private volatile long m_lastReset = 0;

    /** true zwischen start() und stop() bzw. dem Auslösen */
    private boolean m_watching = false;

    private boolean m_disposed = false;

    /**
     * Erzeugt den Watchdog und startet seinen Thread; überwacht wird erst nach start().
     *
     * @param timeout Timeout in Millisekunden
     * @param theTarget Das zu überwachende Objekt
     */
    public InaccurateTimeoutWatchdog(long timeout, WatchdogTarget theTarget) {
        m_timeout = timeout;
        m_target = theTarget;
        Thread thread = new Thread(this, "Watchdog");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public synchronized void start() {
        m_lastReset = System.currentTimeMillis();
        m_watching = true;
        notifyAll();
    }

    @Override
    public void reset() {
        m_lastReset = System.currentTimeMillis();
    }

    @Override
    public synchronized void stop() {
        m_watching = false;
        notifyAll();
    }

    @Override
    public synchronized void dispose() {
        m_disposed = true;
        notifyAll();
    }

    /**
     * Wartet auf start(), dann bis zum Ablauf des Timeouts, und ruft das Target außerhalb der
     * Sperre auf.
     */
    @Override
    public void run() {
        try {
            while (true) {
                synchronized (this) {
                    if (m_disposed) {
                        return;
                    }
                    if (!m_watching) {
                        wait();
                        continue;
                    }
                    long rest = m_lastReset + m_timeout - System.currentTimeMillis();
                    if (rest > 0) {
                        wait(rest);
                        continue;
                    }
                    m_watching = false;
                }
                m_target.execute();
            }
        } catch (InterruptedException e) {
            // beendet den Thread wie dispose()
        }
    }
}
