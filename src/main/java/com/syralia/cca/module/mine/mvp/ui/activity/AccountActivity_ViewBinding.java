/*
 * Wires AccountActivity's phone and password rows to their fields and to the clickBindPhone and
 * clickSettingPassword handlers. It keeps each view in its own field so unbind can remove the
 * listeners later. unbind may run only once, and it throws if called again.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.mine.R;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  private View accountItemView;

  private View passwordItemView;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    // Searches under the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if mine_account is absent from source; the message names the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.mine_account, "field 'mAccountItem' and method 'clickBindPhone'");
    target.mAccountItem = Utils.castView(view, R.id.mine_account, "field 'mAccountItem'", SettingItemView.class);
    // Kept apart from mAccountItem so unbind can still remove the listener after that field is
    // nulled.
    accountItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickBindPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_password, "field 'mPasswordItem' and method 'clickSettingPassword'");
    target.mPasswordItem = Utils.castView(view, R.id.mine_password, "field 'mPasswordItem'", SettingItemView.class);
    passwordItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickSettingPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared before the listeners are removed and the kept views dropped.
    target.mAccountItem = null;
    target.mPasswordItem = null;

    accountItemView.setOnClickListener(null);
    accountItemView = null;
    passwordItemView.setOnClickListener(null);
    passwordItemView = null;
  }
}
