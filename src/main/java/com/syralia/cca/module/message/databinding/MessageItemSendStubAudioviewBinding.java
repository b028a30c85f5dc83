/*
 * Wraps a layout whose root view is an ItemAudioView, so the binding holds only that root and
 * getRoot returns it with its specific type. Both inflate overloads inflate without attaching,
 * optionally add the result to the parent, then hand it to bind, which casts it.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.conversation.ItemAudioView;

public final class MessageItemSendStubAudioviewBinding implements ViewBinding {
  @NonNull
  private final ItemAudioView rootView;

  private MessageItemSendStubAudioviewBinding(@NonNull ItemAudioView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ItemAudioView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemSendStubAudioviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflater no parent from which to build layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemSendStubAudioviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating with false, so attachToParent true requires a
    // non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.message_item_send_stub_audioview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemSendStubAudioviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ItemAudioView makes this cast throw ClassCastException.
    return new MessageItemSendStubAudioviewBinding((ItemAudioView) rootView);
  }
}
