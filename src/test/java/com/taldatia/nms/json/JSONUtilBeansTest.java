/*
 * Reads the same JSON array of persons with JSONUtil's two readers, getJavaBeanList and
 * getJavaBeanList2, and expects the same beans from both. It writes the beans back with
 * createJSONArray and reads them again, and it maps JSON keys onto differently named bean
 * properties through a Properties map. describe flattens a person list into one string so a whole
 * list can be compared at once.
 */
package com.taldatia.nms.json;

import static org.junit.Assert.assertEquals;

import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

/**
 * JSON text to beans (json-lib and fastjson), beans back to JSON, and JSON keys mapped onto other
 * bean properties.
 */
public class JSONUtilBeansTest {

    /**
     * The second person has no age and an empty birthday; the expected result shows them as age 0
     * and null birthday and company.
     */
    private static final String PERSONS = "[{\"name\":\"A\",\"sex\":\"MAN\",\"age\":30,\"birthday\":\"2012-07-09 20:29:21\","
            + "\"company\":{\"name\":\"示例公司\",\"personList\":[]}},{\"name\":\"B\",\"sex\":\"WOMAN\",\"birthday\":\"\"}]";

    /**
     * Gives each person as name/sex/age/birthday/company, people separated by spaces; trim drops
     * the trailing space, e.g. "A/MAN/30/2012-07-09 20:29:21/示例公司 B/WOMAN/0/null/null".
     */
    private static String describe(List persons) {
        StringBuilder sb = new StringBuilder();
        for (Object o : persons) {
            Person p = (Person) o;
            sb.append(p.getName()).append('/').append(p.getSex()).append('/').append(p.getAge()).append('/')
                    .append(p.getBirthday() == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(p.getBirthday()))
                    .append('/').append(p.getCompany() == null ? null : p.getCompany().getName()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void jsonTextBecomesBeansAndBack() {
        JSONUtil util = new JSONUtil();
        String expected = "A/MAN/30/2012-07-09 20:29:21/示例公司 B/WOMAN/0/null/null";
        List persons = util.getJavaBeanList(PERSONS, Person.class);
        assertEquals(expected, describe(persons));
        // The second reader must give exactly the same result as the first.
        assertEquals(expected, describe(util.getJavaBeanList2(PERSONS, Person.class)));

        // json-lib writes dates as nested objects, which it reads back too
        String again = util.createJSONArray(persons).toString();
        assertEquals(expected, describe(util.getJavaBeanList(again, Person.class)));
        // The nested company object is written as a nested JSON object with its name.
        assertEquals("示例公司", util.createJSONObject(persons.get(0)).getJSONObject("company").getString("name"));
    }

    @Test
    public void mappedKeysFillOtherProperties() throws Exception {
        // Each key is a JSON name and its value the bean property it fills: Exception goes to
        // description and eventDate to netime; "fl" has no mapping.
        Properties keyMap = new Properties();
        keyMap.put("Exception", "description");
        keyMap.put("eventDate", "netime");
        List alarms = new JSONUtil().setJavaBeansProperty(
                "[{\"Exception\":\"失败异常\",\"eventDate\":\"2012-08-11 15:20:00\",\"fl\":\"1\"}]", Alarminformation.class, keyMap);
        Alarminformation alarm = (Alarminformation) alarms.get(0);
        assertEquals("失败异常", alarm.getDescription());
        // The mapped date text is parsed into netime with the yyyy-MM-dd HH:mm:ss pattern, so
        // formatting it again gives back the same text.
        assertEquals("2012-08-11 15:20:00", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(alarm.getNetime()));
    }
}
