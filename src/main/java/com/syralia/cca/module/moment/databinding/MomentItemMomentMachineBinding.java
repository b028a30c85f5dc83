/*
 * Gives typed, final references to the twenty-six views bind finds by id in the
 * moment_item_moment_machine layout, whose root is a ConstraintLayout. inflate builds the tree and
 * hands the root to bind. bind finds each view in a fixed order, stops at the first absent one and
 * reports its resource name, and otherwise passes them all to the private constructor. Six
 * references are ViewStub placeholders; the binding keeps the stubs, so content they inflate later
 * is reached through the View returned by ViewStub.inflate, not through these fields.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.moment.R;

public final class MomentItemMomentMachineBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; filled by casting the view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView articleLikeNumTv;

  /**
   * Uses the same avatar_iv id as MomentItemMessageBinding. The lookup is scoped to this root, so
   * the two layouts do not affect each other.
   */
  @NonNull
  public final CircleImageView avatarIv;

  @NonNull
  public final ImageView avatarS;

  @NonNull
  public final ImageView avatarShadow;

  @NonNull
  public final LinearLayout bottomContentLl;

  @NonNull
  public final ImageView commentIv;

  /**
   * A ViewStub removes itself from its parent when inflated, so afterwards this field points at a
   * detached stub. Calling inflate on it a second time throws IllegalStateException.
   */
  @NonNull
  public final ViewStub commentListViewStub;

  /**
   * Typed as CheckBox, so it keeps a checked state of its own between updates of the view.
   */
  @NonNull
  public final CheckBox contentExpandCb;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView createdTv;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final FrameLayout extraFl;

  /**
   * Like the other ViewStub fields, this holds the placeholder, not the view it later inflates.
   */
  @NonNull
  public final ViewStub imageViewStub;

  /**
   * Here like_iv is a CheckBox, while MomentItemMessageBinding types the same id as an ImageView.
   * Each class looks it up only in its own layout.
   */
  @NonNull
  public final CheckBox likeIv;

  @NonNull
  public final ViewStub likeMemberNamesViewStub;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final TextView mentionMeTv;

  @NonNull
  public final TextView momentCommentCountText;

  @NonNull
  public final ViewStub momentDetailViewStub;

  @NonNull
  public final TextView momentLikeCountText;

  @NonNull
  public final ImageView moodIv;

  @NonNull
  public final ConstraintLayout multiStateLayout;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final ViewStub videoViewStub;

  @NonNull
  public final ImageView visibleMemberIv;

  @NonNull
  public final ViewStub websiteViewStub;

  /**
   * Private; bind is the only caller, after all twenty-six lookups have succeeded, so every field
   * is non-null.
   */
  private MomentItemMomentMachineBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleLikeNumTv, @NonNull CircleImageView avatarIv,
      @NonNull ImageView avatarS, @NonNull ImageView avatarShadow,
      @NonNull LinearLayout bottomContentLl, @NonNull ImageView commentIv,
      @NonNull ViewStub commentListViewStub, @NonNull CheckBox contentExpandCb,
      @NonNull TextView contentTv, @NonNull TextView createdTv, @NonNull TextView deleteTv,
      @NonNull FrameLayout extraFl, @NonNull ViewStub imageViewStub, @NonNull CheckBox likeIv,
      @NonNull ViewStub likeMemberNamesViewStub, @NonNull TextView locationTv,
      @NonNull TextView mentionMeTv, @NonNull TextView momentCommentCountText,
      @NonNull ViewStub momentDetailViewStub, @NonNull TextView momentLikeCountText,
      @NonNull ImageView moodIv, @NonNull ConstraintLayout multiStateLayout,
      @NonNull TextView nicknameTv, @NonNull ViewStub videoViewStub,
      @NonNull ImageView visibleMemberIv, @NonNull ViewStub websiteViewStub) {
    this.rootView = rootView;
    this.articleLikeNumTv = articleLikeNumTv;
    this.avatarIv = avatarIv;
    this.avatarS = avatarS;
    this.avatarShadow = avatarShadow;
    this.bottomContentLl = bottomContentLl;
    this.commentIv = commentIv;
    this.commentListViewStub = commentListViewStub;
    this.contentExpandCb = contentExpandCb;
    this.contentTv = contentTv;
    this.createdTv = createdTv;
    this.deleteTv = deleteTv;
    this.extraFl = extraFl;
    this.imageViewStub = imageViewStub;
    this.likeIv = likeIv;
    this.likeMemberNamesViewStub = likeMemberNamesViewStub;
    this.locationTv = locationTv;
    this.mentionMeTv = mentionMeTv;
    this.momentCommentCountText = momentCommentCountText;
    this.momentDetailViewStub = momentDetailViewStub;
    this.momentLikeCountText = momentLikeCountText;
    this.moodIv = moodIv;
    this.multiStateLayout = multiStateLayout;
    this.nicknameTv = nicknameTv;
    this.videoViewStub = videoViewStub;
    this.visibleMemberIv = visibleMemberIv;
    this.websiteViewStub = websiteViewStub;
  }

  /**
   * Returns the exact view bind received, typed as the layout's root class.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentItemMomentMachineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not turned into layout params. The
    // three-argument form resolves them when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentItemMomentMachineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, which bind needs to cast.
    // A requested attach happens afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.moment_item_moment_machine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentItemMomentMachineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and each sets id first, so the first null breaks out with id
    // naming that view. If the first eleven views exist but extra_fl does not, the block stops at
    // the twelfth lookup and later ids are never checked.
    missingId: {
      id = R.id.article_like_num_tv;
      TextView articleLikeNumTv = rootView.findViewById(id);
      if (articleLikeNumTv == null) {
        break missingId;
      }

      id = R.id.avatar_iv;
      CircleImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.avatar_s;
      ImageView avatarS = rootView.findViewById(id);
      if (avatarS == null) {
        break missingId;
      }

      id = R.id.avatar_shadow;
      ImageView avatarShadow = rootView.findViewById(id);
      if (avatarShadow == null) {
        break missingId;
      }

      id = R.id.bottom_content_ll;
      LinearLayout bottomContentLl = rootView.findViewById(id);
      if (bottomContentLl == null) {
        break missingId;
      }

      id = R.id.comment_iv;
      ImageView commentIv = rootView.findViewById(id);
      if (commentIv == null) {
        break missingId;
      }

      // Once a stub inflates it is no longer in the tree. The lookup then finds whatever view
      // carries this id, if any, and fails with ClassCastException or the missing-id error unless
      // that view is a ViewStub.
      id = R.id.comment_list_view_stub;
      ViewStub commentListViewStub = rootView.findViewById(id);
      if (commentListViewStub == null) {
        break missingId;
      }

      id = R.id.content_expand_cb;
      CheckBox contentExpandCb = rootView.findViewById(id);
      if (contentExpandCb == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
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

      id = R.id.extra_fl;
      FrameLayout extraFl = rootView.findViewById(id);
      if (extraFl == null) {
        break missingId;
      }

      id = R.id.image_view_stub;
      ViewStub imageViewStub = rootView.findViewById(id);
      if (imageViewStub == null) {
        break missingId;
      }

      // The view found for like_iv must be a CheckBox in this layout; the assignment casts it.
      id = R.id.like_iv;
      CheckBox likeIv = rootView.findViewById(id);
      if (likeIv == null) {
        break missingId;
      }

      id = R.id.like_member_names_view_stub;
      ViewStub likeMemberNamesViewStub = rootView.findViewById(id);
      if (likeMemberNamesViewStub == null) {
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

      id = R.id.moment_comment_count_text;
      TextView momentCommentCountText = rootView.findViewById(id);
      if (momentCommentCountText == null) {
        break missingId;
      }

      id = R.id.moment_detail_view_stub;
      ViewStub momentDetailViewStub = rootView.findViewById(id);
      if (momentDetailViewStub == null) {
        break missingId;
      }

      id = R.id.moment_like_count_text;
      TextView momentLikeCountText = rootView.findViewById(id);
      if (momentLikeCountText == null) {
        break missingId;
      }

      id = R.id.mood_iv;
      ImageView moodIv = rootView.findViewById(id);
      if (moodIv == null) {
        break missingId;
      }

      id = R.id.multi_state_layout;
      ConstraintLayout multiStateLayout = rootView.findViewById(id);
      if (multiStateLayout == null) {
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

      id = R.id.visible_member_iv;
      ImageView visibleMemberIv = rootView.findViewById(id);
      if (visibleMemberIv == null) {
        break missingId;
      }

      id = R.id.website_view_stub;
      ViewStub websiteViewStub = rootView.findViewById(id);
      if (websiteViewStub == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; otherwise ClassCastException is thrown after
      // all lookups have already succeeded.
      return new MomentItemMomentMachineBinding((ConstraintLayout) rootView, articleLikeNumTv,
          avatarIv, avatarS, avatarShadow, bottomContentLl, commentIv, commentListViewStub,
          contentExpandCb, contentTv, createdTv, deleteTv, extraFl, imageViewStub, likeIv,
          likeMemberNamesViewStub, locationTv, mentionMeTv, momentCommentCountText,
          momentDetailViewStub, momentLikeCountText, moodIv, multiStateLayout, nicknameTv,
          videoViewStub, visibleMemberIv, websiteViewStub);
    }
    // Reached only through a break. The resource name gives an entry such as package:id/extra_fl
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
