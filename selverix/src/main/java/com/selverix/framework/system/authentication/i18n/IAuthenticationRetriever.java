package com.selverix.framework.system.authentication.i18n;

/**
 * This class provides ResourceBundle interface for Authentication messages.
 */
interface IAuthenticationRetriever {
    /**
     * The 'hidden' method that implements actual retrieval of value of resource AuthenticationMessage_text.
     * 
     * @return {@link String} The actual retrieved resource.
     */
    public String retrieveAuthenticationMessageText();

    /**
     * The 'hidden' method that implements actual retrieval of value of resource AuthenticationMessage_help.
     * 
     * @return {@link String} The actual retrieved resource.
     */
    public String retrieveAuthenticationMessageHelp();

    /**
     * The 'hidden' method that implements actual retrieval of value of resource ServiceStartedMessage_text.
     * 
     * @return {@link String} The actual retrieved resource.
     */
    public String retrieveServiceStartedMessageText();

    /**
     * The 'hidden' method that implements actual retrieval of value of resource ServiceStartedMessage_help.
     * 
     * @return {@link String} The actual retrieved resource.
     */
    public String retrieveServiceStartedMessageHelp();
    
    /**
     * The 'hidden' method that implements actual retrieval of value of resource ServiceInitializedMessage_text.
     * 
     * @return {@link String} The actual retrieved resource.
     */
    public String retrieveServiceInitializedMessageText();

    /**
     * The 'hidden' method that implements actual retrieval of value of resource ServiceInitializedMessage_help.
     * 
     * @return {@link String} The actual retrieved resource.
     */
    public String retrieveServiceInitializedMessageHelp();
    
    /**
     * The 'hidden' method that implements actual retrieval of value of resource ServiceStoppedMessage_text.
     * 
     * @return {@link String} The actual retrieved resource.
     */
    public String retrieveServiceStoppedMessageText();

    /**
     * The 'hidden' method that implements actual retrieval of value of resource ServiceStoppedMessage_help.
     * 
     * @return {@link String} The actual retrieved resource.
     */
    public String retrieveServiceStoppedMessageHelp();
    

    /**
     * The 'hidden' method that implements actual retrieval of value of resource AuthSchemeInitializedMessage_text.
     * 
     * @return {@link String} The actual retrieved resource.
     */
    public String retrieveAuthSchemeInitializedMessageText();

    /**
     * The 'hidden' method that implements actual retrieval of value of resource AuthSchemeInitializedMessage_help.
     * 
     * @return {@link String} The actual retrieved resource.
     */
    public String retrieveAuthSchemeInitializedMessageHelp();

    
    /**
     * The 'hidden' method that implements actual retrieval of value of resource AuthenticationEngineErrorMessage_text.
     * 
     * @return {@link String} The actual retrieved resource.
     */
    public String retrieveAuthenticationEngineErrorMessageText();

    /**
     * The 'hidden' method that implements actual retrieval of value of resource AuthenticationEngineErrorMessage_help.
     * 
     * @return {@link String} The actual retrieved resource.
     */
    public String retrieveAuthenticationEngineErrorMessageHelp();    
    
}
