/*
 * Wraps the moment_layout_video view tree in an object that holds typed references to its cover
 * image, play icon and two text views, so callers reach each child without repeated findViewById
 * calls. Both inflate overloads end in bind, which looks up every child by ID and throws at once
 * if one is absent. getRoot hands back the ConstraintLayout root for the caller to place or
 * attach.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.RoundImageView;
import com.syralia.cca.module.moment.R;

public final class MomentLayoutVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView coverIv;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final TextView shadowTv;

  @NonNull
  public final TextView sizeTv;

  /**
   * Private, so instances come only from bind, after every child has been found and none is null.
   */
  private MomentLayoutVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView coverIv, @NonNull ImageView playIv, @NonNull TextView shadowTv,
      @NonNull TextView sizeTv) {
    this.rootView = rootView;
    this.coverIv = coverIv;
    this.playIv = playIv;
    this.shadowTv = shadowTv;
    this.sizeTv = sizeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentLayoutVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no container is there to resolve the root's layout parameters when
    // the view is inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentLayoutVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, then adds the view explicitly; this
    // way the inflated view, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.moment_layout_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentLayoutVideoBinding bind(@NonNull View rootView) {
    // id records the ID being looked up, so after a break from the labeled block the error names
    // the first missing child. For example, if cover_iv is found but play_iv is not, id still
    // holds R.id.play_iv at the throw.
    int id;
    missingId: {
      id = R.id.cover_iv;
      RoundImageView coverIv = rootView.findViewById(id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.play_iv;
      ImageView playIv = rootView.findViewById(id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.shadow_tv;
      TextView shadowTv = rootView.findViewById(id);
      if (shadowTv == null) {
        break missingId;
      }

      id = R.id.size_tv;
      TextView sizeTv = rootView.findViewById(id);
      if (sizeTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new MomentLayoutVideoBinding((ConstraintLayout) rootView, coverIv, playIv, shadowTv,
          sizeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
