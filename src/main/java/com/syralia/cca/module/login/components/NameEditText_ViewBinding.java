/*
 * Connects a NameEditText to its layout: two child views of source are found by id and assigned to
 * the target, and unbind sets them back to null.
 */
package com.syralia.cca.module.login.components;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.login.R;

public class NameEditText_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs.
   */
  private NameEditText target;

  @UiThread
  public NameEditText_ViewBinding(NameEditText target) {
    this(target, target);
  }

  @UiThread
  public NameEditText_ViewBinding(NameEditText target, View source) {
    this.target = target;

    // Required lookups throw, naming the field, when the id is missing or the view has another
    // type.
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.login_name_edit, "field 'mNameEdit'", EditText.class);
    target.mNameDelete = Utils.findRequiredViewAsType(source, R.id.login_name_delete, "field 'mNameDelete'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NameEditText target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEdit = null;
    target.mNameDelete = null;
  }
}
