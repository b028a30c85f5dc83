/*
 * Binds a banner layout whose ConstraintLayout root holds a ViewPager2 and a LinearLayout named as
 * an indicator container. Inflating goes through bind, which checks the pager and then the
 * indicator container by ID. It builds the holder only when both exist; otherwise it throws a
 * NullPointerException naming the first one missing.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.syralia.cca.module.base.R;

public final class BaseViewBannerContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object that getRoot returns, because bind takes it from rootView itself and
   * not from an ID lookup.
   */
  @NonNull
  public final ConstraintLayout bannerContainer;

  @NonNull
  public final ViewPager2 bannervp;

  @NonNull
  public final LinearLayout indicatorContainer;

  private BaseViewBannerContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bannerContainer, @NonNull ViewPager2 bannervp,
      @NonNull LinearLayout indicatorContainer) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bannervp = bannervp;
    this.indicatorContainer = indicatorContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseViewBannerContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseViewBannerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater resolve layout parameters; the view is attached, if at
    // all, by the addView call below.
    View root = inflater.inflate(R.layout.base_view_banner_container, parent, false);
    // attachToParent set to true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseViewBannerContainerBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    missingId: {
      // The root itself serves as the banner container, so this step needs no ID and cannot break
      // out. A root that is not a ConstraintLayout throws a ClassCastException here, before any
      // lookup runs.
      ConstraintLayout bannerContainer = (ConstraintLayout) rootView;

      id = R.id.bannervp;
      ViewPager2 bannervp = rootView.findViewById(id);
      if (bannervp == null) {
        break missingId;
      }

      // This lookup is reached only after the pager was found. If it fails, id now holds
      // R.id.indicatorContainer, so the exception names this view and not the pager.
      id = R.id.indicatorContainer;
      LinearLayout indicatorContainer = rootView.findViewById(id);
      if (indicatorContainer == null) {
        break missingId;
      }

      return new BaseViewBannerContainerBinding((ConstraintLayout) rootView, bannerContainer,
          bannervp, indicatorContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
