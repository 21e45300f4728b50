/*
 * Loads the Spring context from appserver-spring.xml. Then, 1000 times over, it creates a fresh
 * JPASupport, calls begin on it, and prints how many Ems objects findAllObjects returns through
 * it.
 */
package com.taldatia.nms.odn.test;

import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.db.components.service.JPASupportFactory;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.sys.Ems;

import java.util.List;

import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TestJPA {

  public static void main(String[] args) throws Exception {
    String[] locations = new String[]{"appserver-spring.xml" };
    // The context instance is not kept in a variable. It is built before the loop, so its
    // configuration is loaded before any JPASupport is created.
    new ClassPathXmlApplicationContext(locations);
    for (int i = 0; i < 1000; i++) {
      JPASupport support = JPASupportFactory.createJPASupport();
      support.begin();
      List l =  JPAUtil.getInstance().findAllObjects(support, Ems.class);
      System.out.println(l.size());
    }

  }
}
