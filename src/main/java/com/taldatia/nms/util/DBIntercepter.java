/*
 * Rewrites String properties of objects using substring replacement rules read from
 * dbintercepter.properties on the classpath. load builds a map from class name to field name to a
 * list of rules sorted by source text. intercept matches the object's exact runtime class, reads
 * each listed field through its getter and writes replacements through a String setter.
 * Collections are handled element by element by interceptAll, which reloads the rules from the
 * file first. One shared instance is created lazily through the holder class.
 */
package com.taldatia.nms.util;

import com.taldatia.nms.valueobject.domain.RCustomer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class DBIntercepter {
    /**
     * Keyed by fully qualified class name, then by field name; load only adds to it, and reload
     * empties it first.
     */
    HashMap<String, HashMap<String, List<ConvertRule>>> map = new HashMap<String, HashMap<String, List<ConvertRule>>>();

    public static class InstHolder {
        static DBIntercepter inst = new DBIntercepter();
    }

    public static DBIntercepter getInstance() {
        return InstHolder.inst;
    }
    public void reload(){
        map.clear();
        load();
    }

    private DBIntercepter() {
        load();
    }

    public void load() {
        InputStream inputStream = null;
        try {
            inputStream = DBIntercepter.class.getClassLoader().getResourceAsStream("dbintercepter.properties");
            Properties properties = new Properties();
            // The file is decoded as gb2312, not the ISO 8859-1 that Properties uses for raw
            // streams. A missing resource leaves inputStream null, building the reader throws, and
            // the catch reports it while keeping any rules already in the map.
            properties.load(new InputStreamReader(inputStream, "gb2312"));
            Enumeration emu = properties.keys();
            while (emu.hasMoreElements()) {
                String key = emu.nextElement().toString().trim();
                String value = properties.get(key).toString().trim();
                // key format: className@fieldName@source
                if(key.contains("@")){
                    String[] ks = key.split("@");
                    // Keys that do not split into exactly three parts are ignored; e.g.
                    // com.x.Foo@name@abc=xyz becomes a rule that replaces abc with xyz in
                    // Foo.name.
                    if(ks!=null && ks.length==3){
                        String clsName = ks[0];
                        String fieldName = ks[1];
                        String kv = ks[2];
                        if(kv!=null && value!=null && kv.length()>0){
                            ConvertRule rule = new ConvertRule();
                            rule.setSource(kv);
                            rule.setDest(value);
                            HashMap<String, List<ConvertRule>> cm = map.get(clsName);
                            if(cm==null){
                                cm = new HashMap<String, List<ConvertRule>>();
                                map.put(clsName,cm);
                            }
                            List<ConvertRule> rules = cm.get(fieldName);
                            if(rules==null){
                                rules = new ArrayList<ConvertRule>();
                                cm.put(fieldName,rules);
                            }
                            rules.add(rule);
                            // Sorting after each add keeps a field's rules ordered by source text,
                            // which is the order intercept applies them in.
                            Collections.sort(rules);
                        }
                    }
                }

            }
            int size = properties.size();
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("Failed to load : dbintercepter.properties");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    public void interceptAll(Collection collection){
        if(collection!=null){
            reload();
            for (Object obj : collection) {
                intercept(obj);
            }
        }
    }

    public void intercept(Object obj){
        if(obj == null)
            return;
        if(map.size()==0)
            return;
        if(obj instanceof Collection){
            interceptAll((Collection)obj);
            return;
        }
        String clsName = obj.getClass().getName();
        HashMap<String, List<ConvertRule>> cm = map.get(clsName);
        if(cm!=null ){
            Iterator<String> keys = cm.keySet().iterator();
            while (keys.hasNext()) {
                String field = keys.next();
                // Accessor names come from capitalising the first letter, so the field name gives
                // getName and setName. A missing accessor is printed, and only that field is
                // skipped.
                String temp = field.substring(0,1).toUpperCase()+field.substring(1);
                String setM = "set"+temp;
                String getM = "get"+temp;

                try {
                    Object value = obj.getClass().getMethod(getM).invoke(obj);
                    if(value!=null && value.toString().length()>0){
                        List<ConvertRule> rules =cm.get(field);
                        if(rules!=null){
                            // Rules run in sorted order, each on the result of the one before:
                            // with rules ab to x and b to y, the value abb becomes xb and then xy.
                            // The setter is called once for each matching rule.
                            for (ConvertRule rule : rules) {
                                if(value!=null && value.toString().contains(rule.source)){
                                   String dvalue = value.toString().replace(rule.source,rule.dest);
                                    obj.getClass().getMethod(setM, String.class).invoke(obj,dvalue);
                                    value = dvalue;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }
 /**
  * One replacement rule in which every occurrence of source becomes dest; ordering compares the
  * source strings only.
  */
 class ConvertRule  implements Comparable {
        private String source;
        private String dest;

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getDest() {
            return dest;
        }

        public void setDest(String dest) {
            this.dest = dest;
        }

        @Override
        public int compareTo(Object o) {
            return source.compareTo(((ConvertRule)o).getSource());
        }
    }

    /**
     * Uses the private constructor directly, so it works with freshly loaded rules rather than the
     * shared instance.
     */
    public static void main(String[] args) {
        RCustomer customer = new RCustomer();
        customer.setName("撒反对吉安市财政局撒旦法");
        new DBIntercepter().intercept(customer);
        System.out.println(customer.getName());
    }
}
