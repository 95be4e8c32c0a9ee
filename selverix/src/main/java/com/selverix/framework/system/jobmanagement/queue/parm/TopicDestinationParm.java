package com.selverix.framework.system.jobmanagement.queue.parm;

//===========================================================================
// CLASS TopicDestinationParm
//===========================================================================
public class TopicDestinationParm extends TopicDestinationParmHandler{

} // End of class
