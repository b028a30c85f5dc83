/*
 * Three integer mode constants with the values zero, one and two.
 */
package com.syralia.cca.module.base;

public class ModeConstants {

    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

}
