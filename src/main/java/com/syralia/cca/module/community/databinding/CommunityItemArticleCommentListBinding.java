/*
 * Holds typed references to the views of one article comment row: avatar, content and time texts,
 * divider, hot icon, like checkbox and count, and nickname, plus the root as rootLayout. inflate
 * loads the row layout and calls bind. bind finds the eight children by ID in alphabetical order
 * and either builds the holder or throws, naming the first missing ID. Unlike the bottom-sheet
 * item binding, this row has no translate layout, function bar or sex icon.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.community.R;

public final class CommunityItemArticleCommentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarIv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView createdTv;

  /**
   * Typed as a plain View, so bind looks it up without a cast and accepts any view class.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView hotIv;

  @NonNull
  public final CheckBox likeCb;

  @NonNull
  public final TextView likeNumTv;

  @NonNull
  public final TextView nicknameTv;

  /**
   * The root itself, the same object as rootView, since bind assigns the root to both fields.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private CommunityItemArticleCommentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarIv, @NonNull TextView contentTv, @NonNull TextView createdTv,
      @NonNull View divider, @NonNull ImageView hotIv, @NonNull CheckBox likeCb,
      @NonNull TextView likeNumTv, @NonNull TextView nicknameTv,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.contentTv = contentTv;
    this.createdTv = createdTv;
    this.divider = divider;
    this.hotIv = hotIv;
    this.likeCb = likeCb;
    this.likeNumTv = likeNumTv;
    this.nicknameTv = nicknameTv;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityItemArticleCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater. A true attachToParent adds the root
   * afterwards and needs a non-null parent.
   */
  @NonNull
  public static CommunityItemArticleCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_item_article_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityItemArticleCommentListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each step sets id before its lookup, so only the first failure is reported. For example, if
    // content_tv is missing, the block exits with id equal to R.id.content_tv, and created_tv
    // through nickname_tv are never looked up, even if they are also absent.
    missingId: {
      id = R.id.avatar_iv;
      CircleImageView avatarIv = (CircleImageView) rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = (TextView) rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.created_tv;
      TextView createdTv = (TextView) rootView.findViewById(id);
      if (createdTv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.hot_iv;
      ImageView hotIv = (ImageView) rootView.findViewById(id);
      if (hotIv == null) {
        break missingId;
      }

      id = R.id.like_cb;
      CheckBox likeCb = (CheckBox) rootView.findViewById(id);
      if (likeCb == null) {
        break missingId;
      }

      id = R.id.like_num_tv;
      TextView likeNumTv = (TextView) rootView.findViewById(id);
      if (likeNumTv == null) {
        break missingId;
      }

      id = R.id.nickname_tv;
      TextView nicknameTv = (TextView) rootView.findViewById(id);
      if (nicknameTv == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so this step cannot break out of the block.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // Reached only when all eight lookups succeeded. The root must be a ConstraintLayout, or the
      // cast throws.
      return new CommunityItemArticleCommentListBinding((ConstraintLayout) rootView, avatarIv,
          contentTv, createdTv, divider, hotIv, likeCb, likeNumTv, nicknameTv, rootLayout);
    }
    // The message carries the resource name in package:id/name form, such as one ending in
    // id/content_tv, so the failing layout entry can be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
