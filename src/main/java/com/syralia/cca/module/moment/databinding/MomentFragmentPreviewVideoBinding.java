/*
 * Binds the video preview fragment layout: a FrameLayout root holding an AutoFitTextureView, an
 * ImageView and a ProgressBar. The inflate overloads build the tree from the layout and pass it to
 * bind, which resolves the three ids in order. The binding is built only when all three are
 * present. Any missing view ends in a NullPointerException whose message carries that view's
 * resource name.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.comp.media.video.view.AutoFitTextureView;
import com.syralia.cca.module.moment.R;

public final class MomentFragmentPreviewVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AutoFitTextureView momentPreviewVideo;

  @NonNull
  public final ImageView momentPreviewVideoImage;

  @NonNull
  public final ProgressBar momentPreviewVideoLoading;

  private MomentFragmentPreviewVideoBinding(@NonNull FrameLayout rootView,
      @NonNull AutoFitTextureView momentPreviewVideo, @NonNull ImageView momentPreviewVideoImage,
      @NonNull ProgressBar momentPreviewVideoLoading) {
    this.rootView = rootView;
    this.momentPreviewVideo = momentPreviewVideo;
    this.momentPreviewVideoImage = momentPreviewVideoImage;
    this.momentPreviewVideoLoading = momentPreviewVideoLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentFragmentPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentFragmentPreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent to get its layout params, but the inflater never
    // attaches it; attaching happens once, in the branch below.
    View root = inflater.inflate(R.layout.moment_fragment_preview_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentFragmentPreviewVideoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // For example, if moment_preview_video_image is missing, id keeps that id, the loading bar
    // lookup is skipped, and control drops to the throw.
    missingId: {
      id = R.id.moment_preview_video;
      AutoFitTextureView momentPreviewVideo = rootView.findViewById(id);
      if (momentPreviewVideo == null) {
        break missingId;
      }

      id = R.id.moment_preview_video_image;
      ImageView momentPreviewVideoImage = rootView.findViewById(id);
      if (momentPreviewVideoImage == null) {
        break missingId;
      }

      id = R.id.moment_preview_video_loading;
      ProgressBar momentPreviewVideoLoading = rootView.findViewById(id);
      if (momentPreviewVideoLoading == null) {
        break missingId;
      }

      // Casting the root requires the layout's top-level view to be a FrameLayout; otherwise a
      // ClassCastException is thrown.
      return new MomentFragmentPreviewVideoBinding((FrameLayout) rootView, momentPreviewVideo,
          momentPreviewVideoImage, momentPreviewVideoLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package, type and entry of the id, so the message points straight
    // at the layout entry that is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
