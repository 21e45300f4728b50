/*
 * Runs standalone JPA experiments on the Engineer and EngineerAssign entities through one static
 * factory built from the smartodn persistence unit. Each method opens its own EntityManager, runs
 * a query, delete or insert, then closes both the manager and the shared factory in its finally
 * block. Because the factory is closed there, only one of these methods can run per JVM, and main
 * calls just updateBObject.
 */
package com.taldatia.nms.util.jpa;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.valueobject.domain.Engineer;
import com.taldatia.nms.valueobject.domain.EngineerAssign;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.Query;

public class JPAQuery {
    /**
     * Created once when the class loads; every method draws its EntityManager from it and closes
     * it afterwards.
     */
    private static final EntityManagerFactory emf =
            Persistence.createEntityManagerFactory("smartodn");

    public static void main(String[] args) {
        updateBObject();
    }

    private static void selectBObject() {
        EntityManager em = emf.createEntityManager();
        try {
            Query query = em.createQuery("SELECT o from EngineerAssign as o");
            em.getTransaction().begin();
            List<EngineerAssign> rtList =query.getResultList();
            em.getTransaction().commit();
        } finally {
            em.close();
            emf.close();
        }
    }

    /**
     * Deletes every assignment of every engineer, with one transaction per assignment. The loop
     * walks the list it fetched before the first change, so setting the engineer's collection to
     * null inside the loop does not shorten the iteration.
     */
    private static void updateBObject() {
        EntityManager em = emf.createEntityManager();
        try {
            Query query = em.createQuery("SELECT o from Engineer  as o ");
            List<Engineer> rtList =query.getResultList();
            for (Engineer engineer : rtList) {
                List<EngineerAssign> engineerAssigns = engineer.getEngineerAssigns();
                for (int i = 0; i <  engineerAssigns.size(); i++) {

                    em.getTransaction().begin();

                    EngineerAssign deleleAssign = engineerAssigns.get(i);
                    // Both sides of the link are cleared before the remove, so the engineer no
                    // longer refers to the assignment being deleted.
                    deleleAssign.setEngineer(null);


                    engineer.setEngineerAssigns(null);
                    em.remove(deleleAssign);
                    em.getTransaction().commit();
                }



            }
        } finally {
            em.close();
            emf.close();
        }
    }
    private static void findBObject() {
        EntityManager em = emf.createEntityManager();
        try {
            Query query = em.createQuery("SELECT o FROM  Engineer as o  ");
            em.getTransaction().begin();
            List<Engineer> rtList  = query.getResultList();
            for (Engineer engineer : rtList) {
                System.out.println(engineer);
            }

            em.getTransaction().commit();
        } finally {
            em.close();
            emf.close();
        }
    }

    /**
     * Builds one engineer with ten assignments, each with a random product id and its own dn. Each
     * assignment is linked back to the engineer before the engineer is persisted in a single
     * transaction.
     */
    private static void saveBObject() {
        EntityManager em = emf.createEntityManager();
        try {
            Engineer engineer = new Engineer();
            engineer.setEngineerName("change2");
            engineer.setDn(SysUtil.nextDN());

            ArrayList<EngineerAssign> engineerAssigns = new ArrayList<EngineerAssign>();
            for (int index = 0; index < 10; index++) {
                EngineerAssign engineerAssign = new EngineerAssign();
                engineerAssign.setProductId(new Random().nextLong());
                engineerAssign.setEngineer(engineer);

                engineerAssign.setDn(SysUtil.nextStringId());
                engineerAssigns.add(engineerAssign);
            }

            engineer.setEngineerAssigns(engineerAssigns);
            em.getTransaction().begin();
            em.persist(engineer);
            em.getTransaction().commit();
        } finally {
            em.close();
            emf.close();
        }
    }
}
