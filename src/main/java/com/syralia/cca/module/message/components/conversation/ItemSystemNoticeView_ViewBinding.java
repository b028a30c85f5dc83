/*
 * Binds and releases the three child views of ItemSystemNoticeView. The constructor looks up each
 * required view in source, casts it to its type and stores it straight into the target's fields;
 * unbind nulls them again. unbind may run once per binding, and a second call throws.
 */
package com.syralia.cca.module.message.components.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.message.R;

public class ItemSystemNoticeView_ViewBinding implements Unbinder {
  private ItemSystemNoticeView target;

  @UiThread
  public ItemSystemNoticeView_ViewBinding(ItemSystemNoticeView target) {
    // The view itself serves as the source, since its children were inflated directly into it.
    this(target, target);
  }

  @UiThread
  public ItemSystemNoticeView_ViewBinding(ItemSystemNoticeView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or has another type, and the quoted field
    // name is used in its error message.
    target.systemWarnIv = Utils.findRequiredViewAsType(source, R.id.systemWarnIv, "field 'systemWarnIv'", ImageView.class);
    target.systemSendPb = Utils.findRequiredViewAsType(source, R.id.systemSendPb, "field 'systemSendPb'", ProgressBar.class);
    target.systemContentTv = Utils.findRequiredViewAsType(source, R.id.systemContentTv, "field 'systemContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemSystemNoticeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat call reach the IllegalStateException
    // above.
    this.target = null;

    target.systemWarnIv = null;
    target.systemSendPb = null;
    target.systemContentTv = null;
  }
}
