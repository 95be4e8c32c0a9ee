/*
 * Declares no-argument accessors that each return one String, grouped in Text and Help pairs. The
 * pairs cover service start, initialization, stop and interruption, getting and returning a
 * component, failures to get, return or close a pool, and adding, updating or removing a pool.
 */
package com.selverix.framework.pool.i18n;

/**
 * Declared without public, so only types in the same package can implement or refer to it.
 */
interface IComponentPoolRetriever {
    String retrieveServiceStartedMessageText();

    String retrieveServiceStartedMessageHelp();

    String retrieveServiceInitializedMessageText();

    String retrieveServiceInitializedMessageHelp();

    String retrieveServiceStoppedMessageText();

    String retrieveServiceStoppedMessageHelp();

    /**
     * Of the service-lifecycle pairs, only the interrupted one is named as an error.
     */
    String retrieveServiceInterruptedErrorMessageText();

    String retrieveServiceInterruptedErrorMessageHelp();

    String retrieveGetComponentFromPoolMessageText();

    String retrieveGetComponentFromPoolMessageHelp();

    String retrieveReturnComponentToPoolMessageText();

    String retrieveReturnComponentToPoolMessageHelp();

    /**
     * Get, return and closing failures each have their own pair, apart from the plain get and
     * return pairs above.
     */
    String retrieveComponentPoolGetErrorMessageText();

    String retrieveComponentPoolGetErrorMessageHelp();

    String retrieveComponentPoolReturnErrorMessageText();

    String retrieveComponentPoolReturnErrorMessageHelp();

    String retrieveComponentPoolClosingErrorMessageText();

    String retrieveComponentPoolClosingErrorMessageHelp();

    String retrieveAddComponentPoolMessageText();

    String retrieveAddComponentPoolMessageHelp();

    String retrieveUpdateComponentPoolMessageText();

    String retrieveUpdateComponentPoolMessageHelp();

    String retrieveRemoveComponentPoolMessageText();

    String retrieveRemoveComponentPoolMessageHelp();

}
