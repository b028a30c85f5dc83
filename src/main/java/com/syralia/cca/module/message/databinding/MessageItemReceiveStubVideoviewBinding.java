/*
 * Binds a layout rooted at an ItemVideoView. Both inflate methods build that view and hand it to
 * bind, which also accepts a root created elsewhere; bind checks for null and casts, and the
 * binding stores only the root.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.conversation.ItemVideoView;

public final class MessageItemReceiveStubVideoviewBinding implements ViewBinding {
  @NonNull
  private final ItemVideoView rootView;

  private MessageItemReceiveStubVideoviewBinding(@NonNull ItemVideoView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ItemVideoView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemReceiveStubVideoviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so no parent layout params are applied and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemReceiveStubVideoviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Keeping the attach flag false in the inflater and adding the view by hand below means the
    // root is never added twice.
    View root = inflater.inflate(R.layout.message_item_receive_stub_videoview, parent, false);
    if (attachToRoot) {
      // Needs a non-null parent whenever attachToRoot is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemReceiveStubVideoviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an ItemVideoView.
    return new MessageItemReceiveStubVideoviewBinding((ItemVideoView) rootView);
  }
}
