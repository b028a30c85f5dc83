/*
 * Binds a message item layout that is inflated into a caller-supplied parent and contains a
 * ShadowBackgroundView, an ImageView and a TextView. inflate attaches the layout's views to the
 * parent and then runs bind on that parent, so the parent is the root view. bind checks
 * call_parent, icon_iv and status_tv in that order and throws for the first one that is absent.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ShadowBackgroundView;
import com.syralia.cca.module.message.R;

public final class MessageItemSendPhoneviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as ShadowBackgroundView, so bind's lookup of call_parent casts to that class; a view of
   * another class under that ID would raise ClassCastException at the assignment.
   */
  @NonNull
  public final ShadowBackgroundView callParent;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView statusTv;

  private MessageItemSendPhoneviewBinding(@NonNull View rootView,
      @NonNull ShadowBackgroundView callParent, @NonNull ImageView iconIv,
      @NonNull TextView statusTv) {
    this.rootView = rootView;
    this.callParent = callParent;
    this.iconIv = iconIv;
    this.statusTv = statusTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemSendPhoneviewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it pointing at the missing view; for
    // example, if status_tv is absent the message names status_tv.
    missingId: {
      id = R.id.call_parent;
      ShadowBackgroundView callParent = rootView.findViewById(id);
      if (callParent == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = rootView.findViewById(id);
      if (statusTv == null) {
        break missingId;
      }

      return new MessageItemSendPhoneviewBinding(rootView, callParent, iconIv, statusTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MessageItemSendPhoneviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent cannot be null since it receives the inflated views and becomes the binding's
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches to the non-null parent, so bind is given the parent rather than a
    // returned layout root.
    inflater.inflate(R.layout.message_item_send_phoneview, parent);
    return bind(parent);
  }
}
