/*
 * Connects a MobileEditText2 to its layout. The constructor looks up four child views of source by
 * id, casts each to its field's type and assigns it to the target, and unbind sets those fields
 * back to null.
 */
package com.syralia.cca.module.login.components;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.login.R;

public class MobileEditText2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the check in unbind relies on this.
   */
  private MobileEditText2 target;

  @UiThread
  public MobileEditText2_ViewBinding(MobileEditText2 target) {
    // Searches the target itself for the child views.
    this(target, target);
  }

  @UiThread
  public MobileEditText2_ViewBinding(MobileEditText2 target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is absent or the view
    // has another type.
    target.mMobileEdit = Utils.findRequiredViewAsType(source, R.id.login_mobile_edit, "field 'mMobileEdit'", EditText.class);
    target.mMobileCode = Utils.findRequiredViewAsType(source, R.id.login_mobile_code, "field 'mMobileCode'", TextView.class);
    target.mMobileDelete = Utils.findRequiredViewAsType(source, R.id.login_mobile_delete, "field 'mMobileDelete'", ImageButton.class);
    target.mMobileCodeLayout = Utils.findRequiredViewAsType(source, R.id.login_switch_mobile_code, "field 'mMobileCodeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileEditText2 target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileEdit = null;
    target.mMobileCode = null;
    target.mMobileDelete = null;
    target.mMobileCodeLayout = null;
  }
}
