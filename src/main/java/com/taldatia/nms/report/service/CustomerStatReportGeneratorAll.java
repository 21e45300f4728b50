/*
 * Builds one customer statistics report and writes it out twice, once as an Excel workbook and
 * once as a PDF, from the same compiled Jasper template. Each export method reads the statistics
 * afresh, builds a three-part table (out-of-province, provincial, and local customers broken down
 * by region) with counts per customer level, and builds five pie-chart bean lists: one across
 * levels and one per level split by customer type and region. The table beans become the main data
 * source, and the pie lists and per-level totals go in as report parameters. The method fills the
 * report, exports it into the report/Customer_ireport directory under the working directory, and
 * returns true on success or false if filling or exporting throws. main runs the Excel export
 * first and then the PDF export.
 */
package com.taldatia.nms.report.service;

import com.taldatia.nms.report.api.data.AbstractCustomerStatistic;
import com.taldatia.nms.report.api.data.bean.CustomerStatisticChartBean;
import com.taldatia.nms.report.api.data.bean.CustomerStatisticTableBean;
import com.taldatia.nms.report.api.data.bean.CustomerStatisticTableBean_sub;
import com.taldatia.nms.report.api.data.customer.CustomerLevelStatistic;
import com.taldatia.nms.report.api.data.customer.CustomerPropertyStatistic;
import com.taldatia.nms.report.api.data.customer.StatisticFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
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

//客户统计报表（一个sheet页，一个表格和五个饼图）
public class CustomerStatReportGeneratorAll {
    /*ireport版Excel or PDF***************************************************************************/
    public static boolean createCustomerTableAndPieXls() {
        //构造Fill参数
        List list = new ArrayList();

        // These are running totals per level across every table row (out-of-province, provincial
        // and all local regions). They are passed to the template as goldTotal, silverTotal,
        // copperTotal and standardTotal. The first pie does not use them; it reads its per-level
        // counts from the level statistic instead.
        int goldCount = 0;
        int silverCount = 0;
        int copperCount = 0;
        int standardCount = 0;

        StatisticFactory sf = new StatisticFactory();
        // The code expects at least five entries: index 0 must be a CustomerLevelStatistic, and
        // indexes 1 to 4 must be CustomerPropertyStatistic for gold, silver, copper and standard
        // in that order. A shorter array or a different type throws here. That happens outside the
        // try block, so the exception reaches the caller instead of producing a false return.
        AbstractCustomerStatistic[] cus = StatisticFactory.getStatisticData(0);

        // total is read only for the first pie chart's four level slices.
        CustomerLevelStatistic total = (CustomerLevelStatistic)cus[0];

        CustomerPropertyStatistic gold = (CustomerPropertyStatistic)cus[1];//金牌
        CustomerPropertyStatistic silve = (CustomerPropertyStatistic)cus[2];//银牌
        CustomerPropertyStatistic copper = (CustomerPropertyStatistic)cus[3];//铜牌
        CustomerPropertyStatistic standand = (CustomerPropertyStatistic)cus[4];//标准

        // Each table bean holds a customer type and a sub-list of region rows. The out-of-province
        // type gets exactly one row, with region "-", filled from each level's group count.
        CustomerStatisticTableBean cs1 = new CustomerStatisticTableBean();	//省外客户
        CustomerStatisticTableBean_sub csb1 = new CustomerStatisticTableBean_sub();
        cs1.setCustomerType("省外客户");
        csb1.setRegion("-");
        csb1.setGoldenNumber(gold.getGroupCustomerNumber());
        // Each count is added to its level's running total at the same moment it is placed in the
        // row, so the totals always equal the sum of the table cells.
        goldCount += gold.getGroupCustomerNumber();
        csb1.setSilverNumber(silve.getGroupCustomerNumber());
        silverCount += silve.getGroupCustomerNumber();
        csb1.setCopperNumber(copper.getGroupCustomerNumber());
        copperCount += copper.getGroupCustomerNumber();
        csb1.setStandardNumnber(standand.getGroupCustomerNumber());
        standardCount += standand.getGroupCustomerNumber();
        List otherList1 = new ArrayList();
        otherList1.add(csb1);
        cs1.setOtherList(otherList1);
        list.add(cs1);

        // The provincial row has the same shape as the out-of-province row but uses each level's
        // city count. It also has one row with region "-".
        CustomerStatisticTableBean cs2 = new CustomerStatisticTableBean();	//省级客户
        CustomerStatisticTableBean_sub csb2 = new CustomerStatisticTableBean_sub();
        cs2.setCustomerType("省级客户");
        csb2.setRegion("-");
        csb2.setGoldenNumber(gold.getCityCustomerNumber());
        goldCount += gold.getCityCustomerNumber();
        csb2.setSilverNumber(silve.getCityCustomerNumber());
        silverCount += silve.getCityCustomerNumber();
        csb2.setCopperNumber(copper.getCityCustomerNumber());
        copperCount += copper.getCityCustomerNumber();
        csb2.setStandardNumnber(standand.getCityCustomerNumber());
        standardCount += standand.getCityCustomerNumber();
        List otherList2 = new ArrayList();
        otherList2.add(csb2);
        cs2.setOtherList(otherList2);
        list.add(cs2);

        // Each map goes from region name to customer count for one level. The casts below assume
        // String keys and Integer values; any other type throws ClassCastException.
        Map goldMap = gold.getLocalCustomerNumber();
        Map silveMap = silve.getLocalCustomerNumber();
        Map copperMap = copper.getLocalCustomerNumber();
        Map standandMap = standand.getLocalCustomerNumber();

        //合并各级别的Map，得到所有出现过的地区
        Map maxSizeMap = new HashMap();
        // The merge is needed only for its key set, the union of regions across all four levels.
        // The values are overwritten by later putAll calls and never read. For example, gold {A=3}
        // and silver {B=2} give the keys A and B, so both regions get a table row.
        maxSizeMap.putAll(goldMap);
        maxSizeMap.putAll(silveMap);
        maxSizeMap.putAll(copperMap);
        maxSizeMap.putAll(standandMap);

        List otherList = new ArrayList();
        Collection con = maxSizeMap.keySet();
        // HashMap key order is not defined, so the order of the local region rows is not
        // guaranteed to be stable from run to run.
        Iterator iter = con.iterator();

        CustomerStatisticTableBean cs3 = new CustomerStatisticTableBean();	//本地客户
        cs3.setCustomerType("本地客户");

        // Each region becomes one sub-row. A level with no entry for that region shows 0 and adds
        // nothing to its total. For example, region B with gold absent and silver 2 yields the row
        // B: 0, 2, then copper and standard from their maps, and silverCount grows by 2.
        while (iter.hasNext()) {
            CustomerStatisticTableBean_sub csb3 = new CustomerStatisticTableBean_sub();
            String regionName = (String)iter.next();
            csb3.setRegion(regionName);

            Integer goldNumber = (Integer)goldMap.get(regionName);
            if (goldNumber == null) {
                csb3.setGoldenNumber(0);
            } else {
                csb3.setGoldenNumber(goldNumber);
                goldCount += goldNumber;
            }

            Integer silveNumber = (Integer)silveMap.get(regionName);
            if (silveNumber == null) {
                csb3.setSilverNumber(0);
            } else {
                csb3.setSilverNumber(silveNumber);
                silverCount += silveNumber;
            }

            Integer copperNumber = (Integer)copperMap.get(regionName);
            if (copperNumber == null) {
                csb3.setCopperNumber(0);
            } else {
                csb3.setCopperNumber(copperNumber);
                copperCount += copperNumber;
            }

            Integer standandNumber = (Integer)standandMap.get(regionName);
            if (standandNumber == null) {
                csb3.setStandardNumnber(0);
            } else {
                csb3.setStandardNumnber(standandNumber);
                standardCount += standandNumber;
            }

            otherList.add(csb3);
            // The same list object is reassigned on every pass, so the end state matches a single
            // assignment after the loop. If no level has any regions, the loop body never runs and
            // the local bean's sub-list is never assigned here.
            cs3.setOtherList(otherList);
        }
        // The main list order is out-of-province, provincial, local, and the template's main data
        // source walks it in that order.
        list.add(cs3);
        //表格内容组装完毕**************************************************************************
        //饼图内容构造----------------------------------------------
        CustomerStatisticChartBean csGold = new CustomerStatisticChartBean();
        // These four beans feed Pie1, one slice per level, with counts taken from the level
        // statistic.
        csGold.setLevelName("金牌客户");
        csGold.setLevelNumber(total.getGoldenNumber());

        CustomerStatisticChartBean csSilver = new CustomerStatisticChartBean();
        csSilver.setLevelName("银牌客户");
        csSilver.setLevelNumber(total.getSilverNumber());

        CustomerStatisticChartBean csCopper = new CustomerStatisticChartBean();
        csCopper.setLevelName("铜牌客户");
        csCopper.setLevelNumber(total.getCopperNumber());

        CustomerStatisticChartBean csStandard = new CustomerStatisticChartBean();
        csStandard.setLevelName("标准客户");
        csStandard.setLevelNumber(total.getStandardNumnber());

        List totalList = new ArrayList();
        totalList.add(csGold);
        totalList.add(csSilver);
        totalList.add(csCopper);
        totalList.add(csStandard);
        //金牌客户饼图
        CustomerStatisticChartBean csGroupGold = new CustomerStatisticChartBean();
        csGroupGold.setLevelName("省外客户");
        csGroupGold.setLevelNumber(gold.getGroupCustomerNumber());

        CustomerStatisticChartBean csCityGold = new CustomerStatisticChartBean();
        csCityGold.setLevelName("省级客户");
        csCityGold.setLevelNumber(gold.getCityCustomerNumber());

        List goldList = new ArrayList();
        goldList.add(csGroupGold);
        goldList.add(csCityGold);

        Collection conGold = goldMap.keySet();

        Iterator iterGold = conGold.iterator();

        while (iterGold.hasNext()) {
            CustomerStatisticChartBean csLocalGold = new CustomerStatisticChartBean();
            String regionNameGold = (String)iterGold.next();
            csLocalGold.setLevelName(regionNameGold);

            // The key comes from the same map, so the lookup finds an entry. The slice then
            // carries whatever Integer the map stores for it.
            csLocalGold.setLevelNumber((Integer)goldMap.get(regionNameGold));
            goldList.add(csLocalGold);
        }
        //银牌客户饼图
        CustomerStatisticChartBean csGroupSilver = new CustomerStatisticChartBean();
        csGroupSilver.setLevelName("省外客户");
        csGroupSilver.setLevelNumber(silve.getGroupCustomerNumber());

        CustomerStatisticChartBean csCitySilver = new CustomerStatisticChartBean();
        csCitySilver.setLevelName("省级客户");
        csCitySilver.setLevelNumber(silve.getCityCustomerNumber());

        List silverList = new ArrayList();
        silverList.add(csGroupSilver);
        silverList.add(csCitySilver);

        Collection conSilver = silveMap.keySet();

        Iterator iterSilver = conSilver.iterator();

        while (iterSilver.hasNext()) {
            CustomerStatisticChartBean csLocalSilver = new CustomerStatisticChartBean();
            String regionNameSilver = (String)iterSilver.next();
            csLocalSilver.setLevelName(regionNameSilver);

            csLocalSilver.setLevelNumber((Integer)silveMap.get(regionNameSilver));
            silverList.add(csLocalSilver);
        }
        //铜牌客户饼图
        CustomerStatisticChartBean csGroupCopper = new CustomerStatisticChartBean();
        csGroupCopper.setLevelName("省外客户");
        csGroupCopper.setLevelNumber(copper.getGroupCustomerNumber());

        CustomerStatisticChartBean csCityCopper = new CustomerStatisticChartBean();
        csCityCopper.setLevelName("省级客户");
        csCityCopper.setLevelNumber(copper.getCityCustomerNumber());

        List copperList = new ArrayList();
        copperList.add(csGroupCopper);
        copperList.add(csCityCopper);

        Collection conCopper = copperMap.keySet();

        Iterator iterCopper = conCopper.iterator();

        while (iterCopper.hasNext()) {
            CustomerStatisticChartBean csLocalCopper = new CustomerStatisticChartBean();
            String regionNameCopper = (String)iterCopper.next();
            csLocalCopper.setLevelName(regionNameCopper);

            csLocalCopper.setLevelNumber((Integer)copperMap.get(regionNameCopper));
            copperList.add(csLocalCopper);
        }
        //标准客户饼图
        CustomerStatisticChartBean csGroupStandard = new CustomerStatisticChartBean();
        csGroupStandard.setLevelName("省外客户");
        csGroupStandard.setLevelNumber(standand.getGroupCustomerNumber());

        CustomerStatisticChartBean csCityStandard = new CustomerStatisticChartBean();
        csCityStandard.setLevelName("省级客户");
        csCityStandard.setLevelNumber(standand.getCityCustomerNumber());

        List standardList = new ArrayList();
        standardList.add(csGroupStandard);
        standardList.add(csCityStandard);

        Collection conStandard = standandMap.keySet();

        Iterator iterStandard = conStandard.iterator();

        while (iterStandard.hasNext()) {
            CustomerStatisticChartBean csLocalStandard = new CustomerStatisticChartBean();
            String regionNameStandard = (String)iterStandard.next();
            csLocalStandard.setLevelName(regionNameStandard);

            csLocalStandard.setLevelNumber((Integer)standandMap.get(regionNameStandard));
            standardList.add(csLocalStandard);
        }

        //一个sheet页中所有内容构造完毕，包括一个表格和五个饼图*************************************************************


        // 获取开始时间
        long start = System.currentTimeMillis();
        // Both paths are relative, so they resolve against the process working directory. The
        // .jasper file must already exist there.
        File reportFile = new File("report/Customer_ireport/CustomerExcel_ireport.jasper");
        FileOutputStream output = null;
        try {
// 填充数据
            String sheetName = "当前客户按区域和级别统计报表";
            // SHEET_NAMES takes a String array, so the single sheet name is put in a list and then
            // copied into an array of the same length.
            List nl = new ArrayList();
            nl.add(sheetName);

            // The list holds one element, so the array has length 1 and names the only sheet.
            String[] sheetNamesArray = new String[nl.size()]; //把ArrayList转换成普通数组。
            for (int i = 0; i < nl.size(); i++) {
                sheetNamesArray[i] = (String)nl.get(i);
            }

            // The keys put into this map must match the parameter names that the template reads. A
            // misspelled key leaves that template parameter unset.
            Map parameterMain = new HashMap();
// 列表数据
            JRDataSource dataSource = new JRBeanCollectionDataSource(list);

            // Each JRBeanCollectionDataSource reads bean properties through their getters and
            // walks its collection once. That is why each fill builds its own set of sources.
            JRDataSource totalDataSource = new JRBeanCollectionDataSource(totalList);

            JRDataSource goldDataSource = new JRBeanCollectionDataSource(goldList);

            JRDataSource silverDataSource = new JRBeanCollectionDataSource(silverList);

            JRDataSource copperDataSource = new JRBeanCollectionDataSource(copperList);

            JRDataSource standardDataSource = new JRBeanCollectionDataSource(standardList);


            // The int totals are autoboxed to Integer when they are stored as parameter values.
            parameterMain.put("goldTotal", goldCount);
            parameterMain.put("silverTotal", silverCount);
            parameterMain.put("copperTotal", copperCount);
            parameterMain.put("standardTotal", standardCount);

            // The pie data sources are passed as parameters and not as the main source. Pie1 holds
            // the level split, and Pie2 to Pie5 hold gold, silver, copper and standard in that
            // order.
            parameterMain.put("Pie1", totalDataSource);
            parameterMain.put("Pie2", goldDataSource);
            parameterMain.put("Pie3", silverDataSource);
            parameterMain.put("Pie4", copperDataSource);
            parameterMain.put("Pie5", standardDataSource);
            JasperPrint jasperPrint =
                JasperFillManager.fillReport(reportFile.getPath(), parameterMain, dataSource);
            // The elapsed time covers data-source setup and filling only. The export below happens
            // after the message is printed.
            System.err.println("Excel创建成功，creation time : " +
                               (System.currentTimeMillis() - start));

            JRXlsExporter exporter = new JRXlsExporter();

            exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
            // The output file is opened only after filling succeeds, so a fill failure never
            // creates or truncates it. An existing file with this name is overwritten.
            output = new FileOutputStream("report/Customer_ireport/excelAllTest.xls");
            exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, output);

// 去掉空格多余的空白
            exporter.setParameter(JRXlsExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS,
                                  Boolean.TRUE);
            // Together with the row setting, this drops empty rows and columns that the layout
            // would otherwise leave in the sheet.
            exporter.setParameter(JRXlsExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_COLUMNS,
                                  Boolean.TRUE);

// 定义页节点名称
            exporter.setParameter(JRXlsExporterParameter.SHEET_NAMES, sheetNamesArray);
// 无分页
            exporter.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.FALSE);
// 不使用白色页面背景
            exporter.setParameter(JRXlsExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.FALSE);

            // Any exception from filling or exporting is caught below, printed, and leads to the
            // false return.
            exporter.exportReport();
            // The finally block still runs before this true is returned, so the stream is closed
            // on success too.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    // The stream is closed even when export fails. A failure to close is only
                    // printed and does not change the return value.
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // This point is reached only after an exception in the try block.
        return false;
    }

    /**
     * Builds exactly the same table, pie lists and totals as the Excel method and fills the same
     * template, then exports to PdfAllTest.pdf. It sets no sheet names or spacing options, because
     * the PDF exporter is given only the print and the output stream. A failure before the try
     * block, such as an unexpected statistics array, propagates to the caller; a failure inside
     * the try block returns false.
     */
    public static boolean createCustomerTableAndPiePdf() {
        //构造Fill参数
        List list = new ArrayList();

        int goldCount = 0;
        int silverCount = 0;
        int copperCount = 0;
        int standardCount = 0;

        StatisticFactory sf = new StatisticFactory();
        // The statistics are read again here, independently of the Excel method, with the same
        // index layout expected at 0 to 4.
        AbstractCustomerStatistic[] cus = StatisticFactory.getStatisticData(0);

        CustomerLevelStatistic total = (CustomerLevelStatistic)cus[0];

        CustomerPropertyStatistic gold = (CustomerPropertyStatistic)cus[1];//金牌
        CustomerPropertyStatistic silve = (CustomerPropertyStatistic)cus[2];//银牌
        CustomerPropertyStatistic copper = (CustomerPropertyStatistic)cus[3];//铜牌
        CustomerPropertyStatistic standand = (CustomerPropertyStatistic)cus[4];//标准

        CustomerStatisticTableBean cs1 = new CustomerStatisticTableBean();	//省外客户
        CustomerStatisticTableBean_sub csb1 = new CustomerStatisticTableBean_sub();
        cs1.setCustomerType("省外客户");
        csb1.setRegion("-");
        csb1.setGoldenNumber(gold.getGroupCustomerNumber());
        goldCount += gold.getGroupCustomerNumber();
        csb1.setSilverNumber(silve.getGroupCustomerNumber());
        silverCount += silve.getGroupCustomerNumber();
        csb1.setCopperNumber(copper.getGroupCustomerNumber());
        copperCount += copper.getGroupCustomerNumber();
        csb1.setStandardNumnber(standand.getGroupCustomerNumber());
        standardCount += standand.getGroupCustomerNumber();
        List otherList1 = new ArrayList();
        otherList1.add(csb1);
        cs1.setOtherList(otherList1);
        list.add(cs1);

        CustomerStatisticTableBean cs2 = new CustomerStatisticTableBean();	//省级客户
        CustomerStatisticTableBean_sub csb2 = new CustomerStatisticTableBean_sub();
        cs2.setCustomerType("省级客户");
        csb2.setRegion("-");
        csb2.setGoldenNumber(gold.getCityCustomerNumber());
        goldCount += gold.getCityCustomerNumber();
        csb2.setSilverNumber(silve.getCityCustomerNumber());
        silverCount += silve.getCityCustomerNumber();
        csb2.setCopperNumber(copper.getCityCustomerNumber());
        copperCount += copper.getCityCustomerNumber();
        csb2.setStandardNumnber(standand.getCityCustomerNumber());
        standardCount += standand.getCityCustomerNumber();
        List otherList2 = new ArrayList();
        otherList2.add(csb2);
        cs2.setOtherList(otherList2);
        list.add(cs2);

        Map goldMap = gold.getLocalCustomerNumber();
        Map silveMap = silve.getLocalCustomerNumber();
        Map copperMap = copper.getLocalCustomerNumber();
        Map standandMap = standand.getLocalCustomerNumber();

        //合并各级别的Map，得到所有出现过的地区
        Map maxSizeMap = new HashMap();
        // As in the Excel method, only the union of region keys from this merge is used.
        maxSizeMap.putAll(goldMap);
        maxSizeMap.putAll(silveMap);
        maxSizeMap.putAll(copperMap);
        maxSizeMap.putAll(standandMap);

        List otherList = new ArrayList();
        Collection con = maxSizeMap.keySet();
        Iterator iter = con.iterator();

        CustomerStatisticTableBean cs3 = new CustomerStatisticTableBean();	//本地客户
        cs3.setCustomerType("本地客户");

        // A region missing from a level shows 0 and adds nothing to that level's total.
        while (iter.hasNext()) {
            CustomerStatisticTableBean_sub csb3 = new CustomerStatisticTableBean_sub();
            String regionName = (String)iter.next();
            csb3.setRegion(regionName);

            Integer goldNumber = (Integer)goldMap.get(regionName);
            if (goldNumber == null) {
                csb3.setGoldenNumber(0);
            } else {
                csb3.setGoldenNumber(goldNumber);
                goldCount += goldNumber;
            }

            Integer silveNumber = (Integer)silveMap.get(regionName);
            if (silveNumber == null) {
                csb3.setSilverNumber(0);
            } else {
                csb3.setSilverNumber(silveNumber);
                silverCount += silveNumber;
            }

            Integer copperNumber = (Integer)copperMap.get(regionName);
            if (copperNumber == null) {
                csb3.setCopperNumber(0);
            } else {
                csb3.setCopperNumber(copperNumber);
                copperCount += copperNumber;
            }

            Integer standandNumber = (Integer)standandMap.get(regionName);
            if (standandNumber == null) {
                csb3.setStandardNumnber(0);
            } else {
                csb3.setStandardNumnber(standandNumber);
                standardCount += standandNumber;
            }

            otherList.add(csb3);
            cs3.setOtherList(otherList);
        }
        list.add(cs3);
        //表格内容组装完毕**************************************************************************
        //饼图内容构造----------------------------------------------
        CustomerStatisticChartBean csGold = new CustomerStatisticChartBean();
        csGold.setLevelName("金牌客户");
        csGold.setLevelNumber(total.getGoldenNumber());

        CustomerStatisticChartBean csSilver = new CustomerStatisticChartBean();
        csSilver.setLevelName("银牌客户");
        csSilver.setLevelNumber(total.getSilverNumber());

        CustomerStatisticChartBean csCopper = new CustomerStatisticChartBean();
        csCopper.setLevelName("铜牌客户");
        csCopper.setLevelNumber(total.getCopperNumber());

        CustomerStatisticChartBean csStandard = new CustomerStatisticChartBean();
        csStandard.setLevelName("标准客户");
        csStandard.setLevelNumber(total.getStandardNumnber());

        List totalList = new ArrayList();
        totalList.add(csGold);
        totalList.add(csSilver);
        totalList.add(csCopper);
        totalList.add(csStandard);
        //金牌客户饼图
        CustomerStatisticChartBean csGroupGold = new CustomerStatisticChartBean();
        csGroupGold.setLevelName("省外客户");
        csGroupGold.setLevelNumber(gold.getGroupCustomerNumber());

        CustomerStatisticChartBean csCityGold = new CustomerStatisticChartBean();
        csCityGold.setLevelName("省级客户");
        csCityGold.setLevelNumber(gold.getCityCustomerNumber());

        List goldList = new ArrayList();
        goldList.add(csGroupGold);
        goldList.add(csCityGold);

        Collection conGold = goldMap.keySet();

        Iterator iterGold = conGold.iterator();

        while (iterGold.hasNext()) {
            CustomerStatisticChartBean csLocalGold = new CustomerStatisticChartBean();
            String regionNameGold = (String)iterGold.next();
            csLocalGold.setLevelName(regionNameGold);

            csLocalGold.setLevelNumber((Integer)goldMap.get(regionNameGold));
            goldList.add(csLocalGold);
        }
        //银牌客户饼图
        CustomerStatisticChartBean csGroupSilver = new CustomerStatisticChartBean();
        csGroupSilver.setLevelName("省外客户");
        csGroupSilver.setLevelNumber(silve.getGroupCustomerNumber());

        CustomerStatisticChartBean csCitySilver = new CustomerStatisticChartBean();
        csCitySilver.setLevelName("省级客户");
        csCitySilver.setLevelNumber(silve.getCityCustomerNumber());

        List silverList = new ArrayList();
        silverList.add(csGroupSilver);
        silverList.add(csCitySilver);

        Collection conSilver = silveMap.keySet();

        Iterator iterSilver = conSilver.iterator();

        while (iterSilver.hasNext()) {
            CustomerStatisticChartBean csLocalSilver = new CustomerStatisticChartBean();
            String regionNameSilver = (String)iterSilver.next();
            csLocalSilver.setLevelName(regionNameSilver);

            csLocalSilver.setLevelNumber((Integer)silveMap.get(regionNameSilver));
            silverList.add(csLocalSilver);
        }
        //铜牌客户饼图
        CustomerStatisticChartBean csGroupCopper = new CustomerStatisticChartBean();
        csGroupCopper.setLevelName("省外客户");
        csGroupCopper.setLevelNumber(copper.getGroupCustomerNumber());

        CustomerStatisticChartBean csCityCopper = new CustomerStatisticChartBean();
        csCityCopper.setLevelName("省级客户");
        csCityCopper.setLevelNumber(copper.getCityCustomerNumber());

        List copperList = new ArrayList();
        copperList.add(csGroupCopper);
        copperList.add(csCityCopper);

        Collection conCopper = copperMap.keySet();

        Iterator iterCopper = conCopper.iterator();

        while (iterCopper.hasNext()) {
            CustomerStatisticChartBean csLocalCopper = new CustomerStatisticChartBean();
            String regionNameCopper = (String)iterCopper.next();
            csLocalCopper.setLevelName(regionNameCopper);

            csLocalCopper.setLevelNumber((Integer)copperMap.get(regionNameCopper));
            copperList.add(csLocalCopper);
        }
        //标准客户饼图
        CustomerStatisticChartBean csGroupStandard = new CustomerStatisticChartBean();
        csGroupStandard.setLevelName("省外客户");
        csGroupStandard.setLevelNumber(standand.getGroupCustomerNumber());

        CustomerStatisticChartBean csCityStandard = new CustomerStatisticChartBean();
        csCityStandard.setLevelName("省级客户");
        csCityStandard.setLevelNumber(standand.getCityCustomerNumber());

        List standardList = new ArrayList();
        standardList.add(csGroupStandard);
        standardList.add(csCityStandard);

        Collection conStandard = standandMap.keySet();

        Iterator iterStandard = conStandard.iterator();

        while (iterStandard.hasNext()) {
            CustomerStatisticChartBean csLocalStandard = new CustomerStatisticChartBean();
            String regionNameStandard = (String)iterStandard.next();
            csLocalStandard.setLevelName(regionNameStandard);

            csLocalStandard.setLevelNumber((Integer)standandMap.get(regionNameStandard));
            standardList.add(csLocalStandard);
        }

        //一个sheet页中所有内容构造完毕，包括一个表格和五个饼图*************************************************************


        // 获取开始时间
        long start = System.currentTimeMillis();
        // This is the same template file as in the Excel method, and it is also resolved against
        // the working directory.
        File reportFile = new File("report/Customer_ireport/CustomerExcel_ireport.jasper");
        FileOutputStream output = null;
        try {
// 填充数据

            Map parameterMain = new HashMap();
// 列表数据
            JRDataSource dataSource = new JRBeanCollectionDataSource(list);

            // These are new data sources over this method's own bean lists, because the Excel
            // method's sources are not shared.
            JRDataSource totalDataSource = new JRBeanCollectionDataSource(totalList);

            JRDataSource goldDataSource = new JRBeanCollectionDataSource(goldList);

            JRDataSource silverDataSource = new JRBeanCollectionDataSource(silverList);

            JRDataSource copperDataSource = new JRBeanCollectionDataSource(copperList);

            JRDataSource standardDataSource = new JRBeanCollectionDataSource(standardList);


            parameterMain.put("goldTotal", goldCount);
            parameterMain.put("silverTotal", silverCount);
            parameterMain.put("copperTotal", copperCount);
            parameterMain.put("standardTotal", standardCount);

            parameterMain.put("Pie1", totalDataSource);
            parameterMain.put("Pie2", goldDataSource);
            parameterMain.put("Pie3", silverDataSource);
            parameterMain.put("Pie4", copperDataSource);
            parameterMain.put("Pie5", standardDataSource);
            JasperPrint jasperPrint =
                JasperFillManager.fillReport(reportFile.getPath(), parameterMain, dataSource);
            // As in the Excel method, the printed time covers only setup and filling.
            System.err.println("PDF创建成功，creation time : " +
                               (System.currentTimeMillis() - start));
            JRPdfExporter exporter = new JRPdfExporter();
            exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
            // The PDF file is created only after a successful fill and overwrites any earlier
            // file.
            output = new FileOutputStream("report/Customer_ireport/PdfAllTest.pdf");
            exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, output);
            // Any exception here is printed and leads to the false return after the stream is
            // closed.
            exporter.exportReport();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /*
     * 独立执行时的入口
     */
    public static void main(String[] args) {
        // The two calls run in sequence, and their boolean results are ignored. A false from the
        // Excel export does not stop the PDF export, but an exception thrown before either
        // method's try block ends main before the PDF export runs.
        createCustomerTableAndPieXls();
        createCustomerTableAndPiePdf();
    }

}
