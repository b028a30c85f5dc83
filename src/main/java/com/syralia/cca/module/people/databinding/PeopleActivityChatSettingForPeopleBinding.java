/*
 * Binds the one-to-one chat settings layout to six typed child fields plus its LinearLayout root.
 * Both inflate overloads end in bind. bind finds each child id under the root and builds the
 * binding only when all six are present. Otherwise it throws and names the first missing id.
 */
package com.syralia.cca.module.people.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.people.R;

/**
 * {@link ViewBinding} for {@code people_activity_chat_setting_for_people.xml}.
 */
public final class PeopleActivityChatSettingForPeopleBinding implements ViewBinding {
  /**
   * Holds the view given to bind and returns it from getRoot. A caller cannot replace it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingItemView blockSiv;

  @NonNull
  public final Button clearBt;

  @NonNull
  public final SettingItemView dndSiv;

  @NonNull
  public final SettingItemView reportSiv;

  @NonNull
  public final SettingItemView searchSiv;

  @NonNull
  public final SettingItemView topSiv;

  /**
   * The constructor is private, so only bind creates instances, and only after each argument has
   * been checked for null.
   */
  private PeopleActivityChatSettingForPeopleBinding(@NonNull LinearLayout rootView,
      @NonNull SettingItemView blockSiv, @NonNull Button clearBt, @NonNull SettingItemView dndSiv,
      @NonNull SettingItemView reportSiv, @NonNull SettingItemView searchSiv,
      @NonNull SettingItemView topSiv) {
    this.rootView = rootView;
    this.blockSiv = blockSiv;
    this.clearBt = clearBt;
    this.dndSiv = dndSiv;
    this.reportSiv = reportSiv;
    this.searchSiv = searchSiv;
    this.topSiv = topSiv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching.
   */
  @NonNull
  public static PeopleActivityChatSettingForPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleActivityChatSettingForPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.people_activity_chat_setting_for_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast in the return throws ClassCastException. Lookups
   * run in the order blockSiv, clearBt, dndSiv, reportSiv, searchSiv, topSiv. That order decides
   * which id is reported when several are missing.
   */
  @NonNull
  public static PeopleActivityChatSettingForPeopleBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by its id.
    int id;
    missingId: {
      id = R.id.blockSiv;
      SettingItemView blockSiv = rootView.findViewById(id);
      if (blockSiv == null) {
        break missingId;
      }

      id = R.id.clearBt;
      Button clearBt = rootView.findViewById(id);
      if (clearBt == null) {
        break missingId;
      }

      id = R.id.dndSiv;
      SettingItemView dndSiv = rootView.findViewById(id);
      if (dndSiv == null) {
        break missingId;
      }

      id = R.id.reportSiv;
      SettingItemView reportSiv = rootView.findViewById(id);
      if (reportSiv == null) {
        break missingId;
      }

      id = R.id.searchSiv;
      SettingItemView searchSiv = rootView.findViewById(id);
      if (searchSiv == null) {
        break missingId;
      }

      id = R.id.topSiv;
      SettingItemView topSiv = rootView.findViewById(id);
      if (topSiv == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view.
      return new PeopleActivityChatSettingForPeopleBinding((LinearLayout) rootView, blockSiv,
          clearBt, dndSiv, reportSiv, searchSiv, topSiv);
    }
    // id is still the value from the check that failed. For example, with clearBt absent the
    // message names clearBt's resource, and dndSiv onward are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
