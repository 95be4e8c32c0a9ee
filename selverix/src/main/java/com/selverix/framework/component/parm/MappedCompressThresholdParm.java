package com.selverix.framework.component.parm;

/**
 * Property object for MappedCompressThreshold.
 */
public class MappedCompressThresholdParm extends MappedCompressThresholdParmHandler {
}
