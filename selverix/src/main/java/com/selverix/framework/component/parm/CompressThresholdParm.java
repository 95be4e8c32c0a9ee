/*
 * Concrete compression-threshold parm whose behavior comes entirely from
 * CompressThresholdParmHandler and its bases.
 */
package com.selverix.framework.component.parm;

public class CompressThresholdParm extends CompressThresholdParmHandler {

}
