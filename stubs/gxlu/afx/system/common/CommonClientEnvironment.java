/*
 * Stand-in for gxlu.afx.system.common.CommonClientEnvironment of the gxlu "afx" framework (not
 * available). Its one caller (alarm/service/core/AlarmCoreTester) fetches a service's remote
 * interface by JNDI prefix, which ServiceContainer (stand-in) does.
 */
package gxlu.afx.system.common;

public class CommonClientEnvironment {

    public static Object getServiceIFC(String prefix) {
        return ServiceContainer.getAnyOneService(prefix);
    }
}
