/*
 * Gives typed access to a layout whose root view is an ItemDocumentView, either by inflating that
 * layout or by wrapping a root that already exists. Both inflate overloads end in bind, and bind
 * only checks for null and casts the root, so the binding holds exactly one view and no other
 * state.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.conversation.ItemDocumentView;

public final class MessageItemReceiveStubDocumentviewBinding implements ViewBinding {
  @NonNull
  private final ItemDocumentView rootView;

  private MessageItemReceiveStubDocumentviewBinding(@NonNull ItemDocumentView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ItemDocumentView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemReceiveStubDocumentviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemReceiveStubDocumentviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Passing parent while keeping attachToRoot false lets the container supply layout params for
    // the root without attaching it; attaching, if asked for, happens just below.
    View root = inflater.inflate(R.layout.message_item_receive_stub_documentview, parent, false);
    // When attachToRoot is true, parent must be non-null, or addView fails.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemReceiveStubDocumentviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the root is not an ItemDocumentView, this cast throws ClassCastException.
    return new MessageItemReceiveStubDocumentviewBinding((ItemDocumentView) rootView);
  }
}
