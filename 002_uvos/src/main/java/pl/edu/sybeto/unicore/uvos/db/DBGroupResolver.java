/*
 * Maps between Group objects and rows of the groups table through MyBatis statements, by path or
 * by id; a lookup that finds nothing throws GroupNotKnownException. It keeps no state, so one
 * instance can serve every caller.
 */
package pl.edu.sybeto.unicore.uvos.db;

import org.apache.ibatis.session.SqlSession;

import pl.edu.sybeto.unicore.uvos.api.Group;
import pl.edu.sybeto.unicore.uvos.api.exceptions.GroupNotKnownException;
import pl.edu.sybeto.unicore.uvos.model.GroupBean;

/**
 * Resolves VO groups to their rows and back.
 */
public class DBGroupResolver
{
	/**
	 * The second argument is not used: every caller passes null.
	 */
	public GroupBean resolveGroup(Group group, Object unused, SqlSession sqlMap) throws GroupNotKnownException
	{
		// The path from toString is the key, e.g. "/vo/sub".
		return found((GroupBean) sqlMap.selectOne("resolveGroup", group.toString()), group.toString());
	}

	public GroupBean resolveGroup4Id(int id, SqlSession sqlMap) throws GroupNotKnownException
	{
		return found((GroupBean) sqlMap.selectOne("resolveGroup4Id", id), "with id " + id);
	}

	public Group resolveGroupBean(GroupBean bean, SqlSession sqlMap)
	{
		// Only the path is carried back; the row id is dropped and the session is not used.
		return new Group(bean.getPath());
	}

	private GroupBean found(GroupBean bean, String group) throws GroupNotKnownException
	{
		if (bean == null)
			throw new GroupNotKnownException("Group " + group + " is not known.");
		return bean;
	}
}
