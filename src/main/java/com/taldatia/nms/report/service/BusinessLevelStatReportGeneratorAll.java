/*
 * Builds one statistics report of business lines by SLA level from counts fetched through
 * ReportDataUtil, and writes it as an XLS file and as a PDF file from one compiled JasperReports
 * template. Each public builder runs the same sequence on its own. It first fills a main table
 * list with one row per customer group: out-of-province, provincial, then each region from
 * getRegionList(). Each row holds one sub-row per product type with four level counts, and those
 * counts are summed into four grand totals. It then builds nine chart lists, wraps each in a bean
 * collection data source, passes the totals and chart sources as named fill parameters, fills the
 * template with the main table as its data source, and exports. The three static maps filled in
 * the static block are the only shared state, and nothing here changes them after class loading.
 */
package com.taldatia.nms.report.service;

import com.taldatia.nms.report.api.data.bean.BusinessStatisticChartBean;
import com.taldatia.nms.report.api.data.bean.BusinessStatisticTableBean;
import com.taldatia.nms.report.api.data.bean.BusinessStatisticTableBean_sub;
import com.taldatia.nms.report.util.ReportDataUtil;
import com.taldatia.nms.valueobject.domain.RRegion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.JRXlsExporterParameter;

/**
 * Has only static members; callers use the two builders directly, and each builder returns false
 * when an exception is thrown while filling or exporting.
 */
public class BusinessLevelStatReportGeneratorAll {

    /**
     * Product type codes mapped to the names used as business-type labels; the codes are the third
     * argument of every table count query. The table loops follow this HashMap's key iteration
     * order, which need not match the order of the put calls below.
     */
    private static HashMap<Integer, String> producttypeMap = new HashMap<Integer, String>();

    /**
     * Level codes 0 to 3 paired with level names. The builders never read this map; they pass 0,
     * 1, 2 and 3 as literals in the same order as the aaa, aa, a and g fields they fill, so
     * changing a code here alone would not change any query.
     */
    private static HashMap<Integer, String> slalevelMap = new HashMap<Integer, String>();

    /**
     * Customer type codes; only 0 and 1 produce table rows from this map, while code 2 is skipped
     * and replaced by one row per region.
     */
    private static HashMap<Integer, String> customertypeMap = new HashMap<Integer, String>();

    static {
        // Runs once at class load, before either builder can run; the table loops read the labels
        // and codes from these maps.
        producttypeMap.put(1, "数据专线");
        producttypeMap.put(5, "互联网专线");
        producttypeMap.put(3, "GPRS专线");
        producttypeMap.put(6, "语音专线");
        producttypeMap.put(4, "短彩信专线");

        slalevelMap.put(0, "AAA");
        slalevelMap.put(1, "AA");
        slalevelMap.put(2, "A");
        slalevelMap.put(3, "普通");

        // The names for codes 0 and 1 are repeated as literal strings in the chart lists below, so
        // renaming one here changes the table label but not the chart labels.
        customertypeMap.put(0, "省外客户");
        customertypeMap.put(1, "省级客户");
        customertypeMap.put(2, "本地客户");
    }


    /**
     * Queries every count, fills the template and writes
     * report/Business_Level_ireport/excelBusinessLevelAll.xls relative to the working directory,
     * returning true when export finishes. Exceptions from the count queries are thrown before the
     * try block, so they propagate to the caller instead of producing false; only failures while
     * filling, opening the file or exporting return false.
     */
    public static boolean createBusinessTableAndPieXls() {

        //总计列
        long aaaTotal = 0, aaTotal = 0, aTotal = 0, gTotal = 0;

        //主数据源
        List mainList = new ArrayList();

        //按客户类型查询
        for (Iterator itCustomertype = customertypeMap.keySet().iterator(); itCustomertype.hasNext();) {
            // The Integer key is compared with int literals below, so each == unboxes it and
            // compares values rather than object identity.
            Integer customertype = (Integer) itCustomertype.next();
            // 本地客户按地市单独统计
            if (customertype == 2) {
                // Local customers are not counted as one group; the region loop below adds one row
                // per region instead, so the table ends with 2 + regionList.size() rows.
                continue;
            }
            // The blocks for codes 0 and 1 differ only in variable names; both query by customer
            // type and add into the same four totals.
            if (customertype == 0) {
                // The row label comes from customertypeMap, unlike the chart labels further down,
                // which are written as literals.
                BusinessStatisticTableBean bt1 = new BusinessStatisticTableBean();
                bt1.setCustomerType(customertypeMap.get(customertype));
                List otherList1 = new ArrayList();
                for (Iterator itProducttype = producttypeMap.keySet().iterator(); itProducttype.hasNext();) {
                    // Each pass builds one sub-row from four getProductNumber2 calls for levels 0
                    // to 3 with the same customer and product code, so one table row costs 5 × 4 =
                    // 20 queries.
                    Integer producttype = (Integer) itProducttype.next();

                    BusinessStatisticTableBean_sub bts1 = new BusinessStatisticTableBean_sub();
                    bts1.setBusinessType(producttypeMap.get(producttype));

                    // Arguments are (customer type, level code, product code); level 0 fills the
                    // AAA column.
                    long syaaa = ReportDataUtil.getProductNumber2(customertype, 0, producttype);
                    bts1.setAaaNum(syaaa);

                    long syaa = ReportDataUtil.getProductNumber2(customertype, 1, producttype);
                    bts1.setAaNum(syaa);

                    long sya = ReportDataUtil.getProductNumber2(customertype, 2, producttype);
                    bts1.setaNum(sya);

                    long syg = ReportDataUtil.getProductNumber2(customertype, 3, producttype);
                    bts1.setgNum(syg);

                    otherList1.add(bts1);
                    // The same list object is handed over on every pass and keeps growing, so
                    // after the last pass the row's list holds all five sub-rows.
                    bt1.setOtherList(otherList1);
                    // The totals sum every sub-row of every table row, level by level. For
                    // example, 2 AAA lines for product 1 out-of-province, 1 for product 5
                    // provincial and 3 for product 4 in one region give aaaTotal = 2 + 1 + 3 = 6.
                    aaaTotal += syaaa;
                    aaTotal += syaa;
                    aTotal += sya;
                    gTotal += syg;
                }
                // The row is added only after its sub-row loop completes, so each row enters the
                // main list with all five product entries.
                mainList.add(bt1);
            }
            
              // This is a separate if rather than an else-if; because customertype is fixed for
              // the pass, at most one of the two blocks runs.
              if (customertype == 1) {
                BusinessStatisticTableBean bt2 = new BusinessStatisticTableBean();
                bt2.setCustomerType(customertypeMap.get(customertype));
                List otherList2 = new ArrayList();
                for (Iterator itProducttype = producttypeMap.keySet().iterator(); itProducttype.hasNext();) {
                    Integer producttype = (Integer) itProducttype.next();

                    BusinessStatisticTableBean_sub bts2 = new BusinessStatisticTableBean_sub();
                    bts2.setBusinessType(producttypeMap.get(producttype));

                    // Same four level queries as the out-of-province block, keyed by customer code
                    // 1.
                    long snaaa = ReportDataUtil.getProductNumber2(customertype, 0, producttype);
                    bts2.setAaaNum(snaaa);

                    long snaa = ReportDataUtil.getProductNumber2(customertype, 1, producttype);
                    bts2.setAaNum(snaa);

                    long sna = ReportDataUtil.getProductNumber2(customertype, 2, producttype);
                    bts2.setaNum(sna);

                    long sng = ReportDataUtil.getProductNumber2(customertype, 3, producttype);
                    bts2.setgNum(sng);

                    otherList2.add(bts2);
                    bt2.setOtherList(otherList2);
                    aaaTotal += snaaa;
                    aaTotal += snaa;
                    aTotal += sna;
                    gTotal += sng;
                }
                mainList.add(bt2);
            }
        }
        //按各地市统计
        List<RRegion> regionList = ReportDataUtil.getRegionList();
        // The region list is fetched once and reused for the table and for all four customer-group
        // chart lists, so regional rows and regional slices come in the same order.
        for (RRegion _region : regionList) {
            BusinessStatisticTableBean bt3 = new BusinessStatisticTableBean();
            // The regional label is the region name followed by "客户", the same form the chart
            // slices use for regions.
            bt3.setCustomerType(_region.getName() + "客户");
            List otherList3 = new ArrayList();
            for (Iterator itProducttype = producttypeMap.keySet().iterator(); itProducttype.hasNext();) {
                Integer producttype = (Integer) itProducttype.next();

                BusinessStatisticTableBean_sub bts3 = new BusinessStatisticTableBean_sub();
                bts3.setBusinessType(producttypeMap.get(producttype));

                // Regional counts go through getProductNumber4 keyed by the region's getDn() value
                // instead of a customer code; the level and product arguments keep the same
                // meaning as above.
                long bdaaa = ReportDataUtil.getProductNumber4(_region.getDn(), 0, producttype);
                bts3.setAaaNum(bdaaa);

                long bdaa = ReportDataUtil.getProductNumber4(_region.getDn(), 1, producttype);
                bts3.setAaNum(bdaa);

                long bda = ReportDataUtil.getProductNumber4(_region.getDn(), 2, producttype);
                bts3.setaNum(bda);

                long bdg = ReportDataUtil.getProductNumber4(_region.getDn(), 3, producttype);
                bts3.setgNum(bdg);

                otherList3.add(bts3);
                bt3.setOtherList(otherList3);
                // The regional counts feed the same totals, so each grand total covers the
                // provincial rows, the out-of-province rows and every region.
                aaaTotal += bdaaa;
                aaTotal += bdaa;
                aTotal += bda;
                gTotal += bdg;
            }
            // With no regions, this loop adds nothing and the table keeps only the two
            // customer-type rows.
            mainList.add(bt3);
        }

        //按级别统计全省客户饼图数据
        List pieALL = new ArrayList();
        //AAA级全省客户
        BusinessStatisticChartBean aaa = new BusinessStatisticChartBean();
        aaa.setLevelName("AAA级");
        // Each province-wide slice is a separate query with -1 passed for both customer type and
        // product type and only the level fixed. Its value is fetched, not taken from aaaTotal and
        // the other totals.
        aaa.setLevelNum(ReportDataUtil.getProductNumber2(-1, 0, -1));
        //AA级全省客户
        BusinessStatisticChartBean aa = new BusinessStatisticChartBean();
        aa.setLevelName("AA级");
        aa.setLevelNum(ReportDataUtil.getProductNumber2(-1, 1, -1));
        //A级全省客户
        BusinessStatisticChartBean a = new BusinessStatisticChartBean();
        a.setLevelName("A级");
        a.setLevelNum(ReportDataUtil.getProductNumber2(-1, 2, -1));
        //普通级全省客户
        BusinessStatisticChartBean g = new BusinessStatisticChartBean();
        g.setLevelName("普通级");
        g.setLevelNum(ReportDataUtil.getProductNumber2(-1, 3, -1));
        // The four level slices are added in AAA, AA, A, 普通 order.
        pieALL.add(aaa);
        pieALL.add(aa);
        pieALL.add(a);
        pieALL.add(g);

        //AAA级饼图数据
        List aaac = new ArrayList();

        // Chart list per level grouped by customer: two fixed slices for codes 0 and 1, queried
        // with product type -1, then one slice per region. With 3 regions the list has 5 entries.
        // The aac, ac and gc blocks repeat this layout for levels 1, 2 and 3.
        BusinessStatisticChartBean aaac0 = new BusinessStatisticChartBean();
        aaac0.setLevelName("省外客户");
        // Arguments (0, 0, -1) ask for customer type 0 at level 0 with -1 in the product slot.
        aaac0.setLevelNum(ReportDataUtil.getProductNumber2(0, 0, -1));
        BusinessStatisticChartBean aaac1 = new BusinessStatisticChartBean();
        aaac1.setLevelName("省级客户");
        aaac1.setLevelNum(ReportDataUtil.getProductNumber2(1, 0, -1));
        aaac.add(aaac0);
        aaac.add(aaac1);

        // Reuses regionList, so the regional slices follow the same order as the regional table
        // rows.
        for (RRegion _region : regionList) {
            BusinessStatisticChartBean aaac2 = new BusinessStatisticChartBean();
            aaac2.setLevelName(_region.getName() + "客户");
            // The regional slice uses getProductNumber4 with -1 in the product slot, one query per
            // region.
            aaac2.setLevelNum(ReportDataUtil.getProductNumber4(_region.getDn(), 0, -1));
            aaac.add(aaac2);
        }

        //AA级饼图数据
        List aac = new ArrayList();

        // Level 1 version of the customer-grouped list: the same two fixed slices plus one per
        // region.
        BusinessStatisticChartBean aac0 = new BusinessStatisticChartBean();
        aac0.setLevelName("省外客户");
        aac0.setLevelNum(ReportDataUtil.getProductNumber2(0, 1, -1));
        BusinessStatisticChartBean aac1 = new BusinessStatisticChartBean();
        aac1.setLevelName("省级客户");
        aac1.setLevelNum(ReportDataUtil.getProductNumber2(1, 1, -1));
        aac.add(aac0);
        aac.add(aac1);

        for (RRegion _region : regionList) {
            BusinessStatisticChartBean aac2 = new BusinessStatisticChartBean();
            aac2.setLevelName(_region.getName() + "客户");
            aac2.setLevelNum(ReportDataUtil.getProductNumber4(_region.getDn(), 1, -1));
            aac.add(aac2);
        }

        //A级饼图数据
        List ac = new ArrayList();

        // Level 2 version of the customer-grouped list.
        BusinessStatisticChartBean ac0 = new BusinessStatisticChartBean();
        ac0.setLevelName("省外客户");
        ac0.setLevelNum(ReportDataUtil.getProductNumber2(0, 2, -1));
        BusinessStatisticChartBean ac1 = new BusinessStatisticChartBean();
        ac1.setLevelName("省级客户");
        ac1.setLevelNum(ReportDataUtil.getProductNumber2(1, 2, -1));
        ac.add(ac0);
        ac.add(ac1);

        for (RRegion _region : regionList) {
            BusinessStatisticChartBean ac2 = new BusinessStatisticChartBean();
            ac2.setLevelName(_region.getName() + "客户");
            ac2.setLevelNum(ReportDataUtil.getProductNumber4(_region.getDn(), 2, -1));
            ac.add(ac2);
        }

        //普通级饼图数据
        List gc = new ArrayList();

        // Level 3 version of the customer-grouped list.
        BusinessStatisticChartBean gc0 = new BusinessStatisticChartBean();
        gc0.setLevelName("省外客户");
        gc0.setLevelNum(ReportDataUtil.getProductNumber2(0, 3, -1));
        BusinessStatisticChartBean gc1 = new BusinessStatisticChartBean();
        gc1.setLevelName("省级客户");
        gc1.setLevelNum(ReportDataUtil.getProductNumber2(1, 3, -1));
        gc.add(gc0);
        gc.add(gc1);

        for (RRegion _region : regionList) {
            BusinessStatisticChartBean gc2 = new BusinessStatisticChartBean();
            gc2.setLevelName(_region.getName() + "客户");
            gc2.setLevelNum(ReportDataUtil.getProductNumber4(_region.getDn(), 3, -1));
            gc.add(gc2);
        }

        //AAA级类型饼图
        List aaab = new ArrayList();

        // Chart list for level 0 grouped by product: five slices in the literal code order 1, 5,
        // 3, 6, 4, the order of the put calls in the static block rather than the map's iteration
        // order. Labels are literals matching producttypeMap, and -1 is passed in the customer
        // slot.
        BusinessStatisticChartBean aaab0 = new BusinessStatisticChartBean();
        aaab0.setLevelName("数据专线");
        aaab0.setLevelNum(ReportDataUtil.getProductNumber2(-1, 0, 1));
        BusinessStatisticChartBean aaab1 = new BusinessStatisticChartBean();
        aaab1.setLevelName("互联网专线");
        aaab1.setLevelNum(ReportDataUtil.getProductNumber2(-1, 0, 5));
        BusinessStatisticChartBean aaab2 = new BusinessStatisticChartBean();
        aaab2.setLevelName("GPRS专线");
        aaab2.setLevelNum(ReportDataUtil.getProductNumber2(-1, 0, 3));
        BusinessStatisticChartBean aaab3 = new BusinessStatisticChartBean();
        aaab3.setLevelName("语音专线");
        aaab3.setLevelNum(ReportDataUtil.getProductNumber2(-1, 0, 6));
        BusinessStatisticChartBean aaab4 = new BusinessStatisticChartBean();
        aaab4.setLevelName("短彩信专线");
        aaab4.setLevelNum(ReportDataUtil.getProductNumber2(-1, 0, 4));
        aaab.add(aaab0);
        aaab.add(aaab1);
        aaab.add(aaab2);
        aaab.add(aaab3);
        aaab.add(aaab4);

        //AA级类型饼图
        List aab = new ArrayList();

        // Level 1 version of the product-grouped list, with the same five codes and order.
        BusinessStatisticChartBean aab0 = new BusinessStatisticChartBean();
        aab0.setLevelName("数据专线");
        aab0.setLevelNum(ReportDataUtil.getProductNumber2(-1, 1, 1));
        BusinessStatisticChartBean aab1 = new BusinessStatisticChartBean();
        aab1.setLevelName("互联网专线");
        aab1.setLevelNum(ReportDataUtil.getProductNumber2(-1, 1, 5));
        BusinessStatisticChartBean aab2 = new BusinessStatisticChartBean();
        aab2.setLevelName("GPRS专线");
        aab2.setLevelNum(ReportDataUtil.getProductNumber2(-1, 1, 3));
        BusinessStatisticChartBean aab3 = new BusinessStatisticChartBean();
        aab3.setLevelName("语音专线");
        aab3.setLevelNum(ReportDataUtil.getProductNumber2(-1, 1, 6));
        BusinessStatisticChartBean aab4 = new BusinessStatisticChartBean();
        aab4.setLevelName("短彩信专线");
        aab4.setLevelNum(ReportDataUtil.getProductNumber2(-1, 1, 4));
        aab.add(aab0);
        aab.add(aab1);
        aab.add(aab2);
        aab.add(aab3);
        aab.add(aab4);

        //A级类型饼图
        List ab = new ArrayList();

        // Level 2 version of the product-grouped list.
        BusinessStatisticChartBean ab0 = new BusinessStatisticChartBean();
        ab0.setLevelName("数据专线");
        ab0.setLevelNum(ReportDataUtil.getProductNumber2(-1, 2, 1));
        BusinessStatisticChartBean ab1 = new BusinessStatisticChartBean();
        ab1.setLevelName("互联网专线");
        ab1.setLevelNum(ReportDataUtil.getProductNumber2(-1, 2, 5));
        BusinessStatisticChartBean ab2 = new BusinessStatisticChartBean();
        ab2.setLevelName("GPRS专线");
        ab2.setLevelNum(ReportDataUtil.getProductNumber2(-1, 2, 3));
        BusinessStatisticChartBean ab3 = new BusinessStatisticChartBean();
        ab3.setLevelName("语音专线");
        ab3.setLevelNum(ReportDataUtil.getProductNumber2(-1, 2, 6));
        BusinessStatisticChartBean ab4 = new BusinessStatisticChartBean();
        ab4.setLevelName("短彩信专线");
        ab4.setLevelNum(ReportDataUtil.getProductNumber2(-1, 2, 4));
        ab.add(ab0);
        ab.add(ab1);
        ab.add(ab2);
        ab.add(ab3);
        ab.add(ab4);

        //普通级类型饼图
        List gb = new ArrayList();

        // Level 3 version of the product-grouped list.
        BusinessStatisticChartBean gb0 = new BusinessStatisticChartBean();
        gb0.setLevelName("数据专线");
        gb0.setLevelNum(ReportDataUtil.getProductNumber2(-1, 3, 1));
        BusinessStatisticChartBean gb1 = new BusinessStatisticChartBean();
        gb1.setLevelName("互联网专线");
        gb1.setLevelNum(ReportDataUtil.getProductNumber2(-1, 3, 5));
        BusinessStatisticChartBean gb2 = new BusinessStatisticChartBean();
        gb2.setLevelName("GPRS专线");
        gb2.setLevelNum(ReportDataUtil.getProductNumber2(-1, 3, 3));
        BusinessStatisticChartBean gb3 = new BusinessStatisticChartBean();
        gb3.setLevelName("语音专线");
        gb3.setLevelNum(ReportDataUtil.getProductNumber2(-1, 3, 6));
        BusinessStatisticChartBean gb4 = new BusinessStatisticChartBean();
        gb4.setLevelName("短彩信专线");
        gb4.setLevelNum(ReportDataUtil.getProductNumber2(-1, 3, 4));
        gb.add(gb0);
        gb.add(gb1);
        gb.add(gb2);
        gb.add(gb3);
        gb.add(gb4);

        // 导出Excel //
        long start = System.currentTimeMillis();
        // The template path is relative to the working directory, so running from elsewhere makes
        // the fill throw and the method return false. The start time is taken here, after all
        // queries, so the logged time covers only the fill.
        File reportFile = new File("report/Business_Level_ireport/Business_level_ireport.jasper");
        FileOutputStream output = null;
        try {
            // The single sheet name is copied from a one-element list into an array because the
            // SHEET_NAMES exporter parameter takes a String array.
            String sheetName = "当前业务按级别类型统计报表";
            List nl = new ArrayList();
            nl.add(sheetName);
            String[] sheetNamesArray = new String[nl.size()];
            for (int i = 0; i < nl.size(); i++) {
                sheetNamesArray[i] = (String) nl.get(i);
            }

            // Keys in this map must match the parameter names declared in the template. The four
            // totals are autoboxed to Long, and each chart list goes in as its own data source
            // under a short key, PieALL through GB.
            Map parameterMain = new HashMap();
            // The main table list becomes the fill's own data source, while the nine chart lists
            // below reach the template only as parameters. These sources are built from lists made
            // in this call, and the PDF builder makes its own sources rather than reusing them.
            JRDataSource dataSource = new JRBeanCollectionDataSource(mainList);
            JRDataSource PieALLDataSource = new JRBeanCollectionDataSource(pieALL);
            JRDataSource AAACDataSource = new JRBeanCollectionDataSource(aaac);
            JRDataSource AACDataSource = new JRBeanCollectionDataSource(aac);
            JRDataSource ACDataSource = new JRBeanCollectionDataSource(ac);
            JRDataSource GCDataSource = new JRBeanCollectionDataSource(gc);
            JRDataSource AAABDataSource = new JRBeanCollectionDataSource(aaab);
            JRDataSource AABDataSource = new JRBeanCollectionDataSource(aab);
            JRDataSource ABDataSource = new JRBeanCollectionDataSource(ab);
            JRDataSource GBDataSource = new JRBeanCollectionDataSource(gb);

            // Totals are put in as Long values, so the template parameters must accept that type.
            parameterMain.put("aaaTotal", aaaTotal);
            parameterMain.put("aaTotal", aaTotal);
            parameterMain.put("aTotal", aTotal);
            parameterMain.put("gTotal", gTotal);

            parameterMain.put("PieALL", PieALLDataSource);
            parameterMain.put("AAAC", AAACDataSource);
            parameterMain.put("AAC", AACDataSource);
            parameterMain.put("AC", ACDataSource);
            parameterMain.put("GC", GCDataSource);
            parameterMain.put("AAAB", AAABDataSource);
            parameterMain.put("AAB", AABDataSource);
            parameterMain.put("AB", ABDataSource);
            parameterMain.put("GB", GBDataSource);

            //主报表填充
            JasperPrint jasperPrint = JasperFillManager.fillReport(reportFile.getPath(), parameterMain, dataSource);
            // end2 is read right after filling and before export, so the logged time leaves out
            // writing the file, and the message is printed even if the export then fails.
            long end2 = System.currentTimeMillis();
            System.err.println("Excel创建成功，creation time : " + (end2 - start));

            //主报表导出excel
            JRXlsExporter exporter = new JRXlsExporter();
            // The filled print is handed to the exporter, which writes it to the stream set on the
            // next lines.
            exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
            // The stream is opened only after the fill succeeds, so a failed fill leaves output
            // null and the finally block skips close. An existing file at this path is
            // overwritten.
            output = new FileOutputStream("report/Business_Level_ireport/excelBusinessLevelAll.xls");
            exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, output);
            // 删除记录最下面的空行
            exporter.setParameter(JRXlsExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
            // 工作表的名字
            exporter.setParameter(JRXlsExporterParameter.SHEET_NAMES, sheetNamesArray);
            // 每页一个sheet
            exporter.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.FALSE);
            // 白页.如果为true,印出页与页间的空白
            exporter.setParameter(JRXlsExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.FALSE);
            // IS_ONE_PAGE_PER_SHEET is false, so all pages go onto one sheet, and a single sheet
            // name is enough.
            exporter.exportReport();
        } catch (Exception e) {
            // Any exception from filling, opening the file or exporting lands here; the stack
            // trace goes to stderr and the caller gets false.
            e.printStackTrace();
            return false;
        } finally {
            // Close runs on both the success and the failure path; a failed close is only printed
            // and does not change the result, so the method can still return true.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;

    }

    //导出PDF
    //Business_Level_ireport.jasper报表模板名称
    public static boolean createBusinessTableAndPiePdf() {
        //主数据源
        List mainList = new ArrayList();

        //总计列(全省)
        long aaaTotal = 0, aaTotal = 0, aTotal = 0, gTotal = 0;

        //按客户类型查询
        for (Iterator itCustomertype = customertypeMap.keySet().iterator(); itCustomertype.hasNext();) {
            // The PDF builder repeats the XLS builder's queries and list building step for step,
            // so a change to table rows, totals or chart lists must be made in both methods to
            // keep the two files consistent.
            Integer customertype = (Integer) itCustomertype.next();
            // 本地客户按地市单独统计
            if (customertype == 2) {
                // Customer type 2 is skipped here too; its counts come from the region loop below.
                continue;
            }
            if (customertype == 0) {
                BusinessStatisticTableBean bt1 = new BusinessStatisticTableBean();
                bt1.setCustomerType(customertypeMap.get(customertype));
                List otherList1 = new ArrayList();
                for (Iterator itProducttype = producttypeMap.keySet().iterator(); itProducttype.hasNext();) {
                    Integer producttype = (Integer) itProducttype.next();

                    BusinessStatisticTableBean_sub bts1 = new BusinessStatisticTableBean_sub();
                    bts1.setBusinessType(producttypeMap.get(producttype));

                    long syaaa = ReportDataUtil.getProductNumber2(customertype, 0, producttype);
                    bts1.setAaaNum(syaaa);

                    long syaa = ReportDataUtil.getProductNumber2(customertype, 1, producttype);
                    bts1.setAaNum(syaa);

                    long sya = ReportDataUtil.getProductNumber2(customertype, 2, producttype);
                    bts1.setaNum(sya);

                    long syg = ReportDataUtil.getProductNumber2(customertype, 3, producttype);
                    bts1.setgNum(syg);

                    otherList1.add(bts1);
                    bt1.setOtherList(otherList1);
                    // These totals are summed exactly as in the XLS builder and end up as the same
                    // four fill parameters.
                    aaaTotal += syaaa;
                    aaTotal += syaa;
                    aTotal += sya;
                    gTotal += syg;
                }
                mainList.add(bt1);
            }
            
              if (customertype == 1) {
                BusinessStatisticTableBean bt2 = new BusinessStatisticTableBean();
                bt2.setCustomerType(customertypeMap.get(customertype));
                List otherList2 = new ArrayList();
                for (Iterator itProducttype = producttypeMap.keySet().iterator(); itProducttype.hasNext();) {
                    Integer producttype = (Integer) itProducttype.next();

                    BusinessStatisticTableBean_sub bts2 = new BusinessStatisticTableBean_sub();
                    bts2.setBusinessType(producttypeMap.get(producttype));

                    long snaaa = ReportDataUtil.getProductNumber2(customertype, 0, producttype);
                    bts2.setAaaNum(snaaa);

                    long snaa = ReportDataUtil.getProductNumber2(customertype, 1, producttype);
                    bts2.setAaNum(snaa);

                    long sna = ReportDataUtil.getProductNumber2(customertype, 2, producttype);
                    bts2.setaNum(sna);

                    long sng = ReportDataUtil.getProductNumber2(customertype, 3, producttype);
                    bts2.setgNum(sng);

                    otherList2.add(bts2);
                    bt2.setOtherList(otherList2);
                    aaaTotal += snaaa;
                    aaTotal += snaa;
                    aTotal += sna;
                    gTotal += sng;
                }
                mainList.add(bt2);
            }
        }

        //按本地客户
        List<RRegion> regionList = ReportDataUtil.getRegionList();
        // Regional rows are built as in the XLS builder, keyed by getDn() through
        // getProductNumber4.
        for (RRegion _region : regionList) {
            BusinessStatisticTableBean bt3 = new BusinessStatisticTableBean();
            bt3.setCustomerType(_region.getName() + "客户");
            List otherList3 = new ArrayList();
            for (Iterator itProducttype = producttypeMap.keySet().iterator(); itProducttype.hasNext();) {
                Integer producttype = (Integer) itProducttype.next();

                BusinessStatisticTableBean_sub bts3 = new BusinessStatisticTableBean_sub();
                bts3.setBusinessType(producttypeMap.get(producttype));

                long bdaaa = ReportDataUtil.getProductNumber4(_region.getDn(), 0, producttype);
                bts3.setAaaNum(bdaaa);

                long bdaa = ReportDataUtil.getProductNumber4(_region.getDn(), 1, producttype);
                bts3.setAaNum(bdaa);

                long bda = ReportDataUtil.getProductNumber4(_region.getDn(), 2, producttype);
                bts3.setaNum(bda);

                long bdg = ReportDataUtil.getProductNumber4(_region.getDn(), 3, producttype);
                bts3.setgNum(bdg);

                otherList3.add(bts3);
                bt3.setOtherList(otherList3);
                aaaTotal += bdaaa;
                aaTotal += bdaa;
                aTotal += bda;
                gTotal += bdg;
            }
            mainList.add(bt3);
        }

        //按级别统计全省客户饼图数据
        List pieALL = new ArrayList();
        //AAA级全省客户
        BusinessStatisticChartBean aaa = new BusinessStatisticChartBean();
        aaa.setLevelName("AAA级");
        // The chart lists below are rebuilt with the same arguments as in the XLS builder, so each
        // chart value is queried again for the PDF.
        aaa.setLevelNum(ReportDataUtil.getProductNumber2(-1, 0, -1));
        //AA级全省客户
        BusinessStatisticChartBean aa = new BusinessStatisticChartBean();
        aa.setLevelName("AA级");
        aa.setLevelNum(ReportDataUtil.getProductNumber2(-1, 1, -1));
        //A级全省客户
        BusinessStatisticChartBean a = new BusinessStatisticChartBean();
        a.setLevelName("A级");
        a.setLevelNum(ReportDataUtil.getProductNumber2(-1, 2, -1));
        //普通级全省客户
        BusinessStatisticChartBean g = new BusinessStatisticChartBean();
        g.setLevelName("普通级");
        g.setLevelNum(ReportDataUtil.getProductNumber2(-1, 3, -1));
        pieALL.add(aaa);
        pieALL.add(aa);
        pieALL.add(a);
        pieALL.add(g);

        //AAA级饼图数据
        List aaac = new ArrayList();

        BusinessStatisticChartBean aaac0 = new BusinessStatisticChartBean();
        aaac0.setLevelName("省外客户");
        aaac0.setLevelNum(ReportDataUtil.getProductNumber2(0, 0, -1));
        BusinessStatisticChartBean aaac1 = new BusinessStatisticChartBean();
        aaac1.setLevelName("省级客户");
        aaac1.setLevelNum(ReportDataUtil.getProductNumber2(1, 0, -1));
        aaac.add(aaac0);
        aaac.add(aaac1);

        for (RRegion _region : regionList) {
            producttypeMap.keySet().iterator();
            BusinessStatisticChartBean aaac2 = new BusinessStatisticChartBean();
            aaac2.setLevelName(_region.getName() + "客户");
            aaac2.setLevelNum(ReportDataUtil.getProductNumber4(_region.getDn(), 0, -1));
            aaac.add(aaac2);
        }

        //AA级饼图数据
        List aac = new ArrayList();

        BusinessStatisticChartBean aac0 = new BusinessStatisticChartBean();
        aac0.setLevelName("省外客户");
        aac0.setLevelNum(ReportDataUtil.getProductNumber2(0, 1, -1));
        BusinessStatisticChartBean aac1 = new BusinessStatisticChartBean();
        aac1.setLevelName("省级客户");
        aac1.setLevelNum(ReportDataUtil.getProductNumber2(1, 1, -1));
        aac.add(aac0);
        aac.add(aac1);

        for (RRegion _region : regionList) {
            BusinessStatisticChartBean aac2 = new BusinessStatisticChartBean();
            aac2.setLevelName(_region.getName() + "客户");
            aac2.setLevelNum(ReportDataUtil.getProductNumber4(_region.getDn(), 1, -1));
            aac.add(aac2);
        }

        //A级饼图数据
        List ac = new ArrayList();

        BusinessStatisticChartBean ac0 = new BusinessStatisticChartBean();
        ac0.setLevelName("省外客户");
        ac0.setLevelNum(ReportDataUtil.getProductNumber2(0, 2, -1));
        BusinessStatisticChartBean ac1 = new BusinessStatisticChartBean();
        ac1.setLevelName("省级客户");
        ac1.setLevelNum(ReportDataUtil.getProductNumber2(1, 2, -1));
        ac.add(ac0);
        ac.add(ac1);

        for (RRegion _region : regionList) {
            BusinessStatisticChartBean ac2 = new BusinessStatisticChartBean();
            ac2.setLevelName(_region.getName() + "客户");
            ac2.setLevelNum(ReportDataUtil.getProductNumber4(_region.getDn(), 2, -1));
            ac.add(ac2);
        }

        //普通级饼图数据
        List gc = new ArrayList();

        BusinessStatisticChartBean gc0 = new BusinessStatisticChartBean();
        gc0.setLevelName("省外客户");
        gc0.setLevelNum(ReportDataUtil.getProductNumber2(0, 3, -1));
        BusinessStatisticChartBean gc1 = new BusinessStatisticChartBean();
        gc1.setLevelName("省级客户");
        gc1.setLevelNum(ReportDataUtil.getProductNumber2(1, 3, -1));
        gc.add(gc0);
        gc.add(gc1);

        for (RRegion _region : regionList) {
            BusinessStatisticChartBean gc2 = new BusinessStatisticChartBean();
            gc2.setLevelName(_region.getName() + "客户");
            gc2.setLevelNum(ReportDataUtil.getProductNumber4(_region.getDn(), 3, -1));
            gc.add(gc2);
        }

        //AAA级类型饼图
        List aaab = new ArrayList();

        BusinessStatisticChartBean aaab0 = new BusinessStatisticChartBean();
        aaab0.setLevelName("数据专线");
        aaab0.setLevelNum(ReportDataUtil.getProductNumber2(-1, 0, 1));
        BusinessStatisticChartBean aaab1 = new BusinessStatisticChartBean();
        aaab1.setLevelName("互联网专线");
        aaab1.setLevelNum(ReportDataUtil.getProductNumber2(-1, 0, 5));
        BusinessStatisticChartBean aaab2 = new BusinessStatisticChartBean();
        aaab2.setLevelName("GPRS专线");
        aaab2.setLevelNum(ReportDataUtil.getProductNumber2(-1, 0, 3));
        BusinessStatisticChartBean aaab3 = new BusinessStatisticChartBean();
        aaab3.setLevelName("语音专线");
        aaab3.setLevelNum(ReportDataUtil.getProductNumber2(-1, 0, 6));
        BusinessStatisticChartBean aaab4 = new BusinessStatisticChartBean();
        aaab4.setLevelName("短彩信专线");
        aaab4.setLevelNum(ReportDataUtil.getProductNumber2(-1, 0, 4));
        aaab.add(aaab0);
        aaab.add(aaab1);
        aaab.add(aaab2);
        aaab.add(aaab3);
        aaab.add(aaab4);

        //AA级类型饼图
        List aab = new ArrayList();

        BusinessStatisticChartBean aab0 = new BusinessStatisticChartBean();
        aab0.setLevelName("数据专线");
        aab0.setLevelNum(ReportDataUtil.getProductNumber2(-1, 1, 1));
        BusinessStatisticChartBean aab1 = new BusinessStatisticChartBean();
        aab1.setLevelName("互联网专线");
        aab1.setLevelNum(ReportDataUtil.getProductNumber2(-1, 1, 5));
        BusinessStatisticChartBean aab2 = new BusinessStatisticChartBean();
        aab2.setLevelName("GPRS专线");
        aab2.setLevelNum(ReportDataUtil.getProductNumber2(-1, 1, 3));
        BusinessStatisticChartBean aab3 = new BusinessStatisticChartBean();
        aab3.setLevelName("语音专线");
        aab3.setLevelNum(ReportDataUtil.getProductNumber2(-1, 1, 6));
        BusinessStatisticChartBean aab4 = new BusinessStatisticChartBean();
        aab4.setLevelName("短彩信专线");
        aab4.setLevelNum(ReportDataUtil.getProductNumber2(-1, 1, 4));
        aab.add(aab0);
        aab.add(aab1);
        aab.add(aab2);
        aab.add(aab3);
        aab.add(aab4);

        //A级类型饼图
        List ab = new ArrayList();

        BusinessStatisticChartBean ab0 = new BusinessStatisticChartBean();
        ab0.setLevelName("数据专线");
        ab0.setLevelNum(ReportDataUtil.getProductNumber2(-1, 2, 1));
        BusinessStatisticChartBean ab1 = new BusinessStatisticChartBean();
        ab1.setLevelName("互联网专线");
        ab1.setLevelNum(ReportDataUtil.getProductNumber2(-1, 2, 5));
        BusinessStatisticChartBean ab2 = new BusinessStatisticChartBean();
        ab2.setLevelName("GPRS专线");
        ab2.setLevelNum(ReportDataUtil.getProductNumber2(-1, 2, 3));
        BusinessStatisticChartBean ab3 = new BusinessStatisticChartBean();
        ab3.setLevelName("语音专线");
        ab3.setLevelNum(ReportDataUtil.getProductNumber2(-1, 2, 6));
        BusinessStatisticChartBean ab4 = new BusinessStatisticChartBean();
        ab4.setLevelName("短彩信专线");
        ab4.setLevelNum(ReportDataUtil.getProductNumber2(-1, 2, 4));
        ab.add(ab0);
        ab.add(ab1);
        ab.add(ab2);
        ab.add(ab3);
        ab.add(ab4);

        //普通级类型饼图
        List gb = new ArrayList();

        BusinessStatisticChartBean gb0 = new BusinessStatisticChartBean();
        gb0.setLevelName("数据专线");
        gb0.setLevelNum(ReportDataUtil.getProductNumber2(-1, 3, 1));
        BusinessStatisticChartBean gb1 = new BusinessStatisticChartBean();
        gb1.setLevelName("互联网专线");
        gb1.setLevelNum(ReportDataUtil.getProductNumber2(-1, 3, 5));
        BusinessStatisticChartBean gb2 = new BusinessStatisticChartBean();
        gb2.setLevelName("GPRS专线");
        gb2.setLevelNum(ReportDataUtil.getProductNumber2(-1, 3, 3));
        BusinessStatisticChartBean gb3 = new BusinessStatisticChartBean();
        gb3.setLevelName("语音专线");
        gb3.setLevelNum(ReportDataUtil.getProductNumber2(-1, 3, 6));
        BusinessStatisticChartBean gb4 = new BusinessStatisticChartBean();
        gb4.setLevelName("短彩信专线");
        gb4.setLevelNum(ReportDataUtil.getProductNumber2(-1, 3, 4));
        gb.add(gb0);
        gb.add(gb1);
        gb.add(gb2);
        gb.add(gb3);
        gb.add(gb4);

        // 导出PDF //                           
        long start = System.currentTimeMillis();
        // Fills the same compiled template as the XLS builder, so both files share one layout;
        // only the exporter and the output file differ.
        File reportFile = new File("report/Business_Level_ireport/Business_level_ireport.jasper");
        FileOutputStream output = null;
        try {
            // The parameter keys match the XLS builder's; no sheet names or XLS-only settings are
            // needed for PDF.
            Map parameterMain = new HashMap();
            JRDataSource dataSource = new JRBeanCollectionDataSource(mainList);

            JRDataSource PieALLDataSource = new JRBeanCollectionDataSource(pieALL);
            JRDataSource AAACDataSource = new JRBeanCollectionDataSource(aaac);
            JRDataSource AACDataSource = new JRBeanCollectionDataSource(aac);
            JRDataSource ACDataSource = new JRBeanCollectionDataSource(ac);
            JRDataSource GCDataSource = new JRBeanCollectionDataSource(gc);
            JRDataSource AAABDataSource = new JRBeanCollectionDataSource(aaab);
            JRDataSource AABDataSource = new JRBeanCollectionDataSource(aab);
            JRDataSource ABDataSource = new JRBeanCollectionDataSource(ab);
            JRDataSource GBDataSource = new JRBeanCollectionDataSource(gb);

            parameterMain.put("aaaTotal", aaaTotal);
            parameterMain.put("aaTotal", aaTotal);
            parameterMain.put("aTotal", aTotal);
            parameterMain.put("gTotal", gTotal);
            parameterMain.put("PieALL", PieALLDataSource);
            parameterMain.put("AAAC", AAACDataSource);
            parameterMain.put("AAC", AACDataSource);
            parameterMain.put("AC", ACDataSource);
            parameterMain.put("GC", GCDataSource);
            parameterMain.put("AAAB", AAABDataSource);
            parameterMain.put("AAB", AABDataSource);
            parameterMain.put("AB", ABDataSource);
            parameterMain.put("GB", GBDataSource);

            //主报表填充
            JasperPrint jasperPrint = JasperFillManager.fillReport(reportFile.getPath(), parameterMain, dataSource);
            // As in the XLS builder, the logged time covers the fill only and is printed before
            // export.
            long end2 = System.currentTimeMillis();
            System.err.println("PDF创建成功，creation time : " + (end2 - start));

            //主报表导出PDF
            JRPdfExporter exporter = new JRPdfExporter();
            exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
            // Written as excelBusinessLevelAll.pdf in the same folder as the XLS file and
            // overwritten on each run.
            output = new FileOutputStream("report/Business_Level_ireport/excelBusinessLevelAll.pdf");
            exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, output);
            // JRPdfExporter gets only the print and the stream, so all other export settings are
            // its defaults.
            exporter.exportReport();
        } catch (Exception e) {
            // Same failure handling as the XLS builder: stack trace to stderr, then false.
            e.printStackTrace();
            return false;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;

    }

    /**
     * Runs the XLS export and then the PDF export. Return values are ignored, so a failed XLS run
     * does not stop the PDF run. Each builder queries on its own, so the two files can differ if
     * the data changes between the runs.
     */
    public static void main(String[] args) {
        BusinessLevelStatReportGeneratorAll.createBusinessTableAndPieXls();
        BusinessLevelStatReportGeneratorAll.createBusinessTableAndPiePdf();
    }

}
