/*
 * Binds message_item_preview_video, a layout whose root is an ItemPreviewVideoView, by wrapping
 * that root directly with no child lookups. mainItme and getRoot return the same instance, so
 * either reaches the same view.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.preview.ItemPreviewVideoView;

public final class MessageItemPreviewVideoBinding implements ViewBinding {
  @NonNull
  private final ItemPreviewVideoView rootView;

  @NonNull
  public final ItemPreviewVideoView mainItme;

  private MessageItemPreviewVideoBinding(@NonNull ItemPreviewVideoView rootView,
      @NonNull ItemPreviewVideoView mainItme) {
    this.rootView = rootView;
    this.mainItme = mainItme;
  }

  @Override
  @NonNull
  public ItemPreviewVideoView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemPreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_item_preview_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemPreviewVideoBinding bind(@NonNull View rootView) {
    // The explicit check turns a null root into a NullPointerException with the message rootView
    // before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails at this cast with a ClassCastException; this binding has no
    // missing-ID path.
    ItemPreviewVideoView mainItme = (ItemPreviewVideoView) rootView;

    return new MessageItemPreviewVideoBinding((ItemPreviewVideoView) rootView, mainItme);
  }
}
