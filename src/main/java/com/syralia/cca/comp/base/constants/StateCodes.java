/*
 * Three int state constants holding 0, 1 and 2.
 */
package com.syralia.cca.comp.base.constants;

public class StateCodes {
    public static final int zeroState = 0;
    public static final int oneState = 1;
    public static final int twoState = 2;
}
