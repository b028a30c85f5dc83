/*
 * Binds a NetWorkDialog's title text, two buttons and one image view to the dialog's fields by
 * finding them by resource id in a view tree. It sends clicks on all three views to the dialog's
 * single onViewClicked method through debouncing listeners. The one-argument constructor uses the
 * dialog window's decor view as the tree to search. unbind undoes the work exactly once: it clears
 * the dialog's fields, detaches the listeners and drops the kept views, and a second call throws.
 */
package com.syralia.cca.module.camera.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.camera.R;

public class NetWorkDialog_ViewBinding implements Unbinder {
  private NetWorkDialog target;

  private View beCancelView;

  private View beSureView;

  private View beAgainShowView;

  @UiThread
  public NetWorkDialog_ViewBinding(NetWorkDialog target) {
    // The dialog must already have a window here, because a null window makes this call fail with
    // a NullPointerException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetWorkDialog_ViewBinding(final NetWorkDialog target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    // A missing id makes findRequiredView throw, and the description string appears only in that
    // error message.
    view = Utils.findRequiredView(source, R.id.beCancel, "field 'beCancel' and method 'onViewClicked'");
    target.beCancel = Utils.castView(view, R.id.beCancel, "field 'beCancel'", Button.class);
    // The raw view is kept so that unbind can still remove its listener after the dialog's field
    // has been set to null.
    beCancelView = view;
    // The debouncing listener ignores rapid repeat clicks. All three views share
    // target.onViewClicked, so that method has to tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.beSure, "field 'beSure' and method 'onViewClicked'");
    target.beSure = Utils.castView(view, R.id.beSure, "field 'beSure'", Button.class);
    beSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The layout id no_hint_button is bound to the field beAgainShow and cast to ImageView rather
    // than Button.
    view = Utils.findRequiredView(source, R.id.no_hint_button, "field 'beAgainShow' and method 'onViewClicked'");
    target.beAgainShow = Utils.castView(view, R.id.no_hint_button, "field 'beAgainShow'", ImageView.class);
    beAgainShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetWorkDialog target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of reaching the
    // already-null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.beCancel = null;
    target.beSure = null;
    target.beAgainShow = null;

    // Removing the listeners drops the anonymous classes, which hold a reference to target, from
    // views that may outlive the dialog.
    beCancelView.setOnClickListener(null);
    beCancelView = null;
    beSureView.setOnClickListener(null);
    beSureView = null;
    beAgainShowView.setOnClickListener(null);
    beAgainShowView = null;
  }
}
