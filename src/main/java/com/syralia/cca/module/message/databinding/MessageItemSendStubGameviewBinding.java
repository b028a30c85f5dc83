/*
 * Wraps a layout whose root view is an ItemGameView and returns that root with its specific type
 * from getRoot. inflate produces the view detached, attaches it to the parent only on request, and
 * then hands it to bind, which rejects null and casts it.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.conversation.ItemGameView;

public final class MessageItemSendStubGameviewBinding implements ViewBinding {
  @NonNull
  private final ItemGameView rootView;

  private MessageItemSendStubGameviewBinding(@NonNull ItemGameView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ItemGameView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemSendStubGameviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemSendStubGameviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below; asking to attach with a null parent ends in a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.message_item_send_stub_gameview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemSendStubGameviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be an ItemGameView, otherwise this cast throws ClassCastException.
    return new MessageItemSendStubGameviewBinding((ItemGameView) rootView);
  }
}
