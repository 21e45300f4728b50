/*
 * RMI contract for reports. It saves and deletes objects and lists them by class. It also looks up
 * a report's output types and saves schedules. Each write takes the acting operator's id.
 */
package com.taldatia.nms.db.api.report;

import com.taldatia.nms.valueobject.BObject;
import com.taldatia.nms.valueobject.domain.Report;
import com.taldatia.nms.valueobject.domain.ReportSchedule;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface ReportRemoteIFC extends Remote {
    BObject saveObject(long operatorId,BObject reportElement)throws RemoteException, Exception;
    BObject saveBObject(long operatorId,BObject object) throws RemoteException, Exception;
    List findAllObjects(Class className) throws RemoteException, Exception;
    void deleteObject(long operatorId,Class className,BObject deleteObj) throws Exception;
    Object[] getOutputTypes(Long reportId) throws Exception;
    /**
     * There are two overloads. This one takes a generic object. The next takes a typed schedule
     * with its Report and returns the typed schedule.
     */
    BObject saveReportSchedule(long operatorId,BObject scheduleObject) throws Exception;
    ReportSchedule saveReportSchedule(long operatorId,ReportSchedule scheduleObject, Report report) throws RemoteException, Exception;
}
