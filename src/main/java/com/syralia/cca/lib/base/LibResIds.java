package com.syralia.cca.lib.base;

/**
 * Data-binding variable ids shared by the modules' view models (same values as the modules'
 * BindingIds).
 */
public class LibResIds {
    public static final int allId = 0;
    public static final int layoutId = 1;
    public static final int LAYOUT_ID = layoutId;
}
