/*
 * Binds the community_view_find_item layout, a RelativeLayout root, to eight typed child fields: a
 * background image, a BallAnimView, a subtitle and two title texts with the second a TagTextView,
 * a CircleImageView avatar, a notice text and an inner RelativeLayout wrapper. Both inflate
 * overloads funnel into bind, which can also be used on an already inflated tree. bind checks the
 * children in declaration order and stops at the first one absent, so a built binding has no null
 * fields.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.community.components.BallAnimView;
import com.syralia.cca.module.community.components.TagTextView;

/**
 * Instances are immutable after construction, and the private constructor leaves bind as the only
 * way to obtain one.
 */
public final class CommunityViewFindItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundIv;

  @NonNull
  public final BallAnimView ballAnimView;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView title1Tv;

  @NonNull
  public final TagTextView title2Tv;

  @NonNull
  public final CircleImageView titleAvatar;

  @NonNull
  public final TextView titleNotice;

  @NonNull
  public final RelativeLayout titleWrap;

  private CommunityViewFindItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundIv, @NonNull BallAnimView ballAnimView,
      @NonNull TextView subTitleTv, @NonNull TextView title1Tv, @NonNull TagTextView title2Tv,
      @NonNull CircleImageView titleAvatar, @NonNull TextView titleNotice,
      @NonNull RelativeLayout titleWrap) {
    this.rootView = rootView;
    this.backgroundIv = backgroundIv;
    this.ballAnimView = ballAnimView;
    this.subTitleTv = subTitleTv;
    this.title1Tv = title1Tv;
    this.title2Tv = title2Tv;
    this.titleAvatar = titleAvatar;
    this.titleNotice = titleNotice;
    this.titleWrap = titleWrap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityViewFindItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityViewFindItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets LayoutInflater build layout params
    // suited to the parent's type from the root's layout attributes, yet still return the inflated
    // root itself.
    View root = inflater.inflate(R.layout.community_view_find_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityViewFindItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the last id tried names the missing one.
    int id;
    // findViewById searches the whole subtree under rootView, so each child is found however
    // deeply it is nested, and a matching id on rootView itself would also match.
    missingId: {
      id = R.id.background_iv;
      ImageView backgroundIv = rootView.findViewById(id);
      if (backgroundIv == null) {
        break missingId;
      }

      id = R.id.ball_anim_view;
      BallAnimView ballAnimView = rootView.findViewById(id);
      if (ballAnimView == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = rootView.findViewById(id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.title_1_tv;
      TextView title1Tv = rootView.findViewById(id);
      if (title1Tv == null) {
        break missingId;
      }

      id = R.id.title_2_tv;
      // The lookup is typed by the variable: if the view with title_2_tv is not a TagTextView, the
      // assignment throws ClassCastException before the null check is reached.
      TagTextView title2Tv = rootView.findViewById(id);
      if (title2Tv == null) {
        break missingId;
      }

      id = R.id.title_avatar;
      CircleImageView titleAvatar = rootView.findViewById(id);
      if (titleAvatar == null) {
        break missingId;
      }

      id = R.id.title_notice;
      TextView titleNotice = rootView.findViewById(id);
      if (titleNotice == null) {
        break missingId;
      }

      id = R.id.title_wrap;
      RelativeLayout titleWrap = rootView.findViewById(id);
      if (titleWrap == null) {
        break missingId;
      }

      return new CommunityViewFindItemBinding((RelativeLayout) rootView, backgroundIv, ballAnimView,
          subTitleTv, title1Tv, title2Tv, titleAvatar, titleNotice, titleWrap);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, for
    // example one ending in id/title_notice when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
