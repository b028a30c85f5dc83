/*
 * Wraps a layout whose root is an ItemEmojiView, holding only that root and returning it typed
 * through getRoot. Both inflate overloads inflate detached, add the view to the parent only when
 * asked, and then pass the view to bind, which checks for null and casts.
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

public final class MessageItemSendStubEmojiviewBinding implements ViewBinding {
  @NonNull
  private final ItemEmojiView rootView;

  private MessageItemSendStubEmojiviewBinding(@NonNull ItemEmojiView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ItemEmojiView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemSendStubEmojiviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemSendStubEmojiviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and addView below does it instead; attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.message_item_send_stub_emojiview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemSendStubEmojiviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the root view is an ItemEmojiView.
    return new MessageItemSendStubEmojiviewBinding((ItemEmojiView) rootView);
  }
}
