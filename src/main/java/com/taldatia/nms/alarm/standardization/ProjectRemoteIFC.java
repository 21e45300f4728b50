/*
 * RMI contract for engineering projects: create, update, delete and fetch one project, and remove
 * its assignments, with that last call reporting success as a boolean.
 */
package com.taldatia.nms.alarm.standardization;

import com.taldatia.nms.valueobject.BObject;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * 工程业务接口
 */
public interface ProjectRemoteIFC extends Remote{


    public BObject createProject(BObject project) throws RemoteException;

    public BObject updateProject(BObject project) throws RemoteException;

    public void deleteProject(BObject project) throws RemoteException;

    public BObject findProject(BObject project) throws RemoteException;

    public boolean deleteProjectAssign(BObject engineer) throws RemoteException;
    
}
