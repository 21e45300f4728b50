/*
 * Parses d:\work\cc.xml with dom4j's SAXReader and prints the resulting Document. Before parsing,
 * it switches off external general entities, external parameter entities and external DTD loading
 * wherever the underlying parser supports those features.
 */
package com.taldatia.nms.test;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class TestSAX {
    private Log logger = LogFactory.getLog(getClass());


    public static void main(String[] args) throws DocumentException {
        SAXReader reader = new SAXReader();
        try {
            // do not resolve external entities or DTDs
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            // parser without these features: read as is
        }
        // read throws DocumentException, which main declares, when the file is missing or not
        // well-formed.
        Document read = reader.read(new File("d:\\work\\cc.xml"));
        System.out.println(read);

    }
}
