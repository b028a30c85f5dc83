/*
 * Binds the base_view_selector_bottom layout, a LinearLayout root holding three TextViews and five
 * WheelViews, to typed fields. The inflate overloads inflate the layout and pass it to bind, and
 * bind can also be given a view inflated elsewhere. bind checks the eight children in a fixed
 * order, the three TextViews first and then pickers 1 to 5, and throws on the first one missing,
 * naming its id. Only when all eight are found does it cast the root and call the private
 * constructor, so a built binding never holds a null view.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.pickview.WheelView;

public final class BaseViewSelectorBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBt;

  @NonNull
  public final TextView confirmBt;

  @NonNull
  public final TextView lastBt;

  @NonNull
  public final WheelView pickerItem1;

  @NonNull
  public final WheelView pickerItem2;

  @NonNull
  public final WheelView pickerItem3;

  @NonNull
  public final WheelView pickerItem4;

  @NonNull
  public final WheelView pickerItem5;

  /**
   * Private: only bind calls it, after checking each argument for null.
   */
  private BaseViewSelectorBottomBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBt,
      @NonNull TextView confirmBt, @NonNull TextView lastBt, @NonNull WheelView pickerItem1,
      @NonNull WheelView pickerItem2, @NonNull WheelView pickerItem3, @NonNull WheelView pickerItem4,
      @NonNull WheelView pickerItem5) {
    this.rootView = rootView;
    this.cancelBt = cancelBt;
    this.confirmBt = confirmBt;
    this.lastBt = lastBt;
    this.pickerItem1 = pickerItem1;
    this.pickerItem2 = pickerItem2;
    this.pickerItem3 = pickerItem3;
    this.pickerItem4 = pickerItem4;
    this.pickerItem5 = pickerItem5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseViewSelectorBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseViewSelectorBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // adding it; the addView below does the adding and needs parent non-null.
    View root = inflater.inflate(R.layout.base_view_selector_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseViewSelectorBottomBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Example: if lastBt and pickerItem2 are both missing, the chain breaks at lastBt and the
      // message names lastBt, without ever reaching the pickers.
      id = R.id.cancelBt;
      TextView cancelBt = rootView.findViewById(id);
      if (cancelBt == null) {
        break missingId;
      }

      id = R.id.confirmBt;
      TextView confirmBt = rootView.findViewById(id);
      if (confirmBt == null) {
        break missingId;
      }

      id = R.id.lastBt;
      TextView lastBt = rootView.findViewById(id);
      if (lastBt == null) {
        break missingId;
      }

      id = R.id.pickerItem1;
      WheelView pickerItem1 = rootView.findViewById(id);
      if (pickerItem1 == null) {
        break missingId;
      }

      id = R.id.pickerItem2;
      WheelView pickerItem2 = rootView.findViewById(id);
      if (pickerItem2 == null) {
        break missingId;
      }

      id = R.id.pickerItem3;
      WheelView pickerItem3 = rootView.findViewById(id);
      if (pickerItem3 == null) {
        break missingId;
      }

      id = R.id.pickerItem4;
      WheelView pickerItem4 = rootView.findViewById(id);
      if (pickerItem4 == null) {
        break missingId;
      }

      id = R.id.pickerItem5;
      WheelView pickerItem5 = rootView.findViewById(id);
      if (pickerItem5 == null) {
        break missingId;
      }

      // A root other than a LinearLayout makes this cast throw ClassCastException.
      return new BaseViewSelectorBottomBinding((LinearLayout) rootView, cancelBt, confirmBt,
          lastBt, pickerItem1, pickerItem2, pickerItem3, pickerItem4, pickerItem5);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
