/*
 * Holds typed references to the views of one bottom-sheet comment item, so callers skip repeated
 * lookups. inflate loads the item layout and passes its root to bind. bind looks up eleven
 * children by ID in a fixed order and either builds the holder with all of them or throws, naming
 * the first ID it could not find. rootLayout is not looked up: it is the root view itself, so it
 * is the same object that getRoot returns.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.community.mvp.ui.view.ArticleCommentItemTranslateLayout;

public final class CommunityBottomSheetCommentListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorTv;

  @NonNull
  public final CircleImageView avatarIv;

  @NonNull
  public final LinearLayout functionLl;

  @NonNull
  public final ImageView hotIv;

  /**
   * Typed as a plain View, so bind applies no cast and any view class at item_divider is accepted.
   */
  @NonNull
  public final View itemDivider;

  @NonNull
  public final CheckBox likeCb;

  @NonNull
  public final TextView likeNumTv;

  @NonNull
  public final TextView nicknameTv;

  /**
   * Same object as rootView, because bind assigns the root to both fields; a change made through
   * either one affects the one layout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView sexIv;

  /**
   * bind casts the view found at translateSupportLayout to this class. A view of another class
   * under that ID fails with ClassCastException rather than with the missing-ID exception.
   */
  @NonNull
  public final ArticleCommentItemTranslateLayout translateSupportLayout;

  @NonNull
  public final ConstraintLayout userMsgContainerCl;

  private CommunityBottomSheetCommentListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorTv, @NonNull CircleImageView avatarIv,
      @NonNull LinearLayout functionLl, @NonNull ImageView hotIv, @NonNull View itemDivider,
      @NonNull CheckBox likeCb, @NonNull TextView likeNumTv, @NonNull TextView nicknameTv,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView sexIv,
      @NonNull ArticleCommentItemTranslateLayout translateSupportLayout,
      @NonNull ConstraintLayout userMsgContainerCl) {
    this.rootView = rootView;
    this.authorTv = authorTv;
    this.avatarIv = avatarIv;
    this.functionLl = functionLl;
    this.hotIv = hotIv;
    this.itemDivider = itemDivider;
    this.likeCb = likeCb;
    this.likeNumTv = likeNumTv;
    this.nicknameTv = nicknameTv;
    this.rootLayout = rootLayout;
    this.sexIv = sexIv;
    this.translateSupportLayout = translateSupportLayout;
    this.userMsgContainerCl = userMsgContainerCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityBottomSheetCommentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater. addView runs only when attachToParent is
   * true, and then parent must be non-null.
   */
  @NonNull
  public static CommunityBottomSheetCommentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_bottom_sheet_comment_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityBottomSheetCommentListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the ID that failed. For
    // example, if author_tv through hot_iv exist but item_divider is missing, the block exits with
    // id equal to R.id.item_divider. The later views are never checked, even if they are also
    // missing.
    missingId: {
      id = R.id.author_tv;
      TextView authorTv = (TextView) rootView.findViewById(id);
      if (authorTv == null) {
        break missingId;
      }

      id = R.id.avatar_iv;
      CircleImageView avatarIv = (CircleImageView) rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.function_ll;
      LinearLayout functionLl = (LinearLayout) rootView.findViewById(id);
      if (functionLl == null) {
        break missingId;
      }

      id = R.id.hot_iv;
      ImageView hotIv = (ImageView) rootView.findViewById(id);
      if (hotIv == null) {
        break missingId;
      }

      id = R.id.item_divider;
      View itemDivider = rootView.findViewById(id);
      if (itemDivider == null) {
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

      // The root itself serves as rootLayout, so this step needs no null check and cannot break
      // out of the block.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.sex_iv;
      ImageView sexIv = (ImageView) rootView.findViewById(id);
      if (sexIv == null) {
        break missingId;
      }

      id = R.id.translateSupportLayout;
      ArticleCommentItemTranslateLayout translateSupportLayout = (ArticleCommentItemTranslateLayout) rootView.findViewById(id);
      if (translateSupportLayout == null) {
        break missingId;
      }

      id = R.id.user_msg_container_cl;
      ConstraintLayout userMsgContainerCl = (ConstraintLayout) rootView.findViewById(id);
      if (userMsgContainerCl == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view. The root is cast to
      // ConstraintLayout, so a root of another class throws ClassCastException.
      return new CommunityBottomSheetCommentListItemBinding((ConstraintLayout) rootView, authorTv,
          avatarIv, functionLl, hotIv, itemDivider, likeCb, likeNumTv, nicknameTv, rootLayout,
          sexIv, translateSupportLayout, userMsgContainerCl);
    }
    // The resource name, ending in id/ followed by the failing view's name, makes the message
    // point at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
