/*
 * Writes a table to a text file where every cell, header or data, is followed by three tabs and
 * every row ends with a newline. init validates the table, rewrites the file with the column
 * header, then sets isInit. The write methods append rows afterwards. Except for writeRow taking a
 * TableObject, they refuse to run before init. The argument constructor stores the fields and
 * calls init, so it is the usual entry point.
 */
package com.taldatia.nms.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

public class TableFile {
        private TableObject tobj;
        private String fileName;
        /**
         * Replaced by the argument constructor; it keeps this value only after the no-argument
         * constructor.
         */
        private String charSet = "UTF-8";
        private boolean isInit = false;


    public TableFile(TableObject tobj, String fileName, String charSet) throws Exception {
        this.tobj = tobj;
        this.fileName = fileName;
        this.charSet = charSet;
        init(tobj , fileName , charSet);
    }

    /**
     * Leaves isInit false, so writeRows and the int and TableRow forms of writeRow throw until
     * init has run.
     */
    public TableFile(){

    }

    public void writeRows() throws Exception {
        if(!isInit){
            throw new Exception(TableFile.class.getName()+".class 没有进行初始化！");
        }
        appendRows(fileName, charSet, tobj.getDatas());
    }

    /**
     * Appends one line per row, each cell followed by three tabs; the file is closed even when a
     * write fails.
     */
    private static void appendRows(String fileName, String charSet, List<List<String>> rows) throws Exception {
        // Append mode keeps the header that init wrote at the top of the file.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(new File( fileName), true));
        try {
            for(List<String> dataRow: rows){
                for(String strData : dataRow){
                    bos.write(strData.getBytes(charSet));
                    bos.write("\t\t\t".getBytes(charSet) );
                }
                bos.write("\n".getBytes(charSet));
            }
            bos.flush();
        } finally {
            bos.close();
        }
    }

    /**
     * Uses the passed table, file name and charset rather than the fields. If not yet initialized,
     * init first rewrites the file with the header. rowIndex must lie within the table's rows.
     */
    public void writeRow(TableObject tableObj, String fileName, String charSet, int rowIndex) throws Exception {
        if(!isInit){
            init(tableObj , fileName ,charSet );
        }
        List<String> oneRowData = tableObj.getDatas().get(rowIndex);
        appendRows(fileName, charSet, Collections.singletonList(oneRowData));
    }

    public void writeRow (int rowIndex) throws Exception {
        if(!isInit){
            throw new Exception(TableFile.class.getName()+".class 没有进行初始化！");
        }
        writeRow(tobj,fileName,charSet,rowIndex);
    }

    public void writeRow(TableRow row) throws Exception {
        if(!isInit){
            throw new Exception(TableFile.class.getName()+".class 没有进行初始化！");
        }
        appendRows(fileName, charSet, Collections.singletonList(row.getRowData()));
    }

    /**
     * Requires a non-blank file name and charset, at least one row, and every row holding exactly
     * as many cells as there are columns.
     */
    private void checkRows(TableObject tobj, String fileName, String charSet) throws Exception {
        if(null==fileName || fileName.trim().equals("")){
            throw new Exception("文件名不能为空！"+TableFile.class.getName()+".class");
        }
        if(null==charSet || charSet.trim().equals("")){
            throw new Exception("字符集编码不能为空！"+TableFile.class.getName()+".class");
        }
        if(null==tobj || !(tobj.getRowSize()>=1)){
            throw new Exception("传入TableObject不合法(参数为空或行数不对)！"+TableFile.class.getName()+".class" );
        }
        List<String> columns = tobj.getColumns();
        for(int j = 0;j< tobj.getRowSize();j++){
            if(!(tobj.getDatas().get(j).size()==columns.size())){
                throw new Exception("传入TableObject不合法列名与数据不对应！"+TableFile.class.getName()+".class" );
            }
        }
    }

    private void init(TableObject tobj, String fileName, String charSet) throws Exception {
        checkRows(tobj, fileName, charSet);
        try {
            // Opened without append, so any earlier content is replaced by the header.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream( new File(fileName)));
            List<String> columns = tobj.getColumns();
            for(String str : columns){
                bos.write(str.getBytes(charSet));
                bos.write("\t\t\t".getBytes(charSet));
            }
            bos.write("\n".getBytes(charSet));
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e1) {
            throw e1;
        }

        // Only the flag is set here; the fields come from the constructor.
        isInit = true;
    }
}
