/*
 * Binds the business list item layout, whose children are inflated directly into a caller-given
 * parent so that the parent serves as the root. inflate attaches those children to the parent and
 * binds the parent; bind can also be called on its own. bind resolves fourteen required children
 * by ID: an avatar, two barriers, a content view, a RecyclerView, three DrawableCenterTextView
 * counters, further text and image views, and a plain click view. Lookups stop at the first
 * missing ID, which is reported through a NullPointerException; otherwise all fourteen references
 * are stored in a holder whose fields never change.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.AvatarView;
import com.syralia.cca.module.base.view.DrawableCenterTextView;
import com.syralia.cca.module.biz.R;
import com.syralia.cca.module.biz.view.BusinessContentView;

public final class ViewBusinessItemBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate this is the parent container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AvatarView avatarIv;

  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final Barrier barrierLeft;

  @NonNull
  public final BusinessContentView businessContentView;

  @NonNull
  public final TextView chatTv;

  @NonNull
  public final DrawableCenterTextView commentTv;

  @NonNull
  public final DrawableCenterTextView likeTv;

  @NonNull
  public final DrawableCenterTextView lookTv;

  @NonNull
  public final ImageView moreIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView postTv;

  @NonNull
  public final ImageView selectIv;

  @NonNull
  public final RecyclerView tags;

  /**
   * A plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View userClick;

  private ViewBusinessItemBinding(@NonNull View rootView, @NonNull AvatarView avatarIv,
      @NonNull Barrier barrierBottom, @NonNull Barrier barrierLeft,
      @NonNull BusinessContentView businessContentView, @NonNull TextView chatTv,
      @NonNull DrawableCenterTextView commentTv, @NonNull DrawableCenterTextView likeTv,
      @NonNull DrawableCenterTextView lookTv, @NonNull ImageView moreIv,
      @NonNull TextView nameTv, @NonNull TextView postTv, @NonNull ImageView selectIv,
      @NonNull RecyclerView tags, @NonNull View userClick) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.barrierBottom = barrierBottom;
    this.barrierLeft = barrierLeft;
    this.businessContentView = businessContentView;
    this.chatTv = chatTv;
    this.commentTv = commentTv;
    this.likeTv = likeTv;
    this.lookTv = lookTv;
    this.moreIv = moreIv;
    this.nameTv = nameTv;
    this.postTv = postTv;
    this.selectIv = selectIv;
    this.tags = tags;
    this.userClick = userClick;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against null at runtime, since the @NonNull annotation alone does not stop a null
    // argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this overload attaches the inflated children to it. The return
    // value is not needed because bind searches from parent.
    inflater.inflate(R.layout.view_business_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBusinessItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block makes every failed lookup jump to the shared error path with id still set
    // to the failing ID. A view that is present under the right ID but has the wrong class instead
    // fails with ClassCastException at its assignment.
    missingId: {
      id = R.id.avatar_iv;
      AvatarView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.barrierBottom;
      Barrier barrierBottom = rootView.findViewById(id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.barrierLeft;
      Barrier barrierLeft = rootView.findViewById(id);
      if (barrierLeft == null) {
        break missingId;
      }

      id = R.id.business_content_view;
      BusinessContentView businessContentView = rootView.findViewById(id);
      if (businessContentView == null) {
        break missingId;
      }

      id = R.id.chat_tv;
      TextView chatTv = rootView.findViewById(id);
      if (chatTv == null) {
        break missingId;
      }

      id = R.id.comment_tv;
      DrawableCenterTextView commentTv = rootView.findViewById(id);
      if (commentTv == null) {
        break missingId;
      }

      id = R.id.like_tv;
      DrawableCenterTextView likeTv = rootView.findViewById(id);
      if (likeTv == null) {
        break missingId;
      }

      id = R.id.look_tv;
      DrawableCenterTextView lookTv = rootView.findViewById(id);
      if (lookTv == null) {
        break missingId;
      }

      id = R.id.more_iv;
      ImageView moreIv = rootView.findViewById(id);
      if (moreIv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.post_tv;
      TextView postTv = rootView.findViewById(id);
      if (postTv == null) {
        break missingId;
      }

      id = R.id.select_iv;
      ImageView selectIv = rootView.findViewById(id);
      if (selectIv == null) {
        break missingId;
      }

      // The search is limited to rootView's subtree, so this finds the RecyclerView with this ID
      // inside the item.
      id = R.id.tags;
      RecyclerView tags = rootView.findViewById(id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.user_click;
      View userClick = rootView.findViewById(id);
      if (userClick == null) {
        break missingId;
      }

      // This line is reached only when all fourteen lookups succeeded, in the order shown.
      return new ViewBusinessItemBinding(rootView, avatarIv, barrierBottom, barrierLeft,
          businessContentView, chatTv, commentTv, likeTv, lookTv, moreIv, nameTv, postTv, selectIv,
          tags, userClick);
    }
    // Builds the message from the failing ID's resource name; for example, a missing user_click
    // yields the fixed prefix followed by that ID's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
