/*
 * Builds Managedelement, Person and Alarminformation beans, turns them into json-lib JSONObject or
 * JSONArray values through JSONUtil or json-lib itself, and rebuilds beans from JSON text. The
 * tests log their results and make no assertions, so a test fails only when something throws.
 * JUnit creates a new instance of this class for each test method, so each test works with its own
 * JSONUtil. The alarm tests rename JSON keys to bean property names through a Properties table
 * given to setJavaBeanProperty or setJavaBeansProperty.
 */
package com.taldatia.nms.json;

import com.taldatia.nms.valueobject.BObject;
import com.taldatia.nms.valueobject.alarm.Alarminformation;
import com.taldatia.nms.valueobject.physical.Equipment;
import com.taldatia.nms.valueobject.physical.Managedelement;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.junit.BeforeClass;

public class JSONUtilTest {

    private Log LOG = LogFactory.getLog(JSONUtilTest.class);
    /**
     * Because each test method gets its own instance, the JsonConfig set on this object in one
     * test does not reach the others.
     */
    private JSONUtil jsonUtil = new JSONUtil();

    @BeforeClass
    public static void setUp() throws Exception {
        // Sets the system property log4j reads to find its configuration. @BeforeClass requires a
        // static method and runs it once, before any test instance and its LOG field exist.
        System.setProperty("log4j.configuration", "file:F://sampleuser//java//conf//appserver//log4j.xml");
    }

    @org.junit.Test
    public void testFromObjectJSONArray() throws Exception {
        JSONArray jsonObject = null;
        ArrayList<BObject> list = new ArrayList<BObject>();
        // Builds two Managedelement beans, each with a fresh UUID dn and the current time. new
        // Random(10) is seeded the same way on every pass, so both beans get the same id.
        for (int i = 0; i < 2; i++) {
            Managedelement managedelement = new Managedelement();
            managedelement.setCreateDate(new Timestamp(System.currentTimeMillis()));
            managedelement.setDn(UUID.randomUUID().toString());
            managedelement.setId(new Random(10).nextLong());
            list.add(managedelement);
        }
        jsonObject = jsonUtil.createJSONArray(list);
        LOG.info(jsonObject);
        // Element 0 is cast to JSONObject, so the test throws ClassCastException if
        // createJSONArray writes a bean as anything other than an object.
        JSONObject object = (JSONObject) jsonObject.get(0);
        LOG.info(object);

        // This is a round trip: the first bean becomes a JSONObject, and json-lib's toBean
        // rebuilds a Managedelement from its keys through the class's setters.
        JSONObject bobject = jsonUtil.createJSONObject(list.get(0));
        Managedelement temp = (Managedelement) JSONObject.toBean(bobject, Managedelement.class);
        LOG.info(temp);

    }
    
    @org.junit.Test
    public void testFromObjectJSONArrayPerson() throws Exception {
    	JsonConfig jsonConfig = new JsonConfig();
    	
    	JSONArray jsonObject = null;
        ArrayList<BObject> list = new ArrayList<BObject>();
        List ps = new ArrayList();
        // A default JsonConfig is handed to jsonUtil before serialising, so the array below is
        // built under whatever JSONUtil does with that config.
        jsonUtil.setJsonConfig(jsonConfig);
        for (int i = 0; i < 2; i++) {
            Person person = new Person();
            person.setName("A");
            person.setSex(PersonSex.MAN);
            person.setBirthday(new java.util.Date());
            Company company = new Company();
            company.setName("A");
            // Only ps receives the Person beans, and ps is what gets passed to createJSONArray.
            ps.add(person);
        }
         jsonObject = jsonUtil.createJSONArray(ps);
        LOG.info(jsonObject);
        JSONObject object = (JSONObject) jsonObject.get(0);
        LOG.info(object);
        
    }

    @org.junit.Test
    public void testFromObjectJSONObject() throws Exception {
        // Builds a JSONObject by hand from strings, an Integer and a Date. A key containing a dot,
        // such as Min.score, is stored as one plain key.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("username", "sampleuser");
        jsonObject.put("sex", "男");
        jsonObject.put("QQ", "100000001");
        jsonObject.put("Min.score", new Integer(99));
        jsonObject.put("nickname", "示例");
        jsonObject.put("createDate", new Date());
        LOG.info(jsonObject);
        //判断是否为数组，是否为空,等属性
        LOG.info("是否为数组:" + jsonObject.isArray() + ",是否为空:" + jsonObject.isEmpty() + ",isNullObject()" + jsonObject.isNullObject());
        jsonObject.element("address", "示例省示例市");
        //覆盖之前的 address属性
        jsonObject.element("address", "示例省示例市");
        LOG.info(" 添加后的对象是:\r\t" + jsonObject);

        JSONArray jsonArray = new JSONArray();
        // The explicit indexes 0, 1 and 2 append in order, giving first, second, third.
        jsonArray.add(0, "first");
        jsonArray.add(1, "second");
        jsonArray.add(2, "third");
        LOG.info(jsonArray);
        //将数组加入到对象中
        jsonObject.element("jsonArray", jsonArray);

        // getJSONArray reads back the array that element stored under the key jsonArray.
        JSONArray array = jsonObject.getJSONArray("jsonArray");
        LOG.info(" array:\r\t" + array);
        LOG.info(" 添加后的对象是:\r\t" + jsonObject);
        String username = jsonObject.getString("username");
        LOG.info("username :" + username);
        // Writing the object to text and parsing it again with fromObject gives a separate
        // JSONObject, and reading address from it shows that the value survived the round trip.
        String jsonObjectString = jsonObject.toString();
        //从文本转化为jsonObject
        JSONObject object3 = JSONObject.fromObject(jsonObjectString);
        LOG.info("转化后的:" + object3);
        String address = object3.getString("address");
        LOG.info("Address :" + address);

    }

    @org.junit.Test
    public void testFromObjectJSONSerializer() throws Exception {
    }

    @org.junit.Test
    public void testJSONArray() throws Exception {
        Managedelement managedelement = new Managedelement();
        managedelement.setDn(UUID.randomUUID().toString());
        managedelement.setId(new Random(10).nextLong());
        managedelement.setCreateDate(new java.util.Date());
        // Given a single bean, JSONArray.fromObject wraps it as a one-element array, whereas
        // testJSONObject turns the same kind of bean straight into an object.
        JSONArray jsonArray = JSONArray.fromObject(managedelement);
        LOG.info("jsonArray :" + jsonArray);
    }

    @org.junit.Test
    public void testJSONObject() throws Exception {
        Managedelement managedelement = new Managedelement();
        managedelement.setDn(UUID.randomUUID().toString());
        managedelement.setId(new Random(10).nextLong());
        managedelement.setCreateDate(new java.util.Date());
        JSONObject jsonObject = JSONObject.fromObject(managedelement);
        LOG.info("jsonObject :" + jsonObject);
    }

    @org.junit.Test
    public void testJSONStringToJavaBean() {
        // Managedelement-shaped JSON in which createDate and updateDate are written as nested
        // objects holding the values of Date's getters. toBean matches the other keys to bean
        // properties by name.
        String jsonString = "{\"createDate\":{\"date\":26,\"day\":2,\"hours\":16,\"minutes\":29,\"month\":5,\"nanos\":307000000,\"seconds\":31,\"time\":1340699371307,\"timezoneOffset\":-480,\"year\":112},\"devicetype\":0,\"dn\":\"1964e973-a119-46e5-863a-286b3b59218d\",\"emsdn\":\"\",\"equipmenttypedn\":\"\",\"fromWhere\":0,\"gisx\":0,\"gisy\":0,\"id\":-4972683369271453960,\"ipaddress\":\"\",\"macaddress\":\"\",\"metypeid\":0,\"name\":\"\",\"nativeemsname\":\"\",\"neName\":\"\",\"oid\":0,\"parentmedn\":\"\",\"parentportdn\":\"\",\"regiondn\":\"\",\"sequence\":\"\",\"tag1\":\"\",\"tag2\":\"\",\"tag3\":\"\",\"type\":\"\",\"updateDate\":{\"date\":26,\"day\":2,\"hours\":16,\"minutes\":29,\"month\":5,\"seconds\":31,\"time\":1340699371306,\"timezoneOffset\":-480,\"year\":112},\"userObject\":null,\"userlabel\":\"\"}";
        JSONObject jsonObject = jsonUtil.createJSONObject(jsonString);

        ArrayList<BObject> bObjects = new ArrayList<BObject>();
        Managedelement objects = (Managedelement) JSONObject.toBean(jsonObject, Managedelement.class);
        LOG.info(objects);
        LOG.info(jsonObject);
        for (BObject bobject : bObjects) {
            LOG.info(bobject);
        }
        return;

    }

    @org.junit.Test
    public void testE() {
        int i = 0;
        int j = 3;
        // i++ compares before it increments, so the body runs with i from 1 to 6. With j = 3, the
        // values 1, 2, 4 and 5 throw MyException, while 3 and 6 print the exit message.
        while (i++ < 6) {
            try {
                if (i % j != 0) {
                    throw new MyException(i, j); //字符串i%j变成异常输出
                } else {
                    System.out.println("退出");

                }
            } catch (Exception e) {
                // Printing e calls MyException.toString, so i = 4 prints 4/3 followed by the
                // message text.
                System.out.println(e);
            }

        }
    }

    /**
     * An inner, non-static class, so each instance holds a reference to the enclosing test. It
     * carries the two operands that testE reports.
     */
    class MyException extends Exception {
        int a, b;

        public MyException(int a, int b) {
            this.a = a;
            this.b = b;
        }

        public String toString() {
            return a + "/" + b + "不是整型结果";
        }
    }


    @org.junit.Test
    public void testjsonStringToJavaBean() {
        // The same Managedelement-shaped JSON, read this time as an Equipment through
        // createJavaBeanFromJSON with an empty map from String to Class.
        String jsonString = "{\"createDate\":{\"date\":27,\"day\":3,\"hours\":16,\"minutes\":40,\"month\":5,\"seconds\":4,\"time\":1340786404630,\"timezoneOffset\":-480,\"year\":112},\"devicetype\":0,\"dn\":\"8277e148-fd0b-4368-af16-6df8b2c48793\",\"emsdn\":\"\",\"equipmenttypedn\":\"\",\"fromWhere\":0,\"gisx\":0,\"gisy\":0,\"id\":-4972683369271453960,\"ipaddress\":\"\",\"macaddress\":\"\",\"metypeid\":0,\"name\":\"\",\"nativeemsname\":\"\",\"neName\":\"\",\"oid\":0,\"parentmedn\":\"\",\"parentportdn\":\"\",\"regiondn\":\"\",\"sequence\":\"\",\"tag1\":\"\",\"tag2\":\"\",\"tag3\":\"\",\"type\":\"\",\"updateDate\":{\"date\":27,\"day\":3,\"hours\":16,\"minutes\":40,\"month\":5,\"seconds\":4,\"time\":1340786404351,\"timezoneOffset\":-480,\"year\":112},\"userObject\":null,\"userlabel\":\"\"}\n";

        Object javaBean = null;
        try {
            // If this throws, the error is logged and javaBean stays null, so the instanceof line
            // logs false instead of failing the test.
            javaBean = jsonUtil.createJavaBeanFromJSON(jsonString, Equipment.class, new HashMap<String, Class>());
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
        }
        LOG.info(javaBean instanceof Equipment);
        LOG.info(javaBean);
    }

    @org.junit.Test
    public void testJSONObject2() throws Exception {

        // Person beans go into a list typed as BObject, so Person is a BObject.
        ArrayList<BObject> list = new ArrayList<BObject>();
        for (int i = 0; i < 2; i++) {
            Person person = new Person();
            person.setName("A");
            person.setSex(PersonSex.MAN);
            person.setBirthday(new java.util.Date());
            list.add(person);
        }

        JSONArray jsonArray = jsonUtil.createJSONArray(list);
        // Wraps the serialised array in an envelope object under the keys total and list.
        JSONObject object = new JSONObject();
        object.put("total", 1);
        object.put("list", jsonArray);

        LOG.info("jsonArray :" + jsonArray);
        LOG.info("object :" + object);
    }

    @org.junit.Test
    public void testJsonTojavaBeanList() {
        // Two Person objects with dates as formatted strings, sex as the enum name MAN, and a
        // nested company. getJavaBeanList rebuilds them as Person beans.
        String jsonString = "[{\"age\":0,\"birthday\":\"2012-07-09 20:29:21\",\"company\":{\"name\":\"A\",\"personList\":[]},\"createDate\":\"\",\"dn\":\"\",\"fromWhere\":0,\"id\":0,\"name\":\"A\",\"num\":0,\"oid\":0,\"realname\":\"\",\"sex\":\"MAN\",\"tag1\":\"\",\"tag2\":\"\",\"tag3\":\"\",\"updateDate\":\"2012-07-09 20:29:21\",\"userObject\":null},{\"age\":0,\"birthday\":\"2012-07-09 20:29:21\",\"company\":{\"name\":\"A\",\"personList\":[]},\"createDate\":\"\",\"dn\":\"\",\"fromWhere\":0,\"id\":0,\"name\":\"A\",\"num\":0,\"oid\":0,\"realname\":\"\",\"sex\":\"MAN\",\"tag1\":\"\",\"tag2\":\"\",\"tag3\":\"\",\"updateDate\":\"2012-07-09 20:29:21\",\"userObject\":null}]";

        System.out.println(jsonUtil.getJavaBeanList(jsonString, Person.class));
    }

    @org.junit.Test
    public void testJsonTojavaBeanList2() {
        String jsonString = "[{\"age\":0,\"birthday\":\"2012-07-09 20:29:21\",\"company\":{\"name\":\"A\",\"personList\":[]},\"createDate\":\"\",\"dn\":\"\",\"fromWhere\":0,\"id\":0,\"name\":\"A\",\"num\":0,\"oid\":0,\"realname\":\"\",\"sex\":\"MAN\",\"tag1\":\"\",\"tag2\":\"\",\"tag3\":\"\",\"updateDate\":\"2012-07-09 20:29:21\",\"userObject\":null},{\"age\":0,\"birthday\":\"2012-07-09 20:29:21\",\"company\":{\"name\":\"A\",\"personList\":[]},\"createDate\":\"\",\"dn\":\"\",\"fromWhere\":0,\"id\":0,\"name\":\"A\",\"num\":0,\"oid\":0,\"realname\":\"\",\"sex\":\"MAN\",\"tag1\":\"\",\"tag2\":\"\",\"tag3\":\"\",\"updateDate\":\"2012-07-09 20:29:21\",\"userObject\":null}]";

        // The same input goes through getJavaBeanList2 on a fresh JSONUtil, so the two list
        // methods can be compared on identical text.
        System.out.println(new JSONUtil().getJavaBeanList2(jsonString, Person.class));
    }
    
    @org.junit.Test
    public void testJson1(){
    	JSONObject jsonObject = new JSONObject();
    	jsonObject.put("data", 4);
    	System.out.println(jsonObject);
    	
    }
    
    @org.junit.Test
    public void toAlarminformation() throws IntrospectionException, InvocationTargetException, IllegalAccessException, NoSuchMethodException{
    	
		String jsonString = "{\"Exception\":\"失败异常\",\"Message\":\"工单xxx回复成功\",\"eventDate\":\"2012-08-11 15:20:00\",\"fl\":\"1\"}";

		Object javaBean = null;
		Class clazz = Alarminformation.class;
		try {
			// The JSON keys differ from Alarminformation's property names, so this table maps each
			// key to a property, for example Exception to description and eventDate to netime. fl
			// has no entry, and severity has no matching key in the input.
			Properties properties = new Properties();
			properties.put("Exception", "description");
			properties.put("Message", "sourceobjectname");
			properties.put("eventDate", "netime");
			properties.put("severity", "severity");
			javaBean = jsonUtil.setJavaBeanProperty(jsonString, clazz, properties);
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		}
		
		// PropertyUtils.describe lists every readable property of the bean. The three mapped
		// properties are then read back through PropertyUtil to show the renaming took effect.
		Map describeMap = PropertyUtils.describe(javaBean);
    	LOG.info(describeMap);
    	LOG.info(javaBean instanceof Alarminformation);
    	LOG.info(PropertyUtil.getProperties(javaBean,"description"));
    	LOG.info(PropertyUtil.getProperties(javaBean,"sourceobjectname"));
    	LOG.info(PropertyUtil.getProperties(javaBean,"netime"));
		
    }
    
    
    @org.junit.Test
    public void testFileCast(){
    	
		String str = "A";
    	
    }
    
    @org.junit.Test
    public void toAlarminformations() throws IntrospectionException, InvocationTargetException, IllegalAccessException{
    	
    	
		// An array of two alarm objects with the same three keys, turned into a list of beans by
		// setJavaBeansProperty using the same key table.
		String jsonString = "[{\"Exception\":\"失败异常\",\"Message\":\"工单xxx回复成功\",\"eventDate\":\"2012-08-11 15:20:00\"},{\"Exception\":\"失败异常2\",\"Message\":\"工单xxx回复失败\",\"eventDate\":\"2012-08-12 15:20:00\"}]\n";

		List javaBean = null;
		Class clazz = Alarminformation.class;
		try {
			Properties properties = new Properties();
			properties.put("Exception", "description");
			properties.put("Message", "sourceobjectname");
			properties.put("eventDate", "netime");
			properties.put("severity", "severity");
			javaBean = jsonUtil.setJavaBeansProperty(jsonString, clazz, properties);
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		}
		for(Object alarm : javaBean){
			System.out.println(alarm);
		}

    	
    }
}
