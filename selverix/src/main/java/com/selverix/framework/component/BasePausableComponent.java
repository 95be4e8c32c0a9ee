package com.selverix.framework.component;

/** 
 * This class is providing functionality for pause/resume/cancel.
 */
public abstract class BasePausableComponent extends BaseComponent implements IPausableComponent, IRunableComponent {

	private boolean m_paused = false;
	private boolean m_canceled = false;

	/** 
	 * Do nothing at initialize of the component, especially not
	 * start a (thread).
	 */
	public void initialize() {
	}

	/** 
	 * Pausing the thread.
	 */
	public void pause() {
		m_paused = true;
	}

	/** 
	 * Resume from pause.
	 */
	public synchronized void resume() {
		if (m_paused) {
			m_paused = false;
			// Wakes the thread blocked in checkForPause.
			notify();
		}
	}

	/** 
	 * Cancel = shut down.
	 */
	public synchronized void cancel() {
		m_canceled = true;

		// wake up a paused thread so it can end
		if (m_paused) {
			// Clears the pause so the waiting thread leaves checkForPause and run then sees
			// m_canceled.
			m_paused = false;
			notify();
		}
	}

	/** 
	 * Start the mechanism to handle the thread ...
	 */
	public final void run() {
		// runComponent is called once per pass. A pause takes effect only between passes, and the
		// loop ends on cancel or interrupt.
		while (!this.checkForPause() && !m_canceled && !Thread.interrupted()) {
			runComponent();
		}
	}

	/*---------------------------------------------------------------------*
	 Internal
	 *---------------------------------------------------------------------*/

	/** 
	 * Check for thread to pause. 
	 *
	 * @return true if the thread is paused, false if to run
	 */
	protected synchronized boolean checkForPause() {
		while (m_paused) {
			try {
				// waiting ..
				wait();
			} catch (InterruptedException ex) {
				// The interrupt is recorded as a cancel and the wait ends, so run stops.
				m_canceled = true;
				break;
			}
		}
		return m_paused;
	}
	
}
