/*
 * Caches one RepositoryConnectionPool for each distinct url, username and password triple in a
 * static map. getInstance builds and stores a pool on the first request for a triple, then returns
 * the cached one. removeInstance drops an entry by the key stored on the pool. All three methods
 * synchronize on the class, so the check and the insert happen as one step.
 */
package com.selverix.framework.repository.dao;

import java.util.HashMap;
import java.util.Objects;

/**
 * Factory for connection pools based on dbUrl + username + password.
 */
public class RepositoryConnectionPoolFactory {

    private static HashMap m_singletons = new HashMap();

    public static synchronized RepositoryConnectionPool getInstance(String url, String username, String password) throws Exception {
        return getInstance(url, username, password, null);
    }

    public static synchronized RepositoryConnectionPool getInstance(String url, String username, String password, String logDir) throws Exception{
        ConnectionPoolKey key = new ConnectionPoolKey(url, username, password);
        // If the pool constructor throws, nothing is stored, so the next call tries again.
        if(!m_singletons.containsKey(key)){
            RepositoryConnectionPool connectionPool = new RepositoryConnectionPool(url, username, password, logDir);
            // The pool keeps its own key so removeInstance, given only the pool, can find its map
            // entry.
            connectionPool.setKey(key);
            m_singletons.put(key, connectionPool);
        }
        return (RepositoryConnectionPool)m_singletons.get(key);
    }

    /**
     * Removes a connection pool from cache.
     */
    public static synchronized void removeInstance(RepositoryConnectionPool instance) throws Exception{
        m_singletons.remove(instance.getKey());
    }

    public static class ConnectionPoolKey {
        String dbUrl;
        String username;
        String password;

        public ConnectionPoolKey(String dbUrl, String username, String password) {
            this.dbUrl = dbUrl;
            this.username = username;
            this.password = password;
        }

        public String getDbUrl() {
            return dbUrl;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public boolean equals(Object o) {
            if (o instanceof ConnectionPoolKey) {
                ConnectionPoolKey k = (ConnectionPoolKey) o;
                // The key's own fields must be non-null here, because equals is called on them;
                // hashCode accepts nulls through Objects.hash.
                if (dbUrl.equals(k.getDbUrl())
                        && username.equals(k.getUsername())
                        && password.equals(k.getPassword()))
                    return true;
            }
            return false;
        }

        public int hashCode() {
            return Objects.hash(dbUrl, username, password);
        }
    }
}
