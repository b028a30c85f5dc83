/*
 * Wraps a dialog item layout made of a LinearLayout root and one required TextView, link_name_tv.
 * A binding is produced by inflating the layout or by calling bind on an existing root. bind
 * either finds that one child or throws with its resource name.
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
 * A view binding class for the view <LinearLayout> in message_item_transfer_dialog_link.xml.
 */
public final class MessageItemTransferDialogLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView linkNameTv;

  private MessageItemTransferDialogLinkBinding(@NonNull LinearLayout rootView,
      @NonNull TextView linkNameTv) {
    this.rootView = rootView;
    this.linkNameTv = linkNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemTransferDialogLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemTransferDialogLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_item_transfer_dialog_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemTransferDialogLinkBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its ID kept for the error message.
    int id;
    // There is a single lookup, so leaving the block always means link_name_tv is missing, and id
    // can only name that view.
    missingId: {
      id = R.id.link_name_tv;
      TextView linkNameTv = rootView.findViewById(id);
      if (linkNameTv == null) {
        break missingId;
      }

      return new MessageItemTransferDialogLinkBinding((LinearLayout) rootView, linkNameTv);
    }
    // The resource name replaces the bare integer in the message, so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
