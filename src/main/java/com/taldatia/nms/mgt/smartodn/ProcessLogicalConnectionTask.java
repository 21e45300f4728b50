/*
 * Syncs logical connections from an Excel workbook. createDataParser installs an ExcelReader as
 * the file parser and returns a row parser that turns each row into a LogicalConnection and adds
 * it to the ResourceBuffer it is given. The A and Z port names in a row are resolved to port dns
 * by a database query per port, and an unknown name leaves that end null.
 */
package com.taldatia.nms.mgt.smartodn;

import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.db.components.service.JPASupportSpringImpl;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.mgt.GenericDataSyncTask;
import com.taldatia.nms.mgt.ResourceBuffer;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.odn.LogicalConnection;
import com.taldatia.nms.valueobject.odn.Port;

import java.awt.Component;
import java.io.File;
import java.util.List;

/**
 *  从 Excel 文件同步逻辑连接数据
 */
public class ProcessLogicalConnectionTask extends GenericDataSyncTask {

    public ProcessLogicalConnectionTask(File file, Component component) {
        super(file, component);
    }

    public ProcessLogicalConnectionTask(List<File> fs, Component parent) {
        super(fs, parent);
    }

    @Override
    public DataParser createDataParser() {

        // Installing the file parser is a side effect of every call, done before the row parser is
        // returned.
        setFileParser(new ExcelReader());

        DataParser<LogicalConnection> dataParser = new DataParser<LogicalConnection>() {
            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception {
                LogicalConnection logicalConnection  = new LogicalConnection();

                logicalConnection.setDn(row.getValue("dn"));
                logicalConnection.setName(row.getValue("name"));
                logicalConnection.setAportDn(findPortByName(row.getValue("aportName")));
                logicalConnection.setZportDn(findPortByName(row.getValue("zportName")));
                logicalConnection.setTextRoute(row.getValue("textRoute"));
                // Blank or non-integer text throws NumberFormatException here, so that row's
                // object is never added.
                logicalConnection.setBusinessStatus(Integer.valueOf(row.getValue("businessStatus")));
                logicalConnection.setCreateInfo(row.getValue("createInfo"));
                logicalConnection.setTag1("LogicalConnection");
                context.addResource(logicalConnection);
            }

            @Override
            public String getEmsDn(){
                // Returns null, so these objects carry no emsdn.
                return null;
            }


            // Single quotes are doubled, so O'Neil becomes O''Neil, and a null name is queried as
            // the text null. The first matching dn is returned; no match or a query error gives
            // null. A new JPASupport is opened for each lookup and released in finally.
            public String findPortByName(String portName){
                String literal = portName == null ? null : portName.replace("'", "''");
                String ql = "SELECT o.dn from Port as o where o. name ='"+literal+"'";
                JPASupport jpaSupport = null;
                try {
                    jpaSupport = new JPASupportSpringImpl();
                    List<Port> ports = JPAUtil.getInstance().findObjects(jpaSupport,	ql);
                    if(ports==null || ports.size() <=0){
                        return null;
                    }
                    return String.valueOf(ports.get(0));
                }catch(Exception e){
                    e.printStackTrace();
                } finally {
                    if (jpaSupport != null) {
                        jpaSupport.release();
                    }
                }
                return null;
            }
        };

        return dataParser;
    }
}
