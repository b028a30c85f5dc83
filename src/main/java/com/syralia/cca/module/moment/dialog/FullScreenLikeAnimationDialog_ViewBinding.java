/*
 * Binds and unbinds the animation view field of FullScreenLikeAnimationDialog for ButterKnife by
 * finding it in a source view.
 */
package com.syralia.cca.module.moment.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.syralia.cca.module.moment.R;

public class FullScreenLikeAnimationDialog_ViewBinding implements Unbinder {
  private FullScreenLikeAnimationDialog target;

  @UiThread
  public FullScreenLikeAnimationDialog_ViewBinding(FullScreenLikeAnimationDialog target) {
    // Uses the dialog window's decor view as the search root, so the content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullScreenLikeAnimationDialog_ViewBinding(FullScreenLikeAnimationDialog target,
      View source) {
    this.target = target;

    // Throws if the view is missing or has another type, so the field is never left null after
    // binding.
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreenLikeAnimationDialog target = this.target;
    // Calling unbind a second time throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottieAnimationView = null;
  }
}
