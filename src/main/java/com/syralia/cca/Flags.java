/*
 * Three int status codes passed to RouteNavigator's open methods.
 */
package com.syralia.cca;

public class Flags {

    public static final int STATUS_NONE = 0;

    public static final int STATUS_ONE = 1;

    public static final int STATUS_TWO = 2;

}
