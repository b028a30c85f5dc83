/*
 * Connects MediaPreview's image view and play button fields to the views with matching ids, and
 * routes button clicks to onViewClicked. unbind undoes all of this.
 */
package com.syralia.cca.comp.album.view;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.comp.album.R;
import com.syralia.cca.module.base.view.PhotoView;

public class MediaPreview_ViewBinding implements Unbinder {
  private MediaPreview target;

  private View videoPlayView;

  @UiThread
  public MediaPreview_ViewBinding(MediaPreview target) {
    // Uses the target itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public MediaPreview_ViewBinding(final MediaPreview target, View source) {
    this.target = target;

    View view;
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.video_play_ib, "field 'videoPlayIb' and method 'onViewClicked'");
    target.videoPlayIb = Utils.castView(view, R.id.video_play_ib, "field 'videoPlayIb'", ImageButton.class);
    videoPlayView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so one tap cannot
    // start playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPreview target = this.target;
    // A second call finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.videoPlayIb = null;

    // Removing the listener drops the listener's reference to the target.
    videoPlayView.setOnClickListener(null);
    videoPlayView = null;
  }
}
