package com.selverix.registry.dao;

import com.selverix.registry.RegistrySession;
import com.selverix.registry.sql.SQLExceptionWrapper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stand-in for the registry library that cannot be had: the stored content of extrinsic objects
 * (REPOSITORYITEM rows keyed by the object's id).
 */
public class ContentDAO extends AbstractDAO
{
	public ContentDAO(RegistrySession session)
	{
		super(session);
	}

	/**
	 * The content of the object, or null when it has none.
	 */
	public InputStream findByID(String id)
	{
		try (PreparedStatement ps = connection().prepareStatement("SELECT content FROM REPOSITORYITEM WHERE id = ?"))
		{
			ps.setString(1, id);
			try (ResultSet rs = ps.executeQuery())
			{
				return rs.next() ? new ByteArrayInputStream(rs.getBytes(1)) : null;
			}
		}
		catch (SQLException e)
		{
			throw new SQLExceptionWrapper(e);
		}
	}

	/**
	 * Stores the content of the object, replacing what it had.
	 */
	public void store(String id, byte[] content)
	{
		execute("DELETE FROM REPOSITORYITEM WHERE id = ?", new Object[] { id });
		execute("INSERT INTO REPOSITORYITEM (id, content) VALUES (?, ?)", new Object[] { id, content });
	}
}
