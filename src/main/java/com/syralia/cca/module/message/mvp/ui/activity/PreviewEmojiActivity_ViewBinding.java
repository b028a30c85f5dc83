/*
 * Binds the emoji activity's image, back button and tip fields to preview_iv, back_iv and
 * overdue_tip, searching the decor view unless another root view is passed. Each lookup throws
 * when its view is missing or of another type. unbind nulls the three fields and the target, and
 * throws IllegalStateException if it is called twice.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.message.R;

public class PreviewEmojiActivity_ViewBinding implements Unbinder {
  private PreviewEmojiActivity target;

  @UiThread
  public PreviewEmojiActivity_ViewBinding(PreviewEmojiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewEmojiActivity_ViewBinding(PreviewEmojiActivity target, View source) {
    this.target = target;

    target.previewIv = Utils.findRequiredViewAsType(source, R.id.preview_iv, "field 'previewIv'", ImageView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.overdueTip = Utils.findRequiredViewAsType(source, R.id.overdue_tip, "field 'overdueTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewEmojiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewIv = null;
    target.backIv = null;
    target.overdueTip = null;
  }
}
