/*
 * Loads objects described in the classpath resource TabletConfig.xml into the database in one SAX
 * pass. The constructor starts a Spring context and a JPA context, then reads
 * dataloader.properties into two tables. One maps element paths to classes; the other maps class
 * simple names to per-tag field mappings. During the parse, startElement extends a dotted path of
 * open elements and pushes a new instance whenever that path maps to a class. characters sets that
 * instance's fields from child element text through setters found by reflection. endElement pops
 * the instance and saves it, and endDocument ends the JPA context.
 */
package com.taldatia.nms.dataloader;

import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.BObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that reads TabletConfig.xml and saves the objects described in it,
 * using the tag-to-class and tag-to-field mappings from dataloader.properties.
 */
public class TabletConfigParser extends DefaultHandler {
    private static final Logger _logger = Logger.getLogger(TabletConfigParser.class);

    /**
     * Static, so each new parser overwrites the file location that SaxParsingWithXMLReader later
     * opens.
     */
    private static File tabletFile = null;
    /**
     * Dotted path of the open elements from the root, such as a.b.c; tag2class keys are matched
     * against this full path, not against the bare tag name.
     */
    String element = "";
    /**
     * Keys are element paths taken from the tag2class property; values are the classes
     * instantiated when an element with that path opens.
     */
    Map<String, Class> tag2ClassMap = new HashMap<String, Class>();
    /**
     * Keyed by class simple name, so two mapped classes with the same simple name share one entry;
     * each inner map is keyed by child tag name.
     */
    Map<String, Map<String, Tag2Field>> class2FieldMapping = new HashMap<String, Map<String, Tag2Field>>();
    /**
     * Holds one entry per open mapped element: the new object, or null when instantiation failed,
     * so every push in startElement has a matching pop in endElement.
     */
    Stack stack = new Stack();
    // Text of the current element so far, gathered across characters() calls.
    StringBuilder text = new StringBuilder();

    /**
     * Prepared in initJpa, passed to every save, and ended in endDocument.
     */
    JPAContext context = null;
    //application context
    String[] locations = {
            "appserver-spring.xml"
    };
    ApplicationContext appctx;

    /**
     * The JPA context is prepared before the mappings load. A URISyntaxException while locating
     * the resources is only logged, which leaves the maps partly or wholly empty.
     */
    public TabletConfigParser() {
        _logger.info("TabletConfigParser Created");
        initJpa();

        try {
            initConfig();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            _logger.error(e);
        }

    }


    /**
     * initialize spring and persistence environment<br>
     */
    private void initJpa() {

        appctx = new ClassPathXmlApplicationContext(locations);
        context = JPAContext.prepareContext();

    }

    /**
     * save object to database <br>
     *
     * @param obj
     */
    private void saveObj(BObject obj) {
        try {
            // Each object is saved through the shared context with -1L as the second argument. A
            // failure is logged with its message only, and the parse goes on.
            JPAUtil.getInstance().saveObject(context, -1L, obj);
        } catch (Exception e) {
            _logger.error(e.getMessage());
        }
    }

    /**
     * end persistence environment<br>
     */
    private void endJpa() {

        try {
            context.end();
        } catch (Exception e) {
            e.printStackTrace();
            _logger.error(e);
        }

    }

    private void initConfig() throws URISyntaxException {
        // Both resources are looked up relative to this class's package. getResource returns null
        // for a missing resource, and toURI on that null throws a NullPointerException, which this
        // method does not catch.
        tabletFile = new File(this.getClass().getResource("TabletConfig.xml").toURI());


        File conf = new File(this.getClass().getResource("dataloader.properties").toURI());
        Properties props = new Properties();
        // When the properties file is absent, nothing loads and both maps stay empty, so the parse
        // later creates and saves nothing.
        if (conf.exists()) {
            try {
                FileInputStream in = new FileInputStream(conf);
                try {
                    props.load(in);
                } finally {
                    in.close();
                }
                // tag2class is a comma list of path:className records, so a.b:com.x.Foo maps path
                // a.b to class com.x.Foo. If the property is missing, StringUtils.split returns
                // null and the loop throws a NullPointerException out of the constructor.
                String[] mappingrecords = StringUtils.split(props.getProperty("tag2class"), ',');
                for (String mappingrecord : mappingrecords) {
                    // record format: tag:className
                    String tag = StringUtils.substringBefore(mappingrecord, ":");
                    String clsname = StringUtils.substringAfter(mappingrecord, ":");
                    try {
                        Class cls = Class.forName(clsname);
                        tag2ClassMap.put(tag, cls);

                        //load field mapping properties according to the class name

                        String clssname = cls.getSimpleName();
                        // The property tag2field.<SimpleName> lists tag:field:type triples
                        // separated by commas. For example, price:cost:double maps child tag price
                        // to setter setCost taking a double.
                        String[] tag2fields = StringUtils.split(props.getProperty("tag2field." + clssname), ',');
                        Map tag2FieldMap = new HashMap<String, Tag2Field>();
                        for (String tag2field : tag2fields) {
                            String[] tokens = StringUtils.split(tag2field, ':');
                            String tagName = tokens[0];
                            String fieldName = tokens[1];
                            String fieldType = tokens[2];
                            Tag2Field t2f = new Tag2Field(tagName, fieldName, fieldType);
                            tag2FieldMap.put(tagName, t2f);
                        }
                        // A later tag2class record whose class has the same simple name replaces
                        // the earlier field map.
                        class2FieldMapping.put(clssname, tag2FieldMap);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        _logger.error(e);
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                _logger.error(e);
            } catch (IOException e) {
                e.printStackTrace();
                _logger.error(e);
                return;
            } finally {
                // Runs on every exit from the try once the file exists, including after a caught
                // failure.
                System.out.println("Finished configuration...");
            }
        }

    }

    public void error(SAXParseException e) {
        String errMessage = "Error parsing the file: " + e.getMessage();
        _logger.error(errMessage);
    }

    public void warning(SAXParseException e) {
        String warnMessage = "Warning parsing the file: " + e.getMessage();
        _logger.warn(warnMessage);
    }

    public void fatalError(SAXParseException e) {
        String errMessage = "Error parsing the file: " + e.getMessage();
        _logger.fatal(errMessage);
        _logger.fatal("Cannot continue.");
        // System.exit stops the whole JVM, so after a fatal parse error endDocument is never
        // reached and the JPA context is not ended.
        System.exit(1);
    }

    public void processingInstruction(String target, String data) {
        _logger.info("processingInstruction(String target,String data)...");
        _logger.info("Target = (" + target + ")");
        _logger.info("Data = (" + data + ")\n");
    }

    public void startDocument() throws SAXException {
        super.startDocument();
        _logger.info("startDocument()...\n");
    }

    public void endDocument() throws SAXException {
        super.endDocument();
        _logger.info("endDocument() : Finished the xml document parsing");
        endJpa();
    }

    @Override
    public void startElement(String nsURI, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(nsURI, localName, qName, attributes);
        // text is cleared at each start and end tag, so it only holds characters received since
        // the last tag boundary.
        text.setLength(0);
        _logger.info("startElement nsURI:" + nsURI + ",localName:" + localName + ",qName:" + qName + ",attributes number:" + attributes.getLength());
        // Uses localName, which the parser fills because the factory is namespace-aware; opening c
        // inside a.b gives the path a.b.c.
        if (element.isEmpty()) {
            element = localName;
        } else {
            element += "." + localName;
        }


        // A mapped class needs a public no-arg constructor for newInstance, and it must be a
        // BObject or the cast throws a ClassCastException, which is not caught here.
        if (tag2ClassMap.containsKey(element)) {

            Class cls = tag2ClassMap.get(element);
            try {
                BObject obj = (BObject) cls.newInstance();
                stack.push(obj);
            } catch (InstantiationException e) {
                e.printStackTrace();
                _logger.error(e);
                stack.push(null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                _logger.error(e);
                stack.push(null);
            }

        }

    }


    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {

        _logger.info("End Element: uri:" + uri + ",localName:" + localName + ",qName:" + qName);

        // The check runs before the path is shortened, so it tests the element now closing; the
        // object is saved only after all its children have set their fields.
        if (tag2ClassMap.containsKey(element)) {

            BObject obj = (BObject) stack.pop();
            if (obj != null) {
                saveObj(obj);
            }
        }
        // substringBeforeLast returns the whole string when there is no dot, so closing the root
        // leaves element as the root name rather than empty.
        element = StringUtils.substringBeforeLast(element, ".");
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // SAX may deliver one element's text over several calls, so the text accumulates and the
        // setter below runs again each time with the longer value; the last call wins.
        text.append(ch, start, length);
        // For the path a.b.c, the parent is a.b and the current tag is c. Text is applied only
        // when the parent path maps to a class, which means only for direct children of a mapped
        // element.
        String parentElement = StringUtils.substringBeforeLast(element, ".");
        String currentElement = StringUtils.substringAfterLast(element, ".");

        if (tag2ClassMap.containsKey(parentElement)) {
            // Because the parent path is mapped, the top of the stack is that parent's object, or
            // null if it could not be built.
            BObject obj = (BObject) stack.peek();
            if (obj == null) {
                return;
            }
            Class cls = obj.getClass();
            Map<String, Tag2Field> tag2fieldMapping = class2FieldMapping.get(cls.getSimpleName());
            Tag2Field t2f = tag2fieldMapping.get(currentElement);
            if (t2f == null) {
                return;
            }
            String fieldName = t2f.getFiledName();
            Class fieldType = t2f.getFiledType();
            // The first letter of the field name is capitalised, so field cost gives setCost. The
            // setter is looked up with exactly the mapped parameter type, so a setter taking Long
            // does not match a mapping of type long.
            String mname = "set" + Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);

            try {
                Class paramType = fieldType;

                Method method = cls.getMethod(mname, paramType);
                // Boolean.parseBoolean gives false for anything but "true" in any letter case.
                // Empty text makes the number parsers throw a NumberFormatException, which is
                // caught below as an IllegalArgumentException. For char, empty text makes
                // charAt(0) throw a StringIndexOutOfBoundsException, which is not caught.
                if (paramType.isPrimitive()) {
                    if (paramType == boolean.class) {
                        method.invoke(obj, Boolean.parseBoolean(text.toString().trim()));
                    } else if (paramType == short.class) {
                        method.invoke(obj, Short.parseShort(text.toString().trim()));
                    } else if (paramType == int.class) {
                        method.invoke(obj, Integer.parseInt(text.toString().trim()));
                    } else if (paramType == long.class) {
                        method.invoke(obj, Long.parseLong(text.toString().trim()));
                    } else if (paramType == float.class) {
                        method.invoke(obj, Float.parseFloat(text.toString().trim()));
                    } else if (paramType == double.class) {
                        method.invoke(obj, Double.parseDouble(text.toString().trim()));
                    } else if (paramType == char.class) {
                        method.invoke(obj, text.toString().trim().charAt(0));
                    }

                } else {
                    // Wrapper types and String are built through their String constructor, as in
                    // new Long("42"). A bad number then surfaces as an InvocationTargetException.
                    Constructor c = paramType.getConstructor(String.class);
                    Object value = c.newInstance(text.toString().trim());
                    method.invoke(obj, value);
                }

            } catch (SecurityException e) {
                e.printStackTrace();
                _logger.error(e);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                _logger.error(e);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                _logger.error(e);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                _logger.error(e);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                _logger.error(e);
            } catch (InstantiationException e) {
                e.printStackTrace();
                _logger.error(e);
            }

        }


    }


    /**
     * JUnit builds the parser through the public no-arg constructor, which loads the mappings.
     * This method then parses TabletConfig.xml with this object as both content handler and error
     * handler.
     */
    @Test
    public void SaxParsingWithXMLReader() throws ParserConfigurationException,
            SAXException, IOException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // With validation on, validity problems are reported through error(), which only logs, so
        // the parse continues; external general entities are turned off.
        factory.setValidating(true);
        factory.setNamespaceAware(true);
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        SAXParser parser = factory.newSAXParser();
        XMLReader xmlReader = parser.getXMLReader();

        xmlReader.setContentHandler(this);

        xmlReader.setErrorHandler(this);

        FileInputStream in = new FileInputStream(tabletFile);
        try {
            xmlReader.parse(new InputSource(in));
        } finally {
            in.close();
        }
    }

};
