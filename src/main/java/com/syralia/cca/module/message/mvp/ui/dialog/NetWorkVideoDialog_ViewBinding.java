/*
 * Connects NetWorkVideoDialog's fields and clicks to its layout. For each of three ids it finds
 * the view, casts it and stores it in the dialog. It also keeps its own reference and routes
 * clicks to onViewClicked through ButterKnife's debouncing listener, which drops a click that
 * follows another too soon. unbind reverses this once: it clears the dialog's fields, removes the
 * listeners and drops its references.
 */
package com.syralia.cca.module.message.mvp.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.message.R;

public class NetWorkVideoDialog_ViewBinding implements Unbinder {
  private NetWorkVideoDialog target;

  /**
   * Kept so unbind can remove the click listeners.
   */
  private View beCancelView;

  private View beSureView;

  private View beAgainShowView;

  @UiThread
  public NetWorkVideoDialog_ViewBinding(NetWorkVideoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetWorkVideoDialog_ViewBinding(final NetWorkVideoDialog target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error thrown when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.beCancel, "field 'beCancel' and method 'onViewClicked'");
    target.beCancel = Utils.castView(view, R.id.beCancel, "field 'beCancel'", Button.class);
    beCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.beSure, "field 'beSure' and method 'onViewClicked'");
    target.beSure = Utils.castView(view, R.id.beSure, "field 'beSure'", Button.class);
    beSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_hint_button, "field 'beAgainShow' and method 'onViewClicked'");
    target.beAgainShow = Utils.castView(view, R.id.no_hint_button, "field 'beAgainShow'", ImageView.class);
    beAgainShowView = view;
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
    NetWorkVideoDialog target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beCancel = null;
    target.beSure = null;
    target.beAgainShow = null;

    // Removing the listeners stops clicks from reaching the dialog after unbind.
    beCancelView.setOnClickListener(null);
    beCancelView = null;
    beSureView.setOnClickListener(null);
    beSureView = null;
    beAgainShowView.setOnClickListener(null);
    beAgainShowView = null;
  }
}
