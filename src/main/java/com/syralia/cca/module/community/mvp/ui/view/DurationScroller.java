/*
 * Scroller that runs every scroll for its own configured duration, 1500 ms by default, whatever
 * duration the caller passes.
 */
package com.syralia.cca.module.community.mvp.ui.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
    private int duration = 1500;
    public DurationScroller(Context context) {
        super(context);
    }

    public int getScrollDuration() {
        return duration;
    }

    /**
     * Affects only scrolls started after the call, because Scroller fixes the duration in
     * startScroll.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    // The requested duration is ignored in favour of the configured one.
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy,this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy,duration);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
}
