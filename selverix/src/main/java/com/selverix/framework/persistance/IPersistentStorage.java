/*
 * Declares what a persistent store offers: saving an object and getting its id back, reading and
 * deleting by type name and id, listing all, filtered or a paged range of objects, and lending out
 * and taking back JDBC connections.
 */
package com.selverix.framework.persistance;

import java.io.Serializable;
import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * This is the abstract interface for persistent storage.
 */
public interface IPersistentStorage {

  public Serializable persistObject(Object vo) throws Exception;

  public Object getObject(String voName, Serializable id) throws Exception;

  public void deleteObjectById(String voName, Serializable value) throws Exception;

  public void deleteObject(Object vo) throws Exception;

  public List getAllObjects(String voName) throws Exception;

  public List getFilteredObjects(String voName, Map filterCriteria) throws Exception;

  public List getObjects(String voName, int startRecord, int nrofObjects) throws Exception;

  public Object getSessionFactory();

  public void close();

  public Connection borrowConnection();

  public void returnConnection(Connection conn);
}
