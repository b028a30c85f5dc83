/*
 * Binds a dialog item layout whose root is a RelativeLayout holding one required ImageView,
 * simple_image_iv. inflate builds the layout and passes its root to bind. bind returns a binding
 * with the typed root and image view, or throws naming simple_image_iv if it is not found.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

/**
 * A view binding class for the view <RelativeLayout> in message_item_transfer_dialog_picture.xml.
 */
public final class MessageItemTransferDialogPictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView simpleImageIv;

  private MessageItemTransferDialogPictureBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView simpleImageIv) {
    this.rootView = rootView;
    this.simpleImageIv = simpleImageIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemTransferDialogPictureBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving the caller to add the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemTransferDialogPictureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_item_transfer_dialog_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemTransferDialogPictureBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.simple_image_iv;
      ImageView simpleImageIv = rootView.findViewById(id);
      if (simpleImageIv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here.
      return new MessageItemTransferDialogPictureBinding((RelativeLayout) rootView, simpleImageIv);
    }
    // id can only be R.id.simple_image_iv at this point, because that is the only lookup in the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
