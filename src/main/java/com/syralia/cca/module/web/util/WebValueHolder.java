/*
 * Holds one String shared across the process through a single instance created on first use. The
 * value is null until setValue is called, and each call to setValue replaces the previous value.
 */
package com.syralia.cca.module.web.util;

public class WebValueHolder {
    private static WebValueHolder instance;
    private String value;

    public static WebValueHolder getInstance() {
        if (instance == null) {
            instance = new WebValueHolder();
        }
        return instance;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
