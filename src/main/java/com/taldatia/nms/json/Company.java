/*
 * JSON test bean: a company name plus the list of its persons.
 */
package com.taldatia.nms.json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Test bean for the JSON conversions.
 */
public class Company implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * Starts as an empty list, so getPersonList is not null unless setPersonList is given null;
     * the setter replaces the reference without copying.
     */
    private List<Person> personList = new ArrayList<Person>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Person> getPersonList() {
        return personList;
    }

    public void setPersonList(List<Person> personList) {
        this.personList = personList;
    }
}
