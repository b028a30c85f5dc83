/*
 * Two int result constants, 0 and 1, as compile-time constants.
 */
package com.syralia.cca.comp.base.constants;

public class ResultCodes {
    public static final int zeroResult = 0;
    public static final int oneResult = 1;
}
