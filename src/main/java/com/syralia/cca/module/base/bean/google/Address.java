/*
 * Holds a status string and an array of AddressComp results.
 */
package com.syralia.cca.module.base.bean.google;

public class Address {
    public String status;
    public AddressComp[] results;
}
