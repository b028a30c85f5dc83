/*
 * Gives typed access to the views of the sent chat item layout, so callers use fields instead of
 * repeated ID lookups. Both inflate overloads inflate the layout and pass its root to bind. bind
 * finds six child views by ID and builds the object only when all of them exist; a missing one
 * ends in a NullPointerException naming that ID. Every field is final and set once in the private
 * constructor, so an instance stays tied to the one view tree it was bound from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.LoadingSmallView;
import com.syralia.cca.module.message.R;

/**
 * A view binding implementation for {@code R.layout.message_chat_item_send}
 */
public final class MessageChatItemSendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final FrameLayout contentFl;

  @NonNull
  public final LoadingSmallView loadingIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView statusIv;

  @NonNull
  public final TextView timestampTv;

  private MessageChatItemSendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarIv, @NonNull FrameLayout contentFl,
      @NonNull LoadingSmallView loadingIv, @NonNull TextView nameTv, @NonNull ImageView statusIv,
      @NonNull TextView timestampTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.contentFl = contentFl;
    this.loadingIv = loadingIv;
    this.nameTv = nameTv;
    this.statusIv = statusIv;
    this.timestampTv = timestampTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageChatItemSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root's own layout_* attributes get no parent to build
    // layout params from and are dropped by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageChatItemSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params; it is never
    // asked to attach. Attaching happens by hand below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.message_chat_item_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageChatItemSendBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this block leaves id
    // holding the first view not found. For example, if avatarIv is found but contentFl is not,
    // the error names contentFl's ID.
    missingId: {
      id = R.id.avatarIv;
      ImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.contentFl;
      FrameLayout contentFl = rootView.findViewById(id);
      if (contentFl == null) {
        break missingId;
      }

      id = R.id.loadingIv;
      LoadingSmallView loadingIv = rootView.findViewById(id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.statusIv;
      ImageView statusIv = rootView.findViewById(id);
      if (statusIv == null) {
        break missingId;
      }

      id = R.id.timestampTv;
      TextView timestampTv = rootView.findViewById(id);
      if (timestampTv == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast assumes the bound root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new MessageChatItemSendBinding((ConstraintLayout) rootView, avatarIv, contentFl,
          loadingIv, nameTv, statusIv, timestampTv);
    }
    // Converts the numeric ID into its resource name so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
