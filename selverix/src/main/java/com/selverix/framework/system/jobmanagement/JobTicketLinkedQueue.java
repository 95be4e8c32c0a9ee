/*
 * Bounded FIFO of QueuedJobTicket entries that producers fill with put or offer and worker threads
 * drain with take or poll. Capacity is tracked as two permit counters, not as the list length.
 * insert spends a put-side permit under m_putGuard, and extract hands a permit to the take side
 * under this, so putters and takers seldom contend for one lock. A putter that runs out moves
 * permits across with reconcilePutPermits and waits on this until extract notifies it. Takers wait
 * on m_takeGuard and are woken by allowTake after each insert.
 */
package com.selverix.framework.system.jobmanagement;

import java.util.LinkedList;

public class JobTicketLinkedQueue 
{
    // To ensure minimum synchronization, put locks and take locks
    // are used only around methods that might block

    /** Locks for condition waits by put and take methods  **/
    protected final Object m_putGuard = new Object();
    /**
     * Takers wait on m_takeGuard and putters short of permits wait on this; put, offer and
     * setCapacity all hold m_putGuard, so only one thread at a time spends or reconciles put-side
     * permits.
     */
    protected final Object m_takeGuard = new Object();

    /** Current number of allowed puts */
    protected int m_putSidePutPermits;

    /** 
     * Put permits given back by takes since the last reconcile;
     * accessed only under synch on this
     */
    protected int m_takeSidePutPermits = 0;

    /**
     * size() is derived as m_capacity minus the permits held on both sides, not read from the
     * list.
     */
    protected int m_capacity;

    protected LinkedList m_queueList;

    /**
     * Starts with cap put-side permits and none on the take side, so size() starts at zero; a
     * capacity of zero or less is rejected.
     */
    public JobTicketLinkedQueue(int cap) {
        if (cap <= 0) throw new IllegalArgumentException();

        m_capacity = cap;
        m_putSidePutPermits = cap;
        m_queueList = new LinkedList();
    }
    
    public JobTicketLinkedQueue() {
        this(Integer.MAX_VALUE);
    }

    /** Move put permits from take side to put side; return current balance **/
    protected final int reconcilePutPermits() {
        // Called only while holding this, which guards m_takeSidePutPermits. Example: put side 0
        // and take side 2 after two takes leaves put side 2, take side 0, and returns 2.
        m_putSidePutPermits += m_takeSidePutPermits;
        m_takeSidePutPermits = 0;
        return m_putSidePutPermits;
    }

    public synchronized int capacity() {
        return m_capacity;
    }

    public synchronized int size() {
        // Example with cap 3: three puts leave the put side at 0, and one take adds 1 to the take
        // side, giving 3 - (1 + 0) = 2.
        return m_capacity - (m_takeSidePutPermits+m_putSidePutPermits);
    }

    public void setCapacity(int newCap) {
        if (newCap <= 0) throw new IllegalArgumentException();
        synchronized (m_putGuard) {
            synchronized (this) {
                // The change is applied as a permit delta and then reconciled. Shrinking from 5 to
                // 3 adds -2, which can leave the put side at or below zero until takes give
                // permits back; notifyAll makes every waiting putter recheck.
                m_takeSidePutPermits += (newCap - m_capacity);
                m_capacity = newCap;
                reconcilePutPermits();
                notifyAll();
            }
        }
    }
    
    /**
     * Scans from the head and removes and returns the first ticket whose status is not 'S', 'A' or
     * 'F'. Tickets in 'A' or 'F' are removed and dropped on the way. Each removal returns one
     * permit to the take side and notifies one putter waiting on this. Returns null when nothing
     * qualifies, including on an empty list.
     */
    protected synchronized Object extract() {
        Object x = null;
        synchronized(m_queueList) {
            for (int i = 0; i < m_queueList.size(); i++) {
                x = m_queueList.get(i);
                QueuedJobTicket jt = (QueuedJobTicket)x; 
                if (jt.getJobTicket().getStatus() == 'S') {
                    // Jobs with status 'S' stay queued and are skipped
                    x = null;
                } else {
                    if ((jt.getJobTicket().getStatus() == 'A') ||
                        (jt.getJobTicket().getStatus() == 'F')) {
                        m_queueList.remove(x);
                        // This job has been aborted or finished... Remove it from this queue.
                        x = null;
                        // The removal shifts the next entry into index i, so i steps back to
                        // examine it next.
                        i--;
                        m_takeSidePutPermits++;
                        notify();
                    } else {
                        // This job is good to handle... Dequeue it and run it.
                        m_queueList.remove(x);
                        m_takeSidePutPermits++;
                        notify();
        
                        return x;
        
                    }
                    
                }
            }
        
            // Every branch above clears x, so reaching here returns null.
            return x;
            
        }
    }
    
    /**
     * Returns the head without removing it or checking its status, so it may be a ticket that
     * extract would skip.
     */
    public Object peek() {
        
        Object x = null;
        synchronized (m_queueList) {
            if (!m_queueList.isEmpty()) {
                x = m_queueList.getFirst();
            }
        }

        return x;
    }
    
    public boolean peek(Object x) {
        
        synchronized (m_queueList) {
            return m_queueList.contains(x);
        }
    }
    
    public Object[] getQueueContent() {
        
        synchronized (m_queueList) {
            return m_queueList.toArray();
        }
    }
    
    /**
     * Waits on m_takeGuard, so wakeups come from allowTake after a put or offer. A woken taker may
     * still find only skipped tickets, so it loops and waits again.
     */
    public Object take() throws InterruptedException {
        Object x = null;
        if (Thread.interrupted()) throw new InterruptedException();
            
        synchronized (m_takeGuard) {
                
            try {
                x = extract();
                if (x != null) {
                    return x;
                }
                    
                for (;;) {
                    x = extract();
                    if (x != null) {
                        return x;
                    } else {
                        m_takeGuard.wait();
                    }
                }
            }
            catch (InterruptedException ex) {
                // Passes the wakeup to another taker so that a signal used up by this interrupted
                // thread is not lost.
                m_takeGuard.notify();
                throw ex;
            }
        }
    }

    /**
     * return an object, or null if timed out
     **/
    public Object poll(long msecs) throws InterruptedException {
        if (Thread.interrupted()) throw new InterruptedException();

        Object x = null;

        synchronized (m_takeGuard) {
            try {
                x = extract();
                if (x != null) {
                    return x;
                }
                    
                long waitTime = msecs;
                // With msecs of zero or less the clock is not read and waitTime is already
                // non-positive, so the call returns after one more extract without waiting.
                long start = (msecs <= 0) ? 0 : System.currentTimeMillis();
                for (;;) {
                    x = extract();
                    if (x != null || waitTime <= 0) {
                        return x;
                    }
                    else {
                        m_takeGuard.wait(waitTime);
                        // Example: with msecs 1000 and a wakeup after 400 ms, the next wait is 600
                        // ms; at zero or below the loop returns extract's result, possibly null.
                        waitTime = msecs - (System.currentTimeMillis() - start);
                    }
                }
            }
            catch (InterruptedException ex) {
                m_takeGuard.notify();
                throw ex;
            }
        }
    }
        
    public final void allowTake() {
        // Wake one waiting taker.

        synchronized (m_takeGuard) {
            m_takeGuard.notify();
        }
    }
    
    /**
     * The caller must hold m_putGuard, which guards m_putSidePutPermits. The entry is marked
     * queued ('Q') before it is appended.
     */
    protected void insert(Object x) {
        --m_putSidePutPermits;
        synchronized(m_queueList) {
            ((QueuedJobTicket) x).getJobTicket().setStatus('Q');
            m_queueList.addLast(x);
        }
    }

    public void put(Object x) throws InterruptedException {

        if (x == null) throw new IllegalArgumentException();
        if (Thread.interrupted()) throw new InterruptedException();
        
        synchronized (m_putGuard) {
        
            // While the put side has permits, the lock on this, which extract also uses, is not
            // taken.
            if (m_putSidePutPermits <= 0) {
                synchronized (this) {
                    if (reconcilePutPermits() <= 0) {
                        try {
                            do {
                                // Woken by extract's notify or setCapacity's notifyAll; the loop
                                // reconciles again because a wakeup does not promise a positive
                                // balance.
                                wait(); 
                            } while (reconcilePutPermits() <= 0);
                        }
                        catch (InterruptedException ex) {
                            // Hands the notification on to another waiting putter so that this
                            // interrupted thread does not swallow it.
                            notify();
                            throw ex;
                        }
                    }
                }
            }

            insert(x);
        }
        
        // Runs after m_putGuard is released, once the ticket is already in the list.
        allowTake();
    }

    /**
     * Returns false at once when no permit is free and msecs is zero or less, or when the
     * remaining wait runs out; it returns true once the ticket is inserted.
     */
    public boolean offer(Object x, long msecs) throws InterruptedException {

        if (x == null) throw new IllegalArgumentException();
        if (Thread.interrupted()) throw new InterruptedException();

        synchronized (m_putGuard) {
        
            if (m_putSidePutPermits <= 0) {
                synchronized (this) {
                    if (reconcilePutPermits() <= 0) {
                        if (msecs <= 0) {
                            return false;
                        } else {
                            try {
                                long waitTime = msecs;
                                long start = System.currentTimeMillis();
                                for (;;) {
                                    wait(waitTime);
                                    if (reconcilePutPermits() > 0) {
                                        break;
                                    }
                                    else {
                                        waitTime = msecs - (System.currentTimeMillis() - start);
                                        if (waitTime <= 0) {
                                            return false;
                                        }
                                    }
                                }
                            }
                            catch (InterruptedException ex) {
                                notify();
                                throw ex;
                            }
                        }
                    }
                }
            }

            insert(x);
        }
        
        allowTake();
        return true;

    }
    
    public boolean isEmpty() {
        synchronized(m_queueList) {
            return (m_queueList.size() == 0);
        }
    }
    
    /**
     * Takes the same lock order as take and extract (m_takeGuard, this, then the list), so no
     * taker is midway through extract while the count is read.
     */
    public int queueSize() {
        synchronized (m_takeGuard) {
            synchronized (this) {
                synchronized(m_queueList) {
                    return m_queueList.size();
                }
            }   
        }
    }
}
