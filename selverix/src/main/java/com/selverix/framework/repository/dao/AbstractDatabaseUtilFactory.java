package com.selverix.framework.repository.dao;

import com.selverix.framework.system.parm.SqlDialectEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * Base for factories that hand out one IDatabaseUtil per SQL dialect, cached by dialect in
 * m_utilMap.
 */
public abstract class AbstractDatabaseUtilFactory {
	/** util map */
	protected Map m_utilMap;
	
	/**
	 * Constructor for AbstractDatabaseUtilFactory.
	 */
	public AbstractDatabaseUtilFactory() {
		m_utilMap = new HashMap();
	}

	/**
	 * Returns the DatabaseUtil.
	 * @return IDatabaseUtil
	 */
	public abstract IDatabaseUtil getDatabaseUtil(SqlDialectEnum type);
}
