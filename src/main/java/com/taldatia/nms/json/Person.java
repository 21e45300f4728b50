/*
 * JSON test bean holding a person's fields. It refers back to its Company, so a Company and its
 * Persons can point at each other.
 */
package com.taldatia.nms.json;

import com.taldatia.nms.valueobject.BObject;

import java.util.Date;

/**
 * Test bean for the JSON conversions.
 */
public class Person extends BObject {
    private static final long serialVersionUID = 1L;

    private String name;
    private PersonSex sex;
    /**
     * JSONUtil parses date text in the pattern yyyy-MM-dd HH:mm:ss into this field, and an empty
     * text gives null.
     */
    private Date birthday;
    /**
     * Primitive int, so age and num stay 0 when the input never sets them; they cannot be null.
     */
    private int age;
    private int num;
    private String realname;
    private Company company;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PersonSex getSex() {
        return sex;
    }

    public void setSex(PersonSex sex) {
        this.sex = sex;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }
}
