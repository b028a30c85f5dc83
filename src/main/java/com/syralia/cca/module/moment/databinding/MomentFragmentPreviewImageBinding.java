/*
 * Binds the image preview fragment layout: a FrameLayout root holding an index TextView, a
 * ProgressBar and a ViewPager. Both inflate overloads end in bind, which checks the three ids in
 * that order. It either returns a binding holding every view or throws a NullPointerException
 * naming the first one absent from the tree. Callers can therefore use the public fields without
 * null checks.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.syralia.cca.module.moment.R;

public final class MomentFragmentPreviewImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView indexTv;

  @NonNull
  public final ProgressBar momentPreviewImageLoading;

  @NonNull
  public final ViewPager momentPreviewImageViewpager;

  private MomentFragmentPreviewImageBinding(@NonNull FrameLayout rootView,
      @NonNull TextView indexTv, @NonNull ProgressBar momentPreviewImageLoading,
      @NonNull ViewPager momentPreviewImageViewpager) {
    this.rootView = rootView;
    this.indexTv = indexTv;
    this.momentPreviewImageLoading = momentPreviewImageLoading;
    this.momentPreviewImageViewpager = momentPreviewImageViewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentFragmentPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is built without a parent's layout params
    // and left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentFragmentPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.moment_fragment_preview_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentFragmentPreviewImageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this block past the return. For example, a tree with
    // index_tv but no moment_preview_image_loading leaves id set to the loading bar's id, and the
    // ViewPager is never searched.
    missingId: {
      id = R.id.index_tv;
      TextView indexTv = rootView.findViewById(id);
      if (indexTv == null) {
        break missingId;
      }

      id = R.id.moment_preview_image_loading;
      ProgressBar momentPreviewImageLoading = rootView.findViewById(id);
      if (momentPreviewImageLoading == null) {
        break missingId;
      }

      id = R.id.moment_preview_image_viewpager;
      ViewPager momentPreviewImageViewpager = rootView.findViewById(id);
      if (momentPreviewImageViewpager == null) {
        break missingId;
      }

      return new MomentFragmentPreviewImageBinding((FrameLayout) rootView, indexTv,
          momentPreviewImageLoading, momentPreviewImageViewpager);
    }
    // Only reached after a break, so id is always the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
