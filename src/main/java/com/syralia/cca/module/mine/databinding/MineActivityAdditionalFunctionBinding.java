/*
 * Inflates or binds the mine_activity_additional_function layout and exposes its LinearLayout
 * root, a SettingItemView and a heading TextView. Both inflate overloads pass the inflated view to
 * bind, which finds the two children in order and either builds the binding or throws naming the
 * first absent id.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.mine.R;

public final class MineActivityAdditionalFunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingItemView mineAdditionalFunctionFont;

  @NonNull
  public final TextView mineAdditionalFunctionFontHeadText;

  /**
   * Only bind calls this, and only after confirming both children are non-null.
   */
  private MineActivityAdditionalFunctionBinding(@NonNull LinearLayout rootView,
      @NonNull SettingItemView mineAdditionalFunctionFont,
      @NonNull TextView mineAdditionalFunctionFontHeadText) {
    this.rootView = rootView;
    this.mineAdditionalFunctionFont = mineAdditionalFunctionFont;
    this.mineAdditionalFunctionFontHeadText = mineAdditionalFunctionFontHeadText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityAdditionalFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityAdditionalFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; false defers attaching to the flag, and a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.mine_activity_additional_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityAdditionalFunctionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The SettingItemView is checked before the heading text, so a layout missing both reports
      // mine_additional_function_font.
      id = R.id.mine_additional_function_font;
      SettingItemView mineAdditionalFunctionFont = rootView.findViewById(id);
      if (mineAdditionalFunctionFont == null) {
        break missingId;
      }

      id = R.id.mine_additional_function_font_head_text;
      TextView mineAdditionalFunctionFontHeadText = rootView.findViewById(id);
      if (mineAdditionalFunctionFontHeadText == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout root is not a LinearLayout.
      return new MineActivityAdditionalFunctionBinding((LinearLayout) rootView,
          mineAdditionalFunctionFont, mineAdditionalFunctionFontHeadText);
    }
    // Reached only through a break; id is the lookup that failed, and any later lookups were
    // skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
