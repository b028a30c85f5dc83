/*
 * Wraps one album thumbnail cell: a RelativeLayout root with a thumbnail image, a mask view, a
 * duration label and a LinearLayout under the isVideo_tv id. It matches the grid cell binding but
 * has no selection icon or index label, and its mask is a plain View rather than an ImageView.
 * inflate builds the cell and calls bind, which resolves the four children and takes container
 * from the root itself.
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

public final class AlbumItemAlbumThumbnailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View albumMask;

  @NonNull
  public final ImageView albumThumbnail;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final LinearLayout isVideoTv;

  private AlbumItemAlbumThumbnailBinding(@NonNull RelativeLayout rootView,
      @NonNull View albumMask, @NonNull ImageView albumThumbnail,
      @NonNull RelativeLayout container, @NonNull TextView durationTv,
      @NonNull LinearLayout isVideoTv) {
    this.rootView = rootView;
    this.albumMask = albumMask;
    this.albumThumbnail = albumThumbnail;
    this.container = container;
    this.durationTv = durationTv;
    this.isVideoTv = isVideoTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumItemAlbumThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumItemAlbumThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.album_item_album_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumItemAlbumThumbnailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run mask, thumbnail, duration, then isVideo_tv. A null at any step leaves the block
    // with id still naming that view; for example, a missing duration_tv yields a message naming
    // duration_tv after the first two lookups succeed.
    missingId: {
      id = R.id.album_mask;
      View albumMask = rootView.findViewById(id);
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

      id = R.id.isVideo_tv;
      LinearLayout isVideoTv = (LinearLayout) rootView.findViewById(id);
      if (isVideoTv == null) {
        break missingId;
      }

      // container is the root cast again, so it and getRoot return one object, and setting a
      // listener or background on either affects both.
      RelativeLayout container = (RelativeLayout) rootView;

      return new AlbumItemAlbumThumbnailBinding((RelativeLayout) rootView, albumMask, albumThumbnail,
          container, durationTv, isVideoTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
