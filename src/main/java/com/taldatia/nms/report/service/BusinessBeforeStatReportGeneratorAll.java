/*
 * Counts dedicated-line products for each customer group and customer level, then fills one
 * compiled JasperReports template with those counts and exports the result to an XLS file and to a
 * PDF file. Three static code-to-label maps, filled once in the static block, drive the table
 * loops: customer type codes choose the group rows, level codes choose the sub-rows inside each
 * group, and the product codes 1, 5, 3, 6 and 4 choose the five count columns. Each export method
 * runs its own ReportDataUtil queries and builds a main table list, five grand totals and eleven
 * chart lists. It passes them to the fill as sixteen named parameters and writes a file under
 * report/Business_CT_and_BT_ireport, relative to the working directory. The two methods share only
 * the maps, so they can run in either order; main runs XLS first, then PDF.
 */
package com.taldatia.nms.report.service;

import com.taldatia.nms.report.api.data.bean.BusinessStatisticCBChartBean;
import com.taldatia.nms.report.api.data.bean.BusinessStatisticCBTableBean;
import com.taldatia.nms.report.api.data.bean.BusinessStatisticCBTableBean_sub;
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
 * Holds only static state and static methods, so callers use it without creating an instance; the
 * maps are ready before either export method can run because the static block fills them at class
 * initialization.
 */
public class BusinessBeforeStatReportGeneratorAll {

    //产品类别
    private static HashMap<Integer, String> producttypeMap = new HashMap<Integer, String>();
    //客户级别：金牌、银牌、铜牌、标准
    private static HashMap<Integer, String> customerlevelMap = new HashMap<Integer, String>();
    //客户性质：省外客户、本地客户、省级客户
    private static HashMap<Integer, String> customertypeMap = new HashMap<Integer, String>();

    static {
        // Product codes 1, 5, 3, 6 and 4 mapped to their labels: data, internet, GPRS, voice and
        // SMS/MMS dedicated lines. The export methods pass these codes and labels as literals in
        // every count call and chart entry, so a change to a code or label here has to be repeated
        // there by hand.
        producttypeMap.put(1, "数据专线");
        producttypeMap.put(5, "互联网专线");
        producttypeMap.put(3, "GPRS专线");
        producttypeMap.put(6, "语音专线");
        producttypeMap.put(4, "短彩信专线");
        //客户级别
        customerlevelMap.put(5, "金牌");
        // Together with code 5 above, levels 5, 4, 3 and 2 are gold, silver, bronze and standard.
        // Every table group walks these keys to build its sub-rows, so a new level adds a sub-row
        // to every group. The per-level chart lists spell out exactly these four levels and would
        // not pick up a new one.
        customerlevelMap.put(4, "银牌");
        customerlevelMap.put(3, "铜牌");
        customerlevelMap.put(2, "标准");
        //客户分类
        customertypeMap.put(0,"省外客户");
        // Types 0 and 1 each become a single table row labelled from this map. Type 2, local
        // customers, is skipped by both export methods, and its place is taken by one row per
        // region from ReportDataUtil.getRegionList.
        customertypeMap.put(2,"本地客户");
        customertypeMap.put(1,"省级客户");
    }
    /**
     * Builds the whole data set, fills the template and writes excelBusinessC_B_All.xls. It
     * returns true once the export finishes and false if filling, opening the file or exporting
     * throws. All data gathering runs before the try block, so a runtime exception from
     * ReportDataUtil leaves the method as an exception instead of a false result.
     */
    public static boolean createCustomerBeforeTableAndPieXls() {
        // Receives one BusinessStatisticCBTableBean per group row: first the type 0 and type 1
        // rows in map iteration order, then one row per region. This list becomes the fill's own
        // data source, so each entry is one group in the report body.
        List mainList = new ArrayList();
        // Grand totals per product across every group row and every level. Each total gets one
        // addition per level per row. With four levels and, for example, 3 regions, the table has
        // 2 + 3 = 5 rows and each total takes 5 × 4 = 20 additions before going to the template as
        // dataSLTotal and its siblings.
        long dataSLTotal=0;
        long internetSLTotal=0;
        long gprsSLTotal=0;
        long voiceSLTotal=0;
        long noteSLTotal=0;
                    // Walks the customer type codes in HashMap iteration order, which HashMap does
                    // not tie to the order of the put calls. The relative order of the two type
                    // rows therefore comes from the map.
                    Iterator<Integer> iter = customertypeMap.keySet().iterator();
                    while (iter.hasNext()){
                        Integer customertype = iter.next();
                        // customertype is an Integer compared with an int literal, so it is
                        // unboxed and compared by value rather than by reference. Type 2 is
                        // skipped here because local customers are broken out per region after
                        // this loop.
                        if (customertype==2){           //分市地区不同，外层申明
                            continue;
                        }else  if (customertype==0) {       //省外
                            // Out-of-province group (type 0). A fresh level iterator and bean are
                            // made for each group, and each level becomes one sub-row holding five
                            // counts from getProductNumber1(type, level, product).
                            Iterator<Integer> it = customerlevelMap.keySet().iterator();
                            BusinessStatisticCBTableBean bt = new BusinessStatisticCBTableBean();
                            bt.setCustomerType(customertypeMap.get(customertype));
                            List otherList = new ArrayList();
                            // Each variable holds only the current level's count, so the value can
                            // both go into the sub-row and be added to the grand total. Every pass
                            // overwrites it; the running sums live in the outer totals.
                            long dataSLCount = 0;
                            long internetSLCount = 0;
                            long gprsSLCount = 0;
                            long voiceSLCount = 0;
                            long noteSLCount = 0;
                            while (it.hasNext()) {
                                Integer customerlevel = it.next();
                                BusinessStatisticCBTableBean_sub bts = new BusinessStatisticCBTableBean_sub();
                                bts.setCustomerLevel(customerlevelMap.get(customerlevel));
                                // Five separate queries per level, in product order 1, 5, 3, 6, 4.
                                // Each result goes to the setter for that product's column, so the
                                // column a count lands in depends on pairing the code with the
                                // right setter.
                                dataSLCount=ReportDataUtil.getProductNumber1(customertype,customerlevel,1);
                                bts.setDataSpecialLine(dataSLCount);
                                internetSLCount = ReportDataUtil.getProductNumber1(customertype,customerlevel,5);
                                bts.setInternetSpecialLine(internetSLCount);
                                gprsSLCount = ReportDataUtil.getProductNumber1(customertype,customerlevel,3);
                                bts.setGprsSpecialLine(gprsSLCount);
                                voiceSLCount = ReportDataUtil.getProductNumber1(customertype,customerlevel,6);
                                bts.setVoiceSpecialLine(voiceSLCount);
                                noteSLCount = ReportDataUtil.getProductNumber1(customertype,customerlevel,4);
                                bts.setNotePolychromeSpecialLine(noteSLCount);
                                otherList.add(bts);
                                // Each pass hands the bean the same list object, which has grown
                                // by one sub-row. After the loop that list holds one entry per
                                // level.
                                bt.setOtherList(otherList);
                                //分别统计不同客户类别的总专线数，不同产品类别
                                dataSLTotal+=dataSLCount;
                                // These sums run across groups as well as levels, so the type 0
                                // rows, the type 1 rows and the region rows all feed the same five
                                // totals.
                                internetSLTotal+=internetSLCount;
                                gprsSLTotal+=gprsSLCount;
                                voiceSLTotal+=voiceSLCount;
                                noteSLTotal+=noteSLCount;
                            }
                            // One bean per type, appended after all its levels have been gathered.
                            mainList.add(bt);
                        }
                        // This is a separate if rather than an else-if, but a key of 0 fails this
                        // test and a key of 2 never reaches it. Only the provincial key (1) enters
                        // this block, which matches the type 0 block except for the type code it
                        // passes.
                        if (customertype==1) {          //省级
                            Iterator<Integer> it = customerlevelMap.keySet().iterator();
                            BusinessStatisticCBTableBean bt = new BusinessStatisticCBTableBean();
                            bt.setCustomerType(customertypeMap.get(customertype));
                            List otherList = new ArrayList();
                            long dataSLCount = 0;
                            long internetSLCount = 0;
                            long gprsSLCount = 0;
                            long voiceSLCount = 0;
                            long noteSLCount = 0;
                            while (it.hasNext()) {
                                Integer customerlevel = it.next();
                                BusinessStatisticCBTableBean_sub bts = new BusinessStatisticCBTableBean_sub();
                                bts.setCustomerLevel(customerlevelMap.get(customerlevel));
                                // Same query order and column pairing as in the type 0 block;
                                // customertype is 1 here.
                                dataSLCount=ReportDataUtil.getProductNumber1(customertype,customerlevel,1);
                                bts.setDataSpecialLine(dataSLCount);
                                internetSLCount = ReportDataUtil.getProductNumber1(customertype,customerlevel,5);
                                bts.setInternetSpecialLine(internetSLCount);
                                gprsSLCount = ReportDataUtil.getProductNumber1(customertype,customerlevel,3);
                                bts.setGprsSpecialLine(gprsSLCount);
                                voiceSLCount = ReportDataUtil.getProductNumber1(customertype,customerlevel,6);
                                bts.setVoiceSpecialLine(voiceSLCount);
                                noteSLCount = ReportDataUtil.getProductNumber1(customertype,customerlevel,4);
                                bts.setNotePolychromeSpecialLine(noteSLCount);
                                otherList.add(bts);
                                bt.setOtherList(otherList);
                                //分别统计不同客户类别的总专线数，不同产品类别
                                dataSLTotal+=dataSLCount;
                                internetSLTotal+=internetSLCount;
                                gprsSLTotal+=gprsSLCount;
                                voiceSLTotal+=voiceSLCount;
                                noteSLTotal+=noteSLCount;
                            }
                                // Whether this row comes before or after the out-of-province row
                                // depends only on the order in which the map yields keys 0 and 1.
                                mainList.add(bt);
                        }
                    }
                    // Fetched once and reused by the table loop and by all five per-type chart
                    // loops. Because the same list object is iterated each time, region entries
                    // come out in the same order in the table and in every chart.
                    List<RRegion> regionList =ReportDataUtil.getRegionList();
                    // Each region stands in for the skipped local customer type. The row label is
                    // the region name, and the counts come from getProductNumber3, keyed by the
                    // region's getDn() value instead of a type code.
                    for (RRegion _region:regionList){
                     //每个市地区的数据
                        Iterator<Integer> customerlevel = customerlevelMap.keySet().iterator();
                        BusinessStatisticCBTableBean bt = new BusinessStatisticCBTableBean();
                        bt.setCustomerType(_region.getName());
                        List otherList = new ArrayList();
                        // Per-level counts for this region, playing the same role as the count
                        // variables in the type blocks.
                        long BDdataSLCount = 0;
                        long BDinternetSLCount = 0;
                        long BDgprsSLCount = 0;
                        long BDvoiceSLCount = 0;
                        long BDnoteSLCount = 0;
                            while (customerlevel.hasNext()) {
                                Integer cl =customerlevel.next();
                                BusinessStatisticCBTableBean_sub bts = new BusinessStatisticCBTableBean_sub();
                                bts.setCustomerLevel(customerlevelMap.get(cl));
                                // getProductNumber3 takes the region's getDn() value in place of a
                                // customer type code. The level codes and product codes are the
                                // same ones used in the type rows.
                                BDdataSLCount = ReportDataUtil.getProductNumber3(_region.getDn(),cl,1);
                                bts.setDataSpecialLine(BDdataSLCount);
                                BDinternetSLCount = ReportDataUtil.getProductNumber3(_region.getDn(),cl,5);
                                bts.setInternetSpecialLine(BDinternetSLCount);
                                BDgprsSLCount = ReportDataUtil.getProductNumber3(_region.getDn(),cl,3);
                                bts.setGprsSpecialLine(BDgprsSLCount);
                                BDvoiceSLCount = ReportDataUtil.getProductNumber3(_region.getDn(),cl,6);
                                bts.setVoiceSpecialLine(BDvoiceSLCount);
                                BDnoteSLCount = ReportDataUtil.getProductNumber3(_region.getDn(),cl,4);
                                bts.setNotePolychromeSpecialLine(BDnoteSLCount);
                                otherList.add(bts);
                                bt.setOtherList(otherList);
                                //分别统计不同客户类别的总专线数，不同产品类别
                                dataSLTotal+=BDdataSLCount;
                                // Region counts go into the same grand totals as the type rows, so
                                // each total covers the whole table.
                                internetSLTotal+=BDinternetSLCount;
                                gprsSLTotal+=BDgprsSLCount;
                                voiceSLTotal+=BDvoiceSLCount;
                                noteSLTotal+=BDnoteSLCount;
                            }
                        // One row per region, appended after the type rows, in region list order.
                        mainList.add(bt);
                    }
                    // Chart data with five bars, one per product in the order 1, 5, 3, 6, 4,
                    // passed as parameter AB_BT. Each count is a fresh getProductNumber1 call with
                    // -1 as both the type and level arguments. The bars are therefore queried
                    // directly rather than derived from the grand totals above.
                    List abbt = new ArrayList();
                    BusinessStatisticCBChartBean dl = new BusinessStatisticCBChartBean();
                    dl.setBusinessType("数据专线");
                    dl.setBusinessNum(ReportDataUtil.getProductNumber1(-1,-1,1));
                    BusinessStatisticCBChartBean il = new BusinessStatisticCBChartBean();
                    il.setBusinessType("互联网专线");
                    il.setBusinessNum(ReportDataUtil.getProductNumber1(-1,-1,5));
                    BusinessStatisticCBChartBean gl = new BusinessStatisticCBChartBean();
                    gl.setBusinessType("GPRS专线");
                    gl.setBusinessNum(ReportDataUtil.getProductNumber1(-1,-1,3));
                    BusinessStatisticCBChartBean vl = new BusinessStatisticCBChartBean();
                    vl.setBusinessType("语音专线");
                    vl.setBusinessNum(ReportDataUtil.getProductNumber1(-1,-1,6));
                    BusinessStatisticCBChartBean sl = new BusinessStatisticCBChartBean();
                    sl.setBusinessType("短彩信专线");
                    sl.setBusinessNum(ReportDataUtil.getProductNumber1(-1,-1,4));
                    abbt.add(dl);
                    abbt.add(il);
                    abbt.add(gl);
                    abbt.add(vl);
                    abbt.add(sl);
                    // Per-type chart for product 1 (data line), passed as dataSL_CT. It holds an
                    // out-of-province entry, a provincial entry, then one entry per region, so 3
                    // regions give 5 entries. The type entries pass -1 as the level argument.
                    List dlct = new ArrayList();
                    BusinessStatisticCBChartBean dlc0 = new BusinessStatisticCBChartBean();
                    dlc0.setBusinessType("省外客户");
                    dlc0.setBusinessNum(ReportDataUtil.getProductNumber1(0,-1,1));
                    BusinessStatisticCBChartBean dlc1 = new BusinessStatisticCBChartBean();
                    dlc1.setBusinessType("省级客户");
                    dlc1.setBusinessNum(ReportDataUtil.getProductNumber1(1,-1,1));
                    dlct.add(dlc0);
                    dlct.add(dlc1);
                    // Region entries for product 1 use getProductNumber3 with -1 for the level,
                    // mirroring the type entries above.
                    for (RRegion _region:regionList){
                        BusinessStatisticCBChartBean dlc2 = new BusinessStatisticCBChartBean();
                        dlc2.setBusinessType(_region.getName());
                        dlc2.setBusinessNum(ReportDataUtil.getProductNumber3(_region.getDn(),-1,1));
                        dlct.add(dlc2);
                    }

                    // Same three-part shape for product 5 (internet line), passed as
                    // internetSL_CT.
                    List ilct = new ArrayList();
                    BusinessStatisticCBChartBean ilc0 = new BusinessStatisticCBChartBean();
                    ilc0.setBusinessType("省外客户");
                    ilc0.setBusinessNum(ReportDataUtil.getProductNumber1(0,-1,5));
                    BusinessStatisticCBChartBean ilc1 = new BusinessStatisticCBChartBean();
                    ilc1.setBusinessType("省级客户");
                    ilc1.setBusinessNum(ReportDataUtil.getProductNumber1(1,-1,5));
                    ilct.add(ilc0);
                    ilct.add(ilc1);
                    for (RRegion _region:regionList){
                        BusinessStatisticCBChartBean ilc2 = new BusinessStatisticCBChartBean();
                        ilc2.setBusinessType(_region.getName());
                        ilc2.setBusinessNum(ReportDataUtil.getProductNumber3(_region.getDn(),-1,5));
                        ilct.add(ilc2);
                    }
                    // Same shape for product 3 (GPRS line), passed as gprsSL_CT.
                    List glct = new ArrayList();
                    BusinessStatisticCBChartBean glc0 = new BusinessStatisticCBChartBean();
                    glc0.setBusinessType("省外客户");
                    glc0.setBusinessNum(ReportDataUtil.getProductNumber1(0,-1,3));
                    BusinessStatisticCBChartBean glc1 = new BusinessStatisticCBChartBean();
                    glc1.setBusinessType("省级客户");
                    glc1.setBusinessNum(ReportDataUtil.getProductNumber1(1,-1,3));
                    glct.add(glc0);
                    glct.add(glc1);
                    for (RRegion _region:regionList){
                        BusinessStatisticCBChartBean glc2 = new BusinessStatisticCBChartBean();
                        glc2.setBusinessType(_region.getName());
                        glc2.setBusinessNum(ReportDataUtil.getProductNumber3(_region.getDn(),-1,3));
                        glct.add(glc2);
                    }

                    // Same shape for product 6 (voice line), passed as voiceSL_CT.
                    List vlct = new ArrayList();
                    BusinessStatisticCBChartBean vlc0 = new BusinessStatisticCBChartBean();
                    vlc0.setBusinessType("省外客户");
                    vlc0.setBusinessNum(ReportDataUtil.getProductNumber1(0,-1,6));
                    BusinessStatisticCBChartBean vlc1 = new BusinessStatisticCBChartBean();
                    vlc1.setBusinessType("省级客户");
                    vlc1.setBusinessNum(ReportDataUtil.getProductNumber1(1,-1,6));
                    vlct.add(vlc0);
                    vlct.add(vlc1);
                    for (RRegion _region:regionList){
                        BusinessStatisticCBChartBean vlc2 = new BusinessStatisticCBChartBean();
                        vlc2.setBusinessType(_region.getName());
                        vlc2.setBusinessNum(ReportDataUtil.getProductNumber3(_region.getDn(),-1,6));
                        vlct.add(vlc2);
                    }

                    // Same shape for product 4 (SMS/MMS line), passed as notePolychromeSL_CT.
                    List slct = new ArrayList();
                    BusinessStatisticCBChartBean slc0 = new BusinessStatisticCBChartBean();
                    slc0.setBusinessType("省外客户");
                    slc0.setBusinessNum(ReportDataUtil.getProductNumber1(0,-1,4));
                    BusinessStatisticCBChartBean slc1 = new BusinessStatisticCBChartBean();
                    slc1.setBusinessType("省级客户");
                    slc1.setBusinessNum(ReportDataUtil.getProductNumber1(1,-1,4));
                    slct.add(slc0);
                    slct.add(slc1);
                    for (RRegion _region:regionList){
                        BusinessStatisticCBChartBean slc2 = new BusinessStatisticCBChartBean();
                        slc2.setBusinessType(_region.getName());
                        slc2.setBusinessNum(ReportDataUtil.getProductNumber3(_region.getDn(),-1,4));
                        slct.add(slc2);
                    }

                    // Per-level chart for product 1, passed as dataSL_CL, with four entries in the
                    // fixed order 5, 4, 3, 2 (gold down to standard). Unlike the table sub-rows,
                    // this order is written out here and does not follow customerlevelMap
                    // iteration. Each entry passes -1 as the type argument.
                    List dlcl = new ArrayList();
                    BusinessStatisticCBChartBean dlcl1 = new BusinessStatisticCBChartBean();
                    dlcl1.setBusinessType("金牌");
                    dlcl1.setBusinessNum(ReportDataUtil.getProductNumber1(-1,5,1));
                    BusinessStatisticCBChartBean dlcl2 = new BusinessStatisticCBChartBean();
                    dlcl2.setBusinessType("银牌");
                    dlcl2.setBusinessNum(ReportDataUtil.getProductNumber1(-1,4,1));
                    BusinessStatisticCBChartBean dlcl3 = new BusinessStatisticCBChartBean();
                    dlcl3.setBusinessType("铜牌");
                    dlcl3.setBusinessNum(ReportDataUtil.getProductNumber1(-1,3,1));
                    BusinessStatisticCBChartBean dlcl4 = new BusinessStatisticCBChartBean();
                    dlcl4.setBusinessType("标准");
                    dlcl4.setBusinessNum(ReportDataUtil.getProductNumber1(-1,2,1));
                    dlcl.add(dlcl1);
                    dlcl.add(dlcl2);
                    dlcl.add(dlcl3);
                    dlcl.add(dlcl4);
                    // Per-level chart for product 5, passed as internetSL_CL, in the same fixed
                    // level order.
                    List ilcl = new ArrayList();
                    BusinessStatisticCBChartBean ilcl1 = new BusinessStatisticCBChartBean();
                    ilcl1.setBusinessType("金牌");
                    ilcl1.setBusinessNum(ReportDataUtil.getProductNumber1(-1,5,5));
                    BusinessStatisticCBChartBean ilcl2 = new BusinessStatisticCBChartBean();
                    ilcl2.setBusinessType("银牌");
                    ilcl2.setBusinessNum(ReportDataUtil.getProductNumber1(-1,4,5));
                    BusinessStatisticCBChartBean ilcl3 = new BusinessStatisticCBChartBean();
                    ilcl3.setBusinessType("铜牌");
                    ilcl3.setBusinessNum(ReportDataUtil.getProductNumber1(-1,3,5));
                    BusinessStatisticCBChartBean ilcl4 = new BusinessStatisticCBChartBean();
                    ilcl4.setBusinessType("标准");
                    ilcl4.setBusinessNum(ReportDataUtil.getProductNumber1(-1,2,5));
                    ilcl.add(ilcl1);
                    ilcl.add(ilcl2);
                    ilcl.add(ilcl3);
                    ilcl.add(ilcl4);
                    // Per-level chart for product 3, passed as gprsSL_CL.
                    List glcl = new ArrayList();
                    BusinessStatisticCBChartBean glcl1 = new BusinessStatisticCBChartBean();
                    glcl1.setBusinessType("金牌");
                    glcl1.setBusinessNum(ReportDataUtil.getProductNumber1(-1,5,3));
                    BusinessStatisticCBChartBean glcl2 = new BusinessStatisticCBChartBean();
                    glcl2.setBusinessType("银牌");
                    glcl2.setBusinessNum(ReportDataUtil.getProductNumber1(-1,4,3));
                    BusinessStatisticCBChartBean glcl3 = new BusinessStatisticCBChartBean();
                    glcl3.setBusinessType("铜牌");
                    glcl3.setBusinessNum(ReportDataUtil.getProductNumber1(-1,3,3));
                    BusinessStatisticCBChartBean glcl4 = new BusinessStatisticCBChartBean();
                    glcl4.setBusinessType("标准");
                    glcl4.setBusinessNum(ReportDataUtil.getProductNumber1(-1,2,3));
                    glcl.add(glcl1);
                    glcl.add(glcl2);
                    glcl.add(glcl3);
                    glcl.add(glcl4);
                    // Per-level chart for product 6, passed as voiceSL_CL.
                    List vlcl = new ArrayList();
                    BusinessStatisticCBChartBean vlcl1 = new BusinessStatisticCBChartBean();
                    vlcl1.setBusinessType("金牌");
                    vlcl1.setBusinessNum(ReportDataUtil.getProductNumber1(-1,5,6));
                    BusinessStatisticCBChartBean vlcl2 = new BusinessStatisticCBChartBean();
                    vlcl2.setBusinessType("银牌");
                    vlcl2.setBusinessNum(ReportDataUtil.getProductNumber1(-1,4,6));
                    BusinessStatisticCBChartBean vlcl3 = new BusinessStatisticCBChartBean();
                    vlcl3.setBusinessType("铜牌");
                    vlcl3.setBusinessNum(ReportDataUtil.getProductNumber1(-1,3,6));
                    BusinessStatisticCBChartBean vlcl4 = new BusinessStatisticCBChartBean();
                    vlcl4.setBusinessType("标准");
                    vlcl4.setBusinessNum(ReportDataUtil.getProductNumber1(-1,2,6));
                    vlcl.add(vlcl1);
                    vlcl.add(vlcl2);
                    vlcl.add(vlcl3);
                    vlcl.add(vlcl4);
                    // Per-level chart for product 4, passed as notePolychromeSL_CL.
                    List slcl = new ArrayList();
                    BusinessStatisticCBChartBean slcl1 = new BusinessStatisticCBChartBean();
                    slcl1.setBusinessType("金牌");
                    slcl1.setBusinessNum(ReportDataUtil.getProductNumber1(-1,5,4));
                    BusinessStatisticCBChartBean slcl2 = new BusinessStatisticCBChartBean();
                    slcl2.setBusinessType("银牌");
                    slcl2.setBusinessNum(ReportDataUtil.getProductNumber1(-1,4,4));
                    BusinessStatisticCBChartBean slcl3 = new BusinessStatisticCBChartBean();
                    slcl3.setBusinessType("铜牌");
                    slcl3.setBusinessNum(ReportDataUtil.getProductNumber1(-1,3,4));
                    BusinessStatisticCBChartBean slcl4 = new BusinessStatisticCBChartBean();
                    slcl4.setBusinessType("标准");
                    slcl4.setBusinessNum(ReportDataUtil.getProductNumber1(-1,2,4));
                    slcl.add(slcl1);
                    slcl.add(slcl2);
                    slcl.add(slcl3);
                    slcl.add(slcl4);

        /***************************** 开始导出Excel***************************************/
        long start = System.currentTimeMillis();
        // The path is relative to the process working directory. fillReport loads the compiled
        // template from it, so running from another directory makes the fill throw and the method
        // return false.
        File reportFile = new File("report/Business_CT_and_BT_ireport/BusinessC_B_report.jasper");
        JasperPrint jasperPrint;
        // Stays null until the fill has succeeded and the file is opened. The finally block relies
        // on this to close only a stream that exists.
        FileOutputStream output = null;
        try {
            // A single sheet name, copied through a list into the String array the exporter
            // expects, which yields a one-element array.
            String sheetName = "当前业务按照客户及业务类型统计报表";
            List nl = new ArrayList();
            nl.add(sheetName);
            String sheetNamesArray[] = new String[nl.size()];
            for (int i = 0; i < nl.size(); i++) {
                sheetNamesArray[i] = (String) nl.get(i);
            }
            // Values are looked up by key during the fill, so a key renamed here has to be renamed
            // in the template as well; the raw map accepts both the Long totals and the data
            // sources.
            Map parameterMain = new HashMap();
            // Each JRBeanCollectionDataSource reads its list through its own cursor, so an
            // instance serves one fill. These are built inside this method, and the PDF method
            // builds its own set.
            JRDataSource dataSource = new JRBeanCollectionDataSource(mainList);
            JRDataSource AB_BTDataSource=new JRBeanCollectionDataSource(abbt);
            JRDataSource dataSL_CTDataSource = new JRBeanCollectionDataSource(dlct);
            JRDataSource internetSL_CTDataSource = new JRBeanCollectionDataSource(ilct);
            JRDataSource gprsSL_CTDataSource = new JRBeanCollectionDataSource(glct);
            JRDataSource voiceSL_CTDataSource = new JRBeanCollectionDataSource(vlct);
            JRDataSource notePolychromeSL_CTDataSource = new JRBeanCollectionDataSource(slct);
            JRDataSource dataSL_CLDataSource = new JRBeanCollectionDataSource(dlcl);
            JRDataSource internetSL_CLDataSource = new JRBeanCollectionDataSource(ilcl);
            JRDataSource gprsSL_CLDataSource = new JRBeanCollectionDataSource(glcl);
            JRDataSource voiceSL_CLDataSource = new JRBeanCollectionDataSource(vlcl);
            JRDataSource notePolychromeSL_CLDataSource = new JRBeanCollectionDataSource(slcl);
            // The long totals are autoboxed to Long when stored in the raw map.
            parameterMain.put("dataSLTotal",dataSLTotal);
            parameterMain.put("internetSLTotal",internetSLTotal);
            parameterMain.put("gprsSLTotal",gprsSLTotal);
            parameterMain.put("voiceSLTotal",voiceSLTotal);
            parameterMain.put("noteSLTotal",noteSLTotal);
            parameterMain.put("AB_BT",AB_BTDataSource);
            parameterMain.put("dataSL_CT", dataSL_CTDataSource);
            parameterMain.put("internetSL_CT", internetSL_CTDataSource);
            parameterMain.put("gprsSL_CT", gprsSL_CTDataSource);
            parameterMain.put("voiceSL_CT", voiceSL_CTDataSource);
            parameterMain.put("notePolychromeSL_CT", notePolychromeSL_CTDataSource);
            parameterMain.put("dataSL_CL", dataSL_CLDataSource);
            parameterMain.put("internetSL_CL", internetSL_CLDataSource);
            parameterMain.put("gprsSL_CL", gprsSL_CLDataSource);
            parameterMain.put("voiceSL_CL", voiceSL_CLDataSource);
            parameterMain.put("notePolychromeSL_CL", notePolychromeSL_CLDataSource);
            // The main table list is the report's own data source. The eleven chart lists reach
            // the template only through the parameters above.
            jasperPrint = JasperFillManager.fillReport(
                    reportFile.getPath(), parameterMain, dataSource);
            // start is taken after all the queries, so the printed time covers the data source
            // setup and the fill but neither the data gathering nor the export below.
            long end = System.currentTimeMillis();
            System.err.println("Excel创建成功，creation time : " + (end - start));
            // 1） Using Exporter for XLS files  
            JRXlsExporter exporter = new JRXlsExporter();
            exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
            // The output file is opened only after the fill succeeds, so a failed fill leaves any
            // existing file at this path untouched. Opening it truncates any earlier content.
            output = new FileOutputStream(new File("report/Business_CT_and_BT_ireport/excelBusinessC_B_All.xls"));
            exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, output);
            // Removes empty space between rows in the sheet. With IS_ONE_PAGE_PER_SHEET off, all
            // pages go into one sheet, named by the single entry in sheetNamesArray.
            exporter.setParameter(JRXlsExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
            exporter.setParameter(JRXlsExporterParameter.SHEET_NAMES, sheetNamesArray);
            exporter.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.FALSE);
            // With the white page background option off, the exporter does not force a white fill
            // on cells.
            exporter.setParameter(JRXlsExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.FALSE);
            exporter.exportReport();
            // true is decided after exportReport returns, and the finally block still closes the
            // stream before the caller receives it. A failing close is only printed and does not
            // change the returned true.
            return true;
        } catch (Exception e) {
            // Catches template loading and fill errors, failure to open the output file, and
            // export errors alike. Each one prints a stack trace and ends as false.
            e.printStackTrace();
            return false;
        } finally {
            // Skipped when the fill or the file open failed, since output was never assigned in
            // that case.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs the same data gathering as the XLS method again with fresh queries, then fills the same
     * template and writes excelBusinessC_B_All.pdf. As in the XLS method, exceptions during
     * gathering escape, and errors in fill or export give false.
     */
    public static boolean createCustomerBeforeTableAndPiePdf() {
        List mainList = new ArrayList();
        long dataSLTotal=0;
        long internetSLTotal=0;
        long gprsSLTotal=0;
        long voiceSLTotal=0;
        long noteSLTotal=0;
        // Type loop with the same HashMap key order, the same skip of type 2 and the same
        // per-level queries as in the XLS method.
        Iterator<Integer> iter = customertypeMap.keySet().iterator();
        while (iter.hasNext()){
            Integer customertype = iter.next();
            // Value comparison through unboxing, as above; the local type is covered by the region
            // rows further down.
            if (customertype==2){           //分市地区不同，外层申明
                continue;
            }else  if (customertype==0) {       //省外
                Iterator<Integer> it = customerlevelMap.keySet().iterator();
                BusinessStatisticCBTableBean bt = new BusinessStatisticCBTableBean();
                bt.setCustomerType(customertypeMap.get(customertype));
                List otherList = new ArrayList();
                long dataSLCount = 0;
                long internetSLCount = 0;
                long gprsSLCount = 0;
                long voiceSLCount = 0;
                long noteSLCount = 0;
                while (it.hasNext()) {
                    Integer customerlevel = it.next();
                    BusinessStatisticCBTableBean_sub bts = new BusinessStatisticCBTableBean_sub();
                    bts.setCustomerLevel(customerlevelMap.get(customerlevel));
                    // Product order 1, 5, 3, 6, 4, paired with the matching column setters.
                    dataSLCount=ReportDataUtil.getProductNumber1(customertype,customerlevel,1);
                    bts.setDataSpecialLine(dataSLCount);
                    internetSLCount = ReportDataUtil.getProductNumber1(customertype,customerlevel,5);
                    bts.setInternetSpecialLine(internetSLCount);
                    gprsSLCount = ReportDataUtil.getProductNumber1(customertype,customerlevel,3);
                    bts.setGprsSpecialLine(gprsSLCount);
                    voiceSLCount = ReportDataUtil.getProductNumber1(customertype,customerlevel,6);
                    bts.setVoiceSpecialLine(voiceSLCount);
                    noteSLCount = ReportDataUtil.getProductNumber1(customertype,customerlevel,4);
                    bts.setNotePolychromeSpecialLine(noteSLCount);
                    otherList.add(bts);
                    bt.setOtherList(otherList);
                    //分别统计不同客户类别的总专线数，不同产品类别
                    dataSLTotal+=dataSLCount;
                    internetSLTotal+=internetSLCount;
                    gprsSLTotal+=gprsSLCount;
                    voiceSLTotal+=voiceSLCount;
                    noteSLTotal+=noteSLCount;
                }
                mainList.add(bt);
            }
            // Reached by key 1 only; same construction as the type 0 block.
            if (customertype==1) {          //省级
                Iterator<Integer> it = customerlevelMap.keySet().iterator();
                BusinessStatisticCBTableBean bt = new BusinessStatisticCBTableBean();
                bt.setCustomerType(customertypeMap.get(customertype));
                List otherList = new ArrayList();
                long dataSLCount = 0;
                long internetSLCount = 0;
                long gprsSLCount = 0;
                long voiceSLCount = 0;
                long noteSLCount = 0;
                while (it.hasNext()) {
                    Integer customerlevel = it.next();
                    BusinessStatisticCBTableBean_sub bts = new BusinessStatisticCBTableBean_sub();
                    bts.setCustomerLevel(customerlevelMap.get(customerlevel));
                    dataSLCount=ReportDataUtil.getProductNumber1(customertype,customerlevel,1);
                    bts.setDataSpecialLine(dataSLCount);
                    internetSLCount = ReportDataUtil.getProductNumber1(customertype,customerlevel,5);
                    bts.setInternetSpecialLine(internetSLCount);
                    gprsSLCount = ReportDataUtil.getProductNumber1(customertype,customerlevel,3);
                    bts.setGprsSpecialLine(gprsSLCount);
                    voiceSLCount = ReportDataUtil.getProductNumber1(customertype,customerlevel,6);
                    bts.setVoiceSpecialLine(voiceSLCount);
                    noteSLCount = ReportDataUtil.getProductNumber1(customertype,customerlevel,4);
                    bts.setNotePolychromeSpecialLine(noteSLCount);
                    otherList.add(bts);
                    bt.setOtherList(otherList);
                    //分别统计不同客户类别的总专线数，不同产品类别
                    dataSLTotal+=dataSLCount;
                    internetSLTotal+=internetSLCount;
                    gprsSLTotal+=gprsSLCount;
                    voiceSLTotal+=voiceSLCount;
                    noteSLTotal+=noteSLCount;
                }
                mainList.add(bt);
            }
        }
        // A second call to getRegionList; the table and charts below use this list, not the one
        // fetched by the XLS method.
        List<RRegion> regionList =ReportDataUtil.getRegionList();
        for (RRegion _region:regionList){
            //每个市地区的数据
            Iterator<Integer> customerlevel = customerlevelMap.keySet().iterator();
            BusinessStatisticCBTableBean bt = new BusinessStatisticCBTableBean();
            bt.setCustomerType(_region.getName());
            List otherList = new ArrayList();
            long BDdataSLCount = 0;
            long BDinternetSLCount = 0;
            long BDgprsSLCount = 0;
            long BDvoiceSLCount = 0;
            long BDnoteSLCount = 0;
            while (customerlevel.hasNext()) {
                Integer cl =customerlevel.next();
                BusinessStatisticCBTableBean_sub bts = new BusinessStatisticCBTableBean_sub();
                bts.setCustomerLevel(customerlevelMap.get(cl));
                // Region counts keyed by getDn() through getProductNumber3, with the level code as
                // the second argument.
                BDdataSLCount = ReportDataUtil.getProductNumber3(_region.getDn(),cl,1);
                bts.setDataSpecialLine(BDdataSLCount);
                BDinternetSLCount = ReportDataUtil.getProductNumber3(_region.getDn(),cl,5);
                bts.setInternetSpecialLine(BDinternetSLCount);
                BDgprsSLCount = ReportDataUtil.getProductNumber3(_region.getDn(),cl,3);
                bts.setGprsSpecialLine(BDgprsSLCount);
                BDvoiceSLCount = ReportDataUtil.getProductNumber3(_region.getDn(),cl,6);
                bts.setVoiceSpecialLine(BDvoiceSLCount);
                BDnoteSLCount = ReportDataUtil.getProductNumber3(_region.getDn(),cl,4);
                bts.setNotePolychromeSpecialLine(BDnoteSLCount);
                otherList.add(bts);
                bt.setOtherList(otherList);
                //分别统计不同客户类别的总专线数，不同产品类别
                dataSLTotal+=BDdataSLCount;
                internetSLTotal+=BDinternetSLCount;
                gprsSLTotal+=BDgprsSLCount;
                voiceSLTotal+=BDvoiceSLCount;
                noteSLTotal+=BDnoteSLCount;
            }
            // Region rows follow the two type rows in mainList, as in the XLS output.
            mainList.add(bt);
        }
        // Five product bars in order 1, 5, 3, 6, 4 for parameter AB_BT, each from a
        // getProductNumber1 call with -1 for type and level.
        List abbt = new ArrayList();
        BusinessStatisticCBChartBean dl = new BusinessStatisticCBChartBean();
        dl.setBusinessType("数据专线");
        dl.setBusinessNum(ReportDataUtil.getProductNumber1(-1,-1,1));
        BusinessStatisticCBChartBean il = new BusinessStatisticCBChartBean();
        il.setBusinessType("互联网专线");
        il.setBusinessNum(ReportDataUtil.getProductNumber1(-1,-1,5));
        BusinessStatisticCBChartBean gl = new BusinessStatisticCBChartBean();
        gl.setBusinessType("GPRS专线");
        gl.setBusinessNum(ReportDataUtil.getProductNumber1(-1,-1,3));
        BusinessStatisticCBChartBean vl = new BusinessStatisticCBChartBean();
        vl.setBusinessType("语音专线");

        vl.setBusinessNum(ReportDataUtil.getProductNumber1(-1,-1,6));
        BusinessStatisticCBChartBean sl = new BusinessStatisticCBChartBean();
        sl.setBusinessType("短彩信专线");
        sl.setBusinessNum(ReportDataUtil.getProductNumber1(-1,-1,4));
        abbt.add(dl);
        abbt.add(il);
        abbt.add(gl);
        abbt.add(vl);
        abbt.add(sl);
        // Per-type charts for the five products, each made of out-of-province, provincial, then
        // per-region entries, matching the XLS method's parameter names.
        List dlct = new ArrayList();
        BusinessStatisticCBChartBean dlc0 = new BusinessStatisticCBChartBean();
        dlc0.setBusinessType("省外客户");
        dlc0.setBusinessNum(ReportDataUtil.getProductNumber1(0,-1,1));
        BusinessStatisticCBChartBean dlc1 = new BusinessStatisticCBChartBean();
        dlc1.setBusinessType("省级客户");
        dlc1.setBusinessNum(ReportDataUtil.getProductNumber1(1,-1,1));
        dlct.add(dlc0);
        dlct.add(dlc1);
        for (RRegion _region:regionList){
            BusinessStatisticCBChartBean dlc2 = new BusinessStatisticCBChartBean();
            dlc2.setBusinessType(_region.getName());
            dlc2.setBusinessNum(ReportDataUtil.getProductNumber3(_region.getDn(),-1,1));
            dlct.add(dlc2);
        }

        List ilct = new ArrayList();
        BusinessStatisticCBChartBean ilc0 = new BusinessStatisticCBChartBean();
        ilc0.setBusinessType("省外客户");
        ilc0.setBusinessNum(ReportDataUtil.getProductNumber1(0,-1,5));
        BusinessStatisticCBChartBean ilc1 = new BusinessStatisticCBChartBean();
        ilc1.setBusinessType("省级客户");
        ilc1.setBusinessNum(ReportDataUtil.getProductNumber1(1,-1,5));
        ilct.add(ilc0);
        ilct.add(ilc1);
        for (RRegion _region:regionList){
            BusinessStatisticCBChartBean ilc2 = new BusinessStatisticCBChartBean();
            ilc2.setBusinessType(_region.getName());
            ilc2.setBusinessNum(ReportDataUtil.getProductNumber3(_region.getDn(),-1,5));
            ilct.add(ilc2);
        }
        List glct = new ArrayList();
        BusinessStatisticCBChartBean glc0 = new BusinessStatisticCBChartBean();
        glc0.setBusinessType("省外客户");
        glc0.setBusinessNum(ReportDataUtil.getProductNumber1(0,-1,3));
        BusinessStatisticCBChartBean glc1 = new BusinessStatisticCBChartBean();
        glc1.setBusinessType("省级客户");
        glc1.setBusinessNum(ReportDataUtil.getProductNumber1(1,-1,3));
        glct.add(glc0);
        glct.add(glc1);
        for (RRegion _region:regionList){
            BusinessStatisticCBChartBean glc2 = new BusinessStatisticCBChartBean();
            glc2.setBusinessType(_region.getName());
            glc2.setBusinessNum(ReportDataUtil.getProductNumber3(_region.getDn(),-1,3));
            glct.add(glc2);
        }

        List vlct = new ArrayList();
        BusinessStatisticCBChartBean vlc0 = new BusinessStatisticCBChartBean();
        vlc0.setBusinessType("省外客户");
        vlc0.setBusinessNum(ReportDataUtil.getProductNumber1(0,-1,6));
        BusinessStatisticCBChartBean vlc1 = new BusinessStatisticCBChartBean();
        vlc1.setBusinessType("省级客户");
        vlc1.setBusinessNum(ReportDataUtil.getProductNumber1(1,-1,6));
        vlct.add(vlc0);
        vlct.add(vlc1);
        for (RRegion _region:regionList){
            BusinessStatisticCBChartBean vlc2 = new BusinessStatisticCBChartBean();
            vlc2.setBusinessType(_region.getName());
            vlc2.setBusinessNum(ReportDataUtil.getProductNumber3(_region.getDn(),-1,6));
            vlct.add(vlc2);
        }

        List slct = new ArrayList();
        BusinessStatisticCBChartBean slc0 = new BusinessStatisticCBChartBean();
        slc0.setBusinessType("省外客户");
        slc0.setBusinessNum(ReportDataUtil.getProductNumber1(0,-1,4));
        BusinessStatisticCBChartBean slc1 = new BusinessStatisticCBChartBean();
        slc1.setBusinessType("省级客户");
        slc1.setBusinessNum(ReportDataUtil.getProductNumber1(1,-1,4));
        slct.add(slc0);
        slct.add(slc1);
        for (RRegion _region:regionList){
            BusinessStatisticCBChartBean slc2 = new BusinessStatisticCBChartBean();
            slc2.setBusinessType(_region.getName());
            slc2.setBusinessNum(ReportDataUtil.getProductNumber3(_region.getDn(),-1,4));
            slct.add(slc2);
        }

        // Per-level charts with the fixed level order 5, 4, 3, 2 for each product, independent of
        // customerlevelMap iteration.
        List dlcl = new ArrayList();
        BusinessStatisticCBChartBean dlcl1 = new BusinessStatisticCBChartBean();
        dlcl1.setBusinessType("金牌");
        dlcl1.setBusinessNum(ReportDataUtil.getProductNumber1(-1,5,1));
        BusinessStatisticCBChartBean dlcl2 = new BusinessStatisticCBChartBean();
        dlcl2.setBusinessType("银牌");
        dlcl2.setBusinessNum(ReportDataUtil.getProductNumber1(-1,4,1));
        BusinessStatisticCBChartBean dlcl3 = new BusinessStatisticCBChartBean();
        dlcl3.setBusinessType("铜牌");
        dlcl3.setBusinessNum(ReportDataUtil.getProductNumber1(-1,3,1));
        BusinessStatisticCBChartBean dlcl4 = new BusinessStatisticCBChartBean();
        dlcl4.setBusinessType("标准");
        dlcl4.setBusinessNum(ReportDataUtil.getProductNumber1(-1,2,1));
        dlcl.add(dlcl1);
        dlcl.add(dlcl2);
        dlcl.add(dlcl3);
        dlcl.add(dlcl4);
        List ilcl = new ArrayList();
        BusinessStatisticCBChartBean ilcl1 = new BusinessStatisticCBChartBean();
        ilcl1.setBusinessType("金牌");
        ilcl1.setBusinessNum(ReportDataUtil.getProductNumber1(-1,5,5));
        BusinessStatisticCBChartBean ilcl2 = new BusinessStatisticCBChartBean();
        ilcl2.setBusinessType("银牌");
        ilcl2.setBusinessNum(ReportDataUtil.getProductNumber1(-1,4,5));
        BusinessStatisticCBChartBean ilcl3 = new BusinessStatisticCBChartBean();
        ilcl3.setBusinessType("铜牌");
        ilcl3.setBusinessNum(ReportDataUtil.getProductNumber1(-1,3,5));
        BusinessStatisticCBChartBean ilcl4 = new BusinessStatisticCBChartBean();
        ilcl4.setBusinessType("标准");
        ilcl4.setBusinessNum(ReportDataUtil.getProductNumber1(-1,2,5));
        ilcl.add(ilcl1);
        ilcl.add(ilcl2);
        ilcl.add(ilcl3);
        ilcl.add(ilcl4);
        List glcl = new ArrayList();
        BusinessStatisticCBChartBean glcl1 = new BusinessStatisticCBChartBean();
        glcl1.setBusinessType("金牌");
        glcl1.setBusinessNum(ReportDataUtil.getProductNumber1(-1,5,3));
        BusinessStatisticCBChartBean glcl2 = new BusinessStatisticCBChartBean();
        glcl2.setBusinessType("银牌");
        glcl2.setBusinessNum(ReportDataUtil.getProductNumber1(-1,4,3));
        BusinessStatisticCBChartBean glcl3 = new BusinessStatisticCBChartBean();
        glcl3.setBusinessType("铜牌");
        glcl3.setBusinessNum(ReportDataUtil.getProductNumber1(-1,3,3));
        BusinessStatisticCBChartBean glcl4 = new BusinessStatisticCBChartBean();
        glcl4.setBusinessType("标准");
        glcl4.setBusinessNum(ReportDataUtil.getProductNumber1(-1,2,3));
        glcl.add(glcl1);
        glcl.add(glcl2);
        glcl.add(glcl3);
        glcl.add(glcl4);
        List vlcl = new ArrayList();
        BusinessStatisticCBChartBean vlcl1 = new BusinessStatisticCBChartBean();
        vlcl1.setBusinessType("金牌");
        vlcl1.setBusinessNum(ReportDataUtil.getProductNumber1(-1,5,6));
        BusinessStatisticCBChartBean vlcl2 = new BusinessStatisticCBChartBean();
        vlcl2.setBusinessType("银牌");
        vlcl2.setBusinessNum(ReportDataUtil.getProductNumber1(-1,4,6));
        BusinessStatisticCBChartBean vlcl3 = new BusinessStatisticCBChartBean();
        vlcl3.setBusinessType("铜牌");
        vlcl3.setBusinessNum(ReportDataUtil.getProductNumber1(-1,3,6));
        BusinessStatisticCBChartBean vlcl4 = new BusinessStatisticCBChartBean();
        vlcl4.setBusinessType("标准");
        vlcl4.setBusinessNum(ReportDataUtil.getProductNumber1(-1,2,6));
        vlcl.add(vlcl1);
        vlcl.add(vlcl2);
        vlcl.add(vlcl3);
        vlcl.add(vlcl4);
        List slcl = new ArrayList();
        BusinessStatisticCBChartBean slcl1 = new BusinessStatisticCBChartBean();
        slcl1.setBusinessType("金牌");
        slcl1.setBusinessNum(ReportDataUtil.getProductNumber1(-1,5,4));
        BusinessStatisticCBChartBean slcl2 = new BusinessStatisticCBChartBean();
        slcl2.setBusinessType("银牌");
        slcl2.setBusinessNum(ReportDataUtil.getProductNumber1(-1,4,4));
        BusinessStatisticCBChartBean slcl3 = new BusinessStatisticCBChartBean();
        slcl3.setBusinessType("铜牌");
        slcl3.setBusinessNum(ReportDataUtil.getProductNumber1(-1,3,4));
        BusinessStatisticCBChartBean slcl4 = new BusinessStatisticCBChartBean();
        slcl4.setBusinessType("标准");
        slcl4.setBusinessNum(ReportDataUtil.getProductNumber1(-1,2,4));
        slcl.add(slcl1);
        slcl.add(slcl2);
        slcl.add(slcl3);
        slcl.add(slcl4);
        /***************************** 开始导出PDF***************************************/
        long start = System.currentTimeMillis();
        // Same relative template path as the XLS method, so both exports need the same working
        // directory.
        File reportFile = new File("report/Business_CT_and_BT_ireport/BusinessC_B_report.jasper");
        JasperPrint jasperPrint;
        FileOutputStream output = null;
        try {

            // Builds the same sixteen parameters under the same keys as the XLS method, from this
            // method's own lists.
            Map parameterMain = new HashMap();
            JRDataSource dataSource = new JRBeanCollectionDataSource(mainList);
            JRDataSource AB_BTDataSource=new JRBeanCollectionDataSource(abbt);
            JRDataSource dataSL_CTDataSource = new JRBeanCollectionDataSource(dlct);
            JRDataSource internetSL_CTDataSource = new JRBeanCollectionDataSource(ilct);
            JRDataSource gprsSL_CTDataSource = new JRBeanCollectionDataSource(glct);
            JRDataSource voiceSL_CTDataSource = new JRBeanCollectionDataSource(vlct);
            JRDataSource notePolychromeSL_CTDataSource = new JRBeanCollectionDataSource(slct);
            JRDataSource dataSL_CLDataSource = new JRBeanCollectionDataSource(dlcl);
            JRDataSource internetSL_CLDataSource = new JRBeanCollectionDataSource(ilcl);
            JRDataSource gprsSL_CLDataSource = new JRBeanCollectionDataSource(glcl);
            JRDataSource voiceSL_CLDataSource = new JRBeanCollectionDataSource(vlcl);
            JRDataSource notePolychromeSL_CLDataSource = new JRBeanCollectionDataSource(slcl);
            parameterMain.put("dataSLTotal",dataSLTotal);
            parameterMain.put("internetSLTotal",internetSLTotal);
            parameterMain.put("gprsSLTotal",gprsSLTotal);
            parameterMain.put("voiceSLTotal",voiceSLTotal);
            parameterMain.put("noteSLTotal",noteSLTotal);
            parameterMain.put("AB_BT",AB_BTDataSource);
            parameterMain.put("dataSL_CT", dataSL_CTDataSource);
            parameterMain.put("internetSL_CT", internetSL_CTDataSource);
            parameterMain.put("gprsSL_CT", gprsSL_CTDataSource);
            parameterMain.put("voiceSL_CT", voiceSL_CTDataSource);
            parameterMain.put("notePolychromeSL_CT", notePolychromeSL_CTDataSource);
            parameterMain.put("dataSL_CL", dataSL_CLDataSource);
            parameterMain.put("internetSL_CL", internetSL_CLDataSource);
            parameterMain.put("gprsSL_CL", gprsSL_CLDataSource);
            parameterMain.put("voiceSL_CL", voiceSL_CLDataSource);
            parameterMain.put("notePolychromeSL_CL", notePolychromeSL_CLDataSource);
            // Fills from this method's own main list, with fresh cursors over every chart list.
            jasperPrint = JasperFillManager.fillReport(
                    reportFile.getPath(), parameterMain, dataSource);
            // Like the XLS timing, this measures the setup and fill only.
            long end = System.currentTimeMillis();
            System.err.println("PDF创建成功，creation time : " + (end - start));
            // The PDF exporter gets just the print and the output stream; no sheet names or layout
            // options apply.
            JRPdfExporter exporter = new JRPdfExporter();
            exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
            // Opened only after a successful fill, so a failed fill leaves any earlier PDF in
            // place. Opening truncates it.
            output = new FileOutputStream(new File("report/Business_CT_and_BT_ireport/excelBusinessC_B_All.pdf"));
            exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, output);
            exporter.exportReport();
            // As in the XLS method, the stream is closed in finally after this value is decided,
            // and a failing close does not change it.
            return true;
        } catch (Exception e) {
            // Fill, file-open and export failures all print their stack trace here and yield
            // false.
            e.printStackTrace();
            return false;
        } finally {
            // Null when the fill or the file open failed, so there is nothing to close.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs both exports in sequence and ignores their boolean results, so the PDF export runs even
     * when the XLS export returned false. A runtime exception thrown while the XLS method is
     * gathering data would end main before the PDF export starts.
     */
    public static void main(String[] args) {
        createCustomerBeforeTableAndPieXls();
        createCustomerBeforeTableAndPiePdf();
    }

}
