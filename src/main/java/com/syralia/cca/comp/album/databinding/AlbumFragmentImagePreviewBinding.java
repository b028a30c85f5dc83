/*
 * Wraps the image preview layout, a ConstraintLayout holding two image views: a PhotoView and a
 * SubsamplingScaleImageView. inflate builds the tree and defers to bind, which resolves both views
 * by id and returns them with the root, so callers can use either viewer without looking it up. If
 * either view is missing, bind throws a NullPointerException naming the missing id.
 */
package com.syralia.cca.comp.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.syralia.cca.comp.album.R;
import com.syralia.cca.module.base.view.PhotoView;

public final class AlbumFragmentImagePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView imageIv;

  @NonNull
  public final SubsamplingScaleImageView subImageIv;

  private AlbumFragmentImagePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView imageIv, @NonNull SubsamplingScaleImageView subImageIv) {
    this.rootView = rootView;
    this.imageIv = imageIv;
    this.subImageIv = subImageIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumFragmentImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumFragmentImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.album_fragment_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumFragmentImagePreviewBinding bind(@NonNull View rootView) {
    // Lookups run image_iv first, then sub_image_iv. When both are missing, only image_iv is
    // reported, because the block is left at the first null.
    int id;
    missingId: {
      id = R.id.image_iv;
      PhotoView imageIv = (PhotoView) rootView.findViewById(id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.sub_image_iv;
      SubsamplingScaleImageView subImageIv = (SubsamplingScaleImageView) rootView.findViewById(id);
      if (subImageIv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, the type getRoot returns, so bind needs a tree whose
      // outermost view has that type.
      return new AlbumFragmentImagePreviewBinding((ConstraintLayout) rootView, imageIv, subImageIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
