/*
 * Wraps the text-select dialog layout, whose required children are a cancel TextView, an item
 * RecyclerView and an ok TextView. inflate loads the layout and passes its root to bind. bind
 * looks the three children up in a fixed order and stores them with the root LinearLayout. The
 * first one not found stops the lookup and raises an exception naming that id, so a layout edit
 * that drops or renames any of them fails at bind time rather than later at use.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;

public final class MineDialogTextSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mineDialogTextSelectCancel;

  @NonNull
  public final RecyclerView mineDialogTextSelectItemList;

  @NonNull
  public final TextView mineDialogTextSelectOk;

  private MineDialogTextSelectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mineDialogTextSelectCancel,
      @NonNull RecyclerView mineDialogTextSelectItemList,
      @NonNull TextView mineDialogTextSelectOk) {
    this.rootView = rootView;
    this.mineDialogTextSelectCancel = mineDialogTextSelectCancel;
    this.mineDialogTextSelectItemList = mineDialogTextSelectItemList;
    this.mineDialogTextSelectOk = mineDialogTextSelectOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineDialogTextSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineDialogTextSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes inflate return the layout root rather than the parent. The parent still
    // supplies layout params. attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.mine_dialog_text_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineDialogTextSelectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cancel, item list, ok; id is reassigned before each, so after a break it
    // identifies exactly the view that was missing.
    missingId: {
      id = R.id.mine_dialog_text_select_cancel;
      TextView mineDialogTextSelectCancel = (TextView) rootView.findViewById(id);
      if (mineDialogTextSelectCancel == null) {
        break missingId;
      }

      id = R.id.mine_dialog_text_select_item_list;
      RecyclerView mineDialogTextSelectItemList = (RecyclerView) rootView.findViewById(id);
      if (mineDialogTextSelectItemList == null) {
        break missingId;
      }

      id = R.id.mine_dialog_text_select_ok;
      TextView mineDialogTextSelectOk = (TextView) rootView.findViewById(id);
      if (mineDialogTextSelectOk == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one or this throws
      // ClassCastException.
      return new MineDialogTextSelectBinding((LinearLayout) rootView, mineDialogTextSelectCancel,
          mineDialogTextSelectItemList, mineDialogTextSelectOk);
    }
    // Reached only by a break above; the resource name gives a readable message instead of a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
