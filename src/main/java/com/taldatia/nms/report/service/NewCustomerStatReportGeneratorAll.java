/*
 * Builds a new-customer count report as an Excel sheet or a PDF over a date range, split by month,
 * season or year. Each report holds a table and four line-chart data sets. Both public methods
 * load the same template, then add one header cell, one dataset field and detail cells per period.
 * They fill one row map per customer type and level, and one per region and level, with counts
 * from ReportDataUtil, while three private helpers build one chart bean list per level, passed to
 * the fill as Line1ds to Line4ds. The design is compiled to a fixed .jasper path, filled from that
 * path and exported to a fixed output file, so the compile must come before the fill, and each run
 * overwrites the earlier files for its granularity and format. The two static label maps are the
 * only shared state; each call loads a fresh design, so added elements do not build up across
 * calls.
 */
package com.taldatia.nms.report.service;

import com.taldatia.nms.report.api.data.bean.NewCustomerStatisticChartBean;
import com.taldatia.nms.report.util.ReportDataUtil;
import com.taldatia.nms.valueobject.domain.RRegion;

import edu.emory.mathcs.backport.java.util.Collections;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRBand;
import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JRDesignExpressionChunk;
import net.sf.jasperreports.engine.design.JRDesignField;
import net.sf.jasperreports.engine.design.JRDesignSection;
import net.sf.jasperreports.engine.design.JRDesignStaticText;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.JRXlsExporterParameter;
import net.sf.jasperreports.engine.type.HorizontalAlignEnum;
import net.sf.jasperreports.engine.type.ModeEnum;
import net.sf.jasperreports.engine.type.VerticalAlignEnum;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

/**
 * Holds only static members. Callers choose the granularity with a part string of 月, 季 or 年; any
 * other value makes both public methods return false before anything is compiled or written.
 */
public class NewCustomerStatReportGeneratorAll {
	/**
	 * Maps a level key to its label. Keys 5, 4, 3 and 2 are the only levels that get table rows,
	 * and the chart helpers are called with exactly these four keys, in descending order.
	 */
	private static HashMap<Integer,String> customerlevelMap = new HashMap<Integer, String>();
	/**
	 * Maps a customer type key to its label. Key 2 has a label, but each loop over this map skips
	 * it, so table rows and chart points come from keys 0 and 1 plus the region list.
	 */
	private static HashMap<Integer,String> customertypeMap = new HashMap<Integer, String>();
	
	static {
		customerlevelMap.put(5, "金牌");
		customerlevelMap.put(4, "银牌");
		customerlevelMap.put(3, "铜牌");
		customerlevelMap.put(2, "标准");
		customertypeMap.put(0, "省外客户");
		customertypeMap.put(1, "省级客户");
		customertypeMap.put(2, "本地客户");
	}
	
	
	/**
	 * create *.xls with table and line, from the jrxml template designed by iReport
	 * @throws Exception
	 */
	public static boolean createNewCustomerTableAndLineXls(Date beginDate, Date endDate, String part) throws Exception {
		// The template is loaded afresh on each call, so the title, headers, fields and cells
		// added below exist only in this call's design. The relative path resolves against the
		// working directory. A load failure is thrown to the caller rather than turned into false,
		// because it happens outside any try.
		JasperDesign design = JRXmlLoader.load("report/NewCustomer_Line_ireport/newCustomer_report.jrxml");
		// Raw list of HashMaps, one per table row, that becomes the main data source. Each map
		// must carry the customerType and customerLevel keys plus one key for each period field
		// added below.
		List mainList = new ArrayList();
		// The granularity is chosen by an exact string match on "月", "季" or "年". A null part
		// matches none of them, because the literal is the receiver of equals, and falls through
		// to the final else, which returns false.
		if ("月".equals(part)) {
			// Each entry is an int pair, year then month. The list size sets how many columns,
			// dataset fields and count calls follow; an empty list gives a table with no period
			// columns.
			List<int[]> yearAndMonths = ReportDataUtil.getYearAndMonths(beginDate, endDate);
			JRBand bandTitle = design.getTitle();
			JRDesignStaticText stTitle = new JRDesignStaticText();
			stTitle.setX(0);
			stTitle.setY(0);
			// Each pass overwrites the width, so only the last pass counts, leaving n months at
			// 222 + n*122. For example, 3 months give 222 + 2*122 + 122 = 588, which matches the
			// right edge of the last header cell. With no months the width is never set.
			for(int i=0; i<yearAndMonths.size(); i++){
				stTitle.setWidth(222+i*122+122);
			}
			stTitle.setHeight(64);
			stTitle.setFontName("华文楷体");
			stTitle.setFontSize(40);
			stTitle.setBold(true);
			// These three PDF settings pick the CJK font and the encoding that the PDF exporter
			// uses for the Chinese title; the Excel export does not read them.
			stTitle.setPdfFontName("STSong-Light");
			stTitle.setPdfEncoding("UniGB-UCS2-H");
			stTitle.setPdfEmbedded(true);
			stTitle.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
			stTitle.setVerticalAlignment(VerticalAlignEnum.MIDDLE);
			stTitle.setText("新增客户量按月份统计报表");
			// The title is added straight to the title band's child list at the band origin, with
			// the width computed above, so it spans the label area and all period columns.
			bandTitle.getChildren().add(stTitle);

			// The iterator is taken here but consumed only after the header loop, by the
			// row-building while loop further down.
			Iterator<Integer> iter = customertypeMap.keySet().iterator();
			for(int i=0; i<yearAndMonths.size(); i++){
				////////////////////////////动态算出每列表头的坐标以及大小///////////////////////////////
				int[] yearAndMonth = yearAndMonths.get(i);
				int year = yearAndMonth[0];
				int month = yearAndMonth[1];
				// This generated name ties three things together: the dataset field added at the
				// end of this loop, the expression of each detail cell in that column, and the key
				// each row map stores the count under. For i = 0 the name is month1Num. Changing
				// the pattern in one place but not the others leaves the column without data.
				String monthFieldName = "month"+(i+1)+"Num";

				// The same column-header band is returned on each pass, so all period headers
				// build up side by side in it.
				JRDesignBand band = (JRDesignBand) design.getColumnHeader();
				JRDesignStaticText st = new JRDesignStaticText();
				// Headers start at x = 222 and step by the cell width, so column i spans 222 +
				// i*122 to 222 + (i+1)*122; the third month, i = 2, starts at 466.
				st.setX(222+i*122);
				st.setY(0);
				st.setWidth(122);
				st.setHeight(35);
				st.setFontName("新宋体");
				st.setFontSize(16);
				st.setBold(true);
				st.getLineBox().getPen().setLineWidth((float)1);
				// The background color is drawn only for opaque elements, which is why the mode is
				// set before the yellow fill.
				st.setMode(ModeEnum.OPAQUE);
				st.setBackcolor(Color.YELLOW);
				// The label is the year, then 年, then the month number with no zero padding, then
				// 月. The chart helper builds the same label, so table headers and chart categories
				// read alike.
				st.setText(year+"年"+month+"月");
				st.setPdfFontName("STSong-Light");
				st.setPdfEncoding("UniGB-UCS2-H");
				st.setPdfEmbedded(true);
				st.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
				st.setVerticalAlignment(VerticalAlignEnum.MIDDLE);
				band.addElement(st);

				////////////////////////////动态设置每个字段 ///////////////////////////////
				JRDesignField nf = new JRDesignField();
				nf.setName(monthFieldName);
				// Declared as String because every count stored under this name is wrapped in
				// String.valueOf, so the field's class and the stored values agree.
				nf.setValueClass(String.class);
				nf.setValueClassName(String.class.getName());
				// The field is registered on the main dataset before compiling, which lets the
				// cell expressions refer to it. Each index yields a distinct name, so no field is
				// declared twice.
				design.getMainDesignDataset().addField(nf);
			}

			// The first band of the detail section receives every data cell, so the template must
			// define at least one detail band, or get(0) fails before any count is fetched.
			JRDesignSection section = (JRDesignSection) design.getDetailSection();
			JRDesignBand jbands = (JRDesignBand) section.getBandsList().get(0);

			while(iter.hasNext()) {
				// Unboxing lets the Integer key compare against the literal 2. Skipping that key
				// leaves only keys 0 and 1 to produce labelled rows here.
				Integer customertype = iter.next();
				if(customertype==2)
					continue;

				Iterator<Integer> levels = customerlevelMap.keySet().iterator();
				// One row per type and level pair. Types 0 and 1 with four levels give 8 rows, and
				// each row holds the two label keys plus one count per period. The rows are added in
				// the key sets' iteration order and sorted by type and level label before the fill.
				while(levels.hasNext()) {//////行
					///////////////////////////////
					// 参数
					///////////////////////////////
					Integer level = levels.next();
					// One raw HashMap per row. Its keys, rather than bean getters, are what the
					// fill reads for each field.
					HashMap map = new HashMap();
					map.put("customerType", customertypeMap.get(customertype));
					map.put("customerLevel", customerlevelMap.get(level));
					// Holds the field name of the current column; it is reassigned at the top of
					// each column pass and used both for the cell expression and for the map key.
					String monthFieldName = null;//保存前一月之后 下一月的字段名称
					
					for (int index = 0; index < yearAndMonths.size(); index++) {//列
						////////////////////////////动态算出每列单元格的坐标以及大小///////////////////////////////
						monthFieldName = "month"+(index+1)+"Num";
						int[] yearAndMonth = yearAndMonths.get(index);
						int year = yearAndMonth[0];
						int month = yearAndMonth[1];

						// Each cell takes its header's x and width, so the column stays aligned
						// with the header. It is 25 high against the header's 35.
						JRDesignTextField tf = new JRDesignTextField();
						tf.setX(222+index*122);
						tf.setY(0);
						tf.setWidth(122);
						tf.setHeight(25);
						tf.setFontName("新宋体");
						tf.setFontSize(12);
						tf.setBold(true);
						tf.getLineBox().getPen().setLineWidth((float)1);
						tf.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
						tf.setVerticalAlignment(VerticalAlignEnum.MIDDLE);
						// The expression has a single chunk whose text is the generated field
						// name, so the cell prints the string each row map holds under that name.
						JRDesignExpression exp = new JRDesignExpression();
						JRDesignExpressionChunk ck = new JRDesignExpressionChunk();
						ck.setType((byte) 3);
						ck.setText(monthFieldName);

						exp.setValueClass(String.class);
						exp.setValueClassName(String.class.getName());
						exp.addChunk(ck);
						tf.setExpression(exp);
						jbands.addElement(tf);
						
						// Stores the count for one month, type key and level key, turned into text
						// to match the String field class.
						map.put(monthFieldName,String.valueOf(ReportDataUtil.getIncreaseCustomerNumber(year, month, (int)customertype, (int)level)));
						
						System.out.println();
					}

					// The row is appended only after every column pass, so each map holds all
					// period keys before the fill reads it.
					mainList.add(map);
				}
			}
			// Region rows follow the type rows. Each region adds one row per level key, so 5
			// regions add 5 * 4 = 20 rows, and an empty region list adds none.
			List<RRegion> regions = ReportDataUtil.getRegionList();
			for(RRegion region : regions) {
				Iterator<Integer> levels = customerlevelMap.keySet().iterator();
				while(levels.hasNext()) {
					///////////////////////////////
					// 参数
					///////////////////////////////
					Integer level = levels.next();
					HashMap map = new HashMap();
					// The region name goes under the same customerType key the type rows use, so
					// type labels and region names share one column, and the month sort orders
					// them together.
					map.put("customerType", region.getName());
					map.put("customerLevel", customerlevelMap.get(level));
					for (int index = 0; index < yearAndMonths.size(); index++) {
						//动态算出每月的月份名称列字段
						String monthFieldName = "month"+(index+1)+"Num";
						int[] yearAndMonth = yearAndMonths.get(index);
						int year = yearAndMonth[0];
						int month = yearAndMonth[1];
						
						JRDesignTextField tf = new JRDesignTextField();
						tf.setX(222+index*122);
						tf.setY(0);
						tf.setWidth(122);
						tf.setHeight(25);
						tf.setFontName("新宋体");
						tf.setFontSize(12);
						tf.setBold(true);
						tf.getLineBox().getPen().setLineWidth((float)1);
						tf.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
						tf.setVerticalAlignment(VerticalAlignEnum.MIDDLE);
						JRDesignExpression exp = new JRDesignExpression();
						JRDesignExpressionChunk ck = new JRDesignExpressionChunk();
						ck.setType((byte) 3);
						ck.setText(monthFieldName);

						exp.setValueClass(String.class);
						exp.setValueClassName(String.class.getName());
						exp.addChunk(ck);
						tf.setExpression(exp);
						jbands.addElement(tf);
						
						// Uses the same year-and-month overload as the type rows, with
						// region.getDn() in the slot where the type rows pass the type key.
						map.put(monthFieldName,String.valueOf(ReportDataUtil.getIncreaseCustomerNumber(year, month, region.getDn(), (int)level)));
						
						System.out.println();
					}
					// Appended after all period keys are set, like the type rows, so every region
					// row has the same set of keys.
					mainList.add(map);
				}
			}

			//////以下为创建图所需环境//////
			List line1List = createChartDataByCustomerLevel_MONTH(5, yearAndMonths);
	        List line2List = createChartDataByCustomerLevel_MONTH(4, yearAndMonths);
	        List line3List = createChartDataByCustomerLevel_MONTH(3, yearAndMonths);
	        List line4List = createChartDataByCustomerLevel_MONTH(2, yearAndMonths);
	        
			// Writes the changed design to a file that the fill then reads by path. The compile
			// sits outside the try, so a compile error is thrown to the caller instead of
			// returning false.
			JasperCompileManager.compileReportToFile(design,"report/NewCustomer_Line_ireport/newCustomer_report_month.jasper");
			// The clock starts after the compile, so the logged time covers the sort and fill but
			// not the compile or the export.
			long start = System.currentTimeMillis();
			File reportFile = new File("report/NewCustomer_Line_ireport/newCustomer_report_month.jasper");
			FileOutputStream output = null;
			try {
				//			  sheet页名集合
				String sheetName = "新增客户量按月份统计报表";
				// The single sheet name is copied into the String array that the SHEET_NAMES
				// parameter expects.
				List nl = new ArrayList();
				nl.add(sheetName);
				String[] sheetNamesArray = new String[nl.size()];
				for (int i = 0; i < nl.size(); i++) {
					sheetNamesArray[i] = (String) nl.get(i);
				}
				Map parameterMain = new HashMap();
				// Orders rows by the customerType string, then by the customerLevel string, both
				// with String.compareTo, so the final order follows character codes rather than
				// build order. A null name or label would throw here, inside the try, and make the
				// method return false.
				Collections.sort(mainList, new Comparator() {
					public int compare(Object o1, Object o2) {
						Map map1 = (Map) o1;
						Map map2 = (Map) o2;
						String customerType1 = (String) map1.get("customerType");
						String customerType2 = (String) map2.get("customerType");

						int flag = customerType1.compareTo(customerType2);
						if (flag == 0) {
							String customerLevel1 = (String) map1.get("customerLevel");
							String customerLevel2 = (String) map2.get("customerLevel");
							return customerLevel1.compareTo(customerLevel2);
						} else {
							return flag;
						}
					}
				});
				// The row list is wrapped after sorting, so the detail rows come out in the sorted
				// order.
				JRDataSource tableDataSource = new JRBeanCollectionDataSource(mainList);
				JRDataSource line1DataSource = new JRBeanCollectionDataSource(line1List);
				JRDataSource line2DataSource = new JRBeanCollectionDataSource(line2List);
				JRDataSource line3DataSource = new JRBeanCollectionDataSource(line3List);
				JRDataSource line4DataSource = new JRBeanCollectionDataSource(line4List);
				// These keys must match the parameter names the template declares for its charts.
				// Since they go into a map, the order of the put calls does not matter.
				parameterMain.put("Line4ds", line4DataSource);
				parameterMain.put("Line3ds", line3DataSource);
				parameterMain.put("Line2ds", line2DataSource);
				parameterMain.put("Line1ds", line1DataSource);

				// Fills from the compiled file path, with the four chart sources passed as
				// parameters and the row maps as the main source.
				JasperPrint jasperPrint = JasperFillManager.fillReport(reportFile.getPath(), parameterMain, tableDataSource);
				System.err.println("Excel创建成功（时间粒度：月）" + "，creation time:" + (System.currentTimeMillis() - start));
				// The Excel exporter takes the filled print and writes it to the stream set below.
				JRXlsExporter exporter = new JRXlsExporter();
				exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
				// The stream is opened only after a successful fill, so a fill failure leaves any
				// earlier file at this path untouched.
				output = new FileOutputStream("report/NewCustomer_Line_ireport/newCustomerALL_MONTH.xls");
				exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, output);
				// Removing empty space collapses blank gaps between rows. ONE_PAGE_PER_SHEET false
				// keeps all pages on the single named sheet. WHITE_PAGE_BACKGROUND false keeps the
				// designed cell colors, such as the yellow headers, instead of forcing a white
				// page.
				exporter.setParameter(JRXlsExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
				exporter.setParameter(JRXlsExporterParameter.SHEET_NAMES, sheetNamesArray);
				exporter.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.FALSE);
				exporter.setParameter(JRXlsExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.FALSE);
				exporter.exportReport();

			}  catch (Exception e) {
				// Any exception in the sort, fill or export is printed and turned into false.
				// Failures before the try, such as a template load, compile or count query, still
				// propagate.
				e.printStackTrace();
				return false;
			} finally {
				// If close itself throws, that exception leaves the method in place of the
				// boolean.
				if (output != null) {
					output.close();
				}
			}
		}else if ("季".equals(part)) {
			// Each entry is an int pair, year then season number. Seasons use 145-wide columns, so
			// 4 seasons give a title width of 222 + 3*145 + 145 = 802.
			List<int[]> yearAndSeasons = ReportDataUtil.getSeasons(beginDate, endDate);
			JRBand bandTitle = design.getTitle();
			JRDesignStaticText stTitle = new JRDesignStaticText();
			stTitle.setX(0);
			stTitle.setY(0);
			for(int i=0; i<yearAndSeasons.size(); i++){
				stTitle.setWidth(222+i*145+145);
			}
			stTitle.setHeight(64);
			stTitle.setFontName("华文楷体");
			stTitle.setFontSize(40);
			stTitle.setBold(true);
			stTitle.setPdfFontName("STSong-Light");
			stTitle.setPdfEncoding("UniGB-UCS2-H");
			stTitle.setPdfEmbedded(true);
			stTitle.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
			stTitle.setVerticalAlignment(VerticalAlignEnum.MIDDLE);
			// Title text for the season report; the year branch uses a smaller font size with the
			// same layout rules.
			stTitle.setText("新增客户量按季度统计报表");
			bandTitle.getChildren().add(stTitle);

			Iterator<Integer> iter = customertypeMap.keySet().iterator();
			for(int i=0; i<yearAndSeasons.size(); i++){
				////////////////////////////动态算出每列表头的坐标以及大小///////////////////////////////
				int[] yearAndSeason = yearAndSeasons.get(i);
				int year = yearAndSeason[0];
				int season = yearAndSeason[1];
				// Follows the pattern season1Num, season2Num and so on. It must match the cell
				// chunks and row map keys built in the loops below.
				String seasonFieldName = "season"+(i+1)+"Num";

				JRDesignBand band = (JRDesignBand) design.getColumnHeader();
				JRDesignStaticText st = new JRDesignStaticText();
				st.setX(222+i*145);
				st.setY(0);
				st.setWidth(145);
				st.setHeight(35);
				st.setFontName("新宋体");
				st.setFontSize(16);
				st.setBold(true);
				st.getLineBox().getPen().setLineWidth((float)1);
				st.setMode(ModeEnum.OPAQUE);
				st.setBackcolor(Color.YELLOW);
				// The label is the year, then 年第, the season number, then 季度. The season chart
				// helper uses the same format.
				st.setText(year+"年第"+season+"季度");
				st.setPdfFontName("STSong-Light");
				st.setPdfEncoding("UniGB-UCS2-H");
				st.setPdfEmbedded(true);
				st.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
				st.setVerticalAlignment(VerticalAlignEnum.MIDDLE);
				band.addElement(st);

				////////////////////////////动态设置每个字段 ///////////////////////////////
				JRDesignField nf = new JRDesignField();
				nf.setName(seasonFieldName);
				nf.setValueClass(String.class);
				nf.setValueClassName(String.class.getName());
				design.getMainDesignDataset().addField(nf);
			}

			// Same row layout as the month branch: type keys 0 and 1 times four levels, followed
			// by the region rows.
			while(iter.hasNext()) {
				Integer customertype = iter.next();
				if(customertype==2)
					continue;

				Iterator<Integer> levels = customerlevelMap.keySet().iterator();
				while(levels.hasNext()) {//////行
					///////////////////////////////
					// 参数
					///////////////////////////////
					Integer level = levels.next();
					HashMap map = new HashMap();
					map.put("customerType", customertypeMap.get(customertype));
					map.put("customerLevel", customerlevelMap.get(level));
					String seasonFieldName = null;//保存前季之后 下季的字段名称

					for (int index = 0; index < yearAndSeasons.size(); index++) {//列
						////////////////////////////动态算出每列单元格的坐标以及大小///////////////////////////////
						seasonFieldName = "season"+(index+1)+"Num";
						int[] yearAndSeason = yearAndSeasons.get(index);
						int year = yearAndSeason[0];
						int season = yearAndSeason[1];
						// Turns a year and season into a date array. Elements 0 and 1 serve as the
						// range bounds for the date-range count overload, so the array must hold
						// at least two dates.
						Date[] date = ReportDataUtil.getFromAndToDate(year, season);
						for(int j=0; j<date.length; j++){
							Date month1 = date[0];
							Date month2 = date[1];
							// The detail band is fetched inside the cell loop here, unlike the
							// month branch; it is the same first band each time.
							JRDesignSection section = (JRDesignSection) design.getDetailSection();
							JRDesignBand jbands = (JRDesignBand) section.getBandsList().get(0);
							
							JRDesignTextField tf = new JRDesignTextField();
							tf.setX(222+index*145);
							tf.setY(0);
							tf.setWidth(145);
							tf.setHeight(25);
							tf.setFontName("新宋体");
							tf.setFontSize(12);
							tf.setBold(true);
							tf.getLineBox().getPen().setLineWidth((float)1);
							tf.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
							tf.setVerticalAlignment(VerticalAlignEnum.MIDDLE);
							JRDesignExpression exp = new JRDesignExpression();
							JRDesignExpressionChunk ck = new JRDesignExpressionChunk();
							ck.setType((byte) 3);
							ck.setText(seasonFieldName);

							exp.setValueClass(String.class);
							exp.setValueClassName(String.class.getName());
							exp.addChunk(ck);
							tf.setExpression(exp);
							jbands.addElement(tf);

							// The season count comes from the date-range overload, not a
							// year-and-season overload, so the season's bounds are set entirely by
							// getFromAndToDate.
							map.put(seasonFieldName,String.valueOf(ReportDataUtil.getIncreaseCustomerNumber(month1, month2, (int)customertype, (int)level)));
						}
					}

					mainList.add(map);
				}
			}
			// The region list is queried again in this branch; each region adds one row per level
			// key.
			List<RRegion> regions = ReportDataUtil.getRegionList();
			for(RRegion region : regions) {
				Iterator<Integer> levels = customerlevelMap.keySet().iterator();
				while(levels.hasNext()) {
					///////////////////////////////
					// 参数
					///////////////////////////////
					Integer level = levels.next();
					HashMap map = new HashMap();
					// The region name shares the customerType key with the type labels.
					map.put("customerType", region.getName());
					map.put("customerLevel", customerlevelMap.get(level));
					for (int index = 0; index < yearAndSeasons.size(); index++) {
						//动态算出每季的季份名称列字段
						String seasonFieldName = "season"+(index+1)+"Num";
						int[] yearAndSeason = yearAndSeasons.get(index);
						int year = yearAndSeason[0];
						int season = yearAndSeason[1];
						Date[] date = ReportDataUtil.getFromAndToDate(year, season);
						for(int j=0; j<date.length; j++){
							Date month1 = date[0];
							Date month2 = date[1];
							JRDesignSection section = (JRDesignSection) design.getDetailSection();
							JRDesignBand jbands = (JRDesignBand) section.getBandsList().get(0);
							JRDesignTextField tf = new JRDesignTextField();
							tf.setX(222+index*145);
							tf.setY(0);
							tf.setWidth(145);
							tf.setHeight(25);
							tf.setFontName("新宋体");
							tf.setFontSize(12);
							tf.setBold(true);
							tf.getLineBox().getPen().setLineWidth((float)1);
							tf.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
							tf.setVerticalAlignment(VerticalAlignEnum.MIDDLE);
							JRDesignExpression exp = new JRDesignExpression();
							JRDesignExpressionChunk ck = new JRDesignExpressionChunk();
							ck.setType((byte) 3);
							ck.setText(seasonFieldName);

							exp.setValueClass(String.class);
							exp.setValueClassName(String.class.getName());
							exp.addChunk(ck);
							tf.setExpression(exp);
							jbands.addElement(tf);
							
							// Region count over the same season bounds, with region.getDn() in the
							// type slot.
							map.put(seasonFieldName,String.valueOf(ReportDataUtil.getIncreaseCustomerNumber(month1, month2, region.getDn(), (int)level)));
						}
					}
					mainList.add(map);
				}
			}

			//////以下为创建图所需环境//////
			List line1List = createChartDataByCustomerLevel_SEASON(5, yearAndSeasons);
	        List line2List = createChartDataByCustomerLevel_SEASON(4, yearAndSeasons);
	        List line3List = createChartDataByCustomerLevel_SEASON(3, yearAndSeasons);
	        List line4List = createChartDataByCustomerLevel_SEASON(2, yearAndSeasons);
			
			// Season designs compile to their own .jasper file, so month and season runs do not
			// overwrite each other's compiled report.
			JasperCompileManager.compileReportToFile(design,"report/NewCustomer_Line_ireport/newCustomer_report_season.jasper");
			long start = System.currentTimeMillis();
			File reportFile = new File("report/NewCustomer_Line_ireport/newCustomer_report_season.jasper");
			FileOutputStream output = null;
			try {
				//			  sheet页名集合
				String sheetName = "新增客户量按季度统计报表";
				List nl = new ArrayList();
				nl.add(sheetName);
				String[] sheetNamesArray = new String[nl.size()];
				for (int i = 0; i < nl.size(); i++) {
					sheetNamesArray[i] = (String) nl.get(i);
				}
				// This branch does not sort, so the rows keep their build order: type rows first,
				// then region rows.
				Map parameterMain = new HashMap();
				

				JRDataSource tableDataSource = new JRBeanCollectionDataSource(mainList);
				JRDataSource line1DataSource = new JRBeanCollectionDataSource(line1List);
				JRDataSource line2DataSource = new JRBeanCollectionDataSource(line2List);
				JRDataSource line3DataSource = new JRBeanCollectionDataSource(line3List);
				JRDataSource line4DataSource = new JRBeanCollectionDataSource(line4List);
				// Same four chart parameters as the month branch, here put in ascending order.
				parameterMain.put("Line1ds", line1DataSource);
				parameterMain.put("Line2ds", line2DataSource);
				parameterMain.put("Line3ds", line3DataSource);
				parameterMain.put("Line4ds", line4DataSource);

				JasperPrint jasperPrint = JasperFillManager.fillReport(reportFile.getPath(), parameterMain, tableDataSource);
				// Logged after the fill; the elapsed time again excludes the compile.
				System.err.println("Excel创建成功（时间粒度：季度）" + "，creation time:" + (System.currentTimeMillis() - start));
				JRXlsExporter exporter = new JRXlsExporter();
				exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
				// The season Excel output path, overwritten on each season Excel run.
				output = new FileOutputStream("report/NewCustomer_Line_ireport/newCustomerALL_SEASON.xls");
				exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, output);
				// Same sheet settings as the month export, apart from the order of the calls.
				exporter.setParameter(JRXlsExporterParameter.SHEET_NAMES, sheetNamesArray);
				exporter.setParameter(JRXlsExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
				exporter.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.FALSE);
				exporter.setParameter(JRXlsExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.FALSE);
				exporter.exportReport();
			}  catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (output != null) {
					output.close();
				}
			}
		}else if ("年".equals(part)) {
			// One Integer per year in the range. Years use 111-wide columns, so 2 years give a
			// title width of 222 + 111 + 111 = 444.
			List<Integer> yearsList = ReportDataUtil.getYears(beginDate, endDate);
			JRBand bandTitle = design.getTitle();
			JRDesignStaticText stTitle = new JRDesignStaticText();
			stTitle.setX(0);
			stTitle.setY(0);
			for(int i=0; i<yearsList.size(); i++){
				stTitle.setWidth(222+i*111+111);
			}
			stTitle.setHeight(64);
			stTitle.setFontName("华文楷体");
			// The year title uses size 32 rather than the 40 of the month and season titles; the
			// layout is otherwise the same.
			stTitle.setFontSize(32);
			stTitle.setBold(true);
			stTitle.setPdfFontName("STSong-Light");
			stTitle.setPdfEncoding("UniGB-UCS2-H");
			stTitle.setPdfEmbedded(true);
			stTitle.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
			stTitle.setVerticalAlignment(VerticalAlignEnum.MIDDLE);
			stTitle.setText("新增客户量按年份统计报表");
			bandTitle.getChildren().add(stTitle);

			Iterator<Integer> iter = customertypeMap.keySet().iterator();
			for(int i=0; i<yearsList.size(); i++){
				////////////////////////////动态算出每列表头的坐标以及大小///////////////////////////////
				Integer year = yearsList.get(i);
				// Follows the pattern year1Num, year2Num and so on, shared by the field, the cells
				// and the row map keys.
				String yearFieldName = "year"+(i+1)+"Num";

				JRDesignBand band = (JRDesignBand) design.getColumnHeader();
				JRDesignStaticText st = new JRDesignStaticText();
				st.setX(222+i*111);
				st.setY(0);
				st.setWidth(111);
				st.setHeight(35);
				st.setFontName("新宋体");
				st.setFontSize(16);
				st.setBold(true);
				st.getLineBox().getPen().setLineWidth((float)1);
				st.setMode(ModeEnum.OPAQUE);
				st.setBackcolor(Color.YELLOW);
				// Integer concatenation gives the year digits followed by 年, the same label the
				// year chart helper builds.
				st.setText(year+"年");
				st.setPdfFontName("STSong-Light");
				st.setPdfEncoding("UniGB-UCS2-H");
				st.setPdfEmbedded(true);
				st.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
				st.setVerticalAlignment(VerticalAlignEnum.MIDDLE);
				band.addElement(st);

				////////////////////////////动态设置每个字段 ///////////////////////////////
				JRDesignField nf = new JRDesignField();
				nf.setName(yearFieldName);
				nf.setValueClass(String.class);
				nf.setValueClassName(String.class.getName());
				design.getMainDesignDataset().addField(nf);
			}

			// Same type and level row loop as the other branches, with key 2 skipped.
			while(iter.hasNext()) {
				Integer customertype = iter.next();
				if(customertype==2)
					continue;

				Iterator<Integer> levels = customerlevelMap.keySet().iterator();
				while(levels.hasNext()) {
					///////////////////////////////
					// 参数
					///////////////////////////////
					Integer level = levels.next();
					HashMap map = new HashMap();
					map.put("customerType", customertypeMap.get(customertype));
					map.put("customerLevel", customerlevelMap.get(level));
					for (int index = 0; index < yearsList.size(); index++) {
						////////////////////////////动态算出每列单元格的坐标以及大小///////////////////////////////
						String yearFieldName = "year"+(index+1)+"Num";
						Integer year = yearsList.get(index);
						// Turns the year into a date array whose first two elements bound the
						// yearly count.
						Date[] dates = ReportDataUtil.getFromAndToDate(year.intValue());
						for(int j=0; j<dates.length; j++){
							Date year1 = dates[0];
							Date year2 = dates[1];
							JRDesignSection section = (JRDesignSection) design.getDetailSection();
							JRDesignBand jbands = (JRDesignBand) section.getBandsList().get(0);

							JRDesignTextField tf = new JRDesignTextField();
							tf.setX(222+index*111);
							tf.setY(0);
							tf.setWidth(111);
							tf.setHeight(25);
							tf.setFontName("新宋体");
							tf.setFontSize(12);
							tf.setBold(true);
							tf.getLineBox().getPen().setLineWidth((float)1);
							tf.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
							tf.setVerticalAlignment(VerticalAlignEnum.MIDDLE);
							JRDesignExpression exp = new JRDesignExpression();
							JRDesignExpressionChunk ck = new JRDesignExpressionChunk();
							ck.setType((byte) 3);
							ck.setText(yearFieldName);

							exp.setValueClass(String.class);
							exp.setValueClassName(String.class.getName());
							exp.addChunk(ck);
							tf.setExpression(exp);
							jbands.addElement(tf);
							
							// Yearly count for one type key and level over the date range.
							map.put(yearFieldName,String.valueOf(ReportDataUtil.getIncreaseCustomerNumber(year1, year2, (int)customertype, (int)level)));
						}
					}

					mainList.add(map);
				}
			}
			// Region rows for the year table, one per level per region.
			List<RRegion> regions = ReportDataUtil.getRegionList();
			for(RRegion region : regions) {
				Iterator<Integer> levels = customerlevelMap.keySet().iterator();
				while(levels.hasNext()) {
					///////////////////////////////
					// 参数
					///////////////////////////////
					Integer level = levels.next();
					HashMap map = new HashMap();
					map.put("customerType", region.getName());
					map.put("customerLevel", customerlevelMap.get(level));
					for (int index = 0; index < yearsList.size(); index++) {
						//动态算出每年的年份名称列字段
						String yearFieldName = "year"+(index+1)+"Num";
						Integer year = yearsList.get(index);
						Date[] dates = ReportDataUtil.getFromAndToDate(year.intValue());
						for(int j=0; j<dates.length; j++){
							Date year1 = dates[0];
							Date year2 = dates[1];
							JRDesignSection section = (JRDesignSection) design.getDetailSection();
							JRDesignBand jbands = (JRDesignBand) section.getBandsList().get(0);
							JRDesignTextField tf = new JRDesignTextField();
							tf.setX(222+index*111);
							tf.setY(0);
							tf.setWidth(111);
							tf.setHeight(25);
							tf.setFontName("新宋体");
							tf.setFontSize(12);
							tf.setBold(true);
							tf.getLineBox().getPen().setLineWidth((float)1);
							tf.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
							tf.setVerticalAlignment(VerticalAlignEnum.MIDDLE);
							JRDesignExpression exp = new JRDesignExpression();
							JRDesignExpressionChunk ck = new JRDesignExpressionChunk();
							ck.setType((byte) 3);
							ck.setText(yearFieldName);

							exp.setValueClass(String.class);
							exp.setValueClassName(String.class.getName());
							exp.addChunk(ck);
							tf.setExpression(exp);
							jbands.addElement(tf);
							
							// Region yearly count, with region.getDn() in the type slot.
							map.put(yearFieldName,String.valueOf(ReportDataUtil.getIncreaseCustomerNumber(year1, year2, region.getDn(), (int)level)));
						}
					}
					mainList.add(map);
				}
			}

			//////以下为创建图所需环境//////
			List line1List = createChartDataByCustomerLevel_YEAR(5, yearsList);
	        List line2List = createChartDataByCustomerLevel_YEAR(4, yearsList);
	        List line3List = createChartDataByCustomerLevel_YEAR(3, yearsList);
	        List line4List = createChartDataByCustomerLevel_YEAR(2, yearsList);
			
			// The year design compiles to its own .jasper path, shared with the year PDF run.
			JasperCompileManager.compileReportToFile(design,"report/NewCustomer_Line_ireport/newCustomer_report_year.jasper");
			long start = System.currentTimeMillis();
			File reportFile = new File("report/NewCustomer_Line_ireport/newCustomer_report_year.jasper");
			FileOutputStream output = null;
			try {
				//			  sheet页名集合
				String sheetName = "新增客户量按年份统计报表";
				List nl = new ArrayList();
				nl.add(sheetName);
				String[] sheetNamesArray = new String[nl.size()];
				for (int i = 0; i < nl.size(); i++) {
					sheetNamesArray[i] = (String) nl.get(i);
				}
				// No sort here either; rows keep the type-then-region order.
				Map parameterMain = new HashMap();

				JRDataSource tableDataSource = new JRBeanCollectionDataSource(mainList);
				JRDataSource line1DataSource = new JRBeanCollectionDataSource(line1List);
				JRDataSource line2DataSource = new JRBeanCollectionDataSource(line2List);
				JRDataSource line3DataSource = new JRBeanCollectionDataSource(line3List);
				JRDataSource line4DataSource = new JRBeanCollectionDataSource(line4List);
				parameterMain.put("Line1ds", line1DataSource);
				parameterMain.put("Line2ds", line2DataSource);
				parameterMain.put("Line3ds", line3DataSource);
				parameterMain.put("Line4ds", line4DataSource);

				JasperPrint jasperPrint = JasperFillManager.fillReport(reportFile.getPath(), parameterMain, tableDataSource);
				System.err.println("Excel创建成功（时间粒度：年）" + "，creation time:" + (System.currentTimeMillis() - start));
				JRXlsExporter exporter = new JRXlsExporter();
				exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
				// The year Excel output path, overwritten on each year Excel run.
				output = new FileOutputStream("report/NewCustomer_Line_ireport/newCustomerALL_YEAR.xls");
				exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, output);
				exporter.setParameter(JRXlsExporterParameter.SHEET_NAMES, sheetNamesArray);
				exporter.setParameter(JRXlsExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
				exporter.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.FALSE);
				exporter.setParameter(JRXlsExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.FALSE);
				exporter.exportReport();
			}  catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (output != null) {
					output.close();
				}
			}
		}else {
			return false;
		}
		// Reached only after the chosen branch's try finishes without an exception; a caught
		// exception returns false, and an unknown part returns false earlier.
		return true;
	}

	//月、季、年份不同粒度情况下创建折线图所需的数据

	//按月度创建折线图所需的数据
	
	private static List createChartDataByCustomerLevel_MONTH(int customerLevel,List<int[]> yearAndMonths) {
		// Builds one flat bean list for a single level. It adds one bean per month for type keys 0
		// and 1, then one bean per month for each region. With 2 types, 5 regions and 3 months
		// that is (2 + 5) * 3 = 21 beans. Each bean holds the period label, a series name (type
		// label or region name) and the count.
		List data = new ArrayList();
		Iterator<Integer> types = customertypeMap.keySet().iterator();
		while(types.hasNext()) {
			Integer type = types.next();
			// Skips type key 2, matching the table loops, so the chart series match the table
			// rows.
			if(type==2)
				continue;

			for (int[] yearAndMonth : yearAndMonths) {//列
				int year = yearAndMonth[0];
				int month = yearAndMonth[1];
				NewCustomerStatisticChartBean bean = new NewCustomerStatisticChartBean();

				// Uses the same year-and-month label as the table header, so chart categories line
				// up with the table columns.
				bean.setDate(year+"年"+month+"月");
				// The series name is the type label; the chart groups points into lines by this
				// name.
				bean.setMarkName(customertypeMap.get(type));
				// Same year-and-month overload the table uses, so each point equals the matching
				// table cell for this level.
				bean.setNumber(ReportDataUtil.getIncreaseCustomerNumber
						(year, month, (int)type, customerLevel));
				data.add(bean);
			}
		}
		// The region list is queried again here, so one month report queries it once for the table
		// and once per chart list, five times in all.
		List<RRegion> regions = ReportDataUtil.getRegionList();
		for(RRegion region : regions) {
			for (int[] yearAndMonth : yearAndMonths) {//列
				int year = yearAndMonth[0];
				int month = yearAndMonth[1];
				NewCustomerStatisticChartBean bean = new NewCustomerStatisticChartBean();
				bean.setDate(year+"年"+month+"月");
				// The region name is the series name, so each region becomes its own line beside
				// the type lines.
				bean.setMarkName(region.getName());
				// Passes region.getDn() where the type loop passes the type key, matching the
				// table's region rows.
				bean.setNumber(ReportDataUtil.getIncreaseCustomerNumber
						(year, month, region.getDn(), customerLevel));
				data.add(bean);
			}
		}
		return data;
	}
	
	//按季度创建折线图所需的数据
	
	private static List createChartDataByCustomerLevel_SEASON(int customerLevel,List<int[]> yearAndSeasons) {
		// Same shape as the month helper, but with season labels and counts over the date bounds
		// from getFromAndToDate(year, season). With 2 types, 4 regions and 2 seasons the list has
		// at least (2 + 4) * 2 = 12 beans.
		List data = new ArrayList();
		Iterator<Integer> types = customertypeMap.keySet().iterator();
		while(types.hasNext()) {
			Integer type = types.next();
			if(type==2)
				continue;

			for (int[] yearAndSeason : yearAndSeasons) {//列
				int year = yearAndSeason[0];
				int season = yearAndSeason[1];
				// The season's bounds come from the same helper the table uses, so chart points
				// and table cells count over the same range.
				Date[] date = ReportDataUtil.getFromAndToDate(year, season);
				for(int j=0; j<date.length; j++){
					Date month1 = date[0];
					Date month2 = date[1];
					NewCustomerStatisticChartBean bean = new NewCustomerStatisticChartBean();

					// Same season label format as the table header.
					bean.setDate(year+"年第"+season+"季度");
					bean.setMarkName(customertypeMap.get(type));
					bean.setNumber(ReportDataUtil.getIncreaseCustomerNumber
							(month1,month2, (int)type, customerLevel));
					data.add(bean);
				}
			}
		}
		// Region series for the season chart, one bean per season per region at the least.
		List<RRegion> regions = ReportDataUtil.getRegionList();
		for(RRegion region : regions) {
			for (int[] yearAndSeason : yearAndSeasons) {//列
				int year = yearAndSeason[0];
				int season = yearAndSeason[1];
				Date[] dates = ReportDataUtil.getFromAndToDate(year);
				Date year1 = null;
				Date year2 = null;
				// Only this date array feeds the region counts below.
				Date[] date = ReportDataUtil.getFromAndToDate(year, season);
				for(int j=0; j<date.length; j++){
					Date month1 = date[0];
					Date month2 = date[1];
					NewCustomerStatisticChartBean bean = new NewCustomerStatisticChartBean();

					bean.setDate(year+"年第"+season+"季度");
					bean.setMarkName(region.getName());
					bean.setNumber(ReportDataUtil.getIncreaseCustomerNumber
							(month1, month2, region.getDn(), customerLevel));
					data.add(bean);
				}
			}
		}
		return data;
	}
	
	//按年度创建折线图所需的数据
	
	private static List createChartDataByCustomerLevel_YEAR(int customerLevel,List<Integer> yearsList) {
		// Same shape again for years. Each year's bounds come from getFromAndToDate(year), and the
		// label is the year followed by 年.
		List data = new ArrayList();
		Iterator<Integer> types = customertypeMap.keySet().iterator();
		while(types.hasNext()) {
			Integer type = types.next();
			if(type==2)
				continue;

			for (int i = 0; i < yearsList.size(); i++) {
				Integer year = yearsList.get(i);
				// The year's bounds come from the same helper the yearly table uses.
				Date[] dates = ReportDataUtil.getFromAndToDate(year.intValue());
				Date year1 = null;
				Date year2 = null;
				for(int j=0; j<dates.length; j++){
					year1 = dates[0];
					year2 = dates[1];
					NewCustomerStatisticChartBean bean = new NewCustomerStatisticChartBean();
					
					// Same year label as the table header.
					bean.setDate(year+"年");
					bean.setMarkName(customertypeMap.get(type));
					bean.setNumber(ReportDataUtil.getIncreaseCustomerNumber
							(year1, year2, (int)type, customerLevel));
					data.add(bean);
				}
			}
		}
		// Region series for the yearly chart.
		List<RRegion> regions = ReportDataUtil.getRegionList();
		for(RRegion region : regions) {
			for (int i = 0; i < yearsList.size(); i++) {
				Integer year = yearsList.get(i);
				Date[] dates = ReportDataUtil.getFromAndToDate(year.intValue());
				Date year1 = null;
				Date year2 = null;
				for(int j=0; j<dates.length; j++){
					year1 = dates[0];
					year2 = dates[1];
					NewCustomerStatisticChartBean bean = new NewCustomerStatisticChartBean();
					bean.setDate(year+"年");
					bean.setMarkName(region.getName());
					// Yearly region count, with region.getDn() in the type slot.
					bean.setNumber(ReportDataUtil.getIncreaseCustomerNumber(year1, year2, region.getDn(), customerLevel));
					data.add(bean);
				}
			}
		}
		return data;
	}
	
	
	/**
	 *  create *.pdf with table and line, from the jrxml template designed by iReport
	 */
	public static boolean createNewCustomerTableAndLinePdf(Date beginDate, Date endDate, String part) throws Exception {
		// Builds the same template, fields, cells and row maps as the Excel method, then exports
		// with the PDF exporter. It differs in three ways: rows are never sorted, there are no
		// sheet settings, and it returns true from inside each try.
		JasperDesign design = JRXmlLoader.load("report/NewCustomer_Line_ireport/newCustomer_report.jrxml");
		List mainList = new ArrayList();
		// Part matching works as in the Excel method; a null part or an unknown value reaches the
		// final else.
		if ("月".equals(part)) {
			List<int[]> yearAndMonths = ReportDataUtil.getYearAndMonths(beginDate, endDate);
			JRBand bandTitle = design.getTitle();//获取标题段
			JRDesignStaticText stTitle = new JRDesignStaticText();//创建静态文本
			stTitle.setX(0);//设置位置
			stTitle.setY(0);//
			// Only the last pass sets the final width, 222 + n*122 for n months, as in the Excel
			// month branch.
			for(int i=0; i<yearAndMonths.size(); i++){//动态算出宽度
				stTitle.setWidth(222+i*122+122);
			}
			stTitle.setHeight(64);//设置高度
			stTitle.setFontName("华文楷体");
			stTitle.setFontSize(40);
			stTitle.setBold(true);
			// The PDF exporter reads these settings, so here they actually decide how the Chinese
			// title is drawn in the output.
			stTitle.setPdfFontName("STSong-Light");
			stTitle.setPdfEncoding("UniGB-UCS2-H");
			stTitle.setPdfEmbedded(true);
			stTitle.setHorizontalAlignment(HorizontalAlignEnum.CENTER);//居中
			stTitle.setVerticalAlignment(VerticalAlignEnum.MIDDLE);//居中
			stTitle.setText("新增客户量按月份统计报表");
			bandTitle.getChildren().add(stTitle);//加入到文档中去

			Iterator<Integer> iter = customertypeMap.keySet().iterator();//获取迭代器
			for(int i=0; i<yearAndMonths.size(); i++){
				////////////////////////////动态算出每列表头的坐标以及大小///////////////////////////////
				int[] yearAndMonth = yearAndMonths.get(i);
				int year = yearAndMonth[0];
				int month = yearAndMonth[1];
				// The month field names match the Excel month branch, and they must match the
				// chunk text and map keys below.
				String monthFieldName = "month"+(i+1)+"Num";

				// Month headers here set no fill mode or background color, so they print without
				// the yellow fill the Excel headers use.
				JRDesignBand band = (JRDesignBand) design.getColumnHeader();
				JRDesignStaticText st = new JRDesignStaticText();
				st.setX(222+i*122);
				st.setY(0);
				st.setWidth(122);
				st.setHeight(35);
				st.setFontName("新宋体");
				st.setFontSize(16);
				st.setBold(true);
				st.getLineBox().getPen().setLineWidth((float)1);
				st.setText(year+"年"+month+"月");
				st.setPdfFontName("STSong-Light");
				st.setPdfEncoding("UniGB-UCS2-H");
				st.setPdfEmbedded(true);
				st.setHorizontalAlignment(HorizontalAlignEnum.CENTER);//居中
				st.setVerticalAlignment(VerticalAlignEnum.MIDDLE);//居中
				band.addElement(st);

				////////////////////////////动态设置每个字段 ///////////////////////////////
				JRDesignField nf = new JRDesignField();
				nf.setName(monthFieldName);
				nf.setValueClass(String.class);
				nf.setValueClassName(String.class.getName());
				// Each period gets its field before compiling, so the cell expressions below can
				// refer to it.
				design.getMainDesignDataset().addField(nf);
			}

			// Fetched once for the whole month table; all data cells go into this first detail
			// band.
			JRDesignSection section = (JRDesignSection) design.getDetailSection();
			JRDesignBand jbands = (JRDesignBand) section.getBandsList().get(0);

			while(iter.hasNext()) {
				Integer customertype = iter.next();
				// Type key 2 is skipped, as everywhere else.
				if(customertype==2)
					continue;

				Iterator<Integer> levels = customerlevelMap.keySet().iterator();
				while(levels.hasNext()) {
					Integer level = levels.next();
					HashMap map = new HashMap();
					map.put("customerType", customertypeMap.get(customertype));
					map.put("customerLevel", customerlevelMap.get(level));
					String monthFieldName = null;//保存前一月之后 下一月的字段名称

					for (int index = 0; index < yearAndMonths.size(); index++) {//列
						monthFieldName = "month"+(index+1)+"Num";
						int[] yearAndMonth = yearAndMonths.get(index);
						int year = yearAndMonth[0];
						int month = yearAndMonth[1];

						JRDesignTextField tf = new JRDesignTextField();
						tf.setX(222+index*122);
						tf.setY(0);
						tf.setWidth(122);
						tf.setHeight(25);
						tf.setFontName("新宋体");
						tf.setFontSize(12);
						tf.setBold(true);
						tf.getLineBox().getPen().setLineWidth((float)1);
						tf.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
						tf.setVerticalAlignment(VerticalAlignEnum.MIDDLE);
						JRDesignExpression exp = new JRDesignExpression();
						JRDesignExpressionChunk ck = new JRDesignExpressionChunk();
						// The chunk text is the generated field name, so the cell shows the row
						// map's string under that key.
						ck.setType((byte) 3);
						ck.setText(monthFieldName);

						exp.setValueClass(String.class);
						exp.setValueClassName(String.class.getName());
						exp.addChunk(ck);
						tf.setExpression(exp);
						jbands.addElement(tf);
						
						// Same year-and-month count as the Excel month table.
						map.put(monthFieldName,String.valueOf(ReportDataUtil.getIncreaseCustomerNumber(year, month, (int)customertype, (int)level)));
					}

					mainList.add(map);
				}
			}
			// Region rows come after the type rows, and without a sort they stay there in the PDF.
			List<RRegion> regions = ReportDataUtil.getRegionList();
			for(RRegion region : regions) {
				Iterator<Integer> levels = customerlevelMap.keySet().iterator();
				while(levels.hasNext()) {
					Integer level = levels.next();
					HashMap map = new HashMap();
					map.put("customerType", region.getName());
					map.put("customerLevel", customerlevelMap.get(level));
					for (int index = 0; index < yearAndMonths.size(); index++) {
						//动态算出每月的月份名称列字段
						String monthFieldName = "month"+(index+1)+"Num";
						int[] yearAndMonth = yearAndMonths.get(index);
						int year = yearAndMonth[0];
						int month = yearAndMonth[1];
						
						JRDesignTextField tf = new JRDesignTextField();
						tf.setX(222+index*122);
						tf.setY(0);
						tf.setWidth(122);
						tf.setHeight(25);
						tf.setFontName("新宋体");
						tf.setFontSize(12);
						tf.setBold(true);
						tf.getLineBox().getPen().setLineWidth((float)1);
						tf.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
						tf.setVerticalAlignment(VerticalAlignEnum.MIDDLE);
						JRDesignExpression exp = new JRDesignExpression();
						JRDesignExpressionChunk ck = new JRDesignExpressionChunk();
						ck.setType((byte) 3);
						ck.setText(monthFieldName);

						exp.setValueClass(String.class);
						exp.setValueClassName(String.class.getName());
						exp.addChunk(ck);
						tf.setExpression(exp);
						jbands.addElement(tf);
						// Region month count, with region.getDn() in the type slot.
						map.put(monthFieldName,String.valueOf(ReportDataUtil.getIncreaseCustomerNumber(year, month, region.getDn(), (int)level)));
					}
					mainList.add(map);
				}
			}

			//////以下为创建图所需环境//////
			List line1List = createChartDataByCustomerLevel_MONTH(5, yearAndMonths);
	        List line2List = createChartDataByCustomerLevel_MONTH(4, yearAndMonths);
	        List line3List = createChartDataByCustomerLevel_MONTH(3, yearAndMonths);
	        List line4List = createChartDataByCustomerLevel_MONTH(2, yearAndMonths);
			
			// Compiles to the same .jasper path as the Excel month run, so both formats of one
			// granularity overwrite the same compiled file.
			JasperCompileManager.compileReportToFile(design,"report/NewCustomer_Line_ireport/newCustomer_report_month.jasper");
			long start = System.currentTimeMillis();
			File reportFile = new File("report/NewCustomer_Line_ireport/newCustomer_report_month.jasper");
			FileOutputStream output = null;
			try {
				// The rows go straight into the data source in build order, since this path has no
				// sort.
				Map parameterMain = new HashMap();
				JRDataSource tableDataSource = new JRBeanCollectionDataSource(mainList);
				JRDataSource line1DataSource = new JRBeanCollectionDataSource(line1List);
				JRDataSource line2DataSource = new JRBeanCollectionDataSource(line2List);
				JRDataSource line3DataSource = new JRBeanCollectionDataSource(line3List);
				JRDataSource line4DataSource = new JRBeanCollectionDataSource(line4List);
				parameterMain.put("Line1ds", line1DataSource);
				parameterMain.put("Line2ds", line2DataSource);
				parameterMain.put("Line3ds", line3DataSource);
				parameterMain.put("Line4ds", line4DataSource);
				// Fills from the compiled path with the chart sources as parameters.
				JasperPrint jasperPrint = JasperFillManager.fillReport(reportFile.getPath(), parameterMain, tableDataSource);
				// The elapsed time excludes the compile, as in the Excel method.
				System.err.println("PDF创建成功（时间粒度：月）" + "，creation time : " + (System.currentTimeMillis() - start));
				JRPdfExporter exporter = new JRPdfExporter();
				exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
				// The month PDF output path, overwritten on each month PDF run.
				output = new FileOutputStream("report/NewCustomer_Line_ireport/newCustomerALL_MONTH.pdf");
				exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, output);
				exporter.exportReport();
				// The finally block still runs and closes the stream before true reaches the
				// caller.
				return true;
			}  catch (Exception e) {
				// Exceptions inside the try are printed and turned into false; earlier ones
				// propagate.
				e.printStackTrace();
				return false;
			} finally {
				if (output != null) {
					output.close();
				}
			}
		}else if ("季".equals(part)) {
			// Season pairs as in the Excel season branch, with 145-wide columns.
			List<int[]> yearAndSeasons = ReportDataUtil.getSeasons(beginDate, endDate);
			JRBand bandTitle = design.getTitle();
			JRDesignStaticText stTitle = new JRDesignStaticText();
			stTitle.setX(0);
			stTitle.setY(0);
			for(int i=0; i<yearAndSeasons.size(); i++){
				stTitle.setWidth(222+i*145+145);
			}
			stTitle.setHeight(64);
			stTitle.setFontName("华文楷体");
			stTitle.setFontSize(40);
			stTitle.setBold(true);
			stTitle.setPdfFontName("STSong-Light");
			stTitle.setPdfEncoding("UniGB-UCS2-H");
			stTitle.setPdfEmbedded(true);
			stTitle.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
			stTitle.setVerticalAlignment(VerticalAlignEnum.MIDDLE);
			stTitle.setText("新增客户量按季度统计报表");
			bandTitle.getChildren().add(stTitle);

			Iterator<Integer> iter = customertypeMap.keySet().iterator();
			for(int i=0; i<yearAndSeasons.size(); i++){
				////////////////////////////动态算出每列表头的坐标以及大小///////////////////////////////
				int[] yearAndSeason = yearAndSeasons.get(i);
				int year = yearAndSeason[0];
				int season = yearAndSeason[1];
				// Must stay in step with the chunk text and map keys in the season loops below.
				String seasonFieldName = "season"+(i+1)+"Num";

				JRDesignBand band = (JRDesignBand) design.getColumnHeader();
				JRDesignStaticText st = new JRDesignStaticText();
				st.setX(222+i*145);
				st.setY(0);
				st.setWidth(145);
				st.setHeight(35);
				st.setFontName("新宋体");
				st.setFontSize(16);
				st.setBold(true);
				st.getLineBox().getPen().setLineWidth((float)1);
				st.setBackcolor(Color.getHSBColor(102, 102, 102));
				// Same season label format as the Excel header and the season chart.
				st.setText(year+"年第"+season+"季度");
				st.setPdfFontName("STSong-Light");
				st.setPdfEncoding("UniGB-UCS2-H");
				st.setPdfEmbedded(true);
				st.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
				st.setVerticalAlignment(VerticalAlignEnum.MIDDLE);
				band.addElement(st);

				////////////////////////////动态设置每个字段 ///////////////////////////////
				JRDesignField nf = new JRDesignField();
				nf.setName(seasonFieldName);
				nf.setValueClass(String.class);
				nf.setValueClassName(String.class.getName());
				design.getMainDesignDataset().addField(nf);
			}

			// Type rows for the season PDF; key 2 is skipped.
			while(iter.hasNext()) {
				Integer customertype = iter.next();
				if(customertype==2)
					continue;

				Iterator<Integer> levels = customerlevelMap.keySet().iterator();
				while(levels.hasNext()) {
					Integer level = levels.next();
					HashMap map = new HashMap();
					map.put("customerType", customertypeMap.get(customertype));
					map.put("customerLevel", customerlevelMap.get(level));
					for (int index = 0; index < yearAndSeasons.size(); index++) {
						//动态算出每季的季份名称列字段
						String seasonFieldName = "season"+(index+1)+"Num";
						int[] yearAndSeason = yearAndSeasons.get(index);
						int year = yearAndSeason[0];
						int season = yearAndSeason[1];
						// Bounds for the season count, taken from elements 0 and 1.
						Date[] date = ReportDataUtil.getFromAndToDate(year, season);
						for(int j=0; j<date.length; j++){
							Date month1 = date[0];
							Date month2 = date[1];
							JRDesignSection section = (JRDesignSection) design.getDetailSection();
							JRDesignBand jbands = (JRDesignBand) section.getBandsList().get(0);
							JRDesignTextField tf = new JRDesignTextField();
							tf.setX(222+index*145);
							tf.setY(0);
							tf.setWidth(145);
							tf.setHeight(25);
							tf.setFontName("新宋体");
							tf.setFontSize(12);
							tf.setBold(true);
							tf.getLineBox().getPen().setLineWidth((float)1);
							tf.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
							tf.setVerticalAlignment(VerticalAlignEnum.MIDDLE);
							JRDesignExpression exp = new JRDesignExpression();
							JRDesignExpressionChunk ck = new JRDesignExpressionChunk();
							ck.setType((byte) 3);
							ck.setText(seasonFieldName);

							exp.setValueClass(String.class);
							exp.setValueClassName(String.class.getName());
							exp.addChunk(ck);
							tf.setExpression(exp);
							jbands.addElement(tf);
							
							// Stores the season count as text under the season field name.
							map.put(seasonFieldName,String.valueOf(ReportDataUtil.getIncreaseCustomerNumber(month1, month2, (int)customertype, (int)level)));
							int i=0;
						}
					}

					mainList.add(map);
				}
			}
			// Region rows for the season PDF, one per level per region.
			List<RRegion> regions = ReportDataUtil.getRegionList();
			for(RRegion region : regions) {
				Iterator<Integer> levels = customerlevelMap.keySet().iterator();
				while(levels.hasNext()) {
					Integer level = levels.next();
					HashMap map = new HashMap();
					map.put("customerType", region.getName());
					map.put("customerLevel", customerlevelMap.get(level));
					for (int index = 0; index < yearAndSeasons.size(); index++) {
						//动态算出每季的季份名称列字段
						String seasonFieldName = "season"+(index+1)+"Num";
						int[] yearAndSeason = yearAndSeasons.get(index);
						int year = yearAndSeason[0];
						int season = yearAndSeason[1];
						Date[] date = ReportDataUtil.getFromAndToDate(year, season);
						for(int j=0; j<date.length; j++){
							Date month1 = date[0];
							Date month2 = date[1];
							JRDesignSection section = (JRDesignSection) design.getDetailSection();
							JRDesignBand jbands = (JRDesignBand) section.getBandsList().get(0);
							JRDesignTextField tf = new JRDesignTextField();
							tf.setX(222+index*145);
							tf.setY(0);
							tf.setWidth(145);
							tf.setHeight(25);
							tf.setFontName("新宋体");
							tf.setFontSize(12);
							tf.setBold(true);
							tf.getLineBox().getPen().setLineWidth((float)1);
							tf.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
							tf.setVerticalAlignment(VerticalAlignEnum.MIDDLE);
							JRDesignExpression exp = new JRDesignExpression();
							JRDesignExpressionChunk ck = new JRDesignExpressionChunk();
							ck.setType((byte) 3);
							ck.setText(seasonFieldName);

							exp.setValueClass(String.class);
							exp.setValueClassName(String.class.getName());
							exp.addChunk(ck);
							tf.setExpression(exp);
							jbands.addElement(tf);
							
							// Region season count, with region.getDn() in the type slot.
							map.put(seasonFieldName,String.valueOf(ReportDataUtil.getIncreaseCustomerNumber(month1, month2, region.getDn(), (int)level)));
							int i=0;
						}
					}
					mainList.add(map);
				}
			}
			//////以下为创建图所需环境//////
			List line1List = createChartDataByCustomerLevel_SEASON(5, yearAndSeasons);
	        List line2List = createChartDataByCustomerLevel_SEASON(4, yearAndSeasons);
	        List line3List = createChartDataByCustomerLevel_SEASON(3, yearAndSeasons);
	        List line4List = createChartDataByCustomerLevel_SEASON(2, yearAndSeasons);
	        
			// Shares its compiled file path with the Excel season run.
			JasperCompileManager.compileReportToFile(design,"report/NewCustomer_Line_ireport/newCustomer_report_season.jasper");
			long start = System.currentTimeMillis();
			File reportFile = new File("report/NewCustomer_Line_ireport/newCustomer_report_season.jasper");
			FileOutputStream output = null;
			try {
				Map parameterMain = new HashMap();
				JRDataSource tableDataSource = new JRBeanCollectionDataSource(mainList);
				JRDataSource line1DataSource = new JRBeanCollectionDataSource(line1List);
				JRDataSource line2DataSource = new JRBeanCollectionDataSource(line2List);
				JRDataSource line3DataSource = new JRBeanCollectionDataSource(line3List);
				JRDataSource line4DataSource = new JRBeanCollectionDataSource(line4List);
				parameterMain.put("Line1ds", line1DataSource);
				parameterMain.put("Line2ds", line2DataSource);
				parameterMain.put("Line3ds", line3DataSource);
				parameterMain.put("Line4ds", line4DataSource);
				JasperPrint jasperPrint = JasperFillManager.fillReport(reportFile.getPath(), parameterMain, tableDataSource);
				System.err.println("PDF创建成功（时间粒度：季度）" + "，creation time : " + (System.currentTimeMillis() - start));
				JRPdfExporter exporter = new JRPdfExporter();
				exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
				// The season PDF output path.
				output = new FileOutputStream("report/NewCustomer_Line_ireport/newCustomerALL_SEASON.pdf");
				exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, output);
				exporter.exportReport();
				// Returns true after the export; the finally closes the stream first.
				return true;
			}  catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (output != null) {
					output.close();
				}
			}
		}else if ("年".equals(part)) {
			// One Integer per year, with 111-wide columns as in the Excel year branch.
			List<Integer> yearsList = ReportDataUtil.getYears(beginDate, endDate);
			JRBand bandTitle = design.getTitle();
			JRDesignStaticText stTitle = new JRDesignStaticText();
			stTitle.setX(0);
			stTitle.setY(0);
			for(int i=0; i<yearsList.size(); i++){
				stTitle.setWidth(222+i*111+111);
			}
			stTitle.setHeight(64);
			stTitle.setFontName("华文楷体");
			// Size 32, matching the Excel year title.
			stTitle.setFontSize(32);
			stTitle.setBold(true);
			stTitle.setPdfFontName("STSong-Light");
			stTitle.setPdfEncoding("UniGB-UCS2-H");
			stTitle.setPdfEmbedded(true);
			stTitle.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
			stTitle.setVerticalAlignment(VerticalAlignEnum.MIDDLE);
			stTitle.setText("新增客户量按年份统计报表");
			bandTitle.getChildren().add(stTitle);

			Iterator<Integer> iter = customertypeMap.keySet().iterator();
			for(int i=0; i<yearsList.size(); i++){
				////////////////////////////动态算出每列表头的坐标以及大小///////////////////////////////
				Integer year = yearsList.get(i);
				// The year field names shared by the field, the cells and the row keys.
				String yearFieldName = "year"+(i+1)+"Num";

				JRDesignBand band = (JRDesignBand) design.getColumnHeader();
				JRDesignStaticText st = new JRDesignStaticText();
				st.setX(222+i*111);
				st.setY(0);
				st.setWidth(111);
				st.setHeight(35);
				st.setFontName("新宋体");
				st.setFontSize(16);
				st.setBold(true);
				st.getLineBox().getPen().setLineWidth((float)1);
				st.setBackcolor(Color.getHSBColor(60, 100, 100));
				st.setText(year+"年");
				st.setPdfFontName("STSong-Light");
				st.setPdfEncoding("UniGB-UCS2-H");
				st.setPdfEmbedded(true);
				st.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
				st.setVerticalAlignment(VerticalAlignEnum.MIDDLE);
				band.addElement(st);

				////////////////////////////动态设置每个字段 ///////////////////////////////
				JRDesignField nf = new JRDesignField();
				nf.setName(yearFieldName);
				nf.setValueClass(String.class);
				nf.setValueClassName(String.class.getName());
				design.getMainDesignDataset().addField(nf);
			}

			// Type rows for the year PDF; key 2 is skipped.
			while(iter.hasNext()) {
				Integer customertype = iter.next();
				if(customertype==2)
					continue;
				Iterator<Integer> levels = customerlevelMap.keySet().iterator();
				while(levels.hasNext()) {
					Integer level = levels.next();
					HashMap map = new HashMap();
					map.put("customerType", customertypeMap.get(customertype));
					map.put("customerLevel", customerlevelMap.get(level));
					for (int index = 0; index < yearsList.size(); index++) {
						//动态算出每年的年份名称列字段
						String yearFieldName = "year"+(index+1)+"Num";
						Integer year = yearsList.get(index);
						// Yearly bounds from the same helper the chart uses.
						Date[] dates = ReportDataUtil.getFromAndToDate(year.intValue());
						for(int j=0; j<dates.length; j++){
							Date year1 = dates[0];
							Date year2 = dates[1];
							JRDesignSection section = (JRDesignSection) design.getDetailSection();
							JRDesignBand jbands = (JRDesignBand) section.getBandsList().get(0);
							JRDesignTextField tf = new JRDesignTextField();
							tf.setX(222+index*111);
							tf.setY(0);
							tf.setWidth(111);
							tf.setHeight(25);
							tf.setFontName("新宋体");
							tf.setFontSize(12);
							tf.setBold(true);
							tf.getLineBox().getPen().setLineWidth((float)1);
							tf.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
							tf.setVerticalAlignment(VerticalAlignEnum.MIDDLE);
							JRDesignExpression exp = new JRDesignExpression();
							JRDesignExpressionChunk ck = new JRDesignExpressionChunk();
							ck.setType((byte) 3);
							ck.setText(yearFieldName);

							exp.setValueClass(String.class);
							exp.setValueClassName(String.class.getName());
							exp.addChunk(ck);
							tf.setExpression(exp);
							jbands.addElement(tf);

							// Stores the yearly count as text for this type key and level.
							map.put(yearFieldName,String.valueOf(ReportDataUtil.getIncreaseCustomerNumber(year1, year2, (int)customertype, (int)level)));
						}
					}
					mainList.add(map);
				}
			}
			// Region rows for the year PDF.
			List<RRegion> regions = ReportDataUtil.getRegionList();
			for(RRegion region : regions) {
				Iterator<Integer> levels = customerlevelMap.keySet().iterator();
				while(levels.hasNext()) {
					Integer level = levels.next();
					HashMap map = new HashMap();
					map.put("customerType", region.getName());
					map.put("customerLevel", customerlevelMap.get(level));
					for (int index = 0; index < yearsList.size(); index++) {
						//动态算出每年的年份名称列字段
						String yearFieldName = "year"+(index+1)+"Num";
						Integer year = yearsList.get(index);
						Date[] dates = ReportDataUtil.getFromAndToDate(year.intValue());
						for(int j=0; j<dates.length; j++){
							Date year1 = dates[0];
							Date year2 = dates[1];
							JRDesignSection section = (JRDesignSection) design.getDetailSection();
							JRDesignBand jbands = (JRDesignBand) section.getBandsList().get(0);
							JRDesignTextField tf = new JRDesignTextField();
							tf.setX(222+index*111);
							tf.setY(0);
							tf.setWidth(111);
							tf.setHeight(25);
							tf.setFontName("新宋体");
							tf.setFontSize(12);
							tf.setBold(true);
							tf.getLineBox().getPen().setLineWidth((float)1);
							tf.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
							tf.setVerticalAlignment(VerticalAlignEnum.MIDDLE);
							JRDesignExpression exp = new JRDesignExpression();
							JRDesignExpressionChunk ck = new JRDesignExpressionChunk();
							ck.setType((byte) 3);
							ck.setText(yearFieldName);

							exp.setValueClass(String.class);
							exp.setValueClassName(String.class.getName());
							exp.addChunk(ck);
							tf.setExpression(exp);
							jbands.addElement(tf);
							// Region yearly count, with region.getDn() in the type slot.
							map.put(yearFieldName,String.valueOf(ReportDataUtil.getIncreaseCustomerNumber(year1, year2, region.getDn(), (int)level)));
						}
					}
					mainList.add(map);
				}
			}
			//////以下为创建图所需环境//////
			List line1List = createChartDataByCustomerLevel_YEAR(5, yearsList);
	        List line2List = createChartDataByCustomerLevel_YEAR(4, yearsList);
	        List line3List = createChartDataByCustomerLevel_YEAR(3, yearsList);
	        List line4List = createChartDataByCustomerLevel_YEAR(2, yearsList);
	        
			// Shares its compiled file path with the Excel year run.
			JasperCompileManager.compileReportToFile(design,"report/NewCustomer_Line_ireport/newCustomer_report_year.jasper");
			long start = System.currentTimeMillis();
			File reportFile = new File("report/NewCustomer_Line_ireport/newCustomer_report_year.jasper");
			FileOutputStream output = null;
			try {
				Map parameterMain = new HashMap();
				JRDataSource tableDataSource = new JRBeanCollectionDataSource(mainList);
				JRDataSource line1DataSource = new JRBeanCollectionDataSource(line1List);
				JRDataSource line2DataSource = new JRBeanCollectionDataSource(line2List);
				JRDataSource line3DataSource = new JRBeanCollectionDataSource(line3List);
				JRDataSource line4DataSource = new JRBeanCollectionDataSource(line4List);
				parameterMain.put("Line1ds", line1DataSource);
				parameterMain.put("Line2ds", line2DataSource);
				parameterMain.put("Line3ds", line3DataSource);
				parameterMain.put("Line4ds", line4DataSource);
				JasperPrint jasperPrint = JasperFillManager.fillReport(reportFile.getPath(), parameterMain, tableDataSource);
				System.err.println("PDF创建成功（时间粒度：年）" + "，creation time : " + (System.currentTimeMillis() - start));
				JRPdfExporter exporter = new JRPdfExporter();
				exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
				// The year PDF output path.
				output = new FileOutputStream("report/NewCustomer_Line_ireport/newCustomerALL_YEAR.pdf");
				exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, output);
				exporter.exportReport();
				// Returns true after the export; the stream is closed in the finally.
				return true;
			}  catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (output != null) {
					output.close();
				}
			}
		}else {
			// Any part other than the three exact strings returns false without loading data,
			// compiling or writing files; the template has already been loaded by this point.
			return false;
		}
	}


	/**
	 * Runs the monthly Excel export for a fixed range and ignores the boolean result. Any
	 * exception thrown outside the method's try blocks reaches the JVM from here.
	 */
	public static void main(String[] args) throws Exception {
		String dd = "2011-01-01";
		// Both dates are parsed with the yyyy-MM-dd pattern in the default time zone, so each date
		// is local midnight of that day.
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
		Date beginDate = format1.parse(dd);
		String ddd = "2011-09-01";
		SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
		Date endDate = format2.parse(ddd);
		
		// The part "月" selects the month branch, so this writes newCustomer_report_month.jasper
		// and newCustomerALL_MONTH.xls under report/NewCustomer_Line_ireport in the working
		// directory.
		createNewCustomerTableAndLineXls(beginDate, endDate, "月");
		
	}
	
}
