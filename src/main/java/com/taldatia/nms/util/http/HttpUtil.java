/*
 * Crawls numbered listing pages in parallel, follows links found next to a marker text, and prints
 * linked detail pages that contain given strings. main queues one URLRunner per page on a
 * ten-thread pool and waits on a latch that each runner counts down when it finishes. Runners
 * share the static urls set, locked on itself, so a detail link already claimed is skipped by the
 * others. getURLContent does every HTTP fetch and decodes bodies as GB2312.
 */
package com.taldatia.nms.util.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HttpUtil {

    private Log logger = LogFactory.getLog(getClass());

    private static HashSet<String> urls = new HashSet<String>();

    public static void main(String[] args) throws Exception {
        // The latch count equals the 910 pages submitted below, so await returns only after every
        // runner has counted down.
        CountDownLatch latch = new CountDownLatch(910);

        String url = "http://service.shanghai.gov.cn/pagemore/PagerIndex_12344_2_22.html?page=" ;

        // Core and maximum size are both 10 and the queue has no bound, so ten pages are fetched
        // at once while the rest wait.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(10,10,0,TimeUnit.DAYS,new LinkedBlockingQueue<Runnable>());
        for (int i = 910; i >= 1; i--) {
            URLRunner runner = new URLRunner(url+i,latch);
            executor.execute(runner);
        }

        latch.await();
        executor.shutdown();
    }

    static class URLRunner implements  Runnable{
        private static int count = 0;
        private String url;
        private CountDownLatch latch = null;
        /**
         * Each runner owns its HttpClient, so the proxy set in run affects only this runner's
         * requests.
         */
        HttpClient httpClient = new HttpClient();

        URLRunner(String url,CountDownLatch latch){
            this.url=url;
            this.latch=latch;
        }

        @Override
        public void run() {
            String proxyHost = "proxy.example";
            synchronized (URLRunner.class) {
                System.out.println("count = " + ++count);
            }
            httpClient.getHostConfiguration().setProxy(proxyHost,808);
            while (true) {
            try {

            String txt = getURLContent(url);
            // Only listing pages that contain the marker are scanned. A page without it, including
            // the empty text from a 404, counts as done.
            if (txt.contains("\u5f55\u7528")) {
                parseTxt(txt);
                System.out.println("list = " + url);
            }
            break;
        } catch (Exception e) {
            System.err.println("Failed to url:" + url);
            // On any exception the loop fetches the same page again.
        }
            }
             // This is reached only after a fetch without exception, so a page that keeps failing
             // never counts down and main keeps waiting.
             latch.countDown();
            System.out.println(latch.getCount());
        }

        private void parseTxt(String txt) {
            System.out.println("txt = " + txt.length());
            int i = 0;
            // Visits each occurrence of the marker. A match at index 0 also ends the loop because
            // the test is > 0, and i += 10 below steps past the current match.
            while ((i = txt.indexOf("\u5f55\u7528",i)) > 0){
                String t = txt.substring(0, i);
                // The name is the quoted value around the marker, from the last quote before it to
                // the first quote after it.
                int b1 = t.lastIndexOf("\"");
                int b2 = txt.indexOf("\"", i);
                if (b2 < 0)
                    break;
                String name = txt.substring(b1 + 1, b2);
                System.out.println("name = " + name);
                // The detail link is the nearest href value before the marker, read up to its
                // closing quote; 6 is the length of href=".
                int i1 = t.lastIndexOf("href=\"");
                String detailUrl = t.substring(i1 + 6, t.indexOf("\"",i1 + 6));
                try {
                    // Links already in urls are skipped. A link whose fetch throws is removed
                    // from urls again and can be tried again.
                    boolean added;
                    synchronized (urls) {
                        added = urls.add(detailUrl);
                    }
                    if (added) {
                        System.out.println(detailUrl);
                        String detail = getURLContent(detailUrl);
                        if (detail.contains("\u5f20") || detail.contains("\u5f20\u4e09") || detail.contains("\u674e\u56db"))
                            System.out.println(detail);
                    }
                } catch (Exception e) {
                    synchronized (urls) {
                        urls.remove(detailUrl);
                    }
                    e.printStackTrace();
                }
                i+=10;
            }

        }


        private String getURLContent(String url) throws IOException {
            // Backslashes in a link become slashes; the pattern matches one literal backslash.
            if (url.contains("\\"))
                url = url.replaceAll("\\\\","/");
            GetMethod method = new GetMethod(url);
            int status = httpClient.executeMethod(method);
            if (status == 200) {
                InputStream stream = method.getResponseBodyAsStream();
                if (stream != null) {
                    ByteArrayOutputStream data = new ByteArrayOutputStream();
                    int readCount = 0;
                    byte[] buffer = new byte[512];
                    // The body is read in 512-byte chunks until read returns -1. It is decoded
                    // only once all bytes are in, so a GB2312 character split across two chunks
                    // stays whole.
                    while ((readCount = stream.read(buffer)) > 0) {
                        data.write(buffer, 0, readCount);
                    }
                    byte[] binaryData = data.toByteArray();
                        String txt = new String(binaryData, "gb2312");
                    return txt;
                } else {
                    System.err.println("EMPTY URL:" + url);
                    return "";
                }
            } else if (status == 404) {
                System.err.println("URL Unreachable=" + url);
                return "";
            } else {
                // Any other status throws with the code as the message. In run this fetches the
                // listing page again; in parseTxt it removes the link from urls.
                throw new IOException(status + "");
            }
        }
    }

}
