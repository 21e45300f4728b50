/*
 * JUnit tests that serialize lists of Person objects with fastjson and with the jsonplugin
 * JSONUtil and log the resulting JSON. They assert nothing, so they pass unless serialization
 * throws.
 */
package com.taldatia.nms.json;

import com.taldatia.nms.valueobject.BObject;
import com.alibaba.fastjson.JSON;
import com.googlecode.jsonplugin.JSONException;

import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.junit.BeforeClass;

public class FastjsonTest {
  private Log LOG = LogFactory.getLog (FastjsonTest.class);
  @BeforeClass
  public static void setUp () throws Exception {
  }
  @org.junit.Test
  public void testFastJson () {
    // Two loop passes give an outer list of two inner lists, each holding one Person, shaped like
    // [[person],[person]].
    ArrayList<ArrayList> lists = new ArrayList<ArrayList>();
    for(int index = 0;index<2;index++){
      ArrayList<BObject> list = new ArrayList<BObject>();
      Person person = new Person();
      person.setName ("A");
      person.setSex (PersonSex.MAN);
      person.setBirthday (new Date());
      list.add (person);
      lists.add (list);
    }
    String jsonString = JSON.toJSONString (lists);
    LOG.info (jsonString);

  }

  @org.junit.Test
  public void testGoogleJson () throws JSONException {
    ArrayList<BObject> list = new ArrayList<BObject>();
    // Builds 10000 persons, each with both birthday and createDate set, so the logged string is
    // large.
    for(int index = 0;index<10000;index++){
      Person person = new Person();
      person.setName ("A");
      person.setSex (PersonSex.MAN);
      person.setBirthday(new Date());
      person.setCreateDate (new Date());
      Company company = new Company();
      company.setName ("A");
      list.add (person);
    }
    String jsonString = com.googlecode.jsonplugin.JSONUtil.serialize(list);
    LOG.info (jsonString);
  }

}
