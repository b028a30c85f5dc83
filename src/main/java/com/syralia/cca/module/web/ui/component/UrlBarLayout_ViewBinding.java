/*
 * Finds the five views UrlBarLayout uses by id in a source view and writes them into its
 * package-visible fields, then nulls them all on unbind. The one-argument constructor searches the
 * layout itself. findRequiredViewAsType fails, naming the field in its message, when an id is
 * missing or has the wrong type.
 */
package com.syralia.cca.module.web.ui.component;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.web.R;

public class UrlBarLayout_ViewBinding implements Unbinder {
  private UrlBarLayout target;

  @UiThread
  public UrlBarLayout_ViewBinding(UrlBarLayout target) {
    this(target, target);
  }

  @UiThread
  public UrlBarLayout_ViewBinding(UrlBarLayout target, View source) {
    this.target = target;

    target.mUrlBar = Utils.findRequiredViewAsType(source, R.id.url_bar, "field 'mUrlBar'", ConstraintLayout.class);
    target.mUrlTv = Utils.findRequiredViewAsType(source, R.id.url_tv, "field 'mUrlTv'", TextView.class);
    target.mLoadBtn = Utils.findRequiredViewAsType(source, R.id.load_ib, "field 'mLoadBtn'", ImageButton.class);
    target.mShareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'mShareBtn'", ImageButton.class);
    target.mSendTv = Utils.findRequiredViewAsType(source, R.id.send_tv, "field 'mSendTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UrlBarLayout target = this.target;
    // Single use: target is cleared before the fields, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUrlBar = null;
    target.mUrlTv = null;
    target.mLoadBtn = null;
    target.mShareBtn = null;
    target.mSendTv = null;
  }
}
