/*
 * Wraps a layout whose root is an ItemLinkView, keeping only that root and exposing it typed
 * through getRoot. Each inflate path inflates without attaching, adds the view to the parent when
 * attachToParent is true, and finishes in bind, which null-checks and casts the root.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.conversation.ItemLinkView;

public final class MessageItemSendStubLinkViewBinding implements ViewBinding {
  @NonNull
  private final ItemLinkView rootView;

  private MessageItemSendStubLinkViewBinding(@NonNull ItemLinkView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ItemLinkView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemSendStubLinkViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Using a null parent gives the root no parent-derived layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemSendStubLinkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterwards means attachToParent true requires a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.message_item_send_stub_link_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemSendStubLinkViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than ItemLinkView makes this cast throw ClassCastException.
    return new MessageItemSendStubLinkViewBinding((ItemLinkView) rootView);
  }
}
