/*
 * Plain holder for an array of strings in a public field.
 */
package com.syralia.cca.module.login.api;

public class StringArrayBean {

    public String[] values;
}
