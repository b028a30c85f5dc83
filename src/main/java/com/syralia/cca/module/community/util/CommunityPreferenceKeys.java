/*
 * String constants used as preference keys for the community module: a saved list item position
 * and offset, a data offset, and two guide markers. The class extends BasePrefs.
 */
package com.syralia.cca.module.community.util;

import com.syralia.cca.module.base.util.BasePrefs;

/**
 * Description: 偏好设置的参数集合
 */
public class CommunityPreferenceKeys extends BasePrefs {

    public static final String KEY_ITEM_LOCATION_POSITION = "COMMUNITY_ITEM_LOCATION_POSITION";

    public static final String KEY_ITEM_LOCATION_OFFSET = "COMMUNITY_ITEM_LOCATION_OFFSET";

    public static final String KEY_DATA_OFFSET = "COMMUNITY_DATA_OFFSET";

    public static final String KEY_HAS_READ_GUIDE = "HAS_READ_GUIDE";

    public static final String KEY_LOVE_BELL_GUIDE = "LOVE_BELL_GUIDE";
}
