package com.selverix.framework.function;

import com.selverix.framework.GenericMessages;
import com.selverix.framework.environment.IEnvironment;
import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.function.parm.FunctionDefParm;
import com.selverix.framework.function.parm.FunctionParm;
import com.selverix.framework.util.function.IFunctionManager;
import com.selverix.framework.util.message.ISelverixLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * This is the object factory that manages all IFunction objects.
 */
public class FunctionManager implements IFunctionManager {

    /**
     * All state is static, so every instance returned by init shares one registry.
     */
    private static ISelverixLogger m_logger;
    /**
     * Maps function name to Function. Hashtable rejects a null name with NullPointerException,
     * which setFunctionInstance catches and logs.
     */
    private static Map m_functions = new Hashtable();
    /**
     * Maps category to a name-ordered set of Functions; categories are listed in sorted order.
     */
    private static SortedMap m_categoryToFunctions = Collections.synchronizedSortedMap(new TreeMap());

    private static boolean m_isInitialized;
    private static IFunctionManager m_instance;


    //. +------------------------------------------------------------------+
    //. |               P U B L I C   I N T E R F A C E S                  |
    //. +------------------------------------------------------------------+

    /**
     * Starts this class, loading every function defined in the environment.
     *
     * @param    env The environment to load under management.
     * @param    logger An ISelverixLogger instance.
     * @return    An IFunctionManager instance.
     */
    public static IFunctionManager init(IEnvironment env, ISelverixLogger logger) {

        m_instance = new FunctionManager();
        // The flag stays false while definitions load and becomes true only after every one has
        // been tried.
        m_isInitialized = false;
        // Only categories are cleared here; names from an earlier load stay registered until
        // close().
        m_categoryToFunctions.clear();
        m_logger = logger;
        int fCount = 0;
        FunctionDefParm[] array = env.getFunctionDefs();

        for (int i = 0; i < array.length; i++) {

            FunctionDefParm comp = array[i];
            int count = comp.getFunctionCount();

            for (int x = 0; x < count; x++) {
                FunctionParm functionParm = comp.getFunction(x);
                // A failing definition is logged and skipped; fCount counts successes only.
                if (setFunctionInstance(functionParm))
                    fCount++;
            }
        }

        m_isInitialized = true;
        GenericMessages.issueInfo(logger,
                "Function Manager loaded " + fCount + " functions.");

        return m_instance;
    }


    /**
     * Closes this class.
     */
    public static void close() {
        m_functions.clear();
        m_categoryToFunctions.clear();
        GenericMessages.issueInfo(m_logger,
                "Function Manager closed.");
        m_logger = null;
        m_isInitialized = false;
        m_instance = null;
    }


    /**
     * Determines if this class is initialized.
     *
     * @return A boolean value.
     */
    public static boolean isInitialized() {
        return m_isInitialized;
    }


    /**
     * Returns a Collection of all loaded function's names.
     *
     * @return A Collection instance
     */
    public static Collection getFunctionNames() {
        // This is the live key view, so it changes as functions are added or cleared.
        return m_functions.keySet();
    }


    /**
     * Returns a Function instance by name.
     *
     * @param    name The name of the function
     * @return A Function instance
     */
    public static Function getFunctionInstance(String name) {
        return (Function) m_functions.get(name);
    }


    /**
     * Returns all loaded function categories.
     *
     * @return A Collection instance
     */
    public static Collection getFunctionCategories() {
        return m_categoryToFunctions.keySet();
    }


    /**
     * Returns an ArrayList of Function instances by category.
     *
     * @param    category The category to lookup
     * @return An ArrayList instance
     */
    public static ArrayList getFunctionsByCategory(String category) {
        // An unknown category gives an empty list. Otherwise the list is in name order.
        SortedSet functions = (SortedSet) m_categoryToFunctions.get(category);
        return functions == null ? new ArrayList() : new ArrayList(functions);
    }


    /**
     * Called to add or replace a function instance in the manager.
     *
     * @param    functionParm The function to add
     * @return A boolean value
     */
    public static synchronized boolean setFunctionInstance(FunctionParm functionParm) {

        boolean result = false;

        try {

            Function theFunction = new Function(functionParm);

            String category = functionParm.getCategory();
            SortedSet functions;

            // A null category makes this lookup throw before the name entry is stored, so the
            // function is reported as not loaded.
            if (m_categoryToFunctions.containsKey(category)) {
                functions = (SortedSet) m_categoryToFunctions.get(category);
                // The set matches entries by name and add never replaces an equal element, so the
                // old entry must go first or the stale instance would stay.
                if (functions.contains(theFunction))
                    functions.remove(theFunction);
            }
            else {

                // Entries under this name in other categories are dropped after the add below.
                Comparator comparator = new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        Function f1 = (Function) o1;
                        Function f2 = (Function) o2;
                        return f1.getFunctionName().compareTo(f2.getFunctionName());
                    }
                };

                functions = Collections.synchronizedSortedSet(
                        new TreeSet(comparator));

                m_categoryToFunctions.put(category, functions);
            }

            functions.add(theFunction);
            // Drops any entry under this name left in another category.
            Object[] categories = m_categoryToFunctions.keySet().toArray();
            for (int i = 0; i < categories.length; i++) {
                if (!categories[i].equals(category))
                    ((SortedSet) m_categoryToFunctions.get(categories[i])).remove(theFunction);
            }
            // Replaces any function already registered under this name.
            m_functions.put(functionParm.getName(), theFunction);
            result = true;

            GenericMessages.issueDebug(m_logger,
                    "Function Manager loaded \"" +
                            functionParm.getName() + "\" function.");
        }
        catch (Throwable ex) {
            // Catching Throwable limits errors such as a missing class definition to this one
            // function rather than aborting the whole load.
            GenericMessages.issueError(m_logger,
                    "Function Manager failed to load \"" +
                            functionParm.getName() + "\" function.", ex);
        }

        return result;
    }


    /**
     * Called to dynamically add a function instance to the manager.
     *
     * @param    functionParm The function to add
     * @return A boolean value
     */
    public static boolean addFunctionInstance(FunctionParm functionParm) {
        boolean result = false;

        // An existing name is left untouched and gives false.
        if (!m_functions.containsKey(functionParm.getName()))
            result = setFunctionInstance(functionParm);

        return result;
    }


    /**
     * Called to execute a loaded function.
     *
     * @param    functionName    The name of the function to find and run.
     * @param    args            The arguments supplied to the function.
     * @param    userContext    A general purpose field, the actual usage of which is
     * function dependent.
     * @return The function result.
     * @throws    GenericRuntimeException if the function is not found.
     */
    public Object execute(String functionName, List args, Object userContext) {

        Object resolved = null;

        // A fresh ArgList per call. The context goes in through setUserContext, so getJobTicket
        // works only if that context is a JobTicket.
        ArgList argList = new ArgList(args);
        argList.setUserContext(userContext);

        // Lookup uses the static registry, so after close() every name is reported as not found.
        Function function = FunctionManager.getFunctionInstance(functionName);

        if (function == null) {
            throw new GenericRuntimeException(
                    "Function \"" + functionName + "\" not found.");
        }

        resolved = function.execute(argList);

        return resolved;
    }

}
