/*
 * Loads optical-circuit rows from the second sheet of an .xls workbook into the DCIM tables,
 * resolving customers, rooms, racks and ports against the IDC tables. main opens two Oracle
 * connections with auto-commit off, puts them in the connection and connectionDcim fields, runs
 * parse, and commits both only after parse returns. processSheet2 walks a fixed row range and
 * takes a savepoint for each row before handing it to processTicketRow. processTicketRow reads the
 * IDC side through connection, links matching DCIM_ROUTE records to the row, and inserts the
 * circuit through connectionDcim. createPort and createRoute insert new ports and routes, taking
 * ids from per-instance counters.
 */
package com.taldatia.nms.test;

import com.taldatia.nms.util.jdbc.JDBCUtil;

import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DateUtil;

public class ExcelParserTest {
    private Log logger = LogFactory.getLog(getClass());



    /**
     * Session for the IDC_* tables (customers, rooms, racks, ports). It must be set before parse
     * runs. processTicketRow only reads through it, so the per-row savepoint on connectionDcim
     * never has to cover it.
     */
    Connection connection  =null;
    /**
     * Session for the DCIM_* tables, where every write made by processTicketRow goes. setSavepoint
     * in processSheet2 needs auto-commit off on this connection, which main sets.
     */
    Connection connectionDcim  =null;

    public void parse() throws Exception {
        FileInputStream stream = new FileInputStream("d:\\ot.xls");

        HSSFWorkbook excel = new HSSFWorkbook(stream);

        // getSheetAt is 0-based, so index 1 is the workbook's second sheet.
        HSSFSheet sheet2 = excel.getSheetAt(1);
        processSheet2(sheet2);

    }

    /**
     * get cell by column name,  example , char is the alpha in B column name ( B1, B2)
     */

    private HSSFCell getCell(HSSFRow row, char c){
        // Both branches compute c - 65, since c-64-1 equals c-65. So 'A' maps to column 0, 'I'
        // (73) to 8 and 'W' to 22.
        if(c>73){
            return row.getCell(c-64-1);
        }else{
            return row.getCell(c-65);
        }
    }

    private void processSheet2(HSSFSheet sheet) throws SQLException {
        int idx = 3;


        // Covers rows with 0-based indexes 3 to 79. A failure is logged and the loop moves on, so
        // each row stands alone. Writes a row made before it threw are rolled back to the savepoint
        // taken before that row.
        for(;idx<80;idx++){
            HSSFRow row = sheet.getRow(idx);
            if(row==null){
                continue;
            }
            // A fresh savepoint per row means a rollback undoes only this row's DCIM writes.
            // Earlier successful rows stay pending for the commit in main.
            Savepoint savepoint = connectionDcim.setSavepoint();
            try{
                processTicketRow(idx, row);
                System.out.println("success row = " + idx);
            }catch (Exception e){
                // If the rollback itself throws, the SQLException leaves the loop and ends the
                // whole run.
                connectionDcim.rollback(savepoint);
                e.printStackTrace();
                System.err.println("[FAIL] idx = " + idx +"  e = " + e.getMessage());
            }
        }
    }

    /**
     * @throws Exception : throw the exception if failed
     */
    private void processTicketRow(int idx,HSSFRow row) throws Exception {

        if(idx==65){
            System.out.println("idx = " + idx);
        }
        // Column A is only echoed in messages as idx2; the circuit id comes from idx, not from
        // this value. A cell missing from the row makes getCell return null, and the getter then
        // throws NullPointerException, which fails the row. POI's getStringCellValue also throws
        // on a numeric cell.
        double idx2 = getCell(row,'A').getNumericCellValue();
        //CUSTOMER ,  rooma_id,  rackA_id,   portA1_id, portA2_id,    roomZ_id  ,rackZ_id,portZ1_id,portZ2_id ,
        OpticalCircuit oc =  new OpticalCircuit();
        //CUSTOMER  CUSTOMERID

        oc.customer =  getCell(row,'B').getStringCellValue();
        // The customer id comes from the IDC side. A name with no match leaves customerid at -1
        // instead of failing the row.
        oc.customerid =  queryIdByValues(connection,"select id from IDC_CUSTOMER where  name = ?",oc.customer);

        String locationA =  getCell(row,'C').getStringCellValue();
        // Location A can be a room, room/rack, or three parts whose first part is dropped:
        // "X/R1/B02" gives room R1 and rack B02. With four or more parts, neither branch assigns
        // room or rack.
        String[] split = locationA.split("/");
        if(split.length==1){
            oc.rooma =locationA;
            // Only the room is looked up here. racka and racka_id keep the values OpticalCircuit
            // starts with.
            oc.rooma_id  = queryRoomId(connection,oc.rooma);
        }else{


            if(split.length ==2){
                oc.rooma = split[0];
                oc.racka = split[1];
            }
            if(split.length==3){
                oc.rooma = split[1];
                oc.racka = split[2];
            }
            oc.rooma_id  = queryRoomId(connection,oc.rooma);
            // queryRackId matches the rack by name within this room, so the same rack name in two
            // rooms resolves separately.
            oc.racka_id =  queryRackId(connection,oc.racka,oc.rooma);


        }


        String aport = getCell(row, 'D').getStringCellValue();
        if(aport!=null&&!aport.trim().isEmpty()){

            // The port cell holds a pair such as "PortA1/A2", which getDoublePorts splits into
            // PortA1 and PortA2. Each name is then prefixed with the whole location text, e.g.
            // "R1/B02-PortA1". A cell without "/" makes getDoublePorts throw
            // StringIndexOutOfBoundsException, failing the row.
            String[] doublePorts = getDoublePorts(aport);
            String port1 =locationA+"-"+doublePorts[0];
            String port2 =locationA+"-"+doublePorts[1];
            long port1Id = queryPort(connection, port1);
            long port2Id = queryPort(connection, port2);
            oc.porta1 = port1;
            oc.porta2 = port2;
            oc.porta1_id = port1Id;
            oc.porta2_id = port2Id;

        }

        // The A end falls back to the most specific level that is known. With an unknown room,
        // terminala keeps the raw location text plus "-" and the port text. With a known room but
        // unknown rack, it keeps the rack plus the port. Only a known rack with an unresolved
        // first port and a non-blank port cell is an error, and that rolls the row back.
        if(oc.rooma_id<=0){
            oc.rooma = null;
            oc.racka = null;
            oc.porta1 = null;
            oc.porta2 = null;
            oc.terminala = locationA + (isEmpty(aport)?"":"-"+aport);
        }else{
            if(oc.racka_id<=0){
                // If racka is null and the port cell is blank, the concatenation yields the text
                // "null", which is blanked just before the insert.
                oc.terminala = oc.racka + (isEmpty(aport)?"":"-"+aport);
                oc.racka = null;
                oc.porta1 = null;
                oc.porta2 = null;

            }else{
                if(oc.porta1_id<=0){
                    if(!isEmpty(aport)){
                        throw new  Exception("端口未初始化: locationa = "+locationA+" ,port = "+aport);

                    }
                }
            }
        }



        oc.TYPE =  getCell(row, 'E').getStringCellValue();

        String locationZ =  getCell(row,'L').getStringCellValue();

        // The Z location splits the same way as A, but the room is looked up again below for every
        // split size. For a one-part location, rackz is not assigned from the text.
        split = locationZ.split("/");


        if(split.length==1){
            oc.roomz =locationZ;
            oc.roomz_id  = queryRoomId(connection,oc.roomz);
        }
        if(split.length ==2){
            oc.roomz = split[0];
            oc.rackz = split[1];
        }
        if(split.length==3){
            oc.roomz = split[1];
            oc.rackz = split[2];
        }

        oc.roomz_id  = queryRoomId(connection,oc.roomz);
        oc.rackz_id =  queryRackId(connection,oc.rackz,oc.roomz);

        String zport = getCell(row, 'M').getStringCellValue();
        if(zport!=null&&!zport.trim().isEmpty()){
            // Unlike column D, the Z port is resolved only when it contains "/". A single-port
            // text leaves portz1_id unresolved, which with a known rack fails the row below if
            // portz1_id is still zero or less.
            if(zport.contains("/")){

                String[] doublePorts = getDoublePorts(zport);
                String port1 =locationZ+"-"+doublePorts[0];
                String port2 =locationZ+"-"+doublePorts[1];
                long port1Id = queryPort(connection, port1);
                long port2Id = queryPort(connection, port2);
                oc.portz1 = port1;
                oc.portz2 = port2;
                oc.portz1_id = port1Id;
                oc.portz2_id = port2Id;
            }
        }
        if(oc.roomz_id<=0){
            oc.roomz = null;
            oc.rackz = null;
            oc.portz1 = null;
            oc.portz2 = null;
            oc.terminalz = locationZ+ (isEmpty(zport)?"":"-"+zport);
        }else{
            if(oc.rackz_id<=0){
                // If rackz is null, terminalz starts with "null". Only the exact text "null" is
                // blanked before the insert, so "null-PortB1" is kept.
                oc.terminalz = oc.rackz+ (isEmpty(zport)?"":"-"+zport);
                oc.rackz = null;
                oc.portz1 = null;
                oc.portz2 = null;

            }
            else{
                if(oc.portz1_id<=0){
                    if(!isEmpty(zport)){
                        oc.terminalz = oc.portz1;
                        oc.portz1 = null;
                        throw new  Exception("端口未初始化: location = "+locationZ+" ,port = "+zport);
                    }
                }
            }
        }

        oc.TERMINALZTYPE =  getCell(row,'N').getStringCellValue();
        oc.BANDWITH =  getCell(row,'O').getStringCellValue();
        String v_t = getCell(row, 'T').getStringCellValue();
        // A null cell and the literal text "N/A" both store an empty string.
        oc.CUSTOMERSFIBERNO = v_t==null?"":v_t.equals("N/A")?"":v_t;
        oc.FIBERNO =  getCell(row, 'S').getStringCellValue();
        // Numeric cells are cast to int, dropping any fraction, so 12.9 becomes 12.
        oc.FIBERNUM =  (int) getCell(row, 'P').getNumericCellValue();
        oc.FIBERNUM_CORE =  (int) getCell(row, 'U').getNumericCellValue();
        oc.REMARK =  getCell(row,'W').getStringCellValue();
        // Dates come from numeric cells only; a text date in Q or R stores null.
        oc.REQUIREDFINISHDATE =  toDate(getCell(row,'Q'));
        oc.FINISHDATE  = toDate(getCell(row,'R'));

        String route1a =   getCell(row,'F').getStringCellValue();
        String route1z =   getCell(row,'G').getStringCellValue();
        String route2a =   getCell(row,'H').getStringCellValue();
        String route2z =   getCell(row,'I').getStringCellValue();
        // 更新路由表，ROUTE.FIBERROUTEID = 行号，seq: 1=正路由 2=反路由

        if(route1z!=null&&!route1z.isEmpty()){
            // Route 1 is matched by its port pair. route1z, e.g. "PortB1/B2", becomes PortB1 and
            // PortB2, which are bound to PORTZ1 and PORTZ2.
            String sql1 = "select id from DCIM_ROUTE where ( PORTZ1 = ? and PORTZ2 = ?)";
            String sql2 = "select id from DCIM_ROUTE where ( PORTA1 = ? and PORTA2 = ?)";


            // queryIdByValues returns -1 when nothing matches, so l < 0 means not found. If
            // several routes match, the first row wins.
            long l  = queryIdByValues(connectionDcim,sql1,getDoublePorts(route1z)[0],getDoublePorts(route1z)[1]);
            // If no route matches on the Z pair, it is tried as the A pair. A match there means
            // the route is stored reversed, so every A/Z field pair is swapped and written back.
            // It then gets the same seq and FIBERROUTEID as a direct hit.
            if(l<0){
                l  = queryIdByValues(connectionDcim,sql2,getDoublePorts(route1z)[0],getDoublePorts(route1z)[1]);
                if(l>0){
                    System.err.println("反了！！！！！！！！！！！route1：idx2 = "+idx2);
                    // Loads the whole route by id through JDBCUtil, so the object with swapped
                    // fields can be written back in full.
                    DCIM_ROUTE route = (DCIM_ROUTE) JDBCUtil.queryObjectById(connectionDcim, DCIM_ROUTE.class, "DCIM_ROUTE", l);
                    switchValue(route,"rooma","roomz");
                    switchValue(route,"rooma_id","roomz_id");
                    switchValue(route,"racka_id","rackz_id");
                    switchValue(route,"racka","rackz");
                    switchValue(route,"porta1_id","portz1_id");
                    switchValue(route,"porta1","portz1");
                    switchValue(route,"porta2_id","portz2_id");
                    switchValue(route,"porta2","portz2");

                    // toDB is a static JDBCUtil flag, set only around this update and cleared
                    // straight after it.
                    JDBCUtil.toDB = true;
                    JDBCUtil.updateObjectById(connectionDcim, route, "DCIM_ROUTE");
                    JDBCUtil.toDB = false;
                    linkRoute(l, 1, idx);

                    System.out.println("-------------------------------- 序列="+idx2+" 路由1 ");


                }else{
                    System.err.println("无法找到ROUTE1 : row = " + idx+ " idx2 = " + idx2);
                }
            }else{
                // A direct hit links the route with seq 1 and the sheet row index as FIBERROUTEID.
                // Both values are ints written into the SQL text.
                JDBCUtil.executeUpdate(connectionDcim,"update DCIM_ROUTE set seq = 1,FIBERROUTEID = "+idx+" where id = "+l);
                if(rs.contains(l)){
                    System.out.println("1!!!!!!!!!!!!!!! = idx2 ="+idx2);
                }
            }
        }


        if(route2z!=null&&!route2z.isEmpty()){
            String sql1 = "select id from DCIM_ROUTE where ( PORTZ1 = ? and PORTZ2 = ?) ";
            String sql2 = "select id from DCIM_ROUTE where ( PORTA1 = ? and PORTA2 = ?) ";


            long l  = queryIdByValues(connectionDcim, sql1, getDoublePorts(route2z)[0], getDoublePorts(route2z)[1]);
            if(l<0){
                l  = queryIdByValues(connectionDcim, sql2, getDoublePorts(route2z)[0], getDoublePorts(route2z)[1]);
                if(l>0){
                    System.err.println("反了！！！！！！！！！！！route2：idx2 = "+idx2);
                    DCIM_ROUTE route = (DCIM_ROUTE) JDBCUtil.queryObjectById(connectionDcim, DCIM_ROUTE.class, "DCIM_ROUTE", l);
                    switchValue(route,"rooma","roomz");
                    switchValue(route,"rooma_id","roomz_id");
                    switchValue(route,"racka_id","rackz_id");
                    switchValue(route,"racka","rackz");
                    switchValue(route,"porta1_id","portz1_id");
                    switchValue(route,"porta1","portz1");
                    switchValue(route,"porta2_id","portz2_id");
                    switchValue(route,"porta2","portz2");

                    JDBCUtil.toDB = true;
                    JDBCUtil.updateObjectById(connectionDcim,route,"DCIM_ROUTE");
                    JDBCUtil.toDB = false;
                    linkRoute(l, 2, idx);
                    System.out.println("-------------------------------- 序列="+idx2+" 路由2 ");
                }else{
                    System.err.println("无法找到ROUTE2 : row = " + idx + " idx2 = "+idx2);
                }
            }else{
                JDBCUtil.executeUpdate(connectionDcim,"update DCIM_ROUTE set seq = 2,FIBERROUTEID = "+idx+" where id = "+l);
                if(rs.contains(l)){
                    System.out.println("2!!!!!!!!!!!!!!! = idx2 ="+idx2);
                }
            }

        }


        // The sheet row index keys the circuit and its DCIM_APPLY_CIRCUIT record, and is also the
        // FIBERROUTEID of its routes, tying all three to one row. Row indexes 3 to 79 give ids 3
        // to 79.
        oc.id = idx;
        if(oc.terminala!=null&&oc.terminala.equals("null")){
            oc.terminala ="";
        }
        if(oc.terminalz!=null&&oc.terminalz.equals("null")){
            oc.terminalz ="";
        }

        // Both inserts run after the route updates and on the same connection, so a failure in
        // either one also rolls back this row's route links.
        JDBCUtil.insertObject(connectionDcim,oc,"DCIM_OPTICAL_CIRCUIT");


        JDBCUtil.execute(connectionDcim,"insert into DCIM_APPLY_CIRCUIT (id) values ("+idx+") ");
    }

    /**
     * swap the values of 2 fields
     * @throws Exception
     */
    private void switchValue(Object obj,String fieldAName,String fieldZName) throws Exception {
        // getDeclaredField finds only fields declared on the object's own class, not inherited
        // ones. A wrong name throws NoSuchFieldException, which fails the row.
        Field fieldA = obj.getClass().getDeclaredField(fieldAName);
        Field fieldZ = obj.getClass().getDeclaredField(fieldZName);

        Object valueA = fieldA.get(obj);
        Object valueZ = fieldZ.get(obj);

        Object tempa = valueA;
        Object tempz = valueZ;
        // Each pair passed in must share a type, or set throws IllegalArgumentException. Primitive
        // fields such as the ids take the boxed value read from their partner.
        fieldA.set(obj, tempz);
        fieldZ.set(obj, tempa);
    }

    private HashSet<Long> rs = new HashSet<Long>();

    /**
     * Sets seq and FIBERROUTEID of a route found reversed, as the direct-hit update does.
     */
    private void linkRoute(long routeId, int seq, int idx) throws SQLException {
        // Binds the values as parameters, writing the same two columns that the direct-hit update
        // writes through SQL text.
        PreparedStatement statement = connectionDcim.prepareStatement("update DCIM_ROUTE set seq = ?,FIBERROUTEID = ? where id = ?");
        try {
            statement.setInt(1, seq);
            statement.setInt(2, idx);
            statement.setLong(3, routeId);
            statement.executeUpdate();
        } finally {
            statement.close();
        }
    }

    /**
     * Binds each value as a string, in order, to the placeholders and returns the first column of
     * the first row only. -1 means no row, so callers treat -1 or below as not found. The result
     * set and statement are closed in finally blocks, even on the early return.
     */
    private long queryIdByValues(Connection connection, String sql, String... values) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        try {
            for (int i = 0; i < values.length; i++) {
                statement.setString(i + 1, values[i]);
            }
            ResultSet resultSet = statement.executeQuery();
            try {
                if (resultSet.next()) {
                    return resultSet.getLong(1);
                }
            } finally {
                resultSet.close();
            }
        } finally {
            statement.close();
        }
        return -1;
    }

    private boolean isEmpty(String s){
        // Whitespace-only text such as "  " counts as empty.
        return s==null||s.trim().isEmpty();
    }

    private Date toDate(HSSFCell cell){
        // Only numeric cells convert: the stored Excel serial number becomes a Date through
        // DateUtil.getJavaDate. String or blank cells give null, and a null cell throws
        // NullPointerException.
        if(cell.getCellType()== HSSFCell.CELL_TYPE_NUMERIC){
            short format = cell.getCellStyle().getDataFormat();
            SimpleDateFormat sdf = null;
            if (format == 14 || format == 31 || format == 57 || format == 58) {
                //日期
                sdf = new SimpleDateFormat("yyyy-MM-dd");
            } else if (format == 20 || format == 32) {
                //时间
                sdf = new SimpleDateFormat("HH:mm");
            }
            double value = cell.getNumericCellValue();
            Date date = DateUtil.getJavaDate(value);
            return date;
        }


        return  null;
    }
    private Date toDate(String dateText){
        dateText = dateText.replaceAll("Aug","8").replaceAll("Sep","9");

        return  null;
    }
    private String[] getDoublePorts(String leftValue){
        // Builds the second name from the first by replacing its last two characters with the
        // text's last two. "PortA1/A2" gives "PortA1" and "Port" + "A2" = "PortA2", while
        // "Port9/10" gives "Port9" and "Por10".
        String left1 = leftValue.substring(0, leftValue.lastIndexOf("/"));
        String left2 = left1.substring(0,left1.length()-2)+
               leftValue.substring(leftValue.length()-2,leftValue.length());
        return  new String[]{left1,left2};
    }
    private void processSheet(HSSFSheet sheet) {
        System.out.println("");
        System.out.println("sheet = " + sheet.getSheetName());
        if(sheet.getSheetName().equals("MMR301-2F IT RACK")){
            System.out.println("sheet = " + sheet);
        }
        int idx = 3;

        for(;idx<1000;idx++){
            HSSFRow row = sheet.getRow(idx);
            if(row==null){
                break;
            }
            HSSFCell left = row.getCell(7);
            if(left ==null){
                break;
            }
            HSSFCell right = row.getCell(8);
            try{
                String leftValue = left.getStringCellValue();
                String left1 = leftValue.substring(0, leftValue.lastIndexOf("/"));
                String left2 = left1.substring(0,left1.length()-2)+
                        leftValue.substring(leftValue.length()-2,leftValue.length());
                long left1Id = queryPort(connection, left1);
                if(left1Id<0){
                    left1Id = createPort(connection,left1);
                }
                long left2Id = queryPort(connection, left2);
                if(left2Id<0){
                    left2Id = createPort(connection, left2);
                }

                String rightValue = right.getStringCellValue();
                if(rightValue.equals("2F/IT RACK/A01-SDF-(36-37)U-PortA1/A2")){
                    System.out.println("rightValue = " + rightValue);
                }
                String right1 = rightValue.substring(0, rightValue.lastIndexOf("/"));
                String right2 = right1.substring(0,right1.length()-2)+
                        rightValue.substring(rightValue.length()-2,rightValue.length());
                long right1Id = queryPort(connection, right1);
                if(right1Id<0){
                    right1Id = createPort(connection,right1);
                }
                long right2Id = queryPort(connection, right2);
                if(right2Id<0){
                    right2Id = createPort(connection, right2);
                }

                createRoute(left1,left1Id, left2,left2Id,right1,right1Id,right2,right2Id);

            }catch (SQLException e){
                logger.error(e,e);
            }
        }
    }

    /**
     * Next id for createPort. It is kept in memory per instance and restarts at 10000 on every
     * run.
     */
    long portStartId = 10000;

    //MMR301/B02-ODF-1-Port97

    public long createPort(Connection connection, String portName) throws SQLException {
        // The cap makes createPort throw once this instance has handed out 990000 ids (10000 to
        // 999999).
        if(portStartId>=1000000){
            throw new SQLException("portstartid tooo big : "+portStartId);
        }
        // The name needs three "/" parts with a "-" in the last one. "3F/MMR301/B02-ODF-1-Port97"
        // gives room MMR301, rack B02, and module "ODF-1", the text between the first "-" and the
        // last "-Port". Fewer parts throw ArrayIndexOutOfBoundsException.
        String[] split = portName.split("/");
        String rackName = split[2].substring(0,split[2].indexOf("-"));//B02
        String roomName =split[1];
        int i = split[2].indexOf("-")+1;
        int j = split[2].lastIndexOf("-Port");
        String module = split[2].substring(i, j);//1
        // rackId comes from IDC_RACK by rack and room name. It is stored as linkrackid even when
        // it is -1.
        long rackId = queryRackId(connection,rackName,roomName);
        System.out.println("port="+portName + ",  module=" + module+" ,rackId = "+rackId+" rackName="+rackName);

        PreparedStatement prepareStatement = connection.prepareStatement("insert into IDC_PORT(id,name,status,modifytime,operator,linkrackid,type,modulename,rackname,comments) values (?,?,?,?,?,?,?,?,?,?)");

        // Post-increment: the first port gets 10000 and the counter moves to 10001.
        long id = portStartId++;
        prepareStatement.setLong(1,id);
        prepareStatement.setString(2,portName);
        // New ports are written with status 1 and type 3. createRoute later sets the status of its
        // four ports to 3.
        prepareStatement.setInt(3,1);
        prepareStatement.setDate(4,new java.sql.Date(System.currentTimeMillis()));
        prepareStatement.setString(5,"admin");
        prepareStatement.setLong(6,rackId);
        prepareStatement.setInt(7,3);
        prepareStatement.setString(8,module);
        prepareStatement.setString(9,rackName);
        prepareStatement.setString(10, "alex");
        prepareStatement.execute();
        prepareStatement.close();
        return  id;
    }
    /**
     * Next DCIM_ROUTE id for createRoute, kept per instance with the same 10000 start and 1000000
     * cap as ports.
     */
    long routeStartId = 10000;
    public void createRoute(String porta1, long porta1Id,String porta2, long porta2Id,String portz1, long portz1Id,String portz2, long portz2Id) throws SQLException {
        if(routeStartId>=1000000){
            throw new SQLException("routeStartId tooo big : "+routeStartId);
        }
        // Room and rack come from porta1 and portz1 only, parsed as in createPort: the second part
        // is the room, and the third part up to its first "-" is the rack. porta2 and portz2 are
        // not parsed.
        String[] split = porta1.split("/");
        String racka = split[2].substring(0, split[2].indexOf("-"));
        String rooma =split[1];
        // The IDC lookups go through connection, while the route insert below goes through
        // connectionDcim.
        long racka_id = queryRackId(connection, racka, rooma);
        long rooma_id = queryRoomId(connection, rooma);


        split =portz1.split("/");
        String rackz = split[2].substring(0, split[2].indexOf("-"));
        String roomz =split[1];
        long rackz_id = queryRackId(connection, rackz, roomz);
        long roomz_id =queryRoomId(connection,roomz);

        PreparedStatement prepareStatement = connectionDcim.prepareStatement("insert into DCIM_ROUTE(id,porta1,porta1_id,porta2,porta2_id,portz1,portz1_id,portz2,portz2_id,rooma,rooma_id,roomz,roomz_id,racka,racka_id,rackz,rackz_id,patchadd_id) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

        prepareStatement.setLong(1,routeStartId++);
        prepareStatement.setString(2,porta1);
        prepareStatement.setLong(3,porta1Id);
        prepareStatement.setString(4,porta2);
        prepareStatement.setLong(5,porta2Id);

        prepareStatement.setString(6,portz1);
        prepareStatement.setLong(7,portz1Id);
        prepareStatement.setString(8,portz2);
        prepareStatement.setLong(9,portz2Id);

        prepareStatement.setString(10,rooma);
        prepareStatement.setLong(11,rooma_id);
        prepareStatement.setString(12,roomz);
        prepareStatement.setLong(13,roomz_id);
        prepareStatement.setString(14,racka);
        prepareStatement.setLong(15,racka_id);
        prepareStatement.setString(16,rackz);
        prepareStatement.setLong(17,rackz_id);

        prepareStatement.setLong(18, 999);
        prepareStatement.execute();
        prepareStatement.close();


        // One prepared statement is rebound and run four times, once per port name. A name with no
        // IDC_PORT row updates nothing.
        PreparedStatement statement = connection.prepareStatement("update IDC_PORT set status = 3 where name = ?");
        statement.setString(1, porta1);
        statement.executeUpdate();
        statement.setString(1, porta2);
        statement.executeUpdate();
        statement.setString(1, portz1);
        statement.executeUpdate();
        statement.setString(1, portz2);
        statement.executeUpdate();
        statement.close();

    }

    long circuitStartId = 10000;

    public void createCircuit(String porta1, long porta1Id,String porta2, long porta2Id,String portz1, long portz1Id,String portz2, long portz2Id) throws SQLException {
        PreparedStatement prepareStatement = connectionDcim.prepareStatement("insert into DCIM_OPTICAL_CIRCUIT(id,porta1,porta1_id,porta2,porta2_id,portz1,portz1_id,portz2,portz2_id,rooma,rooma_id,roomz,roomz_id,racka,racka_id,rackz,rackz_id,patchadd_id) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

    }
    public long queryPort(Connection connection,String portName) throws SQLException {
        if(portName.equals("2F/IT RACK/A02-SDF-(36-37)U-PortB5")){
            System.out.println("connection = " + connection);
        }
        //MMR301/B02-ODF-1-Port97
        String sql = "select id from IDC_PORT where name = ?";
        // Looks the port up by exact name on IDC_PORT. An SQLException while reading the row is
        // logged and treated as not found. One thrown by prepareStatement or executeQuery
        // propagates to the caller.
        PreparedStatement statement = connection.prepareStatement(sql);
        statement.setString(1, portName);
        ResultSet resultSet = statement.executeQuery();
        try {
            if(resultSet .next())
            {
                long id = resultSet.getLong(1);
                return id;
            }
        }catch (SQLException e){
            logger.error(e,e);
        }finally {
            resultSet.close();
            statement.close();
        }

        // not found: retry with the 3F prefix
        if(!portName.startsWith("3F")){
            // The retried name starts with "3F", so the recursion stops after one extra lookup.
            // "MMR301/B02-ODF-1-Port97" tries "3F/MMR301/B02-ODF-1-Port97" and then returns -1.
            return queryPort(connection,"3F/"+portName);
        }




        System.err.println("Faild find ptp : "+portName);
        return -1;
    }

    public long queryRackId(Connection connection,String rackName,String roomName) throws SQLException {
        // A null room returns -1 without a query, so an unresolved room name passes through as not
        // found.
        if(roomName ==null){
            return -1;
        }
        // Racks are keyed by name and room name together, and the first match wins.
        String sql = "select id from IDC_RACK where name = ? and roomname = ?";
        PreparedStatement statement = connection.prepareStatement(sql);
        statement.setString(1, rackName);
        statement.setString(2, roomName);
        ResultSet resultSet = statement.executeQuery();
        try {
            if(resultSet .next())
            {
                return resultSet.getLong(1);
            }
        }catch (SQLException e){
            logger.error(e,e);

        }finally {
            resultSet.close();
            statement.close();
        }

        return -1;
    }

    public long queryRoomId(Connection connection,String roomName) throws SQLException {
        if(roomName ==null){
            return -1;
        }
        // Looks the room up by exact name. It returns -1 for a null name, for no match, or for an
        // SQLException while reading the row, which is only logged.
        String sql = "select id from IDC_ROOM where name = ?";
        PreparedStatement statement = connection.prepareStatement(sql);
        statement.setString(1, roomName);
        ResultSet resultSet = statement.executeQuery();
        try {
            if(resultSet .next())
            {
                return resultSet.getLong(1);
            }
        }catch (SQLException e){
            logger.error(e,e);

        }finally {
            resultSet.close();
            statement.close();
        }

        return -1;
    }

    public static void main(String[] args) throws Exception {
        String[] ptps = new String[]{"MMR301/B02-ODF-1-Port97", "MMR301/B02-ODF-1-Port98", "MMR301/B02-ODF-1-Port99",
                "MMR301/B02-ODF-1-Port100", "TBE-A/A01-ODF-7-Port01", "TBE-A/A01-ODF-7-Port02", "HALL304/DD04-ODF-3-Port49",
                "HALL304/DD04-ODF-3-Port50"};
        System.out.println(new OpticalCircuit().rooma_id<0);
        // Loads the Oracle driver class before opening the connections.
        Class.forName("oracle.jdbc.driver.OracleDriver");
        Connection connection = DriverManager.getConnection("jdbc:oracle:thin:@203.0.113.10:1521:orcl", "idc_hk", "<password>");
        // Auto-commit is off so processSheet2 can use savepoints and every change waits for the
        // commits below.
        connection.setAutoCommit(false);

        Connection connection2 = DriverManager.getConnection("jdbc:oracle:thin:@203.0.113.10:1521:orcl", "dcim_hk", "<password>");
        // The second account serves the DCIM tables with the same auto-commit setting; the two
        // accounts share one database URL.
        connection2.setAutoCommit(false);
        ExcelParserTest excelParserTest = new ExcelParserTest();
        excelParserTest.connection = connection;
        excelParserTest.connectionDcim = connection2;
        // If parse throws, main leaves before either commit or close.
        excelParserTest.parse();

        // The two commits are separate, IDC first and then DCIM, so a failure between them leaves
        // one committed and the other not.
        connection.commit();
        connection.close();

        connection2.commit();
        connection2.close();
    }




}
