/*
 * Binds the mine_layout_item_label_item layout: a RelativeLayout root holding an ImageView under
 * mine_label_del and a TextView under mine_label_title_tv. Both inflate overloads lead to bind.
 * bind finds the two views in that order, casts the root, and throws a NullPointerException naming
 * the first ID it cannot find.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;

public final class MineLayoutItemLabelItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under R.id.mine_label_del; bind attaches no listener, so any click handling is set by
   * the caller.
   */
  @NonNull
  public final ImageView mineLabelDel;

  @NonNull
  public final TextView mineLabelTitleTv;

  private MineLayoutItemLabelItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mineLabelDel, @NonNull TextView mineLabelTitleTv) {
    this.rootView = rootView;
    this.mineLabelDel = mineLabelDel;
    this.mineLabelTitleTv = mineLabelTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineLayoutItemLabelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineLayoutItemLabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads layout params from parent; adding the root happens below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.mine_layout_item_label_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineLayoutItemLabelItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If mine_label_del is absent, the search ends there and mine_label_title_tv is never looked
    // up.
    missingId: {
      id = R.id.mine_label_del;
      ImageView mineLabelDel = rootView.findViewById(id);
      if (mineLabelDel == null) {
        break missingId;
      }

      // The same ID is used in the label detail item layout. Each binding searches only its own
      // root, so the two do not interfere.
      id = R.id.mine_label_title_tv;
      TextView mineLabelTitleTv = rootView.findViewById(id);
      if (mineLabelTitleTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException after both
      // lookups succeed.
      return new MineLayoutItemLabelItemBinding((RelativeLayout) rootView, mineLabelDel,
          mineLabelTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
