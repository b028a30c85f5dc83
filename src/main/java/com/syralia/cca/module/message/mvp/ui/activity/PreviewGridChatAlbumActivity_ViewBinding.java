/*
 * ButterKnife view binding for the album grid. The constructor finds the required RecyclerView
 * under the given root (the window's decor view by default) and stores it in the activity's field.
 * unbind clears that field and the binding's own reference to the activity.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.message.R;

public class PreviewGridChatAlbumActivity_ViewBinding implements Unbinder {
  private PreviewGridChatAlbumActivity target;

  @UiThread
  public PreviewGridChatAlbumActivity_ViewBinding(PreviewGridChatAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewGridChatAlbumActivity_ViewBinding(PreviewGridChatAlbumActivity target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView; the quoted field name is used
    // in that error.
    target.imageListRv = Utils.findRequiredViewAsType(source, R.id.image_list_rv, "field 'imageListRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewGridChatAlbumActivity target = this.target;
    // A second unbind throws, since the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageListRv = null;
  }
}
