/*
 * Connects ChangeNickActivity's toolbar and nickname field to its layout and routes taps on the
 * clear control to clickClearNickText. unbind nulls the fields and removes the listener, and it
 * can run only once.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;

public class ChangeNickActivity_ViewBinding implements Unbinder {
  private ChangeNickActivity target;

  private View clearNickView;

  @UiThread
  public ChangeNickActivity_ViewBinding(ChangeNickActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNickActivity_ViewBinding(final ChangeNickActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing or the view has the wrong type.
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
    target.mNickEdit = Utils.findRequiredViewAsType(source, R.id.mine_change_nick_edit_nick, "field 'mNickEdit'", EditText.class);
    // The clear control is only wired to a method, so no activity field keeps it; this binding
    // holds it so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.mine_change_nick_clear_text, "method 'clickClearNickText'");
    clearNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClearNickText();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNickActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarView = null;
    target.mNickEdit = null;

    // Removing the listener stops the view from calling into the activity after teardown.
    clearNickView.setOnClickListener(null);
    clearNickView = null;
  }
}
