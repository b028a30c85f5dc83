/*
 * Gives each AnimationListener callback an empty body, so subclasses override only the events they
 * need.
 */
package com.syralia.cca.module.community.mvp.ui.view.circle_transition;

public abstract class EmptyAnimationListener implements AnimationListener {

    @Override
    public void onAnimationStart() {

    }

    @Override
    public void onAnimationEnd() {

    }

    @Override
    public void onAnimationCancel() {

    }
}
