package com.selverix.framework.script;

import org.apache.commons.pool.BasePoolableObjectFactory;
import org.apache.commons.pool.impl.GenericObjectPool;

import com.selverix.framework.exceptions.GenericRuntimeException;

/**
 * The shared pool of JavaScriptRunner instances, so an engine is not built for every script.
 * The pool grows as needed.
 */
public class JavaScriptRunnerPool
{
    private static JavaScriptRunnerPool m_instance = new JavaScriptRunnerPool();

    private GenericObjectPool m_pool;

    private JavaScriptRunnerPool()
    {
        m_pool = new GenericObjectPool(new BasePoolableObjectFactory()
        {
            public Object makeObject()
            {
                return new JavaScriptRunner();
            }
        });
        m_pool.setMaxActive(-1);
    }

    public static JavaScriptRunnerPool getInstance()
    {
        return m_instance;
    }

    /**
     * Takes an idle runner, or a new one when none is idle.
     * @return a JavaScriptRunner
     */
    public Object borrowInstance()
    {
        try
        {
            return m_pool.borrowObject();
        }
        catch (Exception e)
        {
            throw new GenericRuntimeException("Failed to obtain a JavaScript runner.", e);
        }
    }

    /**
     * Gives a borrowed runner back to the pool.
     * @param runner the JavaScriptRunner
     */
    public void returnInstance(Object runner)
    {
        try
        {
            m_pool.returnObject(runner);
        }
        catch (Exception e)
        {
            throw new GenericRuntimeException("Failed to return a JavaScript runner.", e);
        }
    }
}
