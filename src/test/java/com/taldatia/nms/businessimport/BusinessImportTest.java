/*
 * Loads the Spring context of the import configuration from its file path and checks providers and
 * dispatchers against the template rows. The test expects parse to return 0 when a parser takes
 * the bean, -1 when a Customer parser is handed a Product, and -2 for an object no parser matches.
 * The queue is empty right after dispatchAsyn returns, so the two rows queued by collect have been
 * taken by then.
 */
package com.taldatia.nms.businessimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taldatia.nms.businessimport.core.Dispatcher;
import com.taldatia.nms.businessimport.core.impl.MultiDispatcher;
import com.taldatia.nms.businessimport.provider.Provider;
import com.taldatia.nms.businessimport.test.vo.Customer;
import com.taldatia.nms.businessimport.test.vo.Product;

import java.util.List;

import org.junit.Test;
import org.springframework.context.support.FileSystemXmlApplicationContext;

/**
 * The Excel import of businessImport.xml over testdata/import-template.xls: the providers map
 * labelled columns to beans, the dispatchers hand them to the parser of their class.
 */
public class BusinessImportTest {

    @Test
    public void dispatchesTemplateRowsToTheirParsers() {
        // A path relative to the working directory, so the test has to run from the project root.
        FileSystemXmlApplicationContext ctx = new FileSystemXmlApplicationContext(
                "src/com/taldatia/nms/businessimport/config/businessImport.xml");
        List<Object> customers = ((Provider) ctx.getBean("customerProvider")).getAllData();
        assertEquals(2, customers.size());
        Customer first = (Customer) customers.get(0);
        assertEquals("C001", first.getDn());
        assertEquals("A", first.getCustomerlevel());
        // Labelled template columns land on the matching bean properties, including non-ASCII cell
        // text.
        assertEquals("西湖区", first.getRegion());

        MultiDispatcher multi = (MultiDispatcher) ctx.getBean("dispatcher");
        assertEquals(0, multi.parse(first));
        assertEquals(0, multi.parse(new Product()));
        assertEquals(-2, multi.parse("not a bean of the template"));
        assertEquals(-1, multi.getParser(Customer.class.getName()).parse(new Product()));

        Provider products = (Provider) ctx.getBean("productProvider");
        products.collect();
        assertEquals(2, products.getQueue().size());
        ((Dispatcher) ctx.getBean("productDispatcher")).dispatchAsyn();
        assertTrue(products.getQueue().isEmpty());
        ctx.close();
    }
}
