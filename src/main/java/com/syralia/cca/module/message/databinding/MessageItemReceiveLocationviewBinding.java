/*
 * Binds a layout that is inflated into an existing parent and has no typed child views; the
 * binding keeps only the view passed to bind.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

/**
 * {@link androidx.viewbinding.ViewBinding} Class for {@link com.syralia.cca.module.message.R.layout#message_item_receive_locationview}.
 */
public final class MessageItemReceiveLocationviewBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final android.view.View rootView;

  private MessageItemReceiveLocationviewBinding(@androidx.annotation.NonNull android.view.View rootView) {
    this.rootView = rootView;
  }

  @Override
  @androidx.annotation.NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static MessageItemReceiveLocationviewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.NonNull ViewGroup parent) {
    // Explicit guard, since the @NonNull annotation does not reject a null argument at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are attached to parent during inflation, so parent itself, not a newly
    // created view, is what bind stores as the root.
    inflater.inflate(R.layout.message_item_receive_locationview, parent);
    return bind(parent);
  }

  @androidx.annotation.NonNull
  public static MessageItemReceiveLocationviewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MessageItemReceiveLocationviewBinding(rootView);
  }
}
