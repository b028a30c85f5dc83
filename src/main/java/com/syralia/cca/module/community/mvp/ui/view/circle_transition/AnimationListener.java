/*
 * Callback contract for the start, end and cancellation of an animation.
 */
package com.syralia.cca.module.community.mvp.ui.view.circle_transition;

public interface AnimationListener {
    void onAnimationStart();

    void onAnimationEnd();
    
    void onAnimationCancel();
}
