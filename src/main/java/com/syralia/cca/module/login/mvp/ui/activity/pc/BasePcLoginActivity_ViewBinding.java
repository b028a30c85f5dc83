/*
 * Binds the cancel_tv click to onCancelClick for every PC login screen and removes that listener
 * on unbind.
 */
package com.syralia.cca.module.login.mvp.ui.activity.pc;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.login.R;

public class BasePcLoginActivity_ViewBinding implements Unbinder {
  private BasePcLoginActivity target;

  private View cancelView;

  @UiThread
  public BasePcLoginActivity_ViewBinding(BasePcLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasePcLoginActivity_ViewBinding(final BasePcLoginActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails at bind time if cancel_tv is absent, so every subclass layout must contain
    // it.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onCancelClick'");
    cancelView = view;
    // A debouncing listener, so rapid repeated taps do not each trigger cancelLogin.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePcLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // The listener is detached so the view no longer holds a reference back to the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
