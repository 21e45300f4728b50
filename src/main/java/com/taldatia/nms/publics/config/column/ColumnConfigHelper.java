/*
 * Stores each operator's column layout for a module's table as MetaConfig rows of type
 * COLUMN_CONFIG, keyed by operator, table (value), module (permission) and column name (value2).
 * initTable writes a visible row for every given column. getSelectedColumns reads back the visible
 * rows in display order. selectColumns reconciles stored rows with a new selection by switching
 * valid between 1 and 0 and renumbering sequenceNo. All reads and writes go through the shared
 * JpaClient singleton, and values placed in query strings pass through escapeQl first.
 */
package com.taldatia.nms.publics.config.column;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.meta.MetaConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ColumnConfigHelper {
    private static ColumnConfigHelper ourInstance = new ColumnConfigHelper();

    public static ColumnConfigHelper getInstance() {
        return ourInstance;
    }

    private ColumnConfigHelper() {

    }

    // doubles single quotes so values can be embedded in a QL string literal
    private static String escapeQl(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Inserts one visible row per column, with sequenceNo equal to its list position, and writes
     * nothing for a null list; existing rows with the same keys are not looked up first.
     */
    public void initTable(String operator, String moduleName, String tableName, List<String> columnNames) throws Exception {
        if (columnNames != null) {
            for (int i = 0; i < columnNames.size(); i++) {
                String columnName = columnNames.get(i);
                MetaConfig config = new MetaConfig();
                config.setOperator(operator);
                config.setValue(tableName);
                config.setType("COLUMN_CONFIG");
                config.setValue2(columnName);
                config.setPermission(moduleName);
                config.setValid(1);
                config.setSequenceNo(i);
                // For example, operator "ronnie", module "alarm", table "curralarm" and column "aaa"
                // give "ronnie-COLUMN_CONFIG-alarm-curralarm-aaa", as in selectColumns.
                String dn = operator + "-" + config.getType() + "-" + config.getPermission() + "-" + config.getValue() + "-" + config.getValue2();
                config.setDn(dn);
                config = (MetaConfig) JpaClient.getInstance().saveObject(-1L,config);
            }
        }
    }

    public List<MetaConfig> getSelectedColumns(String operator,String moduleName,String tableName) throws Exception {
        // Only rows with valid = 1 come back, so hidden columns are left out, and ordering by
        // sequenceNo gives the display order set by initTable or selectColumns.
        String ql = "select c from MetaConfig c where c.operator = '"+escapeQl(operator)+"' and c.value = '"+escapeQl(tableName)+"' and c.type = 'COLUMN_CONFIG' and c.permission = '"+escapeQl(moduleName)+"' and c.valid = 1 order by c.sequenceNo";
        List<MetaConfig> dbList = JpaClient.getInstance().findObjects(ql);
        return dbList;
    }

    public void selectColumns(String operator, String moduleName, String tableName, List<String> selectedColumns,List<String> allColumns) throws Exception {
        // No valid filter here, because hidden rows must also be found so they can be shown again
        // instead of being inserted a second time.
        String ql = "select c from MetaConfig c where c.operator = '"+escapeQl(operator)+"' and c.value = '"+escapeQl(tableName)+"' and c.type = 'COLUMN_CONFIG' and c.permission = '"+escapeQl(moduleName)+"' order by c.sequenceNo";
        List<MetaConfig> dbList = JpaClient.getInstance().findObjects(ql);
        // Without a full column list, only columns already stored are reconciled, so this call
        // inserts nothing new.
        if(allColumns == null) {
            allColumns = new ArrayList();
            for (MetaConfig config : dbList) {
                allColumns.add(config.getValue2());
            }
        }
        // Keyed by column name; if two rows share a name, the one later in sequenceNo order
        // replaces the earlier one.
        HashMap<String,MetaConfig> dbMap = new HashMap<String,MetaConfig>();
        for (MetaConfig config : dbList) {
            dbMap.put(config.getValue2(),config);
        }
        // Stored columns missing from allColumns are left unchanged, and selected names missing
        // from it are ignored.
        if(allColumns != null && allColumns.size() > 0){
            for(int i = 0 ; i < allColumns.size() ; i++){
                String columnName = allColumns.get(i);
                MetaConfig dbConfig = dbMap.get(columnName);
                if(dbConfig != null) {
                    if(columnName.equals("是否屏蔽") ||columnName.equals("原始厂商")){
                        System.out.println("configid:"+dbConfig.getId());
                    }
                    // selectedColumns must not be null; a column's index in it becomes its new
                    // display position.
                    if(selectedColumns.contains(columnName)){
                        dbConfig.setValid(1);
                        dbConfig.setSequenceNo(selectedColumns.indexOf(columnName));
                        JpaClient.getInstance().saveObject(-1L, dbConfig);
                    }else if(!selectedColumns.contains(columnName) && dbConfig.getValid() == 1){
                        dbConfig.setValid(0);
                        dbConfig.setSequenceNo(-1);
                        JpaClient.getInstance().saveObject(-1L,dbConfig);
                    }
                }else{
                    MetaConfig config = new MetaConfig();
                    config.setOperator(operator);
                    config.setValue(tableName);
                    config.setType("COLUMN_CONFIG");
                    config.setValue2(columnName);
                    config.setPermission(moduleName);
                    if(selectedColumns.contains(columnName)){
                        config.setValid(1);
                    }else{
                        config.setValid(0);
                    }
                    // indexOf gives -1 for unselected columns, the same value used when a stored
                    // row is hidden.
                    config.setSequenceNo(selectedColumns.indexOf(columnName));
                    String dn = operator + "-" + config.getType() + "-" + config.getPermission() + "-" + config.getValue() + "-" + config.getValue2();
                    config.setDn(dn);
                    config = (MetaConfig) JpaClient.getInstance().saveObject(-1L,config);
                    System.out.println(i+": column:" + config.getValue2());
                }
            }
        }
    }
    public static void main(String[] args) throws Exception {
        // With no stored rows this saves aaa (valid 1, sequence 1), bbb (valid 0, sequence -1),
        // ccc (valid 1, sequence 0) and ddd (valid 0, sequence -1), so ccc is shown before aaa.
        ColumnConfigHelper.getInstance().selectColumns("ronnie","alarm","curralarm", Arrays.asList(new String[]{"ccc", "aaa"}), Arrays.asList(new String[]{"aaa","bbb","ccc","ddd"}));
    }
}
