package com.selverix.framework.system.cluster.loadbalancer;

import com.selverix.framework.GenericMessages;
import com.selverix.framework.system.WorkLoad;
import com.selverix.framework.system.cluster.SelverixClusterManager;

import java.util.Iterator;
import java.util.Vector;

import org.jgroups.Address;

/**
 * Selects the "best" next node based on the node's workload.
 *
 */
public class DynamicLoadBalancer implements ILoadBalancer {

		private SelverixClusterManager m_cluster;
		private Vector m_mbr;

	  public DynamicLoadBalancer(SelverixClusterManager mgr) {
	  	super();
	  	m_mbr = new Vector();
	  	m_cluster = mgr;
	  }

	  /**
	   * Picks the node reporting the lowest workload, and ties keep the earlier node. Nodes whose
	   * workload cannot be read are skipped. If none can be read, the empty string is returned.
	   */
	  public synchronized String getNextNode(String clusterNodeList[]) {
			int jobLoad = -1;
			WorkLoad jobStats;
			String node = "";

			for (int i = 0; i < clusterNodeList.length; i++) {
				jobStats = this.getClusterWorkLoad(clusterNodeList[i]);
				if (jobStats != null) {
					GenericMessages.issueDebug(m_cluster.getLogger(), "Node <" + clusterNodeList[i]
									+ "> workload: " + jobStats.getWorkLoad());

					if (jobLoad == -1 || jobLoad > jobStats.getWorkLoad()) {
						node = clusterNodeList[i];
						jobLoad = jobStats.getWorkLoad();
						//once a node has 0, it is automatically selected
						if (jobLoad == 0)
							break;
					}
				}
			}
			return node;
	  }
	
	
	  /**
	   * The local node is asked directly. A remote node is matched by its address string and
	   * queried only when exactly one member matches. Otherwise, or if the call fails, null is
	   * returned.
	   */
	  private WorkLoad getClusterWorkLoad(String clusterNode){
	  	if(clusterNode.equals(m_cluster.getLocalAddress().toString())){
	  		return m_cluster.getSystem().getWorkLoad();
	  	} else {
	  		Iterator<Address> iterator = m_cluster.getMembers().iterator();
	  		WorkLoad ret = null;
			
	  		while(iterator.hasNext()) {
	  			Address adr = iterator.next();
	  			if(adr.toString().equals(clusterNode)) m_mbr.add(adr);
	  		}    		
	  		if(m_mbr.size() == 1) {
	  			try {
					ret = (WorkLoad) m_cluster.remoteCall(m_mbr, "getWorkLoad",
						new Object[]{}, true, true);
				} catch (Exception e) {
					e.printStackTrace();
				}	  			
	  		}
	  		// m_mbr is a shared target list emptied after each lookup, however many members
	  		// matched. getNextNode is synchronized, so calls do not interleave on it.
	  		m_mbr.clear();
	  		return ret;
	  	}
	  }
}
