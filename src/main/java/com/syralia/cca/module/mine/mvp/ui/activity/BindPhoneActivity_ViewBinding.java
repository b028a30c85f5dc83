/*
 * Connects BindPhoneActivity's annotated fields and click method to the views in its layout. The
 * constructor looks up the number field, code field and submit button by id and routes submit
 * clicks to clickCompileButton. unbind reverses all of this exactly once.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.components.CodeEditText;
import com.syralia.cca.module.login.components.MobileEditText2;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View compileButtonView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw if the id is missing or the view has another type, so
    // a layout mismatch fails at bind time.
    target.mMobileEditText = Utils.findRequiredViewAsType(source, R.id.mine_mobile_edit_text, "field 'mMobileEditText'", MobileEditText2.class);
    target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.mine_code_edit_text, "field 'mCodeEditText'", CodeEditText.class);
    view = Utils.findRequiredView(source, R.id.mine_compile_button, "field 'mCompileButton' and method 'clickCompileButton'");
    target.mCompileButton = Utils.castView(view, R.id.mine_compile_button, "field 'mCompileButton'", Button.class);
    compileButtonView = view;
    // The debouncing listener drops repeat taps until the current click has been handled, so one
    // tap sends one bind request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCompileButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileEditText = null;
    target.mCodeEditText = null;
    target.mCompileButton = null;

    compileButtonView.setOnClickListener(null);
    compileButtonView = null;
  }
}
