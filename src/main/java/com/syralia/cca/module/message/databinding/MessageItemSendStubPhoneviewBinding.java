/*
 * Wraps a layout whose root is an ItemPhoneView, holding only that root and returning it typed
 * from getRoot. Both inflate overloads inflate detached, attach to the parent only on request, and
 * then call bind, which checks for null and casts the view.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.conversation.ItemPhoneView;

public final class MessageItemSendStubPhoneviewBinding implements ViewBinding {
  @NonNull
  private final ItemPhoneView rootView;

  private MessageItemSendStubPhoneviewBinding(@NonNull ItemPhoneView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ItemPhoneView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemSendStubPhoneviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent-derived layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemSendStubPhoneviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, so attachToParent true with
    // a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.message_item_send_stub_phoneview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemSendStubPhoneviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the root view is an ItemPhoneView.
    return new MessageItemSendStubPhoneviewBinding((ItemPhoneView) rootView);
  }
}
