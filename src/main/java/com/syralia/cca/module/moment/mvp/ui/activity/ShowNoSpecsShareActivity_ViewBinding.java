/*
 * Binds only the return button of ShowNoSpecsShareActivity. It attaches a debounced listener that
 * calls returnButtonClick, and unbind detaches that listener, throwing on a second call.
 */
package com.syralia.cca.module.moment.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.moment.R;

public class ShowNoSpecsShareActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private ShowNoSpecsShareActivity target;

  private View returnButton;

  @UiThread
  public ShowNoSpecsShareActivity_ViewBinding(ShowNoSpecsShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowNoSpecsShareActivity_ViewBinding(final ShowNoSpecsShareActivity target, View source) {
    this.target = target;

    View view;
    // The activity has no field for this view, so the binder keeps the only reference, which it
    // needs later to remove the listener.
    view = Utils.findRequiredView(source, R.id.show_no_specs_return_button, "method 'returnButtonClick'");
    returnButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.returnButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulls target first so that a second unbind throws IllegalStateException.
    ShowNoSpecsShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaches the listener so the view no longer holds the activity through the captured target.
    returnButton.setOnClickListener(null);
    returnButton = null;
  }
}
