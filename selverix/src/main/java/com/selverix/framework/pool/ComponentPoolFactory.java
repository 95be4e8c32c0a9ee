/*
 * Creates pooled components for one component name and tags each with the factory's current
 * version and alias. ComponentPool.update changes the name and alias and calls incrementVersion,
 * after which validateObject returns false for every component made earlier.
 */
package com.selverix.framework.pool;

import com.selverix.framework.component.IComponent;
import com.selverix.framework.system.ISystem;

import org.apache.commons.pool.BasePoolableObjectFactory;

public class ComponentPoolFactory extends BasePoolableObjectFactory
{
  private ISystem m_system;
  private String  m_componentName;
  private String  m_aliasName;
  private int     m_version = 1;
  
  public ComponentPoolFactory(ISystem system, String componentName, String aliasName)
  {
    m_system = system;
    m_componentName = componentName;
    m_aliasName = aliasName;
  }
  
  /**
   * Loads a new instance through the system by component name; with m_version at 3 the component
   * gets version id 3 and the current alias.
   */
  public Object makeObject() throws Exception
  {
    IComponent comp = m_system.loadComponent(m_componentName);
    comp.setVersionId(m_version);
    comp.setAliasName(m_aliasName);
    return comp;
  }
  
  // components created before the last update are no longer valid
  public boolean validateObject(Object obj)
  {
    boolean rc = true;
    
    if(((IComponent)obj).getVersionId() != m_version)
      rc = false;
    
    return rc;
  }

  public void incrementVersion() { m_version++; }
  
  public void setComponentName(String name) { m_componentName = name; }
  public void setAliasName(String name) { m_aliasName = name; }
  
}
