/*
 * Binds the base_view_setting_item layout, a ConstraintLayout root, to seventeen public view
 * fields. The inflate overloads inflate the layout and hand it to bind, which looks sixteen
 * children up one by one in alphabetical order of their field names and throws naming the first id
 * not found. Two fields refer to the root view: the private rootView_ returned by getRoot, and the
 * public rootView field, which bind fills from the same object it passes as root. Fields typed as
 * plain View (the two lines, indent and the red dot) accept any view class found under their id.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.base.view.SwitchButton;

public final class BaseViewSettingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView arrowDownIv;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final View bottomLineView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final View indent;

  @NonNull
  public final CircleImageView labelAvatarIv;

  @NonNull
  public final ImageView labelIv;

  @NonNull
  public final FrameLayout labelWrap;

  @NonNull
  public final View redDotView;

  @NonNull
  public final ConstraintLayout rightWrap;

  /**
   * Set in bind from the cast root view, not from a findViewById lookup, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final SwitchButton switchSb;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final LinearLayout titleWrap;

  @NonNull
  public final View topLineView;

  /**
   * Private: bind calls it only after all sixteen lookups have returned non-null views.
   */
  private BaseViewSettingItemBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView arrowDownIv, @NonNull ImageView arrowIv, @NonNull View bottomLineView,
      @NonNull TextView contentTv, @NonNull ImageView iconIv, @NonNull View indent,
      @NonNull CircleImageView labelAvatarIv, @NonNull ImageView labelIv,
      @NonNull FrameLayout labelWrap, @NonNull View redDotView, @NonNull ConstraintLayout rightWrap,
      @NonNull ConstraintLayout rootView, @NonNull TextView subTitleTv, @NonNull SwitchButton switchSb,
      @NonNull TextView titleTv, @NonNull LinearLayout titleWrap, @NonNull View topLineView) {
    this.rootView_ = rootView_;
    this.arrowDownIv = arrowDownIv;
    this.arrowIv = arrowIv;
    this.bottomLineView = bottomLineView;
    this.contentTv = contentTv;
    this.iconIv = iconIv;
    this.indent = indent;
    this.labelAvatarIv = labelAvatarIv;
    this.labelIv = labelIv;
    this.labelWrap = labelWrap;
    this.redDotView = redDotView;
    this.rightWrap = rightWrap;
    this.rootView = rootView;
    this.subTitleTv = subTitleTv;
    this.switchSb = switchSb;
    this.titleTv = titleTv;
    this.titleWrap = titleWrap;
    this.topLineView = topLineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static BaseViewSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseViewSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root while attachToRoot stays false; the manual
    // addView below needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.base_view_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseViewSettingItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the field names, so the message names the
      // alphabetically first missing id; for example, with iconIv and titleTv both missing, iconIv
      // is reported.
      id = R.id.arrowDownIv;
      ImageView arrowDownIv = rootView.findViewById(id);
      if (arrowDownIv == null) {
        break missingId;
      }

      id = R.id.arrowIv;
      ImageView arrowIv = rootView.findViewById(id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.bottomLineView;
      View bottomLineView = rootView.findViewById(id);
      if (bottomLineView == null) {
        break missingId;
      }

      id = R.id.contentTv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.iconIv;
      ImageView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.indent;
      View indent = rootView.findViewById(id);
      if (indent == null) {
        break missingId;
      }

      id = R.id.labelAvatarIv;
      // findViewById casts to the declared type, so a view under this id that is not a
      // CircleImageView throws ClassCastException instead of breaking out; switchSb below behaves
      // the same way with SwitchButton.
      CircleImageView labelAvatarIv = rootView.findViewById(id);
      if (labelAvatarIv == null) {
        break missingId;
      }

      id = R.id.labelIv;
      ImageView labelIv = rootView.findViewById(id);
      if (labelIv == null) {
        break missingId;
      }

      id = R.id.labelWrap;
      FrameLayout labelWrap = rootView.findViewById(id);
      if (labelWrap == null) {
        break missingId;
      }

      id = R.id.redDotView;
      View redDotView = rootView.findViewById(id);
      if (redDotView == null) {
        break missingId;
      }

      id = R.id.rightWrap;
      ConstraintLayout rightWrap = rootView.findViewById(id);
      if (rightWrap == null) {
        break missingId;
      }

      // The cast sits in the middle of the chain, so a root that is not a ConstraintLayout throws
      // ClassCastException only after the first eleven lookups pass, and before subTitleTv is
      // looked up.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.subTitleTv;
      TextView subTitleTv = rootView.findViewById(id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.switchSb;
      SwitchButton switchSb = rootView.findViewById(id);
      if (switchSb == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.titleWrap;
      LinearLayout titleWrap = rootView.findViewById(id);
      if (titleWrap == null) {
        break missingId;
      }

      id = R.id.topLineView;
      View topLineView = rootView.findViewById(id);
      if (topLineView == null) {
        break missingId;
      }

      // rootView and root are the same object, so this call fills both rootView_ and the public
      // rootView field with it.
      return new BaseViewSettingItemBinding((ConstraintLayout) rootView, arrowDownIv, arrowIv,
          bottomLineView, contentTv, iconIv, indent, labelAvatarIv, labelIv, labelWrap, redDotView,
          rightWrap, root, subTitleTv, switchSb, titleTv, titleWrap, topLineView);
    }
    // id holds the last id assigned before the break, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
