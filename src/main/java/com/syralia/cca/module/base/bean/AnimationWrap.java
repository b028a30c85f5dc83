package com.syralia.cca.module.base.bean;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives a view a "width" property an ObjectAnimator can drive: each value is set as the view's
 * layout width.
 */
public class AnimationWrap {

    private final View view;

    public AnimationWrap(View view) {
        this.view = view;
    }

    public int getWidth() {
        return view.getLayoutParams().width;
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }
}
