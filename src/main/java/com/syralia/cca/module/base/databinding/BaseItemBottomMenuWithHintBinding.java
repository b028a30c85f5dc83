/*
 * Binds the base_item_bottom_menu_with_hint layout: a ConstraintLayout root holding a plain View
 * with id divider and two TextViews, hint_tv and menu_tv. bind resolves the three ids in that
 * order and constructs the binding only once all are found. Otherwise it throws, naming the first
 * missing id.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseItemBottomMenuWithHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView hintTv;

  @NonNull
  public final TextView menuTv;

  private BaseItemBottomMenuWithHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull TextView hintTv, @NonNull TextView menuTv) {
    this.rootView = rootView;
    this.divider = divider;
    this.hintTv = hintTv;
    this.menuTv = menuTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseItemBottomMenuWithHintBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no LayoutParams are built for the root during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseItemBottomMenuWithHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_item_bottom_menu_with_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseItemBottomMenuWithHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      // divider is typed as plain View, so any view class under that id passes the lookup without
      // a cast failure.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.hint_tv;
      TextView hintTv = rootView.findViewById(id);
      if (hintTv == null) {
        break missingId;
      }

      id = R.id.menu_tv;
      TextView menuTv = rootView.findViewById(id);
      if (menuTv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new BaseItemBottomMenuWithHintBinding((ConstraintLayout) rootView, divider, hintTv,
          menuTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
