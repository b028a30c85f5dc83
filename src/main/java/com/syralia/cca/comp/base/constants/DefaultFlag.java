/*
 * Holds one int flag; 1 << 0 shifts by nothing, so it equals 1.
 */
package com.syralia.cca.comp.base.constants;

public class DefaultFlag {
    public static final int defaultFlagValue = 1 << 0;
}
