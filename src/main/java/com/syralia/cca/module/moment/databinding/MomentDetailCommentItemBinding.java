/*
 * Binds the moment_detail_comment_item layout, whose top element is a RelativeLayout, to eight
 * typed child-view fields. The inflate overloads create the view tree and hand its root to bind.
 * bind resolves each id in order, stops at the first absent one and throws a NullPointerException
 * carrying that id's resource name. Only when all eight views are found does it build the instance
 * through the private constructor.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.moment.R;

public final class MomentDetailCommentItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout momentAvatarLayout;

  @NonNull
  public final ImageView momentAvatarSecreyVip;

  @NonNull
  public final ImageView momentAvatarShadow;

  /**
   * Typed as the base module's CircleImageView. The implicit cast in bind throws a
   * ClassCastException if the view with this id is of another class.
   */
  @NonNull
  public final CircleImageView momentDetailCommentItemAvatar;

  @NonNull
  public final TextView momentDetailCommentItemContent;

  @NonNull
  public final TextView momentDetailCommentItemNickname;

  @NonNull
  public final TextView momentDetailCommentItemTime;

  /**
   * Held as a plain View, so a view of any class with this id satisfies bind.
   */
  @NonNull
  public final View vTopLine;

  /**
   * Only bind calls this, and only after every argument has passed its null check. That is what
   * keeps each field non-null.
   */
  private MomentDetailCommentItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout momentAvatarLayout, @NonNull ImageView momentAvatarSecreyVip,
      @NonNull ImageView momentAvatarShadow,
      @NonNull CircleImageView momentDetailCommentItemAvatar,
      @NonNull TextView momentDetailCommentItemContent,
      @NonNull TextView momentDetailCommentItemNickname,
      @NonNull TextView momentDetailCommentItemTime, @NonNull View vTopLine) {
    this.rootView = rootView;
    this.momentAvatarLayout = momentAvatarLayout;
    this.momentAvatarSecreyVip = momentAvatarSecreyVip;
    this.momentAvatarShadow = momentAvatarShadow;
    this.momentDetailCommentItemAvatar = momentDetailCommentItemAvatar;
    this.momentDetailCommentItemContent = momentDetailCommentItemContent;
    this.momentDetailCommentItemNickname = momentDetailCommentItemNickname;
    this.momentDetailCommentItemTime = momentDetailCommentItemTime;
    this.vTopLine = vTopLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentDetailCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes have no container to resolve against, and
    // the returned view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentDetailCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the item root, which bind
    // needs. A given parent only shapes the LayoutParams until addView below attaches the view.
    View root = inflater.inflate(R.layout.moment_detail_comment_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a null parent at this point throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentDetailCommentItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // The lookup order decides which error is reported. With both moment_avatar_layout and
      // v_top_line missing, id still holds moment_avatar_layout when the block exits, so the
      // message names only that view.
      id = R.id.moment_avatar_layout;
      FrameLayout momentAvatarLayout = rootView.findViewById(id);
      if (momentAvatarLayout == null) {
        break missingId;
      }

      id = R.id.moment_avatar_secrey_vip;
      ImageView momentAvatarSecreyVip = rootView.findViewById(id);
      if (momentAvatarSecreyVip == null) {
        break missingId;
      }

      id = R.id.moment_avatar_shadow;
      ImageView momentAvatarShadow = rootView.findViewById(id);
      if (momentAvatarShadow == null) {
        break missingId;
      }

      id = R.id.moment_detail_comment_item_avatar;
      CircleImageView momentDetailCommentItemAvatar = rootView.findViewById(id);
      if (momentDetailCommentItemAvatar == null) {
        break missingId;
      }

      id = R.id.moment_detail_comment_item_content;
      TextView momentDetailCommentItemContent = rootView.findViewById(id);
      if (momentDetailCommentItemContent == null) {
        break missingId;
      }

      id = R.id.moment_detail_comment_item_nickname;
      TextView momentDetailCommentItemNickname = rootView.findViewById(id);
      if (momentDetailCommentItemNickname == null) {
        break missingId;
      }

      id = R.id.moment_detail_comment_item_time;
      TextView momentDetailCommentItemTime = rootView.findViewById(id);
      if (momentDetailCommentItemTime == null) {
        break missingId;
      }

      id = R.id.v_top_line;
      View vTopLine = rootView.findViewById(id);
      if (vTopLine == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout, which is the type getRoot
      // returns.
      return new MomentDetailCommentItemBinding((RelativeLayout) rootView, momentAvatarLayout,
          momentAvatarSecreyVip, momentAvatarShadow, momentDetailCommentItemAvatar,
          momentDetailCommentItemContent, momentDetailCommentItemNickname,
          momentDetailCommentItemTime, vTopLine);
    }
    // Resolves the id to its package:type/entry resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
