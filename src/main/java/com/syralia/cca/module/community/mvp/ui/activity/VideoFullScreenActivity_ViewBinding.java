/*
 * Binds the video view and toolbar fields of VideoFullScreenActivity by id, searching under the
 * decor view unless another root is given. Both lookups are required, and a missing view or a view
 * of the wrong type fails the lookup. unbind clears both fields and may run only once.
 */
package com.syralia.cca.module.community.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.comp.media.video.view.ItemHorizontalPageVideoView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.community.R;

public class VideoFullScreenActivity_ViewBinding implements Unbinder {
  private VideoFullScreenActivity target;

  @UiThread
  public VideoFullScreenActivity_ViewBinding(VideoFullScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoFullScreenActivity_ViewBinding(VideoFullScreenActivity target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.itemVideoView, "field 'videoView'", ItemHorizontalPageVideoView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFullScreenActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.toolbar = null;
  }
}
