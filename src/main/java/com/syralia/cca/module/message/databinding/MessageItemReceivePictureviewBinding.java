/*
 * Binds a layout inflated into a caller's parent, exposing a RoundImageView under picture_iv and
 * the RelativeLayout under picture_parent. inflate attaches the layout's views to parent and binds
 * parent, so the binding's root is the container passed in. bind requires both IDs and throws,
 * naming the first one missing.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

/**
 * {@link androidx.viewbinding.ViewBinding} Class for {@link com.syralia.cca.module.message.R.layout#message_item_receive_pictureview}.
 */
public final class MessageItemReceivePictureviewBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final android.view.View rootView;

  /**
   * RoundImageView from the base module; a plain ImageView under picture_iv would fail the
   * implicit cast in bind with ClassCastException.
   */
  @androidx.annotation.NonNull
  public final com.syralia.cca.module.base.view.RoundImageView pictureIv;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout pictureParent;

  private MessageItemReceivePictureviewBinding(@androidx.annotation.NonNull android.view.View rootView,
      @androidx.annotation.NonNull com.syralia.cca.module.base.view.RoundImageView pictureIv,
      @androidx.annotation.NonNull android.widget.RelativeLayout pictureParent) {
    this.rootView = rootView;
    this.pictureIv = pictureIv;
    this.pictureParent = pictureParent;
  }

  @Override
  @androidx.annotation.NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static MessageItemReceivePictureviewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching before binding lets bind search parent for the new views; if parent already
    // contains a picture_iv or picture_parent, that earlier view may be matched instead.
    inflater.inflate(R.layout.message_item_receive_pictureview, parent);
    return bind(parent);
  }

  @androidx.annotation.NonNull
  public static MessageItemReceivePictureviewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.picture_iv;
      com.syralia.cca.module.base.view.RoundImageView pictureIv = rootView.findViewById(id);
      if (pictureIv == null) {
        break missingId;
      }
      id = R.id.picture_parent;
      android.widget.RelativeLayout pictureParent = rootView.findViewById(id);
      if (pictureParent == null) {
        break missingId;
      }
      return new MessageItemReceivePictureviewBinding(rootView, pictureIv, pictureParent);
    }
    // Reached only through a break; when both lookups succeed, the method has already returned
    // inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
