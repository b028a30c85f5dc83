/*
 * Binds the RecyclerView list and the toolbar of mine_activity_language under a LinearLayout root.
 * bind looks up the list first and then the toolbar, and throws for the first one missing. Both
 * inflate overloads end in bind, so a binding always has both fields set.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;

public final class MineActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mineLanguageItemList;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Private; only bind calls it, after both lookups have returned views.
   */
  private MineActivityLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mineLanguageItemList, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.mineLanguageItemList = mineLanguageItemList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and its layout params come only from wherever
    // the caller later adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent; addView is called on it after inflation.
    View root = inflater.inflate(R.layout.mine_activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Example: a layout without mine_language_item_list fails at this check, and the toolbar is
      // never looked up, so the message names only the list's id.
      id = R.id.mine_language_item_list;
      RecyclerView mineLanguageItemList = rootView.findViewById(id);
      if (mineLanguageItemList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a LinearLayout.
      return new MineActivityLanguageBinding((LinearLayout) rootView, mineLanguageItemList,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
