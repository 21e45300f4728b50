/*
 * Declares handling of one table row, returning a string, either alone or with a JPA service, an
 * element key set and an EMS DN.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.util.TableRow;

import java.util.Set;

public interface TableRowHandler {
    public String handleRow(TableRow row) throws Exception ;
    public String handleRow(TableRow row,JPASupport jpa,Set managedElementsKeySet,String emsdn) throws Exception ;
}
