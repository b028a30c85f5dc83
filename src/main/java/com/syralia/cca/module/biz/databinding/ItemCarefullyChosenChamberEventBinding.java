/*
 * Binds the item_carefully_chosen_chamber_event layout, whose root is a HorizontalScrollListView.
 * The binding exposes that one view both as the root and as horizontalScrollListView. inflate
 * creates the view and forwards it to bind, which needs no child lookups and only checks for null
 * and casts.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.biz.R;
import com.syralia.cca.module.biz.view.HorizontalScrollListView;

public final class ItemCarefullyChosenChamberEventBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollListView rootView;

  @NonNull
  public final HorizontalScrollListView horizontalScrollListView;

  private ItemCarefullyChosenChamberEventBinding(
      @NonNull HorizontalScrollListView rootView,
      @NonNull HorizontalScrollListView horizontalScrollListView) {
    this.rootView = rootView;
    this.horizontalScrollListView = horizontalScrollListView;
  }

  @Override
  @NonNull
  public HorizontalScrollListView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarefullyChosenChamberEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarefullyChosenChamberEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, the addView below throws NullPointerException,
    // so callers that attach must supply the parent.
    View root = inflater.inflate(R.layout.item_carefully_chosen_chamber_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarefullyChosenChamberEventBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed to bind is not a HorizontalScrollListView.
    HorizontalScrollListView horizontalScrollListView = (HorizontalScrollListView) rootView;

    return new ItemCarefullyChosenChamberEventBinding((HorizontalScrollListView) rootView,
        horizontalScrollListView);
  }
}
