/*
 * Binds a layout made of a single ItemEmojiView at its root. Callers either inflate the layout
 * through one of the two inflate methods, both of which finish in bind, or hand bind a root they
 * already have. The result exposes only that root and keeps nothing else.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.conversation.ItemEmojiView;

public final class MessageItemReceiveStubEmojiviewBinding implements ViewBinding {
  @NonNull
  private final ItemEmojiView rootView;

  private MessageItemReceiveStubEmojiviewBinding(@NonNull ItemEmojiView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ItemEmojiView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemReceiveStubEmojiviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the root gets no layout params from one and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemReceiveStubEmojiviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    View root = inflater.inflate(R.layout.message_item_receive_stub_emojiview, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemReceiveStubEmojiviewBinding bind(@NonNull View rootView) {
    // Reached only when a caller ignores the annotation; the exception message names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is any other view class.
    return new MessageItemReceiveStubEmojiviewBinding((ItemEmojiView) rootView);
  }
}
