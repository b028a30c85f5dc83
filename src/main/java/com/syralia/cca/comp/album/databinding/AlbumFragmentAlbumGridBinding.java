/*
 * Wraps the album grid screen layout: a FrameLayout root holding a RecyclerView of media, a filter
 * button, three filter choice buttons (all, picture, video) and a mask view. inflate builds the
 * tree, optionally adds it to a parent, then calls bind. bind looks up the six views in a fixed
 * order and either returns a binding holding them all or throws naming the first one not found.
 * Every field is final, so a binding keeps the views found at bind time.
 */
package com.syralia.cca.comp.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.comp.album.R;

public final class AlbumFragmentAlbumGridBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton albumFilter;

  @NonNull
  public final ImageButton albumFilterAll;

  /**
   * Typed as a plain View, so no cast is applied to it in bind and the layout may use any widget
   * under this id.
   */
  @NonNull
  public final View albumFilterMask;

  @NonNull
  public final ImageButton albumFilterPicture;

  @NonNull
  public final ImageButton albumFilterVideo;

  @NonNull
  public final RecyclerView albumGridRv;

  private AlbumFragmentAlbumGridBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton albumFilter, @NonNull ImageButton albumFilterAll,
      @NonNull View albumFilterMask, @NonNull ImageButton albumFilterPicture,
      @NonNull ImageButton albumFilterVideo, @NonNull RecyclerView albumGridRv) {
    this.rootView = rootView;
    this.albumFilter = albumFilter;
    this.albumFilterAll = albumFilterAll;
    this.albumFilterMask = albumFilterMask;
    this.albumFilterPicture = albumFilterPicture;
    this.albumFilterVideo = albumFilterVideo;
    this.albumGridRv = albumGridRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumFragmentAlbumGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumFragmentAlbumGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; attachToParent alone decides whether addView
    // runs.
    View root = inflater.inflate(R.layout.album_fragment_album_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumFragmentAlbumGridBinding bind(@NonNull View rootView) {
    // id is rewritten before each lookup, so when a lookup returns null and the block is left, id
    // still holds that view's identifier for the message. For example, if album_filter_mask is
    // absent, album_filter and album_filter_all resolve and the message names album_filter_mask.
    int id;
    missingId: {
      id = R.id.album_filter;
      ImageButton albumFilter = (ImageButton) rootView.findViewById(id);
      if (albumFilter == null) {
        break missingId;
      }

      id = R.id.album_filter_all;
      ImageButton albumFilterAll = (ImageButton) rootView.findViewById(id);
      if (albumFilterAll == null) {
        break missingId;
      }

      id = R.id.album_filter_mask;
      View albumFilterMask = rootView.findViewById(id);
      if (albumFilterMask == null) {
        break missingId;
      }

      id = R.id.album_filter_picture;
      ImageButton albumFilterPicture = (ImageButton) rootView.findViewById(id);
      if (albumFilterPicture == null) {
        break missingId;
      }

      id = R.id.album_filter_video;
      ImageButton albumFilterVideo = (ImageButton) rootView.findViewById(id);
      if (albumFilterVideo == null) {
        break missingId;
      }

      id = R.id.album_grid_rv;
      RecyclerView albumGridRv = (RecyclerView) rootView.findViewById(id);
      if (albumGridRv == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a tree with any other root type throws
      // ClassCastException here instead of producing a binding.
      return new AlbumFragmentAlbumGridBinding((FrameLayout) rootView, albumFilter, albumFilterAll,
          albumFilterMask, albumFilterPicture, albumFilterVideo, albumGridRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
