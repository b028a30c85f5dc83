/*
 * Flips a card between two views in two halves of a Y-axis rotation. flip() blocks overlapping
 * flips and calls startFlip(), which points the hide animator at the current front view and the
 * show animator at the current back view. The hide half turns the front from 0 to 90 degrees, then
 * its listener shows the back and starts the show half, which turns the back from -90 to 0. When
 * the show half ends, its listener swaps the two view fields, toggles the front flag, clears the
 * busy flag and notifies the listener.
 */
package com.syralia.cca.module.moment.animation;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

public class CardFlipAnimator {
    private FlipListener listener;
    private View frontView;
    private View backView;
    /**
     * True while the view passed in as frontView at construction faces out; it toggles once per
     * completed flip.
     */
    private boolean front = true;
    private Context context;
    /**
     * Set by flip() and cleared only when the show half reaches 0, so a flip() call during an
     * animation is ignored.
     */
    private boolean flipping = false;
    /**
     * Total flip length in ms, split evenly: the default 1000 gives 500 ms per half, and integer
     * division makes 1001 give 500 per half too.
     */
    private int duration = 1000;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    public CardFlipAnimator(Context context, View frontView, View backView) {
        this.context = context;
        this.frontView = frontView;
        this.backView = backView;
        frontView.setVisibility(View.VISIBLE);
        backView.setVisibility(View.INVISIBLE);
        // The view fields must be assigned before these calls, since both read frontView and
        // backView.
        applyCameraDistance();
        initAnimators();
    }

    private void initAnimators() {
        showAnimator = new ObjectAnimator();
        showAnimator.setFloatValues(-90f, 0f);
        // Duration is read here, during construction. setDuration later updates both animators
        // to the new length.
        showAnimator.setDuration(duration / 2);
        showAnimator.setPropertyName("rotationY");
        showAnimator.setInterpolator(new LinearInterpolator2());

        hideAnimator = new ObjectAnimator();
        hideAnimator.setFloatValues(0f, 90f);
        hideAnimator.setDuration(duration / 2);
        hideAnimator.setPropertyName("rotationY");
        hideAnimator.setInterpolator(new LinearInterpolator2());

        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The identity interpolator makes the last frame land on the end value of exactly
                // 90, and this equality check depends on that.
                if ((Float) animation.getAnimatedValue() == 90f) {
                    // 转到一半时显示反面、隐藏正面，再开始后半段
                    backView.setVisibility(View.VISIBLE);
                    frontView.setVisibility(View.INVISIBLE);
                    // The old front view stays at rotationY 90 and invisible; after the swap it
                    // becomes backView, and the next flip's show half starts it from -90.
                    showAnimator.start();
                }
            }
        });

        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if ((Float) animation.getAnimatedValue() == 0f) {
                    // 交换正反面的位置
                    View temp = frontView;
                    frontView = backView;
                    backView = temp;
                    front = !front;
                    flipping = false;
                    if (listener != null) {
                        listener.onFlipEnd();
                    }
                }
            }
        });

    }

    private void applyCameraDistance() {
        // The camera distance is scaled by screen density, for example 3.0 × 16000 = 48000 on a
        // density-3 screen, which flattens the perspective of the rotation.
        float scale = context.getResources().getDisplayMetrics().density * 16000;
        frontView.setCameraDistance(scale);
        backView.setCameraDistance(scale);
    }

    /**
     * Neither checks nor sets flipping; flip() is the guarded entry point.
     */
    public void startFlip() {
        // Targets are set again on every flip because the view fields are swapped at the end of
        // each one.
        showAnimator.setTarget(backView);
        hideAnimator.setTarget(frontView);
        hideAnimator.start();
    }

    public int getDuration() {
        return duration;
    }

    public boolean isFront() {
        return front;
    }

    public void setDuration(int duration) {
        this.duration = duration;
        showAnimator.setDuration(duration / 2);
        hideAnimator.setDuration(duration / 2);
    }

    public void setListener(FlipListener listener) {
        this.listener = listener;
    }

    public void flip() {
        if (flipping) return;
        flipping = true;
        startFlip();
    }

    /**
     * Identity interpolator, so the rotation advances at a constant rate.
     */
    class LinearInterpolator2 implements TimeInterpolator {
        @Override
        public float getInterpolation(float input) {
            return input;
        }
    }

    public interface FlipListener {
        void onFlipEnd();
    }
}
