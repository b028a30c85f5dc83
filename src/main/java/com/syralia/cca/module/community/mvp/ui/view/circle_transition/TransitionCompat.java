/*
 * Holds string keys for activity transition settings, plus a flag that tells whether the running
 * platform supports the transition.
 */
package com.syralia.cca.module.community.mvp.ui.view.circle_transition;

import android.os.Build;

class TransitionCompat {
    public static final String KEY_ANIMATION_ENABLE = "activity_animation_enable";
    public static final String KEY_OPEN_ENABLE = "activity_animation_open_enable";
    public static final String KEY_CLOSE_ENABLE = "activity_animation_close_enable";
    public static final String KEY_PIVOT_X = "activity_animation_pivotx";
    public static final String KEY_PIVOT_Y = "activity_animation_pivoty";
    // 来自于视频详情返回时的动画
    public static final String KEY_BACK_FROM_VIDEO_DETAIL = "activity_back_from_videodetail";
    public static final String KEY_ORIGIN_PURPOSE_CLASS = "intent_origin_purpose_class";


    /**
     * Computed once, when the class is initialized, by checkSupported; true on API level 19
     * (KitKat) and above.
     */
    public static boolean supported = checkSupported();

    private static boolean checkSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
