/*
 * Wraps a layout whose root view is an ItemDocumentView and returns that root typed as
 * ItemDocumentView from getRoot. inflate first inflates the layout detached, adds it to the parent
 * only when attachToParent is true, and then passes it to bind, which null-checks and casts it.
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

public final class MessageItemSendStubDocumentviewBinding implements ViewBinding {
  @NonNull
  private final ItemDocumentView rootView;

  private MessageItemSendStubDocumentviewBinding(@NonNull ItemDocumentView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ItemDocumentView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemSendStubDocumentviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root from a parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemSendStubDocumentviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attachment is done below, so attachToParent true with a null
    // parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.message_item_send_stub_documentview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemSendStubDocumentviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting fails with ClassCastException when the root is not an ItemDocumentView.
    return new MessageItemSendStubDocumentviewBinding((ItemDocumentView) rootView);
  }
}
