/*
 * Base for log listeners that keeps an id, a type, an appender-loop flag and one enable flag for
 * each log level, leaving the four log methods and shutdown to subclasses. All flags start true
 * and the level starts at DEBUG, so a new listener passes every level. initForLevel(String) parses
 * a level name and hands the result to initForLevel(LevelEnum), which records the level and sets
 * the flags so that the chosen level and the levels above it stay enabled. Equality and hash code
 * both depend only on the id.
 */
package com.selverix.framework.util.message;

import com.selverix.d2e.parm.ParmException;
import com.selverix.framework.logging.parm.LevelEnum;

import java.io.Serializable;

public abstract class AbstractSelverixLogListener
    implements
        ISelverixLogListener,
        Serializable {

    /**
     * Each flag starts true, so a listener that never gets initForLevel accepts every level.
     */
    private boolean m_configEnabled = true;

    private boolean m_debugEnabled = true;

    private boolean m_errorEnabled = true;

    private boolean m_fatalEnabled = true;

    private boolean m_infoEnabled = true;

    private boolean m_summaryEnabled = true;

    private boolean m_warningEnabled = true;

    /**
     * Protected so subclasses can read the level last passed to initForLevel(LevelEnum).
     */
    protected LevelEnum m_level = LevelEnum.DEBUG;

    private int m_type;

    protected String m_id = null;

    private boolean m_appenderLoop = false;

    @Override
    public String getId() {
        return m_id;
    }

    @Override
    public void setId(String id) {
        m_id = id;
    }

    @Override
    public int getType() {
        return m_type;
    }

    @Override
    public void setType(int type) {
        m_type = type;
    }

    @Override
    public void setAppenderLoop(boolean val) {
        m_appenderLoop = val;
    }

    @Override
    public boolean isAppenderLoop() {
        return m_appenderLoop;
    }

    @Override
    public boolean equals(Object listener) {
        // Two listeners are equal when the other listener's id equals this id; the argument must
        // be an ISelverixLogListener with a non-null id, as the cast and the call on its id
        // require.
        return ((ISelverixLogListener)listener).getId().equals(m_id);

    }

    @Override
    public int hashCode() {
        // Hashes only the id, matching equals; a null id hashes to 0.
        return (m_id == null) ? 0 : m_id.hashCode();
    }

    @Override
    public boolean isConfigEnabled(String id) {
        // The id argument is not consulted; the result is the single flag kept for this level.
        return m_configEnabled;
    }

    @Override
    public void setConfigEnabled(boolean val) {
        m_configEnabled = val;
    }

    @Override
    public boolean isDebugEnabled() {
        return m_debugEnabled;
    }

    @Override
    public void setDebugEnabled(boolean val) {
        m_debugEnabled = val;
    }

    @Override
    public boolean isErrorEnabled(String id) {
        return m_errorEnabled;
    }

    @Override
    public void setErrorEnabled(boolean val) {
        m_errorEnabled = val;
    }

    @Override
    public boolean isFatalEnabled(String id) {
        return m_fatalEnabled;
    }

    @Override
    public void setFatalEnabled(boolean val) {
        m_fatalEnabled = val;
    }

    @Override
    public boolean isInfoEnabled(String id) {
        return m_infoEnabled;
    }

    @Override
    public void setInfoEnabled(boolean val) {
        m_infoEnabled = val;
    }

    @Override
    public boolean isSummaryEnabled(String id) {
        return m_summaryEnabled;
    }

    @Override
    public void setSummaryEnabled(boolean val) {
        m_summaryEnabled = val;
    }

    @Override
    public boolean isWarningEnabled(String id) {
        return m_warningEnabled;
    }

    @Override
    public void setWarningEnabled(boolean val) {
        m_warningEnabled = val;
    }

    @Override
    public abstract void log(String message);

    @Override
    public abstract void log(String message, String throwableMsg);

    @Override
    public abstract void log(BaseMessage message);

    @Override
    public abstract void log(Throwable exc);

    @Override
    public abstract void shutdown();

    @Override
    public void initForLevel(String level) {
        LevelEnum newLevel;

        try {
            newLevel = LevelEnum.parseString(level);
        }
        catch (ParmException pe) {
            // unparsable level falls back to WARNING
            newLevel = LevelEnum.WARNING;
        }

        // A name that fails to parse therefore ends with warning, error and fatal enabled and the
        // other levels off.
        initForLevel(newLevel);

    }

    @Override
    public void initForLevel(LevelEnum level) {
        m_level = level;

        // The blocks are separate ifs, and each one sets all seven flags; a level that matches
        // none of them, such as null, updates m_level but leaves the flags as they were.
        if (level == LevelEnum.DEBUG) {
            this.setDebugEnabled(true);
            this.setInfoEnabled(true);
            this.setSummaryEnabled(true);
            this.setConfigEnabled(true);
            this.setWarningEnabled(true);
            this.setErrorEnabled(true);
            this.setFatalEnabled(true);

        }
        // INFO, CONFIG and SUMMARY are treated alike: only debug is turned off.
        if ((level == LevelEnum.INFO) || (level == LevelEnum.CONFIG)
                || (level == LevelEnum.SUMMARY)) {

            this.setDebugEnabled(false);
            this.setInfoEnabled(true);
            this.setSummaryEnabled(true);
            this.setConfigEnabled(true);
            this.setWarningEnabled(true);
            this.setErrorEnabled(true);
            this.setFatalEnabled(true);

        }
        if (level == LevelEnum.WARNING) {
            this.setDebugEnabled(false);
            this.setInfoEnabled(false);
            this.setSummaryEnabled(false);
            this.setConfigEnabled(false);
            this.setWarningEnabled(true);
            this.setErrorEnabled(true);
            this.setFatalEnabled(true);

        }
        if (level == LevelEnum.ERROR) {
            this.setDebugEnabled(false);
            this.setInfoEnabled(false);
            this.setSummaryEnabled(false);
            this.setConfigEnabled(false);
            this.setWarningEnabled(false);
            this.setErrorEnabled(true);
            this.setFatalEnabled(true);

        }
        // EXCEPTION is handled like FATAL, keeping only the fatal flag on.
        if ((level == LevelEnum.FATAL) || (level == LevelEnum.EXCEPTION)) {
            this.setDebugEnabled(false);
            this.setInfoEnabled(false);
            this.setSummaryEnabled(false);
            this.setConfigEnabled(false);
            this.setWarningEnabled(false);
            this.setErrorEnabled(false);
            this.setFatalEnabled(true);
        }

    }

}
