package com.taldatia.nms.util;

import java.util.List;

/**
 * One row of a table read from a file: the table's column names and this row's cell values, in
 * the same order.
 */
public class TableRow {

    private List<String> columns;
    private List<String> rowData;

    public List<String> getColumns() {
        return columns;
    }

    public void setColumns(List<String> columns) {
        this.columns = columns;
    }

    public List<String> getRowData() {
        return rowData;
    }

    public void setRowdata(List<String> rowData) {
        this.rowData = rowData;
    }

    /**
     * The cell under the named column, or null when there is no such column or the row is
     * shorter.
     */
    public String getValue(String columnName) {
        int index = columns.indexOf(columnName);
        if (index < 0 || index >= rowData.size())
            return null;
        return rowData.get(index);
    }
}
