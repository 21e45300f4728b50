/*
 * Logs in against operators saved straight into an in-memory database, then builds a permission
 * chain of Permission, PermissionAssign and RoleAssign rows and checks the all-customer and
 * all-region checks of SecurityClientOld. The URL must be set before getInstance, which presumably
 * opens the database.
 */
package com.taldatia.nms.security.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.security.BASE64;
import com.taldatia.nms.security.Permissions;
import com.taldatia.nms.valueobject.domain.Operator;
import com.taldatia.nms.valueobject.domain.Permission;
import com.taldatia.nms.valueobject.domain.PermissionAssign;
import com.taldatia.nms.valueobject.domain.RoleAssign;

import org.junit.Test;

/**
 * Login compares the BASE64 form of the password (4 = ok, 3 = refused; sa/sa is the superuser,
 * created on first use), and a permission is granted through the operator's role assignments.
 */
public class SecurityClientOldTest {

    @Test
    public void logsInAndChecksPermissions() throws Exception {
        System.setProperty("nms.db.url", "jdbc:h2:mem:security;DB_CLOSE_DELAY=-1;MODE=Oracle");
        SecurityClientOld security = SecurityClientOld.getInstance();
        Operator zhang = operator("zhang", "pw1");
        Operator li = operator("li", "pw2");

        // The superuser logs in although this test never stores an operator row for it.
        assertEquals(4, security.login("sa", "sa").getResult());
        assertEquals("sa", security.getOperator("sa").getLoginName());
        assertEquals(4, security.login("zhang", "pw1").getResult());
        // A wrong password and an unknown login both give result 3, so the caller cannot tell the
        // two cases apart.
        assertEquals(3, security.login("zhang", "pw2").getResult());
        assertEquals(3, security.login("nobody", "pw1").getResult());

        // The chain that grants a permission: Permission, linked by PermissionAssign to role 7,
        // which RoleAssign gives to the operator.
        Permission permission = new Permission();
        permission.setType(Permissions.PERMISSION_TYPE_SYSTEM);
        permission.setTargetKey(Permissions.PERMISSION_TARGET_KEY_ALL_CUSTOMER);
        permission = (Permission) JpaClient.getInstance().saveObject(-1L, permission);
        PermissionAssign assign = new PermissionAssign();
        assign.setPermissionid(permission.getId());
        assign.setRoleid(7L);
        JpaClient.getInstance().saveObject(-1L, assign);
        RoleAssign role = new RoleAssign();
        role.setOperatorid(zhang.getId());
        role.setRoleid(7L);
        JpaClient.getInstance().saveObject(-1L, role);

        assertTrue(security.userHasAllCustomerPermission(zhang.getId()));
        // The role grants only the all-customer key, so the all-region check fails for this
        // operator.
        assertFalse(security.userHasAllRegionPermission(zhang.getId()));
        // This operator has no RoleAssign row, so the permission does not reach it.
        assertFalse(security.userHasAllCustomerPermission(li.getId()));
        // SU_ID passes the all-region check with no assignment rows at all.
        assertTrue(security.userHasAllRegionPermission(SecurityClientOld.SU_ID));
    }

    /**
     * Saves an operator whose login name doubles as display name and whose password is stored in
     * encoded form.
     */
    private static Operator operator(String loginName, String password) throws Exception {
        Operator operator = new Operator();
        operator.setLoginName(loginName);
        operator.setName(loginName);
        operator.setPassWD(BASE64.encryptBASE64(password.getBytes()));
        return (Operator) JpaClient.getInstance().saveObject(-1L, operator);
    }
}
