/*
 * Binds the views of the message_item_transfer_dialog_video layout to typed fields: a
 * RelativeLayout root holding three ImageViews. Callers either use an inflate overload, which
 * inflates the layout and hands the new root to bind, or call bind directly on a view tree already
 * inflated from this layout. bind looks up each child by ID and throws a NullPointerException
 * naming the first ID it cannot find, so a returned binding has every field set.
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

public final class MessageItemTransferDialogVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView simpleImageBlurIv;

  @NonNull
  public final ImageView simpleImageIv;

  @NonNull
  public final ImageView simpleVideoFlagIv;

  private MessageItemTransferDialogVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView simpleImageBlurIv, @NonNull ImageView simpleImageIv,
      @NonNull ImageView simpleVideoFlagIv) {
    this.rootView = rootView;
    this.simpleImageBlurIv = simpleImageBlurIv;
    this.simpleImageIv = simpleImageIv;
    this.simpleVideoFlagIv = simpleVideoFlagIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemTransferDialogVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemTransferDialogVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params, and attaching is a separate step
    // below; when attachToParent is true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.message_item_transfer_dialog_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemTransferDialogVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so when a lookup returns null and the code
    // breaks out of this block, id still holds the missing view's ID for the error message below.
    missingId: {
      id = R.id.simple_image_blur_iv;
      ImageView simpleImageBlurIv = rootView.findViewById(id);
      if (simpleImageBlurIv == null) {
        break missingId;
      }

      id = R.id.simple_image_iv;
      ImageView simpleImageIv = rootView.findViewById(id);
      if (simpleImageIv == null) {
        break missingId;
      }

      id = R.id.simple_video_flag_iv;
      ImageView simpleVideoFlagIv = rootView.findViewById(id);
      if (simpleVideoFlagIv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; a root of any other type throws
      // ClassCastException here.
      return new MessageItemTransferDialogVideoBinding((RelativeLayout) rootView,
          simpleImageBlurIv, simpleImageIv, simpleVideoFlagIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
