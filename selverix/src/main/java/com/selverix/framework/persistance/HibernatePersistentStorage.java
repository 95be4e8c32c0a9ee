package com.selverix.framework.persistance;

import com.selverix.framework.GenericMessages;
import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.persistance.parm.ConnectionParm;
import com.selverix.framework.persistance.parm.ConnectionPoolParm;
import com.selverix.framework.persistance.parm.JdbcConnectionParm;
import com.selverix.framework.persistance.parm.JndiConnectionParm;
import com.selverix.framework.persistance.parm.PersistentStorageParm;
import com.selverix.framework.persistance.parm.PropertyParm;
import com.selverix.framework.persistance.parm.TypeEnum;
import com.selverix.framework.system.ISystem;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.FlushMode;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;
import org.hibernate.cfg.Environment;
import org.hibernate.engine.SessionFactoryImplementor;
import org.hibernate.impl.AbstractQueryImpl;
import org.hibernate.type.StringRepresentableType;
import org.hibernate.type.Type;
import org.w3c.dom.Document;

/**
 * Persistent storage over a Hibernate session factory built from a PersistentStorageParm: its SQL
 * dialect, JDBC or JNDI connection, connection pool, Hibernate properties and mapping resources,
 * plus the mapping documents the caller hands in.
 */
public class HibernatePersistentStorage implements IPersistentStorage {

	private ISystem m_system;

	private PersistentStorageParm m_parm;

	private SessionFactory m_sessionFactory;

	/**
	 * Filter values of the clause last built by buildPrefixedClause on this thread, by parameter
	 * name. The next query run on this thread binds them.
	 */
	private ThreadLocal<Map<String, String>> m_clauseValues = new ThreadLocal<Map<String, String>>();

	/**
	 * Builds the session factory and checks that a connection can be had, as often as the parm's
	 * NumberOfTries allows.
	 *
	 * @param system the system the storage belongs to
	 * @param parm the storage parameters
	 * @param mapDocs mapping documents added to the mapping resources of the parm, may be null
	 */
	public HibernatePersistentStorage(ISystem system, PersistentStorageParm parm, Document[] mapDocs) throws Exception {
		m_system = system;
		m_parm = parm;

		Configuration cfg = new Configuration();
		cfg.setProperty(Environment.DIALECT, parm.getSqlDialectClass());
		ConnectionParm connection = parm.getConnection();
		if (connection.getType() == TypeEnum.JNDI) {
			JndiConnectionParm jndi = connection.getJndiConnection();
			cfg.setProperty(Environment.DATASOURCE, jndi.getDataSource());
			if (jndi.getUrl().length() > 0) {
				cfg.setProperty(Environment.JNDI_URL, jndi.getUrl());
			}
			if (jndi.getClassName().length() > 0) {
				cfg.setProperty(Environment.JNDI_CLASS, jndi.getClassName());
			}
		} else {
			JdbcConnectionParm jdbc = connection.getJdbcConnection();
			cfg.setProperty(Environment.DRIVER, jdbc.getJdbcDriver());
			cfg.setProperty(Environment.URL, jdbc.getUrl());
			cfg.setProperty(Environment.USER, connection.getUserName());
			cfg.setProperty(Environment.PASS, connection.getPassword());
			ConnectionPoolParm pool = connection.getConnectionPool();
			cfg.setProperty(Environment.C3P0_MIN_SIZE, String.valueOf(pool.getMinSize()));
			cfg.setProperty(Environment.C3P0_MAX_SIZE, String.valueOf(pool.getMaxSize()));
			cfg.setProperty(Environment.C3P0_TIMEOUT, String.valueOf(pool.getTimeout()));
			cfg.setProperty(Environment.C3P0_MAX_STATEMENTS, String.valueOf(pool.getMaxStatements()));
			cfg.setProperty(Environment.C3P0_IDLE_TEST_PERIOD, String.valueOf(pool.getIdleTestPeriod()));
			cfg.setProperty(Environment.C3P0_ACQUIRE_INCREMENT, String.valueOf(pool.getAcquireIncrement()));
			cfg.setProperty("hibernate.c3p0.acquireRetryAttempts", String.valueOf(pool.getAcquireRetryAttempts()));
			cfg.setProperty("hibernate.c3p0.acquireRetryDelay", String.valueOf(pool.getAcquireRetryDelay()));
			// a checkout waits no longer than the pool's acquire attempts take: c3p0 0.9.1 can miss the
			// failure of an acquisition that ended before the checkout began waiting, and wait for good
			if (pool.getAcquireRetryAttempts() > 0)
				cfg.setProperty("hibernate.c3p0.checkoutTimeout",
						String.valueOf((pool.getAcquireRetryAttempts() + 1) * Math.max(pool.getAcquireRetryDelay(), 1000)));
			cfg.setProperty("hibernate.c3p0.testConnectionOnCheckout", String.valueOf(parm.getTestCheckOutConnection()));
		}
		// JobStatsRecordAdapter works on getCurrentSession()
		cfg.setProperty(Environment.CURRENT_SESSION_CONTEXT_CLASS, "thread");
		cfg.setProperty(Environment.HBM2DDL_AUTO, "update");
		for (int i = 0; i < parm.getHibernatePropertiesCount(); i++) {
			PropertyParm property = parm.getHibernateProperties(i);
			cfg.setProperty(property.getName(), property.getValue());
		}
		for (int i = 0; i < parm.getMappingResourcesCount(); i++) {
			cfg.addResource(parm.getMappingResources(i));
		}
		if (mapDocs != null) {
			for (int i = 0; i < mapDocs.length; i++) {
				cfg.addDocument(mapDocs[i]);
			}
		}

		Exception failure = null;
		int tries = parm.getNumberOfTries();
		for (int i = 0; i < tries && m_sessionFactory == null; i++) {
			if (i > 0) {
				Thread.sleep(parm.getTimeBetweenRetries());
			}
			SessionFactory sf = null;
			try {
				sf = cfg.buildSessionFactory();
				SessionFactoryImplementor sfi = (SessionFactoryImplementor) sf;
				sfi.getConnectionProvider().closeConnection(sfi.getConnectionProvider().getConnection());
				m_sessionFactory = sf;
			} catch (Exception ex) {
				failure = ex;
				if (sf != null) {
					sf.close();
				}
				GenericMessages.issueWarning(system.getLogger(), "Persistent storage \"" + parm.getPersistentStorageName()
						+ "\" failed to connect, try " + (i + 1) + " of " + tries + ".", ex);
			}
		}
		if (m_sessionFactory == null) {
			throw new Exception("Persistent storage \"" + parm.getPersistentStorageName() + "\" could not connect to the database: "
					+ failure, failure);
		}
	}

	public PersistentStorageParm getStorageParm() {
		return m_parm;
	}

	public Object getSessionFactory() {
		return m_sessionFactory;
	}

	public void close() {
		m_sessionFactory.close();
	}

	public Connection borrowConnection() {
		try {
			return ((SessionFactoryImplementor) m_sessionFactory).getConnectionProvider().getConnection();
		} catch (SQLException ex) {
			throw new GenericRuntimeException("Persistent storage \"" + m_parm.getPersistentStorageName()
					+ "\" failed to provide a connection.", ex);
		}
	}

	public void returnConnection(Connection conn) {
		try {
			((SessionFactoryImplementor) m_sessionFactory).getConnectionProvider().closeConnection(conn);
		} catch (SQLException ex) {
			GenericMessages.issueWarning(m_system.getLogger(), "Persistent storage \"" + m_parm.getPersistentStorageName()
					+ "\" failed to take back a connection.", ex);
		}
	}

	/**
	 * Saves a new object or updates a stored one, and returns its id.
	 */
	public Serializable persistObject(final Object vo) throws Exception {
		return (Serializable) inTransaction(session -> {
			session.saveOrUpdate(vo);
			return session.getIdentifier(vo);
		});
	}

	private interface SessionWork {
		Object run(Session session) throws Exception;
	}

	/**
	 * Runs the work in a session of its own and commits it, or rolls it back when the work throws.
	 */
	private Object inTransaction(SessionWork work) throws Exception {
		Session session = m_sessionFactory.openSession();
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			Object result = work.run(session);
			tx.commit();
			return result;
		} catch (Exception ex) {
			if (tx != null) {
				tx.rollback();
			}
			throw ex;
		} finally {
			session.close();
		}
	}

	/**
	 * Returns null when no object has the id.
	 */
	public Object getObject(String voName, Serializable id) throws Exception {
		Session session = openReadSession();
		try {
			return session.get(voName, id);
		} finally {
			session.close();
		}
	}

	public void deleteObjectById(final String voName, final Serializable value) throws Exception {
		inTransaction(session -> {
			Object vo = session.get(voName, value);
			if (vo != null) {
				session.delete(vo);
			}
			return null;
		});
	}

	public void deleteObject(final Object vo) throws Exception {
		inTransaction(session -> {
			session.delete(vo);
			return null;
		});
	}

	public List getAllObjects(String voName) throws Exception {
		return getObjects(voName, 0, 0);
	}

	/**
	 * The objects whose properties equal all the values of filterCriteria, keyed by property name.
	 */
	public List getFilteredObjects(String voName, Map filterCriteria) throws Exception {
		FilterCriterion[] filters = new FilterCriterion[filterCriteria.size()];
		Iterator it = filterCriteria.entrySet().iterator();
		for (int i = 0; it.hasNext(); i++) {
			Map.Entry entry = (Map.Entry) it.next();
			filters[i] = new FilterCriterion((String) entry.getKey(), FilterCriterion.EQUAL, String.valueOf(entry.getValue()));
		}
		return findObjects(voName, filters, FilterCriterion.AND, null, 0, 0);
	}

	/**
	 * Runs a query and returns the rows from startRow on, pageSize of them or all when pageSize is
	 * 0. A bare entity name stands for "from" that entity. Values of the clause last built by
	 * buildPrefixedClause on this thread are bound to the query.
	 */
	public List getObjects(String queryStatement, int startRow, int pageSize) throws Exception {
		String hql = queryStatement.trim();
		if (hql.indexOf(' ') < 0) {
			hql = "from " + hql;
		}
		Session session = openReadSession();
		try {
			Query query = createQuery(session, hql);
			query.setFirstResult(startRow);
			if (pageSize > 0) {
				query.setMaxResults(pageSize);
			}
			return query.list();
		} finally {
			session.close();
		}
	}

	public int countObjects(String entity, FilterCriterion[] filters, String logicalOperator) throws Exception {
		List list = getObjects("select count(*) from " + entity + buildPrefixedClause(filters, logicalOperator, null, null, null), 0, 0);
		return ((Number) list.get(0)).intValue();
	}

	public List findObjects(String entity, FilterCriterion[] filters, String logicalOperator, String[] order, int startRow, int pageSize) throws Exception {
		return getObjects("from " + entity + buildPrefixedClause(filters, logicalOperator, order, null, null), startRow, pageSize);
	}

	/**
	 * Returns one Object[] per row, holding the selected fields in their order.
	 */
	public List findSelectedFields(String entity, String[] fields, FilterCriterion[] filters, String logicalOperator, String[] order,
			String[] group, int startRow, int pageSize) throws Exception {
		StringBuffer hql = new StringBuffer("select ");
		for (int i = 0; i < fields.length; i++) {
			if (i > 0) {
				hql.append(", ");
			}
			hql.append(fields[i]);
		}
		hql.append(" from ").append(entity).append(buildPrefixedClause(filters, logicalOperator, order, group, null));
		List list = getObjects(hql.toString(), startRow, pageSize);
		List result = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			Object row = list.get(i);
			result.add(row instanceof Object[] ? row : new Object[] { row });
		}
		return result;
	}

	/**
	 * Deletes the matching objects one by one, so that their mapped collections go with them. A
	 * null logicalOperator means AND.
	 */
	public void deleteObjectsByFilter(final String entity, final FilterCriterion[] filters, final String logicalOperator) throws Exception {
		inTransaction(session -> {
			List list = createQuery(session, "from " + entity + buildPrefixedClause(filters, logicalOperator, null, null, null)).list();
			for (int i = 0; i < list.size(); i++) {
				session.delete(list.get(i));
			}
			return null;
		});
	}

	/**
	 * Builds " where (...)" from the filters, joined by logicalOperator (AND when null), or
	 * " where 1=1" without filters, followed by the group and order clauses. Field names get the
	 * alias as prefix when one is given. The filter values become named parameters that the next
	 * query run on this thread binds.
	 */
	public String buildPrefixedClause(FilterCriterion[] filters, String logicalOperator, String[] order, String[] group, String alias) {
		Map<String, String> values = new HashMap<String, String>();
		StringBuffer sb = new StringBuffer(" where ");
		if (filters == null || filters.length == 0) {
			sb.append("1=1");
		} else {
			String op = (logicalOperator == null) ? FilterCriterion.AND : logicalOperator;
			sb.append('(');
			for (int i = 0; i < filters.length; i++) {
				if (i > 0) {
					sb.append(' ').append(op).append(' ');
				}
				String name = "fc" + i;
				sb.append(prefix(filters[i].getFieldName(), alias)).append(' ').append(filters[i].getOperator()).append(" :").append(name);
				values.put(name, filters[i].getExpression());
			}
			sb.append(')');
		}
		if (group != null && group.length > 0) {
			sb.append(" group by ");
			for (int i = 0; i < group.length; i++) {
				if (i > 0) {
					sb.append(", ");
				}
				sb.append(prefix(group[i], alias));
			}
		}
		sb.append(buildOrderClause(order, alias));
		m_clauseValues.set(values);
		return sb.toString();
	}

	/**
	 * Builds " order by ..." from the order fields, prefixed with the alias when one is given, or
	 * "" without order fields.
	 */
	public String buildOrderClause(String[] order, String alias) {
		StringBuffer sb = new StringBuffer();
		if (order != null && order.length > 0) {
			sb.append(" order by ");
			for (int i = 0; i < order.length; i++) {
				if (i > 0) {
					sb.append(", ");
				}
				sb.append(prefix(order[i], alias));
			}
		}
		return sb.toString();
	}

	private String prefix(String field, String alias) {
		return (alias == null || alias.length() == 0) ? field : alias + "." + field;
	}

	private Session openReadSession() {
		Session session = m_sessionFactory.openSession();
		session.setFlushMode(FlushMode.MANUAL);
		return session;
	}

	/**
	 * Creates the query and binds the pending filter values its parameters name, each converted
	 * to the type the query expects there.
	 */
	private Query createQuery(Session session, String hql) {
		Query query = session.createQuery(hql);
		Map<String, String> values = m_clauseValues.get();
		m_clauseValues.remove();
		String[] names = query.getNamedParameters();
		for (int i = 0; i < names.length; i++) {
			if (values != null && values.containsKey(names[i])) {
				String value = values.get(names[i]);
				Type type = ((AbstractQueryImpl) query).getParameterMetadata().getNamedParameterExpectedType(names[i]);
				if (type instanceof StringRepresentableType) {
					query.setParameter(names[i], ((StringRepresentableType) type).fromStringValue(value), type);
				} else {
					query.setParameter(names[i], value);
				}
			}
		}
		return query;
	}
}
