/*
 * Binds SplashActivity's six view fields to views in its layout through ButterKnife's Unbinder
 * contract. The constructor looks each view up under a root view and assigns it. unbind() must run
 * at most once and sets the same fields back to null. No click listeners are attached here,
 * because the splash handles its clicks itself.
 */
package com.syralia.cca.module.login.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.syralia.cca.module.login.R;

public class SplashActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind(); null marks the bindings as cleared.
     */
    private SplashActivity activity;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity activity) {
        // Searches the whole window from its decor view.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity activity, View source) {
        this.activity = activity;
        // Each lookup fails if the id is missing under source or has a different view class, so
        // the layout must contain all six ids.
        activity.splashImage = Utils.findRequiredViewAsType(source, R.id.splash_picture, "field 'splashImage'", ImageView.class);
        activity.splashAnimation = Utils.findRequiredViewAsType(source, R.id.splash_animation, "field 'splashAnimation'", LottieAnimationView.class);
        activity.splashSkipParent = Utils.findRequiredViewAsType(source, R.id.splash_skip_parent, "field 'splashSkipParent'", ConstraintLayout.class);
        activity.splashDuration = Utils.findRequiredViewAsType(source, R.id.splash_duration, "field 'splashDuration'", TextView.class);
        activity.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        activity.migratingTipsTv = Utils.findRequiredViewAsType(source, R.id.migrating_tips_tv, "field 'migratingTipsTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.activity;
        // The target is read and nulled first, so a second unbind() throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // Only fields are cleared; no listeners were set here, so there is nothing to detach.
        target.splashImage = null;
        target.splashAnimation = null;
        target.splashSkipParent = null;
        target.splashDuration = null;
        target.progressBar = null;
        target.migratingTipsTv = null;
    }
}
