/*
 * Connects the login_activity_sel_country layout to typed references for twelve required views.
 * These include a SearchWrapView, two ListViews, a SideBar, a RelativeLayout, six TextViews and a
 * plain View. Both inflate methods pass the inflated root to bind. bind looks up the ids one by
 * one, in the order of the fields, and only a full set of twelve produces an instance. The first
 * missing id ends the search and is reported by name. Because the constructor is private, no
 * instance exists with any of these fields null.
 */
package com.syralia.cca.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.SearchWrapView;
import com.syralia.cca.module.base.view.SideBar;
import com.syralia.cca.module.login.R;

public final class LoginActivitySelCountryBinding implements ViewBinding {
  /**
   * Layout root, returned unchanged by getRoot. It must be a LinearLayout, since bind casts it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchWrapView contrySearchView;

  @NonNull
  public final TextView countryDialog;

  @NonNull
  public final TextView countryGetLocation;

  @NonNull
  public final ListView countryHotList;

  @NonNull
  public final TextView countryLocationLab;

  @NonNull
  public final RelativeLayout countryLocationLayout;

  @NonNull
  public final TextView countryLocationName;

  @NonNull
  public final ListView countryLvList;

  @NonNull
  public final TextView countrySearchNotHint;

  @NonNull
  public final SideBar countrySidebar;

  @NonNull
  public final TextView countryStandHint;

  /**
   * Typed as plain View, so any view class under replace_view passes the lookup.
   */
  @NonNull
  public final View replaceView;

  /**
   * Parameters follow the field order. Six TextViews and two ListViews share types, so swapping
   * two of them would still compile but would wire the wrong views.
   */
  private LoginActivitySelCountryBinding(@NonNull LinearLayout rootView,
      @NonNull SearchWrapView contrySearchView, @NonNull TextView countryDialog,
      @NonNull TextView countryGetLocation, @NonNull ListView countryHotList,
      @NonNull TextView countryLocationLab, @NonNull RelativeLayout countryLocationLayout,
      @NonNull TextView countryLocationName, @NonNull ListView countryLvList,
      @NonNull TextView countrySearchNotHint, @NonNull SideBar countrySidebar,
      @NonNull TextView countryStandHint, @NonNull View replaceView) {
    this.rootView = rootView;
    this.contrySearchView = contrySearchView;
    this.countryDialog = countryDialog;
    this.countryGetLocation = countryGetLocation;
    this.countryHotList = countryHotList;
    this.countryLocationLab = countryLocationLab;
    this.countryLocationLayout = countryLocationLayout;
    this.countryLocationName = countryLocationName;
    this.countryLvList = countryLvList;
    this.countrySearchNotHint = countrySearchNotHint;
    this.countrySidebar = countrySidebar;
    this.countryStandHint = countryStandHint;
    this.replaceView = replaceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivitySelCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivitySelCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching is left to addView so that bind
    // receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.login_activity_sel_country, parent, false);
    // A true flag requires a non-null parent; addView on null throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivitySelCountryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Twelve lookups run in a fixed order. If every view but replace_view is present, eleven
    // succeed, then the break leaves id at R.id.replace_view and the twelve found references are
    // dropped.
    missingId: {
      id = R.id.contry_search_view;
      // findViewById searches rootView and its descendants. If an id appears more than once, the
      // first match it finds is kept.
      SearchWrapView contrySearchView = rootView.findViewById(id);
      if (contrySearchView == null) {
        break missingId;
      }

      id = R.id.country_dialog;
      TextView countryDialog = rootView.findViewById(id);
      if (countryDialog == null) {
        break missingId;
      }

      id = R.id.country_get_location;
      TextView countryGetLocation = rootView.findViewById(id);
      if (countryGetLocation == null) {
        break missingId;
      }

      id = R.id.country_hot_list;
      ListView countryHotList = rootView.findViewById(id);
      if (countryHotList == null) {
        break missingId;
      }

      id = R.id.country_location_lab;
      TextView countryLocationLab = rootView.findViewById(id);
      if (countryLocationLab == null) {
        break missingId;
      }

      id = R.id.country_location_layout;
      RelativeLayout countryLocationLayout = rootView.findViewById(id);
      if (countryLocationLayout == null) {
        break missingId;
      }

      id = R.id.country_location_name;
      TextView countryLocationName = rootView.findViewById(id);
      if (countryLocationName == null) {
        break missingId;
      }

      id = R.id.country_lv_list;
      ListView countryLvList = rootView.findViewById(id);
      if (countryLvList == null) {
        break missingId;
      }

      id = R.id.country_search_not_hint;
      TextView countrySearchNotHint = rootView.findViewById(id);
      if (countrySearchNotHint == null) {
        break missingId;
      }

      id = R.id.country_sidebar;
      SideBar countrySidebar = rootView.findViewById(id);
      if (countrySidebar == null) {
        break missingId;
      }

      id = R.id.country_stand_hint;
      TextView countryStandHint = rootView.findViewById(id);
      if (countryStandHint == null) {
        break missingId;
      }

      id = R.id.replace_view;
      View replaceView = rootView.findViewById(id);
      if (replaceView == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly, since same-typed views such as
      // countryHotList and countryLvList are not told apart by the compiler.
      return new LoginActivitySelCountryBinding((LinearLayout) rootView, contrySearchView,
          countryDialog, countryGetLocation, countryHotList, countryLocationLab,
          countryLocationLayout, countryLocationName, countryLvList, countrySearchNotHint,
          countrySidebar, countryStandHint, replaceView);
    }
    // id still holds the value from the failed lookup, so the exception names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
