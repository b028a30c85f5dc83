/*
 * Binds the token dialog's two views onto the activity's fields and clears them again on unbind.
 */
package com.syralia.cca.module.login.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.login.R;

public class TokenInvalidDialogActivity_ViewBinding implements Unbinder {
  private TokenInvalidDialogActivity target;

  @UiThread
  public TokenInvalidDialogActivity_ViewBinding(TokenInvalidDialogActivity target) {
    // Without an explicit root view, the activity's decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TokenInvalidDialogActivity_ViewBinding(TokenInvalidDialogActivity target, View source) {
    this.target = target;

    // Both lookups fail at bind time if a view is missing or has the wrong type, rather than
    // leaving a null field.
    target.tipContent = Utils.findRequiredViewAsType(source, R.id.tip_content, "field 'tipContent'", TextView.class);
    target.tipSure = Utils.findRequiredViewAsType(source, R.id.tip_sure, "field 'tipSure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TokenInvalidDialogActivity target = this.target;
    // A second unbind throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipContent = null;
    target.tipSure = null;
  }
}
