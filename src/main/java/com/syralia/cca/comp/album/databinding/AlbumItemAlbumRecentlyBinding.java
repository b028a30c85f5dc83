/*
 * Wraps one recently added album item: a ConstraintLayout root holding a media image, a selection
 * image, a nested ConstraintLayout flag and a text view for the video time. inflate builds the
 * item, optionally adds it to a parent, and calls bind. bind resolves the four children in
 * declaration order and returns them with the root, or throws a NullPointerException naming the
 * first absent id.
 */
package com.syralia.cca.comp.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.comp.album.R;

public final class AlbumItemAlbumRecentlyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumRecentlyIv;

  /**
   * Declared as an ImageView, so callers change its image rather than a checked state; bind casts
   * the albumRecentlySelectCb view to that type.
   */
  @NonNull
  public final ImageView albumRecentlySelectCb;

  /**
   * A nested ConstraintLayout, so the flag and everything inside it can be shown or hidden as a
   * group through this one field.
   */
  @NonNull
  public final ConstraintLayout albumRecentlyVideoFlag;

  @NonNull
  public final TextView albumRecentlyVideoTime;

  private AlbumItemAlbumRecentlyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumRecentlyIv, @NonNull ImageView albumRecentlySelectCb,
      @NonNull ConstraintLayout albumRecentlyVideoFlag,
      @NonNull TextView albumRecentlyVideoTime) {
    this.rootView = rootView;
    this.albumRecentlyIv = albumRecentlyIv;
    this.albumRecentlySelectCb = albumRecentlySelectCb;
    this.albumRecentlyVideoFlag = albumRecentlyVideoFlag;
    this.albumRecentlyVideoTime = albumRecentlyVideoTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumItemAlbumRecentlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumItemAlbumRecentlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.album_item_album_recently, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumItemAlbumRecentlyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.albumRecentlyIv;
      ImageView albumRecentlyIv = (ImageView) rootView.findViewById(id);
      if (albumRecentlyIv == null) {
        break missingId;
      }

      id = R.id.albumRecentlySelectCb;
      ImageView albumRecentlySelectCb = (ImageView) rootView.findViewById(id);
      if (albumRecentlySelectCb == null) {
        break missingId;
      }

      id = R.id.albumRecentlyVideoFlag;
      // The cast needs the view under this id to be a ConstraintLayout or a subclass. A different
      // widget throws ClassCastException rather than taking the NullPointerException path below.
      ConstraintLayout albumRecentlyVideoFlag = (ConstraintLayout) rootView.findViewById(id);
      if (albumRecentlyVideoFlag == null) {
        break missingId;
      }

      id = R.id.albumRecentlyVideoTime;
      TextView albumRecentlyVideoTime = (TextView) rootView.findViewById(id);
      if (albumRecentlyVideoTime == null) {
        break missingId;
      }

      return new AlbumItemAlbumRecentlyBinding((ConstraintLayout) rootView, albumRecentlyIv,
          albumRecentlySelectCb, albumRecentlyVideoFlag, albumRecentlyVideoTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
