/*
 * Binds the moment_detail_content layout, rooted in a RelativeLayout, to sixteen typed fields.
 * Four of these fields are ViewStub placeholders rather than inflated content. Callers get an
 * instance from inflate or bind, and both paths end in bind. bind checks every id in a fixed order
 * and throws a NullPointerException naming the first one it cannot find. The stub fields refer to
 * the placeholders as they stood when bind ran.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.moment.R;

public final class MomentDetailContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView avatarIv;

  @NonNull
  public final ImageView avatarShadow;

  @NonNull
  public final RelativeLayout contentBesideAvatarRl;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final FrameLayout extraFl;

  /**
   * This field keeps pointing at the stub after inflation. However, a ViewStub removes itself from
   * its parent once inflated, so the view it shows must be taken from the return value of
   * ViewStub.inflate. A second inflate call on the same stub fails because the stub no longer has
   * a parent.
   */
  @NonNull
  public final ViewStub imageViewStub;

  @NonNull
  public final TextView locationTv;

  /**
   * A TextView rather than an ImageView sits under this id. The implicit cast in bind accepts any
   * TextView subclass, Button included.
   */
  @NonNull
  public final TextView momentDetailDeleteButton;

  @NonNull
  public final ImageView momentDetailSeeTypeIcon;

  @NonNull
  public final LinearLayout momentDetailSeeTypeLayout;

  @NonNull
  public final TextView momentDetailSeeTypeText;

  /**
   * This is one of four stubs, and the same single-use inflation rule as for imageViewStub applies
   * to it.
   */
  @NonNull
  public final ViewStub momentDetailViewStub;

  @NonNull
  public final ImageView moodIv;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final ViewStub videoViewStub;

  @NonNull
  public final ViewStub websiteViewStub;

  /**
   * Private and reached only from bind after all sixteen null checks, so each stored reference is
   * non-null.
   */
  private MomentDetailContentBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView avatarIv, @NonNull ImageView avatarShadow,
      @NonNull RelativeLayout contentBesideAvatarRl, @NonNull TextView contentTv,
      @NonNull FrameLayout extraFl, @NonNull ViewStub imageViewStub, @NonNull TextView locationTv,
      @NonNull TextView momentDetailDeleteButton, @NonNull ImageView momentDetailSeeTypeIcon,
      @NonNull LinearLayout momentDetailSeeTypeLayout, @NonNull TextView momentDetailSeeTypeText,
      @NonNull ViewStub momentDetailViewStub, @NonNull ImageView moodIv,
      @NonNull TextView nicknameTv, @NonNull ViewStub videoViewStub,
      @NonNull ViewStub websiteViewStub) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.avatarShadow = avatarShadow;
    this.contentBesideAvatarRl = contentBesideAvatarRl;
    this.contentTv = contentTv;
    this.extraFl = extraFl;
    this.imageViewStub = imageViewStub;
    this.locationTv = locationTv;
    this.momentDetailDeleteButton = momentDetailDeleteButton;
    this.momentDetailSeeTypeIcon = momentDetailSeeTypeIcon;
    this.momentDetailSeeTypeLayout = momentDetailSeeTypeLayout;
    this.momentDetailSeeTypeText = momentDetailSeeTypeText;
    this.momentDetailViewStub = momentDetailViewStub;
    this.moodIv = moodIv;
    this.nicknameTv = nicknameTv;
    this.videoViewStub = videoViewStub;
    this.websiteViewStub = websiteViewStub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout cast in bind, typed narrowly so callers need no cast.
    return rootView;
  }

  @NonNull
  public static MomentDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes cannot be turned into LayoutParams, and the
    // view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's own root, which is what bind must receive.
    // With true, inflate would hand back the parent instead.
    View root = inflater.inflate(R.layout.moment_detail_content, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so callers asking to attach must pass a non-null
      // parent or get a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentDetailContentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Order matters for the error message. If both avatar_iv and website_view_stub are missing,
      // the block exits with id on avatar_iv, so only that view is reported.
      id = R.id.avatar_iv;
      CircleImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.avatar_shadow;
      ImageView avatarShadow = rootView.findViewById(id);
      if (avatarShadow == null) {
        break missingId;
      }

      id = R.id.content_beside_avatar_rl;
      RelativeLayout contentBesideAvatarRl = rootView.findViewById(id);
      if (contentBesideAvatarRl == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.extra_fl;
      FrameLayout extraFl = rootView.findViewById(id);
      if (extraFl == null) {
        break missingId;
      }

      id = R.id.image_view_stub;
      // A stub is found here only while it is still in the tree. An already inflated stub has
      // replaced itself, so this check then fails unless its replacement carries the same id.
      ViewStub imageViewStub = rootView.findViewById(id);
      if (imageViewStub == null) {
        break missingId;
      }

      id = R.id.location_tv;
      TextView locationTv = rootView.findViewById(id);
      if (locationTv == null) {
        break missingId;
      }

      id = R.id.moment_detail_delete_button;
      TextView momentDetailDeleteButton = rootView.findViewById(id);
      if (momentDetailDeleteButton == null) {
        break missingId;
      }

      id = R.id.moment_detail_see_type_icon;
      ImageView momentDetailSeeTypeIcon = rootView.findViewById(id);
      if (momentDetailSeeTypeIcon == null) {
        break missingId;
      }

      id = R.id.moment_detail_see_type_layout;
      LinearLayout momentDetailSeeTypeLayout = rootView.findViewById(id);
      if (momentDetailSeeTypeLayout == null) {
        break missingId;
      }

      id = R.id.moment_detail_see_type_text;
      TextView momentDetailSeeTypeText = rootView.findViewById(id);
      if (momentDetailSeeTypeText == null) {
        break missingId;
      }

      id = R.id.moment_detail_view_stub;
      ViewStub momentDetailViewStub = rootView.findViewById(id);
      if (momentDetailViewStub == null) {
        break missingId;
      }

      id = R.id.mood_iv;
      ImageView moodIv = rootView.findViewById(id);
      if (moodIv == null) {
        break missingId;
      }

      id = R.id.nickname_tv;
      TextView nicknameTv = rootView.findViewById(id);
      if (nicknameTv == null) {
        break missingId;
      }

      id = R.id.video_view_stub;
      ViewStub videoViewStub = rootView.findViewById(id);
      if (videoViewStub == null) {
        break missingId;
      }

      id = R.id.website_view_stub;
      ViewStub websiteViewStub = rootView.findViewById(id);
      if (websiteViewStub == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout. A different root type
      // throws a ClassCastException here even after every lookup has succeeded.
      return new MomentDetailContentBinding((RelativeLayout) rootView, avatarIv, avatarShadow,
          contentBesideAvatarRl, contentTv, extraFl, imageViewStub, locationTv,
          momentDetailDeleteButton, momentDetailSeeTypeIcon, momentDetailSeeTypeLayout,
          momentDetailSeeTypeText, momentDetailViewStub, moodIv, nicknameTv, videoViewStub,
          websiteViewStub);
    }
    // Converts the last id tried into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
