/*
 * Butter Knife binding for PreviewAvatarActivity: it finds the PhotoView with id image_iv in the
 * window or a given root, stores it in imageIv, and clears it again on unbind.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.PhotoView;
import com.syralia.cca.module.message.R;

public class PreviewAvatarActivity_ViewBinding implements Unbinder {
  private PreviewAvatarActivity target;

  @UiThread
  public PreviewAvatarActivity_ViewBinding(PreviewAvatarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewAvatarActivity_ViewBinding(PreviewAvatarActivity target, View source) {
    this.target = target;

    // Throws if image_iv is missing or is not a PhotoView.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewAvatarActivity target = this.target;
    // Calling unbind a second time throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
  }
}
