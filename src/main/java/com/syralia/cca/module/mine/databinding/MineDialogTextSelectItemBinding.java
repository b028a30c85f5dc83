/*
 * Wraps one row of the text-select list: an ImageView checkbox and a TextView label inside a
 * RelativeLayout root. A list adapter can create a row through inflate, passing the RecyclerView
 * as parent with attach false, or bind an existing row view. Either way bind resolves both
 * children before the holder exists, so its fields are never null.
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

public final class MineDialogTextSelectItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mineDialogTextSelectItemCheckbox;

  @NonNull
  public final TextView mineDialogTextSelectItemLabelText;

  private MineDialogTextSelectItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mineDialogTextSelectItemCheckbox,
      @NonNull TextView mineDialogTextSelectItemLabelText) {
    this.rootView = rootView;
    this.mineDialogTextSelectItemCheckbox = mineDialogTextSelectItemCheckbox;
    this.mineDialogTextSelectItemLabelText = mineDialogTextSelectItemLabelText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineDialogTextSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineDialogTextSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false returns the row root itself for bind. attachToParent true adds it to parent by
    // hand, which must then be non-null.
    View root = inflater.inflate(R.layout.mine_dialog_text_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineDialogTextSelectItemBinding bind(@NonNull View rootView) {
    int id;
    // Checkbox first, then label. A missing checkbox is reported even when the label is missing
    // too, because the first failure ends the lookup.
    missingId: {
      id = R.id.mine_dialog_text_select_item_checkbox;
      ImageView mineDialogTextSelectItemCheckbox = (ImageView) rootView.findViewById(id);
      if (mineDialogTextSelectItemCheckbox == null) {
        break missingId;
      }

      id = R.id.mine_dialog_text_select_item_label_text;
      TextView mineDialogTextSelectItemLabelText = (TextView) rootView.findViewById(id);
      if (mineDialogTextSelectItemLabelText == null) {
        break missingId;
      }

      // The root cast requires the row layout's top element to be a RelativeLayout.
      return new MineDialogTextSelectItemBinding((RelativeLayout) rootView,
          mineDialogTextSelectItemCheckbox, mineDialogTextSelectItemLabelText);
    }
    // id here is the last id tried, i.e. the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
