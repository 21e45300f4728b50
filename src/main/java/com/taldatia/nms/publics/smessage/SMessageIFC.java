/*
 * Remote contract for user messages: publishing to everyone, to listed users or to listed roles.
 * It also covers marking or deleting one recipient assignment, deleting a message, and listing a
 * user's sent messages or received assignments. Every method declares RemoteException.
 */
package com.taldatia.nms.publics.smessage;

import com.taldatia.nms.valueobject.sys.SMessage;
import com.taldatia.nms.valueobject.sys.SMessageAssign;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface SMessageIFC extends Remote
{

    public void publishMessageBroadCast(SMessage message) throws RemoteException;


    public void publishMessageToUsers(SMessage message,List<Long> userIds) throws RemoteException;

    public void publishMessageToRoles(SMessage message, List<Long> roleIds) throws RemoteException;


    public void markMessageRead(SMessageAssign assign) throws RemoteException;

    public void deleteMessageAssign(SMessageAssign messageAssign) throws RemoteException;

    public void deleteMessage(SMessage message) throws RemoteException;

    public List<SMessage> readMySentMessageList(long userId) throws RemoteException;


    public List<SMessageAssign> readUserMessageList(long userId) throws RemoteException;

}
