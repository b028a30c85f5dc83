/*
 * Integer binding ids for BR_ALL, BR_VM and BR_ITEM, numbered 0 to 2.
 */
package com.syralia.cca.module.test;

public class BindingIds {
    public static final int BR_ALL = 0;
    public static final int BR_VM = 1;
    public static final int BR_ITEM = 2;
}
