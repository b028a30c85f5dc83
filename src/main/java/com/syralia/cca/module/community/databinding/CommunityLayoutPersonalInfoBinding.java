/*
 * Binds the personal-info header layout, giving callers typed access to its avatar, icons, text
 * views and divider, plus the root itself as personalInfoLayout. Both inflate overloads route
 * through bind. bind looks up twelve child views in a fixed order and constructs the instance only
 * once every one is found. Because the fields are final and set once in the private constructor,
 * each view reference stays fixed for the life of the binding.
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

import com.syralia.cca.module.base.view.CompletableAvatarView;
import com.syralia.cca.module.community.R;

public final class CommunityLayoutPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the base module's CompletableAvatarView. The view with avatar_iv in the layout must
   * be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CompletableAvatarView avatarIv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView chatIv;

  @NonNull
  public final TextView createdTv;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final TextView mentionMeTv;

  @NonNull
  public final ImageView moreIv;

  @NonNull
  public final TextView nicknameTv;

  /**
   * Same object as rootView. It is taken from the root and never looked up by ID.
   */
  @NonNull
  public final ConstraintLayout personalInfoLayout;

  @NonNull
  public final ImageView sexIv;

  @NonNull
  public final TextView visitTimesTv;

  /**
   * Private, so instances come only from bind, after every looked-up view has been checked for
   * null.
   */
  private CommunityLayoutPersonalInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CompletableAvatarView avatarIv, @NonNull ImageView backIv,
      @NonNull ImageView chatIv, @NonNull TextView createdTv, @NonNull TextView deleteTv,
      @NonNull View divider, @NonNull TextView locationTv, @NonNull TextView mentionMeTv,
      @NonNull ImageView moreIv, @NonNull TextView nicknameTv,
      @NonNull ConstraintLayout personalInfoLayout, @NonNull ImageView sexIv,
      @NonNull TextView visitTimesTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.backIv = backIv;
    this.chatIv = chatIv;
    this.createdTv = createdTv;
    this.deleteTv = deleteTv;
    this.divider = divider;
    this.locationTv = locationTv;
    this.mentionMeTv = mentionMeTv;
    this.moreIv = moreIv;
    this.nicknameTv = nicknameTv;
    this.personalInfoLayout = personalInfoLayout;
    this.sexIv = sexIv;
    this.visitTimesTv = visitTimesTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView means bind always receives the
    // layout root, even when a parent is given.
    View root = inflater.inflate(R.layout.community_layout_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutPersonalInfoBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Lookups run in alphabetical order of field name, and this order decides which ID is reported
    // when several are missing. For example, with both chat_iv and sex_iv absent, the break after
    // chat_iv fires first and the message names chat_iv.
    missingId: {
      id = R.id.avatar_iv;
      CompletableAvatarView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.chat_iv;
      ImageView chatIv = rootView.findViewById(id);
      if (chatIv == null) {
        break missingId;
      }

      id = R.id.created_tv;
      TextView createdTv = rootView.findViewById(id);
      if (createdTv == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteTv = rootView.findViewById(id);
      if (deleteTv == null) {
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

      id = R.id.mention_me_tv;
      TextView mentionMeTv = rootView.findViewById(id);
      if (mentionMeTv == null) {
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

      // Sits in alphabetical position between nickname and sex but does no lookup. id still holds
      // R.id.nickname_tv here, and this step cannot cause a break.
      ConstraintLayout personalInfoLayout = (ConstraintLayout) rootView;

      id = R.id.sex_iv;
      ImageView sexIv = rootView.findViewById(id);
      if (sexIv == null) {
        break missingId;
      }

      id = R.id.visit_times_tv;
      TextView visitTimesTv = rootView.findViewById(id);
      if (visitTimesTv == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. Both this cast and the one above require a
      // ConstraintLayout root.
      return new CommunityLayoutPersonalInfoBinding((ConstraintLayout) rootView, avatarIv, backIv,
          chatIv, createdTv, deleteTv, divider, locationTv, mentionMeTv, moreIv, nicknameTv,
          personalInfoLayout, sexIv, visitTimesTv);
    }
    // The resource name, not the raw integer, goes into the message, so the failing view can be
    // identified directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
