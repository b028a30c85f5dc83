/*
 * Holds typed references to the views of the album_activity_album layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, and a caller can also pass an already inflated
 * tree straight to bind. bind looks up seven required child views by id in a fixed order and
 * throws at the first one that is absent. Because the constructor is private and only bind calls
 * it, every built instance has all seven fields set.
 */
package com.syralia.cca.comp.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.comp.album.R;
import com.syralia.cca.module.base.view.ToolbarView;

public final class AlbumActivityAlbumBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout albumFolderLayout;

  @NonNull
  public final FrameLayout albumGridLayout;

  @NonNull
  public final TextView folderBt;

  @NonNull
  public final View mask;

  @NonNull
  public final CheckBox originCb;

  @NonNull
  public final Button previewBt;

  @NonNull
  public final ToolbarView toolbar;

  private AlbumActivityAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout albumFolderLayout, @NonNull FrameLayout albumGridLayout,
      @NonNull TextView folderBt, @NonNull View mask, @NonNull CheckBox originCb,
      @NonNull Button previewBt, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.albumFolderLayout = albumFolderLayout;
    this.albumGridLayout = albumGridLayout;
    this.folderBt = folderBt;
    this.mask = mask;
    this.originCb = originCb;
    this.previewBt = previewBt;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root takes no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because LayoutInflater returns the parent rather
    // than the layout root when it attaches itself. The root is added by hand below, so bind still
    // receives the layout root.
    View root = inflater.inflate(R.layout.album_activity_album, parent, false);
    if (attachToParent) {
      // The caller must pass a non-null parent whenever attachToParent is true, because addView is
      // called on it with no check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumActivityAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id before the lookup, so after a break, id names the view that failed.
    // For example, if folder_bt is absent, the first two lookups succeed, id is left at
    // R.id.folder_bt, and the views already found are discarded.
    missingId: {
      id = R.id.album_folder_layout;
      FrameLayout albumFolderLayout = rootView.findViewById(id);
      if (albumFolderLayout == null) {
        break missingId;
      }

      id = R.id.album_grid_layout;
      FrameLayout albumGridLayout = rootView.findViewById(id);
      if (albumGridLayout == null) {
        break missingId;
      }

      id = R.id.folder_bt;
      TextView folderBt = rootView.findViewById(id);
      if (folderBt == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.origin_cb;
      CheckBox originCb = rootView.findViewById(id);
      if (originCb == null) {
        break missingId;
      }

      id = R.id.preview_bt;
      Button previewBt = rootView.findViewById(id);
      if (previewBt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type fails here
      // with ClassCastException instead of the missing-view error.
      return new AlbumActivityAlbumBinding((LinearLayout) rootView, albumFolderLayout,
          albumGridLayout, folderBt, mask, originCb, previewBt, toolbar);
    }
    // getResourceName returns the full package:type/entry form, so the message ends with something
    // like ":id/folder_bt".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
