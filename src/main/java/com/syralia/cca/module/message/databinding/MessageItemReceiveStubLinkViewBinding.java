/*
 * Provides a typed handle to an ItemLinkView that forms the whole of its layout. The inflate
 * methods create that view and pass it to bind; bind can also wrap a view inflated elsewhere. No
 * child lookups are done, since the layout's only bound view is its root.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.conversation.ItemLinkView;

public final class MessageItemReceiveStubLinkViewBinding implements ViewBinding {
  @NonNull
  private final ItemLinkView rootView;

  private MessageItemReceiveStubLinkViewBinding(@NonNull ItemLinkView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ItemLinkView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemReceiveStubLinkViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemReceiveStubLinkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Here parent serves only as the source of layout params; the explicit addView below is what
    // attaches the root.
    View root = inflater.inflate(R.layout.message_item_receive_stub_link_view, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemReceiveStubLinkViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-ItemLinkView root throws ClassCastException here.
    return new MessageItemReceiveStubLinkViewBinding((ItemLinkView) rootView);
  }
}
