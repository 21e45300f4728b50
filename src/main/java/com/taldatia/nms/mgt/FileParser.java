/*
 * Parses a delimited text file in the configured encoding. The first non-blank line becomes the
 * header, and each later non-blank line becomes a TableRow passed to the handler. The one-argument
 * parseFile reuses this loop with a handler that gathers every row into a TableObject. A failure
 * in one row's handler is logged and does not stop the rest of the file.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.util.TableObject;
import com.taldatia.nms.util.TableRow;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads a text export: the first non-blank line holds the column names, every later non-blank
 * line is one row, cells split by the separator (a regular expression, tab by default; the EMS
 * adapters write tab-separated GBK files). A row whose handler throws is logged and skipped.
 */
public class FileParser {
    private static Log logger = LogFactory.getLog(FileParser.class);

    /**
     * Treated as a regular expression by String.split, so characters such as | or . must be
     * escaped.
     */
    private String seperator = "\t";
    private String encoding = "GBK";

    public void parseFile(File file, TableRowHandler handler) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), encoding));
        try {
            // Null until the header line is read; every data row then shares this same list
            // instance.
            List<String> columns = null;
            int lineNo = 0;
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are counted too, so the logged number is the physical line in the
                // file.
                lineNo++;
                if (line.trim().length() == 0)
                    continue;
                if (columns == null) {
                    columns = split(line);
                    continue;
                }
                TableRow row = new TableRow();
                row.setColumns(columns);
                row.setRowdata(split(line));
                try {
                    handler.handleRow(row);
                } catch (Exception e) {
                    logger.error(file.getName() + " line " + lineNo + ": " + e, e);
                }
            }
        } finally {
            reader.close();
        }
    }

    public TableObject parseFile(File file) throws IOException {
        final TableObject to = new TableObject();
        parseFile(file, new TableRowHandler() {
            public String handleRow(TableRow row) {
                // The header is set again for every row; a file that holds only a header returns a
                // TableObject without columns, because the handler is never called.
                to.setColumns(row.getColumns());
                to.addRow(row.getRowData());
                return "";
            }

            // Delegates to the one-argument handler, so the extra arguments are ignored here.
            public String handleRow(TableRow row, JPASupport jpa, Set keys, String emsdn) {
                return handleRow(row);
            }
        });
        return to;
    }

    private List<String> split(String line) {
        List<String> cells = new ArrayList<String>();
        // The limit of -1 keeps trailing empty cells: "a\t\tb \t" gives ["a", "", "b", ""] once
        // each cell is trimmed.
        for (String cell : line.split(seperator, -1))
            cells.add(cell.trim());
        return cells;
    }

    public void setSeperator(String seperator) {
        this.seperator = seperator;
    }

    public String getEncoding() {
        return encoding;
    }

    /**
     * Must name a supported charset; an unknown name fails when the file is opened, with an
     * UnsupportedEncodingException, which is an IOException.
     */
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }
}
