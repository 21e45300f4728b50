/*
 * Stand-in for a vendor EMS (TMF814 CORBA interface): the servants of the session factory, the
 * session and the managers that the corba/ and corbahuahuan/ adapters use, answering from EmsData.
 * Written from those callers, not from any vendor's EMS.
 */
package emsstub;

import common.Common_IHolder;

import emsMgr.EMSMgr_IPOA;

import emsSession.EmsSession_IHolder;
import emsSession.EmsSession_IHelper;
import emsSession.EmsSession_IPOA;
import emsSession.EmsSession_IPackage.managerNames_THolder;

import emsSessionFactory.EmsSessionFactory_IPOA;

import equipment.EquipmentInventoryMgr_IPOA;
import equipment.EquipmentOrHolderList_THolder;
import equipment.EquipmentOrHolder_T;

import globaldefs.NameAndStringValue_T;
import globaldefs.ProcessingFailureException;

import java.util.ArrayList;
import java.util.List;

import managedElement.ManagedElementList_THolder;
import managedElement.ManagedElement_T;

import managedElementManager.ManagedElementMgr_IPOA;

import nmsSession.NmsSession_I;

import notifications.EventList_THolder;
import notifications.PerceivedSeverity_T;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.omg.CORBA.Object;
import org.omg.CosNotifyChannelAdmin.EventChannelHolder;
import org.omg.PortableServer.POA;

import session.Session_I;

import terminationPoint.TerminationPointList_THolder;
import terminationPoint.TerminationPoint_T;

public class EmsServants {

    private static Log logger = LogFactory.getLog(EmsServants.class);

    /** Logs an NMS in and hands it a session. */
    static class SessionFactory extends EmsSessionFactory_IPOA {
        private final EmsStub ems;

        SessionFactory(EmsStub ems) {
            this.ems = ems;
        }

        public void getEmsSession(String user, String password, NmsSession_I client, EmsSession_IHolder session)
                throws ProcessingFailureException {
            if (!ems.data.user.equals(user) || !ems.data.password.equals(password)) {
                logger.warn("login refused for user " + user);
                throw new ProcessingFailureException();
            }
            try {
                POA poa = _default_POA();
                Session s = new Session(ems, client);
                session.value = EmsSession_IHelper.narrow(poa.servant_to_reference(s));
                logger.info("session opened for user " + user);
            } catch (Exception e) {
                logger.error("cannot open a session", e);
                throw new ProcessingFailureException();
            }
        }
    }

    /** One NMS's session: its managers and the alarm channel. */
    static class Session extends EmsSession_IPOA {
        private final EmsStub ems;
        private final NmsSession_I client;

        Session(EmsStub ems, NmsSession_I client) {
            this.ems = ems;
            this.client = client;
        }

        public Session_I associatedSession() {
            return client;
        }

        public void ping() {
        }

        public void endSession() {
            logger.info("session ended by the NMS");
            try {
                POA poa = _default_POA();
                poa.deactivate_object(poa.servant_to_id(this));
            } catch (Exception e) {
                logger.warn("cannot deactivate the session", e);
            }
        }

        public void getSupportedManagers(managerNames_THolder names) {
            names.value = ems.data.managers.keySet().toArray(new String[0]);
        }

        public void getManager(String managerName, Common_IHolder manager) throws ProcessingFailureException {
            Object ref = ems.managers.get(ems.data.managers.get(managerName));
            if (ref == null) {
                logger.warn("no manager " + managerName);
                throw new ProcessingFailureException();
            }
            manager.value = common.Common_IHelper.narrow(ref);
        }

        public void getEventChannel(EventChannelHolder channel) {
            channel.value = ems.channel;
        }
    }

    static class ManagedElementMgr extends ManagedElementMgr_IPOA {
        private final EmsStub ems;

        ManagedElementMgr(EmsStub ems) {
            this.ems = ems;
        }

        public void getAllManagedElements(ManagedElementList_THolder list) {
            list.value = ems.data.managedElements.toArray(new ManagedElement_T[0]);
        }

        /**
         * The connection rate list is not used here, so only the port layer rates narrow the
         * result; in TMF814 a non-empty connection rate list narrows the ports returned as well.
         */
        public void getAllPTPs(NameAndStringValue_T[] meName, short[] tpLayerRates, short[] connectionLayerRates,
                TerminationPointList_THolder list) throws ProcessingFailureException {
            String meId = meId(meName);
            List<TerminationPoint_T> l = ems.data.ptps.get(meId);
            list.value = l == null ? new TerminationPoint_T[0] : select(l, tpLayerRates);
        }

        public void getContainedCurrentTPs(NameAndStringValue_T[] tpName, short[] layerRates,
                TerminationPointList_THolder list) throws ProcessingFailureException {
            if (tpName == null || tpName.length < 3) {
                throw new ProcessingFailureException();
            }
            String meId = meId(tpName);
            List<TerminationPoint_T> l = ems.data.ctps.get(meId + " " + tpName[2].value);
            list.value = l == null ? new TerminationPoint_T[0] : select(l, layerRates);
        }

        public void getAllActiveAlarms(NameAndStringValue_T[] meName, String[] excludeProbCause,
                PerceivedSeverity_T[] excludeSeverity, EventList_THolder list) throws ProcessingFailureException {
            list.value = ems.activeAlarms(meId(meName), excludeProbCause, excludeSeverity);
        }

        /** The managed element id in a name, which must be one the EMS has. */
        private String meId(NameAndStringValue_T[] name) throws ProcessingFailureException {
            if (name == null || name.length < 2 || ems.data.managedElement(name[1].value) == null) {
                throw new ProcessingFailureException();
            }
            return name[1].value;
        }

        /** The termination points with one of the rates; an empty rate list keeps all. */
        private static TerminationPoint_T[] select(List<TerminationPoint_T> l, short[] rates) {
            List<TerminationPoint_T> r = new ArrayList<TerminationPoint_T>();
            for (TerminationPoint_T tp : l) {
                boolean match = rates == null || rates.length == 0;
                for (int i = 0; !match && i < rates.length; i++) {
                    match = tp.transmissionParams[0].layer == rates[i];
                }
                if (match) {
                    r.add(tp);
                }
            }
            return r.toArray(new TerminationPoint_T[0]);
        }
    }

    static class EquipmentInventoryMgr extends EquipmentInventoryMgr_IPOA {
        private final EmsStub ems;

        EquipmentInventoryMgr(EmsStub ems) {
            this.ems = ems;
        }

        public void getAllEquipments(NameAndStringValue_T[] meName, EquipmentOrHolderList_THolder list)
                throws ProcessingFailureException {
            if (meName == null || meName.length < 2 || ems.data.managedElement(meName[1].value) == null) {
                throw new ProcessingFailureException();
            }
            List<EquipmentOrHolder_T> l = ems.data.equipments.get(meName[1].value);
            list.value = l == null ? new EquipmentOrHolder_T[0] : l.toArray(new EquipmentOrHolder_T[0]);
        }
    }

    static class EMSMgr extends EMSMgr_IPOA {
        private final EmsStub ems;

        EMSMgr(EmsStub ems) {
            this.ems = ems;
        }

        public void getAllActiveAlarms(String[] excludeProbCause, PerceivedSeverity_T[] excludeSeverity,
                EventList_THolder list) {
            list.value = ems.activeAlarms(null, excludeProbCause, excludeSeverity);
        }
    }
}
