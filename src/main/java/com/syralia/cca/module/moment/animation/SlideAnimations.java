/*
 * Slides a panel up out of view, or back down into place, over 200 ms, and can move a companion
 * button the opposite way at the same time. Distances come from the views' current heights, so the
 * views must already be laid out.
 */
package com.syralia.cca.module.moment.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.syralia.cca.comp.base.util.DensityUtils;

public class SlideAnimations {

    public static void slideOut(View vSlide, View vSlideBtn, Animator.AnimatorListener listener) {
        ObjectAnimator anim1 = new ObjectAnimator();
        // Moves the panel up by its own height: a view 300 px tall ends at translationY -300.
        anim1 = ObjectAnimator.ofFloat(vSlide, "translationY", 0, -vSlide.getHeight());
        ObjectAnimator anim2 = null;
        if (vSlideBtn != null) {
            anim2 = new ObjectAnimator();
            // The button's tag must hold a View. The button moves down by that view's height plus
            // 11 dp, so a 120 px tag view and a dp2px result of 33 give 153 px.
            anim2 = ObjectAnimator.ofFloat(vSlideBtn, "translationY", 0, ((View) vSlideBtn.getTag()).getHeight() + DensityUtils.dp2px(vSlideBtn.getContext(), 11));
        }

        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(200);
        if (vSlideBtn != null) {
            // Both animators start together; without a button only the panel moves.
            animSet.play(anim2).with(anim1);
        } else {
            animSet.play(anim1);
        }
        // A null listener is not registered.
        if (listener != null) {
            animSet.addListener(listener);
        }
        animSet.start();
    }

    public static void slideIn(View vSlide, View vSlideBtn, Animator.AnimatorListener listener) {
        ObjectAnimator anim1 = new ObjectAnimator();
        // Reverses slideOut: both views start from the hidden offsets and return to translationY
        // 0.
        anim1 = ObjectAnimator.ofFloat(vSlide, "translationY", -vSlide.getHeight(), 0);
        ObjectAnimator anim2 = null;
        if (vSlideBtn != null) {
            anim2 = new ObjectAnimator();
            anim2 = ObjectAnimator.ofFloat(vSlideBtn, "translationY", ((View) vSlideBtn.getTag()).getHeight() + DensityUtils.dp2px(vSlideBtn.getContext(), 11), 0);
        }

        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(200);
        if (vSlideBtn != null) {
            animSet.play(anim2).with(anim1);
        } else {
            animSet.play(anim1);
        }
        if (listener != null) {
            animSet.addListener(listener);
        }
        animSet.start();
    }
}
