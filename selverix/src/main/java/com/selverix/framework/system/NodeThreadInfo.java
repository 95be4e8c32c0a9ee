package com.selverix.framework.system;

import java.io.Serializable;
import java.lang.management.ThreadInfo;

/**
 * The fields are package-private and have no accessors, so only code in this package reads or sets
 * them.
 */
public class NodeThreadInfo implements Serializable  {
    String m_nodeName;
    String m_nodeID;
    ThreadInfo[] m_threadInfo;
}
