/*
 * Binds the item_business_comment layout: a ConstraintLayout root holding an AvatarView and four
 * text views. bind finds the five children by id in the order avatar, content, name, praise, time.
 * The first one not found ends the search and raises an exception naming it, so a binding is built
 * only when all five exist. Both inflate overloads inflate the layout and then call bind.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.AvatarView;
import com.syralia.cca.module.biz.R;

public final class ItemBusinessCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarIv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView praiseTv;

  @NonNull
  public final TextView timeTv;

  private ItemBusinessCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarIv, @NonNull TextView contentTv, @NonNull TextView nameTv,
      @NonNull TextView praiseTv, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.contentTv = contentTv;
    this.nameTv = nameTv;
    this.praiseTv = praiseTv;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBusinessCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBusinessCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false with a given parent keeps the parent-derived layout params but leaves attaching
    // to the explicit addView below. The returned view is therefore the inflated root, which bind
    // expects.
    View root = inflater.inflate(R.layout.item_business_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBusinessCommentBinding bind(@NonNull View rootView) {
    // Each missing child breaks out to report its resource id.
    int id;
    missingId: {
      // findViewById searches the root and all of its descendants, so these children may sit at
      // any depth in the layout.
      id = R.id.avatar_iv;
      AvatarView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.praise_tv;
      TextView praiseTv = rootView.findViewById(id);
      if (praiseTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup has succeeded.
      return new ItemBusinessCommentBinding((ConstraintLayout) rootView, avatarIv, contentTv,
          nameTv, praiseTv, timeTv);
    }
    // Because id is reassigned before each lookup, it names the child that failed. If praise_tv
    // alone is absent, the avatar, content and name lookups pass, time_tv is never looked up, and
    // the message reports praise_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
