/*
 * Wraps an inflated picture stub layout whose root view is itself an ItemThumbnailView, and gives
 * typed access to that root. The layout has no child views that are looked up. Callers get an
 * instance from either inflate overload, or from bind on a view that is already inflated.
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

/**
 * A view binding class for the view <ItemThumbnailView> in message_item_send_stub_pictureview.xml.
 */
public final class MessageItemSendStubPictureviewBinding implements ViewBinding {
  @NonNull
  private final ItemThumbnailView rootView;

  private MessageItemSendStubPictureviewBinding(@NonNull ItemThumbnailView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ItemThumbnailView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemSendStubPictureviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemSendStubPictureviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root takes layout params from it. Attaching is done separately
    // below, so passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.message_item_send_stub_pictureview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemSendStubPictureviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the given root is not an ItemThumbnailView.
    return new MessageItemSendStubPictureviewBinding((ItemThumbnailView) rootView);
  }
}
