package com.selverix.framework.repository;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.framework.repository.exception.ErrorResource;

import java.io.StringWriter;
import java.text.MessageFormat;

/**
 * This is an exception that is thrown when a repository operation fails.
 * A RepositoryException can be nested by other RepositoryExceptions.
 * <br>
 * 
 *
 */
public class RepositoryException extends SelverixException {

    private String m_errorCode;
    private String m_nestedErrorMsg;
    
    /**
     * Creates a new RepositoryException.
     * 
     * @param cause the cause of this exception
     * @param plainTextMessage the exception message
     */
    public RepositoryException( Throwable cause, String plainTextMessage ) {
        super( cause, plainTextMessage );
        
        // When wrapping another RepositoryException, its error code is carried over, so the code
        // of the innermost coded failure survives rewrapping.
        if( cause instanceof RepositoryException) {
            m_errorCode = ((RepositoryException)cause).getErrorCode();
            m_nestedErrorMsg = buildNestedErrorMsg();
        }
    }
    
    /**
     * Creates a new RepositoryException from an exception
     * @param cause The throwable this exception is nested within
     */
    public RepositoryException( Throwable cause ) {
        super( cause);
        
        if( cause instanceof RepositoryException) {
            m_errorCode = ((RepositoryException)cause).getErrorCode();
            m_nestedErrorMsg = buildNestedErrorMsg();
        }
    }    
    
    /**
     * Creates a new RepositoryException.
     * @param message The plain text error message
     */
    public RepositoryException( String message ) {
        // No cause and no error code, so getFullErrorMsg() returns just the message.
        super( (Throwable)null, message );
    }
    public RepositoryException(String errorCode,
                               Throwable t, Object[] msgParams) {
        // The message is looked up by error code. When msgParams is given, placeholders {0}, {1},
        // ... are filled with the params in order.
        super(t, msgParams != null?
            MessageFormat.format(ErrorResource.getErrMsg(errorCode), msgParams):
            ErrorResource.getErrMsg(errorCode));
        m_errorCode = errorCode;        
        m_nestedErrorMsg = buildNestedErrorMsg();
    }
    
    public RepositoryException(String errorCode, Throwable t) {
    	this(errorCode, t, null);
    }
    
    public RepositoryException(String errorCode, Object[] msgParams) {
    	this(errorCode, null, msgParams);
    }

    public String getErrorCode() {
    	return m_errorCode;
    }
    
    public String getNestedErrorMsg() {
    	// Falls back to this exception's own message when no chain was built.
    	return m_nestedErrorMsg != null ? m_nestedErrorMsg : getLocalizedMessage();
    }
    
    public String getErrorMsg() {
    	return getLocalizedMessage();
    }
    
    public String getNestedFullErrorMsg() {
    	// The error code, when present, is prefixed as "code:message".
    	if (m_errorCode != null) return m_errorCode + ":" + getNestedErrorMsg();
    	else return getNestedErrorMsg();
    }
    
    public String getFullErrorMsg() {
    	if (m_errorCode != null) return m_errorCode + ":" + getErrorMsg();
    	else return getErrorMsg();
    }
    
    /**
     * Joins the messages down the cause chain with ": ", giving "outer: inner" for one nested
     * cause. A null message is appended as "null".
     */
    private String buildNestedErrorMsg() {
    	StringWriter sw = new StringWriter();
    	Throwable e = this;
    	while (e != null) {
    		sw.append(e.getLocalizedMessage());
    		e = e.getCause();
    		if (e != null) sw.append(": ");
    	}
    	return sw.toString();
    }
}
