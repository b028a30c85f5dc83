/*
 * Inflates or wraps the people_activity_setting layout and exposes its LinearLayout root, seven
 * SettingItemView rows and a ToolbarView as final fields. Both inflate overloads end in bind, so
 * every instance comes from one lookup path. That path checks each view id in a fixed order and
 * throws rather than return a binding with a null field. Callers look the views up once through
 * the binding instead of calling findViewById again.
 */
package com.syralia.cca.module.people.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.people.R;

public final class PeopleActivitySettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the very view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingItemView blockSiv;

  @NonNull
  public final SettingItemView invisibleTaMomentSiv;

  @NonNull
  public final SettingItemView noLookBusinessTaSiv;

  @NonNull
  public final SettingItemView noLookTaMomentSiv;

  @NonNull
  public final SettingItemView recommendSiv;

  @NonNull
  public final SettingItemView remarkMobileSiv;

  @NonNull
  public final SettingItemView reportSiv;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private PeopleActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull SettingItemView blockSiv, @NonNull SettingItemView invisibleTaMomentSiv,
      @NonNull SettingItemView noLookBusinessTaSiv, @NonNull SettingItemView noLookTaMomentSiv,
      @NonNull SettingItemView recommendSiv, @NonNull SettingItemView remarkMobileSiv,
      @NonNull SettingItemView reportSiv, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.blockSiv = blockSiv;
    this.invisibleTaMomentSiv = invisibleTaMomentSiv;
    this.noLookBusinessTaSiv = noLookBusinessTaSiv;
    this.noLookTaMomentSiv = noLookTaMomentSiv;
    this.recommendSiv = recommendSiv;
    this.remarkMobileSiv = remarkMobileSiv;
    this.reportSiv = reportSiv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is left unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so inflate returns the layout's own root
    // rather than the parent, which the LinearLayout cast in bind needs; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.people_activity_setting, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleActivitySettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step sets id before its findViewById, so a break leaves id holding the id that failed,
    // and the code after the block turns it into a name.
    missingId: {
      id = R.id.blockSiv;
      // findViewById casts its result to the declared type, so a view of another class under this
      // id throws ClassCastException here instead of returning null.
      SettingItemView blockSiv = rootView.findViewById(id);
      if (blockSiv == null) {
        break missingId;
      }

      id = R.id.invisibleTaMomentSiv;
      SettingItemView invisibleTaMomentSiv = rootView.findViewById(id);
      if (invisibleTaMomentSiv == null) {
        break missingId;
      }

      id = R.id.noLookBusinessTaSiv;
      SettingItemView noLookBusinessTaSiv = rootView.findViewById(id);
      if (noLookBusinessTaSiv == null) {
        break missingId;
      }

      id = R.id.noLookTaMomentSiv;
      SettingItemView noLookTaMomentSiv = rootView.findViewById(id);
      if (noLookTaMomentSiv == null) {
        break missingId;
      }

      id = R.id.recommendSiv;
      SettingItemView recommendSiv = rootView.findViewById(id);
      if (recommendSiv == null) {
        break missingId;
      }

      id = R.id.remarkMobileSiv;
      SettingItemView remarkMobileSiv = rootView.findViewById(id);
      if (remarkMobileSiv == null) {
        break missingId;
      }

      id = R.id.reportSiv;
      SettingItemView reportSiv = rootView.findViewById(id);
      if (reportSiv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new PeopleActivitySettingBinding((LinearLayout) rootView, blockSiv,
          invisibleTaMomentSiv, noLookBusinessTaSiv, noLookTaMomentSiv, recommendSiv,
          remarkMobileSiv, reportSiv, toolbar);
    }
    // getResourceName gives the full package:type/entry name, so a missing toolbar is reported by
    // name instead of by its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
