/*
 * Integer ids for binding variables; ALL zero, VM one, mainViewModel two.
 */
package com.syralia.media;

public class BrId {
    public static final int ALL = 0;
    public static final int VM = 1;
    public static final int mainViewModel = 2;
}
