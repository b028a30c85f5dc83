/*
 * Holds typed references to the nine required children of an avatar layout with a ConstraintLayout
 * root. These are age text and its wrapper, frame, flag, gender, message count and tip views, a
 * CircleImageView and another image. Both inflate overloads end in bind, which looks up each child
 * by ID in declaration order. bind throws a NullPointerException naming the first absent child, so
 * a holder exists only when all nine were found.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.CircleImageView;

public final class BaseViewCompletableAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ageTv;

  @NonNull
  public final LinearLayout ageWrap;

  @NonNull
  public final ImageView avatarFrameIv;

  @NonNull
  public final ImageView flagIcon;

  @NonNull
  public final ImageView genderIv;

  @NonNull
  public final TextView messageCountTv;

  /**
   * Typed as plain View, so the layout may use any view class under this ID; bind checks only that
   * it exists.
   */
  @NonNull
  public final View messageTipTv;

  /**
   * The layout must declare a CircleImageView, or a subclass, under this ID. findViewById's
   * generic result is cast on assignment, so a different class fails there with a
   * ClassCastException instead of the missing-view message.
   */
  @NonNull
  public final CircleImageView realAvatarIv;

  @NonNull
  public final ImageView secretCircleView;

  private BaseViewCompletableAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ageTv, @NonNull LinearLayout ageWrap, @NonNull ImageView avatarFrameIv,
      @NonNull ImageView flagIcon, @NonNull ImageView genderIv, @NonNull TextView messageCountTv,
      @NonNull View messageTipTv, @NonNull CircleImageView realAvatarIv,
      @NonNull ImageView secretCircleView) {
    this.rootView = rootView;
    this.ageTv = ageTv;
    this.ageWrap = ageWrap;
    this.avatarFrameIv = avatarFrameIv;
    this.flagIcon = flagIcon;
    this.genderIv = genderIv;
    this.messageCountTv = messageCountTv;
    this.messageTipTv = messageTipTv;
    this.realAvatarIv = realAvatarIv;
    this.secretCircleView = secretCircleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseViewCompletableAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseViewCompletableAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for resolving layout parameters; attachment is left to addView
    // below.
    View root = inflater.inflate(R.layout.base_view_completable_avatar, parent, false);
    // attachToParent set to true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseViewCompletableAvatarBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    // Each step overwrites id before its lookup, so after a break id names the view that failed.
    // For example, if ageTv, ageWrap, avatarFrameIv and flagIcon are found but genderIv is not, id
    // is R.id.genderIv and the message reports that name.
    missingId: {
      id = R.id.ageTv;
      TextView ageTv = rootView.findViewById(id);
      if (ageTv == null) {
        break missingId;
      }

      id = R.id.ageWrap;
      LinearLayout ageWrap = rootView.findViewById(id);
      if (ageWrap == null) {
        break missingId;
      }

      id = R.id.avatarFrameIv;
      ImageView avatarFrameIv = rootView.findViewById(id);
      if (avatarFrameIv == null) {
        break missingId;
      }

      id = R.id.flagIcon;
      ImageView flagIcon = rootView.findViewById(id);
      if (flagIcon == null) {
        break missingId;
      }

      id = R.id.genderIv;
      ImageView genderIv = rootView.findViewById(id);
      if (genderIv == null) {
        break missingId;
      }

      id = R.id.messageCountTv;
      TextView messageCountTv = rootView.findViewById(id);
      if (messageCountTv == null) {
        break missingId;
      }

      id = R.id.messageTipTv;
      View messageTipTv = rootView.findViewById(id);
      if (messageTipTv == null) {
        break missingId;
      }

      id = R.id.realAvatarIv;
      CircleImageView realAvatarIv = rootView.findViewById(id);
      if (realAvatarIv == null) {
        break missingId;
      }

      id = R.id.secretCircleView;
      ImageView secretCircleView = rootView.findViewById(id);
      if (secretCircleView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new BaseViewCompletableAvatarBinding((ConstraintLayout) rootView, ageTv, ageWrap,
          avatarFrameIv, flagIcon, genderIv, messageCountTv, messageTipTv, realAvatarIv,
          secretCircleView);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
