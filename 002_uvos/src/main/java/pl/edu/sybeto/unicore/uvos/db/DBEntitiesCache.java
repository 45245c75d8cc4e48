/*
 * Looks up rows of the identities table through MyBatis statements on a session the caller owns,
 * either by an identity's type and value or by row id. The type name is first mapped to its
 * numeric id with DBIdentityTypes, and a lookup that finds no row throws InternalException instead
 * of returning null.
 */
package pl.edu.sybeto.unicore.uvos.db;

import java.util.HashMap;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;

import pl.edu.sybeto.unicore.uvos.api.Identity;
import pl.edu.sybeto.unicore.uvos.api.exceptions.InternalException;
import pl.edu.sybeto.unicore.uvos.api.exceptions.UnsupportedTypeException;
import pl.edu.sybeto.unicore.uvos.model.IdentityBean;

/**
 * Resolves identities to their rows.
 */
public class DBEntitiesCache
{
	private DBIdentityTypes identityTypes;

	public DBEntitiesCache(DBIdentityTypes identityTypes)
	{
		this.identityTypes = identityTypes;
	}

	/**
	 * The second argument is not used: every caller passes null.
	 */
	public IdentityBean resolveIdentity(Identity identity, Object unused, SqlSession sqlMap)
			throws UnsupportedTypeException, InternalException
	{
		// The statement takes both keys in one map; an unknown type name throws
		// UnsupportedTypeException before any query runs.
		Map<String, Object> key = new HashMap<String, Object>();
		key.put("typeId", identityTypes.getIdentityTypeId(identity.getType().getName()));
		key.put("value", identity.getValue());
		return found((IdentityBean) sqlMap.selectOne("resolveIdentity", key), identity.getValue());
	}

	public IdentityBean getIdentity4Id(int id, SqlSession sqlMap) throws InternalException
	{
		// The message names the id, e.g. "Identity with id 7 is not known."
		return found((IdentityBean) sqlMap.selectOne("getIdentity4Id", id), "with id " + id);
	}

	private IdentityBean found(IdentityBean bean, String identity) throws InternalException
	{
		if (bean == null)
			throw new InternalException("Identity " + identity + " is not known.");
		return bean;
	}
}
