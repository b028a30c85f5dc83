/*
 * Binds a message item layout that is inflated into a caller-supplied parent and holds an
 * ImageView, a RoundImageView, a RelativeLayout and a ProgressBar. inflate adds the layout's views
 * to the parent and then runs bind on it, so the parent is also the root view. bind can also be
 * used on an existing view. It checks the four IDs in field order and stops at the first one
 * missing, so a binding is created only when all four views are present.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.RoundImageView;
import com.syralia.cca.module.message.R;

public final class MessageItemSendPictureviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView pictureFailIv;

  /**
   * Typed as RoundImageView, so the picture_iv lookup in bind casts to it; any other view class
   * under that ID throws ClassCastException there.
   */
  @NonNull
  public final RoundImageView pictureIv;

  @NonNull
  public final RelativeLayout pictureParent;

  @NonNull
  public final ProgressBar pictureSendingIv;

  private MessageItemSendPictureviewBinding(@NonNull View rootView,
      @NonNull ImageView pictureFailIv, @NonNull RoundImageView pictureIv,
      @NonNull RelativeLayout pictureParent, @NonNull ProgressBar pictureSendingIv) {
    this.rootView = rootView;
    this.pictureFailIv = pictureFailIv;
    this.pictureIv = pictureIv;
    this.pictureParent = pictureParent;
    this.pictureSendingIv = pictureSendingIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemSendPictureviewBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id happens before its lookup, so the labeled break leaves id naming the
    // view not found; with picture_fail_iv and picture_iv present but picture_parent absent, the
    // message names picture_parent.
    missingId: {
      id = R.id.picture_fail_iv;
      ImageView pictureFailIv = rootView.findViewById(id);
      if (pictureFailIv == null) {
        break missingId;
      }

      id = R.id.picture_iv;
      RoundImageView pictureIv = rootView.findViewById(id);
      if (pictureIv == null) {
        break missingId;
      }

      id = R.id.picture_parent;
      RelativeLayout pictureParent = rootView.findViewById(id);
      if (pictureParent == null) {
        break missingId;
      }

      id = R.id.picture_sending_iv;
      ProgressBar pictureSendingIv = rootView.findViewById(id);
      if (pictureSendingIv == null) {
        break missingId;
      }

      return new MessageItemSendPictureviewBinding(rootView, pictureFailIv, pictureIv, pictureParent,
          pictureSendingIv);
    }
    // The ID is turned into its resource name only on failure, so the successful path does no
    // resource name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MessageItemSendPictureviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the views are attached to it and it becomes this binding's
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to the parent here means the following bind searches the parent itself for the
    // four IDs.
    inflater.inflate(R.layout.message_item_send_pictureview, parent);
    return bind(parent);
  }
}
