/*
 * Binds the ConstraintLayout root of community_item_my_follow_topics to five child views: an
 * ImageView, a nested ConstraintLayout, a CardView and two TextViews. inflate creates the tree,
 * and bind resolves the children by ID in a fixed order. It stops at the first one that is absent
 * and throws with that view's resource name, so a constructed binding always has every field set.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.community.R;

public final class CommunityItemMyFollowTopicsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  /**
   * Found through findViewById, which also checks the view it is called on, so this can be the
   * root itself if the root carries the container ID.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CardView imgCv;

  @NonNull
  public final TextView numTv;

  @NonNull
  public final TextView titleTv;

  private CommunityItemMyFollowTopicsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarIv, @NonNull ConstraintLayout container, @NonNull CardView imgCv,
      @NonNull TextView numTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.container = container;
    this.imgCv = imgCv;
    this.numTv = numTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityItemMyFollowTopicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityItemMyFollowTopicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added only when attachToParent is true; parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.community_item_my_follow_topics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityItemMyFollowTopicsBinding bind(@NonNull View rootView) {
    // id keeps the ID of the view being looked up, so a missing one can be named in the error.
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id on the first missing
    // view. For example, with img_cv absent, the lookups of num_tv and title_tv never run and the
    // error names img_cv.
    missingId: {
      id = R.id.avatar_iv;
      ImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.img_cv;
      CardView imgCv = rootView.findViewById(id);
      if (imgCv == null) {
        break missingId;
      }

      id = R.id.num_tv;
      TextView numTv = rootView.findViewById(id);
      if (numTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new CommunityItemMyFollowTopicsBinding((ConstraintLayout) rootView, avatarIv,
          container, imgCv, numTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
