/*
 * Binds the login_view_sel_country_header layout: a setting-item view for the current country, a
 * RecyclerView list and a tip text, under a LinearLayout root. inflate builds the layout and
 * defers to bind. bind looks up the three children in order and throws NullPointerException naming
 * the first absent id. These ids are camel case, so the id names match the field names exactly.
 */
package com.syralia.cca.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.login.R;

public final class LoginViewSelCountryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingItemView currentCountrySiv;

  /**
   * Only the view reference is held; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView hotCountryListRv;

  @NonNull
  public final TextView hotCountryTipTv;

  private LoginViewSelCountryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull SettingItemView currentCountrySiv, @NonNull RecyclerView hotCountryListRv,
      @NonNull TextView hotCountryTipTv) {
    this.rootView = rootView;
    this.currentCountrySiv = currentCountrySiv;
    this.hotCountryListRv = hotCountryListRv;
    this.hotCountryTipTv = hotCountryTipTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginViewSelCountryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginViewSelCountryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. attachToRoot stays false, and attaching is done below.
    View root = inflater.inflate(R.layout.login_view_sel_country_header, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginViewSelCountryHeaderBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.currentCountrySiv;
      SettingItemView currentCountrySiv = (SettingItemView) rootView.findViewById(id);
      if (currentCountrySiv == null) {
        break missingId;
      }

      id = R.id.hotCountryListRv;
      RecyclerView hotCountryListRv = (RecyclerView) rootView.findViewById(id);
      if (hotCountryListRv == null) {
        break missingId;
      }

      id = R.id.hotCountryTipTv;
      TextView hotCountryTipTv = (TextView) rootView.findViewById(id);
      if (hotCountryTipTv == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout fails here with
      // ClassCastException after all three lookups succeed.
      return new LoginViewSelCountryHeaderBinding((LinearLayout) rootView, currentCountrySiv,
          hotCountryListRv, hotCountryTipTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
