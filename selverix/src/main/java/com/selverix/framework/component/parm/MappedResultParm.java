/*
 * Concrete, empty subclass that makes MappedResultParmHandler instantiable.
 */
package com.selverix.framework.component.parm;

public class MappedResultParm extends MappedResultParmHandler
{


}
