/*
 * RMI contract for managed-element groups. It looks up groups, managed elements and generic
 * objects by DN, finds a single group by id, and saves objects.
 */
package com.taldatia.nms.db.api.megroup;

import com.taldatia.nms.valueobject.BObject;
import com.taldatia.nms.valueobject.domain.MeGroup;
import com.taldatia.nms.valueobject.physical.Managedelement;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;
import java.util.Vector;

public interface MeGroupRemoteIFC extends Remote {
    /**
     * Returns the groups as a map keyed by String; the rest of this contract returns Vectors.
     */
    Map<String,MeGroup> getAllMeGroup(String dn) throws RemoteException, Exception;
    Vector<Managedelement> getAllManagerment(String dn) throws RemoteException, Exception;
    Vector<BObject> getAllObject(String dn) throws RemoteException, Exception;
    MeGroup getMeGroupByDn(String groupid) throws RemoteException, Exception;
    void saveBObject(BObject giveObject) throws RemoteException, Exception;
}
