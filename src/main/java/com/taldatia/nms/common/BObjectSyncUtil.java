/*
 * Reconciles a stored list of BObjects with a freshly supplied list and writes the difference
 * through JPAUtil. mergeToDB pairs objects with objEquals, which compares the named fields and
 * falls back to "dn". Each matched stored object gets the new object's values copied onto it by
 * updateBObjectProperties. Unmatched new objects are then created, matched stored ones stored and
 * unmatched stored ones removed, in that order.
 */
package com.taldatia.nms.common;

import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.util.log.LogUtil;
import com.taldatia.nms.valueobject.BObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BObjectSyncUtil {

    /**
     * A stored object is matched if any new object agrees on every named field. Example: stored dn
     * A,B and new dn B,C give B updated, C created and A removed.
     */
    public static void mergeToDB(JPASupport jpaSupport,List<BObject> dbData,List<BObject> newData,String... fieldNames ) throws Exception {
        List<BObject> toBeRemoved = new ArrayList<BObject>();
        List<BObject> toBeCreated = new ArrayList<BObject>();
        List<BObject> toBeUpdated = new ArrayList<BObject>();
        List updatedNewObjs = new ArrayList();
        for (BObject dbObj : dbData) {
            for (BObject newObj : newData) {
                if (objEquals(dbObj,newObj,fieldNames)){
                    updateBObjectProperties(dbObj,newObj);
                    toBeUpdated.add(dbObj);
                    updatedNewObjs.add(newObj);
                }
            }
            // Membership is decided by BObject's equals.
            if (!toBeUpdated.contains(dbObj))
                toBeRemoved.add(dbObj);
        }
        for (BObject newObj : newData) {
            if (!updatedNewObjs.contains(newObj)){
                toBeCreated.add(newObj);
            }
        }

        for (BObject obj : toBeCreated) {
            JPAUtil.getInstance().createObject(jpaSupport, -1L, obj);
        }
        for (BObject obj : toBeUpdated) {
            JPAUtil.getInstance().storeObject(jpaSupport, -1L, obj);
        }
        for (BObject obj : toBeRemoved) {
            JPAUtil.getInstance().removeObject(jpaSupport, -1L, obj);
        }
    }

    public static void updateBObjectProperties(BObject oldObj , BObject newObj){
        // Only fields declared on the stored object's own runtime class are copied, so inherited
        // fields keep their old values.
        Field[] declaredFields = oldObj.getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            try {
                Object oldvalue = CommonUtil.getInstance().getFiledValue(oldObj,field);
                Object newValue = CommonUtil.getInstance().getFiledValue(newObj,field);
                CommonUtil.getInstance().setFiledValue(oldObj, field, newValue);
            } catch (Exception e) {
                // A failing field is logged and skipped, so the copy can be partial.
                LogUtil.error(BObjectSyncUtil.class,"Failed to set field :" + field.getName(),null);
            }
        }
    }



    public static boolean objEquals(Object obj1 , Object obj2, String... fieldNames )  {
        // compare by "dn" when no fields are given
        if (fieldNames == null || fieldNames.length == 0)
            fieldNames = new String[]{"dn"};
        for (String fieldName : fieldNames) {
            try {
                Object v1 = CommonUtil.getInstance().getFiledValue(obj1, fieldName);
                Object v2 = CommonUtil.getInstance().getFiledValue(obj2, fieldName);
                // A null on either side counts as a mismatch, so two objects whose field is null
                // never match.
                if (v1 == null || v2 == null || !v1.equals(v2))
                    return false;
            } catch (Exception e) {
                LogUtil.error(BObjectSyncUtil.class,e,e);
                return false;
            }

        }
        return true;
    }
}
