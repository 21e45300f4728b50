/*
 * Keeps an in-memory cache of node and instance records, keyed by dn and loaded from the database.
 * The single shared instance fills both maps when it is created and refills them on clearAndLoad.
 * The save methods write through JpaServerUtil and then put the stored result into the matching
 * map, so lookups return the persisted objects.
 */
package com.taldatia.nms.node.admin;

import com.taldatia.nms.db.components.service.JpaServerUtil;
import com.taldatia.nms.valueobject.sys.SysInstance;
import com.taldatia.nms.valueobject.sys.SysNode;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MIDataMgmt {
    private Log logger = LogFactory.getLog(getClass());
    private static MIDataMgmt ourInstance = new MIDataMgmt();
    /**
     * Node records by dn; the values are replaced whenever saveNode succeeds.
     */
    private ConcurrentHashMap<String,SysNode> nodeMap = new ConcurrentHashMap<String, SysNode>();
    /**
     * Instance records by dn; the values are replaced whenever saveSysInstance succeeds.
     */
    private ConcurrentHashMap<String,SysInstance> instanceMap = new ConcurrentHashMap<String, SysInstance>();

    public static MIDataMgmt getInstance() {
        return ourInstance;
    }

    private MIDataMgmt() {
        clearAndLoad();
    }

    /**
     * Each map is cleared only after its query has returned. If the node query throws, neither map
     * changes; if only the instance query throws, nodes are reloaded and instances keep their old
     * contents. The error is logged, not rethrown.
     */
    public void clearAndLoad(){
        synchronized (this){
            try {
                List<SysNode> nodes = JpaServerUtil.getInstance().findAllObjects(SysNode.class);
                nodeMap.clear();
                if(nodes != null){
                    for(int i=0;i<nodes.size();i++){
                        SysNode sysNode = nodes.get(i);
                        nodeMap.put(sysNode.getDn(),sysNode);
                    }
                }

                List<SysInstance> instances = JpaServerUtil.getInstance().findAllObjects(SysInstance.class);
                instanceMap.clear();
                if(instances != null){
                    for(int i=0;i<instances.size();i++){
                        SysInstance instance = instances.get(i);
                        instanceMap.put(instance.getDn(),instance);
                    }
                }
            } catch (Exception e) {
                logger.error(e,e);
            }
        }
    }

    public SysNode getNode(String nodeDn){
        return nodeMap.get(nodeDn);
    }

    public SysInstance getInstance(String dn) {
        return instanceMap.get(dn);
    }

    /**
     * The map key is taken from the argument's dn, while the value is the object returned by
     * storeObjectByDn. On failure the error is logged and rethrown, and the map is left unchanged.
     */
    public SysNode saveNode(SysNode node) throws Exception {
        try {
            SysNode sysNode = (SysNode)JpaServerUtil.getInstance().storeObjectByDn(-1L,node);
            nodeMap.put(node.getDn(),sysNode);
            return sysNode;
        } catch (Exception e) {
            logger.error(e,e);
            throw e;
        }
    }
    /**
     * Uses saveObject rather than storeObjectByDn. The result is cached under the argument's dn
     * only after a successful save; errors are logged and rethrown.
     */
    public SysInstance saveSysInstance(SysInstance sysInstance) throws Exception {
        try {
            SysInstance savedInstance =  (SysInstance)JpaServerUtil.getInstance().saveObject(-1L,sysInstance);
            instanceMap.put(sysInstance.getDn(),savedInstance);
            return savedInstance;
        } catch (Exception e) {
            logger.error(e,e);
            throw e;
        }
    }

    /**
     * Returns the live values view of the map, so later saves and reloads show through it.
     */
    public Collection<SysNode> getAllSysNodes() {
        return nodeMap.values();
    }

    public Collection<SysInstance> getAllSysInstances() {
        return instanceMap.values();
    }
}
