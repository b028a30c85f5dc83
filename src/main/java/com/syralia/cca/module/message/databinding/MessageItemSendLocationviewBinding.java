/*
 * Binds a message item layout, inflated into a caller's parent, that holds an ImageView and a
 * ProgressBar. inflate attaches the layout to the parent and immediately binds the parent, so the
 * returned binding's root is the caller's own view group. bind can also be called on an existing
 * view, and fails fast with the resource name of the first ID it cannot find.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageItemSendLocationviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView locationFailIv;

  @NonNull
  public final ProgressBar locationSendingIv;

  private MessageItemSendLocationviewBinding(@NonNull View rootView,
      @NonNull ImageView locationFailIv, @NonNull ProgressBar locationSendingIv) {
    this.rootView = rootView;
    this.locationFailIv = locationFailIv;
    this.locationSendingIv = locationSendingIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemSendLocationviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID first; a null result breaks to the error path, which turns that
    // ID into its resource name for the exception message.
    missingId: {
      id = R.id.location_fail_iv;
      ImageView locationFailIv = rootView.findViewById(id);
      if (locationFailIv == null) {
        break missingId;
      }

      id = R.id.location_sending_iv;
      ProgressBar locationSendingIv = rootView.findViewById(id);
      if (locationSendingIv == null) {
        break missingId;
      }

      return new MessageItemSendLocationviewBinding(rootView, locationFailIv, locationSendingIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MessageItemSendLocationviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because it both receives the inflated views and serves as the
    // binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent attaches the views, so the following bind searches the parent
    // itself.
    inflater.inflate(R.layout.message_item_send_locationview, parent);
    return bind(parent);
  }
}
