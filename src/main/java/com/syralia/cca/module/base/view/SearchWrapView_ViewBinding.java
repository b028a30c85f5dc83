/*
 * Binds SearchWrapView's six view fields to the children with matching ids and clears them again
 * in unbind. The view is its own root, so the one-argument constructor searches the target itself.
 */
package com.syralia.cca.module.base.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.R;

public class SearchWrapView_ViewBinding implements Unbinder {
  private SearchWrapView target;

  @UiThread
  public SearchWrapView_ViewBinding(SearchWrapView target) {
    this(target, target);
  }

  @UiThread
  public SearchWrapView_ViewBinding(SearchWrapView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the source or the view is not of
    // the given type, so a layout change fails here rather than later.
    target.searchHintIv = Utils.findRequiredViewAsType(source, R.id.toolbar_search_hint_iv, "field 'searchHintIv'", ImageView.class);
    target.searchHintTv = Utils.findRequiredViewAsType(source, R.id.toolbar_search_hint_tv, "field 'searchHintTv'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.toolbar_search_et, "field 'searchEt'", EditText.class);
    target.searchRl = Utils.findRequiredViewAsType(source, R.id.toolbar_search_rl, "field 'searchRl'", RelativeLayout.class);
    target.searchHintWrap = Utils.findRequiredViewAsType(source, R.id.toolbar_search_hint_wrap, "field 'searchHintWrap'", LinearLayout.class);
    target.searchClearIv = Utils.findRequiredViewAsType(source, R.id.toolbar_search_clear_iv, "field 'searchClearIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchWrapView target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view references; the target's methods must not be called after
    // this, since they use these fields without null checks.
    target.searchHintIv = null;
    target.searchHintTv = null;
    target.searchEt = null;
    target.searchRl = null;
    target.searchHintWrap = null;
    target.searchClearIv = null;
  }
}
