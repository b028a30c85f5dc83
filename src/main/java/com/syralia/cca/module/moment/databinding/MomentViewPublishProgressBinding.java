/*
 * Binds the publishing-progress layout: a thumbnail, a progress bar, status text, and a completion
 * icon and text. The static inflate methods create the view hierarchy and hand it to bind, which
 * looks up the five children in declaration order, casts the root to ConstraintLayout and wraps
 * everything in a holder whose fields are all final. Each call builds a new instance, and
 * instances share no state.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.RoundImageView;
import com.syralia.cca.module.moment.R;

public final class MomentViewPublishProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView postCompleteIv;

  @NonNull
  public final TextView postCompleteTv;

  /**
   * Custom image view from the base module; the lookup in bind assigns it to this type, so the
   * layout must declare this class or a subclass under postImageIv.
   */
  @NonNull
  public final RoundImageView postImageIv;

  @NonNull
  public final ProgressBar postPb;

  @NonNull
  public final TextView postTv;

  private MomentViewPublishProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView postCompleteIv, @NonNull TextView postCompleteTv,
      @NonNull RoundImageView postImageIv, @NonNull ProgressBar postPb, @NonNull TextView postTv) {
    this.rootView = rootView;
    this.postCompleteIv = postCompleteIv;
    this.postCompleteTv = postCompleteTv;
    this.postImageIv = postImageIv;
    this.postPb = postPb;
    this.postTv = postTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentViewPublishProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Adding through parent.addView instead of letting the inflater attach keeps the return value
   * the layout root; attachToParent true needs a non-null parent.
   */
  @NonNull
  public static MomentViewPublishProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.moment_view_publish_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentViewPublishProgressBinding bind(@NonNull View rootView) {
    // Updated before each findViewById, so a break leaves it pointing at the view that could not
    // be found.
    int id;
    missingId: {
      id = R.id.postCompleteIv;
      ImageView postCompleteIv = rootView.findViewById(id);
      if (postCompleteIv == null) {
        break missingId;
      }

      id = R.id.postCompleteTv;
      TextView postCompleteTv = rootView.findViewById(id);
      if (postCompleteTv == null) {
        break missingId;
      }

      id = R.id.postImageIv;
      RoundImageView postImageIv = rootView.findViewById(id);
      if (postImageIv == null) {
        break missingId;
      }

      id = R.id.postPb;
      ProgressBar postPb = rootView.findViewById(id);
      if (postPb == null) {
        break missingId;
      }

      id = R.id.postTv;
      TextView postTv = rootView.findViewById(id);
      if (postTv == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new MomentViewPublishProgressBinding((ConstraintLayout) rootView, postCompleteIv,
          postCompleteTv, postImageIv, postPb, postTv);
    }
    // Turns the numeric ID into its full resource name for the exception message; the only path
    // here is a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
