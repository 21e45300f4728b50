package com.taldatia.nms.json;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.sf.ezmorph.MorphException;
import net.sf.ezmorph.ObjectMorpher;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.util.JSONUtils;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.ConvertUtilsBean;
import org.apache.commons.beanutils.converters.DateConverter;

import com.alibaba.fastjson.JSON;

/**
 * Conversions between Java beans and JSON text. Dates in JSON text are "yyyy-MM-dd HH:mm:ss".
 */
public class JSONUtil {

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    static {
        // json-lib turns date text into Date through this; empty text gives null
        JSONUtils.getMorpherRegistry().registerMorpher(new ObjectMorpher() {
            public Object morph(Object value) {
                if (value == null || value instanceof Date)
                    return value;
                if (value.toString().length() == 0)
                    return null;
                try {
                    return new SimpleDateFormat(DATE_FORMAT).parse(value.toString());
                } catch (ParseException e) {
                    throw new MorphException(e);
                }
            }

            public Class morphsTo() {
                return Date.class;
            }

            public boolean supports(Class clazz) {
                return String.class.isAssignableFrom(clazz);
            }
        });
    }

    private JsonConfig jsonConfig = new JsonConfig();

    public void setJsonConfig(JsonConfig jsonConfig) {
        this.jsonConfig = jsonConfig;
    }

    public JSONArray createJSONArray(List list) {
        return JSONArray.fromObject(list, jsonConfig);
    }

    /**
     * A bean, a map or JSON object text as a JSONObject.
     */
    public JSONObject createJSONObject(Object obj) {
        return JSONObject.fromObject(obj, jsonConfig);
    }

    /**
     * The bean of the class made from JSON object text (json-lib); classMap gives the element
     * class of collection properties by property name.
     */
    public Object createJavaBeanFromJSON(String json, Class beanClass, Map<String, Class> classMap) {
        return JSONObject.toBean(JSONObject.fromObject(json), beanClass, classMap);
    }

    /**
     * The beans of the class made from JSON array text, through json-lib.
     */
    public List getJavaBeanList(String json, Class beanClass) {
        List list = new ArrayList();
        JSONArray array = JSONArray.fromObject(json);
        for (int i = 0; i < array.size(); i++) {
            list.add(JSONObject.toBean(array.getJSONObject(i), beanClass));
        }
        return list;
    }

    /**
     * The beans of the class made from JSON array text, through fastjson.
     */
    public List getJavaBeanList2(String json, Class beanClass) {
        return JSON.parseArray(json, beanClass);
    }

    /**
     * A new bean of the class filled from JSON object text: keyMap maps a JSON key to the bean
     * property that takes its value; keys without a mapping are left out. Values are converted to
     * the property's type.
     */
    public Object setJavaBeanProperty(String json, Class beanClass, Properties keyMap) throws Exception {
        return fillBean(JSONObject.fromObject(json), beanClass, keyMap);
    }

    /**
     * setJavaBeanProperty for each object of JSON array text.
     */
    public List setJavaBeansProperty(String json, Class beanClass, Properties keyMap) throws Exception {
        List list = new ArrayList();
        JSONArray array = JSONArray.fromObject(json);
        for (int i = 0; i < array.size(); i++) {
            list.add(fillBean(array.getJSONObject(i), beanClass, keyMap));
        }
        return list;
    }

    private Object fillBean(JSONObject jsonObject, Class beanClass, Properties keyMap) throws Exception {
        ConvertUtilsBean convertUtils = new ConvertUtilsBean();
        DateConverter dateConverter = new DateConverter();
        dateConverter.setPattern(DATE_FORMAT);
        convertUtils.register(dateConverter, Date.class);
        BeanUtilsBean beanUtils = new BeanUtilsBean(convertUtils);

        Object bean = beanClass.getDeclaredConstructor().newInstance();
        Iterator keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            String property = keyMap.getProperty(key);
            if (property != null)
                beanUtils.setProperty(bean, property, jsonObject.get(key));
        }
        return bean;
    }
}
