/*
 * Holds two int constants; as compile-time values they can label switch cases.
 */
package com.syralia.cca.comp.base.constants;

public class SwitchCodes {
    /**
     * 0 常量
     */
    public static final int zeroCode = 0;
    /**
     * 1 常量
     */
    public static final int oneCode = 1;
}
