/*
 * Holds a typed reference to the root of the text stub layout, which is an ItemTextView with no
 * looked-up children. Instances come from inflating the layout through one of the inflate
 * overloads, or from bind on a view that is already inflated.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.conversation.ItemTextView;

/**
 * A view binding class for the view <ItemTextView> in message_item_send_stub_textview.xml.
 */
public final class MessageItemSendStubTextviewBinding implements ViewBinding {
  @NonNull
  private final ItemTextView rootView;

  private MessageItemSendStubTextviewBinding(@NonNull ItemTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ItemTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemSendStubTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemSendStubTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_item_send_stub_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemSendStubTextviewBinding bind(@NonNull View rootView) {
    // Checked explicitly because Java callers can still pass null despite the annotation; the
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the root is not an ItemTextView.
    return new MessageItemSendStubTextviewBinding((ItemTextView) rootView);
  }
}
