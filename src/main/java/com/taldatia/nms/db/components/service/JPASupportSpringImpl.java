package com.taldatia.nms.db.components.service;

import com.taldatia.nms.common.SpringContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.Persistence;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;

/**
 * JPASupport over an EntityManagerFactory: the one passed in, the Spring bean of the given name,
 * or by default the main unit "smartodn" (the Spring bean "entityManagerFactory" of
 * appserver-spring.xml, or, when no Spring context is up, a factory of its own built from
 * persistence.xml). The entity manager is opened on first use and closed by release(); the support
 * can be used again after release. With singleThreadTx each thread has its own entity manager and
 * transaction, so one support may be shared by several threads.
 */
public class JPASupportSpringImpl implements JPASupport {
    private static Log logger = LogFactory.getLog(JPASupportSpringImpl.class);

    public static final String DEFAULT_UNIT = "smartodn";
    public static final String DEFAULT_FACTORY_BEAN = "entityManagerFactory";
    /**
     * System property that overrides the JDBC URL of the main unit (persistence.xml holds the
     * default).
     */
    public static final String DB_URL_PROPERTY = "nms.db.url";

    private static EntityManagerFactory ownDefaultFactory;

    private EntityManagerFactory factory;
    private String factoryBeanName;
    private boolean singleThreadTx = false;
    private boolean clearCacheOnEnd = false;
    private Map<String, Object> properties = new HashMap<String, Object>();
    private EntityManager entityManager;
    private ThreadLocal<EntityManager> threadEntityManager = new ThreadLocal<EntityManager>();
    private List<Object> returnObjects = new ArrayList<Object>();
    private ThreadLocal<List<Object>> threadReturnObjects = new ThreadLocal<List<Object>>() {
        @Override
        protected List<Object> initialValue() {
            return new ArrayList<Object>();
        }
    };

    public JPASupportSpringImpl() {
        this(DEFAULT_FACTORY_BEAN);
    }

    public JPASupportSpringImpl(EntityManagerFactory factory) {
        this.factory = factory;
    }

    public JPASupportSpringImpl(String emfBeanName) {
        this.factoryBeanName = emfBeanName;
    }

    /**
     * The factory is looked up lazily, so a support may be created before Spring has started.
     */
    protected synchronized EntityManagerFactory getEntityManagerFactory() {
        if (factory == null) {
            ApplicationContext ctx = SpringContext.getInstance().getApplicationContext();
            if (ctx != null && ctx.containsBean(factoryBeanName)) {
                factory = (EntityManagerFactory) ctx.getBean(factoryBeanName);
            } else if (DEFAULT_FACTORY_BEAN.equals(factoryBeanName)) {
                factory = getOwnDefaultFactory();
            } else {
                throw new IllegalStateException("No EntityManagerFactory bean named " + factoryBeanName
                        + " (is appserver-spring.xml loaded?)");
            }
        }
        return factory;
    }

    private static synchronized EntityManagerFactory getOwnDefaultFactory() {
        if (ownDefaultFactory == null) {
            Map<String, String> overrides = new HashMap<String, String>();
            String url = System.getProperty(DB_URL_PROPERTY);
            if (url != null)
                overrides.put("hibernate.connection.url", url);
            logger.info("No Spring context: opening persistence unit " + DEFAULT_UNIT);
            ownDefaultFactory = Persistence.createEntityManagerFactory(DEFAULT_UNIT, overrides);
        }
        return ownDefaultFactory;
    }

    public EntityManager getEntityManager() {
        EntityManager em = singleThreadTx ? threadEntityManager.get() : entityManager;
        if (em == null || !em.isOpen()) {
            em = getEntityManagerFactory().createEntityManager();
            if (singleThreadTx)
                threadEntityManager.set(em);
            else
                entityManager = em;
        }
        return em;
    }

    /**
     * Starts a transaction unless one is already running.
     */
    public void begin() {
        EntityTransaction tx = getEntityManager().getTransaction();
        if (!tx.isActive())
            tx.begin();
    }

    /**
     * Commits the running transaction, if any.
     */
    public void end() {
        EntityManager em = singleThreadTx ? threadEntityManager.get() : entityManager;
        if (em == null || !em.isOpen())
            return;
        EntityTransaction tx = em.getTransaction();
        if (tx.isActive())
            tx.commit();
        if (clearCacheOnEnd)
            em.clear();
    }

    public void rollback() {
        EntityManager em = singleThreadTx ? threadEntityManager.get() : entityManager;
        try {
            if (em != null && em.isOpen() && em.getTransaction().isActive())
                em.getTransaction().rollback();
        } catch (RuntimeException e) {
            logger.error(e, e);
        }
    }

    /**
     * Rolls back what was not ended and closes the entity manager.
     */
    public void release() {
        EntityManager em = singleThreadTx ? threadEntityManager.get() : entityManager;
        if (singleThreadTx) {
            threadEntityManager.remove();
            threadReturnObjects.remove();
        } else {
            entityManager = null;
            returnObjects.clear();
        }
        if (em != null && em.isOpen()) {
            rollbackQuietly(em);
            em.close();
        }
    }

    private void rollbackQuietly(EntityManager em) {
        try {
            if (em.getTransaction().isActive())
                em.getTransaction().rollback();
        } catch (RuntimeException e) {
            logger.error(e, e);
        }
    }

    /**
     * Keeps a result object referenced until release().
     */
    public void addReturnObjects(Object ins) {
        (singleThreadTx ? threadReturnObjects.get() : returnObjects).add(ins);
    }

    public void setSingleThreadTx(boolean singleThreadTx) {
        this.singleThreadTx = singleThreadTx;
    }

    public void setClearCacheOnEnd(boolean clearCacheOnEnd) {
        this.clearCacheOnEnd = clearCacheOnEnd;
    }

    /**
     * Free-form attributes of this support (JPASupportFactory keeps its "Factory" and "Datasource"
     * here).
     */
    public Map<String, Object> getProperties() {
        return properties;
    }
}
