package pl.edu.sybeto.unicore.uvos.db;

import java.util.List;

import org.apache.ibatis.session.SqlSession;

import pl.edu.sybeto.unicore.uvos.model.NotifyBean;

/**
 * The notification entries: who gets mail about which action.
 */
public class DBNotification
{
	/**
	 * Returns a new, modifiable list of the action's entries.
	 */
	public List<NotifyBean> getNotifications(String action, SqlSession sqlMap)
	{
		return sqlMap.selectList("getNotifications", action);
	}
}
