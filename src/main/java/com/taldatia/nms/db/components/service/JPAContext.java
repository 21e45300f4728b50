package com.taldatia.nms.db.components.service;

/**
 * Unit of work on the main database (unit "smartodn"). prepareContext opens it with a transaction
 * running; prepareReadOnlyContext opens it without one (begin() starts one when the caller wants to
 * write). end() commits, rollback() rolls back, release() closes it.
 */
public class JPAContext extends JPASupportSpringImpl {

    public JPAContext() {
        super();
    }

    public static JPAContext prepareContext() {
        JPAContext context = new JPAContext();
        context.prepare();
        return context;
    }

    /**
     * The session key names the caller's session (-1 for the system); the work does not depend on it.
     */
    public static JPAContext prepareContext(long sessionKey) {
        return prepareContext();
    }

    public static JPAContext prepareReadOnlyContext() {
        JPAContext context = new JPAContext();
        context.prepareReadOnly();
        return context;
    }

    /**
     * Opens the entity manager (again, after release) and starts a transaction.
     */
    public void prepare() {
        begin();
    }

    /**
     * Opens the entity manager (again, after release) without starting a transaction.
     */
    public void prepareReadOnly() {
        getEntityManager();
    }
}
