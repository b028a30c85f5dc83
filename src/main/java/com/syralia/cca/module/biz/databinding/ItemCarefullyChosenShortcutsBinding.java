/*
 * Binds the item_carefully_chosen_shortcuts layout, whose root is a ShortcutsAreaView. The binding
 * exposes that view both as the root and as shortcutsAreaAreaView. inflate builds the view and
 * forwards it to bind, which rejects null and casts the view directly, since there are no children
 * to look up.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.biz.R;
import com.syralia.cca.module.biz.view.ShortcutsAreaView;

public final class ItemCarefullyChosenShortcutsBinding implements ViewBinding {
  @NonNull
  private final ShortcutsAreaView rootView;

  @NonNull
  public final ShortcutsAreaView shortcutsAreaAreaView;

  private ItemCarefullyChosenShortcutsBinding(@NonNull ShortcutsAreaView rootView,
      @NonNull ShortcutsAreaView shortcutsAreaAreaView) {
    this.rootView = rootView;
    this.shortcutsAreaAreaView = shortcutsAreaAreaView;
  }

  @Override
  @NonNull
  public ShortcutsAreaView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarefullyChosenShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarefullyChosenShortcutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching happens in the explicit addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_carefully_chosen_shortcuts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarefullyChosenShortcutsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a ShortcutsAreaView throws ClassCastException here.
    ShortcutsAreaView shortcutsAreaAreaView = (ShortcutsAreaView) rootView;

    return new ItemCarefullyChosenShortcutsBinding((ShortcutsAreaView) rootView,
        shortcutsAreaAreaView);
  }
}
