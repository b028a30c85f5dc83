/*
 * Binds a layout whose root view is the module's ItemAudioView and which has no bound children.
 * inflate creates the view, attaches it to a parent only on request, and passes it to bind, which
 * casts it to ItemAudioView so getRoot returns that type.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

/**
 * {@link androidx.viewbinding.ViewBinding} Class for {@link com.syralia.cca.module.message.R.layout#message_item_receive_stub_audioview}.
 */
public final class MessageItemReceiveStubAudioviewBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final com.syralia.cca.module.message.components.conversation.ItemAudioView rootView;

  private MessageItemReceiveStubAudioviewBinding(@androidx.annotation.NonNull com.syralia.cca.module.message.components.conversation.ItemAudioView rootView) {
    this.rootView = rootView;
  }

  @Override
  @androidx.annotation.NonNull
  public com.syralia.cca.module.message.components.conversation.ItemAudioView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static MessageItemReceiveStubAudioviewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static MessageItemReceiveStubAudioviewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the new root instead of parent; parent only supplies layout params,
    // and attaching happens on the next lines.
    View root = inflater.inflate(R.layout.message_item_receive_stub_audioview, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; otherwise this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static MessageItemReceiveStubAudioviewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not an ItemAudioView, such as one inflated from another layout, throws
    // ClassCastException here.
    return new MessageItemReceiveStubAudioviewBinding((com.syralia.cca.module.message.components.conversation.ItemAudioView) rootView);
  }
}
