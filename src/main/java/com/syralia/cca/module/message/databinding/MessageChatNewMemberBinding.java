/*
 * Binds the new member card layout: a FrameLayout root and eight child views, among them the plain
 * View entries dotView, line and line2, which are only required to exist. inflate builds the view
 * tree and, if asked, adds it to the parent, then defers to bind. bind fills the fields only when
 * every ID resolves. The first ID that does not resolve stops the process with a
 * NullPointerException, so a caller never receives a binding with null fields.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

/**
 * A view binding implementation for {@code R.layout.message_chat_new_member}
 */
public final class MessageChatNewMemberBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final View dotView;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView typeTv;

  @NonNull
  public final TextView vocationTv;

  private MessageChatNewMemberBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatarIv,
      @NonNull TextView descTv, @NonNull View dotView, @NonNull View line, @NonNull View line2,
      @NonNull TextView nameTv, @NonNull TextView typeTv, @NonNull TextView vocationTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.descTv = descTv;
    this.dotView = dotView;
    this.line = line;
    this.line2 = line2;
    this.nameTv = nameTv;
    this.typeTv = typeTv;
    this.vocationTv = vocationTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageChatNewMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent, nothing attached; the caller must place getRoot() in a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageChatNewMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here and handled below with addView, so the root is added
    // once; that addView call requires a non-null parent.
    View root = inflater.inflate(R.layout.message_chat_new_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageChatNewMemberBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in field order and stop at the first miss. The labelled break skips the
    // constructor and jumps to the error path with id still set to the missing view's ID.
    missingId: {
      id = R.id.avatarIv;
      ImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.descTv;
      TextView descTv = rootView.findViewById(id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.dotView;
      // dotView, line and line2 are looked up as plain View, so any widget carrying these IDs
      // satisfies the check.
      View dotView = rootView.findViewById(id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.typeTv;
      TextView typeTv = rootView.findViewById(id);
      if (typeTv == null) {
        break missingId;
      }

      id = R.id.vocationTv;
      TextView vocationTv = rootView.findViewById(id);
      if (vocationTv == null) {
        break missingId;
      }

      // All eight views exist at this point; the root must be a FrameLayout or the cast throws.
      return new MessageChatNewMemberBinding((FrameLayout) rootView, avatarIv, descTv, dotView,
          line, line2, nameTv, typeTv, vocationTv);
    }
    // getResourceName gives the package:type/name form of the ID, which is easier to trace in a
    // crash log than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
