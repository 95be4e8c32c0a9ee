package com.selverix.registry.dao;

import com.selverix.registry.RegistrySession;
import com.selverix.registry.infomodel.RegistryObject;
import com.selverix.registry.infomodel.Slot;
import com.selverix.registry.infomodel.User;
import com.selverix.registry.sql.RegistrySessionImpl;
import com.selverix.registry.sql.SQLExceptionWrapper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the registry library that cannot be had: the JDBC work shared by the registry
 * DAOs. A registry object is a REGISTRYOBJECT row (id, objtype = the class's simple name, one
 * column per attribute named like the attribute), its SLOT rows (one per value) and, for users,
 * a TUSER row. All values are passed as parameters; SQL errors surface as SQLExceptionWrapper.
 */
abstract class AbstractDAO
{
	/**
	 * The attribute columns of REGISTRYOBJECT.
	 */
	static final String[] OBJECT_COLUMNS = { "name", "description", "status", "majorVersion", "minorVersion", "userVersion",
			"objectType", "mimeType", "contentURI", "lockedBy", "lockedAt", "parent", "scheme", "code", "classifiedObject",
			"classificationNode", "sourceObject", "targetObject", "associationType", "registryObject", "updatedEntry", "eventType",
			"userID", "organization", "primaryContact", "isRA", "isActive" };

	/**
	 * The attribute columns of TUSER.
	 */
	static final String[] USER_COLUMNS = { "passwordHash", "firstName", "middleName", "lastName", "email", "emailType", "areaCode",
			"countryCode", "phoneExtension", "phoneNumber", "phoneType", "domain", "isEnabled", "isApproved", "ntAuth" };

	private static final String INSERT_OBJECT = insertSql("REGISTRYOBJECT", "objtype", OBJECT_COLUMNS);
	private static final String UPDATE_OBJECT = updateSql("REGISTRYOBJECT", "objtype", OBJECT_COLUMNS);
	private static final String INSERT_USER = insertSql("TUSER", null, USER_COLUMNS);
	private static final String UPDATE_USER = updateSql("TUSER", null, USER_COLUMNS);

	protected RegistrySession m_session;

	protected AbstractDAO(RegistrySession session)
	{
		m_session = session;
	}

	protected Connection connection()
	{
		return ((RegistrySessionImpl) m_session).getConnection();
	}

	/**
	 * Runs an update statement with the given parameters; returns the row count.
	 */
	protected int execute(String sql, Object[] params)
	{
		try (PreparedStatement ps = prepare(sql, params))
		{
			return ps.executeUpdate();
		}
		catch (SQLException e)
		{
			throw new SQLExceptionWrapper(e);
		}
	}

	/**
	 * The first column of every row of a query.
	 */
	protected List queryStrings(String sql, Object[] params)
	{
		List result = new ArrayList();
		try (PreparedStatement ps = prepare(sql, params); ResultSet rs = ps.executeQuery())
		{
			while (rs.next())
				result.add(rs.getString(1));
		}
		catch (SQLException e)
		{
			throw new SQLExceptionWrapper(e);
		}
		return result;
	}

	/**
	 * The registry objects whose REGISTRYOBJECT rows match the condition (it may end with an
	 * ORDER BY), with their slots and user data.
	 */
	protected List queryObjects(String condition, Object[] params)
	{
		List result = new ArrayList();
		try (PreparedStatement ps = prepare("SELECT * FROM REGISTRYOBJECT WHERE " + condition, params); ResultSet rs = ps.executeQuery())
		{
			while (rs.next())
			{
				RegistryObject obj = RegistryObject.newInstance(rs.getString("objtype"));
				obj.setID(rs.getString("id"));
				readColumns(rs, OBJECT_COLUMNS, obj.getAttributes());
				obj.setSession(m_session);
				result.add(obj);
			}
		}
		catch (SQLException e)
		{
			throw new SQLExceptionWrapper(e);
		}
		for (Iterator it = result.iterator(); it.hasNext();)
			loadDetails((RegistryObject) it.next());
		return result;
	}

	protected RegistryObject queryObject(String condition, Object[] params)
	{
		List list = queryObjects(condition, params);
		return list.isEmpty() ? null : (RegistryObject) list.get(0);
	}

	/**
	 * Stores a new object: its row, its slots and, for a user, its TUSER row.
	 */
	protected void insertObject(RegistryObject obj)
	{
		execute(INSERT_OBJECT, values(obj.getID(), obj.getClass().getSimpleName(), OBJECT_COLUMNS, obj.getAttributes()));
		insertSlots(obj);
		if (obj instanceof User)
			execute(INSERT_USER, values(obj.getID(), null, USER_COLUMNS, obj.getAttributes()));
	}

	/**
	 * Writes the object's attributes and slots over the stored ones.
	 */
	protected void updateObject(RegistryObject obj)
	{
		Object[] params = values(null, obj.getClass().getSimpleName(), OBJECT_COLUMNS, obj.getAttributes());
		params[params.length - 1] = obj.getID();
		if (execute(UPDATE_OBJECT, params) == 0)
			throw new IllegalStateException("Registry object " + obj.getID() + " is not stored");
		execute("DELETE FROM SLOT WHERE objectId = ?", new Object[] { obj.getID() });
		insertSlots(obj);
		if (obj instanceof User)
		{
			params = values(null, null, USER_COLUMNS, obj.getAttributes());
			params[params.length - 1] = obj.getID();
			execute(UPDATE_USER, params);
		}
	}

	private void insertSlots(RegistryObject obj)
	{
		int slotIndex = 0;
		for (Iterator it = obj.getSlots().iterator(); it.hasNext(); slotIndex++)
		{
			Slot slot = (Slot) it.next();
			List values = slot.getValues();
			// a slot without values is kept as one row without a value
			for (int i = (values.isEmpty() ? -1 : 0); i < values.size(); i++)
			{
				execute("INSERT INTO SLOT (objectId, slotIndex, name, slotType, valueIndex, slotValue) VALUES (?, ?, ?, ?, ?, ?)",
						new Object[] { obj.getID(), Integer.valueOf(slotIndex), slot.getName(), slot.getSlotType(), Integer.valueOf(i),
								(i < 0) ? null : values.get(i) });
			}
		}
	}

	private void loadDetails(RegistryObject obj)
	{
		try (PreparedStatement ps = prepare("SELECT * FROM SLOT WHERE objectId = ? ORDER BY slotIndex, valueIndex", new Object[] { obj.getID() });
				ResultSet rs = ps.executeQuery())
		{
			int current = -1;
			Slot slot = null;
			while (rs.next())
			{
				if (slot == null || rs.getInt("slotIndex") != current)
				{
					current = rs.getInt("slotIndex");
					slot = new Slot(rs.getString("name"), rs.getString("slotType"));
					obj.addSlot(slot);
				}
				if (rs.getInt("valueIndex") >= 0)
					slot.getValues().add(rs.getString("slotValue"));
			}
		}
		catch (SQLException e)
		{
			throw new SQLExceptionWrapper(e);
		}
		if (obj instanceof User)
		{
			try (PreparedStatement ps = prepare("SELECT * FROM TUSER WHERE id = ?", new Object[] { obj.getID() }); ResultSet rs = ps.executeQuery())
			{
				if (rs.next())
					readColumns(rs, USER_COLUMNS, obj.getAttributes());
			}
			catch (SQLException e)
			{
				throw new SQLExceptionWrapper(e);
			}
		}
	}

	private PreparedStatement prepare(String sql, Object[] params) throws SQLException
	{
		PreparedStatement ps = connection().prepareStatement(sql);
		for (int i = 0; i < params.length; i++)
			ps.setObject(i + 1, params[i]);
		return ps;
	}

	private static void readColumns(ResultSet rs, String[] columns, Map attributes) throws SQLException
	{
		for (int i = 0; i < columns.length; i++)
		{
			String value = rs.getString(columns[i]);
			if (value != null)
				attributes.put(columns[i], value);
		}
	}

	/**
	 * The parameters of an insert (id, [type,] columns) or, with a null id, of an update ([type,]
	 * columns, id last).
	 */
	private static Object[] values(String id, String type, String[] columns, Map attributes)
	{
		List list = new ArrayList();
		if (id != null)
			list.add(id);
		if (type != null)
			list.add(type);
		for (int i = 0; i < columns.length; i++)
			list.add(attributes.get(columns[i]));
		if (id == null)
			list.add(null);
		return list.toArray();
	}

	private static String insertSql(String table, String typeColumn, String[] columns)
	{
		StringBuilder cols = new StringBuilder("id");
		StringBuilder marks = new StringBuilder("?");
		if (typeColumn != null)
		{
			cols.append(", ").append(typeColumn);
			marks.append(", ?");
		}
		for (int i = 0; i < columns.length; i++)
		{
			cols.append(", ").append(columns[i]);
			marks.append(", ?");
		}
		return "INSERT INTO " + table + " (" + cols + ") VALUES (" + marks + ")";
	}

	private static String updateSql(String table, String typeColumn, String[] columns)
	{
		StringBuilder sets = new StringBuilder();
		if (typeColumn != null)
			sets.append(typeColumn).append(" = ?");
		for (int i = 0; i < columns.length; i++)
			sets.append(sets.length() > 0 ? ", " : "").append(columns[i]).append(" = ?");
		return "UPDATE " + table + " SET " + sets + " WHERE id = ?";
	}
}
