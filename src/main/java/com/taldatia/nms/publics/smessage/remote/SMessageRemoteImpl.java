/*
 * Remote message service. Each publish method sets the message type, builds one SMessageAssign per
 * recipient and hands them to createMessage. createMessage saves the message so its id can be
 * copied into each assignment, saves every assignment as unread with its own dn, then publishes
 * the saved message on a JMS topic. Read methods query by user id, and readUserMessageList
 * attaches each assignment's message. Failures are logged and rethrown as RemoteException carrying
 * the cause.
 */
package com.taldatia.nms.publics.smessage.remote;

import com.taldatia.nms.common.SpringContext;
import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.db.components.service.JPASupportFactory;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.db.components.service.JpaServerUtil;
import com.taldatia.nms.publics.smessage.SMessageIFC;
import com.taldatia.nms.util.ServerEnv;
import com.taldatia.nms.valueobject.sys.SMessage;
import com.taldatia.nms.valueobject.sys.SMessageAssign;

import gxlu.afx.system.common.service.GeneralService;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SMessageRemoteImpl extends GeneralService implements SMessageIFC
{

    private Log logger = LogFactory.getLog(this.getClass());


    /**
     * Supplies the name prefix the GeneralService base asks for.
     */
    public String getJndiNamePrefix()
    {
     return "nms.message";
    }

    /**
     * No startup work is needed; the methods fetch JpaServerUtil and SpringContext on each call.
     */
    public void start()
    {

    }

    /**
     * Every id returned by the Operator query gets an assignment with assigner type 2. A null
     * result still saves and publishes the message, with no assignments.
     */
    public void publishMessageBroadCast(SMessage message) throws RemoteException
    {
        message.setType(0);

        List<Long> userIds = null;
        try
        {
            // The RemoteException thrown here is itself caught by the outer catch, so a query
            // failure is logged twice and wrapped a second time.
            try
            {
                userIds = (List<Long>) JpaServerUtil.getInstance().findObjects("select id from Operator ",null,null,null,null);
            } catch (Exception e)
            {
                logger.error(e,e);
                throw new RemoteException(e.getMessage(),e);
            }

            List<SMessageAssign> assigns = new ArrayList<SMessageAssign>();
            if (userIds != null)
            {
                for (Long userId : userIds)
                {
                    SMessageAssign assign = new SMessageAssign();
                    assign.setAssignerType(2);
                    assign.setAssignerId(userId);
                    assigns.add(assign);
                }
            }
            createMessage(message, assigns,true);
        } catch (Exception e)
        {
            logger.error(e,e);
            throw new RemoteException(e.getMessage(),e);
        }
    }

    /**
     * Each listed id gets an assignment with assigner type 1. The list is not deduplicated, so an
     * id given twice gets two assignments, and a null list publishes with none.
     */
    public void publishMessageToUsers(SMessage message, List<Long> userIds) throws RemoteException
    {
        message.setType(1);
        List<SMessageAssign> assigns = new ArrayList<SMessageAssign>();
        if (userIds != null)
        {
            for (Long userId : userIds)
            {
                SMessageAssign assign = new SMessageAssign();
                assign.setAssignerType(1);
                assign.setAssignerId(userId);
                assigns.add(assign);
            }
        }
        try
        {
            createMessage(message, assigns,true);
        } catch (Exception e)
        {
            logger.error(e,e);
            throw new RemoteException(e.getMessage(),e);
        }
    }

    /**
     * Runs one RoleAssign query per role id. A failing query throws before createMessage, so
     * nothing is saved.
     */
    public void publishMessageToRoles(SMessage message, List<Long> roleIds) throws RemoteException
    {

        message.setType(1);
        List<SMessageAssign> assigns = new ArrayList<SMessageAssign>();
        Set<Long> assignedUserIds = new HashSet<Long>();
        if (roleIds != null)
        {
            for (Long roleId : roleIds)
            {
                List<Long> userIds = null;
                try
                {
                    userIds = (List<Long>) JpaServerUtil.getInstance().findObjects("select operatorid from RoleAssign where roleid = " + roleId,null,null,null,null);
                } catch (Exception e)
                {
                    logger.error(e,e);
                    throw new RemoteException(e.getMessage(),e);
                }
                if (userIds != null)
                {
                    for (Long userId : userIds)
                    {
                        // Set.add returns false for an id already taken from an earlier role. For
                        // example, roles 10 and 11 both holding user 5 yield one assignment for 5.
                        if (!assignedUserIds.add(userId))
                        {
                            continue;
                        }
                        SMessageAssign assign = new SMessageAssign();
                        assign.setAssignerType(2);
                        assign.setAssignerId(userId);
                        assigns.add(assign);
                    }
                }
            }
        }
        try
        {
            createMessage(message, assigns,true);
        } catch (Exception e)
        {
            logger.error(e,e);
            throw new RemoteException(e.getMessage(),e);
        }

    }

    public void markMessageRead(SMessageAssign assign) throws RemoteException
    {
        // The caller's object is changed before the store, so it shows read even if storing fails.
        assign.setReadStatus(1);
        try
        {
            JpaServerUtil.getInstance().storeObjectByDn(-1,assign);
        } catch (Exception e)
        {
            logger.error(e,e);
            throw new RemoteException(e.getMessage(),e);
        }
    }


    public void deleteMessageAssign(SMessageAssign messageAssign) throws RemoteException
    {
        try
        {
            // Removes only this assignment; the message and the other recipients' assignments
            // stay.
            JpaServerUtil.getInstance().removeObject(messageAssign);
        } catch (Exception e)
        {
            logger.error(e,e);
            throw new RemoteException(e.getMessage(),e);
        }
    }

    @Override
    public void deleteMessage(SMessage message) throws RemoteException {
        JPASupport jpaSupport = JPASupportFactory.createJPASupport();
        try {
            jpaSupport.begin();
            JPAUtil.getInstance().executeQL(jpaSupport, "delete from SMessageAssign c where c.messageId = " + message.getId());
            JPAUtil.getInstance().removeObject(jpaSupport,-1,message);
            jpaSupport.end();

        } catch (Exception e) {
            jpaSupport.rollback();
            logger.error(e,e);
            throw new RemoteException(e.getMessage(),e);
        }finally {
            jpaSupport.release();
        }
    }


    public List<SMessage> readMySentMessageList(long userId) throws RemoteException
    {
        try
        {
           // Returns the messages whose fromUserId equals userId, as the query gives them, which
           // may include null.
           return (List<SMessage>) JpaServerUtil.getInstance().findObjects(
                    "select c from SMessage c where c.fromUserId = "
                            + userId,null,null,null,null);
        } catch (Exception e)
        {
            logger.error(e,e);
            throw new RemoteException(e.getMessage(),e);
        }
    }

    /**
     * Mutates the passed objects. A dn is set only when the message has none, but every assignment
     * gets a fresh dn and readStatus 0, overwriting what callers set.
     */
    private SMessage createMessage(SMessage message, List<SMessageAssign> assigns,boolean sendJMS) throws Exception
    {
        if (message.getDn() == null)
        {
            message.setDn(SysUtil.nextDN());
        }
        // The reassignment is needed because the id copied into each assignment comes from the
        // saved instance.
        message = (SMessage) JpaServerUtil.getInstance().saveObject(-1,message);
        if (assigns != null)
        {
            for (SMessageAssign assign : assigns)
            {
                assign.setMessageId(message.getId());
                assign.setReadStatus(0);
                assign.setDn(SysUtil.nextDN());
                JpaServerUtil.getInstance().saveObject(-1, assign);
            }
        }
        // The topic message is sent only after the message and all its assignments are saved.
        SpringContext.getInstance().getJMSSupport().sendTopicMessage("NmsTopic_Message", message);
        return message;
    }

    public List<SMessageAssign> readUserMessageList(long userId) throws RemoteException
    {
        try
        {
            List<SMessageAssign> messageAssignList = new ArrayList<SMessageAssign>();
            // Each row is an Object[] in select order, with the assignment at index 0 and the
            // message at index 1. A null result gives an empty list.
            List list = JpaServerUtil.getInstance().findObjects("select a,s from SMessage s,SMessageAssign a where a.messageId = s.id and " +
                    " a.assignerId = " + userId
                    ,null,null,null,null);

            if (list != null)
            {
                for (Object o : list)
                {
                    SMessage message = (SMessage) ((Object[]) o)[1];
                    SMessageAssign messageAssign = (SMessageAssign) ((Object[]) o)[0];
                    messageAssign.setMessage(message);
                    messageAssignList.add(messageAssign);
                }
            }

            return messageAssignList;
        } catch (Exception e)
        {
           logger.error(e,e);
            throw new RemoteException(e.getMessage(),e);
        }

    }


    public static void main(String[] args) throws Exception {
        // Sets up the server environment so the JPA calls work when the class is run directly,
        // then reads one user's assignments without a remote lookup.
        ServerEnv.initServiceEnv();
        SMessageRemoteImpl impl = new SMessageRemoteImpl();
        SMessage message = new SMessage(1450000L,"broadcast2","text title65");
        impl.readUserMessageList(2730000L);

    }
}
