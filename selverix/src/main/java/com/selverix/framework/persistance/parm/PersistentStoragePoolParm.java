package com.selverix.framework.persistance.parm;

/**
 * This class is nothing more than a by-hand derived class from 
 * PersistentStoragePoolParmHandler with no added functionality.  
*/
public class PersistentStoragePoolParm extends PersistentStoragePoolParmHandler {

}
