/*
 * Resolves a rack, shelf and card configuration tree from the database. parseConfigHierarch works
 * on the concrete type of its argument. For a RackConfig or ShelfConfig it attaches the type
 * entity found by DN and loads the child configurations through ConfigAssign links. It copies each
 * link's childX and childY onto the child and then recurses, while a CardConfig only gets its type
 * entity. parseConfigHierarch2 is a lighter traversal that reads through the static context that
 * init creates. init, finalize and the static counter together decide when that shared context is
 * released.
 */
package com.taldatia.nms.valueobject.physical.config.service;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.BObject;
import com.taldatia.nms.valueobject.physical.config.CardConfig;
import com.taldatia.nms.valueobject.physical.config.CardType;
import com.taldatia.nms.valueobject.physical.config.ConfigAssign;
import com.taldatia.nms.valueobject.physical.config.RackConfig;
import com.taldatia.nms.valueobject.physical.config.RackType;
import com.taldatia.nms.valueobject.physical.config.ShelfConfig;
import com.taldatia.nms.valueobject.physical.config.ShelfType;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import org.apache.log4j.Logger;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class ConfigServiceImpl implements ConfigService {
	private static final Logger _logger = Logger.getLogger(ConfigServiceImpl.class);
	
	/**
	 * $Where marks where conditions are spliced into the subquery, and (1=1) keeps the WHERE
	 * clause valid when none are added.
	 */
	private final static String RackConfig_GetAllchildrenConfigList = "SELECT sc FROM ShelfConfig sc WHERE sc.dn IN (SELECT ca.childConfigDn FROM ConfigAssign ca WHERE (1=1) $Where)"; //用于根据configDn获取ShelfConfig
	/**
	 * Same shape one level down, selecting CardConfig rows linked to a parent through
	 * ConfigAssign.
	 */
	private final static String ShelfConfig_GetAllchildrenConfigList = "SELECT cc FROM CardConfig cc WHERE cc.dn IN (SELECT ca.childConfigDn FROM ConfigAssign ca WHERE (1=1) $Where)";
	/**
	 * Selects the ConfigAssign link rows themselves, whose childX and childY are copied onto each
	 * child.
	 */
	private final static String ConfigAssignSQL = "SELECT ca FROM ConfigAssign ca WHERE (1=1) $Where"; //用于bean配置中的selfX selfY
	
	/**
	 * _context and em are static, so every instance shares whichever context the latest init call
	 * created.
	 */
	static JPAContext _context;
	static EntityManager em;
	/**
	 * _initCount counts instances whose init has run, and the per-instance _initDone flag stops
	 * one instance from being counted twice.
	 */
	private static int _initCount;
	private boolean _initDone;
	/**
	 * Fills phyConfig in place and returns the same object. The type entity comes first. Racks and
	 * shelves then store their child list and recurse into each child, so a rack resolves its
	 * shelves and then their cards. Any other type is logged and null is returned.
	 */
	@Override
	public BObject parseConfigHierarch(BObject phyConfig) throws Exception {
		
		try {
			if(phyConfig instanceof RackConfig){
				///////// 类型
				String rackTypeDn = ((RackConfig)phyConfig).getRackTypeDn();
				// The looked-up RackType is stored as returned, with no check before the children
				// are loaded.
				RackType rt = JpaClient.getInstance().findObjectByDN(RackType.class, rackTypeDn);
				((RackConfig)phyConfig).setRackTypeEntity(rt);
				
				///////children 
				Map mapValue = new HashMap();
				// parentConfigDn is the only value supplied for the subquery, under the alias ca.
				mapValue.put("parentConfigDn", phyConfig.getDn());
				List resultList = JpaClient.getInstance().findObjects(RackConfig_GetAllchildrenConfigList, "ca", mapValue, null, null);
				
				// A childless rack returns here before setChildrenConfigList runs, so its child
				// list keeps whatever value it already had.
				if(resultList == null || resultList.isEmpty())
					return phyConfig;
				
				((RackConfig)phyConfig).setChildrenConfigList(resultList);
				// The casts below rely on this query returning only ShelfConfig rows.
				for (Object sc : resultList) {
					/////////////// acquire selfX selfY
					Map mapValue2 = new HashMap();
					mapValue2.put("parentConfigDn", phyConfig.getDn());
					mapValue2.put("childConfigDn", ((BObject)sc).getDn());
					// get(0) takes the first link for this parent and child, and it throws on an
					// empty result, which the outer catch logs and rethrows.
					ConfigAssign configAssign = (ConfigAssign) JpaClient.getInstance().findObjects(ConfigAssignSQL, "ca", mapValue2, null, null).get(0);
					((ShelfConfig)sc).setSelfX(configAssign.getChildX());
					((ShelfConfig)sc).setSelfY(configAssign.getChildY());
					
					// Example: a rack holding shelves S1 and S2, with two cards each, leads to two
					// shelf calls and four card calls, and each card call only sets its CardType.
					parseConfigHierarch((BObject) sc);
				}
				
				return phyConfig;

			}else if(phyConfig instanceof ShelfConfig){
				///////// 类型
				String shelfTypeDn = ((ShelfConfig)phyConfig).getShelfTypeDn();
				ShelfType st = JpaClient.getInstance().findObjectByDN(ShelfType.class, shelfTypeDn);
				((ShelfConfig)phyConfig).setShelfTypeEntity(st);
				
				///////children 
				Map mapValue = new HashMap();
				mapValue.put("parentConfigDn", phyConfig.getDn());
				List resultList = JpaClient.getInstance().findObjects(ShelfConfig_GetAllchildrenConfigList, "ca", mapValue, null, null);
				
				if(resultList == null || resultList.isEmpty())
					return phyConfig;
				
				((ShelfConfig)phyConfig).setChildrenConfigList(resultList);
				
				// Children here are cast to CardConfig, matching the card query.
				for (Object sc : resultList) {
					/////////////// acquire selfX selfY
					Map mapValue2 = new HashMap();
					mapValue2.put("parentConfigDn", phyConfig.getDn());
					mapValue2.put("childConfigDn", ((BObject)sc).getDn());
					ConfigAssign configAssign = (ConfigAssign)JpaClient.getInstance().findObjects(ConfigAssignSQL, "ca", mapValue2, null, null).get(0);
					((CardConfig)sc).setSelfX(configAssign.getChildX());
					((CardConfig)sc).setSelfY(configAssign.getChildY());

					
					// A CardConfig call sets only its CardType and returns, which ends the
					// descent.
					parseConfigHierarch((BObject) sc);
				}
				return phyConfig;
			}else if (phyConfig instanceof CardConfig){
				///////// 类型
				String cardTypeDn = ((CardConfig)phyConfig).getCardTypeDn();
				CardType ct = JpaClient.getInstance().findObjectByDN(CardType.class, cardTypeDn);
				((CardConfig)phyConfig).setCardTypeEntity(ct);
				return phyConfig;
			}else{
				_logger.error("Wrong Parameter type : neither RackConfig nor ShelfConfig");
				// Any other BObject type yields null rather than an exception.
				return null;
			}
			
		} catch (Exception e) {
			// The exception is logged with its stack trace and then rethrown. Each enclosing
			// recursive call catches it too, so one failure is logged once per level.
			_logger.error(e, e);
			throw e;
		}
		
	}



	/**
	 * Traversal used by testGetHierarchy. It reads through the static _context via JPAUtil, which
	 * only init sets, and attaches child lists only, skipping type entities and the selfX and
	 * selfY values. A rack recurses into its shelves, a shelf stops after storing its cards, and
	 * any other type returns null.
	 */
	private BObject parseConfigHierarch2(BObject phyConfig) throws Exception {
		
		try {
			if(phyConfig instanceof RackConfig){
				Map mapValue = new HashMap();
				mapValue.put("parentConfigDn", phyConfig.getDn());
				List resultList = JPAUtil.getInstance().findObjects(_context, RackConfig_GetAllchildrenConfigList, "ca", mapValue, null, null);
				
				if(resultList == null || resultList.isEmpty())
					return phyConfig;
				
				((RackConfig)phyConfig).setChildrenConfigList(resultList);
				for (Object sc : resultList) {
					// Each shelf call loads its card list but goes no deeper.
					parseConfigHierarch2((BObject) sc);
				}
				return phyConfig;

			}else if(phyConfig instanceof ShelfConfig){
				Map mapValue = new HashMap();
				mapValue.put("parentConfigDn", phyConfig.getDn());
				List resultList = JPAUtil.getInstance().findObjects(_context, ShelfConfig_GetAllchildrenConfigList, "ca", mapValue, null, null);
				
				if(resultList == null || resultList.isEmpty())
					return phyConfig;
				
				((ShelfConfig)phyConfig).setChildrenConfigList(resultList);
				return phyConfig;
			}else{
				_logger.error("Wrong Parameter type : neither RackConfig nor ShelfConfig");
				return null;
			}
			
		} catch (Exception e) {
			_logger.error(e, e);
			throw e;
		}
	}
	
	/**
	 * This runs only when the garbage collector finalizes the instance, at no fixed time. The
	 * class lock orders it with init's counter update. _initDone is tested first, so an instance
	 * that never ran init never decrements the count.
	 */
	@Override
	protected void finalize() throws Throwable {
		// _context is static and shared, so it is released only when the last instance that ran init goes.
		synchronized (ConfigServiceImpl.class) {
			if (_initDone && --_initCount == 0 && _context != null)
				_context.release();
		}
	}



	/**
	 * Builds a Spring context from appserver-spring.xml. It then replaces the shared static
	 * read-only context and its EntityManager, and counts this instance once.
	 */
	@Deprecated
	public void init(){
		String[] locations = new String[] { "appserver-spring.xml" }; 

		// The Spring context reference is not kept, so only the work done while constructing it
		// has any effect.
		new ClassPathXmlApplicationContext( locations );
		
		
		_context = JPAContext.prepareReadOnlyContext();
		em = _context.getEntityManager();
		// The class lock makes concurrent init and finalize calls see a consistent _initCount.
		synchronized (ConfigServiceImpl.class) {
			if (!_initDone) {
				_initDone = true;
				_initCount++;
			}
		}
		
	}

	
	/**
	 * Builds in memory one rack, two shelves, four cards and six ConfigAssign links. The links
	 * join the rack to both shelves and each shelf to two cards, and link DNs have the form
	 * parent_child. The method then ends and releases the shared static context, which init must
	 * have set.
	 */
	@Deprecated
	public void test() throws Exception {
		RackConfig rc = new RackConfig();
		rc.setName("Rack001-config1");
		rc.setDn("Rack001-config1");
		
		ShelfConfig sc1 = new ShelfConfig();
		sc1.setName("Shelf001-config1");
		sc1.setDn("Shelf001-config1");
		
		ShelfConfig sc2 = new ShelfConfig();
		sc2.setName("Shelf001-config2");
		sc2.setDn("Shelf001-config2");
		
		CardConfig cc1 = new CardConfig();
		cc1.setName("Card001-config1");
		cc1.setDn("Card001-config1");
		
		CardConfig cc2 = new CardConfig();
		cc2.setName("Card002-config1");
		cc2.setDn("Card002-config1");
		
		CardConfig cc3 = new CardConfig();
		cc3.setName("Card003-config1");
		cc3.setDn("Card003-config1");
		
		CardConfig cc4 = new CardConfig();
		cc4.setName("Card004-config1");
		cc4.setDn("Card004-config1");
		
		ConfigAssign ca1 = new ConfigAssign();
		ca1.setDn("Rack001-config1_Shelf001-config1");
		// getSimpleName stores the unqualified class name, for example RackConfig, as the config
		// type.
		ca1.setParentConfigType(rc.getClass().getSimpleName());
		ca1.setChildConfigType(sc1.getClass().getSimpleName());
		ca1.setParentConfigDn("Rack001-config1");
		ca1.setChildConfigDn("Shelf001-config1");
		
		ConfigAssign ca2 = new ConfigAssign();
		ca2.setDn("Rack001-config1_Shelf001-config2");
		ca2.setParentConfigType(rc.getClass().getSimpleName());
		ca2.setChildConfigType(sc2.getClass().getSimpleName());
		ca2.setParentConfigDn("Rack001-config1");
		ca2.setChildConfigDn("Shelf001-config2");
		
		
		ConfigAssign ca3 = new ConfigAssign();
		ca3.setDn("Shelf001-config1_Card001-config1");
		ca3.setParentConfigType(sc1.getClass().getSimpleName());
		ca3.setChildConfigType(cc1.getClass().getSimpleName());
		ca3.setParentConfigDn("Shelf001-config1");
		ca3.setChildConfigDn("Card001-config1");

		ConfigAssign ca4 = new ConfigAssign();
		ca4.setDn("Shelf001-config1_Card002-config1");
		ca4.setParentConfigType(sc1.getClass().getSimpleName());
		ca4.setChildConfigType(cc2.getClass().getSimpleName());
		ca4.setParentConfigDn("Shelf001-config1");
		ca4.setChildConfigDn("Card002-config1");
		
		
		ConfigAssign ca5 = new ConfigAssign();
		ca5.setDn("Shelf001-config2_Card003-config1");
		ca5.setParentConfigType(sc2.getClass().getSimpleName());
		ca5.setChildConfigType(cc3.getClass().getSimpleName());
		ca5.setParentConfigDn("Shelf001-config2");
		ca5.setChildConfigDn("Card003-config1");
		
		ConfigAssign ca6 = new ConfigAssign();
		ca6.setDn("Shelf001-config2_Card004-config1");
		ca6.setParentConfigType(sc2.getClass().getSimpleName());
		ca6.setChildConfigType(cc4.getClass().getSimpleName());
		ca6.setParentConfigDn("Shelf001-config2");
		ca6.setChildConfigDn("Card004-config1");
		
		// The context released here is the static one shared by all instances.
		_context.end();
		_context.release();

	}
	
	/**
	 * Resolves a new rack, Rack001-config1, through parseConfigHierarch2, which depends on init
	 * having set _context.
	 */
	@Deprecated
	public void testGetHierarchy() throws Exception {
		RackConfig rc = new RackConfig();
		rc.setName("Rack001-config1");
		rc.setDn("Rack001-config1");
		
		rc = (RackConfig)parseConfigHierarch2(rc);

	}
	
	
	/**
	 * JUnit test that fetches every ConfigAssign through the JpaClient singleton and prints how
	 * many there are. It does not call init.
	 */
	@Test
	public void testJpaClient() throws RemoteException, Exception{
		List resultList = JpaClient.getInstance().findAllObjects(ConfigAssign.class);
		System.out.println( resultList.size());
	}


}
