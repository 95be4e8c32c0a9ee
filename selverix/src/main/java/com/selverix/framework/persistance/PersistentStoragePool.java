/*
 * Builds named persistent stores from configuration and holds them keyed by storage name.
 * configureParameters must supply the pool parameters and initialize must create the map before
 * startService runs. startService then builds a Hibernate-backed store for each enabled storage
 * entry, adding extra mapping documents for the storage used by transactions and for the one used
 * by job auditing. stopService closes every store and empties the map, and getPersistentStorage
 * looks stores up by name.
 */
package com.selverix.framework.persistance;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.GenericMessages;
import com.selverix.framework.component.BaseServiceComponent;
import com.selverix.framework.persistance.parm.PersistentStorageParm;
import com.selverix.framework.persistance.parm.PersistentStoragePoolParm;
import com.selverix.framework.system.cluster.jas.ClusterJobAudit;
import com.selverix.framework.system.parm.SystemParm;
import com.selverix.framework.system.transaction.Transaction;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.hibernate.util.DTDEntityResolver;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PersistentStoragePool extends BaseServiceComponent {
  /**
   * Maps each storage name to its IPersistentStorage; filled by startService and emptied by
   * stopService.
   */
  protected Map m_storages;

  protected PersistentStoragePoolParm m_parms = null;

  /**
   * Whenever initalize or startService requires parameters, use this to capture them.
   *
   * @param po
   *          Will cast to PersistentStoragePoolParm.
   */
  @Override
  public void configureParameters(ParmHandler po) {
    super.configureParameters(po);
    m_parms = (PersistentStoragePoolParm) po;
  }

  /**
   * This is where all initialization occurs.
   */
  @Override
  public void initialize() {
    m_storages = new Hashtable();
  }

  @Override
  @SuppressWarnings("unchecked")
  public void startService() {
    Iterator it = m_parms.getPersistentStorageElements();
    SystemParm systemParm = (SystemParm) getSystem().getComponentParameters();
    String storageNameForTransaction = null;
    // When the transaction manager's persist mode is Never, the name stays null, so no storage
    // name equals it and no transaction mapping is added.
    if (!systemParm.getTransactionManager().getPersistMode().toString().equalsIgnoreCase("Never")) {
      storageNameForTransaction = systemParm.getTransactionManager().getPersistentStorageName();
    }
    String storageNameForJobAudit = systemParm.getJobAuditService().getPersistentStorageName();
    while (it.hasNext()) {
      PersistentStorageParm ps = (PersistentStorageParm) it.next();
      // Disabled entries get no store, so getPersistentStorage returns null for their names.
      if (ps.getEnabled()) {
        String name = ps.getPersistentStorageName();
        try {

          Document mapDocs[] = null;
          List<Document> docs = new ArrayList<Document>();

          if (ps.getPersistentStorageName().equals(storageNameForTransaction)) {
            String sqlType = ps.getSqlType();
            InputStream is = Transaction.class
                .getResourceAsStream("/com/selverix/framework/system/transaction/Transaction.hbm.xml");
            Document doc = null;
            try {
              DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
              DocumentBuilder builder = factory.newDocumentBuilder();
              // the mapping DTD comes from the Hibernate jar, not from the network
              builder.setEntityResolver(new DTDEntityResolver());
              doc = builder.parse(is);
            } finally {
              is.close();
            }
            // set the configured sql-type on column elements that already declare one
            NodeList nodes = doc.getElementsByTagName("column");
            for (int i = 0; i < nodes.getLength(); i++) {
              Element el = (Element) nodes.item(i);
              String type = el.getAttribute("sql-type");
              // Only columns that already declare a non-empty sql-type are changed: with a
              // configured type of VARCHAR(64), a column declaring sql-type="CHAR(10)" gets
              // VARCHAR(64), while a column without the attribute yields an empty string here and
              // keeps its default type.
              if (type.length() > 0) {
                el.setAttribute("sql-type", sqlType);
              }
            }
            docs.add(doc);
          }
          // A storage named for both transactions and job auditing gets both sets of mapping
          // documents in one list.
          if (ps.getPersistentStorageName().equals(storageNameForJobAudit)) {
            Document[] dbDocs = ClusterJobAudit.getMappingDocs(ps);
            docs.addAll(Arrays.asList(dbDocs));
          }
          // With no extra mappings mapDocs stays null and is passed on as null.
          if (docs.size() > 0) {
            mapDocs = new Document[docs.size()];
            for (int i = 0; i < mapDocs.length; ++i) {
              mapDocs[i] = docs.get(i);
            }
          }
          IPersistentStorage st = new HibernatePersistentStorage(this.getSystem(), ps, mapDocs);
          m_storages.put(name, st);
        } catch (Throwable ex) {
          GenericMessages.issueError(getLogger(), "Persistent Storage Manager failed to create persistent storage \""
              + name + "\".", ex);
        }
      }
    }
    setStatus(true);
    GenericMessages.issueInfo(getLogger(), "Persistent Storage Pool created.");
  }

  @Override
  public void stopService() {
    for (Iterator it = m_storages.values().iterator(); it.hasNext();) {
      IPersistentStorage ps = (IPersistentStorage) it.next();
      // Each store is closed before the map is cleared, so lookups after stopping return null
      // rather than a closed store.
      ps.close();
    }
    m_storages.clear();
    setStatus(false);
    GenericMessages.issueInfo(getLogger(), "Persistent Storage Pool closed.");
  }

  @Override
  public boolean needsThread() {
    return false;
  }

  public IPersistentStorage getPersistentStorage(String persistentStorageName) {
    return (IPersistentStorage) m_storages.get(persistentStorageName);
  }
}
