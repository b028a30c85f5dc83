/*
 * Binds the base_no_data_list_layout layout, a RelativeLayout root with an icon image and a text
 * view. bind finds iv_nothing_icon and tv_nothing by ID, reuses the root as nothingRl and
 * constructs the holder when both lookups succeed. The inflate overloads only create the tree and
 * delegate to bind.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseNoDataListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNothingIcon;

  /**
   * This refers to the same RelativeLayout as rootView and getRoot, so changes made through either
   * affect one view.
   */
  @NonNull
  public final RelativeLayout nothingRl;

  @NonNull
  public final TextView tvNothing;

  private BaseNoDataListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivNothingIcon, @NonNull RelativeLayout nothingRl,
      @NonNull TextView tvNothing) {
    this.rootView = rootView;
    this.ivNothingIcon = ivNothingIcon;
    this.nothingRl = nothingRl;
    this.tvNothing = tvNothing;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseNoDataListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseNoDataListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If parent is non-null, its layout params type is used for the root even though the root is
    // not attached here.
    View root = inflater.inflate(R.layout.base_no_data_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseNoDataListLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_nothing_icon;
      ImageView ivNothingIcon = (ImageView) rootView.findViewById(id);
      if (ivNothingIcon == null) {
        break missingId;
      }

      // The root view itself is the nothing_rl container.
      RelativeLayout nothingRl = (RelativeLayout) rootView;

      id = R.id.tv_nothing;
      TextView tvNothing = (TextView) rootView.findViewById(id);
      if (tvNothing == null) {
        break missingId;
      }

      // rootView is first cast when nothingRl is assigned, so a root that is not a RelativeLayout
      // fails there, before the second lookup and before the holder is built.
      return new BaseNoDataListLayoutBinding((RelativeLayout) rootView, ivNothingIcon, nothingRl,
          tvNothing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
