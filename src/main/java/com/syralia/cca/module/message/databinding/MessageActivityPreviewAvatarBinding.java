/*
 * Binds the message_activity_preview_avatar layout, whose RelativeLayout root holds one required
 * PhotoView. inflate inflates the layout and calls bind. bind looks up image_iv and either returns
 * a binding holding it or throws naming the missing id.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.PhotoView;
import com.syralia.cca.module.message.R;

public final class MessageActivityPreviewAvatarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView imageIv;

  private MessageActivityPreviewAvatarBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoView imageIv) {
    this.rootView = rootView;
    this.imageIv = imageIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageActivityPreviewAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageActivityPreviewAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params come from parent. Adding to
    // parent happens only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.message_activity_preview_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageActivityPreviewAvatarBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here can only mean image_iv is missing. The cast below also
    // requires the root to be a RelativeLayout.
    missingId: {
      id = R.id.image_iv;
      PhotoView imageIv = (PhotoView) rootView.findViewById(id);
      if (imageIv == null) {
        break missingId;
      }

      return new MessageActivityPreviewAvatarBinding((RelativeLayout) rootView, imageIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
