/*
 * Binds SelectVisiableActivity's toolbar and its three option views. Each option gets a debounced
 * click listener that forwards to the activity's onViewClicked. The binder keeps the option views
 * so that unbind can null the activity fields and detach the listeners. It must be created after
 * the layout exists and unbound only once.
 */
package com.syralia.cca.module.moment.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.moment.R;

public class SelectVisiableActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private SelectVisiableActivity target;

  /**
   * These three fields mirror the option views so their listeners can still be removed after the
   * activity's fields are cleared.
   */
  private View publicButton;

  private View friendButton;

  private View secretButton;

  @UiThread
  public SelectVisiableActivity_ViewBinding(SelectVisiableActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectVisiableActivity_ViewBinding(final SelectVisiableActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar gets no listener here; the activity attaches its own right-text listener in
    // onCreate2.
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
    // Each option is found once, cast into the activity field, and kept untyped for the listener;
    // a missing id or a non-SettingItemView throws IllegalStateException naming the field.
    view = Utils.findRequiredView(source, R.id.publicSiv, "field 'publicSiv' and method 'onViewClicked'");
    target.publicSiv = Utils.castView(view, R.id.publicSiv, "field 'publicSiv'", SettingItemView.class);
    publicButton = view;
    // Debounced through ButterKnife's shared gate, so quick taps on different options register
    // only one until the main looper resets it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.friendSiv, "field 'friendSiv' and method 'onViewClicked'");
    target.friendSiv = Utils.castView(view, R.id.friendSiv, "field 'friendSiv'", SettingItemView.class);
    friendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.secretSiv, "field 'secretSiv' and method 'onViewClicked'");
    target.secretSiv = Utils.castView(view, R.id.secretSiv, "field 'secretSiv'", SettingItemView.class);
    secretButton = view;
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
    // Clears target before touching anything else, so a repeated call fails fast.
    SelectVisiableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarView = null;
    target.publicSiv = null;
    target.friendSiv = null;
    target.secretSiv = null;

    // Removing the listeners drops the captured activity reference held by each view.
    publicButton.setOnClickListener(null);
    publicButton = null;
    friendButton.setOnClickListener(null);
    friendButton = null;
    secretButton.setOnClickListener(null);
    secretButton = null;
  }
}
