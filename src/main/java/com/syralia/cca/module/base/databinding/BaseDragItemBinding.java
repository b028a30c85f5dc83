/*
 * Gives typed access to the drag item layout. Its RelativeLayout root holds an add ImageView, the
 * item ImageView and a plain View named as a mask. inflate builds the tree and hands the root to
 * bind. bind resolves the three children by id in a fixed order and throws instead of returning a
 * partly filled binding.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseDragItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addView;

  @NonNull
  public final ImageView dragItemImageview;

  @NonNull
  public final View dragItemMaskView;

  private BaseDragItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addView,
      @NonNull ImageView dragItemImageview, @NonNull View dragItemMaskView) {
    this.rootView = rootView;
    this.addView = addView;
    this.dragItemImageview = dragItemImageview;
    this.dragItemMaskView = dragItemMaskView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDragItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDragItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by hand below, so bind always gets
    // the layout root.
    View root = inflater.inflate(R.layout.base_drag_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDragItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // The order add_view, drag_item_imageview, drag_item_mask_view decides which id is reported
    // when several are missing.
    missingId: {
      id = R.id.add_view;
      ImageView addView = rootView.findViewById(id);
      if (addView == null) {
        break missingId;
      }

      id = R.id.drag_item_imageview;
      ImageView dragItemImageview = rootView.findViewById(id);
      if (dragItemImageview == null) {
        break missingId;
      }

      id = R.id.drag_item_mask_view;
      // Looked up as a plain View, so a view of any class under this id satisfies the binding.
      View dragItemMaskView = rootView.findViewById(id);
      if (dragItemMaskView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with a ClassCastException.
      return new BaseDragItemBinding((RelativeLayout) rootView, addView, dragItemImageview,
          dragItemMaskView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
