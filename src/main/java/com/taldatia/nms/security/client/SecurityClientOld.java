/*
 * Authenticates operators and answers permission questions, reading Operator and Permission
 * records through JpaClient queries. A built-in super user is special-cased. Login and getOperator
 * recognise it by login name and create its record on first use, while the checks taking an
 * operator id grant it everything when the id equals SU_ID. Passwords are compared in their
 * BASE64.encryptBASE64 form. Lookups log their own exceptions and return null or false instead of
 * throwing.
 */
package com.taldatia.nms.security.client;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.security.BASE64;
import com.taldatia.nms.security.LoginInfo;
import com.taldatia.nms.security.Permissions;
import com.taldatia.nms.valueobject.domain.Operator;
import com.taldatia.nms.valueobject.domain.Permission;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Deprecated
public class SecurityClientOld {
    public static final String SU_USERNAME = "sa";
    public static final String SU_PASSWORD = "sa";
    public static final long SU_ID = 99999L;
    /**
     * Created eagerly at class load; the private constructor leaves getInstance as the only way to
     * obtain it.
     */
    private static SecurityClientOld ourInstance = new SecurityClientOld();
    private Log logger = LogFactory.getLog(getClass());
    public static SecurityClientOld getInstance() {
        return ourInstance;
    }

    private SecurityClientOld() {
    }

    public void login() {

    }

    // Doubles single quotes so the value stays inside a quoted QL literal
    private static String escapeQL(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Sets result 4 and the operator with no checks of its own, so it must only be reached after
     * login has matched the password.
     */
    private LoginInfo loginBySU(Operator su) throws Exception {
        LoginInfo info = new LoginInfo();
        info.setResult(4);
        info.setOperator(su);
        return info;
    }

    /**
     * Returns the first operator with the super-user login name. If none exists, it saves a new
     * Operator whose stored password comes from BASE64.encryptBASE64, the form login compares
     * against. Any failure is logged and yields null, which sends a super-user login down the
     * ordinary path.
     */
    private com.taldatia.nms.valueobject.domain.Operator findOrCreateSU() {
        try {
            List<com.taldatia.nms.valueobject.domain.Operator> list = JpaClient.getInstance().findObjects("select c from Operator c where c.loginName = '" + SU_USERNAME + "'");
            if (!list.isEmpty()) {
                return  list.get(0);
            }else {
                com.taldatia.nms.valueobject.domain.Operator op = new Operator();
                op.setName(SU_USERNAME);
                op.setLoginName(SU_USERNAME);
                op.setPassWD(BASE64.encryptBASE64(SU_USERNAME.getBytes()));
                return  (Operator) JpaClient.getInstance().saveObject(-1L, op);
            }
        } catch (Exception e) {
            logger.error(e,e);
        }
        return null;
    }

    public LoginInfo login(String loginName, String password) throws Exception {
        if (SU_USERNAME.equals(loginName)) {
            Operator su = findOrCreateSU();
            // Password is null-checked before getBytes. A wrong super-user password does not
            // return here but continues below, where getOperator yields the same record and the
            // mismatch gives result 3.
            if (su != null && password != null && BASE64.encryptBASE64(password.getBytes()).equals(su.getPassWD())) {
                return loginBySU(su);
            }
        }
        LoginInfo info = new LoginInfo();
        info.setResult(3);
        // Null, empty or whitespace-only passwords stop here with result 3, before any operator
        // lookup.
        if ((password == null) || (password.trim().isEmpty())) {
            info.setResult(3);
            return info;
        }
        password = BASE64.encryptBASE64(password.getBytes());
        com.taldatia.nms.valueobject.domain.Operator operator = getOperator(loginName);
        // An unknown login name leaves result 3 and no operator in the returned info.
        if (operator != null) {
            if (password.equals(operator.getPassWD())) {
                info.setResult(4);
                info.setOperator(operator);
            } else {
                info.setResult(3);
            }
        }
        return info;
    }

    public com.taldatia.nms.valueobject.domain.Operator getOperator(String loginName) {

       if (SU_USERNAME.equals(loginName)) {
            return findOrCreateSU();
        }

        List<com.taldatia.nms.valueobject.domain.Operator> list = null;
        try {
            list = JpaClient.getInstance().findObjects("select c from Operator c where c.loginName = '" + escapeQL(loginName)+"'");
        } catch (Exception e) {
            logger.error(e,e);
        }
        // When several operators share a login name, the first row returned wins.
        if (list != null && list.size() > 0)
            return list.get(0);
        return null;
    }

    public List<com.taldatia.nms.valueobject.domain.Permission> getAllPermissions() {
        try {
            return JpaClient.getInstance().findAllObjects(com.taldatia.nms.valueobject.domain.Permission.class);
        } catch (Exception e) {
            logger.error(e,e);
        }
        return null;
    }

    public List<com.taldatia.nms.valueobject.domain.Permission> getAllPermissions(String type) {
        try {
            return JpaClient.getInstance().findObjects("select p from Permission p where p.type = '" + escapeQL(type) + "'");
        } catch (Exception e) {
            logger.error(e,e);
            return null;
        }
    }

    /**
     * The super user is detected here by login name, not by id. Other operators get the
     * permissions reachable through their role assignments, joining PermissionAssign on permission
     * and RoleAssign on role for this operator's id. Failures return null.
     */
    public List<com.taldatia.nms.valueobject.domain.Permission> getUserPermissions(com.taldatia.nms.valueobject.domain.Operator operator) {
        if (operator.getLoginName().equals(SU_USERNAME))
            return getAllPermissions();
        try {
            return JpaClient.getInstance().findObjects("select p from Permission p,PermissionAssign a, RoleAssign r where a.permissionid = p.id and a.roleid = r.roleid and r.operatorid = " + operator.getId());
        } catch (Exception e) {
            logger.error(e,e);
            return null;
        }
    }

    /**
     * operatorId is unboxed for the comparison with SU_ID, so a null id throws
     * NullPointerException before any query.
     */
    public List<com.taldatia.nms.valueobject.domain.Permission> getUserPermissions(Long operatorId, String type) {
        if (operatorId == SU_ID)
            return getAllPermissions(type);
        try {
            return JpaClient.getInstance().findObjects("select p from Permission p,PermissionAssign a, RoleAssign r where p.type = '" + escapeQL(type) + "' and  a.permissionid = p.id and a.roleid = r.roleid and r.operatorid = " + operatorId);
        } catch (Exception e) {
            logger.error(e,e);
            return null;
        }
    }

    /**
     * Same as userHasPermission with the SYSTEM type and ALL_CUSTOMER key; the next method does
     * this for ALL_REGION.
     */
    public boolean userHasAllCustomerPermission(Long operatorId) {
        return userHasPermission(operatorId, Permissions.PERMISSION_TYPE_SYSTEM, Permissions.PERMISSION_TARGET_KEY_ALL_CUSTOMER);
    }

    public boolean userHasAllRegionPermission(Long operatorId) {
        return userHasPermission(operatorId, Permissions.PERMISSION_TYPE_SYSTEM, Permissions.PERMISSION_TARGET_KEY_ALL_REGION);
    }

    /**
     * Returns true for SU_ID without querying. Otherwise it returns true only if at least one
     * permission of the given type and target key reaches the operator through a role assignment.
     * A query failure is logged and counts as no permission.
     */
    public boolean userHasPermission(Long operatorId, String permssionType, String targetKey) {
        if (operatorId == SU_ID)
            return true;
        try {
            List<com.taldatia.nms.valueobject.domain.Permission> list = JpaClient.getInstance().findObjects("select p from Permission p,PermissionAssign a, RoleAssign r where p.type = '" + escapeQL(permssionType) + "' and p.targetKey = '"+escapeQL(targetKey)+"' and a.permissionid = p.id and a.roleid = r.roleid and r.operatorid = " + operatorId);
            return list != null && list.size() > 0;
        } catch (Exception e) {
            logger.error(e,e);
            return false;
        }
    }

    /**
     * Runs one login with sample credentials and prints the numeric result.
     */
    public static void main(String[] args) throws Exception {
        LoginInfo info = getInstance().login("example_user", "<password>");
        System.out.println(info.getResult());
    }
}
