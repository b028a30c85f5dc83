/*
 * Holds typed references to the views of the notice item layout: an avatar image, the content,
 * name and timestamp text, and an unread marker view. Both inflate overloads build the view tree
 * from R.layout.message_item_for_notice and pass its root to bind. bind looks up every child by id
 * and returns a binding holding all of them, or throws naming the first id it could not find. The
 * public fields and the root are assigned once and never change.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageItemForNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView timestampTv;

  /**
   * Typed as a plain View, so any view class found under R.id.unreadTipTv is accepted.
   */
  @NonNull
  public final View unreadTipTv;

  private MessageItemForNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarIv, @NonNull TextView contentTv, @NonNull TextView nameTv,
      @NonNull TextView timestampTv, @NonNull View unreadTipTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.contentTv = contentTv;
    this.nameTv = nameTv;
    this.timestampTv = timestampTv;
    this.unreadTipTv = unreadTipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemForNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemForNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view. The view is attached separately below, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.message_item_for_notice, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemForNoticeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.avatarIv;
      // findViewById casts to the declared type, so a view of another class under this id throws
      // ClassCastException instead of the missing-view error.
      ImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.contentTv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.timestampTv;
      TextView timestampTv = rootView.findViewById(id);
      if (timestampTv == null) {
        break missingId;
      }

      id = R.id.unreadTipTv;
      View unreadTipTv = rootView.findViewById(id);
      if (unreadTipTv == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root of another class fails
      // here with ClassCastException.
      return new MessageItemForNoticeBinding((ConstraintLayout) rootView, avatarIv, contentTv,
          nameTv, timestampTv, unreadTipTv);
    }
    // Reached only through a break, with id holding the first id in lookup order that returned
    // null; later ids are never checked. For example, if nameTv is absent, the message names
    // R.id.nameTv even if timestampTv is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
