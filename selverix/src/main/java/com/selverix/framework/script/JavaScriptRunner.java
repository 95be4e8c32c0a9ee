package com.selverix.framework.script;

import java.io.FileReader;
import java.io.Reader;

import javax.script.Bindings;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.SimpleBindings;

import com.selverix.framework.exceptions.GenericRuntimeException;

/**
 * Runs a JavaScript script, given as text or as a file name, through the javax.script
 * JavaScript engine. One runner holds one engine and runs one script at a time; runners are
 * shared through JavaScriptRunnerPool.
 */
public class JavaScriptRunner
{
    private ScriptEngine m_engine;

    /**
     * Creates the runner and its engine.
     * @throws GenericRuntimeException if no JavaScript engine is available.
     */
    public JavaScriptRunner()
    {
        m_engine = new ScriptEngineManager(JavaScriptRunner.class.getClassLoader())
                .getEngineByName("javascript");
        if (m_engine == null)
        {
            throw new GenericRuntimeException("No JavaScript engine is available.");
        }
    }

    /**
     * Returns a new, empty set of parameters for runScript.
     * @return Parameters
     */
    public static Parameters newParms()
    {
        return new Parameters();
    }

    /**
     * Runs the script of the parameters with their bindings. A script text is used when set,
     * otherwise the script file is read.
     * @param parms the script and its bindings
     * @return the value of the script's last statement
     * @throws Exception when the script cannot be read or fails
     */
    public Results runScript(Parameters parms) throws Exception
    {
        Object result;
        if (parms.getScript() != null)
        {
            result = m_engine.eval(parms.getScript(), parms.getBindings());
        }
        else
        {
            Reader reader = new FileReader(parms.getScriptFilename());
            try
            {
                result = m_engine.eval(reader, parms.getBindings());
            }
            finally
            {
                reader.close();
            }
        }
        return new Results(result);
    }

    /**
     * The script to run and the variables it sees.
     */
    public static class Parameters
    {
        private String m_script = null;
        private String m_scriptFilename = null;
        private Bindings m_bindings = new SimpleBindings();

        public String getScript()
        {
            return m_script;
        }

        public void setScript(String script)
        {
            m_script = script;
        }

        public String getScriptFilename()
        {
            return m_scriptFilename;
        }

        public void setScriptFilename(String scriptFilename)
        {
            m_scriptFilename = scriptFilename;
        }

        /**
         * The variables the script sees, by name.
         * @return the live Bindings
         */
        public Bindings getBindings()
        {
            return m_bindings;
        }
    }

    /**
     * The outcome of a script.
     */
    public static class Results
    {
        private Object m_result;

        Results(Object result)
        {
            m_result = result;
        }

        /**
         * The script's value as text, or null when it has none.
         * @return String
         */
        public String getResultString()
        {
            return (m_result == null) ? null : m_result.toString();
        }
    }
}
