/*
 * Holds the preference key names used for offline moment likes and comments, the saved list
 * position and offset, and the moment machine data offset, on top of BasePrefs.
 */
package com.syralia.cca.module.moment.utils;

import com.syralia.cca.module.base.util.BasePrefs;

public class MomentCacheKeys extends BasePrefs {

    public static final String KEY_OFFLINE_LIKE = "OFFLINE_MOMENT_LIKE";
    public static final String KEY_OFFLINE_COMMENT = "OFFLINE_MOMENT_COMMENT";
    public static final String KEY_ITEM_LOCATION_POSITION = "ITEM_LOCATION_POSITION";
    public static final String KEY_ITEM_LOCATION_OFFSET = "ITEM_LOCATION_OFFSET";
    public static final String KEY_MACHINE_DATA_OFFSET = "MOMENT_MACHINE_DATA_OFFSET";

}
