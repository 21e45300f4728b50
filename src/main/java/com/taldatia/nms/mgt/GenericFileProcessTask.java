/*
 * Task whose parser turns each row into an entity object by reflection. The row's entity_class
 * column names a class, which is created through its no-arg constructor. Every other column
 * becomes a setter call, typed by the column prefix. The finished object is added to the
 * ResourceBuffer as a BObject.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.BObject;

import java.awt.Component;
import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GenericFileProcessTask extends GenericDataSyncTask{
    public final static String COLUMN_NAME_ENTITY_CLASS_NAME = "entity_class";
    /**
     * This column is not skipped like entity_class, so it is also set on the entity through
     * setEmsdn(String).
     */
    public final static String COLUMN_NAME_ENTITY_EMS_DN = "emsdn";

    public GenericFileProcessTask(File file, Component parent) {
        super(file, parent);
    }

    public GenericFileProcessTask(List<File> file,Component parent) {
        super(file, parent);
    }

    @Override
    public DataParser createDataParser() {
        final DataParser parser = new DataParser(
                ) {
            // Overwritten on every row, so getEmsDn reflects the most recently parsed row.
            private String emsdn =null;
            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception {
                String className = row.getValue(COLUMN_NAME_ENTITY_CLASS_NAME);
                emsdn = row.getValue(COLUMN_NAME_ENTITY_EMS_DN);
                // A row without a class name adds nothing.
                if(className!=null){
                    Class cls = Class.forName(className);
                    Object obj = cls.newInstance();
                    List<String> columns = row.getColumns();
                    if(columns!=null){
                        for (String column : columns) {
                                if(column.equals(COLUMN_NAME_ENTITY_CLASS_NAME))
                                    continue;
                                String type=null;
                                String fieldName=column;
                                //去掉值两端的空格
                                String valueString=row.getValue(fieldName).trim();
                                // Text before the first underscore is the type and the rest is the
                                // field: "Date_createTime" calls setCreateTime(Date). "user_name"
                                // has type "user", which matches no case, so it falls back to
                                // setName(String).
                                if(column.contains("_")){
                                    type = column.substring(0,column.indexOf("_"));
                                    fieldName = column.trim().substring(column.indexOf("_")+1);
                                }
                                String setMethodName="set"+fieldName.substring(0,1).toUpperCase()+fieldName.substring(1);
                                Method method = null;

                                Object value=null;
                                if("Date".equals(type)){
                                    method = cls.getMethod(setMethodName,Date.class);
                                    // Dates must match yyyy-MM-dd HH:mm:ss or parse throws, ending
                                    // the row.
                                    value=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(valueString);

                                }
                                if("Integer".equals(type)){
                                    method = cls.getMethod(setMethodName,Integer.class);
                                    value=Integer.parseInt(valueString);
                                }
                                if("Long".equals(type)){
                                    method = cls.getMethod(setMethodName,Long.class);
                                    value=Long.parseLong(valueString);
                                }
                                // Any unprefixed or unrecognised type uses a String setter; a
                                // missing setter throws NoSuchMethodException.
                                if(method == null){
                                    method = cls.getMethod(setMethodName,String.class);
                                    value=valueString;
                                }
                                method.invoke(obj , value);
                        }
                    }
                    context.addResource((BObject)obj);
                }
            }

            @Override
            public String getEmsDn() {
                // Falls back to the task's property under MgtEnv.PROPERTIES_KEY_EMSDN; if that key
                // is absent too, toString throws.
                return emsdn == null?GenericFileProcessTask.this.getProperties().get(MgtEnv.PROPERTIES_KEY_EMSDN).toString():emsdn;
            }
        };
        return parser;
    }
}
