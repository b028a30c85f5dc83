/*
 * Integer ids for binding variables; ALL is zero, VM one.
 */
package com.syralia.lib_agency;

public class BrId {
    public static final int ALL = 0;
    public static final int VM = 1;
    public static final int agencyViewModel = 2;
}
