/*
 * Binds the base_no_data_layout layout, whose LinearLayout root contains a RelativeLayout no_data,
 * a text view used as a button and a message text view. bind checks the child IDs in the order
 * no_data, no_data_btn, no_data_tv. It stores the root twice, as rootView and as noDataLayout, so
 * both fields refer to the same object.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseNoDataLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout noData;

  @NonNull
  public final TextView noDataBtn;

  /**
   * This is the same object as rootView; bind does not look it up by ID.
   */
  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final TextView noDataTv;

  private BaseNoDataLayoutBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout noData,
      @NonNull TextView noDataBtn, @NonNull LinearLayout noDataLayout,
      @NonNull TextView noDataTv) {
    this.rootView = rootView;
    this.noData = noData;
    this.noDataBtn = noDataBtn;
    this.noDataLayout = noDataLayout;
    this.noDataTv = noDataTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseNoDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseNoDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_no_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseNoDataLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.no_data;
      RelativeLayout noData = (RelativeLayout) rootView.findViewById(id);
      if (noData == null) {
        break missingId;
      }

      // Each lookup searches the whole tree under rootView, not just direct children, so how
      // deeply these views are nested does not matter.
      id = R.id.no_data_btn;
      TextView noDataBtn = (TextView) rootView.findViewById(id);
      if (noDataBtn == null) {
        break missingId;
      }

      // The root view itself is the no_data_layout container.
      LinearLayout noDataLayout = (LinearLayout) rootView;

      // The root assignment above does no lookup and cannot trigger the break, so id still holds
      // no_data_btn until it is reassigned here.
      id = R.id.no_data_tv;
      TextView noDataTv = (TextView) rootView.findViewById(id);
      if (noDataTv == null) {
        break missingId;
      }

      return new BaseNoDataLayoutBinding((LinearLayout) rootView, noData, noDataBtn, noDataLayout,
          noDataTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
