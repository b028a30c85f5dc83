/*
 * Wraps one album folder row: a RelativeLayout root holding a cover image (a RoundImageView) and
 * two text views for the folder name and its count. inflate creates the row, with the given parent
 * supplying layout parameters. bind then resolves the three child views and returns them in a
 * single object, so a row's views are found once and then reached by field.
 */
package com.syralia.cca.comp.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.comp.album.R;
import com.syralia.cca.module.base.view.RoundImageView;

public final class AlbumItemAlbumFolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView albumCount;

  @NonNull
  public final RoundImageView albumCover;

  @NonNull
  public final TextView albumName;

  private AlbumItemAlbumFolderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView albumCount, @NonNull RoundImageView albumCover,
      @NonNull TextView albumName) {
    this.rootView = rootView;
    this.albumCount = albumCount;
    this.albumCover = albumCover;
    this.albumName = albumName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumItemAlbumFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumItemAlbumFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout parameters that suit
    // that parent, while leaving it detached unless the flag below asks otherwise.
    View root = inflater.inflate(R.layout.album_item_album_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumItemAlbumFolderBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in the order count, cover, name. The first one absent stops the block
    // and is the only one named in the exception.
    missingId: {
      id = R.id.album_count;
      TextView albumCount = (TextView) rootView.findViewById(id);
      if (albumCount == null) {
        break missingId;
      }

      id = R.id.album_cover;
      RoundImageView albumCover = (RoundImageView) rootView.findViewById(id);
      if (albumCover == null) {
        break missingId;
      }

      id = R.id.album_name;
      TextView albumName = (TextView) rootView.findViewById(id);
      if (albumName == null) {
        break missingId;
      }

      return new AlbumItemAlbumFolderBinding((RelativeLayout) rootView, albumCount, albumCover,
          albumName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
