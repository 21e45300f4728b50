/*
 * Stand-in for com.taldatia.itmanager2.report.CustomerSnapshortDataProvider, the customer snapshot
 * data provider of another product (not available), which ReportRemoteImpl.saveBObject loads by
 * name. It builds the snapshot as this tree's own provider of report type 27 does: customers of
 * each level per region, from the customer table.
 */
package com.taldatia.itmanager2.report;

public class CustomerSnapshortDataProvider extends com.taldatia.nms.report.data.CustomerSnapshortDataProvider {
}
