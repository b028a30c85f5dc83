/*
 * Binds the album_activity_preview_image layout, a RelativeLayout root with a ViewPager2 and a
 * ToolbarView. parentLayout is not looked up: it is the root view itself. As a result, only two
 * ids can fail in bind, first mediaListVp and then toolbar. The inflate overloads inflate without
 * attaching, optionally add the root to parent, then call bind.
 */
package com.syralia.cca.comp.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.syralia.cca.comp.album.R;
import com.syralia.cca.module.base.view.ToolbarView;

public final class AlbumActivityPreviewImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager2 mediaListVp;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ToolbarView toolbar;

  private AlbumActivityPreviewImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager2 mediaListVp, @NonNull RelativeLayout parentLayout,
      @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.mediaListVp = mediaListVp;
    this.parentLayout = parentLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumActivityPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumActivityPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the root is added to parent manually so that bind gets the layout
    // root, not the parent.
    View root = inflater.inflate(R.layout.album_activity_preview_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumActivityPreviewImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.mediaListVp;
      ViewPager2 mediaListVp = rootView.findViewById(id);
      if (mediaListVp == null) {
        break missingId;
      }

      // The root doubles as parentLayout, so parentLayout, rootView and getRoot all return the
      // same object, and this step can never break out.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast a second time for rootView. A non-RelativeLayout root has already failed
      // at the earlier cast.
      return new AlbumActivityPreviewImageBinding((RelativeLayout) rootView, mediaListVp,
          parentLayout, toolbar);
    }
    // The resulting message names either mediaListVp or toolbar, depending on which lookup left id
    // set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
