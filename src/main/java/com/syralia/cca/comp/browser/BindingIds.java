/*
 * Integer ids for three selection actions, numbered 0 to 2.
 */
package com.syralia.cca.comp.browser;

public class BindingIds {

    public static final int ACTION_SELECT_A = 0;
    public static final int ACTION_SELECT_B = 1;
    public static final int ACTION_SELECT_C = 2;

}
