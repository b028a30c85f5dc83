/*
 * Connects the login_activity_search_country layout to typed references for four required views: a
 * RecyclerView, an ImageView, a plain View and a LinearLayout. The inflate methods feed the
 * inflated root into bind, which looks up each id and either builds the instance or throws with
 * the first missing id's name.
 */
package com.syralia.cca.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.login.R;

public final class LoginActivitySearchCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView countryListRv;

  @NonNull
  public final ImageView loadingIv;

  /**
   * Typed as plain View, so whatever view class the layout places under no_input satisfies the
   * lookup.
   */
  @NonNull
  public final View noInput;

  @NonNull
  public final LinearLayout noResult;

  private LoginActivitySearchCountryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView countryListRv, @NonNull ImageView loadingIv, @NonNull View noInput,
      @NonNull LinearLayout noResult) {
    this.rootView = rootView;
    this.countryListRv = countryListRv;
    this.loadingIv = loadingIv;
    this.noInput = noInput;
    this.noResult = noResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivitySearchCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivitySearchCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the layout root. The parent,
    // when given, only supplies LayoutParams, and addView below does the attaching.
    View root = inflater.inflate(R.layout.login_activity_search_country, parent, false);
    // parent is nullable in the signature, but passing true here with a null parent throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivitySearchCountryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // For example, if country_list_rv and loading_iv are found but no_input is not, id is left at
    // R.id.no_input and no_result is never checked.
    missingId: {
      id = R.id.country_list_rv;
      RecyclerView countryListRv = rootView.findViewById(id);
      if (countryListRv == null) {
        break missingId;
      }

      id = R.id.loading_iv;
      ImageView loadingIv = rootView.findViewById(id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.no_input;
      View noInput = rootView.findViewById(id);
      if (noInput == null) {
        break missingId;
      }

      id = R.id.no_result;
      LinearLayout noResult = rootView.findViewById(id);
      if (noResult == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of any other class fails with a
      // ClassCastException instead of the missing-view error.
      return new LoginActivitySearchCountryBinding((LinearLayout) rootView, countryListRv, loadingIv,
          noInput, noResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
