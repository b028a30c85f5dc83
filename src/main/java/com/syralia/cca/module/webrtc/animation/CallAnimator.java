package com.syralia.cca.module.webrtc.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.syralia.cca.module.webrtc.bean.Caller;

/**
 * Plays the heart animations of a video call on their Lottie views (voice calls show none). The
 * view is shown while it plays and hidden after; an animation that requests a swap tells the
 * callback when it ends.
 */
public class CallAnimator {

    public interface AnimatorCallback {
        void onSwapRequested();
    }

    private AnimatorCallback callback;

    public void setCallback(AnimatorCallback callback) {
        this.callback = callback;
    }

    public void play(CallAnimation animation, Caller caller, LottieAnimationView view) {
        playWithListener(animation, caller, view, null);
    }

    public void playWithListener(final CallAnimation animation, Caller caller, final LottieAnimationView view,
                                 final Animator.AnimatorListener listener) {
        if (caller == null || caller.isVoiceCallMode()) {
            return;
        }
        view.cancelAnimation();
        view.removeAllAnimatorListeners();
        view.setAnimation(animation.getRawRes());
        view.setVisibility(View.VISIBLE);
        view.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                view.setVisibility(View.GONE);
                if (animation.requestsSwap() && callback != null) {
                    callback.onSwapRequested();
                }
            }
        });
        if (listener != null) {
            view.addAnimatorListener(listener);
        }
        view.playAnimation();
    }
}
