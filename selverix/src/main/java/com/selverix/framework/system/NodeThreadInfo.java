package com.selverix.framework.system;

import java.io.Serializable;

import javax.management.openmbean.CompositeData;

/**
 * The fields are package-private and have no accessors, so only code in this package reads or sets
 * them. The thread infos are held in their open form, which serializes (a ThreadInfo does not);
 * ThreadInfo.from gives each back.
 */
public class NodeThreadInfo implements Serializable  {
    String m_nodeName;
    String m_nodeID;
    CompositeData[] m_threadInfo;
}
