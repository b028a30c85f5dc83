/*
 * Wraps a layout whose root is an ItemGameView and returns it typed through getRoot. Inflation
 * builds the view with the optional parent's layout params, attaches it by hand only on request,
 * and then goes through bind, which performs the null check and the cast.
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

public final class MessageItemReceiveStubGameviewBinding implements ViewBinding {
  @NonNull
  private final ItemGameView rootView;

  private MessageItemReceiveStubGameviewBinding(@NonNull ItemGameView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ItemGameView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemReceiveStubGameviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemReceiveStubGameviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The inflater is never told to attach, so the root cannot be added twice when attachToRoot is
    // true.
    View root = inflater.inflate(R.layout.message_item_receive_stub_gameview, parent, false);
    if (attachToRoot) {
      // This call needs a non-null parent; otherwise it throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemReceiveStubGameviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class makes this cast fail.
    return new MessageItemReceiveStubGameviewBinding((ItemGameView) rootView);
  }
}
