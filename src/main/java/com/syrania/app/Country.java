/*
 * Holder for a country's name and code; only the name has a getter, and both start as null.
 */
package com.syrania.app;

public class Country {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
