/*
 * Wraps a layout whose single root is an ItemCardView, exposing it through getRoot with that type
 * and no child fields. Each inflate path inflates detached, adds the view to the parent only on
 * request, and then calls bind to cast the root.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.conversation.ItemCardView;

public final class MessageItemSendStubCardviewBinding implements ViewBinding {
  @NonNull
  private final ItemCardView rootView;

  private MessageItemSendStubCardviewBinding(@NonNull ItemCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ItemCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemSendStubCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is inflated without parent-derived layout params and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemSendStubCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied manually after inflating with false; passing true with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.message_item_send_stub_cardview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemSendStubCardviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be an ItemCardView; any other view throws ClassCastException.
    return new MessageItemSendStubCardviewBinding((ItemCardView) rootView);
  }
}
