/*
 * Wraps the moment_layout_image view tree, exposing a CardView, a single ImageView and a
 * NineGridImageView under a FrameLayout root. The inflate overloads build the tree and defer to
 * bind. bind finds the three children by id in declaration order and either builds the binding or
 * throws, naming the first missing id.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.components.ninegridimageview.NineGridImageView;

public final class MomentLayoutImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView backgroundCv;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final NineGridImageView nineGridImageView;

  private MomentLayoutImageBinding(@NonNull FrameLayout rootView,
      @NonNull CardView backgroundCv, @NonNull ImageView imageView,
      @NonNull NineGridImageView nineGridImageView) {
    this.rootView = rootView;
    this.backgroundCv = backgroundCv;
    this.imageView = imageView;
    this.nineGridImageView = nineGridImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentLayoutImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a container, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentLayoutImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.moment_layout_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentLayoutImageBinding bind(@NonNull View rootView) {
    // Reports the id of the first required view that is missing.
    int id;
    // Each lookup overwrites id before checking, so leaving the block by break reports the lookup
    // that failed; for example, a missing nineGridImageView after the other two were found reports
    // R.id.nineGridImageView.
    missingId: {
      id = R.id.background_cv;
      CardView backgroundCv = rootView.findViewById(id);
      if (backgroundCv == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nineGridImageView;
      NineGridImageView nineGridImageView = rootView.findViewById(id);
      if (nineGridImageView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after the children are found; a root of another
      // type throws ClassCastException.
      return new MomentLayoutImageBinding((FrameLayout) rootView, backgroundCv, imageView,
          nineGridImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
