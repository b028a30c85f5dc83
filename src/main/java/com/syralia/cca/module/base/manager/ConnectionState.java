/*
 * Keeps one process-wide connection state code in a mutable static field, with a check for each
 * code from zero to three.
 */
package com.syralia.cca.module.base.manager;

public class ConnectionState {
    // Current connection state code
    public static int state = 0;

    public static boolean isStateThree() {
        return 3 == state;
    }

    public static boolean isStateZero() {
        return state == 0;
    }

    public static boolean isStateTwo() {
        return 2 == state;
    }

    public static boolean isStateOne() {
        return 1 == state;
    }
}
