/*
 * Binds NetWorkEnvironmentDialog's views. It finds the title, both buttons and the checkbox by id
 * under a source view, which is the decor view by default, and stores them in the dialog's fields.
 * Clicks on the buttons and the checkbox are routed to onViewClicked. A missing view or a view of
 * the wrong type makes the lookup throw. unbind reverses all of this and may run only once.
 */
package com.syralia.cca.module.base.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.R;

public class NetWorkEnvironmentDialog_ViewBinding implements Unbinder {
  private NetWorkEnvironmentDialog target;

  /**
   * Kept so that unbind can remove the click listeners these views hold.
   */
  private View cancelButtonView;

  private View sureButtonView;

  private View hintButtonView;

  @UiThread
  public NetWorkEnvironmentDialog_ViewBinding(NetWorkEnvironmentDialog target) {
    // Uses the decor view as the root, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetWorkEnvironmentDialog_ViewBinding(final NetWorkEnvironmentDialog target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.beCancel, "field 'beCancel' and method 'onViewClicked'");
    target.beCancel = Utils.castView(view, R.id.beCancel, "field 'beCancel'", Button.class);
    cancelButtonView = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so one tap
    // yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.beSure, "field 'beSure' and method 'onViewClicked'");
    target.beSure = Utils.castView(view, R.id.beSure, "field 'beSure'", Button.class);
    sureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_hint_button, "field 'beAgainShow' and method 'onViewClicked'");
    target.beAgainShow = Utils.castView(view, R.id.no_hint_button, "field 'beAgainShow'", CheckBox.class);
    hintButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetWorkEnvironmentDialog target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.beCancel = null;
    target.beSure = null;
    target.beAgainShow = null;

    // Removing the listeners stops the views from holding the dialog through their anonymous
    // listeners.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    sureButtonView.setOnClickListener(null);
    sureButtonView = null;
    hintButtonView.setOnClickListener(null);
    hintButtonView = null;
  }
}
