/*
 * Wraps the album folder screen layout, a FrameLayout root holding one RecyclerView, so callers
 * reach that list through a field instead of looking it up. Either inflate overload builds the
 * view tree and hands it to bind, which resolves the list once and throws if it is absent. bind on
 * its own wraps a tree that already exists.
 */
package com.syralia.cca.comp.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.comp.album.R;

public final class AlbumFragmentAlbumFolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView albumFolderRv;

  private AlbumFragmentAlbumFolderBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView albumFolderRv) {
    this.rootView = rootView;
    this.albumFolderRv = albumFolderRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumFragmentAlbumFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumFragmentAlbumFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the parent supply layout parameters while attachment is left to the
    // explicit addView below, so the root is added at most once.
    View root = inflater.inflate(R.layout.album_fragment_album_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumFragmentAlbumFolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.album_folder_rv;
      RecyclerView albumFolderRv = (RecyclerView) rootView.findViewById(id);
      if (albumFolderRv == null) {
        break missingId;
      }

      return new AlbumFragmentAlbumFolderBinding((FrameLayout) rootView, albumFolderRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
