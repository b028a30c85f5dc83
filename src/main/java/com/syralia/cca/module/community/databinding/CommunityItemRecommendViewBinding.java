/*
 * Holds typed references to the views of the community_item_recommend_view layout: a CardView root
 * with an avatar image, a cover image, a title text and a video-flag image. Callers either inflate
 * the layout through inflate, which ends in bind, or pass an already inflated root straight to
 * bind. bind looks up each child by id once and keeps it in a final public field, so later code
 * reads fields instead of calling findViewById again.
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
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.community.R;

public final class CommunityItemRecommendViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final CardView backgroundCv;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView videoFlagIv;

  /**
   * Private, so instances come only from bind, after every child view has been found.
   */
  private CommunityItemRecommendViewBinding(@NonNull CardView rootView,
      @NonNull ImageView avatarIv, @NonNull CardView backgroundCv, @NonNull ImageView coverIv,
      @NonNull TextView titleTv, @NonNull ImageView videoFlagIv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.backgroundCv = backgroundCv;
    this.coverIv = coverIv;
    this.titleTv = titleTv;
    this.videoFlagIv = videoFlagIv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityItemRecommendViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityItemRecommendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching is
    // done below with addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.community_item_recommend_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityItemRecommendViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id holding the view that was missing.
    // For example, if avatar_iv is found but cover_iv is not, the exception names cover_iv and
    // title_tv is never looked up.
    missingId: {
      id = R.id.avatar_iv;
      ImageView avatarIv = (ImageView) rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      // This is the root itself rather than a child lookup, so backgroundCv and getRoot() return
      // the same CardView, and id is not updated for it. A root that is not a CardView fails here
      // with ClassCastException.
      CardView backgroundCv = (CardView) rootView;

      id = R.id.cover_iv;
      ImageView coverIv = (ImageView) rootView.findViewById(id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.video_flag_iv;
      ImageView videoFlagIv = (ImageView) rootView.findViewById(id);
      if (videoFlagIv == null) {
        break missingId;
      }

      return new CommunityItemRecommendViewBinding((CardView) rootView, avatarIv, backgroundCv,
          coverIv, titleTv, videoFlagIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
