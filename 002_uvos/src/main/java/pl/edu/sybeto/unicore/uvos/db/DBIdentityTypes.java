/*
 * Reads every row of the identity types table once, in the constructor, into two maps: name to id
 * and id to IdentityType. Later lookups never query the database, so a type added afterwards stays
 * unknown until a new instance is built.
 */
package pl.edu.sybeto.unicore.uvos.db;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;

import pl.edu.sybeto.unicore.uvos.api.IdentityType;
import pl.edu.sybeto.unicore.uvos.api.exceptions.UnsupportedTypeException;

/**
 * The identity types that the service knows, read from their table at start.
 */
public class DBIdentityTypes
{
	private Map<String, Integer> ids = new HashMap<String, Integer>();
	private Map<Integer, IdentityType> types = new HashMap<Integer, IdentityType>();

	public DBIdentityTypes(DB db)
	{
		SqlSession session = db.getSqlSession();
		try
		{
			List<Map<String, Object>> rows = session.selectList("getIdentityTypes");
			for (Map<String, Object> row : rows)
			{
				Integer id = (Integer) row.get("id");
				String name = (String) row.get("name");
				// If two rows share a name, the later row's id wins in ids while both ids stay in
				// types.
				ids.put(name, id);
				types.put(id, new IdentityType(name));
			}
		}
		finally
		{
			db.releaseSqlSession(session);
		}
	}

	public int getIdentityTypeId(String name) throws UnsupportedTypeException
	{
		Integer id = ids.get(name);
		if (id == null)
			throw new UnsupportedTypeException("Identity type " + name + " is not supported.");
		// An unknown name throws instead of yielding a default id.
		return id;
	}

	/**
	 * Returns the type, or null for an unknown id.
	 */
	public IdentityType getIdentityType4Id(int id)
	{
		return types.get(id);
	}
}
