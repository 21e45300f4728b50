/*
 * Reads an .xls workbook, taking the first row of the first sheet as column names and every later
 * row of every sheet as data. One method streams each row to a TableRowHandler and the other
 * collects all rows into a TableObject. Both check that the file exists, print heap usage around
 * loading the workbook, and apply the header from sheet 0 to all sheets. Row 0 is skipped on every
 * sheet, not only the first.
 */
package com.taldatia.nms.mgt.smartodn;

import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.mgt.FileParser;
import com.taldatia.nms.mgt.TableRowHandler;
import com.taldatia.nms.util.TableObject;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.util.TimeLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 读取 Excel(.xls) 文件，第一行作为列名
 */
public class ExcelReader extends FileParser {

	private static final Log logger = LogFactory.getLog(ExcelReader.class);


	/**
	 * Converts each cell to text before reading it, so numeric cells arrive as strings. An
	 * exception from the handler is logged and parsing moves on to the next row.
	 */
	@Override
	public void parseFile(File file, TableRowHandler handler) throws IOException {

		List<String> columns = null ;

		trapFile(file) ;
		MemoryInstrument.startMonitor();
		// The whole workbook is read into memory; the memory prints before and after show its
		// cost.
		HSSFWorkbook hssfworkbook = new HSSFWorkbook(new FileInputStream(file));
		MemoryInstrument.endMonitor();

		HSSFSheet hssfsheet = hssfworkbook.getSheetAt(0);
		HSSFRow hssfrow = hssfsheet.getRow(0);
		// A blank first row on sheet 0 is rejected, since there would be no column names.
		if (hssfrow == null) throw new IllegalArgumentException("Check You Excel Content!!");
		if (columns == null || columns.size() == 0){
			// Header cells are read with getStringCellValue, which POI refuses for numeric cells,
			// so headers must be text.
			String[] column = new String[hssfrow.getPhysicalNumberOfCells()];
			int index = 0 ;
			for(Iterator it = hssfrow.cellIterator();it.hasNext(); ){   //第一行是 columns
				HSSFCell cell = (HSSFCell) it.next();
				// 处理第一行的每一个单元格的数据
				column[index++] = cell.getStringCellValue();
			}
			columns = Arrays.asList(column);
		}

		if (hssfworkbook != null && hssfworkbook.getNumberOfSheets() > 0) {
			// Loop sheets
			for (int i = 0; i < hssfworkbook.getNumberOfSheets(); i++) {
				hssfsheet = hssfworkbook.getSheetAt(i);
				// Loop rows
				for (int j = 1;j <= hssfsheet.getLastRowNum(); j++) {  //从第二行开始
					HSSFRow line = hssfsheet.getRow(j);
					if (line == null) {
						// 此行没有数据
						logger.debug("第"+i+"Sheet("+hssfsheet.getSheetName()+"),第"+j+"行没有数据");
					}else{
						
						// Values come from physical cells only, so blank cells are skipped and
						// later values shift left: cells in A and C give [A, C], paired with the
						// first two column names.
						String[] values = new String[line.getPhysicalNumberOfCells()];
						int index = 0 ;
						
						for(Iterator it = line.cellIterator() ;it.hasNext() ;){
							HSSFCell cell = (HSSFCell) it.next();
							
							String value = null;
							if (cell != null) {
								cell.setCellType(HSSFCell.CELL_TYPE_STRING);
							} 
							value = cell.getStringCellValue() ;
							values[index++] = value ;
						}
						TableRow row = new TableRow() ;
						row.setColumns(columns);
						// Each row gets the same column list, the one read from sheet 0.
						List<String> data = Arrays.asList(values);
						row.setRowdata(data);
						try {
							handler.handleRow(row);
						} catch (Exception e) {
							logger.error(e.getMessage(), e);
						}  
						
					}
				}
			}
		} else {
			throw new IllegalArgumentException("Check You Excel Content!!");
		}

	}

	/**
	 * Fails early with a FileNotFoundException naming the file, before POI tries to open it.
	 */
	public void trapFile(File existFile) throws FileNotFoundException{

		if (!existFile.exists()) throw new FileNotFoundException("xxxxxx ["+existFile.getName()+"] Not Exists,Please Check!!!");

	}

	@Override
	public TableObject parseFile(File file) throws IOException {
		TableObject to = new TableObject();
		trapFile(file) ;
		MemoryInstrument.startMonitor();
		HSSFWorkbook hssfworkbook = new HSSFWorkbook(new FileInputStream(file));
		MemoryInstrument.endMonitor();

		HSSFSheet hssfsheet = hssfworkbook.getSheetAt(0);
		HSSFRow hssfrow = hssfsheet.getRow(0);
		if (hssfrow == null) throw new IllegalArgumentException("Check You Excel Content!!");
		if (to.getColumns() == null || to.getColumns().size() == 0){
			String[] columns = new String[hssfrow.getPhysicalNumberOfCells()];
			int index = 0 ;
			for(Iterator it = hssfrow.cellIterator();it.hasNext(); ){   //第一行是 columns
				HSSFCell cell = (HSSFCell) it.next();
				// 处理第一行的每一个单元格的数据
				columns[index++] = cell.getStringCellValue();
			}
			to.setColumns(Arrays.asList(columns));
		}



		if (hssfworkbook != null && hssfworkbook.getNumberOfSheets() > 0) {
			// Loop sheets
			for (int i = 0; i < hssfworkbook.getNumberOfSheets(); i++) {
				hssfsheet = hssfworkbook.getSheetAt(i);
				// Loop rows
				for (int j = 1;j <= hssfsheet.getLastRowNum(); j++) {  //从第二行开始
					HSSFRow line = hssfsheet.getRow(j);
					if (line == null) {
						// 此行没有数据
						logger.debug("第"+i+"Sheet("+hssfsheet.getSheetName()+"),第"+j+"行没有数据");
					}else{

						String[] values = new String[line.getPhysicalNumberOfCells()];
						int index = 0 ;

						for(Iterator it = line.cellIterator() ;it.hasNext() ;){
							HSSFCell cell = (HSSFCell) it.next();

							String value = "";
							if(cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC){
								value = String.valueOf(cell.getNumericCellValue());
							}else if(cell.getCellType() == HSSFCell.CELL_TYPE_STRING){
								value = cell.getStringCellValue();
							}
							values[index++] = value ;
						}
						to.addRow(Arrays.asList(values));

					}
				}
			}
		} else {
			throw new IllegalArgumentException("Check You Excel Content!!");
		}

		return to ;
	}

	/**
	 * Parses the file named by the first argument, or "data.csv" by default, with a handler that
	 * discards every row, and logs the time the parse took.
	 */
	public static void main(String[] args) throws IOException {

		String fileName = "data.csv" ;
		if(args != null && args.length > 0){
			fileName = args[0] ;

		}

		ExcelReader fp = new ExcelReader();
		TimeLogger.start("parseFile2");
		fp.parseFile(new File(fileName), new TableRowHandler() {
			@Override
			public String handleRow(TableRow row) throws Exception {
				return null;
			}

            @Override
            public String handleRow(TableRow row, JPASupport jpaSupport, Set attributes, String namingAttributes) throws Exception {
                return null;
            }
        });
		TimeLogger.end("parseFile2",logger,2,10L);

	}

}
