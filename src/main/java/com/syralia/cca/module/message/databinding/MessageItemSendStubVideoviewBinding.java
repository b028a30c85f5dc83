/*
 * Holds a typed reference to the root of the video stub layout, which is an ItemVideoView with no
 * child fields. An instance comes from inflating the layout with either inflate overload, or from
 * calling bind on a root inflated elsewhere.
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

/**
 * A view binding class for the view <ItemVideoView> in message_item_send_stub_videoview.xml.
 */
public final class MessageItemSendStubVideoviewBinding implements ViewBinding {
  @NonNull
  private final ItemVideoView rootView;

  private MessageItemSendStubVideoviewBinding(@NonNull ItemVideoView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ItemVideoView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemSendStubVideoviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemSendStubVideoviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here, and the root is added by hand afterward, so both
    // paths end in the same bind call.
    View root = inflater.inflate(R.layout.message_item_send_stub_videoview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemSendStubVideoviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the root is some other view type, for example when bind is
    // handed a view from a different layout.
    return new MessageItemSendStubVideoviewBinding((ItemVideoView) rootView);
  }
}
