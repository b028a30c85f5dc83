/*
 * Binds SecretCodeView's slot row and input field by id and clears both in unbind; the view is its
 * own root.
 */
package com.syralia.cca.module.base.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.R;

public class SecretCodeView_ViewBinding implements Unbinder {
  private SecretCodeView target;

  @UiThread
  public SecretCodeView_ViewBinding(SecretCodeView target) {
    this(target, target);
  }

  @UiThread
  public SecretCodeView_ViewBinding(SecretCodeView target, View source) {
    this.target = target;

    // Throws when an id is missing or its view has the wrong type, so SecretCodeView can rely on
    // both fields after binding.
    target.itemWrap = Utils.findRequiredViewAsType(source, R.id.item_wrap, "field 'itemWrap'", LinearLayout.class);
    target.itemEt = Utils.findRequiredViewAsType(source, R.id.item_et, "field 'itemEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecretCodeView target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemWrap = null;
    target.itemEt = null;
  }
}
