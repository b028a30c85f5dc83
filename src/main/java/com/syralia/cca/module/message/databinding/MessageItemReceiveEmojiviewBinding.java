/*
 * Binds a layout inflated into a caller's parent, exposing its emoji ImageView and the
 * RelativeLayout found under emoji_parent. inflate attaches the layout's views to parent and binds
 * parent, so getRoot returns the container passed in rather than a view of its own.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

/**
 * {@link androidx.viewbinding.ViewBinding} Class for {@link com.syralia.cca.module.message.R.layout#message_item_receive_emojiview}.
 */
public final class MessageItemReceiveEmojiviewBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final android.view.View rootView;

  @androidx.annotation.NonNull
  public final android.widget.ImageView emojiIv;

  /**
   * Found by ID like any other child; it is not the binding's root, which stays the view passed to
   * bind.
   */
  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout emojiParent;

  private MessageItemReceiveEmojiviewBinding(@androidx.annotation.NonNull android.view.View rootView,
      @androidx.annotation.NonNull android.widget.ImageView emojiIv,
      @androidx.annotation.NonNull android.widget.RelativeLayout emojiParent) {
    this.rootView = rootView;
    this.emojiIv = emojiIv;
    this.emojiParent = emojiParent;
  }

  @Override
  @androidx.annotation.NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static MessageItemReceiveEmojiviewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches immediately; calling inflate twice on the same parent adds a second copy, and bind
    // would then pick up the first matching views in traversal order.
    inflater.inflate(R.layout.message_item_receive_emojiview, parent);
    return bind(parent);
  }

  @androidx.annotation.NonNull
  public static MessageItemReceiveEmojiviewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.emoji_iv;
      android.widget.ImageView emojiIv = rootView.findViewById(id);
      if (emojiIv == null) {
        break missingId;
      }
      id = R.id.emoji_parent;
      // A view with ID emoji_parent that is not a RelativeLayout fails the implicit cast with
      // ClassCastException instead of reaching the null check.
      android.widget.RelativeLayout emojiParent = rootView.findViewById(id);
      if (emojiParent == null) {
        break missingId;
      }
      return new MessageItemReceiveEmojiviewBinding(rootView, emojiIv, emojiParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
