/*
 * Three int level constants with the values 0, 1 and 2.
 */
package com.syralia.cca.comp.base.constants;

public class LevelCodes {
    public static final int zeroLevel = 0;
    public static final int oneLevel = 1;
    public static final int twoLevel = 2;
}
