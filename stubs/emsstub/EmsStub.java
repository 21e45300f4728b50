/*
 * Stand-in for a vendor EMS (TMF814 CORBA interface) on JacORB, for the corba/ and corbahuahuan/
 * adapters (CORBAInterface, NetWorkService, RunCorba). It starts a naming service and writes its IOR
 * to the IOR file the adapters read, binds an EmsSessionFactory_I under the naming paths of the data
 * file, serves the session and managers from that file, and pushes structured alarm events (raise
 * and clear) through an in-process notification channel that the NMS session subscribes to.
 * Written from those callers, not from any vendor's EMS.
 *
 * Start: emsstub.EmsStub [--data=conf/ems/ems-data.txt] [--ior=conf/ems/ns.ior] [--host=127.0.0.1]
 *        [--ns-port=12001] [--port=12002] [--interval=30]
 * --interval is the number of seconds between two alarm events (each toggles the next alarm).
 */
package emsstub;

import globaldefs.NVSList_THelper;
import globaldefs.NamingAttributes_THelper;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import notifications.ObjectType_THelper;
import notifications.PerceivedSeverity_T;
import notifications.PerceivedSeverity_THelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jacorb.naming.NameServer;
import org.jacorb.notification.AbstractChannelFactory;
import org.jacorb.notification.EventChannelFactoryImpl;
import org.omg.CORBA.Any;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.CosNaming.NamingContextPackage.NotFound;
import org.omg.CosNotification.EventHeader;
import org.omg.CosNotification.EventType;
import org.omg.CosNotification.FixedEventHeader;
import org.omg.CosNotification.Property;
import org.omg.CosNotification.StructuredEvent;
import org.omg.CosNotifyChannelAdmin.ClientType;
import org.omg.CosNotifyChannelAdmin.EventChannel;
import org.omg.CosNotifyChannelAdmin.StructuredProxyPushConsumer;
import org.omg.CosNotifyChannelAdmin.StructuredProxyPushConsumerHelper;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

public class EmsStub {

    private static Log logger = LogFactory.getLog(EmsStub.class);

    final EmsData data;
    ORB orb;
    EventChannel channel;
    /** ManagedElement, EquipmentInventory, EMS -> the manager's reference. */
    final Map<String, org.omg.CORBA.Object> managers = new HashMap<String, org.omg.CORBA.Object>();
    private StructuredProxyPushConsumer pushConsumer;
    private int notificationId;

    EmsStub(EmsData data) {
        this.data = data;
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<String, String>();
        options.put("data", "conf/ems/ems-data.txt");
        options.put("ior", "conf/ems/ns.ior");
        options.put("host", "127.0.0.1");
        options.put("ns-port", "12001");
        options.put("port", "12002");
        options.put("interval", "30");
        for (String a : args) {
            int eq = a.indexOf('=');
            if (!a.startsWith("--") || eq < 0 || !options.containsKey(a.substring(2, eq))) {
                System.err.println("usage: emsstub.EmsStub [--data=file] [--ior=file] [--host=addr]"
                        + " [--ns-port=n] [--port=n] [--interval=seconds]");
                System.exit(2);
            }
            options.put(a.substring(2, eq), a.substring(eq + 1));
        }
        EmsStub ems = new EmsStub(EmsData.read(options.get("data")));
        ems.start(options.get("host"), Integer.parseInt(options.get("ns-port")), Integer.parseInt(options.get("port")), options.get("ior"));
        ems.pushAlarms(Long.parseLong(options.get("interval")) * 1000);
    }

    void start(String host, int nsPort, int port, String iorFile) throws Exception {
        startNameServer(host, nsPort);

        Properties p = new Properties();
        p.setProperty("org.omg.CORBA.ORBClass", "org.jacorb.orb.ORB");
        p.setProperty("org.omg.CORBA.ORBSingletonClass", "org.jacorb.orb.ORBSingleton");
        p.setProperty("OAIAddr", host);
        p.setProperty("OAPort", String.valueOf(port));
        orb = ORB.init(new String[0], p);
        POA poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
        poa.the_POAManager().activate();

        // the notification service runs in this ORB; the EMS pushes into its channel
        AbstractChannelFactory factory = AbstractChannelFactory.newFactory(orb, null, new Properties());
        channel = ((EventChannelFactoryImpl) factory).create_channel(new Property[0], new Property[0], new IntHolder());
        pushConsumer = StructuredProxyPushConsumerHelper.narrow(channel.default_supplier_admin()
                .obtain_notification_push_consumer(ClientType.STRUCTURED_EVENT, new IntHolder()));
        pushConsumer.connect_structured_push_supplier(null);

        managers.put("ManagedElement", poa.servant_to_reference(new EmsServants.ManagedElementMgr(this)));
        managers.put("EquipmentInventory", poa.servant_to_reference(new EmsServants.EquipmentInventoryMgr(this)));
        managers.put("EMS", poa.servant_to_reference(new EmsServants.EMSMgr(this)));
        org.omg.CORBA.Object sessionFactory = poa.servant_to_reference(new EmsServants.SessionFactory(this));

        NamingContextExt ns = nameService(host, nsPort);
        for (String[] path : data.namingPaths) {
            bind(ns, path, sessionFactory);
        }
        File f = new File(iorFile);
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        PrintWriter w = new PrintWriter(new FileWriter(f));
        w.println(orb.object_to_string(ns));
        w.close();
        logger.info("EMS " + data.emsName + " up: naming service " + host + ":" + nsPort + ", IOR in " + iorFile);
    }

    /** JacORB's naming service, in its own ORB on nsPort; it keeps its state in the temp folder. */
    private static void startNameServer(String host, int nsPort) {
        File db = new File(System.getProperty("java.io.tmpdir"), "ems-ns-" + nsPort);
        db.mkdirs();
        final String[] args = {"-DOAIAddr=" + host, "-DOAPort=" + nsPort, "-Djacorb.naming.db_dir=" + db};
        Thread t = new Thread("naming service") {
            public void run() {
                NameServer.main(args);
            }
        };
        t.setDaemon(true);
        t.start();
    }

    /** The root context, once the naming service answers. */
    private NamingContextExt nameService(String host, int nsPort) throws InterruptedException {
        org.omg.CORBA.Object o = orb.string_to_object("corbaloc::" + host + ":" + nsPort + "/NameService");
        for (int i = 0; ; i++) {
            try {
                return NamingContextExtHelper.narrow(o);
            } catch (RuntimeException e) {
                if (i == 50) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    /** Binds the object under the id/kind pairs, making the contexts on the way. */
    private static void bind(NamingContext ns, String[] path, org.omg.CORBA.Object obj) throws Exception {
        NamingContext ctx = ns;
        for (int i = 0; i + 3 < path.length; i += 2) {
            NameComponent[] n = {new NameComponent(path[i], path[i + 1])};
            try {
                ctx = NamingContextExtHelper.narrow(ctx.resolve(n));
            } catch (NotFound e) {
                ctx = ctx.bind_new_context(n);
            }
        }
        int last = path.length - 2;
        ctx.rebind(new NameComponent[] {new NameComponent(path[last], path[last + 1])}, obj);
        logger.info("bound session factory as " + Arrays.toString(path));
    }

    /** Every interval, the next alarm of the data file is cleared if active, else raised again. */
    void pushAlarms(long interval) throws InterruptedException {
        // Alarms change on a timer instead of on network events: each alarm starts active, so with
        // three alarms and an interval of 30 seconds the first three ticks clear alarms 0, 1 and
        // 2, and the next three raise them again.
        for (int next = 0; ; next++) {
            Thread.sleep(interval);
            if (data.alarms.isEmpty()) {
                continue;
            }
            EmsData.Alarm a = data.alarms.get(next % data.alarms.size());
            StructuredEvent e;
            synchronized (this) {
                a.active = !a.active;
                e = event(a, a.active ? a.severity : PerceivedSeverity_T.PS_CLEARED);
            }
            try {
                pushConsumer.push_structured_event(e);
                logger.info((a.active ? "raised " : "cleared ") + "alarm on " + a.meId);
            } catch (Exception ex) {
                logger.warn("cannot push alarm", ex);
            }
        }
    }

    /** The active alarms of one managed element (or all when meId is null), less the excluded. */
    synchronized StructuredEvent[] activeAlarms(String meId, String[] excludeProbCause,
            PerceivedSeverity_T[] excludeSeverity) {
        List<StructuredEvent> r = new ArrayList<StructuredEvent>();
        for (EmsData.Alarm a : data.alarms) {
            if (!a.active || (meId != null && !meId.equals(a.meId))
                    || (excludeProbCause != null && Arrays.asList(excludeProbCause).contains(a.probableCause))) {
                continue;
            }
            boolean excluded = false;
            for (int i = 0; excludeSeverity != null && i < excludeSeverity.length; i++) {
                excluded |= excludeSeverity[i].value() == a.severity.value();
            }
            if (!excluded) {
                r.add(event(a, a.severity));
            }
        }
        return r.toArray(new StructuredEvent[0]);
    }

    /** An NT_ALARM event with the properties the adapters' listeners read. */
    private StructuredEvent event(EmsData.Alarm a, PerceivedSeverity_T severity) {
        Date now = new Date();
        List<Property> p = new ArrayList<Property>();
        p.add(string("notificationId", String.valueOf(++notificationId)));
        Any name = orb.create_any();
        NamingAttributes_THelper.insert(name, a.objectName);
        p.add(new Property("objectName", name));
        Any type = orb.create_any();
        ObjectType_THelper.insert(type, a.objectType);
        p.add(new Property("objectType", type));
        p.add(string("nativeEMSName", a.meNativeName));
        p.add(string("emsTime", new SimpleDateFormat("yyyyMMddHHmmss.S").format(now)));
        p.add(string("neTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now)));
        p.add(string("probableCause", a.probableCause));
        p.add(string("alarmEventName", a.probableCause));
        p.add(string("nativeProbableCause", a.nativeProbableCause));
        Any sev = orb.create_any();
        PerceivedSeverity_THelper.insert(sev, severity);
        p.add(new Property("perceivedSeverity", sev));
        p.add(string("EventType", a.eventType));
        p.add(string("X.733::EventType", a.eventType));
        if (a.additionalInfo != null) {
            Any info = orb.create_any();
            // A value of digits only is sent as a CORBA short, which throws NumberFormatException
            // outside -32768..32767; in a TMF814 alarm the additionalInfo field is a name/value
            // list.
            if (a.additionalInfo.matches("-?[0-9]+")) {
                info.insert_short(Short.parseShort(a.additionalInfo));
            } else {
                try {
                    NVSList_THelper.insert(info, EmsData.list(a.additionalInfo));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
            p.add(new Property("additionalInfo", info));
        }
        EventHeader header = new EventHeader(new FixedEventHeader(new EventType("tmf_mtnm", "NT_ALARM"), ""),
                new Property[0]);
        return new StructuredEvent(header, p.toArray(new Property[0]), orb.create_any());
    }

    private Property string(String name, String value) {
        Any any = orb.create_any();
        any.insert_string(value);
        return new Property(name, any);
    }
}
