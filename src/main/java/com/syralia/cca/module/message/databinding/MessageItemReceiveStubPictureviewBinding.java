/*
 * Wraps a layout whose root is an ItemThumbnailView, returning that view typed from getRoot.
 * Inflation goes through bind, and bind can also wrap an existing root. It guards against null and
 * then casts, so no child views are looked up or held.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.conversation.ItemThumbnailView;

public final class MessageItemReceiveStubPictureviewBinding implements ViewBinding {
  @NonNull
  private final ItemThumbnailView rootView;

  private MessageItemReceiveStubPictureviewBinding(@NonNull ItemThumbnailView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ItemThumbnailView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemReceiveStubPictureviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemReceiveStubPictureviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflating with parent but not attaching keeps the container's layout params while leaving
    // the attaching step to the check below.
    View root = inflater.inflate(R.layout.message_item_receive_stub_pictureview, parent, false);
    if (attachToRoot) {
      // A null parent here throws when attachToRoot is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemReceiveStubPictureviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ItemThumbnailView makes this cast throw ClassCastException.
    return new MessageItemReceiveStubPictureviewBinding((ItemThumbnailView) rootView);
  }
}
