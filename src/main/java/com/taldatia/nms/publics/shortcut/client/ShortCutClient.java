/*
 * Keeps each login's menu shortcuts as MetaConfig rows of type SHORTCUT, matched by operator
 * (login) and name (menu). addShortCut generates a DN when none is set and then saves the row. The
 * finders query through JpaClient with escaped values, and removeShortCut deletes the row that
 * findShortCut returns, if any.
 */
package com.taldatia.nms.publics.shortcut.client;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.meta.MetaConfig;

import java.util.List;

public class ShortCutClient {

	/**
	 * The holder class delays creating the instance until getInstance first reads it.
	 */
	static class InstHolder{
		public static ShortCutClient inst = new ShortCutClient();
	}

	public static ShortCutClient getInstance(){
		return InstHolder.inst;
	}

	// doubles single quotes so values can be embedded in a QL string literal
	private static String escapeQl(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public MetaConfig addShortCut(MetaConfig shortCut) throws Exception {
		if(shortCut.getDn() == null || shortCut.getDn().equals(""))
			shortCut.setDn(SysUtil.nextDN());
		return (MetaConfig) JpaClient.getInstance().saveObject(-1L, shortCut);
	}
	public void removeShortCut(String loginName,String menuName) throws Exception {
		MetaConfig config = findShortCut(loginName, menuName);
		if(config != null)
			JpaClient.getInstance().removeObject(config);
	}

	public MetaConfig findShortCut(String loginName,String menuName) throws Exception {
		// When several rows match, only the first in query order is returned; when none match, the
		// result is null.
		List l = JpaClient.getInstance().findObjects("select c from MetaConfig c where c.operator = '" + escapeQl(loginName) + "' and c.name = '" + escapeQl(menuName) + "' and c.type = '" + "SHORTCUT" + "'");
		if(l != null && l.size()>0)
			return (MetaConfig) l.get(0);
		else
			return null;
	}

	public List<MetaConfig> findShortCuts(String loginName) throws Exception {
		List l = JpaClient.getInstance().findObjects("select c from MetaConfig c where c.operator = '" + escapeQl(loginName) + "' and c.type = '" + "SHORTCUT" + "'");
		return l;
	}
}
