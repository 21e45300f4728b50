/*
 * Manual check that loads the Spring context from spring/servlet.xml and fetches the reload and
 * OLT service beans. It then waits a minute and posts an OLT reload flag, which the scheduler
 * handles on a later pass rather than inside this call.
 */
package com.taldatia.nms.util.service.reload;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class ReloadUnit {
    public static final Logger logger = LoggerFactory.getLogger(ReloadUnit.class);

    public static void main(String[] args) throws InterruptedException {
        String[] locations = {"spring/servlet.xml"};
        ApplicationContext acx = new ClassPathXmlApplicationContext(locations);
        ReloadService reloadService = (ReloadService) acx.getBean("reloadService");
        OltServiceIFC oltService = (OltServiceIFC) acx.getBean("oltService");
        logger.info("reloadService {}", reloadService);
        logger.info("oltService {}", oltService);

        Thread.sleep(1000 * 60);
        reloadService.reload(ReloadServiceConstants.MANAGEDELEMENT_OLT);
    }

}
