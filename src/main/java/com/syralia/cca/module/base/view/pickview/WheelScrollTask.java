/*
 * Runs one frame of a smooth scroll for a WheelView each time it is scheduled, moving the wheel by
 * a tenth of the distance still left so the motion slows toward the end. Each run shifts the
 * view's total scroll offset, asks the view's handler to redraw, and finally stops the scheduled
 * work and posts MSG_SELECTED. In non-loop mode it also stops as soon as the offset reaches the
 * first or last item's limit.
 */
package com.syralia.cca.module.base.view.pickview;

import java.util.TimerTask;

/**
 * Task for smooth scrolling in WheelView.
 */
public final class WheelScrollTask extends TimerTask {
    private int initialDistance;

    private int remainingDistance; // i.e. can be negative

    private int stepSize;

    private final WheelView wheelView;

    /**
     * @param wheelView
     *            WheelView to scroll
     * @param initialDistance
     *            Initial fling distance in the beginning of fling
     */
    public WheelScrollTask(WheelView wheelView, int initialDistance) {
        this.wheelView = wheelView;
        this.initialDistance = initialDistance;
        // Integer.MAX_VALUE marks that no run has happened yet; the first run replaces it with
        // initialDistance.
        this.remainingDistance = Integer.MAX_VALUE;
        this.stepSize = 0;
    }

    @Override
    public final void run() {
        if (remainingDistance == Integer.MAX_VALUE)
            remainingDistance = initialDistance;
        // Step is 10% of what is left, truncated toward zero: 100 left gives a step of 10. When
        // truncation gives 0 (for example 5 left gives 0.5), the step becomes 1 or -1 in the
        // direction of travel so the scroll still finishes.
        stepSize = (int) (remainingDistance * 0.1F);

        if (stepSize == 0) {
            if (remainingDistance < 0) {
                stepSize = -1;
            } else {
                stepSize = 1;
            }
        }
        // The scroll ends once at most 1 pixel is left; cancelFuture stops further runs and
        // MSG_SELECTED lets the view settle on an item.
        if (Math.abs(remainingDistance) <= 1) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(WheelView.MSG_SELECTED);
        } else {
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() + stepSize);
            // 非循环模式下，滚动超出首尾条目的范围时回退并停止
            if (!wheelView.isLoop()) {
                float itemHeight = wheelView.getItemHeight();
                // 这个是第一个子条目滑动出区域的距离
                float top = -wheelView.getInitPosition() * itemHeight;
                // 最后一个子条目滑动出区域的距离
                float bottom = (wheelView.getItemsCount() - 1 - wheelView
                        .getInitPosition()) * itemHeight;
                // Limits for initPosition 2, item height 40 and 5 items: top is -80 and bottom is
                // 80. A step that lands on or past either limit is undone, and the scroll stops
                // there.
                if ((wheelView.getTotalScrollY() <= top || wheelView.getTotalScrollY() >= bottom)) {
                    wheelView.setTotalScrollY(wheelView.getTotalScrollY() - stepSize);
                    wheelView.cancelFuture();
                    wheelView.getHandler().sendEmptyMessage(WheelView.MSG_SELECTED);
                } else {
                    wheelView.getHandler().sendEmptyMessage(WheelView.MSG_INVALIDATE);
                    remainingDistance -= stepSize;
                }
            } else {
                wheelView.getHandler().sendEmptyMessage(WheelView.MSG_INVALIDATE);
                remainingDistance -= stepSize;
            }
        }
    }
}
