/*
 * Binds SettingPasswordActivity's views and click handlers. The constructor looks up each required
 * view under the given root, stores it in the activity's fields, and attaches debounced listeners
 * that call clickOk, clickBack and clickPass. The activity's code reads these fields, so binding
 * must happen before that code runs. unbind clears the fields and listeners and may run only once.
 */
package com.syralia.cca.module.login.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.components.PasswordEditText;

public class SettingPasswordActivity_ViewBinding implements  Unbinder{

  /**
   * Cleared in unbind; a null here marks the binding as already released.
   */
  private SettingPasswordActivity activity;
  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View viewBack;
  private View viewFinish;
  private View viewPass;


  @UiThread
  public SettingPasswordActivity_ViewBinding(SettingPasswordActivity target) {
      // Uses the window's decor view as the root, so ids anywhere in the window are found.
      this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPasswordActivity_ViewBinding(SettingPasswordActivity target, View source) {
      this.activity = target;
      // findRequiredViewAsType fails with the quoted description if the id is missing or the view
      // has a different type.
      target.mSettingPasswordTitle = Utils.findRequiredViewAsType(source, R.id.login_setting_password_title, "field 'mSettingPasswordTitle'", TextView.class);
      target.mSettingPasswordHint = Utils.findRequiredViewAsType(source, R.id.login_setting_password_hint, "field 'mSettingPasswordHint'", TextView.class);
      target.mPasswordEditTextOne = Utils.findRequiredViewAsType(source, R.id.login_setting_password_new_one, "field 'mPasswordEditTextOne'", PasswordEditText.class);
      target.mPasswordEditTextTwo = Utils.findRequiredViewAsType(source, R.id.login_setting_password_new_two, "field 'mPasswordEditTextTwo'", PasswordEditText.class);
      View view;
      // The finish button is both a field and a click target, so it is looked up once and cast
      // separately.
      view = Utils.findRequiredView(source, R.id.login_setting_password_finish_button, "field 'mOkButton' and method 'clickOk'");
      target.mOkButton = Utils.castView(view, R.id.login_setting_password_finish_button, "field 'mOkButton'", Button.class);
      viewFinish = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
              target.clickOk();
          }
      });
      target.mShowMobileText = Utils.findRequiredViewAsType(source, R.id.login_setting_password_show_text, "field 'mShowMobileText'", TextView.class);
      viewBack = Utils.findRequiredView(source, R.id.login_setting_password_back, "method 'clickBack'");
      viewBack.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
              target.clickBack();
          }
      });
      viewPass = Utils.findRequiredView(source, R.id.login_setting_password_pass, "method 'clickPass'");
      viewPass.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
              target.clickPass();
          }
      });
  }

  @CallSuper
  @Override
  public void unbind() {
      SettingPasswordActivity target = this.activity;
      // A second unbind throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.activity = null;
      target.mSettingPasswordTitle = null;
      target.mSettingPasswordHint = null;
      target.mPasswordEditTextOne = null;
      target.mPasswordEditTextTwo = null;
      target.mOkButton = null;
      target.mShowMobileText = null;

      // Removing the listeners drops the anonymous classes that hold a reference to the activity.
      this.viewFinish.setOnClickListener(null);
      this.viewFinish = null;
      this.viewBack.setOnClickListener(null);
      this.viewBack = null;
      this.viewPass.setOnClickListener(null);
      this.viewPass = null;
  }
}
