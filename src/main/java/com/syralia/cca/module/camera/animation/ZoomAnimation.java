/*
 * Shrinks a view inside a FrameLayout from a maximum square side toward a minimum, recomputing its
 * margins each frame to keep it centered on a chosen point. Callers must call setSizeRange and
 * setCenter before starting; until then both sizes and the center are zero.
 */
package com.syralia.cca.module.camera.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

public class ZoomAnimation extends Animation {
    private View view;
    private int maxSize;
    private int minSize;
    private int centerX;
    private int centerY;

    public ZoomAnimation(View view) {
        this.view = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The cast requires the view's parent to be a FrameLayout, otherwise ClassCastException is
        // thrown.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // With maxSize 200 at interpolatedTime 0.5 the side is 100; the clamp below stops it at
        // minSize.
        int size = (int) (maxSize * (1 - interpolatedTime));
        if (size < minSize) {
            size = minSize;
        }
        params.width = size;
        params.height = size;
        // Once clamped, the margins are not recomputed, so the view keeps the last centered
        // position.
        if (size == minSize) {
            view.setLayoutParams(params);
            return;
        }

        params.leftMargin = centerX - size / 2;
        // With size 100 and center (300, 400), the margins are left 250 and top 350.
        params.topMargin = centerY - size / 2;
        view.setLayoutParams(params);
    }

    public void setCenter(int captureCircleCenterX, int captureCircleCenterY) {
        this.centerX = captureCircleCenterX;
        this.centerY = captureCircleCenterY;
    }

    public void setSizeRange(int maxSize, int minSize) {
        this.maxSize = maxSize;
        this.minSize = minSize;
    }
}
