/*
 * Binds the mine_item_select_hometown layout: a ConstraintLayout root holding three TextViews and
 * one plain View. inflate inflates unattached, optionally adds the root to a parent, and then
 * calls bind. bind looks up countryCatalog, countryCode, countryName and placeholderView in that
 * order and throws as soon as one is absent. Callers therefore receive either a binding with every
 * field set or an exception.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;

public final class MineItemSelectHometownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countryCatalog;

  @NonNull
  public final TextView countryCode;

  @NonNull
  public final TextView countryName;

  /**
   * Typed as plain View, so bind accepts a view of any class under this ID.
   */
  @NonNull
  public final View placeholderView;

  private MineItemSelectHometownBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countryCatalog, @NonNull TextView countryCode,
      @NonNull TextView countryName, @NonNull View placeholderView) {
    this.rootView = rootView;
    this.countryCatalog = countryCatalog;
    this.countryCode = countryCode;
    this.countryName = countryName;
    this.placeholderView = placeholderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineItemSelectHometownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineItemSelectHometownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.mine_item_select_hometown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineItemSelectHometownBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first absence. If countryCode is missing, id is R.id.countryCode at the
    // break, the message names countryCode, and countryName is never searched.
    missingId: {
      id = R.id.countryCatalog;
      TextView countryCatalog = rootView.findViewById(id);
      if (countryCatalog == null) {
        break missingId;
      }

      id = R.id.countryCode;
      TextView countryCode = rootView.findViewById(id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.countryName;
      TextView countryName = rootView.findViewById(id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.placeholderView;
      // Any view under this ID satisfies the check, since only null breaks out.
      View placeholderView = rootView.findViewById(id);
      if (placeholderView == null) {
        break missingId;
      }

      // Casting the root happens last, once all four children are found.
      return new MineItemSelectHometownBinding((ConstraintLayout) rootView, countryCatalog,
          countryCode, countryName, placeholderView);
    }
    // The numeric ID is turned back into its resource name so the message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
