/*
 * Concrete form of ComponentLookupEntryParmHandler, used as each componentEntries element of a
 * component group.
 */
package com.selverix.framework.system.parm;

public class ComponentLookupEntryParm extends ComponentLookupEntryParmHandler {
}
