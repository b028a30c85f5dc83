/*
 * Binds the group QR code layout to seven typed children under a LinearLayout root. inflate builds
 * the tree and calls bind, which finds each child by id in field order and leaves at the first
 * miss, so the holder is created only with all seven views present. The card is held as a
 * ConstraintLayout, and views inside it are still reached through lookups on the root, since
 * findViewById searches all descendants.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.message.R;

public final class MessageActivityGroupQrcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final ConstraintLayout cardIv;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView qrcodeIv;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final ToolbarView toolbar;

  private MessageActivityGroupQrcodeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatarIv, @NonNull ConstraintLayout cardIv, @NonNull ImageView coverIv,
      @NonNull TextView nameTv, @NonNull ImageView qrcodeIv, @NonNull TextView tipsTv,
      @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.cardIv = cardIv;
    this.coverIv = coverIv;
    this.nameTv = nameTv;
    this.qrcodeIv = qrcodeIv;
    this.tipsTv = tipsTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageActivityGroupQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so the root is built without parent layout params and not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageActivityGroupQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which bind
    // needs; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.message_activity_group_qrcode, parent, false);
    if (attachToParent) {
      // NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageActivityGroupQrcodeBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.avatar_iv;
      ImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.card_iv;
      // A view with id card_iv that is not a ConstraintLayout throws ClassCastException on this
      // assignment.
      ConstraintLayout cardIv = rootView.findViewById(id);
      if (cardIv == null) {
        break missingId;
      }

      id = R.id.cover_iv;
      ImageView coverIv = rootView.findViewById(id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.qrcode_iv;
      ImageView qrcodeIv = rootView.findViewById(id);
      if (qrcodeIv == null) {
        break missingId;
      }

      id = R.id.tips_tv;
      TextView tipsTv = rootView.findViewById(id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new MessageActivityGroupQrcodeBinding((LinearLayout) rootView, avatarIv, cardIv,
          coverIv, nameTv, qrcodeIv, tipsTv, toolbar);
    }
    // Whatever id was set last before the break is the one reported, for example R.id.qrcode_iv
    // when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
