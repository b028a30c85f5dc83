/*
 * Wraps one album grid cell: a RelativeLayout root with a thumbnail, a mask image, a selection
 * icon, an index label, a duration label and a LinearLayout under the isVideo_tv id. inflate
 * builds the cell and defers to bind, which finds the six child views in order and throws naming
 * the first one absent. The container field is filled from the root itself rather than by a
 * lookup, so container and getRoot return the same object.
 */
package com.syralia.cca.comp.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.comp.album.R;

public final class AlbumItemAlbumGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView albumMask;

  @NonNull
  public final ImageView albumThumbnail;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final TextView indexTv;

  /**
   * Typed as a LinearLayout, the type bind casts the isVideo_tv view to, so it is a container
   * rather than a text field.
   */
  @NonNull
  public final LinearLayout isVideoTv;

  @NonNull
  public final ImageView selectIv;

  private AlbumItemAlbumGridBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView albumMask, @NonNull ImageView albumThumbnail,
      @NonNull RelativeLayout container, @NonNull TextView durationTv, @NonNull TextView indexTv,
      @NonNull LinearLayout isVideoTv, @NonNull ImageView selectIv) {
    this.rootView = rootView;
    this.albumMask = albumMask;
    this.albumThumbnail = albumThumbnail;
    this.container = container;
    this.durationTv = durationTv;
    this.indexTv = indexTv;
    this.isVideoTv = isVideoTv;
    this.selectIv = selectIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumItemAlbumGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumItemAlbumGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.album_item_album_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumItemAlbumGridBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. For example, if index_tv is absent, album_mask,
    // album_thumbnail and duration_tv resolve, the block breaks with id set to index_tv, and the
    // message names it.
    missingId: {
      id = R.id.album_mask;
      ImageView albumMask = (ImageView) rootView.findViewById(id);
      if (albumMask == null) {
        break missingId;
      }

      id = R.id.album_thumbnail;
      ImageView albumThumbnail = (ImageView) rootView.findViewById(id);
      if (albumThumbnail == null) {
        break missingId;
      }

      id = R.id.duration_tv;
      TextView durationTv = (TextView) rootView.findViewById(id);
      if (durationTv == null) {
        break missingId;
      }

      id = R.id.index_tv;
      TextView indexTv = (TextView) rootView.findViewById(id);
      if (indexTv == null) {
        break missingId;
      }

      id = R.id.isVideo_tv;
      LinearLayout isVideoTv = (LinearLayout) rootView.findViewById(id);
      if (isVideoTv == null) {
        break missingId;
      }

      id = R.id.select_iv;
      ImageView selectIv = (ImageView) rootView.findViewById(id);
      if (selectIv == null) {
        break missingId;
      }

      // container needs no lookup because it is the root, so this cast and the one on the next
      // statement succeed or fail together.
      RelativeLayout container = (RelativeLayout) rootView;

      return new AlbumItemAlbumGridBinding((RelativeLayout) rootView, albumMask, albumThumbnail,
          container, durationTv, indexTv, isVideoTv, selectIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
