/*
 * Lists the names of the JPA persistence units found on the classpath. getAllPUs finds every
 * META-INF/persistence.xml and parses each one with buildDocument. It hands the DOM to
 * parseDocument, which appends each unit's name to a list; the names are gathered across all files
 * and logged once per file.
 */
package com.taldatia.nms.util.jpa;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.util.ResourceUtils;
import org.springframework.util.xml.DomUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;

public class JpaPUUtil {
    private static Log logger =  LogFactory.getLog(JpaPUUtil.class);
    private static final String META_INF = "META-INF";

    private static final String UNIT_NAME = "name";
    private static final String PERSISTENCE_UNIT = "persistence-unit";

    /**
     * The classpath*: prefix returns matches from every classpath root and jar, not only the
     * first. Names that appear in several files are all kept, with no removal of duplicates.
     */
    public static List<String> getAllPUs()throws Exception{
        ResourcePatternResolver resourcePatternResolver = new PathMatchingResourcePatternResolver();
        Resource[] resources = resourcePatternResolver.getResources("classpath*:" + META_INF + "/persistence.xml");
        List<String> all = new ArrayList<String>();
        for (Resource resource : resources) {
            resource.toString();
            InputStream stream = resource.getInputStream();
            // The stream is closed in finally even when parsing throws; a parse error propagates
            // and stops the scan of the remaining files.
            try {

                // Passing a null handler leaves the parser's default error handling in place.
                Document document = buildDocument((ErrorHandler) null, stream);
                List<String> infos = new ArrayList<String>();
                parseDocument(resource, document, infos);
                all.addAll(infos);
                StringBuffer sb = new StringBuffer();
                for (String info : infos) {
                    sb.append("[" + info + "] ");
                }
                logger.info("[PersistenceUnit] " + resource.getURL().toString() + ":" + sb.toString());
            } finally {
                stream.close();
            }
        }
        return all;
    }

    /**
     * Reads only the direct persistence-unit children of the root element and adds each trimmed
     * name attribute to infos. It returns the same list it was given.
     */
    protected static List<String> parseDocument(Resource resource, Document document,List<String> infos) throws IOException {
        Element persistence = document.getDocumentElement();
        String version = persistence.getAttribute("version");
        URL resourceRootUrl = determinePersistenceUnitRootUrl(resource);
        List<Element> units = DomUtils.getChildElementsByTagName(persistence, PERSISTENCE_UNIT);
        for (Element unit : units) {
           infos.add(unit.getAttribute(UNIT_NAME).trim());
        }
        return infos;
    }



    /**
     * Returns the jar file URL for a jar resource. It returns null when the URL has no META-INF,
     * or when exactly one character separates the last META-INF from the last slash; otherwise it
     * returns everything before the last META-INF. For file:/app/classes/META-INF/persistence.xml,
     * META-INF starts eight characters before the last slash, not nine, so the result is
     * file:/app/classes/.
     */
    protected static URL determinePersistenceUnitRootUrl(Resource resource) throws IOException {
        URL originalURL = resource.getURL();
        String urlToString = originalURL.toExternalForm();

        if (ResourceUtils.isJarURL(originalURL)) {
            return ResourceUtils.extractJarFileURL(originalURL);
        }

        if (!urlToString.contains(META_INF)) {
            return null;
        }

        if (urlToString.lastIndexOf(META_INF) == urlToString.lastIndexOf('/') - (1 + META_INF.length())) {
            return null;
        }
        String persistenceUnitRoot = urlToString.substring(0, urlToString.lastIndexOf(META_INF));
        return new URL(persistenceUnitRoot);
    }

    protected static Document buildDocument(ErrorHandler handler, InputStream stream)
            throws ParserConfigurationException, SAXException, IOException {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness lets DomUtils match persistence-unit by its local name when the file
        // declares the JPA namespace.
        dbf.setNamespaceAware(true);
        // do not resolve external entities
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setExpandEntityReferences(false);
        DocumentBuilder parser = dbf.newDocumentBuilder();
        if (handler != null) {
            parser.setErrorHandler(handler);
        }
        return parser.parse(stream);
    }
}
