/*
 * Wraps the base_message_item_info_view layout, a CardView whose single bound child is the
 * LinearLayout info_list. inflate builds the tree, attaches it when asked and defers to bind,
 * which requires info_list to exist under the root.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseMessageItemInfoViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The container is found by ID within the card and held as a LinearLayout, so the view with that
   * ID must be one or the cast in bind fails.
   */
  @NonNull
  public final LinearLayout infoList;

  private BaseMessageItemInfoViewBinding(@NonNull CardView rootView,
      @NonNull LinearLayout infoList) {
    this.rootView = rootView;
    this.infoList = infoList;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseMessageItemInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseMessageItemInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_message_item_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseMessageItemInfoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.info_list;
      LinearLayout infoList = (LinearLayout) rootView.findViewById(id);
      if (infoList == null) {
        break missingId;
      }

      // The root is cast to CardView, so binding a view from a layout whose root is a different
      // type throws ClassCastException even if info_list is found.
      return new BaseMessageItemInfoViewBinding((CardView) rootView, infoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
