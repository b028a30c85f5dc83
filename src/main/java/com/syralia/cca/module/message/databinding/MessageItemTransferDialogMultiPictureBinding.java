/*
 * Binds a dialog item layout with a LinearLayout root, a TextView and a nested LinearLayout.
 * inflate creates the layout and hands the root to bind, which looks up image_count_tv and then
 * image_list_hv beneath it. Both views must be present, or bind throws naming the first one that
 * is absent.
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
 * A view binding class for the view <LinearLayout> in message_item_transfer_dialog_multi_picture.xml.
 */
public final class MessageItemTransferDialogMultiPictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imageCountTv;

  /**
   * The view with ID image_list_hv must be a LinearLayout or a subclass; any other type fails the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final LinearLayout imageListHv;

  private MessageItemTransferDialogMultiPictureBinding(@NonNull LinearLayout rootView,
      @NonNull TextView imageCountTv, @NonNull LinearLayout imageListHv) {
    this.rootView = rootView;
    this.imageCountTv = imageCountTv;
    this.imageListHv = imageListHv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemTransferDialogMultiPictureBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemTransferDialogMultiPictureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params. If
    // attachToParent is true, parent must not be null for the addView below.
    View root = inflater.inflate(R.layout.message_item_transfer_dialog_multi_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemTransferDialogMultiPictureBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.image_count_tv;
      TextView imageCountTv = rootView.findViewById(id);
      if (imageCountTv == null) {
        break missingId;
      }

      id = R.id.image_list_hv;
      LinearLayout imageListHv = rootView.findViewById(id);
      if (imageListHv == null) {
        break missingId;
      }

      // The cast on the root throws ClassCastException if bind was given a view that is not a
      // LinearLayout.
      return new MessageItemTransferDialogMultiPictureBinding((LinearLayout) rootView, imageCountTv,
          imageListHv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
