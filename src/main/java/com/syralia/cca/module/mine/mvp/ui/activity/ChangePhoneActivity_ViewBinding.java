/*
 * Binds ChangePhoneActivity's views to its fields by id and routes taps on the next button to
 * clickCompileButton; unbind undoes both. The single-argument constructor binds against the
 * activity window's decor view. Each lookup fails with an error naming the field when a view is
 * missing or has the wrong type.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.components.CodeEditText;
import com.syralia.cca.module.login.components.MobileEditText2;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  private View clickableView;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.mine_code_edit_text, "field 'mCodeEditText'", CodeEditText.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.mine_change_phone_title, "field 'mTitleText'", TextView.class);
    target.mShowPhoneText = Utils.findRequiredViewAsType(source, R.id.mine_show_phone_text, "field 'mShowPhoneText'", TextView.class);
    target.mMobileEditText = Utils.findRequiredViewAsType(source, R.id.mine_phone_edit_text, "field 'mMobileEditText'", MobileEditText2.class);
    // The button view is kept in a field so that unbind can later detach its click listener.
    clickableView = Utils.findRequiredView(source, R.id.mine_next_button, "field 'mCompileButton' and method 'clickCompileButton'");
    target.mCompileButton = Utils.castView(clickableView, R.id.mine_next_button, "field 'mCompileButton'", Button.class);
    // DebouncingOnClickListener ignores rapid repeated taps, so a quick burst does not submit
    // several times.
    clickableView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickCompileButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeEditText = null;
    target.mTitleText = null;
    target.mShowPhoneText = null;
    target.mMobileEditText = null;
    target.mCompileButton = null;

    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
