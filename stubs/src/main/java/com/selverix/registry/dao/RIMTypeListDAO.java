package com.selverix.registry.dao;

import com.selverix.registry.RegistrySession;
import com.selverix.registry.infomodel.RIMType;
import com.selverix.registry.sql.SQLExceptionWrapper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the registry library that cannot be had: one RIM type list ("ObjectType",
 * "AssociationType") in the RIMTYPE table.
 */
public class RIMTypeListDAO extends AbstractDAO
{
	private String m_listName;

	public RIMTypeListDAO(RegistrySession session, String listName)
	{
		super(session);
		m_listName = listName;
	}

	public List findAll()
	{
		List result = new ArrayList();
		try (PreparedStatement ps = connection().prepareStatement("SELECT name, isVisible FROM RIMTYPE WHERE listName = ? ORDER BY name"))
		{
			ps.setString(1, m_listName);
			try (ResultSet rs = ps.executeQuery())
			{
				while (rs.next())
					result.add(new RIMType(rs.getString(1), "true".equals(rs.getString(2))));
			}
		}
		catch (SQLException e)
		{
			throw new SQLExceptionWrapper(e);
		}
		return result;
	}

	public void insert(String name, String description, boolean isSystem, boolean isVisible)
	{
		execute("INSERT INTO RIMTYPE (listName, name, description, isSystem, isVisible) VALUES (?, ?, ?, ?, ?)",
				new Object[] { m_listName, name, description, String.valueOf(isSystem), String.valueOf(isVisible) });
	}
}
