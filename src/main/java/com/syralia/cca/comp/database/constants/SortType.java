/*
 * Integer sort-order codes: default message order 0, default contact order 1.
 */
package com.syralia.cca.comp.database.constants;

public class SortType {

    public static final int DEFAULT_MESSAGE = 0;
    public static final int DEFAULT_CONTACT = 1;



}
