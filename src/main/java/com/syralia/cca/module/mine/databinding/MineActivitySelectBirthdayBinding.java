/*
 * Inflates or wraps the mine_activity_select_birthday layout, exposing a SettingItemView, a
 * TimePickerView and a ToolbarView. Unlike most of its sibling bindings it expects a
 * ConstraintLayout as root, and getRoot returns that type. The inflate overloads delegate to bind,
 * which finds the three views in order and throws naming the first one missing.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.base.view.pickview.TimePickerView;
import com.syralia.cca.module.mine.R;

public final class MineActivitySelectBirthdayBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so the layout's top element must be a ConstraintLayout or bind
   * fails at its cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SettingItemView birthdaySiv;

  @NonNull
  public final TimePickerView pickerView;

  @NonNull
  public final ToolbarView toolbar;

  private MineActivitySelectBirthdayBinding(@NonNull ConstraintLayout rootView,
      @NonNull SettingItemView birthdaySiv, @NonNull TimePickerView pickerView,
      @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.birthdaySiv = birthdaySiv;
    this.pickerView = pickerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivitySelectBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivitySelectBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root from the parent's layout params; with the
    // single-argument overload parent is null and none are applied.
    View root = inflater.inflate(R.layout.mine_activity_select_birthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivitySelectBirthdayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is birthdaySiv, pickerView, toolbar. If pickerView is absent, id is left at
    // R.id.pickerView, toolbar is never looked up, and the thrown message names pickerView.
    missingId: {
      id = R.id.birthdaySiv;
      SettingItemView birthdaySiv = rootView.findViewById(id);
      if (birthdaySiv == null) {
        break missingId;
      }

      id = R.id.pickerView;
      TimePickerView pickerView = rootView.findViewById(id);
      if (pickerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // All three children can exist and this still throws ClassCastException if the root is not a
      // ConstraintLayout; the check happens only here, after the lookups.
      return new MineActivitySelectBirthdayBinding((ConstraintLayout) rootView, birthdaySiv,
          pickerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
