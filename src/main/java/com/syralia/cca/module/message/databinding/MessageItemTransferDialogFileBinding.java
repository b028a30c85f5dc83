/*
 * Binds a dialog item layout with a LinearLayout root and two required TextViews. Either inflate
 * overload creates the layout and passes its root to bind. bind looks up doc_name_tv and then
 * doc_type_tv, and either returns a binding holding both or throws naming the first one that is
 * missing.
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
 * A view binding class for the view <LinearLayout> in message_item_transfer_dialog_file.xml.
 */
public final class MessageItemTransferDialogFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView docNameTv;

  @NonNull
  public final TextView docTypeTv;

  private MessageItemTransferDialogFileBinding(@NonNull LinearLayout rootView,
      @NonNull TextView docNameTv, @NonNull TextView docTypeTv) {
    this.rootView = rootView;
    this.docNameTv = docNameTv;
    this.docTypeTv = docTypeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemTransferDialogFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemTransferDialogFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Parent only supplies layout params, and
    // attaching happens below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.message_item_transfer_dialog_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemTransferDialogFileBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.doc_name_tv;
      TextView docNameTv = rootView.findViewById(id);
      if (docNameTv == null) {
        break missingId;
      }

      // Reached only after doc_name_tv was found, so if this lookup fails the error names
      // doc_type_tv.
      id = R.id.doc_type_tv;
      TextView docTypeTv = rootView.findViewById(id);
      if (docTypeTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, for example when bind is
      // given the root of some other layout.
      return new MessageItemTransferDialogFileBinding((LinearLayout) rootView, docNameTv,
          docTypeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
