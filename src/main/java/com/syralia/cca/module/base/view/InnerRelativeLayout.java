package com.syralia.cca.module.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A controller bar laid over a video: touches on it stay here, so a tap on the bar does not also
 * reach the video view behind it (which toggles the bar).
 */
public class InnerRelativeLayout extends RelativeLayout {

    public InnerRelativeLayout(Context context) {
        super(context);
    }

    public InnerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
