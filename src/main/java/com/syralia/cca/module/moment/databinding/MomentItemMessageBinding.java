/*
 * Holds direct, typed references to the views of the moment_item_message layout so callers can
 * reach them without repeated lookups. Either inflate method builds the view tree and hands its
 * root to bind, which also accepts a tree inflated elsewhere. bind finds each of seventeen child
 * views by id and passes them, with the root, to the private constructor. Every field is final and
 * set once, so a binding always reflects the tree it was created from.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.moment.R;

public final class MomentItemMessageBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; typed as ConstraintLayout because bind casts
   * the given root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Assigned from findViewById, whose generic result is cast on assignment, so bind throws
   * ClassCastException if avatar_iv is not a CircleImageView.
   */
  @NonNull
  public final CircleImageView avatarIv;

  @NonNull
  public final ImageView avatarSecretIv;

  @NonNull
  public final ImageView avatarShadowIv;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView commentTv;

  @NonNull
  public final ConstraintLayout contentWrap;

  @NonNull
  public final TextView failTv;

  @NonNull
  public final ImageView imageIv;

  @NonNull
  public final ImageView imageStateIv;

  @NonNull
  public final ImageView likeIv;

  @NonNull
  public final TextView linkTv;

  @NonNull
  public final ConstraintLayout mediaWrap;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final CardView rightContainer;

  @NonNull
  public final TextView specialTv;

  @NonNull
  public final TextView textTv;

  @NonNull
  public final TextView timestampTv;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null and later code
   * needs no null checks.
   */
  private MomentItemMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarIv, @NonNull ImageView avatarSecretIv,
      @NonNull ImageView avatarShadowIv, @NonNull View bottomLine, @NonNull TextView commentTv,
      @NonNull ConstraintLayout contentWrap, @NonNull TextView failTv, @NonNull ImageView imageIv,
      @NonNull ImageView imageStateIv, @NonNull ImageView likeIv, @NonNull TextView linkTv,
      @NonNull ConstraintLayout mediaWrap, @NonNull TextView nameTv,
      @NonNull CardView rightContainer, @NonNull TextView specialTv, @NonNull TextView textTv,
      @NonNull TextView timestampTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.avatarSecretIv = avatarSecretIv;
    this.avatarShadowIv = avatarShadowIv;
    this.bottomLine = bottomLine;
    this.commentTv = commentTv;
    this.contentWrap = contentWrap;
    this.failTv = failTv;
    this.imageIv = imageIv;
    this.imageStateIv = imageStateIv;
    this.likeIv = likeIv;
    this.linkTv = linkTv;
    this.mediaWrap = mediaWrap;
    this.nameTv = nameTv;
    this.rightContainer = rightContainer;
    this.specialTv = specialTv;
    this.textTv = textTv;
    this.timestampTv = timestampTv;
  }

  /**
   * Returns the exact view bind received, typed as the layout's root class, as the ViewBinding
   * interface requires.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to resolve the root's layout_ attributes against, so
   * the caller supplies layout params when adding the view.
   */
  @NonNull
  public static MomentItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater builds layout params from parent but returns the
    // layout root itself; with true it would return parent, and bind's cast would then apply to
    // the wrong view.
    View root = inflater.inflate(R.layout.moment_item_message, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentItemMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves the block with id naming the view that was
    // missing. Lookups run in field order and only the first absent view is reported: if image_iv
    // were missing, the first seven lookups succeed and the exception names image_iv.
    missingId: {
      id = R.id.avatar_iv;
      CircleImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.avatar_secret_iv;
      ImageView avatarSecretIv = rootView.findViewById(id);
      if (avatarSecretIv == null) {
        break missingId;
      }

      id = R.id.avatar_shadow_iv;
      ImageView avatarShadowIv = rootView.findViewById(id);
      if (avatarShadowIv == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.comment_tv;
      TextView commentTv = rootView.findViewById(id);
      if (commentTv == null) {
        break missingId;
      }

      id = R.id.content_wrap;
      ConstraintLayout contentWrap = rootView.findViewById(id);
      if (contentWrap == null) {
        break missingId;
      }

      id = R.id.fail_tv;
      TextView failTv = rootView.findViewById(id);
      if (failTv == null) {
        break missingId;
      }

      id = R.id.image_iv;
      ImageView imageIv = rootView.findViewById(id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.image_state_iv;
      ImageView imageStateIv = rootView.findViewById(id);
      if (imageStateIv == null) {
        break missingId;
      }

      id = R.id.like_iv;
      ImageView likeIv = rootView.findViewById(id);
      if (likeIv == null) {
        break missingId;
      }

      id = R.id.link_tv;
      TextView linkTv = rootView.findViewById(id);
      if (linkTv == null) {
        break missingId;
      }

      id = R.id.media_wrap;
      ConstraintLayout mediaWrap = rootView.findViewById(id);
      if (mediaWrap == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.right_container;
      CardView rightContainer = rootView.findViewById(id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.special_tv;
      TextView specialTv = rootView.findViewById(id);
      if (specialTv == null) {
        break missingId;
      }

      id = R.id.text_tv;
      TextView textTv = rootView.findViewById(id);
      if (textTv == null) {
        break missingId;
      }

      id = R.id.timestamp_tv;
      TextView timestampTv = rootView.findViewById(id);
      if (timestampTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, and that happens
      // only after all seventeen lookups have passed.
      return new MomentItemMessageBinding((ConstraintLayout) rootView, avatarIv, avatarSecretIv,
          avatarShadowIv, bottomLine, commentTv, contentWrap, failTv, imageIv, imageStateIv, likeIv,
          linkTv, mediaWrap, nameTv, rightContainer, specialTv, textTv, timestampTv);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry, so the message identifies the layout element by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
