/*
 * Holds the fixed English texts of a job manager's status, profiling and error messages, each as a
 * text and help pair, and serves them three ways. Key lookups through ResourceBundle reach
 * handleGetObject, which reads a Properties map. The final retrieve methods return private static
 * fields. The static getLocalized methods ask the wrapper for its bundle and call the matching
 * retrieve method on it. Fields and map hold the same String objects, because the static block
 * assigns each field and stores that value under its key. Class initialization creates the wrapper
 * first, then fills the fields and the map, and publishes the map last.
 */
package com.selverix.framework.system.i18n;

import com.selverix.framework.util.ResourceBundleWrapper;

import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Message bundle whose texts are fixed in the static block at the end. Each message has a _text
 * and a _help entry, reachable three ways: by key through the ResourceBundle methods, through the
 * final retrieve methods, and through the static getLocalized methods, which go via the bundle the
 * wrapper returns.
 */
public class JobManagerMessageResources extends ResourceBundle
    implements IJobManagerRetriever {

    /**
     * Static initializers run in textual order, so this wrapper is built before the static block
     * at the end of the class has assigned m_properties or any message field. Anything that reads
     * this class's keys or texts from inside that call sees null for all of them.
     */
    private final static ResourceBundleWrapper m_myResources = ResourceBundleWrapper.
        getBundleWrapper(
            "com.selverix.framework.system.i18n.JobManagerMessageResources");

    /**
     * Assigned only at the end of the static block and never changed afterwards.
     */
    private final static Properties m_properties;

    /**
     * One wrapper for the whole class, created once during class initialization.
     */
    public static ResourceBundleWrapper getResources() {
        // The JVM runs this class's static initializers once, under its initialization lock. Any
        // thread that reaches this return after initialization has finished therefore sees the
        // wrapper and every message field assigned. This is the same object every getLocalized
        // method asks for its bundle, so what that bundle is decides their results.
        return m_myResources;
    }

    /**
     * Enumerates only the keys set in the static block, two per message: 25 messages give 50 keys.
     * Keys held by a parent bundle are not included.
     */
    public Enumeration getKeys() {
        // The map was created without defaults, so propertyNames yields exactly the keys stored by
        // the static block. Their order follows the map's hashing, not the order of the
        // setProperty calls, so callers must not rely on it, for example to list messages in
        // declaration order.
        return m_properties.propertyNames();
    }

    /**
     * Returns null for any key not set in the static block. ResourceBundle.getObject then falls
     * back to the parent bundle and throws MissingResourceException if none has the key. Values
     * found here are the same Strings the retrieve methods return.
     */
    public Object handleGetObject(String key) {
        // Each stored value went in through setProperty as a String, so getString's cast on what
        // this returns never fails for these keys. A null key reaches the map's lookup, which
        // rejects it with NullPointerException.
        return m_properties.getProperty(key);
    }

    /**
     * Public String constants initialized with literals are inlined into the classes that use
     * them. Changing a key string takes effect there only after they are recompiled. The four
     * Service messages take no arguments.
     */
    public static final String KEY_FOR_ServiceStartedMessage_text =
        "ServiceStartedMessage_text";

    /**
     * Each key string is its constant's name without the KEY_FOR_ prefix, which is also the name
     * of the private field holding the text. KEY_FOR_ServiceStartedMessage_help maps to
     * "ServiceStartedMessage_help" and to the field of that name, and every pair in the class
     * follows this pattern.
     */
    public static final String KEY_FOR_ServiceStartedMessage_help =
        "ServiceStartedMessage_help";

    /**
     * Private and not compile-time constants, so a text can change here without recompiling
     * callers. Callers reach it only through the retrieve and getLocalized methods or by key.
     */
    private static final String ServiceStartedMessage_text;

    /**
     * Like every _help field in the class, this one holds plain text with no placeholder, so it
     * can be shown as it is without any formatting step.
     */
    private static final String ServiceStartedMessage_help;

    /**
     * The object the wrapper returns must implement IJobManagerRetriever, or the cast throws
     * ClassCastException. It is used without a null check, so a null bundle ends in
     * NullPointerException on the next call. The text comes from that object, which need not be an
     * instance of this class. Every getLocalized method below follows this same path.
     */
    public static String getLocalizedServiceStartedMessageText() {
        IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
            getBundle();
        // When the bundle is an instance of this class, this call lands in the final method below.
        // That method returns the field, not the entry under the key, although both are the same
        // String.
        return retriever.retrieveServiceStartedMessageText();
    }

    /**
     * Returns the field directly, not the entry in m_properties, so no parent bundle is consulted.
     * Being final, it returns this same text on any subclass of this class. Other text can reach
     * callers through this path only from an IJobManagerRetriever that does not extend this class.
     */
    public final String retrieveServiceStartedMessageText() {
        return ServiceStartedMessage_text;
    }

    /**
     * The wrapper's bundle is fetched again on each call rather than kept in a field, so the call
     * uses whatever bundle the wrapper returns at that moment. Two calls can reach different
     * bundles if the wrapper's answer changes between them.
     */
    public static String getLocalizedServiceStartedMessageHelp() {
        IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
            getBundle();
        // For an instance of this class, the result is the same object that
        // getObject(KEY_FOR_ServiceStartedMessage_help) returns on that instance, because the
        // static block stored this field's value under that key.
        return retriever.retrieveServiceStartedMessageHelp();
    }

    /**
     * Final like every retrieve method here, so a subclass bundle cannot replace this text through
     * the retriever path. It could still override handleGetObject and answer key lookups
     * differently.
     */
    public final String retrieveServiceStartedMessageHelp() {
        return ServiceStartedMessage_help;
    }

    public static final String KEY_FOR_ServiceInitializedMessage_text =
        "ServiceInitializedMessage_text";

    public static final String KEY_FOR_ServiceInitializedMessage_help =
        "ServiceInitializedMessage_help";

    /**
     * The text, "Job Manager initialization ... end", contains a literal three-dot sequence, not a
     * placeholder. The same sequence appears in the started and stopped texts.
     */
    private static final String ServiceInitializedMessage_text;

    private static final String ServiceInitializedMessage_help;

    public static String getLocalizedServiceInitializedMessageText() {
        IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
            getBundle();
        return retriever.retrieveServiceInitializedMessageText();
    }

    public final String retrieveServiceInitializedMessageText() {
        return ServiceInitializedMessage_text;
    }

    public static String getLocalizedServiceInitializedMessageHelp() {
        IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
            getBundle();
        return retriever.retrieveServiceInitializedMessageHelp();
    }

    public final String retrieveServiceInitializedMessageHelp() {
        return ServiceInitializedMessage_help;
    }

    public static final String KEY_FOR_ServiceStoppedMessage_text =
        "ServiceStoppedMessage_text";

    public static final String KEY_FOR_ServiceStoppedMessage_help =
        "ServiceStoppedMessage_help";

    /**
     * Paired with the started text: both read "Job Manager ... " followed by one word, so the
     * started and stopped lines differ only in that last word.
     */
    private static final String ServiceStoppedMessage_text;

    private static final String ServiceStoppedMessage_help;

    /**
     * Returns whatever the wrapper's bundle answers. When that bundle belongs to this class, the
     * result is "Job Manager ... stopped".
     */
    public static String getLocalizedServiceStoppedMessageText() {
        IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
            getBundle();
        return retriever.retrieveServiceStoppedMessageText();
    }

    public final String retrieveServiceStoppedMessageText() {
        return ServiceStoppedMessage_text;
    }

    public static String getLocalizedServiceStoppedMessageHelp() {
        IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
            getBundle();
        return retriever.retrieveServiceStoppedMessageHelp();
    }

    public final String retrieveServiceStoppedMessageHelp() {
        return ServiceStoppedMessage_help;
    }

    public static final String KEY_FOR_ServiceInterruptedErrorMessage_text =
        "ServiceInterruptedErrorMessage_text";

    public static final String KEY_FOR_ServiceInterruptedErrorMessage_help =
        "ServiceInterruptedErrorMessage_help";

    /**
     * Holds "Job Manager interrupted". It is the only Error-named message that takes no arguments;
     * each of the six Error-named messages further down names the job in a quoted {0}.
     */
    private static final String ServiceInterruptedErrorMessage_text;

    private static final String ServiceInterruptedErrorMessage_help;

    public static String getLocalizedServiceInterruptedErrorMessageText() {
        IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
            getBundle();
        return retriever.retrieveServiceInterruptedErrorMessageText();
    }

    public final String retrieveServiceInterruptedErrorMessageText() {
        return ServiceInterruptedErrorMessage_text;
    }

    /**
     * For a bundle of this class, this yields "Show Job Manager interrupted information in
     * console". That is one of three service help texts that mention the console; the initialized
     * help does not.
     */
    public static String getLocalizedServiceInterruptedErrorMessageHelp() {
        IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
            getBundle();
        return retriever.retrieveServiceInterruptedErrorMessageHelp();
    }

    public final String retrieveServiceInterruptedErrorMessageHelp() {
        return ServiceInterruptedErrorMessage_help;
    }

  /**
   * From here every _text takes an argument {0}, shown in double quotes. The exceptions are the
   * profiling memory, profiling max-jobs and real max-jobs messages, which show {0} unquoted, and
   * the finished message, which also takes {1}. Nothing here substitutes the placeholders; the
   * returned text still contains them. Help texts have no placeholders.
   */
  public static final String KEY_FOR_JobManagerPauseJobMessage_text =
      "JobManagerPauseJobMessage_text";

  /**
   * Its help is the string "Job Manager job information", which nine help entries share. A help
   * text alone therefore does not identify its message; only the key does.
   */
  public static final String KEY_FOR_JobManagerPauseJobMessage_help =
      "JobManagerPauseJobMessage_help";

  /**
   * The text is Job "{0}" has been paused; with nightly in {0} it reads: Job "nightly" has been
   * paused. If a caller formats it with java.text.MessageFormat, the double quotes pass through
   * unchanged, since only single quotes are special there, and no text in this class contains a
   * single quote.
   */
  private static final String JobManagerPauseJobMessage_text;

  private static final String JobManagerPauseJobMessage_help;

  public static String getLocalizedJobManagerPauseJobMessageText() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerPauseJobMessageText();
  }

  public final String retrieveJobManagerPauseJobMessageText() {
      return JobManagerPauseJobMessage_text;
  }

  /**
   * Returns the shared job information help for a bundle of this class, so comparing the result
   * with equals cannot tell pause from resume, cancel or the other job messages that use it.
   */
  public static String getLocalizedJobManagerPauseJobMessageHelp() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerPauseJobMessageHelp();
  }

  public final String retrieveJobManagerPauseJobMessageHelp() {
      return JobManagerPauseJobMessage_help;
  }

  /**
   * The resume and cancel pairs take the job in {0} the same way as pause, and their texts differ
   * from the pause text only in the verb.
   */
  public static final String KEY_FOR_JobManagerResumeJobMessage_text =
      "JobManagerResumeJobMessage_text";

  public static final String KEY_FOR_JobManagerResumeJobMessage_help =
      "JobManagerResumeJobMessage_help";

  private static final String JobManagerResumeJobMessage_text;

  private static final String JobManagerResumeJobMessage_help;

  public static String getLocalizedJobManagerResumeJobMessageText() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerResumeJobMessageText();
  }

  public final String retrieveJobManagerResumeJobMessageText() {
      return JobManagerResumeJobMessage_text;
  }

  public static String getLocalizedJobManagerResumeJobMessageHelp() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerResumeJobMessageHelp();
  }

  public final String retrieveJobManagerResumeJobMessageHelp() {
      return JobManagerResumeJobMessage_help;
  }

  public static final String KEY_FOR_JobManagerCancelJobMessage_text =
      "JobManagerCancelJobMessage_text";

  public static final String KEY_FOR_JobManagerCancelJobMessage_help =
      "JobManagerCancelJobMessage_help";

  private static final String JobManagerCancelJobMessage_text;

  private static final String JobManagerCancelJobMessage_help;

  public static String getLocalizedJobManagerCancelJobMessageText() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerCancelJobMessageText();
  }

  public final String retrieveJobManagerCancelJobMessageText() {
      return JobManagerCancelJobMessage_text;
  }

  public static String getLocalizedJobManagerCancelJobMessageHelp() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerCancelJobMessageHelp();
  }

  public final String retrieveJobManagerCancelJobMessageHelp() {
      return JobManagerCancelJobMessage_help;
  }

  /**
   * The pause error text ends with "Running job is not pausable.", while the ForJobId variant
   * below ends with "Running job does not exist.". Both start with the same clause, so the second
   * sentence is what tells them apart.
   */
  public static final String KEY_FOR_JobManagerPauseJobErrorMessage_text =
      "JobManagerPauseJobErrorMessage_text";

  public static final String KEY_FOR_JobManagerPauseJobErrorMessage_help =
      "JobManagerPauseJobErrorMessage_help";

  private static final String JobManagerPauseJobErrorMessage_text;

  private static final String JobManagerPauseJobErrorMessage_help;

  public static String getLocalizedJobManagerPauseJobErrorMessageText() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerPauseJobErrorMessageText();
  }

  public final String retrieveJobManagerPauseJobErrorMessageText() {
      return JobManagerPauseJobErrorMessage_text;
  }

  public static String getLocalizedJobManagerPauseJobErrorMessageHelp() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerPauseJobErrorMessageHelp();
  }

  public final String retrieveJobManagerPauseJobErrorMessageHelp() {
      return JobManagerPauseJobErrorMessage_help;
  }

  /**
   * Each ForJobId error message pairs with the plain error message of the same action. The resume
   * and cancel error pairs below repeat this split, each ForJobId text ending in "does not
   * exist.".
   */
  public static final String KEY_FOR_JobManagerPauseJobForJobIdErrorMessage_text =
      "JobManagerPauseJobForJobIdErrorMessage_text";

  public static final String KEY_FOR_JobManagerPauseJobForJobIdErrorMessage_help =
      "JobManagerPauseJobForJobIdErrorMessage_help";

  private static final String JobManagerPauseJobForJobIdErrorMessage_text;

  private static final String JobManagerPauseJobForJobIdErrorMessage_help;

  public static String getLocalizedJobManagerPauseJobForJobIdErrorMessageText() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerPauseJobForJobIdErrorMessageText();
  }

  public final String retrieveJobManagerPauseJobForJobIdErrorMessageText() {
      return JobManagerPauseJobForJobIdErrorMessage_text;
  }

  /**
   * For a bundle of this class this yields "Job Manager error", the same help the other five
   * pause, resume and cancel error messages return.
   */
  public static String getLocalizedJobManagerPauseJobForJobIdErrorMessageHelp() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerPauseJobForJobIdErrorMessageHelp();
  }

  public final String retrieveJobManagerPauseJobForJobIdErrorMessageHelp() {
      return JobManagerPauseJobForJobIdErrorMessage_help;
  }

  public static final String KEY_FOR_JobManagerResumeJobErrorMessage_text =
      "JobManagerResumeJobErrorMessage_text";

  public static final String KEY_FOR_JobManagerResumeJobErrorMessage_help =
      "JobManagerResumeJobErrorMessage_help";

  private static final String JobManagerResumeJobErrorMessage_text;

  private static final String JobManagerResumeJobErrorMessage_help;

  public static String getLocalizedJobManagerResumeJobErrorMessageText() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerResumeJobErrorMessageText();
  }

  public final String retrieveJobManagerResumeJobErrorMessageText() {
      return JobManagerResumeJobErrorMessage_text;
  }

  public static String getLocalizedJobManagerResumeJobErrorMessageHelp() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerResumeJobErrorMessageHelp();
  }

  public final String retrieveJobManagerResumeJobErrorMessageHelp() {
      return JobManagerResumeJobErrorMessage_help;
  }

  public static final String KEY_FOR_JobManagerResumeJobForJobIdErrorMessage_text =
      "JobManagerResumeJobForJobIdErrorMessage_text";

  public static final String KEY_FOR_JobManagerResumeJobForJobIdErrorMessage_help =
      "JobManagerResumeJobForJobIdErrorMessage_help";

  private static final String JobManagerResumeJobForJobIdErrorMessage_text;

  private static final String JobManagerResumeJobForJobIdErrorMessage_help;

  public static String getLocalizedJobManagerResumeJobForJobIdErrorMessageText() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerResumeJobForJobIdErrorMessageText();
  }

  public final String retrieveJobManagerResumeJobForJobIdErrorMessageText() {
      return JobManagerResumeJobForJobIdErrorMessage_text;
  }

  public static String getLocalizedJobManagerResumeJobForJobIdErrorMessageHelp() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerResumeJobForJobIdErrorMessageHelp();
  }

  public final String retrieveJobManagerResumeJobForJobIdErrorMessageHelp() {
      return JobManagerResumeJobForJobIdErrorMessage_help;
  }

  /**
   * All six pause, resume and cancel error texts start with "JobManager failed to", written as one
   * word, unlike the "Job Manager" of the service texts.
   */
  public static final String KEY_FOR_JobManagerCancelJobErrorMessage_text =
      "JobManagerCancelJobErrorMessage_text";

  public static final String KEY_FOR_JobManagerCancelJobErrorMessage_help =
      "JobManagerCancelJobErrorMessage_help";

  private static final String JobManagerCancelJobErrorMessage_text;

  private static final String JobManagerCancelJobErrorMessage_help;

  public static String getLocalizedJobManagerCancelJobErrorMessageText() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerCancelJobErrorMessageText();
  }

  public final String retrieveJobManagerCancelJobErrorMessageText() {
      return JobManagerCancelJobErrorMessage_text;
  }

  public static String getLocalizedJobManagerCancelJobErrorMessageHelp() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerCancelJobErrorMessageHelp();
  }

  public final String retrieveJobManagerCancelJobErrorMessageHelp() {
      return JobManagerCancelJobErrorMessage_help;
  }

  public static final String KEY_FOR_JobManagerCancelJobForJobIdErrorMessage_text =
      "JobManagerCancelJobForJobIdErrorMessage_text";

  public static final String KEY_FOR_JobManagerCancelJobForJobIdErrorMessage_help =
      "JobManagerCancelJobForJobIdErrorMessage_help";

  private static final String JobManagerCancelJobForJobIdErrorMessage_text;

  private static final String JobManagerCancelJobForJobIdErrorMessage_help;

  public static String getLocalizedJobManagerCancelJobForJobIdErrorMessageText() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerCancelJobForJobIdErrorMessageText();
  }

  public final String retrieveJobManagerCancelJobForJobIdErrorMessageText() {
      return JobManagerCancelJobForJobIdErrorMessage_text;
  }

  public static String getLocalizedJobManagerCancelJobForJobIdErrorMessageHelp() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerCancelJobForJobIdErrorMessageHelp();
  }

  public final String retrieveJobManagerCancelJobForJobIdErrorMessageHelp() {
      return JobManagerCancelJobForJobIdErrorMessage_help;
  }

  /**
   * Three texts record how a received job runs. This one runs it in the calling thread, bypassing
   * the queue. The RunJob text runs it in the calling thread via the queue, and the SubmitJob text
   * in a separate thread via the queue. Only their second sentences differ.
   */
  public static final String KEY_FOR_JobManagerRunJobNowMessage_text =
      "JobManagerRunJobNowMessage_text";

  public static final String KEY_FOR_JobManagerRunJobNowMessage_help =
      "JobManagerRunJobNowMessage_help";

  private static final String JobManagerRunJobNowMessage_text;

  private static final String JobManagerRunJobNowMessage_help;

  /**
   * The returned text still holds {0}. If it is shown without formatting, the braces appear as
   * written.
   */
  public static String getLocalizedJobManagerRunJobNowMessageText() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerRunJobNowMessageText();
  }

  public final String retrieveJobManagerRunJobNowMessageText() {
      return JobManagerRunJobNowMessage_text;
  }

  public static String getLocalizedJobManagerRunJobNowMessageHelp() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerRunJobNowMessageHelp();
  }

  public final String retrieveJobManagerRunJobNowMessageHelp() {
      return JobManagerRunJobNowMessage_help;
  }

  public static final String KEY_FOR_JobManagerRunJobMessage_text =
      "JobManagerRunJobMessage_text";

  public static final String KEY_FOR_JobManagerRunJobMessage_help =
      "JobManagerRunJobMessage_help";

  private static final String JobManagerRunJobMessage_text;

  private static final String JobManagerRunJobMessage_help;

  public static String getLocalizedJobManagerRunJobMessageText() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerRunJobMessageText();
  }

  public final String retrieveJobManagerRunJobMessageText() {
      return JobManagerRunJobMessage_text;
  }

  public static String getLocalizedJobManagerRunJobMessageHelp() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerRunJobMessageHelp();
  }

  public final String retrieveJobManagerRunJobMessageHelp() {
      return JobManagerRunJobMessage_help;
  }

  public static final String KEY_FOR_JobManagerSubmitJobMessage_text =
      "JobManagerSubmitJobMessage_text";

  public static final String KEY_FOR_JobManagerSubmitJobMessage_help =
      "JobManagerSubmitJobMessage_help";

  private static final String JobManagerSubmitJobMessage_text;

  private static final String JobManagerSubmitJobMessage_help;

  public static String getLocalizedJobManagerSubmitJobMessageText() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerSubmitJobMessageText();
  }

  public final String retrieveJobManagerSubmitJobMessageText() {
      return JobManagerSubmitJobMessage_text;
  }

  public static String getLocalizedJobManagerSubmitJobMessageHelp() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerSubmitJobMessageHelp();
  }

  public final String retrieveJobManagerSubmitJobMessageHelp() {
      return JobManagerSubmitJobMessage_help;
  }

  /**
   * Starts the profiling group. The profiling memory, profiling max-jobs and real max-jobs
   * messages share the help "Job Manager profiling information", while this one and the profiling
   * abort message use the general job information help.
   */
  public static final String KEY_FOR_JobManagerProfilingJobMessage_text =
      "JobManagerProfilingJobMessage_text";

  public static final String KEY_FOR_JobManagerProfilingJobMessage_help =
      "JobManagerProfilingJobMessage_help";

  private static final String JobManagerProfilingJobMessage_text;

  private static final String JobManagerProfilingJobMessage_help;

  public static String getLocalizedJobManagerProfilingJobMessageText() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerProfilingJobMessageText();
  }

  public final String retrieveJobManagerProfilingJobMessageText() {
      return JobManagerProfilingJobMessage_text;
  }

  public static String getLocalizedJobManagerProfilingJobMessageHelp() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerProfilingJobMessageHelp();
  }

  public final String retrieveJobManagerProfilingJobMessageHelp() {
      return JobManagerProfilingJobMessage_help;
  }

  /**
   * {0} is followed by the word bytes, so the value belongs there as a plain number. For example,
   * 1048576 reads "Current used memory in profiling state - 1048576 bytes."
   */
  public static final String KEY_FOR_JobManagerProfilingMemoryMessage_text =
      "JobManagerProfilingMemoryMessage_text";

  public static final String KEY_FOR_JobManagerProfilingMemoryMessage_help =
      "JobManagerProfilingMemoryMessage_help";

  /**
   * If a caller passes a Number to java.text.MessageFormat, {0} gets the locale's grouping, so
   * 1048576 in an English locale comes out as 1,048,576 bytes. Passing the value as a String keeps
   * plain digits.
   */
  private static final String JobManagerProfilingMemoryMessage_text;

  private static final String JobManagerProfilingMemoryMessage_help;

  /**
   * Returns the memory text unformatted, so the number still has to be put into {0} after this
   * call.
   */
  public static String getLocalizedJobManagerProfilingMemoryMessageText() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerProfilingMemoryMessageText();
  }

  public final String retrieveJobManagerProfilingMemoryMessageText() {
      return JobManagerProfilingMemoryMessage_text;
  }

  public static String getLocalizedJobManagerProfilingMemoryMessageHelp() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerProfilingMemoryMessageHelp();
  }

  public final String retrieveJobManagerProfilingMemoryMessageHelp() {
      return JobManagerProfilingMemoryMessage_help;
  }

  /**
   * {0} is a count with no unit. The real max-jobs message below takes a count the same way.
   */
  public static final String KEY_FOR_JobManagerProfilingMaxJobsMessage_text =
      "JobManagerProfilingMaxJobsMessage_text";

  public static final String KEY_FOR_JobManagerProfilingMaxJobsMessage_help =
      "JobManagerProfilingMaxJobsMessage_help";

  /**
   * Takes its count unquoted in {0}; a count of 4 reads: Max concurrent job number determined by
   * profiling - 4.
   */
  private static final String JobManagerProfilingMaxJobsMessage_text;

  private static final String JobManagerProfilingMaxJobsMessage_help;

  public static String getLocalizedJobManagerProfilingMaxJobsMessageText() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerProfilingMaxJobsMessageText();
  }

  public final String retrieveJobManagerProfilingMaxJobsMessageText() {
      return JobManagerProfilingMaxJobsMessage_text;
  }

  public static String getLocalizedJobManagerProfilingMaxJobsMessageHelp() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerProfilingMaxJobsMessageHelp();
  }

  public final String retrieveJobManagerProfilingMaxJobsMessageHelp() {
      return JobManagerProfilingMaxJobsMessage_help;
  }

  public static final String KEY_FOR_JobManagerRealMaxJobsMessage_text =
      "JobManagerRealMaxJobsMessage_text";

  public static final String KEY_FOR_JobManagerRealMaxJobsMessage_help =
      "JobManagerRealMaxJobsMessage_help";

  /**
   * The text is Real max concurrent job number - {0}.; with 8 in {0} it reads: Real max concurrent
   * job number - 8.
   */
  private static final String JobManagerRealMaxJobsMessage_text;

  private static final String JobManagerRealMaxJobsMessage_help;

  /**
   * Only this text and the profiling max-jobs text end with "- {0}.", so the value follows a dash
   * with no quotes and nothing after it but the period.
   */
  public static String getLocalizedJobManagerRealMaxJobsMessageText() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerRealMaxJobsMessageText();
  }

  public final String retrieveJobManagerRealMaxJobsMessageText() {
      return JobManagerRealMaxJobsMessage_text;
  }

  public static String getLocalizedJobManagerRealMaxJobsMessageHelp() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerRealMaxJobsMessageHelp();
  }

  public final String retrieveJobManagerRealMaxJobsMessageHelp() {
      return JobManagerRealMaxJobsMessage_help;
  }

  public static final String KEY_FOR_JobManagerProfilingAbortJobMessage_text =
      "JobManagerProfilingAbortJobMessage_text";

  public static final String KEY_FOR_JobManagerProfilingAbortJobMessage_help =
      "JobManagerProfilingAbortJobMessage_help";

  /**
   * Names the job in a quoted {0} and says it runs in profiling state, like the ProfilingJob text.
   */
  private static final String JobManagerProfilingAbortJobMessage_text;

  private static final String JobManagerProfilingAbortJobMessage_help;

  public static String getLocalizedJobManagerProfilingAbortJobMessageText() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerProfilingAbortJobMessageText();
  }

  public final String retrieveJobManagerProfilingAbortJobMessageText() {
      return JobManagerProfilingAbortJobMessage_text;
  }

  public static String getLocalizedJobManagerProfilingAbortJobMessageHelp() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerProfilingAbortJobMessageHelp();
  }

  public final String retrieveJobManagerProfilingAbortJobMessageHelp() {
      return JobManagerProfilingAbortJobMessage_help;
  }

  public static final String KEY_FOR_JobManagerCannotRunJobMessage_text =
      "JobManagerCannotRunJobMessage_text";

  public static final String KEY_FOR_JobManagerCannotRunJobMessage_help =
      "JobManagerCannotRunJobMessage_help";

  /**
   * Names the job in a quoted {0} and gives the JobManager properties as the reason the job is not
   * run.
   */
  private static final String JobManagerCannotRunJobMessage_text;

  private static final String JobManagerCannotRunJobMessage_help;

  public static String getLocalizedJobManagerCannotRunJobMessageText() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerCannotRunJobMessageText();
  }

  public final String retrieveJobManagerCannotRunJobMessageText() {
      return JobManagerCannotRunJobMessage_text;
  }

  public static String getLocalizedJobManagerCannotRunJobMessageHelp() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobManagerCannotRunJobMessageHelp();
  }

  public final String retrieveJobManagerCannotRunJobMessageHelp() {
      return JobManagerCannotRunJobMessage_help;
  }

  public static final String KEY_FOR_JobQueuedMessage_text =
      "JobQueuedMessage_text";

  public static final String KEY_FOR_JobQueuedMessage_help =
      "JobQueuedMessage_help";

  /**
   * The three job status messages, queued, started and finished, share the help "Job status
   * information". Only the finished one has a second argument.
   */
  private static final String JobQueuedMessage_text;

  private static final String JobQueuedMessage_help;

  public static String getLocalizedJobQueuedMessageText() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobQueuedMessageText();
  }

  public final String retrieveJobQueuedMessageText() {
      return JobQueuedMessage_text;
  }

  public static String getLocalizedJobQueuedMessageHelp() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobQueuedMessageHelp();
  }

  public final String retrieveJobQueuedMessageHelp() {
      return JobQueuedMessage_help;
  }

  public static final String KEY_FOR_JobStartedMessage_text =
      "JobStartedMessage_text";

  public static final String KEY_FOR_JobStartedMessage_help =
      "JobStartedMessage_help";

  /**
   * The text is Job "{0}" has started.; with report in {0} it reads: Job "report" has started.
   */
  private static final String JobStartedMessage_text;

  private static final String JobStartedMessage_help;

  public static String getLocalizedJobStartedMessageText() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobStartedMessageText();
  }

  public final String retrieveJobStartedMessageText() {
      return JobStartedMessage_text;
  }

  public static String getLocalizedJobStartedMessageHelp() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobStartedMessageHelp();
  }

  public final String retrieveJobStartedMessageHelp() {
      return JobStartedMessage_help;
  }

  /**
   * {1} is followed by "ms", so the run time belongs there in milliseconds. Job "nightly" with
   * 1500 reads: Job "nightly" has finished. Run time: 1500ms.
   */
  public static final String KEY_FOR_JobFinishedMessage_text =
      "JobFinishedMessage_text";

  public static final String KEY_FOR_JobFinishedMessage_help =
      "JobFinishedMessage_help";

  /**
   * Argument indexes, not their order in the text, bind the values. {0} receives the job and {1}
   * the run time, so a caller formatting with MessageFormat passes them in that order, for example
   * nightly then 1500.
   */
  private static final String JobFinishedMessage_text;

  private static final String JobFinishedMessage_help;

  /**
   * Returns the finished text with both {0} and {1} left in place, so formatting must supply two
   * values.
   */
  public static String getLocalizedJobFinishedMessageText() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobFinishedMessageText();
  }

  public final String retrieveJobFinishedMessageText() {
      return JobFinishedMessage_text;
  }

  public static String getLocalizedJobFinishedMessageHelp() {
      IJobManagerRetriever retriever = (IJobManagerRetriever) m_myResources.
          getBundle();
      return retriever.retrieveJobFinishedMessageHelp();
  }

  public final String retrieveJobFinishedMessageHelp() {
      return JobFinishedMessage_help;
  }



    static {

        // Built in a local and assigned to m_properties only once complete, so the field never
        // refers to a partly filled map.
        Properties prop = new Properties();

        // Every message field is a blank final, so the compiler requires this block to assign each
        // exactly once. A new message pair whose fields are declared but not assigned here fails
        // to compile, and so does one assigned twice.
        ServiceStartedMessage_text = "Job Manager ... started";

        // Assigned in its own statement, like the other three service pairs, before the
        // setProperty calls that read it. The job messages below do both in one expression.
        ServiceStartedMessage_help =
            "Show Job Manager starting information in console";

        // Each key must be distinct. setProperty replaces an existing value, so two KEY_FOR
        // constants with the same string would leave only the later text in the map while both
        // fields keep their own. getObject and the retrieve methods would then disagree for the
        // earlier message.
        prop.setProperty(KEY_FOR_ServiceStartedMessage_text,
                         ServiceStartedMessage_text);

        // Reading a blank final by simple name before its assignment is a compile-time error. This
        // read compiles only because the help field was assigned above, so the assignment must
        // stay first.
        prop.setProperty(KEY_FOR_ServiceStartedMessage_help,
                         ServiceStartedMessage_help);

        // The separate-statement form repeats for each service pair: both fields are assigned
        // first, then both setProperty calls follow.
        ServiceInitializedMessage_text = "Job Manager initialization ... end";

        ServiceInitializedMessage_help = "Show Job Manager init stage";

        prop.setProperty(KEY_FOR_ServiceInitializedMessage_text,
                         ServiceInitializedMessage_text);

        prop.setProperty(KEY_FOR_ServiceInitializedMessage_help,
                         ServiceInitializedMessage_help);

        ServiceStoppedMessage_text = "Job Manager ... stopped";

        ServiceStoppedMessage_help =
            "Show Job Manager stopped information in console";

        prop.setProperty(KEY_FOR_ServiceStoppedMessage_text,
                         ServiceStoppedMessage_text);

        prop.setProperty(KEY_FOR_ServiceStoppedMessage_help,
                         ServiceStoppedMessage_help);

        ServiceInterruptedErrorMessage_text = "Job Manager interrupted";

        ServiceInterruptedErrorMessage_help =
            "Show Job Manager interrupted information in console";

        // The service pairs end here. From the next statement on, each field is assigned inside
        // its setProperty call instead.
        prop.setProperty(KEY_FOR_ServiceInterruptedErrorMessage_text,
                         ServiceInterruptedErrorMessage_text);

        prop.setProperty(KEY_FOR_ServiceInterruptedErrorMessage_help,
                         ServiceInterruptedErrorMessage_help);


      // The assignment inside the argument stores the text in the field and hands the same String
      // to setProperty. The field read by the retrieve method and the value found under the key
      // are therefore one object. The separate statements above have the same effect.
      prop.setProperty(KEY_FOR_JobManagerPauseJobMessage_text,
          JobManagerPauseJobMessage_text = "Job \"{0}\" has been paused");

      // Identical string literals denote one String instance. Every help entry written as "Job
      // Manager job information" therefore refers to the same object, both in its field and in the
      // map.
      prop.setProperty(KEY_FOR_JobManagerPauseJobMessage_help,
          JobManagerPauseJobMessage_help = "Job Manager job information");

      // setProperty throws NullPointerException on a null value, so each text stored here must be
      // non-null. Every value in this block is a literal.
      prop.setProperty(KEY_FOR_JobManagerResumeJobMessage_text,
          JobManagerResumeJobMessage_text = "Job \"{0}\" has been resumed");

      prop.setProperty(KEY_FOR_JobManagerResumeJobMessage_help,
          JobManagerResumeJobMessage_help = "Job Manager job information");

      prop.setProperty(KEY_FOR_JobManagerCancelJobMessage_text,
          JobManagerCancelJobMessage_text = "Job \"{0}\" has been canceled");

      prop.setProperty(KEY_FOR_JobManagerCancelJobMessage_help,
          JobManagerCancelJobMessage_help = "Job Manager job information");

      prop.setProperty(KEY_FOR_JobManagerPauseJobErrorMessage_text,
          JobManagerPauseJobErrorMessage_text = "JobManager failed to pause a job \"{0}\". Running job is not pausable.");

      prop.setProperty(KEY_FOR_JobManagerPauseJobErrorMessage_help,
          JobManagerPauseJobErrorMessage_help = "Job Manager error");

      prop.setProperty(KEY_FOR_JobManagerPauseJobForJobIdErrorMessage_text,
          JobManagerPauseJobForJobIdErrorMessage_text = "JobManager failed to pause a job \"{0}\". Running job does not exist.");

      prop.setProperty(KEY_FOR_JobManagerPauseJobForJobIdErrorMessage_help,
          JobManagerPauseJobForJobIdErrorMessage_help = "Job Manager error");

      prop.setProperty(KEY_FOR_JobManagerResumeJobErrorMessage_text,
          JobManagerResumeJobErrorMessage_text = "JobManager failed to resume a job \"{0}\". Running job is not pausable.");

      prop.setProperty(KEY_FOR_JobManagerResumeJobErrorMessage_help,
          JobManagerResumeJobErrorMessage_help = "Job Manager error");

      prop.setProperty(KEY_FOR_JobManagerResumeJobForJobIdErrorMessage_text,
          JobManagerResumeJobForJobIdErrorMessage_text = "JobManager failed to resume a job \"{0}\". Running job does not exist.");

      prop.setProperty(KEY_FOR_JobManagerResumeJobForJobIdErrorMessage_help,
          JobManagerResumeJobForJobIdErrorMessage_help = "Job Manager error");

      prop.setProperty(KEY_FOR_JobManagerCancelJobErrorMessage_text,
          JobManagerCancelJobErrorMessage_text = "JobManager failed to cancel a job \"{0}\". Running job is not pausable.");

      prop.setProperty(KEY_FOR_JobManagerCancelJobErrorMessage_help,
          JobManagerCancelJobErrorMessage_help = "Job Manager error");

      prop.setProperty(KEY_FOR_JobManagerCancelJobForJobIdErrorMessage_text,
          JobManagerCancelJobForJobIdErrorMessage_text = "JobManager failed to cancel a job \"{0}\". Running job does not exist.");

      prop.setProperty(KEY_FOR_JobManagerCancelJobForJobIdErrorMessage_help,
          JobManagerCancelJobForJobIdErrorMessage_help = "Job Manager error");

      prop.setProperty(KEY_FOR_JobManagerRunJobNowMessage_text,
          JobManagerRunJobNowMessage_text = "JobManager received a job \"{0}\". Job runs in calling thread bypassing queue.");

      prop.setProperty(KEY_FOR_JobManagerRunJobNowMessage_help,
          JobManagerRunJobNowMessage_help = "Job Manager job information");

      prop.setProperty(KEY_FOR_JobManagerRunJobMessage_text,
          JobManagerRunJobMessage_text = "JobManager received a job \"{0}\". Job runs in calling thread via queue.");

      prop.setProperty(KEY_FOR_JobManagerRunJobMessage_help,
          JobManagerRunJobMessage_help = "Job Manager job information");

      prop.setProperty(KEY_FOR_JobManagerSubmitJobMessage_text,
          JobManagerSubmitJobMessage_text = "JobManager received a job \"{0}\". Job runs in separate thread via queue.");

      prop.setProperty(KEY_FOR_JobManagerSubmitJobMessage_help,
          JobManagerSubmitJobMessage_help = "Job Manager job information");

      prop.setProperty(KEY_FOR_JobManagerProfilingJobMessage_text,
          JobManagerProfilingJobMessage_text = "JobManager runs job \"{0}\" in profiling state.");

      prop.setProperty(KEY_FOR_JobManagerProfilingJobMessage_help,
          JobManagerProfilingJobMessage_help = "Job Manager job information");

      // {0} sits between "- " and " bytes."; the text is stored as written, with the braces
      // intact.
      prop.setProperty(KEY_FOR_JobManagerProfilingMemoryMessage_text,
          JobManagerProfilingMemoryMessage_text = "Current used memory in profiling state - {0} bytes.");

      prop.setProperty(KEY_FOR_JobManagerProfilingMemoryMessage_help,
          JobManagerProfilingMemoryMessage_help = "Job Manager profiling information");

      prop.setProperty(KEY_FOR_JobManagerProfilingMaxJobsMessage_text,
          JobManagerProfilingMaxJobsMessage_text = "Max concurrent job number determined by profiling - {0}.");

      prop.setProperty(KEY_FOR_JobManagerProfilingMaxJobsMessage_help,
          JobManagerProfilingMaxJobsMessage_help = "Job Manager profiling information");

      prop.setProperty(KEY_FOR_JobManagerRealMaxJobsMessage_text,
          JobManagerRealMaxJobsMessage_text = "Real max concurrent job number - {0}.");

      prop.setProperty(KEY_FOR_JobManagerRealMaxJobsMessage_help,
          JobManagerRealMaxJobsMessage_help = "Job Manager profiling information");

      prop.setProperty(KEY_FOR_JobManagerProfilingAbortJobMessage_text,
          JobManagerProfilingAbortJobMessage_text = "JobManager aborts job \"{0}\" running in profiling state. Job is pausable");

      prop.setProperty(KEY_FOR_JobManagerProfilingAbortJobMessage_help,
          JobManagerProfilingAbortJobMessage_help = "Job Manager job information");

      prop.setProperty(KEY_FOR_JobManagerCannotRunJobMessage_text,
          JobManagerCannotRunJobMessage_text = "JobManager aborts job \"{0}\". Job is not allowed due to JobManager properties.");

      prop.setProperty(KEY_FOR_JobManagerCannotRunJobMessage_help,
          JobManagerCannotRunJobMessage_help = "Job Manager job information");

      prop.setProperty(KEY_FOR_JobQueuedMessage_text,
          JobQueuedMessage_text = "Job \"{0}\" has placed in the queue.");

      prop.setProperty(KEY_FOR_JobQueuedMessage_help,
          JobQueuedMessage_help = "Job status information");

      prop.setProperty(KEY_FOR_JobStartedMessage_text,
          JobStartedMessage_text = "Job \"{0}\" has started.");

      prop.setProperty(KEY_FOR_JobStartedMessage_help,
          JobStartedMessage_help = "Job status information");

      // Under java.text.MessageFormat, a Number in {1} gets locale grouping, so 1500 would show as
      // 1,500ms in an English locale. Passing it as a String keeps 1500ms.
      prop.setProperty(KEY_FOR_JobFinishedMessage_text,
          JobFinishedMessage_text = "Job \"{0}\" has finished. Run time: {1}ms.");

      // This is the last of the 25 pairs. A new pair needs its own assignment and setProperty
      // here, before m_properties is set. Its getLocalized methods call retrieve methods through
      // the IJobManagerRetriever type, which must therefore declare them.
      prop.setProperty(KEY_FOR_JobFinishedMessage_help,
          JobFinishedMessage_help = "Job status information");

      // Assigned last, so m_properties stays null until every message has been added. getKeys or
      // handleGetObject reached before this point during class initialization throw
      // NullPointerException.
      m_properties = prop;

    }

}
