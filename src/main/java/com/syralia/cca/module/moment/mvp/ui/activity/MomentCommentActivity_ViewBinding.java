/*
 * Binds the comment activity's edit field. The constructors look it up by id under the decor view
 * or a given root and store it in mCommentEdit, and unbind clears it. findRequiredViewAsType
 * throws if the view is missing or has another type.
 */
package com.syralia.cca.module.moment.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.moment.R;

public class MomentCommentActivity_ViewBinding implements Unbinder {
  private MomentCommentActivity target;

  @UiThread
  public MomentCommentActivity_ViewBinding(MomentCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentCommentActivity_ViewBinding(MomentCommentActivity target, View source) {
    this.target = target;

    target.mCommentEdit = Utils.findRequiredViewAsType(source, R.id.moment_comment_edit, "field 'mCommentEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentCommentActivity target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentEdit = null;
  }
}
