/*
 * Reads a PON inventory XML export and stores one managed element per OLT or ONU row. main asks
 * for a file path, and parseFile streams the document with StAX, tracking which TABLE it is inside
 * so each ROW goes to processOltRow or processOnuRow. Both builders prefix every DN with emsDn, so
 * setEmsDn must be called before parseFile or the DNs begin with "null". Each element is saved
 * through JpaClient as soon as its row is read.
 */
package com.taldatia.nms.test;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.physical.Managedelement;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

public class SBellPonXMLParser {



    public static void main(String[] args) throws Exception {

        SBellPonXMLParser sBellPonXMLParser = new SBellPonXMLParser();
        sBellPonXMLParser.setEmsDn("asbpon");
        Scanner scanner = new Scanner(System.in);
        System.out.println(" input file name example:  c:\\work\\filename.xml");
        String fileName = scanner.nextLine();
        // Removes surrounding spaces and every double quote, so a quoted path can be pasted. Spaces
        // inside a path are kept.
        fileName = fileName.trim().replace("\"","").trim();

        // Only names ending in .xml, in any letter case, are parsed; anything else prints the
        // usage line and main ends.
        if (fileName == null || !fileName.toLowerCase().endsWith(".xml"))
        {
            System.err.println(" input file name example:  c:\\work\\filename.xml");
        }
        else{
            System.out.println(" file path :" + new File(fileName).getAbsolutePath());
            sBellPonXMLParser.parseFile(new File(fileName));
        }
    }

    private String emsDn = null;

    public String getEmsDn() {
        return emsDn;
    }

    public void setEmsDn(String emsDn) {
        this.emsDn = emsDn;
    }

    public void parseFile(File file) throws Exception {
        XMLInputFactory factory = XMLInputFactory.newInstance();
        // With external entities off, entity references to outside files are not resolved by the
        // reader.
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        FileInputStream in = new FileInputStream(file);
        XMLStreamReader r;
        try {
            // The document is decoded as GB2312. If the reader cannot be created, the stream is
            // closed here before rethrowing, because the finally below does not yet cover it.
            r = factory.createXMLStreamReader(in, "gb2312");
        } catch (Exception e) {
            in.close();
            throw e;
        }

        try {
            // Starts at the current event, START_DOCUMENT, and handles each event before checking
            // hasNext, so the last event is handled too.
            int event = r.getEventType();
            boolean table_olt = false;
            boolean table_onu = false;

            while (true) {
                switch(event) {
                    case XMLStreamConstants.START_ELEMENT:
                        if (r.getLocalName().equals("TABLE")){
                            // A TABLE without a tablename attribute gives null here, and the
                            // equals call then throws NullPointerException.
                            String tableName = r.getAttributeValue(null, "tablename");
                            if (tableName.equals("OLT")){
                                table_olt = true;
                            }

                            if (tableName.equals("ONU")){
                                table_onu = true;
                            }
                        }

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
                        // Any closing TABLE clears both flags, so ROW elements outside an OLT or
                        // ONU table are skipped.
                        if (r.getLocalName().equals("TABLE")){
                            table_olt = false;
                            table_onu = false;
                        }

                        break;
                    case XMLStreamConstants.CHARACTERS:
                        if (r.isWhiteSpace()) {

                        }
                        break;
                }
                if(!r.hasNext()) {
                    break;
                }
                event = r.next();
            }

        }
        finally {
            try {
                // Nested finally so the file stream is closed even when closing the reader throws.
                r.close();
            } finally {
                in.close();
            }
        }

    }



    private void prepareFileWriter(){
        try {
            // Creates or truncates device.txt in the working directory; on IOException the trace
            // is printed and fileWriter stays null.
            fileWriter = new FileWriter("device.txt");
            fileWriter.write("");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private FileWriter fileWriter = null;

    private void processOnuRow(XMLStreamReader r) throws Exception {
        Managedelement managed = new Managedelement();

        // DNs join emsDn, OLTID, PONID and ONUNO with DN_SEPERATOR: with emsDn asbpon, OLTID 3,
        // PONID 1 and ONUNO 7, the parent element DN joins asbpon and 3, the port DN adds 1, and
        // the element DN adds 7. A missing attribute appears as "null".
        managed.setParentmedn(emsDn + SysUtil.DN_SEPERATOR +  r.getAttributeValue(null, "OLTID"));
        managed.setParentportdn(emsDn + SysUtil.DN_SEPERATOR +  r.getAttributeValue(null, "OLTID") + SysUtil.DN_SEPERATOR + r.getAttributeValue(null, "PONID"));
        managed.setSequence(r.getAttributeValue(null, "ONUNO"));
        managed.setName(r.getAttributeValue(null, "NAME"));
        managed.setUserlabel(r.getAttributeValue(null, "DESC"));
        managed.setType(r.getAttributeValue(null, "ONUTYPE"));
        managed.setIpaddress(r.getAttributeValue(null, "IP"));

        // Device type 2 marks an ONU row; processOltRow uses 1.
        managed.setDevicetype(2);
        managed.setTag1(r.getAttributeValue(null, "AUTH"));
        managed.setTag2(r.getAttributeValue(null, "LOID"));
        managed.setTag3(r.getAttributeValue(null, "PWD"));
        managed.setMacaddress(r.getAttributeValue(null, "MAC"));
        managed.setNativeemsname(r.getAttributeValue(null, "OLTID") + SysUtil.DN_SEPERATOR +  r.getAttributeValue(null, "PONID") + SysUtil.DN_SEPERATOR +  managed.getSequence());
        managed.setDn(emsDn + SysUtil.DN_SEPERATOR + managed.getNativeemsname());
        managed.setEmsdn(emsDn);
        managed.setInfo1(r.getAttributeValue(null, "PONID"));
        managed.setSoftwareVersion(r.getAttributeValue(null, "SWVER"));
        managed.setFromWhere(0);
        managed.setInfo2(r.getAttributeValue(null, "OLTID"));


        JpaClient.getInstance().storeObjectByDn(-1L,managed);
    }

    private void processOltRow(XMLStreamReader r) throws Exception {
        Managedelement managed = new Managedelement();
        managed.setName(r.getAttributeValue(null, "DEVNAME"));
        managed.setNativeemsname(r.getAttributeValue(null, "DEVIP"));
        managed.setName(r.getAttributeValue(null, "DEVNAME"));
        managed.setType(r.getAttributeValue(null, "DT"));

        managed.setDevicetype(1);
        managed.setTag1("OLT");
        managed.setSoftwareVersion(r.getAttributeValue(null, "DEVER"));
        // The OLT is keyed by its device IP: its DN is emsDn joined with DEVIP.
        managed.setDn(emsDn + SysUtil.DN_SEPERATOR + managed.getNativeemsname());
        managed.setEmsdn(emsDn);
        managed.setUserlabel(managed.getName());
        managed.setIpaddress(r.getAttributeValue(null, "DEVIP"));
        managed.setFromWhere(0);

        JpaClient.getInstance().storeObjectByDn(-1L,managed);
    }


}
