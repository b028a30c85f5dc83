/*
 * Binds the user info card layout: a FrameLayout root, an avatar, name, vocation and description
 * texts, four count texts and four plain separator views. inflate creates the tree, optionally
 * adds it to the parent and hands it to bind. bind checks twelve IDs one after another and builds
 * the object only when every lookup returns a view. The first miss ends in a NullPointerException
 * whose message carries that ID's resource name. Fields are final and public, so callers read
 * views directly but cannot replace them.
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
 * A view binding implementation for {@code R.layout.message_chat_user_info}
 */
public final class MessageChatUserInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView businessCountTv;

  @NonNull
  public final TextView commerceCountTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView enterpriseCountTv;

  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView trendsCountTv;

  @NonNull
  public final TextView vocationTv;

  private MessageChatUserInfoBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatarIv,
      @NonNull TextView businessCountTv, @NonNull TextView commerceCountTv,
      @NonNull TextView descTv, @NonNull TextView enterpriseCountTv, @NonNull View line,
      @NonNull View line1, @NonNull View line2, @NonNull View line3, @NonNull TextView nameTv,
      @NonNull TextView trendsCountTv, @NonNull TextView vocationTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.businessCountTv = businessCountTv;
    this.commerceCountTv = commerceCountTv;
    this.descTv = descTv;
    this.enterpriseCountTv = enterpriseCountTv;
    this.line = line;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.nameTv = nameTv;
    this.trendsCountTv = trendsCountTv;
    this.vocationTv = vocationTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageChatUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root has no parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageChatUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater read the root's layout_*
    // attributes against the parent without adding it. The manual addView below then attaches it
    // at most once.
    View root = inflater.inflate(R.layout.message_chat_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageChatUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // The lookups follow the constructor's parameter order. Because id is reassigned before each
    // search, the break leaves the failing ID in id. For example, if the first four views exist
    // but enterpriseCountTv does not, the exception names enterpriseCountTv's ID and the remaining
    // seven lookups never run.
    missingId: {
      id = R.id.avatarIv;
      ImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.businessCountTv;
      TextView businessCountTv = rootView.findViewById(id);
      if (businessCountTv == null) {
        break missingId;
      }

      id = R.id.commerceCountTv;
      TextView commerceCountTv = rootView.findViewById(id);
      if (commerceCountTv == null) {
        break missingId;
      }

      id = R.id.descTv;
      TextView descTv = rootView.findViewById(id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.enterpriseCountTv;
      TextView enterpriseCountTv = rootView.findViewById(id);
      if (enterpriseCountTv == null) {
        break missingId;
      }

      id = R.id.line;
      // line through line3 are typed as View, so their only requirement is that some view with the
      // ID exists in the tree.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.trendsCountTv;
      TextView trendsCountTv = rootView.findViewById(id);
      if (trendsCountTv == null) {
        break missingId;
      }

      id = R.id.vocationTv;
      TextView vocationTv = rootView.findViewById(id);
      if (vocationTv == null) {
        break missingId;
      }

      // Every one of the twelve views was found, so no field can be null; the cast requires the
      // root to be a FrameLayout.
      return new MessageChatUserInfoBinding((FrameLayout) rootView, avatarIv, businessCountTv,
          commerceCountTv, descTv, enterpriseCountTv, line, line1, line2, line3, nameTv,
          trendsCountTv, vocationTv);
    }
    // Resolves the integer ID to its resource name for the error message; the exception type is
    // NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
