/*
 * Binds the web no-data layout, whose root LinearLayout contains a RelativeLayout no-data panel
 * and its message text. inflate creates the layout and passes it to bind, which resolves the two
 * children by id and throws naming the first absent one. The contentLayout field refers to the
 * root view itself rather than a separate child.
 */
package com.syralia.cca.comp.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.comp.base.R;

public final class WebNoDataLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout noDataLayout;

  /**
   * Same object as rootView, exposed under a second name.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView noDataText;

  private WebNoDataLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout noDataLayout, @NonNull LinearLayout contentLayout,
      @NonNull TextView noDataText) {
    this.rootView = rootView;
    this.noDataLayout = noDataLayout;
    this.contentLayout = contentLayout;
    this.noDataText = noDataText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebNoDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebNoDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params during inflation; the view is added to it only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.web_no_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebNoDataLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.no_data;
      RelativeLayout noDataLayout = (RelativeLayout) rootView.findViewById(id);
      if (noDataLayout == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it can never be the missing view and never
      // changes the id reported on failure.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.no_data_tv;
      TextView noDataText = (TextView) rootView.findViewById(id);
      if (noDataText == null) {
        break missingId;
      }

      // Both root references require the layout root to be a LinearLayout, else
      // ClassCastException.
      return new WebNoDataLayoutBinding((LinearLayout) rootView, noDataLayout, contentLayout,
          noDataText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
