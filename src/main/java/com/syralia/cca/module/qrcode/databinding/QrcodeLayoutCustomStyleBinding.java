/*
 * Binds the custom-style QR code layout's views to typed fields. inflate parses the layout without
 * attaching it and hands the root to bind. bind looks up the avatar image and the QR image by id,
 * and casts the root itself to ConstraintLayout, which is exposed both as getRoot() and as
 * rootLayout.
 */
package com.syralia.cca.module.qrcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.qrcode.R;

public final class QrcodeLayoutCustomStyleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView qrcodeAvatarIv;

  @NonNull
  public final ImageView qrcodeIv;

  @NonNull
  public final ConstraintLayout rootLayout;

  private QrcodeLayoutCustomStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView qrcodeAvatarIv, @NonNull ImageView qrcodeIv,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.qrcodeAvatarIv = qrcodeAvatarIv;
    this.qrcodeIv = qrcodeIv;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrcodeLayoutCustomStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrcodeLayoutCustomStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so the returned view is the layout
    // root rather than the parent. Attaching is done by hand below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.qrcode_layout_custom_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrcodeLayoutCustomStyleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id naming
    // the first view not found. That id is turned into a resource name for the exception message.
    missingId: {
      id = R.id.qrcode_avatar_iv;
      ImageView qrcodeAvatarIv = rootView.findViewById(id);
      if (qrcodeAvatarIv == null) {
        break missingId;
      }

      id = R.id.qrcode_iv;
      ImageView qrcodeIv = rootView.findViewById(id);
      if (qrcodeIv == null) {
        break missingId;
      }

      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new QrcodeLayoutCustomStyleBinding((ConstraintLayout) rootView, qrcodeAvatarIv,
          qrcodeIv, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
