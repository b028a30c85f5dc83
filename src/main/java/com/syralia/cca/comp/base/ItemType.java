/*
 * Three int view-type codes, numbered 0 to 2.
 */
package com.syralia.cca.comp.base;

public class ItemType {
    public static final int TYPE_FIRST = 0;

    public static final int TYPE_SECOND = 1;

    public static final int TYPE_THIRD = 2;
}
