/*
 * Binds the message_item_preview_image layout, whose root view is itself an ItemPreviewImageView,
 * so there are no children to look up. inflate creates that root and bind wraps it, storing the
 * same object both as the private root and as mainItme, so getRoot and mainItme return one
 * instance.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.preview.ItemPreviewImageView;

public final class MessageItemPreviewImageBinding implements ViewBinding {
  @NonNull
  private final ItemPreviewImageView rootView;

  @NonNull
  public final ItemPreviewImageView mainItme;

  private MessageItemPreviewImageBinding(@NonNull ItemPreviewImageView rootView,
      @NonNull ItemPreviewImageView mainItme) {
    this.rootView = rootView;
    this.mainItme = mainItme;
  }

  @Override
  @NonNull
  public ItemPreviewImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_item_preview_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemPreviewImageBinding bind(@NonNull View rootView) {
    // With no ID lookups that could fail, this null check and the cast below are the only ways
    // bind can throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ItemPreviewImageView mainItme = (ItemPreviewImageView) rootView;

    return new MessageItemPreviewImageBinding((ItemPreviewImageView) rootView, mainItme);
  }
}
