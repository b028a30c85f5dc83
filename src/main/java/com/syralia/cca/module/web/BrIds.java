/*
 * Integer ids 0 to 2; 0 and 1 match DataBinderMapperImpl's name table.
 */
package com.syralia.cca.module.web;

public class BrIds {
    public final static int BR_ALL = 0;
    public final static int BR_VM = 1;
    public final static int BR_OTHER = 2;
}
