/*
 * Binds a variant of the personal-info layout whose avatar is a CircleImageView. It has fewer
 * fields than CommunityLayoutPersonalInfoBinding, lacking chatIv, deleteTv, mentionMeTv and
 * visitTimesTv. inflate creates this variant's layout and hands it to bind. bind resolves eight
 * children in alphabetical order of field, takes personalInfoLayout from the root itself, and only
 * then constructs the instance. getRoot returns that same ConstraintLayout root.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.community.R;

public final class CommunityLayoutPersonalInfoWhiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be a CircleImageView, or a subclass of it, in the layout. Otherwise the assignment from
   * findViewById throws ClassCastException in bind.
   */
  @NonNull
  public final CircleImageView avatarIv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView createdTv;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final ImageView moreIv;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final ConstraintLayout personalInfoLayout;

  @NonNull
  public final ImageView sexIv;

  /**
   * Private, so instances exist only after bind has verified each looked-up view.
   */
  private CommunityLayoutPersonalInfoWhiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarIv, @NonNull ImageView backIv, @NonNull TextView createdTv,
      @NonNull View divider, @NonNull TextView locationTv, @NonNull ImageView moreIv,
      @NonNull TextView nicknameTv, @NonNull ConstraintLayout personalInfoLayout,
      @NonNull ImageView sexIv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.backIv = backIv;
    this.createdTv = createdTv;
    this.divider = divider;
    this.locationTv = locationTv;
    this.moreIv = moreIv;
    this.nicknameTv = nicknameTv;
    this.personalInfoLayout = personalInfoLayout;
    this.sexIv = sexIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutPersonalInfoWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutPersonalInfoWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attachment happens through addView, so bind
    // sees the layout root rather than the parent.
    View root = inflater.inflate(R.layout.community_layout_personal_info_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutPersonalInfoWhiteBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // id is updated before each lookup. If avatar_iv and back_iv are present but created_tv is
    // missing, id equals R.id.created_tv at the break, and that name goes into the exception.
    missingId: {
      id = R.id.avatar_iv;
      CircleImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.created_tv;
      TextView createdTv = rootView.findViewById(id);
      if (createdTv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.location_tv;
      TextView locationTv = rootView.findViewById(id);
      if (locationTv == null) {
        break missingId;
      }

      id = R.id.more_iv;
      ImageView moreIv = rootView.findViewById(id);
      if (moreIv == null) {
        break missingId;
      }

      id = R.id.nickname_tv;
      TextView nicknameTv = rootView.findViewById(id);
      if (nicknameTv == null) {
        break missingId;
      }

      // No lookup here, so id keeps R.id.nickname_tv and no break can follow. The cast needs a
      // ConstraintLayout root.
      ConstraintLayout personalInfoLayout = (ConstraintLayout) rootView;

      id = R.id.sex_iv;
      ImageView sexIv = rootView.findViewById(id);
      if (sexIv == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. rootView and personalInfoLayout are the same
      // object.
      return new CommunityLayoutPersonalInfoWhiteBinding((ConstraintLayout) rootView, avatarIv,
          backIv, createdTv, divider, locationTv, moreIv, nicknameTv, personalInfoLayout, sexIv);
    }
    // Converts the ID of the first missing view into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
