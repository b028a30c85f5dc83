/*
 * Inflates or wraps the mine_activity_secret layout and exposes four SettingItemView rows and a
 * ToolbarView as public final fields. Callers either inflate a new tree through one of the two
 * inflate overloads or pass an existing tree to bind. In both cases bind resolves the five views
 * in a fixed order and builds the holder only when all are present. getRoot returns the
 * LinearLayout root, which callers typically install as the screen content.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;

public final class MineActivitySecretBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingItemView allowQuickChatSiv;

  @NonNull
  public final SettingItemView blockListSiv;

  @NonNull
  public final SettingItemView momentInvisibleSiv;

  @NonNull
  public final SettingItemView momentNotLookSiv;

  @NonNull
  public final ToolbarView toolbar;

  private MineActivitySecretBinding(@NonNull LinearLayout rootView,
      @NonNull SettingItemView allowQuickChatSiv, @NonNull SettingItemView blockListSiv,
      @NonNull SettingItemView momentInvisibleSiv, @NonNull SettingItemView momentNotLookSiv,
      @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.allowQuickChatSiv = allowQuickChatSiv;
    this.blockListSiv = blockListSiv;
    this.momentInvisibleSiv = momentInvisibleSiv;
    this.momentNotLookSiv = momentNotLookSiv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivitySecretBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivitySecretBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; when attachToParent is true the tree is added once, by
    // addView below, and a null parent there throws.
    View root = inflater.inflate(R.layout.mine_activity_secret, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivitySecretBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run allowQuickChatSiv, blockListSiv, momentInvisibleSiv, momentNotLookSiv, toolbar.
    // For example, if blockListSiv is missing, the block exits with id set to R.id.blockListSiv,
    // the last three are never searched, and the message names blockListSiv.
    missingId: {
      id = R.id.allowQuickChatSiv;
      SettingItemView allowQuickChatSiv = rootView.findViewById(id);
      if (allowQuickChatSiv == null) {
        break missingId;
      }

      id = R.id.blockListSiv;
      SettingItemView blockListSiv = rootView.findViewById(id);
      if (blockListSiv == null) {
        break missingId;
      }

      id = R.id.momentInvisibleSiv;
      SettingItemView momentInvisibleSiv = rootView.findViewById(id);
      if (momentInvisibleSiv == null) {
        break missingId;
      }

      id = R.id.momentNotLookSiv;
      SettingItemView momentNotLookSiv = rootView.findViewById(id);
      if (momentNotLookSiv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The four SettingItemView arguments share a type, so swapping two of them still compiles
      // and only wires the wrong row; keep this order matching the constructor.
      return new MineActivitySecretBinding((LinearLayout) rootView, allowQuickChatSiv, blockListSiv,
          momentInvisibleSiv, momentNotLookSiv, toolbar);
    }
    // getResourceName gives the package:type/entry form of the id, so the message shows the layout
    // id name and not a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
