/*
 * Wraps a layout whose single root view is an ItemLocationView and returns it from getRoot with
 * that type. inflate creates the view detached, attaches it to the parent only when attachToParent
 * is true, and then passes it to bind, which refuses null and casts the view.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.conversation.ItemLocationView;

public final class MessageItemSendStubLocationviewBinding implements ViewBinding {
  @NonNull
  private final ItemLocationView rootView;

  private MessageItemSendStubLocationviewBinding(@NonNull ItemLocationView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ItemLocationView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemSendStubLocationviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater cannot apply parent-derived layout params to the root, and the
    // view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemSendStubLocationviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; addView below does that, so attachToParent
    // true needs a non-null parent or a NullPointerException follows.
    View root = inflater.inflate(R.layout.message_item_send_stub_locationview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemSendStubLocationviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting throws ClassCastException when the root is not an ItemLocationView.
    return new MessageItemSendStubLocationviewBinding((ItemLocationView) rootView);
  }
}
