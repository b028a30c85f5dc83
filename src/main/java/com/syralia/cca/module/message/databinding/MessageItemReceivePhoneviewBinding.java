/*
 * Gives typed access to three views of a layout inflated into an existing parent: a
 * ShadowBackgroundView under call_parent, an icon ImageView and a status TextView. inflate
 * attaches the layout to parent and binds parent, so getRoot returns that parent. bind looks up
 * the three IDs in order and throws on the first one it cannot find.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

/**
 * {@link androidx.viewbinding.ViewBinding} Class for {@link com.syralia.cca.module.message.R.layout#message_item_receive_phoneview}.
 */
public final class MessageItemReceivePhoneviewBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final android.view.View rootView;

  /**
   * Declared as the module's ShadowBackgroundView, so the view with ID call_parent must be that
   * class or a subclass, or the implicit cast in bind throws.
   */
  @androidx.annotation.NonNull
  public final com.syralia.cca.module.base.view.ShadowBackgroundView callParent;

  @androidx.annotation.NonNull
  public final android.widget.ImageView iconIv;

  @androidx.annotation.NonNull
  public final android.widget.TextView statusTv;

  private MessageItemReceivePhoneviewBinding(@androidx.annotation.NonNull android.view.View rootView,
      @androidx.annotation.NonNull com.syralia.cca.module.base.view.ShadowBackgroundView callParent,
      @androidx.annotation.NonNull android.widget.ImageView iconIv,
      @androidx.annotation.NonNull android.widget.TextView statusTv) {
    this.rootView = rootView;
    this.callParent = callParent;
    this.iconIv = iconIv;
    this.statusTv = statusTv;
  }

  @Override
  @androidx.annotation.NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static MessageItemReceivePhoneviewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches at once and then binds parent; any earlier view in parent with a matching ID may be
    // found before the one just inflated.
    inflater.inflate(R.layout.message_item_receive_phoneview, parent);
    return bind(parent);
  }

  @androidx.annotation.NonNull
  public static MessageItemReceivePhoneviewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Checks run call_parent, icon_iv, status_tv. Example: if icon_iv and status_tv were both
    // missing, id stops at R.id.icon_iv and only that name is reported.
    missingId: {
      id = R.id.call_parent;
      com.syralia.cca.module.base.view.ShadowBackgroundView callParent = rootView.findViewById(id);
      if (callParent == null) {
        break missingId;
      }
      id = R.id.icon_iv;
      android.widget.ImageView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }
      id = R.id.status_tv;
      android.widget.TextView statusTv = rootView.findViewById(id);
      if (statusTv == null) {
        break missingId;
      }
      return new MessageItemReceivePhoneviewBinding(rootView, callParent, iconIv, statusTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
