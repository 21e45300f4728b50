/*
 * Streams a device dump with StAX and stores its rows as Managedelement records. Rows inside a
 * TABLE whose tablename is OLT become OLT elements, and rows inside an ONU table become ONU
 * elements. Each record is stored by DN through JpaClient with the emsDn prefix, and both counts
 * plus the elapsed seconds feed the summary from getInfo. setEmsDn must be called before
 * parseFile. The counters are not reset, so reusing one parser adds to earlier totals.
 */
package com.taldatia.nms.node.test;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.physical.Managedelement;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

public class SBellPonXMLParser {

    private String info = null;
    private int oltNumber=0;
    private int onuNumber=0;
    /**
     * Stays -1 until a parseFile call completes.
     */
    private long seconds = -1;

    public String getInfo() {
        // The summary reads, in Chinese, that sync finished, followed by the OLT count, the ONU
        // count and the seconds taken.
        return "同步结束,OLT数:"+oltNumber+" ONU数:"+onuNumber+" 耗时 "+seconds+" 秒";
    }

    public static void main(String[] args) throws Exception {
        SBellPonXMLParser sBellPonXMLParser = new SBellPonXMLParser();
        sBellPonXMLParser.setEmsDn("asbpon");
        sBellPonXMLParser.parseFile(new File("e:\\work\\gb2.xml"));
    }

    /**
     * If left null, every DN is built with the literal text null as its prefix.
     */
    private String emsDn = null;

    public String getEmsDn() {
        return emsDn;
    }

    public void setEmsDn(String emsDn) {
        this.emsDn = emsDn;
    }

    public void parseFile(File file) throws Exception
    {
        long t1 = System.currentTimeMillis();
        XMLInputFactory factory = XMLInputFactory.newInstance();
        // external entities are not resolved
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);

        // This charset name is passed to the reader, which decodes the stream with it.
        String readCode = "gb2312";
        FileInputStream in = new FileInputStream(file);
        XMLStreamReader r;
        try {
            r = factory.createXMLStreamReader(in,readCode);
        } catch (Exception e) {
            // The finally block below has not been reached yet, so the stream is closed here
            // before rethrowing.
            in.close();
            throw e;
        }
        try {
            // The reader starts on START_DOCUMENT, so the first event is handled before next() is
            // called. The loop ends once hasNext() is false.
            int event = r.getEventType();
            boolean table_olt = false;
            boolean table_onu = false;
            while (true) {
                switch(event) {
                    case XMLStreamConstants.START_DOCUMENT:
                        break;
                    case XMLStreamConstants.START_ELEMENT:
                        if (r.getLocalName().equals("TABLE")){
                            String tableName =  r.getAttributeValue(null, "tablename");
                            // Every TABLE needs a tablename attribute; without one,
                            // getAttributeValue returns null and equals throws.
                            if (tableName.equals("OLT")){
                                table_olt = true;
                            }
                            if (tableName.equals("ONU")){
                                table_onu = true;
                            }
                        }
                        // A ROW is stored only while inside an OLT or ONU table, and its
                        // attributes are read now, at its start tag.
                        if (r.getLocalName().equals("ROW")){
                            if (table_olt){
                                processOltRow(r);
                            }
                            if (table_onu){
                                processOnuRow(r);
                            }
                        }
                        break;
                    case XMLStreamConstants.END_ELEMENT:
                        // Any TABLE end clears both flags, so later ROWs outside an OLT or ONU
                        // table are skipped.
                        if (r.getLocalName().equals("TABLE")){
                            table_olt = false;
                            table_onu = false;
                        }
                        break;
                    case XMLStreamConstants.CHARACTERS:
                        if (! r.isWhiteSpace()){
                        }
                        break;
                    case XMLStreamConstants.COMMENT:
                        break;
                    case XMLStreamConstants.SPACE:
                        break;
                }
                if ( !r.hasNext()) {
                    break;
                }
                event = r.next();
            }
        } finally {
            r.close();
            in.close();
        }
        long t2 = System.currentTimeMillis();
        // Integer division truncates to whole seconds; for example, 2500 ms gives 2.
        seconds = (t2-t1)/1000;
    }

    private FileWriter fileWriter =null;
    private void prepareFileWriter(){
        try {
            fileWriter= new FileWriter("device.txt");
            fileWriter.write("");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void processOnuRow(XMLStreamReader r) throws Exception {
        Managedelement managed = new Managedelement();
        // The parent element DN is emsDn plus OLTID, and the parent port DN adds PONID. An absent
        // attribute becomes the text null.
        managed.setParentmedn(emsDn+ SysUtil.DN_SEPERATOR+r.getAttributeValue(null,"OLTID"));
        managed.setParentportdn(emsDn+ SysUtil.DN_SEPERATOR+r.getAttributeValue(null, "OLTID")+ SysUtil.DN_SEPERATOR+ r.getAttributeValue(null,"PONID"));
        managed.setSequence(r.getAttributeValue(null, "ONUNO"));
        managed.setName(r.getAttributeValue(null,"NAME"));
        managed.setUserlabel(r.getAttributeValue(null,"DESC"));
        managed.setType(r.getAttributeValue(null,"ONUTYPE"));
        managed.setIpaddress(r.getAttributeValue(null,"IP"));
        managed.setDevicetype(2);
        managed.setTag1(r.getAttributeValue(null,"AUTH"));
        managed.setTag2(r.getAttributeValue(null,"LOID"));
        managed.setTag3(r.getAttributeValue(null,"PWD"));
        managed.setMacaddress(r.getAttributeValue(null,"MAC"));
        // With OLTID A, PONID 3 and ONUNO 7, the native name is A, 3 and 7 joined by
        // SysUtil.DN_SEPERATOR, and the DN puts emsDn in front of it.
        managed.setNativeemsname(r.getAttributeValue(null,"OLTID")+SysUtil.DN_SEPERATOR+
                r.getAttributeValue(null, "PONID")+SysUtil.DN_SEPERATOR+ managed.getSequence());
        managed.setDn(emsDn+ SysUtil.DN_SEPERATOR+managed.getNativeemsname());
        managed.setEmsdn(emsDn);
        managed.setInfo1(r.getAttributeValue(null,"PONID"));
        managed.setSoftwareVersion(r.getAttributeValue(null,"SWVER"));
        // The count rises only after the store returns; a store exception aborts the whole parse.
        JpaClient.getInstance().storeObjectByDn(-1,managed);
        onuNumber ++;
    }

    private void processOltRow(XMLStreamReader r) throws Exception {
        Managedelement managed = new Managedelement();
        managed.setName(r.getAttributeValue(null,"DEVNAME"));
        managed.setNativeemsname(r.getAttributeValue(null,"DEVIP"));
        managed.setName(r.getAttributeValue(null,"DEVNAME"));
        managed.setType(r.getAttributeValue(null,"DT"));
        // Device type 1 marks OLTs and 2 marks ONUs in this parser.
        managed.setDevicetype(1);
        managed.setTag1("OLT");
        managed.setSoftwareVersion(r.getAttributeValue(null,"DEVER"));
        // The DN is emsDn plus DEVIP, so it matches an ONU's parent element DN only when that
        // ONU's OLTID equals this DEVIP.
        managed.setDn(emsDn+ SysUtil.DN_SEPERATOR+managed.getNativeemsname());
        managed.setEmsdn(emsDn);
        managed.setUserlabel(managed.getName());
        managed.setIpaddress(r.getAttributeValue(null,"DEVIP"));
        JpaClient.getInstance().storeObjectByDn(-1,managed);
        oltNumber ++;
    }
}
