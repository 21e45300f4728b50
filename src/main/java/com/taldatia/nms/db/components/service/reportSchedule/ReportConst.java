/*
 * Collects the shared constants for report scheduling: output file extensions and name prefixes,
 * Chinese error texts, database table and column names, and integer codes for report periods and
 * report kinds with their Chinese display labels. Codes and labels are matched in two ways.
 * ALL_SPECTYPE and ALL_SPECTYPE_DESC line up by index, and specMap turns a label back into its
 * code for the ten kinds in ALL_SPEC_TYPES. All members are static, and the only initialisation
 * logic is the static block that fills specMap when the class is first initialised. The other
 * arrays give fixed subsets of labels for selection lists.
 */
package com.taldatia.nms.db.components.service.reportSchedule;

import java.util.HashMap;
import java.util.Map;

public class ReportConst {

    /**
     * Each extension already starts with its dot, so joining a base name with one needs no extra
     * dot; for example, a base name plus PDF_EXT ends in .pdf.
     */
    public static final String PDF_EXT = ".pdf";
    public static final String JRPRINT_EXT = ".jrprint";
    public static final String EXCEL_EXT = ".xls";
    public static final String HTML_EXT = ".html";
    public static final String HTMLFILES_EXT = ".files";
    public static final String ZIP_EXT = ".zip";
    /**
     * A name built from CUSTOMER_REP_PREFIX starts with CustRep_ and one built from
     * TELCOM_REP_PREFIX starts with TelRep_, so the two kinds can be told apart by their first
     * characters.
     */
    public static final String CUSTOMER_REP_PREFIX = "CustRep_";
    public static final String TELCOM_REP_PREFIX = "TelRep_";
    /**
     * Always a forward slash, whatever the host platform's own file separator is, unlike
     * File.separator.
     */
    public static final String separator = "/";

    /**
     * User-facing messages. The first asks the user to check that a PDF reader is installed when a
     * report file cannot be viewed. The other two say a report holds no valid report data, or is
     * invalid and cannot be previewed.
     */
    public static final String ERROR_NOREADER = "查看报表文件出错，请确认是否已安装PDF阅读工具（如Adobe Acrobat Reader）！";
    public static final String ERROR_NOREPORTDATA = "该报表不包含合法的报表数据！";
    public static final String ERROR_REPORTINVALID = "该报表不合法，不能预览报表！";

    /**
     * Each of these identifiers has a value equal to its own constant name.
     */
    public static final String CUSTOMIZATION_REPORT_CIRCUIT = "CUSTOMIZATION_REPORT_CIRCUIT";
    public static final String CUSTOMIZATION_REPORT_CIRCUITCHANGE = "CUSTOMIZATION_REPORT_CIRCUITCHANGE";
    public static final String CUSTOMIZATION_REPORT_FAULT="CUSTOMIZATION_REPORT_FAULT";
    /**
     * The page margins are the same on all four sides, at 30.
     */
    public static final int REPORT_LEFTMARGIN = 30;
    public static final int REPORT_TOPMARGIN = 30;
    public static final int REPORT_RIGHTMARGIN = 30;
    public static final int REPORT_BOTTOMMARGIN = 30;

    /**
     * Table names, each followed by the column names grouped under it.
     */
    public static final String CIRCUIT_TABLE = "CIRCUIT";
    public static final String PROTECTTYPE_FIELD = "TYPE";  // 保护类型

    public static final String ALARM_TABLE = "ALARM";
    public static final String ALARMEVENT_TABLE = "ALARMEVENTTABLE";
    public static final String FAULTTYPE_FIELD = "FAULTTYPE";
    public static final String CATEGORY_FIELD = "CATEGORY";

    public static final String RATE_DICT_TABLE = "PDHSYSTEM";
    public static final String RATE_DICT_FIELD = "RATE";

    public static final int FAULTTYPE_TELCOMBASE = 100;

    public static final int FAULT_OUTTIME = 180;    // 周期性巡检时，超过该时间则认为告警已恢复

    /**
     * Period codes are neither consecutive nor in the order of the label arrays: ten-day is 0,
     * month 1, season 2, day 3, week 4 and year 6. A code therefore cannot index a label array;
     * index 0 of ALL_PERIOD_QUERY_TYPES holds the day label, not the ten-day one.
     */
    public static final int PERIODTYPE_TENDAY = 0;  // 旬报
    public static final int PERIODTYPE_MONTH = 1;   // 月报
    public static final int PERIODTYPE_SEASON = 2;  // 季报
    public static final int PERIODTYPE_YEAR = 6;  // 年报
    public static final int PERIODTYPE_DAY = 3;  // 日报
    public static final int PERIODTYPE_WEEK = 4;  // 周报
    public static final int PERIODTYPE_CUSTOMIZE = 101; // 自定义周期，只用于报表定制

    /**
     * Only the ten-day, custom and usage labels include the word for report; the others are the
     * bare unit.
     */
    public static final String PERIODTYPE_DAY_DESC = "日";
    public static final String PERIODTYPE_WEEK_DESC = "周";
    public static final String PERIODTYPE_TENDAY_DESC = "旬报";
    public static final String PERIODTYPE_MONTH_DESC = "月";
    public static final String PERIODTYPE_SEASON_DESC = "季";
    public static final String PERIODTYPE_YEAR_DESC = "年";
    public static final String PERIODTYPE_CUSTOMIZE_DESC = "自定义报表";  // 自定义报表详细周期见 parameter_value
    public static final String PERIODTYPE_USER_DESC  = "使用情况报表";
        // 所有周期描述
    public static final String[] ALL_PERIOD_QUERY_TYPES = new String[]{PERIODTYPE_DAY_DESC, PERIODTYPE_WEEK_DESC, PERIODTYPE_TENDAY_DESC, PERIODTYPE_MONTH_DESC, PERIODTYPE_SEASON_DESC, PERIODTYPE_CUSTOMIZE_DESC};
    /**
     * Holds the same six labels as ALL_PERIOD_QUERY_TYPES with a blank entry in front, so every
     * label sits one position later; the day label is at index 1 here but at index 0 in the query
     * array.
     */
    public static final String[] ALL_PERIOD_TYPES = new String[]{"", PERIODTYPE_DAY_DESC, PERIODTYPE_WEEK_DESC, PERIODTYPE_TENDAY_DESC, PERIODTYPE_MONTH_DESC, PERIODTYPE_SEASON_DESC, PERIODTYPE_CUSTOMIZE_DESC};
    /**
     * This is the query list without the custom period: day, week, ten-day, month and season.
     */
    public static final String[] ALL_PERIOD_NOCUSTOMIZE_QUERY_TYPES = new String[]{PERIODTYPE_DAY_DESC, PERIODTYPE_WEEK_DESC, PERIODTYPE_TENDAY_DESC, PERIODTYPE_MONTH_DESC, PERIODTYPE_SEASON_DESC};
    /**
     * Only day, week and month are included. None of the period arrays contain
     * PERIODTYPE_YEAR_DESC or PERIODTYPE_USER_DESC.
     */
    public static final String[] ALL_PERIOD_NOCUSTOMIZE_TYPES = new String[]{PERIODTYPE_DAY_DESC, PERIODTYPE_WEEK_DESC, PERIODTYPE_MONTH_DESC};

    /**
     * Report-kind codes run 0 to 4 and then from 10 upward with gaps, so a code value cannot be
     * used as a position in ALL_SPECTYPE.
     */
    public static final int SPECTYPE_TRANS = 0;     // 传输报表
    public static final int SPECTYPE_IP = 1;        // ip报表，已停用
    public static final int SPECTYPE_IPANDTRANS = 10;   // 专业报表，包括传输和ip，暂时没用
    public static final int SPECTYPE_PING = 2;      // 热门站点趋势分析报表
    public static final int SPECTYPE_NETDELAY = 3;  // 热门站点统计分析报表
    public static final int SPECTYPE_TRACEROUTE = 4;    // 路径跟踪报表
    public static final int SPECTYPE_NETQUALITYANALYSIS = 11;   // 网络质量分析报表
    public static final int SPECTYPE_CUSTOMERANALYSIS = 12;     // 用户抽样分析报表
    public static final int SPECTYPE_CUSTOMERCIRCUITROUTE = 13;     // 电路路由
    public static final int SPECTYPE_CUSTOMERREGIONANALYSIS = 14;   // 用户抽样分析-地域分析报表
    public static final int SPECTYPE_CUSTOMERBUSINESSANALYSIS = 15; // 用户抽样分析-业务分析报表
    public static final int SPECTYPE_CUSTOMERLEVELANALYSIS = 16;    // 用户抽样分析-重点用户分析报表
    public static final int SPECTYPE_USER = 17;     // 系统使用情况报表
    public static final int SPECTYPE_TRAFFICANALYSIS = 18;      // 电路话务量统计分析报表
    public static final int SPECTYPE_NULLTRAFFICANALYSIS = 22;  // 零话务量分析报表
    public static final int SPECTYPE_DEVICEIPNETMEDIAANALYSIS = 23;  // ip setting
    public static final int SPECTYPE_SPECNUMANALYSIS = 24;  // 拨号记录分析
    public static final int SPECTYPE_FAULTDISPATCHBILL = 25;  // 全阻及大面积故障统计分析报表
    public static final int SPECTYPE_NETWORKCUSTOMER = 27;                     // 当前客户按区域和级别统计分析报表
    public static final int CUSTOMER_INCREMENT = 28;        // 新增客户量按时间统计报表
    public static final int PRODUCT_LEVEL = 29;             // 业务级别类型统计报表
    public static final int PRODUCT_CUS_PTYPE = 30;         // 客户及业务类型统计报表
    public static final int ALARM_IMPORTANCE_CUSTOMER = 31; // 告警按重要客户统计报表
    public static final int ALARM_CUSTOMER_REGION = 32;     // 告警按客户类型和区域统计报表
    public static final int ALARM_PRODUCT = 33;             // 告警按业务类型统计报表
    public static final int CIRCUIT_PRODUCT = 34;           // 电路按业务类型统计报表
    public static final int INVALID_CIRCUIT = 35;           // 电路数据质量统计报表
    public static final int INVALID_NE = 36;                // 业务侧设备数据质量统计报表
    public static final int ALARM_PRODUCT_ALAM = 37;        //业务告警统计报表
    public static final int ALARM_PRODUCT_SINGLECUSTOMER = 38;// 单客户及业务-故障统计
    public static final int ALARM_PRODUCT_SINGLECUSTOMER_DETAILED = 39;//单客户-故障详单统计
    public static final int COMBOBOX_PREFERED_ITEMCOUNT = 12;

    /**
     * This array and ALL_SPECTYPE_DESC both hold 30 entries in the same order, so index i here is
     * the code whose label is at index i there. For example, index 2 holds SPECTYPE_IPANDTRANS
     * (10), and index 2 of the label array is its label. A new kind must go into both arrays at
     * the same position.
     */
    public static final int[] ALL_SPECTYPE = new int[]{SPECTYPE_TRANS, SPECTYPE_IP, SPECTYPE_IPANDTRANS, SPECTYPE_PING,
            SPECTYPE_NETDELAY, SPECTYPE_TRACEROUTE, SPECTYPE_NETQUALITYANALYSIS,
            SPECTYPE_CUSTOMERANALYSIS, SPECTYPE_CUSTOMERCIRCUITROUTE, SPECTYPE_CUSTOMERREGIONANALYSIS, SPECTYPE_CUSTOMERBUSINESSANALYSIS,SPECTYPE_CUSTOMERLEVELANALYSIS,
            SPECTYPE_USER,SPECTYPE_TRAFFICANALYSIS,SPECTYPE_NULLTRAFFICANALYSIS,SPECTYPE_DEVICEIPNETMEDIAANALYSIS,SPECTYPE_FAULTDISPATCHBILL,SPECTYPE_NETWORKCUSTOMER,CUSTOMER_INCREMENT,PRODUCT_LEVEL, PRODUCT_CUS_PTYPE,
            ALARM_IMPORTANCE_CUSTOMER, ALARM_CUSTOMER_REGION, ALARM_PRODUCT, CIRCUIT_PRODUCT, INVALID_CIRCUIT, INVALID_NE, ALARM_PRODUCT_ALAM, ALARM_PRODUCT_SINGLECUSTOMER,
            ALARM_PRODUCT_SINGLECUSTOMER_DETAILED};

    public static final String SPECTYPE_TRANS_DESC = "传输报表";
    public static final String SPECTYPE_IP_DESC = "IP报表";
    public static final String SPECTYPE_IPANDTRANS_DESC = "专业报表";
    public static final String SPECTYPE_PING_DESC = "热门站点趋势分析报表";
    public static final String SPECTYPE_NETDELAY_DESC = "热门站点统计分析报表";
    public static final String SPECTYPE_TRACEROUTE_DESC = "路径跟踪报表";
    public static final String SPECTYPE_NETQUALITYANALYSIS_DESC = "网络质量分析报表";
    public static final String SPECTYPE_CUSTOMERANALYSIS_DESC = "客户统计报表";
    public static final String SPECTYPE_CUSTOMERCIRCUITROUTE_DESC = "客户电路路由报表";
    public static final String SPECTYPE_CUSTOMERREGIONANALYSIS_DESC = "客户区域统计报表";
    public static final String SPECTYPE_CUSTOMERBUSINESSANALYSIS_DESC = "客户行业统计报表";
    public static final String SPECTYPE_CUSTOMERLEVELANALYSIS_DESC = "客户等级统计报表";
    public static final String SPECTYPE_USER_DESC = "系统使用情况报表";
    public static final String SPECTYPE_TRAFFIC = "话务量报表";
    public static final String SPECTYPE_NULLTRAFFIC_DESC = "零话务量报表";
    public static final String SPECTYPE_SPECNUMTRAFFIC_DESC = "55501234被叫详单报表";
    public static final String SPECTYPE_FAULTDISPATCHBILL_DESC = "小区全阻及大面积故障统计报表";
    public static final String SPECTYPE_NETWORK_DESC = "当前客户按区域和级别统计报表";
    public static final String CUSTOMER_INCREMENT_DESC = "新增客户量按时间统计报表";
    public static final String PRODUCT_LEVEL_DESC = "业务级别类型统计报表";
    public static final String PRODUCT_TYPE_DESC = "客户及业务类型统计报表";
    public static final String ALARM_IMPORTANCE_CUSTOMER_DESC = "告警按重要客户统计报表";
    public static final String ALARM_CUSTOMER_REGION_DESC = "告警按客户类型和区域统计报表";
    public static final String ALARM_PRODUCT_DESC = "告警按业务类型统计报表";
    public static final String CIRCUIT_PRODUCT_DESC = "电路数量按照业务类型统计报表";
    public static final String INVALID_CIRCUIT_DESC = "电路数据质量统计报表";
    public static final String INVALID_NE_DESC = "业务侧设备数据质量统计报表";
    public static final String ALARM_PRODUCT_ALAM_DESC = "业务告警统计报表";
    public static final String ALARM_PRODUCT_SINGLECUSTOMER_DESC = "单客户业务故障统计报表";
    public static final String ALARM_PRODUCT_SINGLECUSTOMER_DETAILED_DESC = "单客户故障详单统计报表";
    public static final String SPECTYPE_DEVICEIPNETMEDIA_DESC = "IP地址分配状态报表";        // ip setting

    /**
     * Read by position against ALL_SPECTYPE. SPECTYPE_TRAFFIC and SPECTYPE_DEVICEIPNETMEDIA_DESC
     * sit at indexes 13 and 15, which match codes 18 and 23, even though the first name lacks the
     * _DESC ending.
     */
    public static final String[] ALL_SPECTYPE_DESC = new String[]{SPECTYPE_TRANS_DESC, SPECTYPE_IP_DESC, SPECTYPE_IPANDTRANS_DESC, SPECTYPE_PING_DESC,
            SPECTYPE_NETDELAY_DESC, SPECTYPE_TRACEROUTE_DESC, SPECTYPE_NETQUALITYANALYSIS_DESC,
            SPECTYPE_CUSTOMERANALYSIS_DESC, SPECTYPE_CUSTOMERCIRCUITROUTE_DESC, SPECTYPE_CUSTOMERREGIONANALYSIS_DESC, SPECTYPE_CUSTOMERBUSINESSANALYSIS_DESC,SPECTYPE_CUSTOMERLEVELANALYSIS_DESC,SPECTYPE_USER_DESC,SPECTYPE_TRAFFIC,SPECTYPE_NULLTRAFFIC_DESC,SPECTYPE_DEVICEIPNETMEDIA_DESC,SPECTYPE_FAULTDISPATCHBILL_DESC,SPECTYPE_NETWORK_DESC,CUSTOMER_INCREMENT_DESC,PRODUCT_LEVEL_DESC
    ,PRODUCT_TYPE_DESC, ALARM_IMPORTANCE_CUSTOMER_DESC, ALARM_CUSTOMER_REGION_DESC, ALARM_PRODUCT_DESC, CIRCUIT_PRODUCT_DESC,
            INVALID_CIRCUIT_DESC, INVALID_NE_DESC, ALARM_PRODUCT_ALAM_DESC, ALARM_PRODUCT_SINGLECUSTOMER_DESC,ALARM_PRODUCT_SINGLECUSTOMER_DETAILED_DESC};


    /**
     * Unlike ALL_SPEC_TYPES, this array includes the alarm labels for important customers,
     * customer type and region, and product type. Those labels are not keys in specMap, so looking
     * them up there returns null.
     */
    public static final String[] ALL_QUERY_SPECTYPES = new String[]{SPECTYPE_NETWORK_DESC, CUSTOMER_INCREMENT_DESC, PRODUCT_LEVEL_DESC,
            PRODUCT_TYPE_DESC, ALARM_IMPORTANCE_CUSTOMER_DESC, ALARM_CUSTOMER_REGION_DESC, ALARM_PRODUCT_DESC, CIRCUIT_PRODUCT_DESC,
            INVALID_CIRCUIT_DESC, ALARM_PRODUCT_ALAM_DESC, ALARM_PRODUCT_SINGLECUSTOMER_DESC, ALARM_PRODUCT_SINGLECUSTOMER_DETAILED_DESC,INVALID_NE_DESC,ALARM_IMPORTANCE_CUSTOMER_DESC, ALARM_CUSTOMER_REGION_DESC, ALARM_PRODUCT_DESC};



    /**
     * Holds exactly the ten labels used as specMap keys, so each entry here can be turned into its
     * code through that map.
     */
    public static final String[] ALL_SPEC_TYPES = new String[]{SPECTYPE_NETWORK_DESC, CUSTOMER_INCREMENT_DESC, PRODUCT_LEVEL_DESC,
             PRODUCT_TYPE_DESC, CIRCUIT_PRODUCT_DESC, INVALID_CIRCUIT_DESC, INVALID_NE_DESC, ALARM_PRODUCT_ALAM_DESC,
            ALARM_PRODUCT_SINGLECUSTOMER_DESC, ALARM_PRODUCT_SINGLECUSTOMER_DETAILED_DESC};

    /**
     * Raw map filled once by the static block below. Its values are the int codes autoboxed to
     * Integer, and get on any label outside the ten keys returns null.
     */
    public static final Map specMap = new HashMap();
    static {
        // For example, the CUSTOMER_INCREMENT_DESC key yields 28. The PRODUCT_TYPE_DESC key yields
        // 30, the code PRODUCT_CUS_PTYPE, even though the two constant names differ.
        specMap.put(SPECTYPE_NETWORK_DESC, SPECTYPE_NETWORKCUSTOMER);
        specMap.put(CUSTOMER_INCREMENT_DESC, CUSTOMER_INCREMENT);
        specMap.put(PRODUCT_LEVEL_DESC, PRODUCT_LEVEL);
        specMap.put(PRODUCT_TYPE_DESC, PRODUCT_CUS_PTYPE);
        specMap.put(CIRCUIT_PRODUCT_DESC, CIRCUIT_PRODUCT);
        specMap.put(INVALID_CIRCUIT_DESC, INVALID_CIRCUIT);
        specMap.put(INVALID_NE_DESC, INVALID_NE);
        specMap.put(ALARM_PRODUCT_ALAM_DESC, ALARM_PRODUCT_ALAM);
        specMap.put(ALARM_PRODUCT_SINGLECUSTOMER_DESC, ALARM_PRODUCT_SINGLECUSTOMER);
        specMap.put(ALARM_PRODUCT_SINGLECUSTOMER_DETAILED_DESC, ALARM_PRODUCT_SINGLECUSTOMER_DETAILED);
    }

    /**
     * Holds the first four entries of ALL_SPEC_TYPES, in the same order.
     */
    public static final String[] ALL_SPECTYPES = {SPECTYPE_NETWORK_DESC, CUSTOMER_INCREMENT_DESC, PRODUCT_LEVEL_DESC, PRODUCT_TYPE_DESC};

    /**
     * Report category names: customer report, operator-side report and Ping report.
     */
    public static final String REPORTTYPE_CUSTOMER = "客户报表";
    public static final String REPORTTYPE_TELECOM = "局方报表";
    public static final String REPORTTYPE_PING = "Ping报表";
    
    /**
     * Label meaning "published automatically by the system".
     */
    public static final String SYSTEM_AUTO_DEPLOY = "系统自动发布";
}
