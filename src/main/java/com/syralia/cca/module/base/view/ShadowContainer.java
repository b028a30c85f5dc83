package com.syralia.cca.module.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * A frame that casts a soft shadow around what it holds (the gender buttons of the profile
 * screen, an avatar in a list).
 */
public class ShadowContainer extends FrameLayout {

    private static final float SHADOW_DP = 4f;

    public ShadowContainer(Context context) {
        this(context, null);
    }

    public ShadowContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SHADOW_DP, getResources().getDisplayMetrics()));
    }
}
