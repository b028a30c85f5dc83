/*
 * Binds the media page's two view fields to the views with the ids mediaListRv and parent_cl,
 * searching the window's decor view unless another root view is given. findRequiredViewAsType
 * throws when a view is missing or of the wrong type. unbind clears both fields and the target,
 * and a second call throws IllegalStateException.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.message.R;

public class PreviewChatMediaPageActivity_ViewBinding implements Unbinder {
  private PreviewChatMediaPageActivity target;

  @UiThread
  public PreviewChatMediaPageActivity_ViewBinding(PreviewChatMediaPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewChatMediaPageActivity_ViewBinding(PreviewChatMediaPageActivity target, View source) {
    this.target = target;

    target.mediaListRv = Utils.findRequiredViewAsType(source, R.id.mediaListRv, "field 'mediaListRv'", RecyclerView.class);
    target.parentCl = Utils.findRequiredViewAsType(source, R.id.parent_cl, "field 'parentCl'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewChatMediaPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaListRv = null;
    target.parentCl = null;
  }
}
