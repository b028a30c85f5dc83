/*
 * Looks up BottomBarLayout's back and forward buttons by id inside a source view and writes them
 * into its fields, then nulls them on unbind. findRequiredViewAsType fails, naming the field, when
 * an id is missing or the view has the wrong type.
 */
package com.syralia.cca.module.web.ui.component;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.web.R;

public class BottomBarLayout_ViewBinding implements Unbinder {
  private BottomBarLayout target;

  @UiThread
  public BottomBarLayout_ViewBinding(BottomBarLayout target) {
    this(target, target);
  }

  @UiThread
  public BottomBarLayout_ViewBinding(BottomBarLayout target, View source) {
    this.target = target;

    target.mGoBackBtn = Utils.findRequiredViewAsType(source, R.id.back_ib, "field 'mGoBackBtn'", ImageButton.class);
    target.mGoForwardBtn = Utils.findRequiredViewAsType(source, R.id.forward_ib, "field 'mGoForwardBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomBarLayout target = this.target;
    // unbind works once: target is cleared first, so a second call throws instead of touching the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoBackBtn = null;
    target.mGoForwardBtn = null;
  }
}
