/*
 * Imports a text file one line at a time and writes a matching result file that marks each line as
 * a success or a failure. The first line is treated as the header. Each later line is wrapped in a
 * TableRow and passed to the handler, together with one JPASupport, one Set and one dn value that
 * are shared by every row of the call. Counts and elapsed time are logged at the end.
 */
package com.taldatia.nms.mgt.referencetable;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.db.components.service.JPASupportFactory;
import com.taldatia.nms.mgt.FileParser;
import com.taldatia.nms.mgt.TableRowHandler;
import com.taldatia.nms.util.TableRow;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SubFileParser extends FileParser {
    private Log logger = LogFactory.getLog(getClass());
    private int correctRows = 0;
    private int wrongRows = 0;
    private long startCount = 0;
    private long endCount = 0;
    private long totalSpend = 0;

    @Override
    public void parseFile(File file, TableRowHandler handler) throws IOException {
        List<String> columns = null;
        String exportString = "";
        // The export directory is a fixed base path plus SysUtil.getDayString(new Date()) plus
        // EXPORT. The result of mkdirs is ignored.
        File exportFilePath = new File("/opt/grm/FTP_DATA/RAISECOM_MSAP/"+SysUtil.getDayString(new Date())+"/EXPORT/");
        if (!exportFilePath.exists()){
            exportFilePath.mkdirs();
        }
        File exportFile = new File(exportFilePath + "/EXPORT_" + file.getName());
        if (!exportFile.exists()){
            exportFile.createNewFile();
        }
        // The output file is opened with the same encoding the parent gives the reader. Opening it
        // with FileOutputStream truncates any existing EXPORT_ file of the same name.
        OutputStreamWriter outputFileWriter = new OutputStreamWriter(new FileOutputStream(exportFile),super.getEncoding());
        BufferedWriter bfw = new BufferedWriter(outputFileWriter);
        BufferedReader reader = null;
        try {
        reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), super.getEncoding()));

        startCount = System.currentTimeMillis();
        List<TableRow> rowsList = new ArrayList<TableRow>();
        JPASupport jpaSupport = JPASupportFactory.createJPASupport();
        // If begin fails, the stack trace is printed and the exception swallowed, so parsing goes
        // on.
        try {
            jpaSupport.begin();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        int k = 0;
        Set<String> set = new HashSet<String>();
        String dn = null;
        String line;
        while ((line = reader.readLine()) != null) {

            // The line is not split, so both the header and each data row become one-element lists
            // that hold the whole line.
            String[] strings = {line};
            // the first line holds the column header
            if (columns == null || columns.size() == 0) {
                columns = Arrays.asList(strings);
                exportString = columns.get(0) + "^EXPORTFLAG" + "\r\n";
                bfw.write(exportString);
                continue;
            }
            List data = Arrays.asList(strings);
            TableRow row = new TableRow();
            row.setColumns(columns);
            row.setRowdata(data);
            try {
                k++;
                String retStr = handler.handleRow(row, jpaSupport,set,dn);
                if (!exportFile.exists()){
                    exportFile.createNewFile();
                }
                // A null or empty handler result means success. For example, line A^B with result
                // bad is written as A^B^NO-bad.
                if (retStr !=null && retStr.length()>0){
                    exportString = data.get(0) + "^NO-" + retStr + "\r\n";
                    bfw.write(exportString);
                    wrongRows ++;
                }else{
                    exportString = data.get(0) + "^YES" + "\r\n";
                    bfw.write(exportString);
                    correctRows ++;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                exportString = data.get(0) + "^NO-" + ex + "\r\n";
                bfw.write(exportString);
            }
            // Every 1000 rows (k = 1000, 2000, and so on) the count is printed and release is
            // called. The same jpaSupport keeps being passed to the handler afterwards, and begin
            // is not called again.
            if (k % 1000 == 0 && k != 0) {
                try {
                    System.out.println("*******************************k:" + k);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    jpaSupport.release();
                }

            }
        }
        endCount = System.currentTimeMillis();
        totalSpend = endCount-startCount;
        bfw.flush();
        jpaSupport.release();
        logger.info("文件总共" + (correctRows + wrongRows) + "行，正确导入"+correctRows+"行，导入出错"+wrongRows+"行，导入所用时间"+totalSpend);
        } finally {
            try {
                bfw.close();
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
        }
    }

}
