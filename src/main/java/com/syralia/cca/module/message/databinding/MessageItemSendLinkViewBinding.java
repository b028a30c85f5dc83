/*
 * Binds a message item layout that is inflated directly into a given parent and holds an ImageView
 * and a ProgressBar. inflate attaches the layout to the parent and then binds against that same
 * parent, while bind works on any view that already contains both IDs. A missing view ends in a
 * NullPointerException naming its resource ID.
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

public final class MessageItemSendLinkViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView linkFailIv;

  @NonNull
  public final ProgressBar linkSendingIv;

  private MessageItemSendLinkViewBinding(@NonNull View rootView, @NonNull ImageView linkFailIv,
      @NonNull ProgressBar linkSendingIv) {
    this.rootView = rootView;
    this.linkFailIv = linkFailIv;
    this.linkSendingIv = linkSendingIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemSendLinkViewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the absent view; link_fail_iv
    // is checked before link_sending_iv.
    missingId: {
      id = R.id.link_fail_iv;
      ImageView linkFailIv = rootView.findViewById(id);
      if (linkFailIv == null) {
        break missingId;
      }

      id = R.id.link_sending_iv;
      ProgressBar linkSendingIv = rootView.findViewById(id);
      if (linkSendingIv == null) {
        break missingId;
      }

      return new MessageItemSendLinkViewBinding(rootView, linkFailIv, linkSendingIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MessageItemSendLinkViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required: the layout's views are attached to it and it becomes the root that
    // getRoot returns.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.message_item_send_link_view, parent);
    return bind(parent);
  }
}
