/*
 * Declares a concrete class that adds nothing to TransactionManagerParmHandler.
 */
package com.selverix.framework.system.parm;

public class TransactionManagerParm extends TransactionManagerParmHandler {}
