/*
 * Runs FileParser over a fixed absolute log file path with UTF-8 encoding. The row handler's two
 * handleRow overloads both return null for every row.
 */
package com.taldatia.nms.test;

import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.mgt.FileParser;
import com.taldatia.nms.mgt.TableRowHandler;
import com.taldatia.nms.util.TableRow;

import java.io.File;
import java.io.IOException;
import java.util.Set;

public class AlarmLogFileParser {
    public static void main(String[] args) throws IOException {
        FileParser parser = new FileParser();
        parser.setEncoding("utf-8");
        parser.parseFile(new File("e:\\work\\3\\2011-12-17.log"), new TableRowHandler() {
            // Both overloads ignore their arguments and do nothing except return null.
            @Override
            public String handleRow(TableRow row) throws Exception {
                return null;
            }

            @Override
            public String handleRow(TableRow row, JPASupport jpaSupport, Set context, String dn) throws Exception {
                return null;
            }
        });

    }
}
