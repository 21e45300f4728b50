/*
 * Stand-in for gxlu.afx.system.common.service.GeneralService of the gxlu "afx" framework (not
 * available). Its one caller (publics/smessage/remote/SMessageRemoteImpl) needs a base whose
 * no-argument constructor throws no checked exception and whose getJndiNamePrefix() and start()
 * it overrides; the service surface is that of DefaultServiceImpl, so ServerManager hosts it alike.
 */
package gxlu.afx.system.common.service;

public class GeneralService extends DefaultServiceImpl {
}
