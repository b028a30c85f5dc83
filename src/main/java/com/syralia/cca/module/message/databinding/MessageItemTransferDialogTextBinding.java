/*
 * Binds a dialog item layout with a LinearLayout root and one required TextView,
 * simple_content_tv. Either inflate overload creates the layout and passes its root to bind. bind
 * returns a binding holding the typed root and the text view, or throws naming the missing view.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

/**
 * A view binding class for the view <LinearLayout> in message_item_transfer_dialog_text.xml.
 */
public final class MessageItemTransferDialogTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView simpleContentTv;

  private MessageItemTransferDialogTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView simpleContentTv) {
    this.rootView = rootView;
    this.simpleContentTv = simpleContentTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemTransferDialogTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemTransferDialogTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent when one is given, but is attached only by the
    // addView below. attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.message_item_transfer_dialog_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemTransferDialogTextBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.simple_content_tv;
      TextView simpleContentTv = rootView.findViewById(id);
      if (simpleContentTv == null) {
        break missingId;
      }

      // Built only after the lookup succeeded; a root that is not a LinearLayout throws
      // ClassCastException on the cast.
      return new MessageItemTransferDialogTextBinding((LinearLayout) rootView, simpleContentTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
