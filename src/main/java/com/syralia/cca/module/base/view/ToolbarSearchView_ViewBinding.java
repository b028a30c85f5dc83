/*
 * Finds the six toolbar child views of a ToolbarSearchView inside a source view, checking the
 * typed ones against their expected class, and stores them in the target's fields. unbind sets
 * them all back to null. ToolbarSearchView.init reaches this through ButterKnife.bind(this) right
 * after inflating its layout, so every id must exist in that layout.
 */
package com.syralia.cca.module.base.view;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.R;

public class ToolbarSearchView_ViewBinding implements Unbinder {
  private ToolbarSearchView target;

  @UiThread
  public ToolbarSearchView_ViewBinding(ToolbarSearchView target) {
    this(target, target);
  }

  @UiThread
  public ToolbarSearchView_ViewBinding(ToolbarSearchView target, View source) {
    this.target = target;

    // A missing id throws an exception whose message contains the quoted field name, instead of
    // leaving the field null.
    target.toolbarStatusView = Utils.findRequiredView(source, R.id.toolbar_status_view, "field 'toolbarStatusView'");
    target.toolbarAvatarLl = Utils.findRequiredViewAsType(source, R.id.toolbar_avatar_ll, "field 'toolbarAvatarLl'", LinearLayout.class);
    target.toolbarAvatarHs = Utils.findRequiredViewAsType(source, R.id.toolbar_avatar_hs, "field 'toolbarAvatarHs'", HorizontalScrollView.class);
    target.toolbarSearchView = Utils.findRequiredViewAsType(source, R.id.toolbar_search_view, "field 'toolbarSearchView'", SearchWrapView.class);
    target.toolbarRTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_r_txt, "field 'toolbarRTxt'", TextView.class);
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolbarSearchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so calling unbind again hits the exception above.
    this.target = null;

    target.toolbarStatusView = null;
    target.toolbarAvatarLl = null;
    target.toolbarAvatarHs = null;
    target.toolbarSearchView = null;
    target.toolbarRTxt = null;
    target.toolbarShadow = null;
  }
}
