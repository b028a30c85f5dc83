/*
 * Looks up the content text, indicator and notice views of a TabWithNoticeView inside a source
 * view, stores them in its fields, and clears them again on unbind. The one-argument constructor
 * searches the target itself, so its layout must already be inflated.
 */
package com.syralia.cca.module.base.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.R;

public class TabWithNoticeView_ViewBinding implements Unbinder {
  private TabWithNoticeView target;

  @UiThread
  public TabWithNoticeView_ViewBinding(TabWithNoticeView target) {
    this(target, target);
  }

  @UiThread
  public TabWithNoticeView_ViewBinding(TabWithNoticeView target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.notice = Utils.findRequiredView(source, R.id.notice, "field 'notice'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TabWithNoticeView target = this.target;
    // Because target is set to null on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.indicator = null;
    target.notice = null;
  }
}
