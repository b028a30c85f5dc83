/*
 * Holds three integer binding identifiers, numbered consecutively from zero.
 */
package com.syralia.cca.module.camera;

public class BindingIds {
    public static final int FIRST = 0x0;
    public static final int SECOND = 0x1;
    public static final int THIRD = 0x2;
}
