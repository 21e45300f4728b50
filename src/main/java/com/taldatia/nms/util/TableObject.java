package com.taldatia.nms.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A table: column names and rows of cell values.
 */
public class TableObject {

    private List<String> columns;
    private List<List<String>> datas = new ArrayList<List<String>>();

    public List<String> getColumns() {
        return columns;
    }

    public void setColumns(List<String> columns) {
        this.columns = columns;
    }

    public void addRow(List<String> row) {
        datas.add(row);
    }

    public List<List<String>> getDatas() {
        return datas;
    }

    public int getRowSize() {
        return datas.size();
    }

    /**
     * The row at this index, with the table's columns.
     */
    public TableRow getRow(int index) {
        TableRow row = new TableRow();
        row.setColumns(columns);
        row.setRowdata(datas.get(index));
        return row;
    }
}
