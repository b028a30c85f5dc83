/*
 * Static one-shot effects that scale a view on both axes and tilt it, then bring it back to scale
 * 1 and rotation 0 over 500 ms while reporting to the caller's listener. pulse grows the view to
 * 1.5× with a -15° tilt, and shrink reduces it to 0.5× with a +15° tilt.
 */
package com.syralia.cca.module.moment.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class PulseAnimations {

    public static void pulse(View view, Animator.AnimatorListener listener) {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.5f, 1f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.5f, 1f);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(view, "rotation", 0f, -15f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        // The three animators run together, and each has a middle keyframe, so the peak falls at
        // 250 ms and the view ends as it started.
        animatorSet.play(anim1).with(anim2).with(anim3);
        animatorSet.setDuration(500);
        animatorSet.start();
        // The listener is attached to the set, so it gets the set's callbacks, not those of the
        // single animators.
        animatorSet.addListener(listener);
    }

    public static void shrink(View view, Animator.AnimatorListener listener) {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, .5f, 1f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, .5f, 1f);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(view, "rotation", 0f, 15f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(anim1).with(anim2).with(anim3);
        animatorSet.setDuration(500);
        animatorSet.start();
        animatorSet.addListener(listener);
    }
}
