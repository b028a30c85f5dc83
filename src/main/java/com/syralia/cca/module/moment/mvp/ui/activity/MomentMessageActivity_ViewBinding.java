/*
 * Binds and releases the content_fl frame of MomentMessageActivity with ButterKnife. Binding from
 * the activity uses its decor view as the search root. unbind nulls mContentFl and throws
 * IllegalStateException if called twice, because target is cleared on the first call.
 */
package com.syralia.cca.module.moment.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.moment.R;

public class MomentMessageActivity_ViewBinding implements Unbinder {
  private MomentMessageActivity target;

  @UiThread
  public MomentMessageActivity_ViewBinding(MomentMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentMessageActivity_ViewBinding(MomentMessageActivity target, View source) {
    this.target = target;

    // Throws if content_fl is absent from the layout or is not a FrameLayout.
    target.mContentFl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'mContentFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentFl = null;
  }
}
