/*
 * Connects SettingPasswordActivity to its layout. It fills the phone text, code input, submit
 * button and password input fields. Only the submit button gets a listener, a debounced click that
 * calls clickCompileButton; the code input's countdown click is wired by the activity itself.
 * unbind clears the fields, detaches that listener and throws if called a second time.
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
import com.syralia.cca.module.login.components.PasswordEditText;

public class SettingPasswordActivity_ViewBinding implements Unbinder {
  private SettingPasswordActivity target;

  /**
   * The only clickable view, kept so that unbind can remove its listener.
   */
  private View nextButtonView;

  @UiThread
  public SettingPasswordActivity_ViewBinding(SettingPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPasswordActivity_ViewBinding(final SettingPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mShowTextView = Utils.findRequiredViewAsType(source, R.id.mine_show_phone_text, "field 'mShowTextView'", TextView.class);
    target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.mine_code_edit_text, "field 'mCodeEditText'", CodeEditText.class);
    // The submit button is looked up once and then cast to Button; a missing id or a wrong type
    // throws with this message.
    view = Utils.findRequiredView(source, R.id.mine_next_button, "field 'mCompileButton' and method 'clickCompileButton'");
    target.mCompileButton = Utils.castView(view, R.id.mine_next_button, "field 'mCompileButton'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickCompileButton();
      }
    });
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.mine_password_edit_text, "field 'mPasswordEditText'", PasswordEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPasswordActivity target = this.target;
    // A repeated unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowTextView = null;
    target.mCodeEditText = null;
    target.mCompileButton = null;
    target.mPasswordEditText = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
