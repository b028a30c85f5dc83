package com.syralia.cca.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.login.R;

/**
 * Binds the login_item_country layout, a ConstraintLayout root with three TextViews and one plain
 * View, into fixed references. inflate creates the tree and passes it to bind, which resolves
 * countryCatalog, countryCode, countryName and placeholderView in that order. Its ids are
 * countryCatalog, countryName and so on, which are not the country_catalog and country_name ids
 * used by LoginCountryItemBinding. So bind here cannot pick up the views of that other layout, and
 * the reverse fails too.
 */
public final class LoginItemCountryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countryCatalog;

  @NonNull
  public final TextView countryCode;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final View placeholderView;

  private LoginItemCountryBinding(@NonNull ConstraintLayout rootView,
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
  public static LoginItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the parent lends only layout parameters, and attaching
    // happens in the addView below when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.login_item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginItemCountryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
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
      // Typed as plain View, so any kind of view with this id satisfies the lookup.
      View placeholderView = rootView.findViewById(id);
      if (placeholderView == null) {
        break missingId;
      }

      // Example: a ConstraintLayout root holding all four ids yields a binding whose getRoot
      // returns that same root; a LinearLayout root with the same children throws
      // ClassCastException here.
      return new LoginItemCountryBinding((ConstraintLayout) rootView, countryCatalog, countryCode,
          countryName, placeholderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
