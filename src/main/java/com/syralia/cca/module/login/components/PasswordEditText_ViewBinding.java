/*
 * Connects a PasswordEditText to its layout. The constructor looks up four child views of source
 * by id, casts each to its field's type and assigns it to the target, and unbind nulls those
 * fields.
 */
package com.syralia.cca.module.login.components;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.login.R;

public class PasswordEditText_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the binding as released.
   */
  private PasswordEditText target;

  @UiThread
  public PasswordEditText_ViewBinding(PasswordEditText target) {
    // Searches the target view itself for the children.
    this(target, target);
  }

  @UiThread
  public PasswordEditText_ViewBinding(PasswordEditText target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent or the view is of another
    // type.
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.login_password_edit, "field 'mPasswordEditText'", EditText.class);
    target.mStatusButton = Utils.findRequiredViewAsType(source, R.id.login_password_see_status, "field 'mStatusButton'", ImageButton.class);
    target.mPasswordDelete = Utils.findRequiredViewAsType(source, R.id.login_password_delete, "field 'mPasswordDelete'", ImageButton.class);
    target.mLabelText = Utils.findRequiredViewAsType(source, R.id.login_password_label, "field 'mLabelText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordEditText target = this.target;
    // A repeated unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPasswordEditText = null;
    target.mStatusButton = null;
    target.mPasswordDelete = null;
    target.mLabelText = null;
  }
}
