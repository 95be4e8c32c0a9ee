/*
 * Adds no members; all behaviour comes from TransactionLogParmHandler.
 */
package com.selverix.framework.system.parm;

public class TransactionLogParm extends TransactionLogParmHandler {
}
