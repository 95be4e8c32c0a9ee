package com.selverix.framework.util.message;

import com.selverix.framework.logging.parm.LevelEnum;

public interface ISelverixLogListener extends ISelverixLogger {

    String getId();

    void setId(String id);

    void setType(int type);

    int getType();

    /**
     * AbstractSelverixLogListener compares ids here, so two listeners sharing an id count as equal.
     */
    @Override
    boolean equals(Object listener);

    boolean isAppenderLoop();

    void setAppenderLoop(boolean val);

    void shutdown();

    /**
     * AbstractSelverixLogListener declares this as log(message, throwableMsg). Both arguments are
     * strings.
     */
    void log(String id, String msg);

    void setConfigEnabled(boolean b);

    void setDebugEnabled(boolean b);

    void setErrorEnabled(boolean b);

    void setFatalEnabled(boolean b);

    void setInfoEnabled(boolean b);

    void setSummaryEnabled(boolean b);

    void setWarningEnabled(boolean b);

    void initForLevel(String level);

    void initForLevel(LevelEnum level);

}
